/*
 * Draws one page of a note document as three layers of objects over a paper background, and turns
 * touches into freehand strokes, tap dots and edits of a selected object. Every touch event goes
 * first to a rotate detector, then through onTouchEvent, which starts and extends strokes via
 * touch_start and touch_move, and then to a gesture detector whose listener selects, moves,
 * scales, deletes or opens the selected object. Touch points become page coordinates through the
 * inverse of the parent zoom view's matrix, so the parent activity and zoom view must be set
 * before touches arrive. Finished gestures go to an undo/redo manager as actions, and lastAction
 * carries a pending action from one event to the next.
 */
package com.solvetix.notetaker.app.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.components.drawables.FreehandStroke;
import com.solvetix.notetaker.app.components.drawables.GenericDrawable;
import com.solvetix.notetaker.app.components.drawables.GenericDrawableHandle;
import com.solvetix.notetaker.app.components.drawables.GenericRotateGestureDrawable;
import com.solvetix.notetaker.app.components.drawables.Note;
import com.solvetix.notetaker.app.components.drawables.Text;
import com.solvetix.notetaker.app.components.drawables.actions.AddAction;
import com.solvetix.notetaker.app.components.drawables.actions.MoveAction;
import com.solvetix.notetaker.app.components.drawables.actions.RotateAction;
import com.solvetix.notetaker.app.components.drawables.actions.ScaleAction;
import com.solvetix.notetaker.app.components.drawables.actions.UndoRedoCapable;
import com.solvetix.notetaker.app.components.drawables.actions.UndoRedoManager;
import com.solvetix.notetaker.app.listeners.OnDeleteObjectListener;
import com.solvetix.notetaker.app.listeners.OnEditNoteListener;
import com.solvetix.notetaker.app.listeners.OnEditTextListener;
import com.solvetix.notetaker.app.listeners.RotateGestureDetector;
import com.solvetix.notetaker.app.managers.BiCDocumentManager;
import com.solvetix.notetaker.app.models.Constants;
import com.solvetix.notetaker.app.models.DOM.BiCDocumentPaperType;
import com.solvetix.notetaker.app.views.CanvasActivity;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Of the zoom callbacks it implements, only onZoomEnded does anything: it stores the final zoom
 * level.
 */
public class PageCanvas extends FrameLayout implements ZoomView.ZoomViewListener {
	
	// drawables of the current page sorted into drawing layers
	List<GenericDrawable> topLayer; 
	// drawables of the current page sorted into drawing layers
	List<GenericDrawable> middleLayer; 
	// drawables of the current page sorted into drawing layers
	List<GenericDrawable> bottomLayer;

	// all drawables of the current page
	List<GenericDrawable> currentPageObjects;


	/**
	 * Minimum distance, in page units on either axis, before touch_move adds a curve segment. From
	 * (10,10), a move to (11,11.5) adds nothing, while a move to (12,10) adds one.
	 */
	private static final float TOUCH_TOLERANCE = 2;
	/**
	 * Last point added to the current stroke, in page coordinates; touch_move uses it as the
	 * control point of the next curve.
	 */
	private float strokeX;
	private float strokeY;

	// offscreen bitmap the page objects are drawn into for screenshots
	private Bitmap  mBitmap;
	/**
	 * Recreated over mBitmap on each screenshot.
	 */
	private Canvas  mCanvas;
	/**
	 * Stroke currently being drawn. It is set by touch_start or by a tap dot, and the up handler
	 * clears it, removing it from the document first if it stayed empty.
	 */
	private FreehandStroke mStroke;
	
	// the object currently selected for editing
	private Object objectBeingEdited = null;
	
	// this is to keep track of the current action to the undo redo
	// manager so it can undo the last action
	private UndoRedoCapable lastAction = null;
	
	/**
	 * Non-null only while the selected object is being dragged (set in onDown when the touch
	 * misses every handle). The handle stays NONE except during a scale, and onScroll uses the
	 * pair to choose between moving and scaling.
	 */
	private Point initialDragOffSet;
	private GenericDrawableHandle initialScaleHandle;
	
