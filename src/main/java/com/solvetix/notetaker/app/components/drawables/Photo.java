/*
 * Holds one user photo as a movable, scalable and rotatable canvas item. The full-size source
 * bitmap is kept in memory and also written out under a generated file name, and the on-screen
 * bitmap is rebuilt from it when a corner is dragged. Position and size live in the drawable's
 * bounds, with right and bottom holding width and height rather than edges. Handle rectangles are
 * rebuilt during each editing draw and then read by the hit tests and getHandleWithinRegion, which
 * tell the caller which corner scaleBy should act on. Moving follows the same
 * calculateOffSet-then-moveBy pattern as notes.
 */
package com.solvetix.notetaker.app.components.drawables;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.solvetix.notetaker.app.BiCApplication;
import com.solvetix.notetaker.app.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class Photo implements GenericDrawable, GenericScaleGestureDrawable, GenericRotateGestureDrawable {

	/**
	 * Every rescale starts from this bitmap rather than from the current scaled copy, so repeated
	 * scaling does not compound resampling loss.
	 */
	private Bitmap original;
	@Expose
	@Since(1.0)
	String fileName = BiCApplication.generateRandomFilename();

    private BitmapDrawable object;
	private BitmapDrawable drDelete;

	private Rect handleTopLeft, handleBottomLeft, handleBottomRight, handleTopRight;
	private Rect handleDelete,handleSurround;

    Paint mHandlePaint, mSurroundPaint, borderPaint;
    Paint bitmapPaint;

	@Expose
    @Since(1.0)
    private int top;

	@Expose
    @Since(1.0)
    private int left;

	@Expose
	@Since(1.0)
	private float mRotationDegrees;

	private boolean beingEdited;

	public Photo(Bitmap original, Bitmap bitmap, int currentCanvasX, int currentCanvasY) {
		//keep the original for rescaling
		this.original = original;

		// The stored name is the generated file name with an "original_" prefix.
		BiCApplication.savePhotoObject("original_" + fileName, original);

		mRotationDegrees = 0;

		//Initialize Bitmap
		object = new BitmapDrawable(bitmap);

		//set the bitmap to the center of the screen
		this.left = currentCanvasX - object.getBitmap().getWidth()/2;
		this.top = currentCanvasY - object.getBitmap().getHeight()/2;

		// Right and bottom receive the width and height, and the drawing, hit-testing and scaling
		// code all read them back as sizes.
		object.setBounds(left, top, object.getBitmap().getWidth(), object.getBitmap().getHeight());

        //Initialization must always set editing to false.
        setBeingEdited(false);

		//Initialize Bitmaps for handles
		drDelete = (BitmapDrawable) BiCApplication.getDrawableFromResource(R.drawable.item_delete);

		//Initialize Paints that are needed for bitmap scaling and selection
		bitmapPaint = new Paint();
        // Bitmap filtering is turned off and dithering on for drawing the scaled copy.
        bitmapPaint.setAntiAlias(false);
        bitmapPaint.setFilterBitmap(false);
        bitmapPaint.setDither(true);

        mHandlePaint = BiCApplication.getHandlePaint();
        mSurroundPaint = BiCApplication.getSurroundPaint();
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.save();

        // Pivot is the image centre, computed as the left edge plus half the width held in
        // bounds.right.
        canvas.rotate(mRotationDegrees, object.getBounds().left + object.getBounds().right/2, object.getBounds().top + object.getBounds().bottom/2);
        canvas.drawBitmap(object.getBitmap(), object.getBounds().left, object.getBounds().top, bitmapPaint);
        // Restoring here keeps the selection frame, markers and delete icon unrotated.
        canvas.restore();

        if(isBeingEdited()){
            //Recalculate handles always
            computeHandles();
            // draw selection rectangle
            canvas.drawRect(handleSurround, mSurroundPaint);
            // draw handles
            canvas.drawRect(handleTopLeft, mHandlePaint);
            canvas.drawRect(handleTopRight, mHandlePaint);
            canvas.drawRect(handleBottomRight, mHandlePaint);
            canvas.drawRect(handleBottomLeft, mHandlePaint);
            // draw delete handle
            drDelete.setBounds(handleDelete);
            canvas.drawBitmap(drDelete.getBitmap(),drDelete.getBounds().left, drDelete.getBounds().top,null);
        }

	}

    @Override
    public void computeHandles() {
        // Position is read from the drawable's bounds, which moveBy and scaleBy update, not from
        // the serialised top and left fields.
        int top = object.getBounds().top;
        int left = object.getBounds().left;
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

        handleTopRight.offsetTo(left + width + 20,
                top - 20);

        handleBottomLeft.offsetTo(left - 20,
                top + height + 20);

        handleBottomRight.offsetTo(left + width + 20,
                top + height + 20);

        //get another handle to surround the image
        handleSurround = BiCApplication.getSurroundHandle(handleTopLeft,handleBottomRight);

        // The delete icon is centred on the midpoint between the bottom markers' centres and
        // vertically on their centre line.
        int handleDelete_left = handleBottomLeft.centerX() + (handleBottomRight.centerX() - handleBottomLeft.centerX()) / 2
                - drDelete.getBitmap().getWidth() / 2;
        int handleDelete_top = handleBottomLeft.centerY() - drDelete.getBitmap().getHeight() / 2;

        handleDelete = new Rect(handleDelete_left, handleDelete_top,
                drDelete.getBitmap().getWidth() + handleDelete_left,
                drDelete.getBitmap().getHeight() + handleDelete_top);
    }

    @Override
    public boolean isBeingEdited() {
        return this.beingEdited;
    }

    @Override
    public void setBeingEdited(boolean enabled) {
        this.beingEdited = enabled;
	}

	@Override
	public boolean isWithinClickRegion(float x, float y) {
		// Unrotated, inclusive hit test built from the left and top edges plus the width and
		// height stored in bounds.
		return x >= object.getBounds().left  &&
		x <= object.getBounds().left + object.getBounds().right &&
		y >= object.getBounds().top &&
		y <= object.getBounds().top + object.getBounds().bottom;
	}

    @Override
    public boolean isWithinDeleteRegion(float x, float y) {
        return (isBeingEdited() && handleDelete != null && handleDelete.contains(new Float(x).intValue(), new Float(y).intValue()));
    }

    @Override
    public boolean isWithinHandleRegion(float x, float y) {
        // True when any one of the four corner markers contains the truncated touch point; before
        // the first editing draw all markers are null and the result is false.
        return (isBeingEdited() &&
                handleTopLeft != null &&
                handleTopRight != null &&
                handleBottomLeft != null &&
                handleBottomRight != null &&
                //Click Points if a handle does contain that touch point
                (
                (handleTopLeft != null && handleTopLeft.contains(new Float(x).intValue(),
                        new Float(y).intValue())) ||
                (handleTopRight != null && handleTopRight.contains(new Float(x).intValue(),
                        new Float(y).intValue())) ||
                (handleBottomRight != null && handleBottomRight.contains(new Float(x).intValue(),
                        new Float(y).intValue())) ||
                (handleBottomLeft != null && handleBottomLeft.contains(new Float(x).intValue(),
                        new Float(y).intValue()))
                )
        );
    }

    @Override
	public GenericDrawableHandle getHandleWithinRegion(float x, float y) {
		if (isBeingEdited()
				&& handleTopLeft != null
				&& handleTopRight != null
				&& handleBottomLeft != null
				&& handleBottomRight != null) {

            // Corners are tried in the order top-left, top-right, bottom-right, bottom-left, so if
            // markers overlap on a tiny image the earlier one wins.
            if (handleTopLeft != null && handleTopLeft.contains(new Float(x)
					.intValue(), new Float(y).intValue())) {
				return GenericDrawableHandle.TOP_LEFT;
			}
			if (handleTopRight != null && handleTopRight.contains(new Float(x)
					.intValue(), new Float(y).intValue())) {
				return GenericDrawableHandle.TOP_RIGHT;
			}
			if (handleBottomRight != null && handleBottomRight.contains(new Float(x)
					.intValue(), new Float(y).intValue())) {
				return GenericDrawableHandle.BOTTOM_RIGHT;
			}
			if (handleBottomLeft != null && handleBottomLeft.contains(new Float(x)
					.intValue(), new Float(y).intValue())) {
				return GenericDrawableHandle.BOTTOM_LEFT;
			}
		}
		return GenericDrawableHandle.NONE;
	}

    /**
     * Moves the image bounds according to the touched point.
     * @param x touch point x coordinate
     * @param y touch point y coordinate
     * @param offsetX makes sure that the bitmap does not jump to the touched point
     * @param offsetY makes sure that the bitmap does not jump to the touched point
     */
    @Override
	public void moveBy(float x, float y, int offsetX, int offsetY) {
        // Only left and top are rewritten, so the width and height held in right and bottom carry
        // over unchanged.
        Rect currentBounds = object.getBounds();

		currentBounds.left = new Float(x).intValue() - offsetX;
		currentBounds.top = new Float(y).intValue() - offsetY;

		object.setBounds(currentBounds);
	}

	@Override
	public void scaleBy(float x, float y, GenericDrawableHandle currentHandle) {

		int newLeft, newTop;
		float newWidth, newHeight;

		int oldLeft = object.getBounds().left;
        int oldTop = object.getBounds().top;
		int oldWidth = object.getBounds().right;
        int oldHeight = object.getBounds().bottom;

		newLeft = oldLeft;
		newTop = oldTop;
		newWidth = oldWidth;
		newHeight = oldHeight;

		float scaleFactor = 0;
        switch (currentHandle) {
            case TOP_LEFT:
                // The left edge follows the finger; for oldLeft 100, oldWidth 200 and x 80, the
                // width grows by 20 to 220.
                newLeft = (int) x;
                if (x<oldLeft){
                    //grow this
                    newWidth = oldWidth + (oldLeft - x);
                }else if (x > oldLeft){
                    //shrink x
                    newWidth = oldWidth - (x - oldLeft);
                }
                break;
            case TOP_RIGHT:
                // The right-side handles resize from the fixed left edge toward the finger; both
                // branches reduce to x minus oldLeft.
                if (x > oldWidth){
                    //grow x
                    newWidth = oldWidth + (x - (oldWidth + oldLeft));
                }else if (x < oldWidth){
                    //shrink x
                    newWidth = oldWidth - ((oldWidth + oldLeft) - x);
                }
                break;
            case BOTTOM_RIGHT:
                if (x > oldWidth){
                    //grow x
                    newWidth = oldWidth + (x - (oldWidth + oldLeft));
                }else if (x < oldWidth){
                    //shrink x
                    newWidth = oldWidth - ((oldWidth + oldLeft) - x);
                }
                break;
            case BOTTOM_LEFT:
                newLeft = (int) x;
                if (x<oldLeft){
                    //grow this
                    newWidth = oldWidth + (oldLeft - x);
                }else if (x > oldLeft){
                    //shrink x
                    newWidth = oldWidth - (x - oldLeft);
                }
                break;
            default:
                break;
        }
		// Only the horizontal drag sets the factor, and the same factor is applied to both axes,
		// so the aspect ratio of the original is kept and y is ignored.
		scaleFactor = newWidth / original.getWidth();

		Matrix scale = new Matrix();
        scale.postScale(scaleFactor, scaleFactor);
        // A zero or negative width, from dragging past the opposite edge, leaves both bitmap and
        // position as they were. The top handles keep the bottom edge where it was.
        if (scaleFactor > 0) {
            object = new BitmapDrawable(Bitmap.createBitmap(original, 0, 0, original.getWidth(),
                    original.getHeight(), scale, true));
            if (currentHandle == GenericDrawableHandle.TOP_LEFT || currentHandle == GenericDrawableHandle.TOP_RIGHT) {
                // For oldTop 50, oldHeight 150 and a new height of 165, the top moves to 35 so the
                // bottom edge stays at 200.
                newTop = oldTop + oldHeight - object.getBitmap().getHeight();
            }
            object.setBounds(newLeft, newTop, object.getBitmap().getWidth(),
                    object.getBitmap().getHeight());
        }
	}

    @Override
    public void scaleByFactor(float scaleFactor) {

    }

    @Override
    public void rotateBy(float degrees) {
        // Sets the absolute angle instead of accumulating, matching the Note behaviour.
        this.mRotationDegrees = degrees;
    }

    @Override
	public Point calculateOffSet(float eventX, float eventY){
		Point p = new Point();
		// Offset is measured from the bounds' top-left corner, which is what moveBy subtracts it
		// from.
		p.set(new Float(eventX).intValue() - object.getBounds().left,
				new Float(eventY).intValue() - object.getBounds().top );
		return p;

	}

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public float getmRotationDegrees() {
        return mRotationDegrees;
    }

    public void setmRotationDegrees(float mRotationDegrees) {
        this.mRotationDegrees = mRotationDegrees;
    }


    public BitmapDrawable getObject() {
        return this.object;
	}

    @Override
    public float getRotationDegrees() {
        return this.mRotationDegrees;
    }

    /**
     * Top and left are the constructor's centred position; moveBy and scaleBy write to the
     * drawable's bounds, not to these fields.
     */
    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
}

}
