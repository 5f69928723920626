/*
 * Hosts a paged note canvas. onCreate loads a document by the id in the launching intent and
 * inflates one page view per document page into a PagedScrollView. It wires each PageCanvas back
 * to this activity as its delete, edit-text, edit-note and undo/redo listener. The fields
 * currentCanvas, binderTop and binderLeft follow the page reported by the scroll view's
 * page-switch callback, and menu actions, undo/redo, shape edits and sharing all act on that
 * canvas. Pen state lives in currentPen and currentPenColor, exposed through public getters. Popup
 * menus funnel into onMenuItemClick, picked images return through onActivityResult, and leaving
 * saves through SaveFileTask before finish().
 */
package com.solvetix.notetaker.app.views;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.solvetix.notetaker.app.BiCApplication;
import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.components.PageCanvas;
import com.solvetix.notetaker.app.components.PagedScrollView;
import com.solvetix.notetaker.app.components.ZoomView;
import com.solvetix.notetaker.app.components.drawables.GenericDrawable;
import com.solvetix.notetaker.app.components.drawables.Note;
import com.solvetix.notetaker.app.components.drawables.Text;
import com.solvetix.notetaker.app.components.drawables.actions.AddAction;
import com.solvetix.notetaker.app.components.drawables.actions.DeleteAction;
import com.solvetix.notetaker.app.components.drawables.actions.EditTextAction;
import com.solvetix.notetaker.app.components.drawables.actions.ShapePropertiesAction;
import com.solvetix.notetaker.app.components.drawables.shapes.GenericShape;
import com.solvetix.notetaker.app.listeners.OnDeleteObjectListener;
import com.solvetix.notetaker.app.listeners.OnEditNoteListener;
import com.solvetix.notetaker.app.listeners.OnEditTextListener;
import com.solvetix.notetaker.app.listeners.OnUndoRedoListener;
import com.solvetix.notetaker.app.managers.BiCDocumentManager;
import com.solvetix.notetaker.app.models.BiCDocument;
import com.solvetix.notetaker.app.models.BiCDocumentPage;
import com.solvetix.notetaker.app.models.Constants;
import com.solvetix.notetaker.app.models.DOM.BiCDocumentPaperType;
import com.solvetix.notetaker.app.models.DOM.BiCDocumentTheme;
import com.solvetix.notetaker.app.models.adapters.ColorListArrayAdapter;
import com.solvetix.notetaker.app.models.adapters.StrokeListArrayAdapter;
import com.solvetix.notetaker.app.tasks.SaveFileTask;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Image;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.List;

/**
 * activity class for canvas that handles a scrollview of {@link PageCanvas}
 * @see PageCanvas
 */
public class CanvasActivity extends Activity implements PopupMenu.OnMenuItemClickListener, OnDeleteObjectListener, OnEditTextListener, OnEditNoteListener, OnUndoRedoListener {

	/**
	 * Request codes passed to startActivityForResult; onActivityResult branches on them to tell a
	 * camera capture from a gallery pick.
	 */
	private static final int REQUEST_PICK_FROM_CAMERA = 1;
	private static final int REQUEST_PICK_FROM_FILE = 2;

	private static Context context;
	/**
	 * URI of the camera's output file, or of the last gallery pick; it is saved in
	 * onSaveInstanceState and restored in onCreate so a capture survives recreation.
	 */
	Uri mImageCaptureUri;
	PagedScrollView scrollView; 	
	RelativeLayout palmRest;
	BiCDocument currentDocument = null;
	/**
	 * Canvas of the page currently shown; reassigned by the page-switch callback, and every undo,
	 * add, delete and share call goes through it.
	 */
	PageCanvas currentCanvas;

	/**
	 * Display size in pixels, read once in onCreate; it places the palm rest and is the start
	 * offset for the pen slide in animatePen.
	 */
	int windowwidth;
	int windowheight;

	/**
	 * Colour string in a form Color.parseColor accepts, normally an entry of the current pen's
	 * colour array; onCreate sets it to the first cristal colour.
	 */
	String currentPenColor = "";
	int currentPen;
	/**
	 * True while the pen selection panel is open; updateColorSelection hides the colour button
	 * whenever it is set.
	 */
	boolean penSplayShowing = false;

	Button colorSelection;
	
	/**
	 * Binder images of the current page's view; kept in step with currentCanvas so showBinder
	 * toggles the visible page.
	 */
	private ImageView binderTop;
	private ImageView binderLeft;
	
	/**
	 * Toggled by onPalmLock, which also swaps the lock icon.
	 */
	private boolean isLocked;

	/**
	 * Hint view shown only for a new document and hidden by hideTapThePen.
	 */
	private ImageView tapThePen;
	ImageButton selectedPen;
	
	public BiCDocument getCurrentDocument() {
		return currentDocument;
	}