	// get width & height of the drawing area
	private int canvasWidth;
	/**
	 * Both are set in onSizeChanged; the edge test and the screenshot size depend on them.
	 */
	private int canvasHeight;
	
	// keeps track of the main window
	private CanvasActivity parentActivity;
	
	// keeps track of our gesture listeners
	private GestureDetector mGestureDetector;
	private ScaleGestureDetector mScaleGestureDetector;
    /**
     * Running angle for the rotate gesture, seeded in onRotateBegin with the angle the selected
     * object already had.
     */
    private float mRotationDegrees = 0.f;
    /**
     * True between onRotateBegin and onRotateEnd; isRotating exposes it.
     */
    private boolean mRotating = false;
    private RotateGestureDetector mRotateGestureDetector;
	/**
	 * Pending rotation; it is recorded only when the gesture ends with a changed angle.
	 */
	private RotateAction mRotateAction;
	/**
	 * Id of the pointer that draws while more than one finger is down, or -1 when none is tracked
	 * yet. The first multi-finger move picks it, and any pointer-up or up resets it.
	 */
	private int mCurrentPointerId = -1;
	/**
	 * Its matrix maps view touch points to page coordinates in transformZoomedPoint.
	 */
	private ZoomView parentZoomView;
	
	// keeps track of the current zoom level
	private float currentZoom;
	
	// listeners for editing and deleting objects
	private OnEditTextListener onEditTextListener;
	/**
	 * Called from onSingleTapConfirmed when a tap lands on the matching region of the selected
	 * object.
	 */
	private OnEditNoteListener onEditNoteListener;
	private OnDeleteObjectListener onDeleteObjectListener;
	
	// this keeps track of the undo redo action
	private UndoRedoManager undoRedoManager;
	
	// this keeps track of the current page
	private int currentPage;
	

    /**
     * Set by single-finger drawing moves and by onScroll. On the up event it tells the handler to
     * commit the pending lastAction to the undo history.
     */
    private boolean mIsScrolling = false;
	/**
	 * True from a down until the first move. If it is still true at the up event, the touch was a
	 * tap, and a dot stroke is added there.
	 */
	private boolean sameTouchPoint = false;
	
	
	/**
	 * Both constructors route through init, so views built in code and from layout get the same
	 * setup.
	 */
	public PageCanvas(Context context) {
		super(context);
		init(context);
	}

	/**
	 * Used when the view is inflated from a layout.
	 */
	public PageCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	/*
	 * zoom view is basically what the canvas is built on top of,
	 * its matrix is used to map touch points onto the page
	 */
	public ZoomView getParentZoomView() {
		return this.parentZoomView;
	}
	
	public void setParentZoomView(ZoomView parentZoomView) {
		this.parentZoomView = parentZoomView;	
	}
	
	public UndoRedoManager getUndoRedoManager() {
		return this.undoRedoManager;
	}
	
	public void setUndoRedoManager(UndoRedoManager undoRedoManager) {
		this.undoRedoManager = undoRedoManager;
	}
	
	public int getCurrentPage() {
		return this.currentPage;
	}
	
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	
	/**
	 * Gives the view a fresh undo history and a zoom of 1, and wires the gesture detectors that
	 * onTouchEvent feeds.
	 */
	private void init(Context context) {
		setDrawingCacheEnabled(true);
		setFocusable(true);
		
		// NONE means no scale is in progress.
		initialScaleHandle = GenericDrawableHandle.NONE;
		undoRedoManager = new UndoRedoManager();
		currentZoom = 1.0f;
		
		// The listener gets this view through setParent because its callbacks call back into the
		// canvas.
		PageCanvasGestureListener listener = new PageCanvasGestureListener();
		listener.setParent(this);
		mGestureDetector = new GestureDetector(getContext(), listener);
        mRotateGestureDetector = new RotateGestureDetector(getContext(), new RotateListener());
	}

	/**
	 * The offscreen bitmap is replaced on every size change so screenshots match the current view
	 * size.
	 */
	@Override
	protected void onSizeChanged (int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		canvasWidth = w;
		canvasHeight = h;
		
		// offscreen bitmap matching the new view size
		mBitmap = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
	}


