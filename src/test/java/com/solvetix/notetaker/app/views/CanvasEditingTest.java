/*
 * Robolectric tests cover editing objects on the canvas: selecting by long press or double tap,
 * moving, resizing and deleting through handles, rotating with two fingers, the Text and Note
 * editors, the shape option lists and undo/redo. They also check pinch zoom and how touches map
 * through it, saving and loading a document of every object kind, and ExtendedHtml round trips.
 * open() must run first in each test, directly or through addSquare, because it sets the activity,
 * canvas and centre fields that the rest reads. Calling open again replaces all four, so later
 * parts of a test work on a new document. Many expected numbers come from a menu-added square
 * being 150 px wide and placed over the canvas centre.
 */
package com.solvetix.notetaker.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvetix.notetaker.app.BiCApplication;
import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.components.ExtendedHtml;
import com.solvetix.notetaker.app.components.PageCanvas;
import com.solvetix.notetaker.app.components.ZoomView;
import com.solvetix.notetaker.app.components.drawables.FreehandStroke;
import com.solvetix.notetaker.app.components.drawables.GenericDrawable;
import com.solvetix.notetaker.app.components.drawables.Note;
import com.solvetix.notetaker.app.components.drawables.Photo;
import com.solvetix.notetaker.app.components.drawables.Text;
import com.solvetix.notetaker.app.components.drawables.actions.FreehandStrokeAction;
import com.solvetix.notetaker.app.components.drawables.shapes.Square;
import com.solvetix.notetaker.app.components.drawables.shapes.Star;
import com.solvetix.notetaker.app.components.drawables.shapes.Triangle;
import com.solvetix.notetaker.app.managers.BiCDocumentManager;
import com.solvetix.notetaker.app.models.BiCDocument;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasEditingTest {

	/**
	 * Set by open(); each call replaces it with a freshly opened activity.
	 */
	private CanvasActivity activity;
	private PageCanvas canvas;
	/**
	 * cx and cy are the canvas centre, where the tests expect menu-added shapes to lie and
	 * long-press them.
	 */
	private int cx;
	private int cy;

	/** A long press selects a shape and a drag on it moves it; undo puts it back, redo moves it again. */
	@Test
	public void longPressSelectsAndDragMovesUndoably() {
		Square square = addSquare();
		int left = square.getLeft();
		int top = square.getTop();
		// A long press at the centre lands on the square and selects it.
		CanvasTestSupport.longPress(canvas, cx, cy);
		assertSame(square, canvas.getObjectBeingEdited());
		// The move equals the last point minus the first, +100 by +50.
		CanvasTestSupport.drag(canvas, cx, cy, cx + 40, cy + 20, cx + 100, cy + 50);
		assertEquals(left + 100, square.getLeft());
		assertEquals(top + 50, square.getTop());
		click(R.id.top_nav_drawing_undo_button);
		assertEquals(left, square.getLeft());
		assertEquals(top, square.getTop());
		click(R.id.top_nav_drawing_redo_button);
		assertEquals(left + 100, square.getLeft());
		assertEquals(top + 50, square.getTop());
	}

	/** The bottom-right handle scales a selected square and its delete handle removes it, each undoably. */
	@Test
	public void handlesScaleAndDeleteUndoably() {
		Square square = addSquare();
		int left = square.getLeft();
		int top = square.getTop();
		CanvasTestSupport.longPress(canvas, cx, cy);
		// The screen is drawn first so that the selection and its handles are laid out before they
		// are touched.
		CanvasTestSupport.drawScreen(activity);
		// The drag starts on the bottom-right corner of the 150 px square and moves +70 each way,
		// so the width goes from 150 to 220.
		CanvasTestSupport.drag(canvas, left + 150, top + 150, left + 180, top + 180, left + 220, top + 220);
		assertEquals(220, square.getWidth(), 0);
		click(R.id.top_nav_drawing_undo_button);
		assertEquals(150, square.getWidth(), 0);
		click(R.id.top_nav_drawing_redo_button);
		assertEquals(220, square.getWidth(), 0);
		CanvasTestSupport.drawScreen(activity);
		// The tap is at left + 110, half of the new 220 width, and at top + 230, 10 px below the
		// bottom edge. That is where the delete handle is touched.
		CanvasTestSupport.tap(canvas, left + 110, top + 230);
		assertFalse(objects().contains(square));
		assertNull(canvas.getObjectBeingEdited());
		click(R.id.top_nav_drawing_undo_button);
		assertTrue(objects().contains(square));
	}

	/** A square's top handles keep its bottom edge and a photo's top-left handle its bottom and right edges; a text, triangle or star dragged past its other side keeps its size; a star is hit where its turned arm is drawn; a text's font size is drawn. */
	@Test
	public void handlesKeepFarEdgesAndSizes() {
		Square square = addSquare();
		int left = square.getLeft();
		int top = square.getTop();
		CanvasTestSupport.longPress(canvas, cx, cy);
		CanvasTestSupport.drawScreen(activity);
		// The drag starts 10 px outside the top-left corner and moves 50 px straight down. The
		// right and bottom edges must stay at left + 150 and top + 150; getWidth stands for the
		// height because a square's sides are equal.
		CanvasTestSupport.drag(canvas, left - 10, top - 10, left - 10, top + 20, left - 10, top + 40);
		assertEquals(left + 150, square.getLeft() + square.getWidth(), 0);
		assertEquals(top + 150, square.getTop() + square.getWidth(), 0);
		CanvasTestSupport.drawScreen(activity);
		// The drag starts 10 px right of the right edge and above the current top, and moves 50 px
		// down. The left edge must stay at left - 10 and the bottom at top + 150.
		CanvasTestSupport.drag(canvas, left + 160, square.getTop() - 10, left + 160, square.getTop() + 20, left + 160, square.getTop() + 40);
		assertEquals(left - 10, square.getLeft());
		assertEquals(top + 150, square.getTop() + square.getWidth(), 0);

		open();
		// A 200 x 100 bitmap is added as a Photo at the centre, and its bounds are copied before
		// the drag.
		Photo photo = (Photo) activity.getCurrentDocument().addPhoto(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888), 0, cx, cy);
		Rect before = new Rect(photo.getObject().getBounds());
		CanvasTestSupport.longPress(canvas, cx, cy);
		CanvasTestSupport.drawScreen(activity);
		CanvasTestSupport.drag(canvas, before.left - 10, before.top - 10, before.left - 10, before.top + 30, before.left + 40, before.top + 30);
		Rect after = photo.getObject().getBounds();
		// The sums left + right and top + bottom stay equal, so the centre of the bounds does not
		// move while the corner is dragged.
		assertEquals(before.left + before.right, after.left + after.right);
		assertEquals(before.top + before.bottom, after.top + after.bottom);

		open();
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, R.id.add_shape_text);
		((DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog")).dismiss();
		CanvasTestSupport.idle();
		Text text = (Text) objects().get(0);
		int width = text.getWidth();
		CanvasTestSupport.longPress(canvas, text.getLeft() + 2, text.getTop() + 2);
		CanvasTestSupport.drawScreen(activity);
		// The drag runs from 10 px outside the top-left corner to 50 px past the right side, yet
		// the width must not change.
		CanvasTestSupport.drag(canvas, text.getLeft() - 10, text.getTop() - 10, text.getLeft() + width + 50, text.getTop() - 10);
		CanvasTestSupport.drawScreen(activity);
		assertEquals(width, text.getWidth());
		int height = height(text);
		// Height is measured by hit-testing, so the screen is redrawn after the font size change.
		// At size 60 the touch height must more than double.
		text.setFontSize(60);
		CanvasTestSupport.drawScreen(activity);
		assertTrue(height(text) > 2 * height);

		open();
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, R.id.add_shape_triangle);
		Triangle triangle = (Triangle) objects().get(0);
		CanvasTestSupport.longPress(canvas, cx, cy);
		CanvasTestSupport.drawScreen(activity);
		// The drag starts 85 px left of and 30 px above the triangle's box and moves +200 by +200.
		// The width stays 150.
		int x = triangle.getLeft() - 85, y = triangle.getTop() - 30;
		CanvasTestSupport.drag(canvas, x, y, x + 200, y + 200);
		assertEquals(150, triangle.getWidth(), 0);

		open();
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, R.id.add_shape_star);
		Star star = (Star) objects().get(0);
		// The long press at 80 px above the centre hits the star where its arm is drawn.
		CanvasTestSupport.longPress(canvas, cx, cy - 80);
		assertSame(star, canvas.getObjectBeingEdited());
		CanvasTestSupport.drawScreen(activity);
		// A drag from 110 px up-left of the centre by +210 each way leaves the outer radius at
		// 100.
		CanvasTestSupport.drag(canvas, cx - 110, cy - 110, cx + 100, cy + 100);
		assertEquals(100, star.getrOuter(), 0);
	}

	/** A long press where a circle and a triangle added over it overlap selects the triangle on top. */
	@Test
	public void longPressSelectsTheTopObject() {
		open();
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, R.id.add_shape_circle);
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, R.id.add_shape_triangle);
		// The triangle, added second, is at index 1 and on top, so it is selected and the circle
		// is not marked as being edited.
		CanvasTestSupport.longPress(canvas, cx, cy);
		assertSame(objects().get(1), canvas.getObjectBeingEdited());
		assertFalse(objects().get(0).isBeingEdited());
	}

	/** A double tap selects a square; two fingers turned 30 degrees clockwise about its centre rotate it by +30, undoably. */
	@Test
	public void doubleTapSelectsAndTwoFingersRotate() {
		Square square = addSquare();
		CanvasTestSupport.doubleTap(canvas, cx, cy);
		assertSame(square, canvas.getObjectBeingEdited());
		// There are seven frames at angles 0, 5, ..., 30 degrees. Both fingers stay 60 px from the
		// centre on opposite sides. Because screen y grows downward, a growing angle turns them
		// clockwise.
		float[][] frames = new float[7][];
		for (int i = 0; i < frames.length; i++) {
			double angle = Math.toRadians(5 * i);
			float dx = (float) (60 * Math.cos(angle));
			float dy = (float) (60 * Math.sin(angle));
			frames[i] = new float[] {cx - dx, cy - dy, cx + dx, cy + dy};
		}
		CanvasTestSupport.twoFingers(canvas, frames);
		// The rotation is expected to be +30 within half a degree.
		assertEquals(30, square.getRotationDegrees(), 0.5);
		click(R.id.top_nav_drawing_undo_button);
		assertEquals(0, square.getRotationDegrees(), 0);
		click(R.id.top_nav_drawing_redo_button);
		assertEquals(30, square.getRotationDegrees(), 0.5);
	}

	/** The edit handle of a selected Text opens the rich text editor on it, of a Note the note editor with its text. */
	@Test
	public void editHandlesOpenEditors() {
		open();
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, R.id.add_shape_text);
		Text text = (Text) objects().get(0);
		DialogFragment added = (DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog");
		added.dismiss();
		CanvasTestSupport.idle();
		CanvasTestSupport.longPress(canvas, text.getLeft() + 2, text.getTop() + 2);
		assertSame(text, canvas.getObjectBeingEdited());
		CanvasTestSupport.drawScreen(activity);
		// The tap is 10 px above the text and 10 px right of its horizontal middle, where the edit
		// handle is touched.
		CanvasTestSupport.tap(canvas, text.getLeft() + 10 + text.getWidth() / 2, text.getTop() - 10);
		EditTextDialog editor = (EditTextDialog) activity.getFragmentManager().findFragmentByTag("dialog");
		// A new EditTextDialog has opened, not the one from adding, and it edits the same Text
		// object.
		assertNotSame(added, editor);
		assertSame(text, editor.getSourceText());

		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, R.id.add_shape_sticky_note);
		Note note = (Note) objects().get(objects().size() - 1);
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		first.dismiss();
		// The note is long-pressed at (cx - 80, cy + 80), and its edit handle is tapped at (cx +
		// 10, cy - 110).
		CanvasTestSupport.longPress(canvas, cx - 80, cy + 80);
		assertSame(note, canvas.getObjectBeingEdited());
		CanvasTestSupport.drawScreen(activity);
		CanvasTestSupport.tap(canvas, cx + 10, cy - 110);
		AlertDialog noteEditor = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(first, noteEditor);
		assertTrue(noteEditor.isShowing());
		assertEquals(note.getText(), ((EditText) shadowOf(noteEditor).getView()).getText().toString());
	}

	/** Bold, underline and a font size set on part of a Text in its editor are saved into it, undone, redone and kept through save and reload. */
	@Test
	public void richTextEditorStylesSurviveUndoAndReload() {
		open();
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, R.id.add_shape_text);
		Text text = (Text) objects().get(0);
		View editor = ((DialogFragment) activity.getFragmentManager().findFragmentByTag("dialog")).getView();
		((EditText) editor.findViewById(R.id.RichTextEditor)).setSelection(0, 2);
		editor.findViewById(R.id.BoldButton).performClick();
		editor.findViewById(R.id.UnderlineButton).performClick();
		((Spinner) editor.findViewById(R.id.FontSizeSelector)).setSelection(4);
		CanvasTestSupport.idle();
		editor.findViewById(R.id.SaveButton).performClick();
		CanvasTestSupport.idle();
		int size = Integer.parseInt(activity.getResources().getStringArray(R.array.font_size_array)[4]);
		assertStyled(text.getText(), size);
		click(R.id.top_nav_drawing_undo_button);
		// One undo removes all three span kinds, counted by exact class.
		assertEquals(0, spans(text.getText(), StyleSpan.class).size() + spans(text.getText(), UnderlineSpan.class).size() + spans(text.getText(), AbsoluteSizeSpan.class).size());
		click(R.id.top_nav_drawing_redo_button);
		assertStyled(text.getText(), size);
		BiCDocumentManager manager = BiCDocumentManager.sharedDocumentManager();
		// Saving and then loading from the same document record must bring the spans back on the
		// first object.
		manager.saveDrawableDocument(activity.getCurrentDocument());
		BiCDocument loaded = manager.createDrawableDocument(activity.getCurrentDocument().getDocument());
		assertStyled(((Text) loaded.getPages().get(0).getObjects().get(0)).getText(), size);
	}

	/** Saving the sticky note editor changes the note's text, undoably. */
	@Test
	public void noteEditorSavesTextUndoably() {
		open();
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, R.id.add_shape_sticky_note);
		Note note = (Note) objects().get(0);
		String before = note.getText();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText("Buy milk");
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		CanvasTestSupport.idle();
		assertEquals("Buy milk", note.getText());
		click(R.id.top_nav_drawing_undo_button);
		assertEquals(before, note.getText());
		click(R.id.top_nav_drawing_redo_button);
		assertEquals("Buy milk", note.getText());
	}

	/** The shape options of a selected square set its stroke colour, fill colour and stroke width from their lists, each undoably. */
	@Test
	public void shapeOptionsSetColoursAndWidthUndoably() {
		Square square = addSquare();
		CanvasTestSupport.longPress(canvas, cx, cy);
		String[] colors = activity.getResources().getStringArray(R.array.shape_stroke_colors_array);
		// The expected width is the first entry of stroke_widths.
		int width = activity.getResources().getIntArray(R.array.stroke_widths)[0];
		pickFromList(R.id.shape_option_stroke_color, 2);
		assertEquals(Color.parseColor(colors[2]), square.getStrokeColor());
		pickFromList(R.id.shape_option_fill_color, 4);
		assertEquals(Color.parseColor(colors[4]), square.getFillColor());
		pickFromList(R.id.shape_option_stroke_width, 0);
		assertEquals(width, square.getStrokeWidth(), 0);
		// Each undo takes back one change, newest first: the width returns to 10 while the fill
		// stays colour 4, then the fill returns to white, then the stroke returns to black.
		click(R.id.top_nav_drawing_undo_button);
		assertEquals(10, square.getStrokeWidth(), 0);
		assertEquals(Color.parseColor(colors[4]), square.getFillColor());
		click(R.id.top_nav_drawing_undo_button);
		assertEquals(Color.WHITE, square.getFillColor());
		click(R.id.top_nav_drawing_undo_button);
		assertEquals(Color.BLACK, square.getStrokeColor());
	}

	/** Undo takes back adding a shape and redo brings it back; a new action clears the redo history. */
	@Test
	public void undoRedoAddingAndNewActionClearsRedo() {
		Square square = addSquare();
		click(R.id.top_nav_drawing_undo_button);
		assertFalse(objects().contains(square));
		click(R.id.top_nav_drawing_redo_button);
		assertTrue(objects().contains(square));
		click(R.id.top_nav_drawing_undo_button);
		// A new action after an undo clears the redo history, so the redo that follows does
		// nothing and only the circle remains.
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, R.id.add_shape_circle);
		click(R.id.top_nav_drawing_redo_button);
		assertFalse(objects().contains(square));
		assertEquals(1, objects().size());
	}

	/** A square deleted by its handle comes back on undo unselected, and a long press selects it again. */
	@Test
	public void undoneDeleteLeavesObjectSelectable() {
		Square square = addSquare();
		CanvasTestSupport.longPress(canvas, cx, cy);
		CanvasTestSupport.drawScreen(activity);
		// The tap is at half the 150 width across and 10 px below the bottom, where the delete
		// handle is touched.
		CanvasTestSupport.tap(canvas, square.getLeft() + 75, square.getTop() + 160);
		assertFalse(objects().contains(square));
		click(R.id.top_nav_drawing_undo_button);
		// The restored square is no longer marked as being edited, and a later long press selects
		// it again.
		assertFalse(square.isBeingEdited());
		CanvasTestSupport.longPress(canvas, cx, cy);
		assertSame(square, canvas.getObjectBeingEdited());
	}

	/** Two fingers pinched from 150 to 300 px apart zoom the page to 2, and a drag then draws where the zoomed page shows it. */
	@Test
	public void pinchZoomsAndDrawingMapsThroughZoom() {
		open();
		// The canvas sits directly inside the ZoomView, which is canvas_zoom.
		ZoomView zoom = (ZoomView) canvas.getParent();
		assertSame(zoom, activity.findViewById(R.id.canvas_zoom));
		float[][] frames = new float[16][];
		// There are 16 frames with the fingers 150 + 10i px apart: 150 at i = 0 and 300 at i = 15,
		// a ratio of 2.
		for (int i = 0; i < frames.length; i++) {
			frames[i] = new float[] {cx - 75 - 5 * i, cy, cx + 75 + 5 * i, cy};
		}
		CanvasTestSupport.twoFingers(zoom, frames);
		float[] m = new float[9];
		zoom.getMatrix().getValues(m);
		assertEquals(2, m[Matrix.MSCALE_X], 0.001);
		assertEquals(2, m[Matrix.MSCALE_Y], 0.001);
		CanvasTestSupport.drag(zoom, 300, 200, 340, 230, 380, 260);
		List<GenericDrawable> objects = objects();
		FreehandStrokeAction first = ((FreehandStroke) objects.get(objects.size() - 1)).getActions().get(0);
		// A touch at view x 300 maps to page x (300 - translateX) / 2 under scale 2, and y maps
		// the same way. The stroke checked is the last object added.
		assertEquals((300 - m[Matrix.MTRANS_X]) / 2, first.getXPoints()[0], 0.01);
		assertEquals((200 - m[Matrix.MTRANS_Y]) / 2, first.getYPoints()[0], 0.01);
	}

	/** A page with a stroke, a text, a note, the six shapes and a photo saves and loads back the same, photo file included, no Photo wrapped twice; a note of over 3 KB of three-byte characters, split by some 1 KB chunk wherever it lies, reads back whole. */
	@Test
	public void pageOfEveryKindSavesAndLoadsBack() throws Exception {
		open();
		BiCDocument document = activity.getCurrentDocument();
		// The stroke uses pen 1 and the given colour on page 0, and gets two points through moveTo
		// and quadTo.
		FreehandStroke stroke = (FreehandStroke) document.addFreehandStroke(1, "#B40000", 0);
		stroke.moveTo(10, 20);
		stroke.quadTo(10, 20, 30, 40);
		document.addText("Hello", 0, 300, 200);
		// 1100 three-byte UTF-8 characters plus 5 ASCII bytes make 3305 bytes, so the text spans
		// several 1 KB chunks.
		String note = "Note " + "\u20ac".repeat(1100);
		document.addNote(note, 0, 500, 300);
		for (int shape = 0; shape < 6; shape++) {
			// The six shapes are placed 60 px apart at y 400. Page 0 then holds: 0 stroke, 1 text,
			// 2 note, 3 to 8 shapes, 9 photo.
			document.addShape(shape, 0, 100 + 60 * shape, 400);
		}
		Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		Photo photo = (Photo) document.addPhoto(bitmap, 0, 600, 500);
		BiCDocumentManager manager = BiCDocumentManager.sharedDocumentManager();
		assertTrue(manager.saveDrawableDocument(document));
		// The saved JSON is read straight from the file named by the document, under the
		// base_app_directory private dir.
		File file = new File(activity.getDir(activity.getString(R.string.base_app_directory), Context.MODE_PRIVATE), document.getDocument().getDocumentFile());
		String json = new String(Files.readAllBytes(file.toPath()), "UTF-8");
		BiCDocument loaded = manager.createDrawableDocument(document.getDocument());

		List<GenericDrawable> before = objects();
		List<GenericDrawable> after = loaded.getPages().get(0).getObjects();
		assertEquals(classes(before), classes(after));
		assertEquals(note, ((Note) after.get(2)).getText());
		Gson gson = BiCApplication.getGson();
		// Serializing the loaded document must give exactly the saved JSON text.
		assertEquals(json, gson.toJson(loaded, BiCDocument.class));
		assertEquals(((Square) before.get(3)).getLeft(), ((Square) after.get(3)).getLeft());
		assertEquals("#B40000", ((FreehandStroke) after.get(0)).getColor());
		Photo reloaded = (Photo) after.get(9);
		assertEquals(photo.getFileName(), reloaded.getFileName());
		Bitmap image = reloaded.getObject().getBitmap();
		assertEquals(40, image.getWidth());
		assertEquals(30, image.getHeight());
		// The red channel at the centre pixel must be within 8 of 255.
		assertEquals(255, Color.red(image.getPixel(20, 15)), 8);
		// The test walks the saved JSON down to pages[0].objects[9], the photo, and checks its
		// gsonType and gsonData wrapper.
		JsonObject saved = JsonParser.parseString(json).getAsJsonObject().getAsJsonArray("pages").get(0).getAsJsonObject().getAsJsonArray("objects").get(9).getAsJsonObject();
		assertEquals(Photo.class.getName(), saved.get("gsonType").getAsString());
		assertTrue(saved.getAsJsonObject("gsonData").has("fileName"));
		// No gsonData object may start directly with another gsonData key.
		assertFalse(json.contains("\"gsonData\":{\"gsonData\""));
	}

	/** ExtendedHtml round-trips a font family and italic nested in it, and escapes <, > and &. */
	@Test
	public void extendedHtmlRoundTripsFamilyItalicAndEscapes() {
		SpannableStringBuilder text = new SpannableStringBuilder("a<b & c>d");
		// The serif span covers "a<b & ", and italic covers "b " nested inside it.
		text.setSpan(new TypefaceSpan("serif"), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(new StyleSpan(Typeface.ITALIC), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		String html = ExtendedHtml.toHtml(text);
		// The HTML itself is passed as the assertion message so a failure shows it.
		assertTrue(html, html.contains("a&lt;") && html.contains("&amp;") && html.contains("c&gt;d"));
		Spanned back = ExtendedHtml.fromHtml(html);
		assertEquals(text.toString(), back.toString());
		// Each span kind must come back as exactly one span over its original range.
		TypefaceSpan face = single(back, TypefaceSpan.class, 0, 6);
		assertEquals("serif", face.getFamily());
		assertEquals(Typeface.ITALIC, single(back, StyleSpan.class, 2, 4).getStyle());
	}

	private void open() {
		activity = CanvasTestSupport.open(0, 0).get();
		canvas = activity.getCurrentCanvas();
		// The centre is read once and is not updated if the canvas is later resized.
		cx = canvas.getCenterX();
		cy = canvas.getCenterY();
	}

	private Square addSquare() {
		open();
		// The document is new, so the square is the only object and sits at index 0.
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, R.id.add_shape_square);
		return (Square) objects().get(0);
	}

	private List<GenericDrawable> objects() {
		return activity.getCurrentDocument().getPages().get(0).getObjects();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Idling after the click lets posted work finish before the caller asserts.
		CanvasTestSupport.idle();
	}

	private void pickFromList(int option, int position) {
		// The option is picked from the colour button's menu. performItemClick returns true only
		// if an item listener handled the pick.
		CanvasTestSupport.menu(activity, R.id.color_switch_button, option);
		assertTrue(ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(position));
		CanvasTestSupport.idle();
	}

	/** How far down from its top a text takes touches, as its last draw laid it out. */
	private static int height(Text text) {
		int height = 0;
		// The scan steps down one pixel at a time along the text's left edge from its top, and
		// counts rows while the click region still contains the point.
		while (text.isWithinClickRegion(text.getLeft(), text.getTop() + height + 1)) {
			height++;
		}
		return height;
	}

	private static List<Class<?>> classes(List<GenericDrawable> objects) {
		List<Class<?>> classes = new ArrayList<Class<?>>();
		for (GenericDrawable object : objects) {
			classes.add(object.getClass());
		}
		return classes;
	}

	private static <T> List<T> spans(Spanned text, Class<T> kind) {
		List<T> spans = new ArrayList<T>();
		for (T span : text.getSpans(0, text.length(), kind)) {
			// getSpans also returns subclasses of kind, so only spans of exactly that class are
			// kept.
			if (span.getClass() == kind) {
				spans.add(span);
			}
		}
		return spans;
	}

	private static <T> T single(Spanned text, Class<T> kind, int start, int end) {
		List<T> spans = spans(text, kind);
		// The check fails unless there is exactly one such span, starting and ending where
		// expected.
		assertEquals(1, spans.size());
		assertEquals(start, text.getSpanStart(spans.get(0)));
		assertEquals(end, text.getSpanEnd(spans.get(0)));
		return spans.get(0);
	}

	private static void assertStyled(Spanned text, int size) {
		// Bold, underline and the given absolute size must each be one span over characters 0 to
		// 2.
		assertEquals(Typeface.BOLD, single(text, StyleSpan.class, 0, 2).getStyle());
		single(text, UnderlineSpan.class, 0, 2);
		assertEquals(size, single(text, AbsoluteSizeSpan.class, 0, 2).getSize());
	}
}