	public void setCurrentDocument(BiCDocument currentDocument) {
		this.currentDocument = currentDocument;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera writes to this file while the activity may be recreated.
		if (savedInstanceState != null) {
			mImageCaptureUri = savedInstanceState.getParcelable("imageCaptureUri");
		}

		// The "leftHanded" preference picks the mirrored layout and palm rest placement; a missing
		// key means the right-handed layout.
		SharedPreferences settings = getSharedPreferences("BiCApplicationSettings", Context.MODE_PRIVATE);
		boolean leftHanded = settings.getBoolean("leftHanded", false);

		overridePendingTransition(R.anim.pull_in_from_right, R.anim.hold);

		if(!leftHanded) {
			setContentView(R.layout.canvas_view);
		} else {
			setContentView(R.layout.canvas_view_lefthanded);
		}

		// Starts with the same pen and first colour that tapping the cristal choice would set.
		currentPen = Constants.PEN_CRISTAL;
		currentPenColor = getResources().getStringArray(R.array.cristal_colors)[0];
		colorSelection = (Button) findViewById(R.id.color_switch_button);

		tapThePen = (ImageView) findViewById(R.id.tap_pen);

		windowwidth = getWindowManager().getDefaultDisplay().getWidth();
		windowheight = getWindowManager().getDefaultDisplay().getHeight();

		// The launching intent must carry extras; the shared manager builds the drawable document
		// from the long stored under "documentId".
		currentDocument = BiCDocumentManager.sharedDocumentManager().createDrawableDocument(getIntent().getExtras().getLong("documentId"));

		// The tap-the-pen hint appears only on a new document; hideTapThePen clears the new flag
		// when the pens are first opened.
		if(currentDocument.isNew()) {
			tapThePen.setVisibility(View.VISIBLE);
		}

		// The pen panel starts hidden; showPens makes it visible and closePens hides it again.
		final FrameLayout penSelection = (FrameLayout) findViewById(R.id.pen_selection);
		penSelection.setVisibility(View.GONE);

		selectedPen = (ImageButton) findViewById(R.id.selected_pen);

		ImageView  cristal = (ImageView) findViewById(R.id.cristal_choice);
		ImageView  atlantis = (ImageView) findViewById(R.id.atlantis_choice);
		ImageView  bicmatic = (ImageView) findViewById(R.id.bicmatic_choice);
		ImageView  markit = (ImageView) findViewById(R.id.markit_choice);
		ImageView  briteliner = (ImageView) findViewById(R.id.briteliner_choice);
		ImageView  correcter = (ImageView) findViewById(R.id.correcter_choice);

		// Each pen choice sets the pen constant, resets the colour to the first entry of that
		// pen's array, swaps the selected-pen image via computePenResource, then closes the panel,
		// which also refreshes the colour button.
		cristal.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentPen = Constants.PEN_CRISTAL;
				currentPenColor = getResources().getStringArray(R.array.cristal_colors)[0];
				selectedPen.setImageResource(computePenResource("cristal_selected", currentPenColor));
				closePens();
			}
		});

		atlantis.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentPen = Constants.PEN_ATLANTIS;
				currentPenColor = getResources().getStringArray(R.array.atlantis_colors)[0];
				selectedPen.setImageResource(computePenResource("atlantis_selected", currentPenColor));
				closePens();
			}
		});

		bicmatic.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentPen = Constants.PEN_BICMATIC;
				currentPenColor = getResources().getStringArray(R.array.bicmatic_colors)[0];
				selectedPen.setImageResource(computePenResource("bicmatic_selected", currentPenColor));
				closePens();
			}
		});

		markit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentPen = Constants.PEN_MARKIT;
				currentPenColor = getResources().getStringArray(R.array.markit_colors)[0];
				selectedPen.setImageResource(computePenResource("markit_selected", currentPenColor));
				closePens();
			}
		});

		briteliner.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				currentPen = Constants.PEN_BRITELINER;
				currentPenColor = getResources().getStringArray(R.array.briteliner_colors)[0];
				selectedPen.setImageResource(computePenResource("briteliner_selected", currentPenColor));
				closePens();
			}
		});

		// The corrector uses a fixed image and leaves currentPenColor as it was;
		// updateColorSelection hides the colour button for this pen.
		correcter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				selectedPen.setImageResource(R.drawable.correcter_selected);
				currentPen = Constants.PEN_CORRECTOR;
				closePens();
			}
		});

		palmRest = (RelativeLayout) findViewById(R.id.canvas_palm_rest);
		ImageView palmBackground = (ImageView)findViewById(R.id.palm_rest);

		// Palm rest artwork follows the document theme; any other theme keeps the layout's own
		// background.
		if(currentDocument.getDocument().getDocumentTheme() == BiCDocumentTheme.WORK) {
			palmBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.business_palmrest));
		} else if(currentDocument.getDocument().getDocumentTheme() == BiCDocumentTheme.STUDENT) {
			palmBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.student_palmrest));
		} else if(currentDocument.getDocument().getDocumentTheme() == BiCDocumentTheme.HOME) {
			palmBackground.setBackgroundDrawable(getResources().getDrawable(R.drawable.home_palmrest));
		}

		// The palm rest sits partly off-screen near the bottom. On a 1280×800 display the
		// right-handed rest lands at x = 1130, y = 700, tilted 5°. The left-handed rest starts at
		// x = -450 and tilts the other way.
		if(!leftHanded) {
			palmRest.setX(windowwidth - 150);
			palmRest.setY(windowheight - 100);
			palmRest.setRotation(5);
		} else {
			palmRest.setX(-450);
			palmRest.setY(windowheight - 100);
			palmRest.setRotation(-5);
		}
		
		isLocked = false;
		scrollView = (PagedScrollView)findViewById(R.id.base_scroll_view);
		scrollView.setParentActivity(this);

		// Same theme choice for the scroll view background; an unmatched theme keeps the layout's
		// background.
		switch (currentDocument.getDocument().getDocumentTheme()) {
			case BiCDocumentTheme.WORK:
				scrollView.setBackgroundResource(R.drawable.business_bg_drawable);
				break;
			case BiCDocumentTheme.STUDENT:
				scrollView.setBackgroundResource(R.drawable.student_bg_drawable);
				break;
			case BiCDocumentTheme.HOME:
				scrollView.setBackgroundResource(R.drawable.home_bg_drawable);
				break;
			default:
				break;
		}

		// Five percent of the display width on each side, for example 64 px on a 1280 px wide
		// display.
		int paddingSides = (int) (windowwidth * 0.05f);

		// When the scroll view switches page, the canvas, binders and zoom view are looked up
		// again in the child at that index. The page number is set and onActivate runs before the
		// zoom view is re-linked, matching the order used for each page at creation.
		scrollView.setOnPageSwitchListener(new PagedScrollView.OnPageSwitchListener() {
			@Override
			public void onPageSwitched(int page) {
				currentCanvas = (PageCanvas)scrollView.getChildAt(page).findViewById(R.id.canvas);
				currentCanvas.setCurrentPage(page);
				binderTop = (ImageView)scrollView.getChildAt(page).findViewById(R.id.canvas_binder_top);
				binderLeft = (ImageView)scrollView.getChildAt(page).findViewById(R.id.canvas_binder_left);
				currentCanvas.onActivate();
				ZoomView zv = (ZoomView) scrollView.getChildAt(page).findViewById(R.id.canvas_zoom);
				currentCanvas.setParentZoomView(zv);
				zv.setListener(currentCanvas);
			}
		});

		// Child i of the scroll view is always the view for document page i. The page-switch
		// callback and the start-up lookups rely on this, because they reach a page through
		// getChildAt(page).
		for (int i = 0; i < currentDocument.getPages().size(); i++) {
			View pageView = getLayoutInflater().inflate(R.layout.document_page, null);
			pageView.setPadding(paddingSides, pageView.getPaddingTop(), paddingSides, pageView.getPaddingBottom());
			PageCanvas pageCanvas = (PageCanvas) pageView.findViewById(R.id.canvas);
			pageCanvas.setParentActivity(this);
			pageCanvas.setOnDeleteObjectListener(this);
			pageCanvas.setOnEditTextListener(this);
			pageCanvas.setOnEditNoteListener(this);
			pageCanvas.getUndoRedoManager().setOnUndoRedoListener(this);
			pageCanvas.setCurrentPage(i);
			// The binder fields are overwritten on each pass, so after the loop they are reset to
			// page 0 below.
			binderTop = (ImageView)pageView.findViewById(R.id.canvas_binder_top);
			binderLeft = (ImageView)pageView.findViewById(R.id.canvas_binder_left);
			pageCanvas.onActivate();
			ZoomView zv = (ZoomView) pageView.findViewById(R.id.canvas_zoom);
			pageCanvas.setParentZoomView(zv);
			zv.setListener(pageCanvas);
			scrollView.addView(pageView);  
		}

		// Starts on page 0, which assumes the document has at least one page; with none,
		// getChildAt(0) returns null.
		currentCanvas = (PageCanvas) scrollView.getChildAt(0).findViewById(R.id.canvas);
		binderTop = (ImageView) scrollView.getChildAt(0).findViewById(R.id.canvas_binder_top);
		binderLeft = (ImageView) scrollView.getChildAt(0).findViewById(R.id.canvas_binder_left);

		// Only the presence of the key is checked, so the help dialog opens on the first launch
		// alone and the stored value is never read.
		if(!settings.contains("canvasActivityFirstLoad")) {
			onShowHelp(null);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("canvasActivityFirstLoad", true);
			editor.commit();
		}
	}

	/**
	 * Builds a drawable name from the pen prefix and the colour's decimal red, green and blue
	 * parts, then looks it up by name. For example, "cristal_selected" with "#FF0000" gives
	 * "cristal_selected_255_0_0". getIdentifier returns 0 when no drawable has that name, and
	 * Color.parseColor throws IllegalArgumentException for a string it cannot parse.
	 */
	private int computePenResource(final String pen, final String color) {
		
		int mColor = Color.parseColor(color);
		
		String resource = pen + "_" + Color.red(mColor) + "_" + Color.green(mColor) + "_" + Color.blue(mColor);

		return getResources().getIdentifier(resource, "drawable", getPackageName());
	}

	@Override
	protected void onPause() {
		// Each of onPause, onStop and onDestroy sets the hold / push_out_to_right pair, which
		// applies to the next activity transition.
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_right);
		super.onPause();  
	}

	@Override 
	public void onStop() {
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_right);
		super.onStop();  
	}

	@Override 
	public void onDestroy() {
		overridePendingTransition(R.anim.hold, R.anim.push_out_to_right);
		super.onDestroy();  
	}

	@Override
	public void onBackPressed() {
		// No super call: the activity closes only through finish() in the worker thread, after a
		// save has been started.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// An indeterminate spinner inside a plain alert dialog shows the save in progress.
		ProgressBar pbar = new ProgressBar(this); 
		pbar.setIndeterminate(true);
		builder.setView(pbar);

		final AlertDialog dialog = builder.create();
		dialog.show();

		// The screenshot is generated off the UI thread before saving. The dialog is closed and
		// finish() called as soon as execute() returns.
		new Thread(new Runnable() { 
			public void run() {
				currentCanvas.generateScreenShot();
				new SaveFileTask().execute(currentDocument);
				dialog.dismiss();
				finish();
			}
		}).start();
	}

	/**
	 * Slides the view up from the bottom of the window to translationY over 500 ms, then rotates
	 * it and moves it to translationX together over 200 ms, about 700 ms in all. The rotation and
	 * X animators start from the view's current values, so closePens must reset them to 0 for the
	 * next splay to start from rest.
	 */
	public void animatePen(final int rotationDegrees, final ImageView pen, final float translationX, final float translationY) {
		AnimatorSet animatorSet = new AnimatorSet();	

		ObjectAnimator slideUp= ObjectAnimator.ofFloat(pen, "translationY", windowheight, translationY);
		slideUp.setInterpolator(new AccelerateDecelerateInterpolator());
		slideUp.setDuration(500);

		ObjectAnimator moveTo = ObjectAnimator.ofFloat(pen, "translationX", translationX);
		moveTo.setInterpolator(new AccelerateDecelerateInterpolator());
		moveTo.setDuration(200);

		ObjectAnimator rotate = ObjectAnimator.ofFloat(pen, "rotation", rotationDegrees);
		rotate.setInterpolator(new AccelerateDecelerateInterpolator());
		rotate.setDuration(200);

		animatorSet.play(rotate).with(moveTo).after(slideUp);

		animatorSet.start();	
	}

	public void showPens(View view) {
		// Hides the hint and marks the panel as open before updateColorSelection runs, so the
		// colour button is hidden while the pens are shown.
		hideTapThePen();
		penSplayShowing = true;
		final FrameLayout penSelection = (FrameLayout) findViewById(R.id.pen_selection);

		ImageView  cristal = (ImageView) findViewById(R.id.cristal_choice);
		ImageView  atlantis = (ImageView) findViewById(R.id.atlantis_choice);
		ImageView  bicmatic = (ImageView) findViewById(R.id.bicmatic_choice);
		ImageView  markit = (ImageView) findViewById(R.id.markit_choice);
		ImageView  briteliner = (ImageView) findViewById(R.id.briteliner_choice);
		ImageView  correcter = (ImageView) findViewById(R.id.correcter_choice);
		ImageView cristal_cap = (ImageView) findViewById(R.id.cristal_choice_cap);

		palmRest.setVisibility(View.GONE);

		penSelection.setVisibility(View.VISIBLE);
		
		updateColorSelection();

		// Each of seven views, the cap included, fans out to an angle and offset chosen by screen
		// size and density. Any other screen configuration uses the last set.
		if(BiCApplication.getScreenSize() == Configuration.SCREENLAYOUT_SIZE_LARGE && BiCApplication.getScreenDensity() == Constants.XHDPI) {
			animatePen(-23, cristal_cap, -430f, 120f);
			animatePen(-20, cristal, -340f, 310f);
			animatePen(-10, atlantis, -270f, 310f);
			animatePen(-5, bicmatic, -55f, 300f);
			animatePen(5, markit, 65f, 310f);
			animatePen(10, briteliner, 190f, 330f);
			animatePen(20, correcter, 220f, 230f);
		} else if(BiCApplication.getScreenSize() == Configuration.SCREENLAYOUT_SIZE_LARGE && BiCApplication.getScreenDensity() == Constants.MDPI) {
			animatePen(-23, cristal_cap, -220f, 60f);
			animatePen(-20, cristal, -170f, 175f);
			animatePen(-10, atlantis, -130f, 165f);
			animatePen(-3, bicmatic, -30f, 165f);
			animatePen(5, markit, 30f, 165f);
			animatePen(13, briteliner, 80f, 165f);
			animatePen(25, correcter, 100f, 130f);
		} else {
			animatePen(-23, cristal_cap, -320f, 60f);
			animatePen(-20, cristal, -280f, 165f);
			animatePen(-10, atlantis, -185f, 155f);
			animatePen(-3, bicmatic, -50f, 155f);
			animatePen(5, markit, 70f, 155f);
			animatePen(13, briteliner, 160f, 155f);
			animatePen(25, correcter, 175f, 130f);
		}
	}

	/**
	 * Undoes showPens: clears the flag before updateColorSelection so the colour button can come
	 * back, shows the palm rest again, and puts each of the seven views back to zero rotation and
	 * translation.
	 */
	public void closePens() {
		penSplayShowing = false;
		final FrameLayout penSelection = (FrameLayout) findViewById(R.id.pen_selection);
		penSelection.setVisibility(View.GONE);
		palmRest.setVisibility(View.VISIBLE);
		updateColorSelection();

		ImageView  cristal = (ImageView) findViewById(R.id.cristal_choice);
		ImageView  atlantis = (ImageView) findViewById(R.id.atlantis_choice);
		ImageView  bicmatic = (ImageView) findViewById(R.id.bicmatic_choice);
		ImageView  markit = (ImageView) findViewById(R.id.markit_choice);
		ImageView  briteliner = (ImageView) findViewById(R.id.briteliner_choice);
		ImageView  correcter = (ImageView) findViewById(R.id.correcter_choice);
		ImageView cristal_cap = (ImageView) findViewById(R.id.cristal_choice_cap);

		cristal.setRotation(0);
		cristal.setTranslationX(0);
		cristal.setTranslationY(0);

		atlantis.setRotation(0);
		atlantis.setTranslationX(0);
		atlantis.setTranslationY(0);

		bicmatic.setRotation(0);
		bicmatic.setTranslationX(0);
		bicmatic.setTranslationY(0);

		markit.setRotation(0);
		markit.setTranslationX(0);
		markit.setTranslationY(0);

		briteliner.setRotation(0);
		briteliner.setTranslationX(0);
		briteliner.setTranslationY(0);

		correcter.setRotation(0);
		correcter.setTranslationX(0);
		correcter.setTranslationY(0);

		cristal_cap.setRotation(0);
		cristal_cap.setTranslationX(0);
		cristal_cap.setTranslationY(0);
	}
	
	/**
	 * Decides whether the colour button is shown. It is hidden while the pen panel is open. With
	 * the bicmatic or corrector pen it shows only when the object being edited is a GenericShape.
	 * Any other pen always shows it. For example, the corrector with a shape selected shows the
	 * button, because onColorSelected then opens the shape options.
	 */
	public void updateColorSelection() {
		Button colorSelection = (Button)findViewById(R.id.color_switch_button);
		
		boolean switchOff;
		
		if(penSplayShowing) {
			switchOff = true;
		} else {
			if(currentPen == Constants.PEN_BICMATIC || currentPen == Constants.PEN_CORRECTOR) {
				if(currentCanvas.getObjectBeingEdited() ==  null) {
					switchOff = true;
				} else {
					if(currentCanvas.getObjectBeingEdited() instanceof GenericShape) {
						switchOff = false;
					} else {
						switchOff = true;
					}
				}
			} else {
				switchOff = false;
			}
		}
		
		if(switchOff) {
			colorSelection.setVisibility(View.GONE);
		} else {
			colorSelection.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * The chosen item is handled in onMenuItemClick, like the paper, shape option and share menus.
	 */
	public void onAddShape(View v) {	
		PopupMenu popup = new PopupMenu(this, v);
		popup.inflate(R.menu.add_shape_menu);
		popup.setOnMenuItemClickListener(this);
		popup.show();
	}

	/**
	 * Flips isLocked and swaps the lock icon to match; invalidate redraws the button with its new
	 * background.
	 */
	public void onPalmLock(View v) {
		ImageButton button = (ImageButton)findViewById(R.id.palm_rest_lock);
		if(isLocked) {
			isLocked = false;
			button.setBackgroundDrawable(getResources().getDrawable(R.drawable.lock_unlocked));
			button.invalidate();
		} else {
			button.setBackgroundDrawable(getResources().getDrawable(R.drawable.lock_locked));
			button.invalidate();
			isLocked = true;
		}
		
		Log.v("", Boolean.toString(isLocked));
	}

	public void onChoosePaper(View v) {	
		PopupMenu popup = new PopupMenu(this, v);
		popup.inflate(R.menu.choose_paper_type);
		popup.setOnMenuItemClickListener(this);
		popup.show();
	}

	/**
	 * Routes the colour button: with nothing being edited it lists pen colours, with a
	 * GenericShape it opens the shape options menu, and with any other object it only shows a
	 * toast.
	 */
	public void onColorSelected(View v) {
		if(currentCanvas.getObjectBeingEdited() == null) {
			showPenColorSelection(v);
		}
		else {
			if(currentCanvas.getObjectBeingEdited() instanceof GenericShape) {
				showShapeOptionSelection(v);
			} else {
				Toast.makeText(this, getResources().getString(R.string.no_colors_option), Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void showShapeOptionSelection(View v) {
		PopupMenu popup = new PopupMenu(this, v);
		popup.inflate(R.menu.shape_options_menu);
		popup.setOnMenuItemClickListener(this);
		popup.show();		
	}

	/**
	 * Lists the current pen's colours in a modal popup anchored to the tapped view. The corrector
	 * returns early with a toast, so no popup is shown for it.
	 */
	public void showPenColorSelection(View v) {
		final ListPopupWindow mColorList = new ListPopupWindow(this);
		String[] colors = new String[1];
		
		switch (currentPen) {
		case Constants.PEN_CRISTAL:
			colors = getResources().getStringArray(R.array.cristal_colors);
			break;
		case Constants.PEN_ATLANTIS:
			colors = getResources().getStringArray(R.array.atlantis_colors);
			break;
		case Constants.PEN_BICMATIC:
			colors = getResources().getStringArray(R.array.bicmatic_colors);
			break;
		case Constants.PEN_MARKIT:
			colors = getResources().getStringArray(R.array.markit_colors);
			break;
		case Constants.PEN_BRITELINER:
			colors = getResources().getStringArray(R.array.briteliner_colors);
			break;
		case Constants.PEN_CORRECTOR:
			Toast.makeText(BiCApplication.getContext(), R.string.no_colors_corrector, Toast.LENGTH_SHORT).show();
			return;
		default:
			break;
		}

		mColorList.setAdapter(new ColorListArrayAdapter(this, colors));
		mColorList.setAnchorView(v);
		mColorList.setModal(true);
		// Fixed popup width in pixels; the shape popups use the same width.
		mColorList.setWidth(250);
		mColorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				// The picked colour string becomes the pen colour, and the selected-pen image is
				// rebuilt for the same pen with that colour.
				currentPenColor = (String)adapterView.getItemAtPosition(position);
				mColorList.dismiss();
				switch (currentPen) {
				case Constants.PEN_CRISTAL:
					selectedPen.setImageResource(computePenResource("cristal_selected", currentPenColor));
					break;
				case Constants.PEN_ATLANTIS:
					selectedPen.setImageResource(computePenResource("atlantis_selected", currentPenColor));
					break;
				case Constants.PEN_BICMATIC:
					selectedPen.setImageResource(computePenResource("bicmatic_selected", currentPenColor));
					break;
				case Constants.PEN_MARKIT:
					selectedPen.setImageResource(computePenResource("markit_selected", currentPenColor));
					break;
				case Constants.PEN_BRITELINER:
					selectedPen.setImageResource(computePenResource("briteliner_selected", currentPenColor));
					break;
				case Constants.PEN_CORRECTOR:
					Toast.makeText(BiCApplication.getContext(), R.string.no_colors_corrector, Toast.LENGTH_SHORT).show();
					break;
				default:
					break;

				}
			}
		});
		
		mColorList.show();
	}

	/**
	 * The canvas is redrawn only when the undo/redo manager reports that it applied an action.
	 */
	public void onRedo(View v) {
		if(currentCanvas.getUndoRedoManager().redo()) {
			currentCanvas.invalidate();
		} 
	}

	public void onUndo(View v) {
		if(currentCanvas.getUndoRedoManager().undo()) {
			currentCanvas.invalidate();
		} 
	}

	public void onShareDocument(View v) {	
		PopupMenu popup = new PopupMenu(this, v);
		popup.inflate(R.menu.share_menu);
		popup.setOnMenuItemClickListener(this);
		popup.show();
	}

	/**
	 * Runs on a worker thread. It renders the current page, copies the document's screenshot file
	 * to a fixed external-storage name, and sends it with an image/jpeg ACTION_SEND. Each share
	 * overwrites the previous copy. If no activity handles the intent, nothing is launched and
	 * only the progress dialog closes.
	 */
	public void onShareImage() {	
		final ProgressDialog mProgress = new ProgressDialog(this);
		mProgress.setIndeterminate(true);
		mProgress.show();

		new Thread(new Runnable() { 
			public void run() {
				currentCanvas.generateScreenShot(); // generate an image

				File screenshot = BiCDocumentManager.sharedDocumentManager().getScreenshotFile(currentDocument);

				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("image/jpeg");

				String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
				File file = new File(sdCard + "/mybicnote.jpg");

				try {
					BiCApplication.copy(screenshot, file);
					
					List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
					// The first app whose package or activity name contains "mail" gets the intent
					// pinned to it with the file attached. If none matches, the chooser opens
					// without an attached stream.
					if (!resInfo.isEmpty()){
						for (ResolveInfo info : resInfo) {
							if (info.activityInfo.packageName.toLowerCase().contains("mail") || 
									info.activityInfo.name.toLowerCase().contains("mail")){
								share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
								share.setPackage(info.activityInfo.packageName);
								break;
							}
						}
						startActivity(Intent.createChooser(share, getResources().getString(R.string.share)));
					}
					mProgress.dismiss();
				} catch (IOException e) {
					onShareError(mProgress, e);
				}
			}
		}).start();
	}

	public void onSharePDF() {
		final ProgressDialog mProgress = new ProgressDialog(this);
		mProgress.setIndeterminate(true);
		mProgress.show();

		new Thread(new Runnable() { 
			public void run() {

				String sdCard = Environment.getExternalStorageDirectory().getAbsolutePath();
				File file = new File(sdCard + "/mybicnote.pdf");

				// The PDF starts at the current canvas's pixel size; the Rectangle arguments are
				// lower-left x and y, upper-right x and y, and rotation 0.
				Rectangle pageSize = new Rectangle(0, 0, currentCanvas.getWidth(), currentCanvas.getHeight(), 0);

				Document document = new Document(pageSize);

				try {

					PdfWriter.getInstance(document, new FileOutputStream(file));
					document.open();

					document.setMargins(0f, 0f, 0f, 0f);

					// Each document page is rendered through the current canvas, encoded as PNG,
					// which ignores the quality value, and placed at the origin with zero margins.
					// Its bitmap is recycled once the bytes are in the PDF.
					for (int i = 0; i < currentDocument.getPages().size(); i++) {
						Bitmap bmp = currentCanvas.generateScreenShotForPage(i); // generate an image

						ByteArrayOutputStream stream = new ByteArrayOutputStream();
						bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
						byte[] byteArray = stream.toByteArray();
						document.newPage();

						document.setPageSize(new Rectangle(0,0,bmp.getWidth(),bmp.getHeight(),0));

						Image img = Image.getInstance(byteArray);
						img.setAbsolutePosition(0f, 0f);
						document.add(img);
						bmp.recycle();
					}

					// The file must be closed before it is shared, so the writer has finished it.
					document.close();

					Intent share = new Intent(android.content.Intent.ACTION_SEND);
					share.setType("application/pdf");

					List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
					if (!resInfo.isEmpty()){
						for (ResolveInfo info : resInfo) {
							if (info.activityInfo.packageName.toLowerCase().contains("mail") || 
									info.activityInfo.name.toLowerCase().contains("mail")){
								share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
								share.setPackage(info.activityInfo.packageName);
								break;
							}
						}
						startActivity(Intent.createChooser(share, getResources().getString(R.string.share)));
					}
					mProgress.dismiss();

				} catch (DocumentException de) {
					onShareError(mProgress, de);
				} catch (FileNotFoundException e) {
					onShareError(mProgress, e);
				} catch (MalformedURLException e) {
					onShareError(mProgress, e);
				} catch (IOException e) {
					onShareError(mProgress, e);
				}
			}
		}).start();
	}

	/**
	 * The share threads report a failure here: the progress dialog closes and the error shows, on
	 * the UI thread.
	 */
	private void onShareError(final ProgressDialog progress, final Exception e) {
		runOnUiThread(new Runnable() {
			public void run() {
				progress.dismiss();
				Toast.makeText(CanvasActivity.this, getResources().getString(R.string.share_error) + "\n" + e.getMessage(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	public void onShowHelp(View v) {
		// Any fragment already tagged "dialog" is removed first; EditTextDialog uses the same tag,
		// so only one of them is shown at a time. The back stack entry lets Back close the dialog.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		Fragment prev = getFragmentManager().findFragmentByTag("dialog");

		if (prev != null) {
			ft.remove(prev);
		}

		ft.addToBackStack(null);

		// The help dialog is told which hand the layout is for. onCreate calls this method with a
		// null view on first launch.
		SharedPreferences settings = getSharedPreferences("BiCApplicationSettings", Context.MODE_PRIVATE);
		boolean leftHanded = settings.getBoolean("leftHanded", false);

		CanvasHelpDialog newHelpDialog = new CanvasHelpDialog(leftHanded);			
		newHelpDialog.setCallingActivity(this);
		newHelpDialog.show(ft, "dialog");
	}

	/**
	 * Leaves through the same save-and-finish path as the Back key.
	 */
	public void onShowMyFiles(View v) {
		onBackPressed();
	}

	/**
	 * One handler serves the add-shape, paper, shape option and share menus. Add items record an
	 * AddAction on the current canvas's undo stack and clear any selection. Paper items change the
	 * document's paper type and redraw the background without an undo step. The
	 * color_switch_button item does nothing. The method always returns true, so each click counts
	 * as handled.
	 */
	@Override
	public boolean onMenuItemClick(MenuItem menuItem) {
		AddAction mAddAction = null;
		boolean clearObjectSelection = false;
		
		int itemId = menuItem.getItemId();

		// For a picture no AddAction is made here: the photo is added later in onActivityResult,
		// once the camera or gallery returns.
		if(itemId == R.id.add_shape_picture) {
			clearObjectSelection = true;
			final String[] items = {getResources().getString(R.string.picture_from_camera), getResources().getString(R.string.picture_from_gallery)};

			ArrayAdapter<String > adapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_item, items);

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(getResources().getString(R.string.choose_picture));
			builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int item) {
					if (item == 0) { 
						// Camera capture writes to a new tmp_<milliseconds>.jpg in external
						// storage. The URI is kept in the field so onActivityResult can read the
						// file, and a missing camera app only logs the exception.
						Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

						mImageCaptureUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));

						try {
							intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
							intent.putExtra("return-data", true);

							startActivityForResult(intent, REQUEST_PICK_FROM_CAMERA);
						}
						catch (ActivityNotFoundException e) {
							e.printStackTrace();
						}
					}
					else {
						// Gallery pick through a chooser for any image type; the chosen URI comes
						// back as the result intent's data.
						Intent intent = new Intent();
						intent.setType("image/*");
						intent.setAction(Intent.ACTION_GET_CONTENT);
						startActivityForResult(Intent.createChooser(intent, getResources().getString(R.string.complete_action_using)), REQUEST_PICK_FROM_FILE);
					}	
				}
			}); 

			builder.create().show();
		} else if(itemId == R.id.add_shape_text) {
			clearObjectSelection = true;
			// The new object goes to the centre of the current canvas on the scroll view's current
			// page. The undo step below takes the canvas's page instead, so both must name the
			// same page. A new text opens the text editor at once.
			mAddAction  = new AddAction(currentDocument.addText(getResources().getString(R.string.text_object_default), scrollView.getCurrentPage(), currentCanvas.getCenterX(), currentCanvas.getCenterY()));
			currentCanvas.invalidate();
			onEditText((Text)mAddAction.getDrawable());
		}  else if(itemId == R.id.add_shape_sticky_note) {
			clearObjectSelection = true;
			mAddAction = new AddAction(currentDocument.addNote(getResources().getString(R.string.text_object_default), scrollView.getCurrentPage(), currentCanvas.getCenterX(), currentCanvas.getCenterY()));
			currentCanvas.invalidate();
			onEditNote((Note)mAddAction.getDrawable());
		} else if(itemId == R.id.choose_plain_paper) {
			currentDocument.setDocumentPaperType(BiCDocumentPaperType.PLAIN);
			scrollView.refreshBackground();
		} else if(itemId == R.id.choose_lined_paper) {
			currentDocument.setDocumentPaperType(BiCDocumentPaperType.LINED);
			scrollView.refreshBackground();
		} else if(itemId == R.id.choose_graph_paper) {
			currentDocument.setDocumentPaperType(BiCDocumentPaperType.GRAPH);
			scrollView.refreshBackground();
		} else if(itemId == R.id.choose_art_paper) {
			currentDocument.setDocumentPaperType(BiCDocumentPaperType.ART);
			scrollView.refreshBackground();
		} else if(itemId == R.id.add_shape_line) {
			clearObjectSelection = true;
			mAddAction = new AddAction(currentDocument.addShape(Constants.SHAPE_TYPE_LINE, scrollView.getCurrentPage(), currentCanvas.getCenterX(), currentCanvas.getCenterY()));
			currentCanvas.invalidate();	
		} else if(itemId == R.id.add_shape_square) {
			clearObjectSelection = true;
			mAddAction = new AddAction(currentDocument.addShape(Constants.SHAPE_TYPE_SQUARE, scrollView.getCurrentPage(), currentCanvas.getCenterX(), currentCanvas.getCenterY()));
			currentCanvas.invalidate();
		} else if(itemId == R.id.add_shape_circle) {
			clearObjectSelection = true;
			mAddAction = new AddAction(currentDocument.addShape(Constants.SHAPE_TYPE_CIRCLE, scrollView.getCurrentPage(), currentCanvas.getCenterX(), currentCanvas.getCenterY()));
			currentCanvas.invalidate();
		} else if(itemId == R.id.add_shape_triangle) {
			clearObjectSelection = true;
			mAddAction = new AddAction(currentDocument.addShape(Constants.SHAPE_TYPE_TRIANGLE, scrollView.getCurrentPage(), currentCanvas.getCenterX(), currentCanvas.getCenterY()));
			currentCanvas.invalidate();
		} else if(itemId == R.id.add_shape_star) {
			clearObjectSelection = true;
			mAddAction = new AddAction(currentDocument.addShape(Constants.SHAPE_TYPE_STAR, scrollView.getCurrentPage(), currentCanvas.getCenterX(), currentCanvas.getCenterY()));
			currentCanvas.invalidate();
		} else if(itemId == R.id.add_shape_heart) {
			clearObjectSelection = true;
			mAddAction = new AddAction(currentDocument.addShape(Constants.SHAPE_TYPE_HEART, scrollView.getCurrentPage(), currentCanvas.getCenterX(), currentCanvas.getCenterY()));
			currentCanvas.invalidate();
		} else if(itemId == R.id.color_switch_button) {

		} else if(itemId == R.id.shape_option_stroke_color) {
			showShapeColorSelection(Constants.SHAPE_OPTION_STROKE_COLOR);
		} else if(itemId == R.id.shape_option_fill_color) {	
			showShapeColorSelection(Constants.SHAPE_OPTION_FILL_COLOR);		
		} else if(itemId == R.id.shape_option_stroke_width) {	
			showShapeStrokeWidthSelection();		
		} else if(itemId == R.id.share_image_option) {	
			onShareImage();		
		} else if(itemId == R.id.share_pdf_option) {	
			onSharePDF();		
		}

		// Only add items set mAddAction. The action is told its page so undo and redo know which
		// page's object list to change.
		if(mAddAction != null) {
			mAddAction.setmPage(currentDocument.getPages().get(currentCanvas.getCurrentPage()));
			currentCanvas.getUndoRedoManager().addAction(mAddAction);
		}
		
		// Clears the selection only for the add items, so a shape option or share choice keeps the
		// selected shape.
		if(currentCanvas.getObjectBeingEdited() != null) {
			if(clearObjectSelection) {
				((GenericDrawable)currentCanvas.getObjectBeingEdited()).setBeingEdited(false);
				currentCanvas.setObjectBeingEdited(null);	
			}
		}
						
		scrollView.invalidate();
		currentCanvas.invalidate(); 	

		return true;
	}

	/**
	 * Lists the stroke widths as ints in a popup anchored to the colour button. It is reached only
	 * from the shape options menu, which onColorSelected opens only when a GenericShape is being
	 * edited, so the casts below rely on that.
	 */
	private void showShapeStrokeWidthSelection() {
		final ListPopupWindow mStrokeList = new ListPopupWindow(this);
		final int[] strokes = getResources().getIntArray(R.array.stroke_widths);

		mStrokeList.setAdapter(new StrokeListArrayAdapter(this, strokes));
		mStrokeList.setAnchorView(findViewById(R.id.color_switch_button));
		mStrokeList.setModal(true);
		mStrokeList.setWidth(250);
		mStrokeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {

				// The properties are captured before and after the change so the action can
				// restore either state. It is added to the undo stack only when isEmpty reports
				// false.
				ShapePropertiesAction mAction = new ShapePropertiesAction((GenericDrawable)currentCanvas.getObjectBeingEdited());

				int strokeWidth = (Integer)adapterView.getItemAtPosition(position);
				
				mAction.addOldProperties((GenericShape)currentCanvas.getObjectBeingEdited());

				((GenericShape)currentCanvas.getObjectBeingEdited()).setStrokeWidth(strokeWidth);
				
				mAction.addNewProperties((GenericShape)currentCanvas.getObjectBeingEdited());
				
				if(!mAction.isEmpty()) {
					currentCanvas.getUndoRedoManager().addAction(mAction);
				}

				mStrokeList.dismiss();
				currentCanvas.invalidate();
			}
		});

		mStrokeList.show();
	}

	/**
	 * Same pattern as the stroke-width popup, but for colours. The type picks stroke or fill; any
	 * other type changes nothing, and the before and after snapshots are then taken of the
	 * unchanged shape.
	 */
	private void showShapeColorSelection(final int type) {
		final ListPopupWindow mColorList = new ListPopupWindow(this);
		String[] colors = getResources().getStringArray(R.array.shape_stroke_colors_array);

		mColorList.setWidth(250);
		mColorList.setAdapter(new ColorListArrayAdapter(this, colors));
		mColorList.setAnchorView(findViewById(R.id.color_switch_button));
		mColorList.setModal(true);

		mColorList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				
				ShapePropertiesAction mAction = new ShapePropertiesAction((GenericDrawable)currentCanvas.getObjectBeingEdited());

				// Colours come as strings from the shape colour array and are parsed to ints
				// before being set on the shape.
				int color = Color.parseColor((String)adapterView.getItemAtPosition(position));	

				mAction.addOldProperties((GenericShape)currentCanvas.getObjectBeingEdited());
				
				switch(type) {
				case Constants.SHAPE_OPTION_STROKE_COLOR:
					((GenericShape) currentCanvas.getObjectBeingEdited()).setStrokeColor(color);
					break;
				case Constants.SHAPE_OPTION_FILL_COLOR:
					((GenericShape) currentCanvas.getObjectBeingEdited()).setFillColor(color);
					break;
				}
				
				mAction.addNewProperties((GenericShape)currentCanvas.getObjectBeingEdited());
				
				if(!mAction.isEmpty()) {
					currentCanvas.getUndoRedoManager().addAction(mAction);
				}

				mColorList.dismiss();
				currentCanvas.invalidate();
			}
		});

		mColorList.show();	
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera output URI so a capture that completes after recreation can still find
		// its file.
		outState.putParcelable("imageCaptureUri", mImageCaptureUri);
		// A recreated activity reads the document back from its file.
		BiCDocumentManager.sharedDocumentManager().saveDrawableDocument(currentDocument);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A cancelled or failed pick adds nothing and does not redraw.
		if (resultCode != RESULT_OK) return;

		Uri mImageUri = null;
		String imagePath = "";
		
		AddAction mAddAction = null;
		
		// For a gallery pick, the path comes from the media store's data column, falling back to
		// the URI's own path. For a camera capture it comes from the URI saved before the capture.
		// The bitmap is added at the centre of the current canvas.
		if (requestCode == REQUEST_PICK_FROM_FILE) {
			mImageCaptureUri = intent.getData();

			mImageUri = mImageCaptureUri;

			String fp = getRealPathFromURI(mImageUri);
			if (fp == null) {
				fp = mImageUri.getPath();
			}

			imagePath = fp;

			Bitmap bitmap = null;

			// A null path skips adding, so no undo action is recorded.
			if (imagePath != null) {
				bitmap = BiCApplication.getBitmap(imagePath);
				mAddAction = new AddAction(currentDocument.addPhoto(bitmap, scrollView.getCurrentPage(), currentCanvas.getCenterX(), currentCanvas.getCenterY()));
			}

		} else if (requestCode == REQUEST_PICK_FROM_CAMERA) {
			mImageUri = mImageCaptureUri;

			imagePath = mImageUri.getPath();

			Bitmap bitmap = BiCApplication.getBitmap(imagePath);
			mAddAction = new AddAction(currentDocument.addPhoto(bitmap, scrollView.getCurrentPage(), currentCanvas.getCenterX(), currentCanvas.getCenterY()));
		}

		if(mAddAction != null) {
			// The page for the undo step is taken from the scroll view here, while the menu adds
			// take it from the canvas.
			mAddAction.setmPage(currentDocument.getPages().get(scrollView.getCurrentPage()));
			currentCanvas.getUndoRedoManager().addAction(mAddAction);
		}
		
		currentCanvas.invalidate();
	}

	private String getRealPathFromURI(Uri contentUri) {
		String res = null;
		// Only the media store's file path column is requested.
		String[] proj = { MediaStore.Images.Media.DATA };
		// managedQuery leaves the cursor's lifecycle to the activity, so it is not closed here. A
		// null or empty cursor, or one without the data column, yields a null path.
		Cursor cursor = managedQuery(contentUri, proj, null, null, null);
		if (cursor != null) {
			int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
			if (column_index >= 0 && cursor.moveToFirst()) {
				res = cursor.getString(column_index);
			}
		}
		return res;
	}

	/**
	 * The page is set on the action before the object is removed, so undo knows which page to put
	 * it back on. The action is pushed only after the document has changed.
	 */
	@Override
	public void onDeleteObject(Object object) {
		DeleteAction mAction = new DeleteAction((GenericDrawable)object);
		mAction.setmPage(currentDocument.getPages().get(currentCanvas.getCurrentPage()));
		currentDocument.deleteObject(object, currentCanvas.getCurrentPage());
		currentCanvas.getUndoRedoManager().addAction(mAction);
		currentCanvas.invalidate();
	}

	@Override
	public void onEditText(final Text t) {
		// Same fragment replacement as onShowHelp, under the shared "dialog" tag; the dialog gets
		// the Text to edit and this activity.
		FragmentTransaction ft = getFragmentManager().beginTransaction();
		Fragment prev = getFragmentManager().findFragmentByTag("dialog");

		if (prev != null) {
			ft.remove(prev);
		}

		ft.addToBackStack(null);
		EditTextDialog dialog = new EditTextDialog();
		dialog.setSourceText(t);
		dialog.setCallingActivity(this);
		dialog.show(ft, "dialog");
	}

	/**
	 * Edits a note in a multi-line field of at least ten lines, prefilled with its text. Cancel
	 * changes nothing.
	 */
	@Override
	public void onEditNote(final Note n) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle(R.string.edit_note_title);

		final EditText input = new EditText(this);
		input.setText(n.getText());
		input.setSingleLine(false);
		input.setMinLines(10);
		alert.setView(input);

		alert.setPositiveButton(R.string.save_button, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// The old text is read before setText replaces it, so the action holds both
				// values. Save records an undo step even when the text is unchanged.
				EditTextAction mAction = new EditTextAction(n);

				String value = input.getText().toString();

				mAction.setOldText(n.getText());
				mAction.setNewText(value);

				n.setText(value);

				currentCanvas.getUndoRedoManager().addAction(mAction);
				currentCanvas.invalidate();
			}
		});

		alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

			}
		});

		alert.show();
	}

	/**
	 * Looks the drawable up in the current page's object list with indexOf and writes that same
	 * reference back at its index. A drawable not in the list, giving -1, is ignored. onRedo does
	 * the same.
	 */
	@Override
	public void onUndo(GenericDrawable drawable) {
		int position = currentDocument.getPages().get(currentCanvas.getCurrentPage()).getObjects().indexOf(drawable);
		if(position > -1) {
			currentDocument.getPages().get(currentCanvas.getCurrentPage()).getObjects().set(position, drawable);
		}
	}

	@Override
	public void onRedo(GenericDrawable drawable) {
		int position = currentDocument.getPages().get(currentCanvas.getCurrentPage()).getObjects().indexOf(drawable);
		if(position > -1) {
			currentDocument.getPages().get(currentCanvas.getCurrentPage()).getObjects().set(position, drawable);
		}		
	}

	public int getCurrentPen() {
		return currentPen;
	}

	public String getCurrentPenColor() {
		return currentPenColor;
	}

	public boolean isPenSplayShowing() {
		return penSplayShowing;
	}
	
	/**
	 * Shows at most one binder on the current page's views; an unknown position hides both.
	 */
	public void showBinder(int position, int page) {
		switch (position) {
		case Constants.BINDER_POSITION_TOP:
			binderTop.setVisibility(View.VISIBLE);
			binderLeft.setVisibility(View.GONE);
			break;
		case Constants.BINDER_POSITION_LEFT:
			binderLeft.setVisibility(View.VISIBLE);
			binderTop.setVisibility(View.GONE);
			break;

		default:
			binderLeft.setVisibility(View.GONE);
			binderTop.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * An x strictly between 0 and 100 moves to the next page, and an x above 800 moves to the
	 * previous one; anything else keeps the page. For example, x = 50 on page 2 asks for page 3,
	 * and x = 900 on page 2 asks for page 1.
	 */
	public void switchPage(float x) {
		if(x > 0.0f && x < 100.0f) {
			scrollView.setCurrentPage(currentCanvas.getCurrentPage()+1);
		} else if(x > 800f) {
			scrollView.setCurrentPage(currentCanvas.getCurrentPage()-1);
		} 
	}

	public PageCanvas getCurrentCanvas() {
		return currentCanvas;
	}

	/**
	 * Clearing the new flag means the hint stays hidden once the document is saved and opened
	 * again, because onCreate shows it only for a new document.
	 */
	public void hideTapThePen() {
		tapThePen.setVisibility(View.GONE);
		currentDocument.setNew(false);
	}
}