	// renders the background and the objects of the given page into a bitmap
	public Bitmap generateScreenShotForPage(int page) { 
		// The background must be a BitmapDrawable (refreshBackground sets one), and the view must
		// already have a size. The paper is stretched to the view size and becomes the base of the
		// image.
		Bitmap  screenshotBitmap =  Bitmap.createScaledBitmap(((BitmapDrawable) this.getBackground()).getBitmap(), this.canvasWidth, this.canvasHeight, true);
		Canvas screenshotCanvas = new Canvas(screenshotBitmap);
		// mBitmap is cleared to transparent before drawing so that objects from an earlier
		// screenshot do not remain in it.
		mCanvas = new Canvas(mBitmap);
		
		mCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		
		// The objects come from the document by page index rather than from currentPageObjects, so
		// any page can be captured, not just the current one.
		List<GenericDrawable> objects = this.getParentActivity().getCurrentDocument().getPages().get(page).getObjects();
		
		List<GenericDrawable> screenshotBottomLayer = new ArrayList<GenericDrawable>();
		List<GenericDrawable> screenshotMiddleLayer = new ArrayList<GenericDrawable>();
		List<GenericDrawable> screenshotTopLayer = new ArrayList<GenericDrawable>();
		
		for (GenericDrawable pObject : objects) {
			
			// The selected object is left out. Unlike dispatchDraw, nothing draws it afterwards,
			// so it is absent from the image.
			if ((pObject instanceof GenericDrawable) && (pObject != objectBeingEdited)) {
				// Strokes go to the bottom, notes to the top and every other object to the middle,
				// as in computeLayers.
				if (pObject instanceof FreehandStroke) {
					screenshotBottomLayer.add(pObject);
				} else if (pObject instanceof Note) {
					screenshotTopLayer.add(pObject);
				} else {
					screenshotMiddleLayer.add(pObject);
				}
			}
		}
		
		for (GenericDrawable pObject : screenshotBottomLayer) {
			pObject.draw(mCanvas);
		}
		
		for (GenericDrawable pObject : screenshotMiddleLayer) {
			pObject.draw(mCanvas);
		}	
		
		for (GenericDrawable pObject : screenshotTopLayer) {
			pObject.draw(mCanvas);
		}	
		
		// Lays the transparent object layer over the scaled paper.
		screenshotCanvas.drawBitmap(mBitmap, 0, 0, null);
		
		return screenshotBitmap;		
	}
	
