/*
 * Draws a straight line item on a canvas and lets the user select, move, stretch, rotate and
 * delete it. The line runs horizontally from (left, top) to (left + length, top) with the stroke
 * paint, and any angle is applied only as a canvas rotation in draw. While beingEdited is true,
 * draw calls computeHandles, storing four corner handles, a surround box and a delete icon that
 * the hit tests read; before that, isWithinHandleRegion answers false and getHandleWithinRegion
 * NONE. scaleBy changes only left and length, driven by the x of the dragged handle.
 */
package com.solvetix.notetaker.app.components.drawables.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.solvetix.notetaker.app.BiCApplication;
import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.components.drawables.GenericDrawable;
import com.solvetix.notetaker.app.components.drawables.GenericDrawableHandle;
import com.solvetix.notetaker.app.components.drawables.GenericRotateGestureDrawable;
import com.solvetix.notetaker.app.models.Constants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class Line implements GenericShape, GenericDrawable, GenericRotateGestureDrawable {

    /**
     * Start point of the line together with top; length extends it to the right before rotation.
     */
    @Expose
    @Since(1.0)
    private int left;
    @Expose
    @Since(1.0)
    private int top;
    /**
     * Horizontal extent in pixels; scaleBy only stores positive values.
     */
    @Expose
    @Since(1.0)
    private int length;
    /**
     * Applied only as a canvas rotation in draw; the click band and handles use the unrotated
     * line.
     */
    @Expose
    @Since(1.0)
    private float mRotationDegrees;
    /**
     * Serialized with the shape, but draw renders the line with the stroke paint only.
     */
    @Expose
    @Since(1.0)
    protected int fillColor;
    @Expose
    @Since(1.0)
    protected int strokeColor;
    @Expose
    @Since(1.0)
    protected int strokeWidth;

    protected Paint mFillPaint;
    protected Paint mStrokePaint;
    protected Paint mHandlePaint;
    protected Paint mSurroundPaint;

    private boolean beingEdited;
    private Rect handleTopLeft;
    private Rect handleTopRight;
    private Rect handleBottomLeft;
    private Rect handleBottomRight;
    private Rect handleSurround;
    private BitmapDrawable drDelete;
    private Rect handleDelete;

    /**
     * Builds only the paints and delete icon; position, length and colors stay at zero until set,
     * for example by Gson, which uses a no-arg constructor when one exists.
     */
    public Line() {
        init();
    }

    /**
     * length and strokeWidth are set first because the centering below uses them. E.g. center x
     * 500 with length 200 gives left 400, and top is raised by half the stroke width.
     */
    public Line(int canvasCenterX, int canvasCenterY) {

        this.length = Constants.DEFAULT_LINE_LENGTH;
        this.strokeWidth = Constants.DEFAULT_SHAPE_STROKE_WIDTH;
        this.left = canvasCenterX - length / 2;
        this.top = canvasCenterY - strokeWidth / 2;
        this.fillColor = Color.WHITE;
        this.strokeColor = Color.BLACK;
        init();
    }

    /**
     * Must run before draw or the setters that touch the paints; handle and surround paints and
     * the delete bitmap come from BiCApplication.
     */
    public void init() {

        mFillPaint = new Paint();
        mFillPaint.setAntiAlias(true);
        mFillPaint.setStyle(Paint.Style.FILL);

        mStrokePaint = new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);

        mHandlePaint = BiCApplication.getHandlePaint();
        mSurroundPaint = BiCApplication.getSurroundPaint();
        drDelete = (BitmapDrawable) BiCApplication.getDrawableFromResource(R.drawable.item_delete);


    }

    @Override
    public void draw(Canvas canvas) {

        // Paints are reloaded from the fields each draw, so values written straight into the
        // fields take effect here.
        mFillPaint.setColor(fillColor);
        mStrokePaint.setColor(strokeColor);
        mStrokePaint.setStrokeWidth(strokeWidth);

        canvas.save();
        // The pivot is the line's horizontal midpoint, half a stroke width below its y; save and
        // restore keep the rotation off the handles drawn below.
        canvas.rotate(mRotationDegrees, left + length / 2, top + strokeWidth / 2);
        canvas.drawLine(left, top, left + length, top, mStrokePaint);
        canvas.restore();


        if (isBeingEdited()) {

            // Handles are recomputed each frame so they follow the latest move or stretch, drawn
            // without rotation.
            computeHandles();
            canvas.drawRect(handleSurround, mSurroundPaint);
            canvas.drawRect(handleTopLeft, mHandlePaint);
            canvas.drawRect(handleBottomLeft, mHandlePaint);
            canvas.drawRect(handleBottomRight, mHandlePaint);
            canvas.drawRect(handleTopRight, mHandlePaint);

            drDelete.setBounds(handleDelete);
            canvas.drawBitmap(drDelete.getBitmap(), drDelete.getBounds().left, drDelete.getBounds().top, null);
        }
    }

    @Override
    public boolean isWithinClickRegion(float px, float py) {

        // Accepts a band from left to left + length reaching strokeWidth + 20 pixels above and
        // below top, ignoring rotation. E.g. top 300 and stroke 5 accept y from 275 to 325.
        return px >= left && px <= left + length && py >= top - strokeWidth - 20 && py <= top + strokeWidth + 20;
    }

    @Override
    public boolean isWithinDeleteRegion(float x, float y) {

        if (!isBeingEdited()) {
            return false;
        }

        Rect handleTopLeft = new Rect(this.handleTopLeft);
        Rect handleTopRight = new Rect(this.handleTopRight);
        Rect handleBottomLeft = new Rect(this.handleBottomLeft);
        Rect handleBottomRight = new Rect(this.handleBottomRight);

        int offsetFactor = -20;

        handleTopLeft.inset(offsetFactor, offsetFactor);
        handleTopRight.inset(offsetFactor, offsetFactor);
        handleBottomLeft.inset(offsetFactor, offsetFactor);
        handleBottomRight.inset(offsetFactor, offsetFactor);

        // Only the delete icon's rectangle decides the result, and it stays null until
        // computeHandles has run.
        return handleDelete != null && this.handleDelete.contains(new Float(x).intValue(), new Float(y).intValue());
    }

    @Override
    public boolean isWithinHandleRegion(float x, float y) {

        if (!isBeingEdited()) {
            return false;
        }

        if (this.handleTopLeft == null || this.handleTopRight == null || this.handleBottomLeft == null || this.handleBottomRight == null) {
            return false;
        }

        // Handles are tested at their stored size, with no added margin.
        return ((handleTopLeft != null && handleTopLeft.contains(new Float(x).intValue(), new Float(y).intValue())) ||
                (handleTopRight != null && handleTopRight.contains(new Float(x).intValue(), new Float(y).intValue())) ||
                (handleBottomRight != null && handleBottomRight.contains(new Float(x).intValue(), new Float(y).intValue())) ||
                (handleBottomLeft != null && handleBottomLeft.contains(new Float(x).intValue(), new Float(y).intValue())));
    }

    @Override
    public GenericDrawableHandle getHandleWithinRegion(float x, float y) {

        if (!isBeingEdited()) {
            return GenericDrawableHandle.NONE;
        }

        if (this.handleTopLeft == null || this.handleTopRight == null || this.handleBottomLeft == null || this.handleBottomRight == null) {
            return GenericDrawableHandle.NONE;
        }

        // Where handles overlap, the first match in the order top-left, top-right, bottom-right,
        // bottom-left wins.
        if (handleTopLeft != null && handleTopLeft.contains(new Float(x).intValue(), new Float(y).intValue())) {

            return GenericDrawableHandle.TOP_LEFT;

        } else if (handleTopRight != null && handleTopRight.contains(new Float(x).intValue(), new Float(y).intValue())) {

            return GenericDrawableHandle.TOP_RIGHT;

        } else if (handleBottomRight != null && handleBottomRight.contains(new Float(x).intValue(), new Float(y).intValue())) {

            return GenericDrawableHandle.BOTTOM_RIGHT;

        } else if (handleBottomLeft != null && handleBottomLeft.contains(new Float(x).intValue(), new Float(y).intValue())) {

            return GenericDrawableHandle.BOTTOM_LEFT;
        }

        return GenericDrawableHandle.NONE;
    }

    @Override
    public void moveBy(float px, float py, int offsetX, int offsetY) {

        // Sets the start point absolutely from the touch minus the grab offset from
        // calculateOffSet, so the line stays under the finger. E.g. left 100 grabbed at 130 gives
        // offset 30; a touch at 200 sets left to 170.
        this.left = (new Float(px)).intValue() - offsetX;
        this.top = (new Float(py)).intValue() - offsetY;
    }

    @Override
    public void scaleBy(float x, float y, GenericDrawableHandle currentHandle) {

        // Size is read straight from the fields, since the line keeps its length rather than a
        // scale factor.
        int currentLeft = this.left;
        int newLeft = currentLeft;
        int currentLength = this.length;

        int newLength = currentLength;

        // Only x matters, because the line has no height, so the top and bottom handles on the
        // same side behave alike. Left handles keep the right end fixed and move left to x. Right
        // handles keep left and set the length to x - left. In each if/else pair both formulas
        // give the same value. A drag past the other end, which would give a zero or negative
        // length, keeps the line as it was. For example, left 100 and length 200 with the top-left
        // handle dragged to 150 give left 150 and length 150.
        switch (currentHandle) {

            case TOP_LEFT: {

                // The cast truncates the touch x, so left and length change in whole pixels.
                int draggedLeft = (int) x;

                if (x < currentLeft) {

                    newLength = currentLength + (currentLeft - draggedLeft);

                } else if (x > currentLeft) {

                    newLength = currentLength - (draggedLeft - currentLeft);
                }

                newLeft = draggedLeft;
            }
            break;

            case TOP_RIGHT: {

                if (x > currentLength) {

                    newLength = currentLength + (((int) x) - (currentLength + currentLeft));

                } else {

                    newLength = currentLength - (currentLength + currentLeft - (int) x);

                }

            }
            break;

            case BOTTOM_RIGHT: {

                if (x > currentLength) {

                    newLength = currentLength + (((int) x) - (currentLength + currentLeft));

                } else {

                    newLength = currentLength - (currentLength + currentLeft - (int) x);

                }

            }
            break;

            case BOTTOM_LEFT: {

                int draggedLeft = (int) x;

                if (x < currentLeft) {

                    newLength = currentLength + (currentLeft - draggedLeft);

                } else if (x > currentLeft) {

                    newLength = currentLength - (draggedLeft - currentLeft);

                }

                newLeft = draggedLeft;
            }
            break;
        }

        if (newLength > 0) {
            this.left = newLeft;
            this.length = newLength;
        }
    }

    @Override
    public void rotateBy(float degrees) {

        // Replaces the angle instead of adding to it, so callers pass the total rotation.
        this.mRotationDegrees = degrees;
    }

    @Override
    public Point calculateOffSet(float px, float py) {

        Point offset = new Point();
        // Distance from the start point to the touch, truncated to ints, which moveBy subtracts
        // during the drag.
        offset.set(new Float(px).intValue() - this.left, new Float(py).intValue() - this.top);

        return offset;
    }

    @Override
    public boolean isBeingEdited() {

        return beingEdited;
    }

    @Override
    public void setBeingEdited(boolean beingEdited) {

        this.beingEdited = beingEdited;
    }

    @Override
    public void computeHandles() {

        this.handleTopLeft = BiCApplication.getDrawableHandle();
        this.handleTopRight = BiCApplication.getDrawableHandle();
        this.handleBottomLeft = BiCApplication.getDrawableHandle();
        this.handleBottomRight = BiCApplication.getDrawableHandle();

        // offsetTo moves each rectangle's top-left corner: left handles sit 20 pixels left of and
        // above the start, right handles start at the end point, and bottom handles start 20
        // pixels below top + strokeWidth.
        this.handleTopLeft.offsetTo(this.left - 20, this.top - 20);
        this.handleTopRight.offsetTo(this.left + this.length, this.top - 20);
        this.handleBottomLeft.offsetTo(this.left - 20, this.top + strokeWidth + 20);
        this.handleBottomRight.offsetTo(this.left + this.length, this.top + strokeWidth + 20);

        this.handleSurround = BiCApplication.getSurroundHandle(handleTopLeft, handleBottomRight);
        // The delete icon is centered midway between the bottom handle centers and vertically on
        // the bottom-left center. E.g. centers at x 100 and 300 with a 48-pixel icon give left
        // 176.
        int handleDelete_left = handleBottomLeft.centerX() + (handleBottomRight.centerX() - handleBottomLeft.centerX()) / 2 - drDelete.getBitmap().getWidth() / 2;
        int handleDelete_top = handleBottomLeft.centerY() - drDelete.getBitmap().getHeight() / 2;
        this.handleDelete = new Rect(handleDelete_left, handleDelete_top, handleDelete_left + drDelete.getBitmap().getWidth(), handleDelete_top + drDelete.getBitmap().getHeight());

    }

    @Override
    public float getRotationDegrees() {

        return mRotationDegrees;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public float getmRotationDegrees() {
        return mRotationDegrees;
    }

    public void setmRotationDegrees(float mRotationDegrees) {
        this.mRotationDegrees = mRotationDegrees;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    @Override
    public int getFillColor() {

        return fillColor;
    }

    @Override
    public void setFillColor(int fillColor) {

        this.fillColor = fillColor;
        // The paint is updated at once, and draw also resets it from the field.
        mFillPaint.setColor(fillColor);

    }

    @Override
    public int getStrokeColor() {

        return strokeColor;
    }

    @Override
    public void setStrokeColor(int strokeColor) {

        this.strokeColor = strokeColor;
        // The paint is updated at once, and draw also resets it from the field.
        mStrokePaint.setColor(strokeColor);
    }

    @Override
    public float getStrokeWidth() {

        // The int width is widened to float for the interface.
        return strokeWidth;
    }

    @Override
    public void setStrokeWidth(int width) {

        this.strokeWidth = width;
        mStrokePaint.setStrokeWidth(width);
    }
}
