/*
 * Robolectric tests drive CanvasActivity through its real views on a large landscape tablet
 * configuration with native graphics. They cover opening pages, drawing, choosing pens and
 * colours, adding objects from menus, changing paper, switching pages, saving and sharing. Each
 * test opens an activity with CanvasTestSupport.open(theme, paper), acts through clicks, menu
 * picks and synthetic touches, then checks views, the page object lists of the current document
 * and the intents started. The helpers at the end find page views by child index in the
 * PagedScrollView, read the resource id each drawable was built from, and poll with await for work
 * that finishes after the main looper runs. The leftHanded and canvasActivityFirstLoad flags in
 * the shared preferences carry from one open to the next.
 */
package com.solvetix.notetaker.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;

import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.components.PageCanvas;
import com.solvetix.notetaker.app.components.PagedScrollView;
import com.solvetix.notetaker.app.components.drawables.FreehandStroke;
import com.solvetix.notetaker.app.components.drawables.GenericDrawable;
import com.solvetix.notetaker.app.components.drawables.Note;
import com.solvetix.notetaker.app.components.drawables.Photo;
import com.solvetix.notetaker.app.components.drawables.Text;
import com.solvetix.notetaker.app.components.drawables.actions.FreehandStrokeAction;
import com.solvetix.notetaker.app.components.drawables.shapes.Circle;
import com.solvetix.notetaker.app.components.drawables.shapes.Heart;
import com.solvetix.notetaker.app.components.drawables.shapes.Line;
import com.solvetix.notetaker.app.components.drawables.shapes.Square;
import com.solvetix.notetaker.app.components.drawables.shapes.Star;
import com.solvetix.notetaker.app.components.drawables.shapes.Triangle;
import com.solvetix.notetaker.app.managers.BiCDocumentManager;
import com.solvetix.notetaker.app.models.BiCDocument;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The qualifiers pick the xlarge landscape layouts. Native graphics mode makes Bitmap, Canvas and
 * compress do real pixel work, which the PNG and JPEG writes and the decodeFile checks rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasActivityTest {

	/**
	 * Indexed by paper type 0 to 3. The same index is open's second argument and the value
	 * getDocumentPaperType reports.
	 */
	private static final int[] PAPERS = {R.drawable.plain_bg_drawable, R.drawable.lined_bg_drawable, R.drawable.graph_bg_drawable, R.drawable.art_bg_drawable};

	/** Back saves on its own thread through an AsyncTask: run the task there, so the save is done when the activity finishes. */
	@Before
	public void runTasksOnCallingThread() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/** Pages side by side, theme background and palm rest per theme, paper and binder per paper type. */
	@Test
	public void opensPagesWithThemePaperAndBinder() {
		// Both arrays are indexed by theme 0 to 2, which is open's first argument.
		int[] themes = {R.drawable.business_bg_drawable, R.drawable.student_bg_drawable, R.drawable.home_bg_drawable};
		int[] palms = {R.drawable.business_palmrest, R.drawable.student_palmrest, R.drawable.home_palmrest};
		// The theme is paper % 3, so theme 0 is used twice: paper 0 (plain) and paper 3 (art) both
		// open on it.
		for (int paper = 0; paper < 4; paper++) {
			CanvasActivity activity = CanvasTestSupport.open(paper % 3, paper).get();
			PagedScrollView pages = (PagedScrollView) activity.findViewById(R.id.base_scroll_view);
			assertEquals(3, pages.getChildCount());
			// The second page starts one viewport width in, so the pages sit side by side and each
			// one is a viewport wide.
			assertEquals(pages.getWidth(), pages.getChildAt(1).getLeft());
			assertSame(canvas(activity, 0), activity.getCurrentCanvas());
			assertEquals(themes[paper % 3], resId(pages.getBackground()));
			assertEquals(palms[paper % 3], resId(activity.findViewById(R.id.palm_rest).getBackground()));
			assertEquals(PAPERS[paper], resId(activity.getCurrentCanvas().getBackground()));
			// The top binder is expected only for art paper (3) and the left binder only for lined
			// paper (1). Plain and graph paper show neither.
			assertBinders(activity, 0, paper == 3, paper == 1);
		}
	}

	/** Left-handed layout; the hint only while the document is new; the canvas help on the first load only. */
	@Test
	public void leftHandedHintAndHelpOnFirstLoadOnly() {
		// The flag is committed before open so the activity reads it when it builds its layout.
		prefs().edit().putBoolean("leftHanded", true).commit();
		CanvasActivity activity = CanvasTestSupport.open(0, 0).get();
		View pen = activity.findViewById(R.id.selected_pen);
		// A pen button in the right half of the root view shows that the controls were mirrored
		// for the left hand.
		assertTrue(pen.getLeft() > pen.getRootView().getWidth() / 2);
		assertTrue(activity.getFragmentManager().findFragmentByTag("dialog") instanceof CanvasHelpDialog);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tap_pen).getVisibility());
		// A one-point touch on the canvas counts as the first drawing and hides the tap_pen hint.
		CanvasTestSupport.drag(activity.getCurrentCanvas(), 300, 300);
		assertEquals(View.GONE, activity.findViewById(R.id.tap_pen).getVisibility());
		activity.onBackPressed();
		// Back starts the save and the finishing. await idles until isFinishing turns true.
		await(activity::isFinishing);
		// The document is opened again by id, so it is no longer new and this is no longer the
		// first load: neither the hint nor the help appears.
		CanvasActivity again = reopen(activity);
		assertEquals(View.GONE, again.findViewById(R.id.tap_pen).getVisibility());
		assertNull(again.getFragmentManager().findFragmentByTag("dialog"));
	}

	/** A drag draws a stroke and a tap a dot on the current page. */
	@Test
	public void dragDrawsStrokeAndTapDrawsDot() {
		CanvasActivity activity = CanvasTestSupport.open(0, 0).get();
		PageCanvas canvas = activity.getCurrentCanvas();
		// A three-point drag gives a single FreehandStroke with more than one action.
		CanvasTestSupport.drag(canvas, 100, 100, 150, 120, 200, 160);
		List<GenericDrawable> objects = objects(activity, 0);
		assertEquals(1, objects.size());
		assertTrue(((FreehandStroke) objects.get(0)).getActions().size() > 1);
		CanvasTestSupport.drag(canvas, 300, 300);
		// The clock is moved past the double-tap timeout plus 10 ms, so the single touch is not
		// held as the first half of a double tap and ends up as a dot.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 10));
		// CIRCLE actions are counted across every stroke, so it does not matter whether the dot
		// joined the first stroke or started a new one. Exactly one is expected.
		int dots = 0;
		for (GenericDrawable stroke : objects) {
			for (FreehandStrokeAction action : ((FreehandStroke) stroke).getActions()) {
				dots += action.getType() == FreehandStrokeAction.FreehandStrokeActionType.CIRCLE ? 1 : 0;
			}
		}
		assertEquals(1, dots);
		// A new Canvas has a save count of 1. Reading 1 after draw means every save made inside
		// draw was matched by a restore.
		Canvas page = new Canvas(Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888));
		canvas.draw(page);
		assertEquals(1, page.getSaveCount());
	}

	/** The pens splay out; each of the six sets pen, colour and pen image, and closes the splay. */
	@Test
	public void eachPenChoiceSetsPenColourAndImage() {
		CanvasActivity activity = CanvasTestSupport.open(0, 0).get();
		// The three arrays run in parallel and are indexed by pen number 0 to 5, which is what
		// getCurrentPen returns.
		int[] choices = {R.id.cristal_choice, R.id.atlantis_choice, R.id.bicmatic_choice, R.id.markit_choice, R.id.briteliner_choice, R.id.correcter_choice};
		String[] colours = {"#000000", "#000000", "#444444", "#000000", "#F0FF00", "#F0FF00"};
		int[] images = {R.drawable.cristal_selected_0_0_0, R.drawable.atlantis_selected_0_0_0, R.drawable.bicmatic_selected_68_68_68,
				R.drawable.markit_selected_0_0_0, R.drawable.briteliner_selected_240_255_0, R.drawable.correcter_selected};
		ImageButton pen = (ImageButton) activity.findViewById(R.id.selected_pen);
		// k runs from 4 to 9, so k % 6 gives 4, 5, 0, 1, 2, 3. The run starts on briteliner and
		// correcter, and each choice is made with a different pen already selected.
		for (int k = 4; k < 10; k++) {
			// Opening the splay hides the canvas palm rest. Choosing a pen closes the splay and
			// shows the palm rest again.
			pen.performClick();
			assertEquals(View.VISIBLE, activity.findViewById(R.id.pen_selection).getVisibility());
			assertEquals(View.GONE, activity.findViewById(R.id.canvas_palm_rest).getVisibility());
			activity.findViewById(choices[k % 6]).performClick();
			assertEquals(k % 6, activity.getCurrentPen());
			assertEquals(colours[k % 6], activity.getCurrentPenColor());
			assertEquals(images[k % 6], resId(pen.getDrawable()));
			assertEquals(View.GONE, activity.findViewById(R.id.pen_selection).getVisibility());
			assertEquals(View.VISIBLE, activity.findViewById(R.id.canvas_palm_rest).getVisibility());
		}
	}

	/** The colour button lists the current pen's colours and sets the one picked; the correcter has none. */
	@Test
	public void colourListOfCurrentPen() {
		CanvasActivity activity = CanvasTestSupport.open(0, 0).get();
		ImageButton pen = (ImageButton) activity.findViewById(R.id.selected_pen);
		pen.performClick();
		// Atlantis is chosen first so that the list shown belongs to that pen.
		activity.findViewById(R.id.atlantis_choice).performClick();
		View colour = activity.findViewById(R.id.color_switch_button);
		colour.performClick();
		// Idling lets the popup show before its adapter is read.
		CanvasTestSupport.idle();
		ListPopupWindow list = ShadowListPopupWindow.getLatestListPopupWindow();
		ListAdapter adapter = list.getListView().getAdapter();
		String[] expected = activity.getResources().getStringArray(R.array.atlantis_colors);
		assertEquals(expected.length, adapter.getCount());
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], adapter.getItem(i));
		}
		// Picking item 1 sets that colour and the pen image that goes with it, and closes the
		// popup.
		list.performItemClick(1);
		assertEquals("#0083B6", activity.getCurrentPenColor());
		assertEquals(R.drawable.atlantis_selected_0_131_182, resId(pen.getDrawable()));
		assertFalse(list.isShowing());
		pen.performClick();
		activity.findViewById(R.id.correcter_choice).performClick();
		// The correcter hides the colour button. Clicking it anyway still gives the
		// no_colors_corrector toast.
		assertEquals(View.GONE, colour.getVisibility());
		colour.performClick();
		assertEquals(activity.getString(R.string.no_colors_corrector), ShadowToast.getTextOfLatestToast());
	}

	/** Text, sticky note, each of the six shapes (undoably) and a gallery picture added from the menu. */
	@Test
	public void addsObjectsFromMenu() throws Exception {
		CanvasActivity activity = CanvasTestSupport.open(0, 0).get();
		List<GenericDrawable> objects = objects(activity, 0);
		// The menu helper opens the top-nav button's menu and picks the item. A Text lands at
		// index 0 and opens the EditTextDialog.
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, R.id.add_shape_text);
		assertTrue(objects.get(0) instanceof Text);
		assertTrue(activity.getFragmentManager().findFragmentByTag("dialog") instanceof EditTextDialog);
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, R.id.add_shape_sticky_note);
		assertTrue(objects.get(1) instanceof Note);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		int[] items = {R.id.add_shape_square, R.id.add_shape_circle, R.id.add_shape_triangle, R.id.add_shape_star, R.id.add_shape_heart, R.id.add_shape_line};
		Class<?>[] shapes = {Square.class, Circle.class, Triangle.class, Star.class, Heart.class, Line.class};
		// Each shape lands at index 2 and undo removes it, so the next shape lands at index 2
		// again and the size goes back to 2.
		for (int i = 0; i < 6; i++) {
			CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, items[i]);
			assertEquals(shapes[i], objects.get(2).getClass());
			activity.findViewById(R.id.top_nav_drawing_undo_button).performClick();
			assertEquals(2, objects.size());
		}
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, R.id.add_shape_picture);
		// Item 1 of the picture dialog takes the gallery path; item 0 is the camera, used in the
		// recreation test.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
		assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) pick.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		File png = new File(activity.getCacheDir(), "picked.png");
		FileOutputStream out = new FileOutputStream(png);
		// The picked picture is a real 40 x 30 PNG in the cache dir.
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		Photo photo = (Photo) objects.get(2);
		// A file URI result adds a Photo at index 2 and stores its image as
		// original_<fileName>.jpg in the private "notes" directory.
		assertTrue(new File(activity.getDir("notes", Context.MODE_PRIVATE), "original_" + photo.getFileName() + ".jpg").exists());
		// The "gallery" authority is served by Provider, whose cursor has only a display-name
		// column and no rows. The content URI below must still produce a Photo, at index 3.
		Robolectric.setupContentProvider(Provider.class, "gallery");
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery" + png.getPath())));
		assertTrue(objects.get(3) instanceof Photo);
	}

	/** The help shown on the first load, an added text and a camera picture outlive the canvas being recreated; the text editor closes then. */
	@Test
	public void recreatedCanvasKeepsHelpTextAndCameraPicture() throws Exception {
		ActivityController<CanvasActivity> controller = CanvasTestSupport.open(0, 0);
		// Recreating straight after the first load keeps the help dialog as a restored fragment.
		controller.recreate();
		CanvasTestSupport.idle();
		DialogFragment help = (DialogFragment) controller.get().getFragmentManager().findFragmentByTag("dialog");
		assertTrue(help instanceof CanvasHelpDialog);
		// The help is dismissed so that the later "dialog" lookups see only the editor.
		help.dismiss();
		CanvasTestSupport.idle();
		CanvasTestSupport.menu(controller.get(), R.id.top_nav_drawing_add_shape_button, R.id.add_shape_text);
		controller.recreate();
		CanvasTestSupport.idle();
		// After a recreate the text editor is gone, while the Text it was opened for stays in the
		// document (checked at the end).
		assertNull(controller.get().getFragmentManager().findFragmentByTag("dialog"));
		CanvasActivity activity = controller.get();
		// Provider answers MediaStore queries and calls, handing back a fixed content URI from
		// call.
		Robolectric.setupContentProvider(Provider.class, MediaStore.AUTHORITY);
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_add_shape_button, R.id.add_shape_picture);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
		// A 40 x 30 JPEG is written to the path the activity gave for the camera capture.
		FileOutputStream out = new FileOutputStream(activity.mImageCaptureUri.getPath());
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
		out.close();
		// The recreate comes before the result, so mImageCaptureUri has to survive recreation.
		controller.recreate();
		CanvasTestSupport.idle();
		// The result carries no data intent, so the activity can only find the picture through its
		// stored capture URI.
		controller.get().onActivityResult(camera.requestCode, Activity.RESULT_OK, null);
		List<GenericDrawable> objects = objects(controller.get(), 0);
		assertTrue(objects.get(0) instanceof Text);
		assertTrue(objects.get(1) instanceof Photo);
	}

	/** A paper type from the menu changes the document's paper, every page's background and the binder. */
	@Test
	public void paperMenuChangesEveryPage() {
		CanvasActivity activity = CanvasTestSupport.open(0, 0).get();
		int[] items = {R.id.choose_plain_paper, R.id.choose_lined_paper, R.id.choose_graph_paper, R.id.choose_art_paper};
		// k % 4 gives 1, 2, 3, 0: lined, graph, art, and then plain right after art, so the top
		// binder has to be hidden again.
		for (int k = 1; k <= 4; k++) {
			CanvasTestSupport.menu(activity, R.id.top_nav_drawing_paper_button, items[k % 4]);
			assertEquals(k % 4, (int) activity.getCurrentDocument().getDocument().getDocumentPaperType());
			for (int page = 0; page < 3; page++) {
				assertEquals(PAPERS[k % 4], resId(canvas(activity, page).getBackground()));
			}
			assertBinders(activity, 0, k == 3, k == 1);
		}
	}

	/** The palm rest lock toggles its image. */
	@Test
	public void palmLockToggles() {
		CanvasActivity activity = CanvasTestSupport.open(0, 0).get();
		View lock = activity.findViewById(R.id.palm_rest_lock);
		// The first click locks; the second unlocks.
		lock.performClick();
		assertEquals(R.drawable.lock_locked, resId(lock.getBackground()));
		lock.performClick();
		assertEquals(R.drawable.lock_unlocked, resId(lock.getBackground()));
	}

	/** A page switch scrolls to the page, makes its canvas current with its binder, and drawing goes there; a swipe beside the page goes back. */
	@Test
	public void switchingPages() {
		CanvasActivity activity = CanvasTestSupport.open(0, 0).get();
		// Lined paper is chosen so the left binder shows and can be checked on page 1.
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_paper_button, R.id.choose_lined_paper);
		PagedScrollView pages = (PagedScrollView) activity.findViewById(R.id.base_scroll_view);
		pages.setCurrentPage(1);
		CanvasTestSupport.idle();
		assertSame(canvas(activity, 1), activity.getCurrentCanvas());
		// Page 1 is scrolled to exactly one viewport width.
		assertEquals(pages.getWidth(), pages.getScrollX());
		assertBinders(activity, 1, false, true);
		CanvasTestSupport.drag(activity.getCurrentCanvas(), 100, 100, 150, 120, 200, 160);
		assertEquals(0, objects(activity, 0).size());
		assertEquals(1, objects(activity, 1).size());
		// A 400 px left-to-right swipe across the scroll view at y 300 goes back to page 0.
		CanvasTestSupport.drag(pages, 30, 300, 230, 300, 430, 300);
		assertSame(canvas(activity, 0), activity.getCurrentCanvas());
	}

	/** "My files" saves the document with its stroke and the page screenshot, and closes the canvas. */
	@Test
	public void myFilesSavesDocumentAndScreenshot() {
		CanvasActivity activity = CanvasTestSupport.open(0, 0).get();
		CanvasTestSupport.drag(activity.getCurrentCanvas(), 100, 100, 150, 120, 200, 160);
		activity.findViewById(R.id.top_nav_myfiles_button).performClick();
		await(activity::isFinishing);
		// The saved document is loaded back by id into a new BiCDocument. The stroke must be the
		// first object on page 0.
		BiCDocument saved = BiCDocumentManager.sharedDocumentManager().createDrawableDocument(activity.getCurrentDocument().getDocument().getId());
		assertTrue(saved.getPages().get(0).getObjects().get(0) instanceof FreehandStroke);
		// The screenshot file must decode as a bitmap.
		File screenshot = BiCDocumentManager.sharedDocumentManager().getScreenshotFile(saved);
		assertNotNull(BitmapFactory.decodeFile(screenshot.getPath()));
	}

	/** Share as image sends the page image to the installed mail app through a chooser. */
	@Test
	public void sharesImageWithMailApp() {
		CanvasActivity activity = CanvasTestSupport.open(0, 0).get();
		File image = share(activity, "image/jpeg", R.id.share_image_option);
		File screenshot = BiCDocumentManager.sharedDocumentManager().getScreenshotFile(activity.getCurrentDocument());
		// The shared image must have the same byte length as the stored page screenshot.
		assertEquals(screenshot.length(), image.length());
		assertNotNull(BitmapFactory.decodeFile(image.getPath()));
	}

	/** Share as PDF sends a PDF with every page, each the canvas size and holding its image. */
	@Test
	public void sharesPdfOfAllPages() throws Exception {
		CanvasActivity activity = CanvasTestSupport.open(0, 0).get();
		PdfReader pdf = new PdfReader(share(activity, "application/pdf", R.id.share_pdf_option).getPath());
		// PdfReader numbers pages from 1. There is one PDF page per canvas page, each sized
		// exactly to the canvas in PDF units, with an XObject resource showing that an image was
		// placed on it.
		assertEquals(3, pdf.getNumberOfPages());
		for (int page = 1; page <= 3; page++) {
			assertEquals(activity.getCurrentCanvas().getWidth(), pdf.getPageSize(page).getWidth(), 0);
			assertEquals(activity.getCurrentCanvas().getHeight(), pdf.getPageSize(page).getHeight(), 0);
			assertNotNull(pdf.getPageN(page).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT));
		}
		pdf.close();
	}

	/** When the file to share can't be written, the progress closes and the share error shows. */
	@Test
	public void shareErrorsShowTheMessage() {
		CanvasActivity activity = CanvasTestSupport.open(0, 0).get();
		int[] options = {R.id.share_image_option, R.id.share_pdf_option};
		String[] names = {"mybicnote.jpg", "mybicnote.pdf"};
		for (int i = 0; i < 2; i++) {
			// A directory is created under the share file's name in external storage, so the file
			// cannot be written there.
			assertTrue(new File(Environment.getExternalStorageDirectory(), names[i]).mkdirs());
			// The toast is reset so that await waits for a new one and not one left from the
			// previous round.
			ShadowToast.reset();
			CanvasTestSupport.menu(activity, R.id.top_nav_drawing_share_button, options[i]);
			await(() -> ShadowToast.getLatestToast() != null);
			// The toast text is the share_error string, a newline, and then further text.
			assertTrue(ShadowToast.getTextOfLatestToast().startsWith(activity.getString(R.string.share_error) + "\n"));
			// The progress dialog has been dismissed.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		}
	}

	/** The help button shows the canvas help for the writing hand, and a tap closes it. */
	@Test
	public void helpButtonShowsHelpForHand() {
		for (boolean left : new boolean[] {false, true}) {
			// Both flags are committed each round, so the two opens differ only in the writing
			// hand.
			prefs().edit().putBoolean("leftHanded", left).putBoolean("canvasActivityFirstLoad", true).commit();
			CanvasActivity activity = CanvasTestSupport.open(0, 0).get();
			activity.findViewById(R.id.top_nav_drawing_help_button).performClick();
			CanvasTestSupport.idle();
			View help = ((CanvasHelpDialog) activity.getFragmentManager().findFragmentByTag("dialog")).getView();
			// The sticky-note help sits in the right half exactly when the layout is left-handed.
			assertEquals(left, help.findViewById(R.id.help_sticky_note_change_pen).getLeft() > help.getWidth() / 2);
			// A click anywhere on the help view closes it.
			help.performClick();
			CanvasTestSupport.idle();
			assertNull(activity.getFragmentManager().findFragmentByTag("dialog"));
		}
	}

	/** A device's content provider: its rows have no file path column, and it gives a content URI for a file it is asked to scan. */
	private static class Provider extends ContentProvider {
		public boolean onCreate() { return true; }
		/**
		 * The cursor has a display-name column and no rows, for any URI or selection.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) { return new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME}); }
		/**
		 * Every method name gets the same bundle, holding a fixed content URI under EXTRA_STREAM.
		 */
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle scanned = new Bundle();
			scanned.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/scanned"));
			return scanned;
		}
		/**
		 * Nothing is stored: insert returns null, and delete and update return 0.
		 */
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String selection, String[] args) { return 0; }
		public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
	}

	private static File share(CanvasActivity activity, String type, int option) {
		ResolveInfo mail = new ResolveInfo();
		mail.activityInfo = new ActivityInfo();
		mail.activityInfo.packageName = "com.example.mail";
		mail.activityInfo.name = "com.example.mail.Compose";
		// One resolver entry is registered for ACTION_SEND with this MIME type, so the activity
		// finds exactly one handler.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), mail);
		CanvasTestSupport.menu(activity, R.id.top_nav_drawing_share_button, option);
		// The share work finishes after the menu pick, so the helper polls until an activity has
		// been started.
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The SEND intent inside the chooser is aimed at the registered package.
		assertEquals("com.example.mail", send.getPackage());
		// The shared file is read from the path of the EXTRA_STREAM URI and must exist.
		File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertTrue(file.exists());
		return file;
	}

	private static CanvasActivity reopen(CanvasActivity activity) {
		Intent intent = new Intent(activity, CanvasActivity.class).putExtra("documentId", activity.getCurrentDocument().getDocument().getId());
		// setup drives the new activity through create, start, resume and visible before idling.
		CanvasActivity again = Robolectric.buildActivity(CanvasActivity.class, intent).setup().get();
		CanvasTestSupport.idle();
		return again;
	}

	private static void await(BooleanSupplier done) {
		// The loop runs at most 500 rounds of idle plus a 10 ms sleep, about 5 s plus idle time.
		// The final assert fails the test if the condition never holds.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			CanvasTestSupport.idle();
			sleep();
		}
		assertTrue(done.getAsBoolean());
		// This last idle runs anything posted when the condition turned true.
		CanvasTestSupport.idle();
	}

	private static void sleep() {
		try {
			Thread.sleep(10);
		} catch (InterruptedException e) {
			// An interruption becomes an AssertionError, so callers need no throws clause.
			throw new AssertionError(e);
		}
	}

	private static void assertBinders(CanvasActivity activity, int page, boolean top, boolean left) {
		// The binders are looked up inside that page's own child view, so each page is checked on
		// its own.
		View view = ((PagedScrollView) activity.findViewById(R.id.base_scroll_view)).getChildAt(page);
		assertEquals(top ? View.VISIBLE : View.GONE, view.findViewById(R.id.canvas_binder_top).getVisibility());
		assertEquals(left ? View.VISIBLE : View.GONE, view.findViewById(R.id.canvas_binder_left).getVisibility());
	}

	private static PageCanvas canvas(CanvasActivity activity, int page) {
		// Every page child holds its own view with the id canvas.
		return (PageCanvas) ((PagedScrollView) activity.findViewById(R.id.base_scroll_view)).getChildAt(page).findViewById(R.id.canvas);
	}

	private static List<GenericDrawable> objects(CanvasActivity activity, int page) {
		return activity.getCurrentDocument().getPages().get(page).getObjects();
	}

	private static int resId(Drawable drawable) {
		// Robolectric's shadow records the resource id the drawable was created from, which lets
		// the tests compare drawables by resource.
		return shadowOf(drawable).getCreatedFromResId();
	}

	private static SharedPreferences prefs() {
		// This is the preference file whose leftHanded and canvasActivityFirstLoad keys the tests
		// set before opening the activity.
		return RuntimeEnvironment.getApplication().getSharedPreferences("BiCApplicationSettings", Context.MODE_PRIVATE);
	}
}