	/**
	 * Writes the current page as a PNG to the document's screenshot file. Failures are only
	 * logged, and the bitmap is recycled afterwards, so it cannot be used again.
	 */
	public void generateScreenShot() {
		Bitmap b = this.generateScreenShotForPage(this.getCurrentPage());
		try {
			FileOutputStream out = new FileOutputStream(BiCDocumentManager
							.sharedDocumentManager()
							.getScreenshotFile(this.getParentActivity().getCurrentDocument()));
			// PNG is lossless, so the quality value of 100 has no effect.
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (Exception e) {
			Log.e("Error--------->",e.toString());
		}		
		
		b.recycle();
	}
	
	public CanvasActivity getParentActivity() {
		return parentActivity;
	}

	public void setParentActivity(CanvasActivity pParentActivity) {
		this.parentActivity = pParentActivity;
	}

	/**
	 * The first switch handles drawing before gesture detection. The second switch runs only when
	 * the gesture detector does not consume the event, and it ends strokes and commits pending
	 * actions.
	 */
	public boolean onTouchEvent(MotionEvent event) {
        // The rotate detector sees every event, whatever the other handlers do with it.
        mRotateGestureDetector.onTouchEvent(event);
	
		// the masked action of this event
		final int action = event.getActionMasked();
		
		switch (action) {
		case MotionEvent.ACTION_DOWN: //Action for single pointer
		case MotionEvent.ACTION_POINTER_DOWN: //Action for second or subsequent id
			// While the pen splay is showing, no stroke is started, but the down still counts as a
			// possible tap.
			if (!this.getParentActivity().isPenSplayShowing()) {
				touch_start(event.getX(), event.getY());
			}
			sameTouchPoint = true;
			break;
		case MotionEvent.ACTION_MOVE: 
			sameTouchPoint = false;
			// With several fingers down, one pointer draws. The first such move picks the last
			// pointer, for example index 1 when two fingers are down, and starts a new stroke
			// there; later moves extend it.
			if (event.getPointerCount()>1) {
				if (mCurrentPointerId > -1) {
					final int pointerIndex = event.findPointerIndex(mCurrentPointerId);
					final float x = event.getX(pointerIndex);
					final float y = event.getY(pointerIndex);

					touch_move(x, y);
				} else {
					mCurrentPointerId = event.getPointerId(event.getPointerCount()-1);
					final int pointerIndex = event.findPointerIndex(mCurrentPointerId);
					touch_start(event.getX(pointerIndex), event.getY(pointerIndex));
				}
			} else {
				// A single finger draws only when nothing is selected and the pen splay is hidden;
				// when an object is selected, onScroll handles the drag instead.
				if ((this.objectBeingEdited == null) && (!this.getParentActivity().isPenSplayShowing())) {
					mIsScrolling = true;
					touch_move(event.getX(), event.getY());
				}
			}
            invalidate();
			break;
		
		}
		
		// When the detector reports the event handled, the stroke ending and action committing
		// below are skipped for that event.
		if (mGestureDetector.onTouchEvent(event)) {
			return true;
		}

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			break;
		
		case MotionEvent.ACTION_POINTER_UP:
		
			// After a pointer-up, clearing the id lets the next multi-finger move choose a drawing
			// pointer again.
			if (event.getPointerCount() > 1) {
				mCurrentPointerId = -1;
			}
			// falls through
		
		case MotionEvent.ACTION_UP:
			// We're done with this stroke
			mCurrentPointerId = -1;

			// A stroke that never moved past TOUCH_TOLERANCE has no path, so it is removed from
			// the document instead of being kept.
			if (mStroke != null) {
				if (mStroke.isEmpty()) {
					getParentActivity().getCurrentDocument().removeFreeHandStroke(mStroke, currentPage);
				}
				mStroke = null;
			}
			
			initialDragOffSet = null;
			initialScaleHandle = GenericDrawableHandle.NONE;
			// After a drag, the pending action is committed: a stroke's AddAction, or the
			// MoveAction or ScaleAction that onDown prepared.
			if (mIsScrolling) {
				mIsScrolling = false;
				if ((lastAction != null) && (lastAction instanceof UndoRedoCapable)) {
					undoRedoManager.addAction(lastAction);
					lastAction = null;
				}
			}
			
			// A tap with nothing selected draws a dot: a new stroke holding one circle at the
			// mapped point, recorded in the history at once.
			if ((sameTouchPoint) && (this.objectBeingEdited == null) && (!this.getParentActivity().isPenSplayShowing())) {
				float[] pts = transformZoomedPoint(event.getX(), event.getY());
		
				// add a stroke to the current doc
				mStroke = (FreehandStroke) this.getParentActivity().getCurrentDocument().addFreehandStroke(this.getParentActivity().getCurrentPen(), this.getParentActivity().getCurrentPenColor(), this.currentPage);
				lastAction = new AddAction(mStroke);
				((AddAction) this.lastAction).setmPage(this.getParentActivity().getCurrentDocument().getPages().get(this.currentPage));
				mStroke.moveTo(pts[0], pts[1]);
				mStroke.addCircle(pts[0], pts[1]);
		
				getUndoRedoManager().addAction(this.lastAction);
				this.lastAction = null;
				invalidate();
			}
			sameTouchPoint = false;
			break;
		}
		return false;
	}
	
