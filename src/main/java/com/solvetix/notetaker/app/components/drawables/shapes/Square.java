/*
 * A square shape that Gson can save and load and that is drawn onto an Android Canvas, with an
 * optional editing overlay of corner handles, a surrounding frame and a delete icon. Only the
 * fields marked @Expose (position, width, rotation, colours and stroke width) are meant for
 * serialization; paints, handle rectangles and the editing flag are rebuilt at runtime. Both
 * constructors call init() so the paints and delete icon exist before draw() or the colour setters
 * run. The handle and delete hit tests rely on rectangles that computeHandles() fills in, which
 * draw() calls while editing, so they return false or NONE until the shape has been drawn in edit
 * mode.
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

public class Square implements GenericShape,GenericDrawable,GenericRotateGestureDrawable {

    /**
     * Position and size are stored as a top-left corner plus one width, which serves as both
     * sides, so every geometric method derives the right and bottom edges as left + width and top
     * + width.
     */
    @Since(1.0)
    @Expose
    private int left;
    @Since(1.0)
    @Expose
    private int top;
    @Since(1.0)
    @Expose
    private float width;
    @Since(1.0)
    @Expose
    private float mRotationDegrees;

    /**
     * These stay null until computeHandles() runs, and each call replaces them with new rectangles
     * placed for the current position and width.
     */
    private Rect handleTopLeft;
    private Rect handleTopRight;
    private Rect handleBottomLeft;
    private Rect handleBottomRight;
    private Rect handleSurround;
    private Rect handleDelete;
    private BitmapDrawable drDelete;

    protected Paint mHandlePaint;
    protected Paint mSurroundPaint;

    protected Paint mFillPaint;
    protected Paint mStrokePaint;
    @Since(1.0)
    @Expose
    protected int fillColor;
    @Since(1.0)
    @Expose
    protected int strokeColor;
    @Since(1.0)
    @Expose
    protected int strokeWidth;

    /**
     * Not marked for serialization, so a loaded square starts outside edit mode.
     */
    private boolean beingEdited;

    /**
     * Sets up only the paints and delete icon; position, size and colours keep Java defaults until
     * they are set or deserialized.
     */
    public Square() {
        init();
    }

    /**
     * Centres the square on the given point, e.g. a centre of (300, 300) with width 150 gives left
     * 225 and top 225.
     */
    public Square(int canvasCenterX, int canvasCenterY) {
        this.width = Constants.DEFAULT_SQUARE_WIDTH;
        this.left = canvasCenterX - (int) (width / 2);//half the width to make the center a point
        this.top = canvasCenterY - (int) (width / 2);//half the height to make the center a point
        this.mRotationDegrees = 0;
        this.fillColor = Color.WHITE;
        this.strokeColor = Color.BLACK;
        this.strokeWidth = Constants.DEFAULT_SHAPE_STROKE_WIDTH;
        init();
    }

    public void init() {
        mFillPaint=new Paint();
        mFillPaint.setAntiAlias(true);
        mFillPaint.setStyle(Paint.Style.FILL);

        mStrokePaint=new Paint();
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);

        mHandlePaint = BiCApplication.getHandlePaint();
        mSurroundPaint=BiCApplication.getSurroundPaint();

        drDelete= (BitmapDrawable) BiCApplication.getDrawableFromResource(R.drawable.item_delete);
    }

    @Override
    public void draw(Canvas canvas) {

        // Colours and stroke width are copied onto the paints on every draw, so values set
        // directly on the fields, such as after deserialization, still take effect.
        mFillPaint.setColor(fillColor);
        mStrokePaint.setColor(strokeColor);
        mStrokePaint.setStrokeWidth(strokeWidth);

        canvas.save();
        // Rotates about the square's centre, e.g. left 100, top 100, width 150 pivots at (175,
        // 175); the save/restore pair keeps the rotation from leaking into later drawing.
        canvas.rotate(mRotationDegrees, left + width / 2, top + width / 2);
        // The stroke is drawn first and the fill painted over it, so the fill covers the half of
        // the stroke that lies inside the edge.
        canvas.drawRect(left, top, left + width, top +width, mStrokePaint);
        canvas.drawRect(left, top, left + width, top +width, mFillPaint);

        canvas.restore();

        if (isBeingEdited()) {
            computeHandles();

            //Handles are drawn after the canvas is restored, so they are not rotated
            canvas.drawRect(handleSurround, mSurroundPaint);
            canvas.drawRect(handleTopLeft, mHandlePaint);
            canvas.drawRect(handleTopRight, mHandlePaint);
            canvas.drawRect(handleBottomRight, mHandlePaint);
            canvas.drawRect(handleBottomLeft, mHandlePaint);
            drDelete.setBounds(handleDelete);
            canvas.drawBitmap(drDelete.getBitmap(), drDelete.getBounds().left, drDelete.getBounds().top, null);
        }

    }

    @Override
    public boolean isWithinClickRegion(float x, float y) {
        // Tests the unrotated bounds with inclusive edges, so a point exactly on the right or
        // bottom edge counts as inside.
        if (x >= left && x <= left + width && y >= top && y <= top + width) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isWithinDeleteRegion(float x, float y) {

        if (!isBeingEdited()||handleDelete==null)
            return false;

        // Touch coordinates are truncated to ints before the Rect test.
        return (handleDelete.contains(new Float(x).intValue(), new Float(y).intValue()));

    }

    @Override
    public boolean isWithinHandleRegion(float x, float y) {

        if (!isBeingEdited()|| handleTopLeft ==null || handleTopRight==null || handleBottomLeft==null || handleBottomRight==null)
            return false;

        //enlarged copies so the handles are easier to hit
        Rect handleTopLeft_Enlarged = new Rect(handleTopLeft);
        Rect handleTopRight_Enlarged = new Rect(handleTopRight);
        Rect handleBottomLeft_Enlarged = new Rect(handleBottomLeft);
        Rect handleBottomRight_Enlarged = new Rect(handleBottomRight);

        // A negative inset grows each rectangle by 20 pixels on every side.
        handleTopLeft_Enlarged.inset(-20, -20);
        handleTopRight_Enlarged.inset(-20, -20);
        handleBottomLeft_Enlarged.inset(-20, -20);
        handleBottomRight_Enlarged.inset(-20, -20);

        if ((handleTopLeft_Enlarged != null && handleTopLeft_Enlarged.contains(new Float(x).intValue(), new Float(y).intValue())) ||
                 (handleTopRight_Enlarged != null && handleTopRight_Enlarged.contains(new Float(x).intValue(), new Float(y).intValue())) ||
                        (handleBottomRight_Enlarged != null && handleBottomRight_Enlarged.contains(new Float(x).intValue(), new Float(y).intValue()))||
                            (handleBottomLeft_Enlarged != null && handleBottomLeft_Enlarged.contains(new Float(x).intValue(), new Float(y).intValue()))) {
            return true;
        } else {
            return false;
        }

    }

    @Override
    public GenericDrawableHandle getHandleWithinRegion(float x, float y) {

        if (!isBeingEdited()) {
            return GenericDrawableHandle.NONE;
        } else {

            // Corners are tested in a fixed order and the first match wins, which matters only
            // where handle rectangles overlap on a very small square.
            if (handleTopLeft != null && handleTopLeft.contains(new Float(x).intValue(), new Float(y).intValue())) {
                return GenericDrawableHandle.TOP_LEFT;
            } else if(handleTopRight != null && handleTopRight.contains(new Float(x).intValue(), new Float(y).intValue())) {
                return GenericDrawableHandle.TOP_RIGHT;
            } else if(handleBottomRight != null && handleBottomRight.contains(new Float(x).intValue(), new Float(y).intValue())) {
                return GenericDrawableHandle.BOTTOM_RIGHT;
            } else if(handleBottomLeft != null && handleBottomLeft.contains(new Float(x).intValue(), new Float(y).intValue())) {
                return GenericDrawableHandle.BOTTOM_LEFT;
            } else {
                return GenericDrawableHandle.NONE;
            }

        }

    }


    @Override
    public void moveBy(float x, float y, int offsetX, int offsetY) {
        // Paired with calculateOffSet(): subtracting the offset taken at touch-down keeps the
        // grabbed point under the finger, e.g. left 100 touched at x 130 gives offset 30, and a
        // later x of 180 moves left to 150.
        left=new Float(x).intValue()-offsetX;
        top=new Float(y).intValue()-offsetY;
    }

    /**
     * Only left, top and the single width are stored, so the shape stays square whatever height is
     * computed; the width follows x and the top handles keep the bottom edge. E.g. TOP_LEFT with
     * left 425, top 325, width 150 dragged to x 400 gives left 400, top 300, width 175, keeping
     * the right edge at 575 and the bottom at 475.
     */
    @Override
    public void scaleBy(float x, float y, GenericDrawableHandle currentHandle) {

        int newLeft=left;
        int newTop=top;

        float newWidth=width;
        float newHeight=width;

        switch (currentHandle) {

            // Left follows x and the width changes by the same amount, so the right edge stays
            // fixed; newTop then moves up or down so the bottom edge stays fixed too.
            case TOP_LEFT:

                newLeft=(int)x;

                if (x < left) {
                    newWidth = newWidth + (left - x);
                } else if (x > left) {
                    newWidth = newWidth - (x - left);
                }
                newTop=(int)(top + width - newWidth);

                if (y < top) {
                    newHeight = newHeight + (top - y);
                } else if (y > top) {
                    newHeight = newHeight - (y - top);
                }

                break;
            // Either branch works out to newWidth = x - left, e.g. left 100 with x 300 gives width
            // 200; left is unchanged and newTop = top + 150 - 200 moves the top up by 50 so the
            // bottom edge holds.
            case TOP_RIGHT:

                if (y < top) {
                    newHeight = newHeight + (top - y);
                } else if (y > top) {
                    newHeight = newHeight - (y - top);
                }

                if (x > newWidth) {
                    newWidth = newWidth + (x - (left + newWidth));
                } else {
                    newWidth = newWidth - (left + newWidth - x);
                }
                newTop=(int)(top + width - newWidth);

                break;
            // Both left and top are unchanged, so the top-left corner is the fixed point and the
            // width becomes x - left.
            case BOTTOM_RIGHT:

                if (x > newWidth) {
                    newWidth = newWidth + (x - (left + newWidth));
                } else {
                    newWidth = newWidth - (left + newWidth - x);
                }

                if (y > newHeight) {
                    newHeight = newHeight + (y - (top + newHeight));
                } else if (y < newHeight) {
                    newHeight = newHeight - (top + newHeight - y);
                }

                break;
            // Left moves to x and the width absorbs the difference, keeping the right edge, e.g.
            // left 100, width 150, x 80 gives left 80, width 170 and the right edge still at 250;
            // top is unchanged so the square grows downward.
            case BOTTOM_LEFT:

                newLeft=(int)x;

                if (x < left) {
                    newWidth = newWidth + (left - x);
                } else if (x > left) {
                    newWidth = newWidth - (x - left);
                }

                if (y > newHeight) {
                    newHeight = newHeight + (y - (top + newHeight));
                } else if (y < newHeight) {
                    newHeight = newHeight - (top + newHeight - y);
                }

                break;
            default:
                break;
        }

        // A width of zero or less, from dragging past the other edge, keeps the square as it was.
        if (newWidth > 0) {
            left=newLeft;
            top=newTop;

            width=newWidth;
        }

    }

    @Override
    public void rotateBy(float rotationDegrees) {
        // Stores an absolute angle rather than adding to the current one, so the caller must pass
        // the total rotation.
        this.mRotationDegrees=rotationDegrees;
    }

    @Override
    public Point calculateOffSet(float x, float y) {

        // Records where inside the square the touch landed, measured from the top-left corner, for
        // moveBy() to use while dragging.
        Point offset=new Point();
        offset.set(new Float(x).intValue()-left,new Float(y).intValue()-top);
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

        // Each corner handle starts as a fresh rectangle from the application and offsetTo() then
        // moves its top-left corner into place.
        handleTopLeft=BiCApplication.getDrawableHandle();
        handleTopRight=BiCApplication.getDrawableHandle();
        handleBottomLeft=BiCApplication.getDrawableHandle();
        handleBottomRight=BiCApplication.getDrawableHandle();

        // The top and left handles are moved 20 pixels up and left of the square's corner, while
        // the right and bottom handles start exactly at the far edges.
        handleTopLeft.offsetTo(left - 20, top - 20);
        handleTopRight.offsetTo((int) (left + width), top-20);
        handleBottomLeft.offsetTo(left - 20, (int) (top + width));
        handleBottomRight.offsetTo((int) (left + width), (int) (top + width));

        // The frame is built from the top-left and bottom-right handles, so it spans all four.
        handleSurround=BiCApplication.getSurroundHandle(handleTopLeft,handleBottomRight);

        // Centres the delete icon horizontally midway between the two bottom handle centres and
        // vertically on the bottom-left handle's centre.
        int handleDelete_left=handleBottomLeft.centerX()+(handleBottomRight.centerX()-handleBottomLeft.centerX())/2 - drDelete.getBitmap().getWidth()/2;
        int handleDelete_top=handleBottomLeft.centerY()- drDelete.getBitmap().getHeight()/2;

        handleDelete = new Rect(handleDelete_left, handleDelete_top, handleDelete_left + drDelete.getBitmap().getWidth(),handleDelete_top+ drDelete.getBitmap().getHeight());

    }

    @Override
    public float getRotationDegrees() {
        return mRotationDegrees;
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

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    @Override
    public int getFillColor() {
        return fillColor;
    }

    /**
     * Updating the paint here as well as the field keeps the paint current before the next draw.
     */
    @Override
    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
        mFillPaint.setColor(fillColor);
    }

    @Override
    public int getStrokeColor() {
        return strokeColor;
    }

    @Override
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        mStrokePaint.setColor(strokeColor);
    }

    @Override
    public float getStrokeWidth() {
        return strokeWidth;
    }

    @Override
    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        mStrokePaint.setStrokeWidth(strokeWidth);
    }
}
