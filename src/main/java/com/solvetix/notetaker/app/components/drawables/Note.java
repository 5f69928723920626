/*
 * Draws a sticky-note background bitmap with word-wrapped text at a stored position and rotation.
 * While the note is being edited, it also draws a selection frame, four corner markers, a delete
 * icon and an edit icon. The handle rectangles are rebuilt only inside draw, so the delete and
 * edit hit tests can match only after at least one draw with editing on. Dragging is a two-step
 * protocol: calculateOffSet records where the finger sits inside the note, then moveBy is called
 * with that offset for each move event. Scaling and corner-handle dragging are deliberately inert
 * for notes.
 */
package com.solvetix.notetaker.app.components.drawables;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.solvetix.notetaker.app.BiCApplication;
import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.models.Constants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class Note implements GenericDrawable {

	/**
	 * Text, rotation, top and left are the only fields marked for Gson; bitmaps, paints, layout
	 * and handles are rebuilt by init instead of being persisted.
	 */
	@Expose
    @Since(1.0)
	private String text;

    private BitmapDrawable drDelete;
    private BitmapDrawable drEdit;
    private BitmapDrawable object;
    /**
     * These stay null until computeHandles runs during an editing draw; the region checks test for
     * null before use.
     */
    private Rect handleTopLeft, handleBottomLeft, handleBottomRight, handleTopRight;
    private Rect handleDelete, handleEdit, handleSurround;
    Paint mHandlePaint, mSurroundPaint;

    @Expose
    @Since(1.0)
    private float mRotationDegrees;

    public float getmRotationDegrees() {
        return mRotationDegrees;
    }

    public void setmRotationDegrees(float mRotationDegrees) {
        this.mRotationDegrees = mRotationDegrees;
    }

    private boolean beingEdited;

	private TextPaint tp;
	private StaticLayout sl;

    @Expose
    @Since(1.0)
    private int top;

    @Expose
    @Since(1.0)
    private int left;

	public Note(String textToSet, int canvasCenterX, int canvasCenterY) {
		init(textToSet,canvasCenterX,canvasCenterY);
	}
	
	/**
	 * Gson uses a no-arg constructor when one exists, so init first loads the bitmaps and paints
	 * for an empty note at 0,0, and Gson then overwrites the exposed text, position and rotation
	 * fields.
	 */
	public Note(){
        init("",0,0);
	}

	public void init(String textToSet, int canvasCenterX, int canvasCenterY){

		//Initialize Bitmap
		object = (BitmapDrawable) BiCApplication.getDrawableFromResource(R.drawable.sticky_note_bg);

		//set the bitmap to the center of the canvas
		this.left = canvasCenterX - object.getBitmap().getWidth()/2;
		// Centres the bitmap on the given point; for a centre of (540, 960) and a 400x300 bitmap,
		// left becomes 340 and top 810.
		this.top = canvasCenterY - object.getBitmap().getHeight()/2;

		// The bounds keep right and bottom as the bitmap width and height, not as edge
		// coordinates; every later read of getBounds().right and bottom treats them as sizes.
		object.setBounds(left, top, object.getBitmap().getWidth(), object.getBitmap().getHeight());

        //Initialization must always set editing to false.
        setBeingEdited(false);

		// Text styling is set once here, and setText only swaps the string, so size and typeface
		// are the same for every note.
		tp = new TextPaint(); 
		tp.setTextSize(Constants.NOTE_TEXT_DEFAULT_SIZE);
		tp.setAntiAlias(true);
		tp.setTypeface(Constants.NOTE_TYPEFACE_DEFAULT);  
        setText(textToSet);

        //Initialize Bitmaps for handles
        drDelete = (BitmapDrawable) BiCApplication.getDrawableFromResource(R.drawable.item_delete);
        drEdit = (BitmapDrawable) BiCApplication.getDrawableFromResource(R.drawable.item_edit);

        mHandlePaint = BiCApplication.getHandlePaint();
        mSurroundPaint = BiCApplication.getSurroundPaint();
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();
        // The pivot is the bitmap centre, so the note turns in place rather than around the canvas
        // origin.
        canvas.rotate(mRotationDegrees,left + object.getBitmap().getWidth()/2,top + object.getBitmap().getHeight()/2);
        canvas.drawBitmap(object.getBitmap(), left, top, null);
        canvas.translate(left + Constants.DEFAULT_NOTE_TEXT_OFFSET_LEFT, top + Constants.DEFAULT_NOTE_TEXT_OFFSET_TOP);
        // The layout is rebuilt on every draw, so a text change shows up on the next frame; the
        // wrap width is the bitmap width minus the right text inset.
        sl = new StaticLayout(text,tp, object.getBounds().right - Constants.DEFAULT_NOTE_TEXT_OFFSET_RIGHT, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        sl.draw(canvas);

        // Restoring before the editing overlay means the frame and icons are drawn axis-aligned,
        // not rotated with the note.
        canvas.restore();

        // This is the only caller of computeHandles here, so the handle rectangles follow each
        // moveBy only once the note is redrawn.
        if(isBeingEdited()) {
            //Recalculate handles always
            computeHandles();
            // draw selection rectangle
            canvas.drawRect(handleSurround, mSurroundPaint);
            // draw handles
            canvas.drawRect(handleTopLeft, mHandlePaint);
            canvas.drawRect(handleBottomLeft, mHandlePaint);
            canvas.drawRect(handleBottomRight, mHandlePaint);
            canvas.drawRect(handleTopRight, mHandlePaint);
            // draw delete handle
            drDelete.setBounds(handleDelete);
            canvas.drawBitmap(drDelete.getBitmap(), drDelete.getBounds().left, drDelete.getBounds().top, null);
            // draw edit handle
            drEdit.setBounds(handleEdit);
            canvas.drawBitmap(drEdit.getBitmap(), drEdit.getBounds().left, drEdit.getBounds().top, null);
        }

	}

    @Override
    public void computeHandles() {
        // These are sizes because init stored the width and height in the right and bottom fields.
        int width = object.getBounds().right;
        int height = object.getBounds().bottom;

        // create the touch handles (these are located at the corners of the selection rect)
        handleTopLeft = BiCApplication.getDrawableHandle();
        handleTopRight = BiCApplication.getDrawableHandle();
        handleBottomLeft = BiCApplication.getDrawableHandle();
        handleBottomRight = BiCApplication.getDrawableHandle();

        // position the touch handles at the corners of the selection rectangle
        handleTopLeft.offsetTo(left - 20,
                top - 20);

        // Each corner marker is offset 20 pixels outward from the note's unrotated corner.
        handleTopRight.offsetTo(left + width + 20,
                top - 20);

        handleBottomLeft.offsetTo(left - 20,
                top + height + 20);

        handleBottomRight.offsetTo(left + width + 20,
                top + height + 20);

        //get another handle to surround the image
        handleSurround = BiCApplication.getSurroundHandle(handleTopLeft,handleBottomRight);

        // Centres the delete icon between the two bottom markers; with marker centres at x 90 and
        // 310 and a 48-pixel icon, its left edge is 90 + 110 - 24 = 176, and it sits vertically on
        // the bottom markers' centre line.
        int handleDelete_left = handleBottomLeft.centerX() + (handleBottomRight.centerX() - handleBottomLeft.centerX()) / 2
                - drDelete.getBitmap().getWidth() / 2;
        int handleDelete_top = handleBottomLeft.centerY() - drDelete.getBitmap().getHeight() / 2;

        handleDelete = new Rect(handleDelete_left, handleDelete_top,
                drDelete.getBitmap().getWidth() + handleDelete_left,
                drDelete.getBitmap().getHeight() + handleDelete_top);

        // Same centring as the delete icon, but on the top markers, so the edit icon sits above
        // the note.
        int handleEdit_left = handleTopLeft.centerX() + (handleTopRight.centerX() - handleTopLeft.centerX()) / 2
                - drEdit.getBitmap().getWidth() / 2;
        int handleEdit_top = handleTopLeft.centerY() - drEdit.getBitmap().getHeight() / 2;

        handleEdit = new Rect(handleEdit_left, handleEdit_top,
                drEdit.getBitmap().getWidth() + handleEdit_left,
                drEdit.getBitmap().getHeight() + handleEdit_top);
    }

    @Override
    public boolean isBeingEdited() {
        return this.beingEdited;
    }

    @Override
    public void setBeingEdited(boolean editing) {
        this.beingEdited = editing;
    }

	/**
	 * Tests the unrotated rectangle, with inclusive edges, so a rotated note still reacts to
	 * touches on its unturned outline.
	 */
	@Override
	public boolean isWithinClickRegion(float x, float y) {
		//x 	<= the image left +  width,
		//y 	<= the image top + height
		return (x >= left &&
                x <= left + object.getBounds().right &&
                y >= top &&
                y <= top + object.getBounds().bottom);
	}

    @Override
    public boolean isWithinDeleteRegion(float x, float y) {
        // Float.intValue truncates toward zero before the integer contains check.
        return (isBeingEdited() && handleDelete != null && handleDelete.contains(new Float(x).intValue(), new Float(y).intValue()));
    }

    @Override
    public boolean isWithinHandleRegion(float x, float y) {
        // Notes have no draggable corners, so this always reports false even while the corner
        // markers are drawn.
        return false;
    }

    public boolean isWithinEditRegion(float x, float y) {
        return (isBeingEdited() && handleEdit != null && handleEdit.contains(new Float(x).intValue(), new Float(y).intValue()));
    }

    @Override
	public GenericDrawableHandle getHandleWithinRegion(float x, float y) {
		//since this is a Note we do not need to implement any thing here
		return GenericDrawableHandle.NONE;
	}

	/**
	 * The offset comes from calculateOffSet at touch-down, so the note keeps its grip point under
	 * the finger instead of jumping its corner to it.
	 */
	@Override
	public void moveBy(float eventX, float eventY, int offsetX, int offsetY) {
		//get the specified offset from the touched point
        left = new Float(eventX).intValue() - offsetX;
        top = new Float(eventY).intValue() - offsetY;
	}

    @Override
    public void scaleBy(float eventX, float eventY, GenericDrawableHandle currentHandle) {
        //no scalable for note
    }

    @Override
    public void rotateBy(float degrees) {
        // Stores the value as the absolute angle, replacing any previous rotation rather than
        // adding to it.
        this.mRotationDegrees = degrees;
    }

    @Override
    public Point calculateOffSet(float eventX, float eventY){
        // For a touch at (150, 90) on a note at left 100 and top 50, this gives (50, 40); a later
        // moveBy to (300, 200) then puts the note at (250, 160).
        Point p = new Point();
        p.set(new Float(eventX).intValue() - left,
                new Float(eventY).intValue() - top );
        return p;
    }

	public String getText() {
		return text.toString();
	}

	public void setText(String text) {
		this.text = text;
	}

}