	/**
	 * Rebuilds the layer lists from the current page on every call. The selected object is left
	 * out so that dispatchDraw can paint it above all layers.
	 */
	public void computeLayers()  {
		this.currentPageObjects = this.getParentActivity().getCurrentDocument().getPages().get(this.getCurrentPage()).getObjects();

		this.bottomLayer = new ArrayList<GenericDrawable>();
		this.middleLayer = new ArrayList<GenericDrawable>();
		this.topLayer = new ArrayList<GenericDrawable>();

		for (GenericDrawable pObject : currentPageObjects) {
			
			if ((pObject instanceof GenericDrawable) && (pObject != objectBeingEdited)) {
				if (pObject instanceof FreehandStroke) {
					bottomLayer.add(pObject);
				} else if (pObject instanceof Note) {
					topLayer.add(pObject);
				} else {
					middleLayer.add(pObject);
				}
			}
		}		
	}
	
	/**
	 * Child views draw first, then the page objects over them. Layers are recomputed every frame,
	 * so changes to the document show on the next invalidate.
	 */
	protected void dispatchDraw(Canvas canvas) {
		
		super.dispatchDraw(canvas);
		// Matched by the restore at the end.
		canvas.save();

		computeLayers();
        
		for (GenericDrawable pObject : bottomLayer) {
			pObject.draw(canvas);
		}
		
		for (GenericDrawable pObject : middleLayer) {
			pObject.draw(canvas);
		}
		
		for (GenericDrawable pObject : topLayer) {
			pObject.draw(canvas);
		}
		
		// draw the object being edited above all layers
		if (this.objectBeingEdited != null) {
			((GenericDrawable) this.objectBeingEdited).draw(canvas);	
		}

        canvas.restore();
	}
	
	public void setOnDeleteObjectListener(OnDeleteObjectListener listener) {
		this.onDeleteObjectListener = listener;
	}
	
	public void setOnEditTextListener(OnEditTextListener listener) {
		this.onEditTextListener = listener;
	}
	
	public void setOnEditNoteListener(OnEditNoteListener listener) {
		this.onEditNoteListener = listener;
	}
	
	/**
	 * Clears the undo history before the background is reloaded, so actions from another page
	 * cannot be undone here.
	 */
	public void onActivate() {
		//Reset Undo / Redo
		undoRedoManager.reset();
		
		//refresh Background
		refreshBackground();
	}
	
	/**
	 * Each paper type gets its own background bitmap and binder position; an unknown type falls
	 * back to plain paper with no binder.
	 */
	public void refreshBackground() {
		final BitmapDrawable bgPaper;

		switch (getParentActivity().getCurrentDocument().getDocument().getDocumentPaperType()) {
		case BiCDocumentPaperType.PLAIN:
			bgPaper = ((BitmapDrawable) getResources().getDrawable(R.drawable.plain_bg_drawable));
			getParentActivity().showBinder(Constants.BINDER_POSITION_NONE, getCurrentPage());
			break;
		case BiCDocumentPaperType.LINED:
			bgPaper = ((BitmapDrawable) getResources().getDrawable(R.drawable.lined_bg_drawable));
			getParentActivity().showBinder(Constants.BINDER_POSITION_LEFT, getCurrentPage());
			break;
		case BiCDocumentPaperType.GRAPH:
			bgPaper = ((BitmapDrawable) getResources().getDrawable(R.drawable.graph_bg_drawable));
			getParentActivity().showBinder(Constants.BINDER_POSITION_NONE, getCurrentPage());
			break;
		case BiCDocumentPaperType.ART:
			bgPaper = ((BitmapDrawable) getResources().getDrawable(R.drawable.art_bg_drawable));
			getParentActivity().showBinder(Constants.BINDER_POSITION_TOP, getCurrentPage());
			break;
		default:
			bgPaper = ((BitmapDrawable) getResources().getDrawable(R.drawable.plain_bg_drawable));
			getParentActivity().showBinder(Constants.BINDER_POSITION_NONE, getCurrentPage());
			break;
		}

		// generateScreenShotForPage later casts this background to BitmapDrawable.
		setBackgroundDrawable(bgPaper);
		invalidate();
	}
	
	public Object getObjectBeingEdited() {
		return this.objectBeingEdited;
	}

	@Override
	public void onZoomStarted(float zoom, float centerX, float centerY) {
	}

	@Override
	public void onZooming(float zoom, float centerX, float centerY) {
	}

	@Override
	public void onZoomEnded(float zoom, float centerX, float centerY) {
		currentZoom = zoom;
	}
	
	public void setObjectBeingEdited(Object pObject) {
		objectBeingEdited = pObject;
	}
	
	
	/**
	 * Maps a view point to page coordinates through the inverse zoom matrix. If the zoom matrix
	 * scales by 2, a touch at (200,100) maps to (100,50).
	 */
	private float[] transformZoomedPoint(float x, float y) {
		float[] pts = {x, y};
		Matrix m = new Matrix();
		this.getParentZoomView().getMatrix().invert(m);
		m.mapPoints(pts);	
		return pts;
	}
	

	
	/**
	 * Starts a stroke only on the current canvas and outside the edge strips.
	 */
	private void touch_start(float x, float y) {
		// don't create a drawable near the transparent edges
		// or if this is not the current canvas
		if (!this.isTouchWithinTransparentBounds(x, y))  {
			if (isCurrentCanvas()) {
				
				// A stroke still waiting in lastAction is committed first, so it keeps its place
				// in the history when a new stroke starts. Other pending action types are left in
				// place.
				if ((lastAction != null) && (lastAction instanceof UndoRedoCapable)) {
					if ((lastAction instanceof AddAction) && (((AddAction) lastAction).getDrawable() instanceof FreehandStroke)) {
						undoRedoManager.addAction(lastAction);
						lastAction = null;
					}
				}
				
				final float[] p = this.transformZoomedPoint(x,y); 
				final float pX = p[0];
				final float pY = p[1];
		
				// add a stroke to the current doc
				mStroke = (FreehandStroke) this.getParentActivity().getCurrentDocument().addFreehandStroke(this.getParentActivity().getCurrentPen(), this.getParentActivity().getCurrentPenColor(), currentPage);
				lastAction = new AddAction(mStroke);
				((AddAction) lastAction).setmPage(this.getParentActivity().getCurrentDocument().getPages().get(currentPage));
				mStroke.moveTo(pX, pY);
		
				strokeX = pX;
				strokeY = pY;
			}
		}
		
	}

    /**
     * Uses view coordinates before the zoom mapping and ignores y. With a width of 800, any x of 5
     * or less, or 795 or more, counts as the edge.
     */
    private boolean isTouchWithinTransparentBounds(float x, float y) {
        if (x <= 5 || x >= canvasWidth-5) {
            return true;
        } else {
            return false;
        }
    }

	/**
	 * The activity may show several canvases, and only its current one reacts to drawing.
	 */
	private boolean isCurrentCanvas() {
		return (this.getParentActivity().getCurrentCanvas() == this);
	}
	
	
	
	/**
	 * Smooths the stroke with quadratic curves: the previous point is the control point and the
	 * midpoint is the end. From (10,10), a move to (20,14) gives dx 10, which is at least 2, so
	 * the curve ends at (15,12) and (20,14) is stored.
	 */
	private void touch_move(float x, float y) {
        if (!this.isTouchWithinTransparentBounds(x,y)) {
            if (isCurrentCanvas()) {
                final float[] p = this.transformZoomedPoint(x, y);
                final float pX = p[0];
                final float pY = p[1];

                final float dx = Math.abs(pX - strokeX);
                final float dy = Math.abs(pY - strokeY);

                if (((dx >= TOUCH_TOLERANCE) || (dy >= TOUCH_TOLERANCE)) && (mStroke != null)) {

                    mStroke.quadTo(strokeX, strokeY, (strokeX + pX)/2, (strokeY + pY)/2);
                    strokeX = pX;
                    strokeY = pY;

                }
            }
        }
	}
	
	// when the user clicks on the canvas
	class PageCanvasGestureListener extends GestureDetector.SimpleOnGestureListener {
		
		/**
		 * Same instance as the enclosing canvas; the callbacks use both this reference and the
		 * outer fields directly.
		 */
		PageCanvas pageCanvas;
		
		public void setParent(PageCanvas pCanvas) {
			pageCanvas = pCanvas;
		}
		

		/**
		 * Always returns true so the detector keeps tracking the gesture. With an object selected,
		 * it prepares a scale action when a handle is hit and a move action otherwise, storing the
		 * start point truncated to int.
		 */
		public boolean onDown(MotionEvent e) {
			pageCanvas.getParentActivity().hideTapThePen();
			final float[] pts = transformZoomedPoint(e.getX(), e.getY());
			
			// touching the selected object starts a scale (on a handle) or a move
			if (objectBeingEdited != null) {
				if (((GenericDrawable) objectBeingEdited).isWithinHandleRegion(pts[0], pts[1])) {
					initialScaleHandle = ((GenericDrawable) objectBeingEdited).getHandleWithinRegion(pts[0], pts[1]);
					
					ScaleAction scaleAction = new ScaleAction((GenericDrawable) objectBeingEdited);
					scaleAction.setOldX((int) pts[0]);
					scaleAction.setOldY((int) pts[1]);
					scaleAction.setHandle(initialScaleHandle);
					lastAction = scaleAction;	
					
				} else {
				
					initialDragOffSet = ((GenericDrawable) objectBeingEdited).calculateOffSet(pts[0], pts[1]);
					MoveAction moveAction = new MoveAction((GenericDrawable) objectBeingEdited);
					moveAction.setOldX((int) pts[0]);
					moveAction.setOldY((int) pts[1]);
					moveAction.setOffset(initialDragOffSet);
					lastAction = moveAction;
				}
			}

			
			pageCanvas.invalidate();
			return true;
		}
		
		// selecting an object to be edited
		public void onLongPress(MotionEvent e) {
			// Searches the page list from the last object to the first, so the later-added object
			// wins where several overlap.
			final float[] pts = pageCanvas.transformZoomedPoint(e.getX(), e.getY());
			List<GenericDrawable> objects = pageCanvas.getParentActivity().getCurrentDocument().getPages().get(getCurrentPage()).getObjects();

			for (int i = objects.size(); i > 0; i--) {
				final Object pObject = objects.get(i-1);
				
				if (pObject instanceof GenericDrawable) {
					final GenericDrawable p = (GenericDrawable) pObject; 

				
					if (p.isWithinClickRegion(pts[0], pts[1])) {
						if (!p.isBeingEdited()) {
							if (objectBeingEdited != null) {
								((GenericDrawable) objectBeingEdited).setBeingEdited(false);
								objectBeingEdited = null;
							}
							p.setBeingEdited(true);
							objectBeingEdited = p;
							pageCanvas.invalidate();
						}
						// The color selection is refreshed even when the hit object was already
						// selected.
						pageCanvas.getParentActivity().updateColorSelection();
						break;
					}
				}
			}			
		}
		
		// a tap on a selected object deletes, edits or deselects it;
		// otherwise it switches page (the lift of the tap has drawn the point)
		public boolean onSingleTapConfirmed(MotionEvent e) {
			
			// The checks run in a fixed order: delete region, then the edit region of a text or
			// note, then a tap outside the object, which deselects it. A tap inside the object but
			// on no special region keeps it selected.
			final float[] pts = pageCanvas.transformZoomedPoint(e.getX(), e.getY());
			
			if (objectBeingEdited != null) {
				if (objectBeingEdited instanceof GenericDrawable) {
					if (((GenericDrawable) objectBeingEdited).isWithinDeleteRegion(pts[0],pts[1])) {
						((GenericDrawable) objectBeingEdited).setBeingEdited(false);
						pageCanvas.onDeleteObjectListener.onDeleteObject(objectBeingEdited);
						objectBeingEdited = null;
					} else if ((objectBeingEdited instanceof Text) && (((Text) objectBeingEdited).isWithinEditRegion(pts[0],pts[1]))) {
						pageCanvas.onEditTextListener.onEditText((Text) objectBeingEdited);							
					} else if ((objectBeingEdited instanceof Note) && (((Note) objectBeingEdited).isWithinEditRegion(pts[0],pts[1]))) {
						pageCanvas.onEditNoteListener.onEditNote((Note) objectBeingEdited);								
					} else if (!((GenericDrawable) objectBeingEdited).isWithinClickRegion(pts[0], pts[1])) {
						((GenericDrawable) objectBeingEdited).setBeingEdited(false);
						objectBeingEdited = null;
					}
				}
			} else {

				if (!isCurrentCanvas()) {
					// Passes the mapped x so the activity can decide which page to switch to.
					getParentActivity().switchPage(pts[0]);
					return true;
				}
			}
			pageCanvas.invalidate();
			return true;
		}
		
		// a double tap selects like a long press
		public boolean onDoubleTap(MotionEvent e) {
			onLongPress(e);
			return true;
		}
		
		/**
		 * Moves the selected object when a drag offset exists and no handle is active, and scales
		 * it when a handle is active. The newest point goes into the pending action, which the up
		 * handler commits.
		 */
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			float[] pts = pageCanvas.transformZoomedPoint(e2.getX(), e2.getY());

			mIsScrolling = true;
			// only move objects if you're already editing it
			if ((initialDragOffSet != null) && (initialScaleHandle == GenericDrawableHandle.NONE) && (((GenericDrawable) objectBeingEdited).isBeingEdited())) {
				((GenericDrawable) objectBeingEdited).moveBy(pts[0], pts[1], initialDragOffSet.x, initialDragOffSet.y);

				if ((lastAction != null) && (lastAction instanceof MoveAction)) {
					((MoveAction) lastAction).setNewX((int) pts[0]);
					((MoveAction) lastAction).setNewY((int) pts[1]);
				}
			} else if (((initialDragOffSet == null) && (initialScaleHandle != GenericDrawableHandle.NONE)) && (((GenericDrawable) objectBeingEdited).isBeingEdited())) {
				((GenericDrawable) objectBeingEdited).scaleBy(pts[0], pts[1], initialScaleHandle);
				if ((lastAction != null) && (lastAction instanceof ScaleAction)) {
					((ScaleAction) lastAction).setNewX((int) pts[0]);
					((ScaleAction) lastAction).setNewY((int) pts[1]);
				}
			}
			
			pageCanvas.invalidate();
			
			return true;
		}
	}
	
	/**
	 * A RotateAction is kept only for objects that are GenericRotateGestureDrawable, and
	 * onRotateEnd records it only when the angle actually changed.
	 */
	private class RotateListener extends RotateGestureDetector.SimpleOnRotateGestureListener {
		public boolean onRotateBegin(RotateGestureDetector detector) {
			mRotating = true;
			if ((objectBeingEdited != null) && (objectBeingEdited instanceof GenericRotateGestureDrawable)) {
				mRotateAction = new RotateAction((GenericDrawable) objectBeingEdited);
				mRotateAction.setOldRotationDegrees(((GenericRotateGestureDrawable) objectBeingEdited).getRotationDegrees());
				mRotationDegrees = mRotateAction.getOldRotationDegrees();
			}
			return true;
		}
	
		public void onRotateEnd(RotateGestureDetector detector) {
			mRotating = false;

			if ((mRotateAction != null) && (objectBeingEdited instanceof GenericRotateGestureDrawable)) {
				mRotateAction.setNewRotationDegrees(((GenericRotateGestureDrawable) objectBeingEdited).getRotationDegrees());
				if (!mRotateAction.isEmpty()) {
					undoRedoManager.addAction(mRotateAction);
				}
				mRotateAction = null;
			}
	
		}
	
		public boolean onRotate(RotateGestureDetector detector) {
			// Negated deltas accumulate from the angle the object had when the gesture began, and
			// rotateBy receives this running total rather than the latest delta.
			mRotationDegrees -= detector.getRotationDegreesDelta();
			if (mRotating && (objectBeingEdited != null) && (objectBeingEdited instanceof GenericDrawable)) {
				((GenericDrawable) objectBeingEdited).rotateBy(mRotationDegrees);
				invalidate();
			}
			return true;
		}
	}
	
	public boolean isRotating() {
		return mRotating;
	}

    /**
     * Half the view size in pixels, using integer division: a width of 801 gives 400.
     */
    public int getCenterX() {
        return getWidth()/2;
    }

    public int getCenterY() {
        return getHeight()/2;
    }
	
}
