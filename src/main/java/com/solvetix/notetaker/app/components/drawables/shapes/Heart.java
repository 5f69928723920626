/*
 * Draws a heart-shaped note item on a canvas and lets the user select, move, resize, rotate and
 * delete it. The outline is rebuilt on each use by computeHeartPath from the anchor point (left,
 * top), a scaled start offset and a table of relative cubic Bézier points in Constants, so left,
 * top, scaleFactor and mRotationDegrees are the only geometry kept. draw sets colors and rotation,
 * then, while beingEdited is true, calls computeHandles to lay out four corner handles, a surround
 * box and a delete icon. The handle and delete hit tests read those stored rectangles, so they
 * answer false or NONE until computeHandles has run, as draw does in edit mode.
 */
package com.solvetix.notetaker.app.components.drawables.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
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

public class Heart implements GenericShape, GenericDrawable, GenericRotateGestureDrawable {

    /**
     * Anchor of the path together with top: computeHeartPath moves here and then by the scaled
     * start offset, so the drawn heart need not begin exactly at (left, top).
     */
    @Expose
    @Since(1.0)
    int left;
    @Expose
    @Since(1.0)
    int top;
    /**
     * Multiplies the start offset and every curve point, so the heart scales about the anchor;
     * with 2.0 each relative step is twice as long.
     */
    @Expose
    @Since(1.0)
    float scaleFactor;
    /**
     * Applied only as a canvas rotation in draw; the path, the click test and the handles all use
     * the unrotated outline.
     */
    @Expose
    @Since(1.0)
    float mRotationDegrees;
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
     * Builds only the paints and delete icon; position, scale and colors stay at their Java
     * defaults of zero until set, for example by Gson, which uses a no-arg constructor when one
     * exists.
     */
    public Heart() {
        init();
    }

    /**
     * Anchors the path at the given canvas center with scale 1, no rotation, white fill and black
     * stroke.
     */
    public Heart(int canvasCenterX, int canvasCenterY) {

        this.left = canvasCenterX;
        this.top = canvasCenterY;
        this.scaleFactor = 1.0f;
        this.mRotationDegrees = 0;
        this.fillColor = Color.WHITE;
        this.strokeColor = Color.BLACK;
        this.strokeWidth = Constants.DEFAULT_SHAPE_STROKE_WIDTH;
        init();
    }

    /**
     * Must run before draw or the color and width setters, which all use these paints; the handle
     * and surround paints and the delete bitmap come from BiCApplication.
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

        // Paints are reloaded from the fields on every draw, so values written straight into the
        // fields, as after deserialization, take effect here.
        mFillPaint.setColor(fillColor);
        mStrokePaint.setColor(strokeColor);
        mStrokePaint.setStrokeWidth(strokeWidth);

        canvas.save();

        Path modifiedHeartPath = computeHeartPath(scaleFactor);
        Rect bounds = BiCApplication.calculateBounds(modifiedHeartPath);

        // The pivot is the center of the path's bounds, e.g. bounds from x 100 to 300 and y 50 to
        // 250 give (200, 150); save and restore keep the rotation off the handles drawn below.
        canvas.rotate(mRotationDegrees, bounds.left + bounds.width() / 2, bounds.top + bounds.height() / 2);
        canvas.drawPath(modifiedHeartPath, mStrokePaint);
        // Fill is drawn after the stroke on the same path, so it covers the inner half of the
        // stroke line.
        canvas.drawPath(modifiedHeartPath, mFillPaint);
        canvas.restore();

        if (isBeingEdited()) {

            // Handles are recomputed each frame so they follow the latest move or scale, and they
            // are drawn without rotation.
            computeHandles();
            canvas.drawRect(handleSurround, mSurroundPaint);
            canvas.drawRect(handleTopLeft, mHandlePaint);
            canvas.drawRect(handleTopRight, mHandlePaint);
            canvas.drawRect(handleBottomRight, mHandlePaint);
            canvas.drawRect(handleBottomLeft, mHandlePaint);

            drDelete.setBounds(handleDelete);
            canvas.drawBitmap(drDelete.getBitmap(), drDelete.getBounds().left, drDelete.getBounds().top, null);
        }
    }

    /**
     * Each group of three rows in DEFAULT_HEART_PATH_POINTS forms one relative cubic curve: two
     * control points and an end point, all offsets from the current point, multiplied by
     * scaleFactor. Rows after the last full group of three are skipped by the integer division.
     * With scaleFactor 2, a row (10, -5) becomes (20, -10).
     */
    private Path computeHeartPath(float scaleFactor) {

        Path path = new Path();
        path.moveTo(left, top);

        float moveX = (float) (Constants.DEFAULT_HEART_OFFSET[0] * scaleFactor);
        float moveY = (float) (Constants.DEFAULT_HEART_OFFSET[1] * scaleFactor);
        path.rMoveTo(moveX, moveY);

        for (int i = 0; i < Constants.DEFAULT_HEART_PATH_POINTS.length / 3; i++) {

            int j = i * 3;
            float x1 = (float) Constants.DEFAULT_HEART_PATH_POINTS[j][0];
            float y1 = (float) Constants.DEFAULT_HEART_PATH_POINTS[j][1];
            float x2 = (float) Constants.DEFAULT_HEART_PATH_POINTS[j + 1][0];
            float y2 = (float) Constants.DEFAULT_HEART_PATH_POINTS[j + 1][1];
            float x = (float) Constants.DEFAULT_HEART_PATH_POINTS[j + 2][0];
            float y = (float) Constants.DEFAULT_HEART_PATH_POINTS[j + 2][1];

            path.rCubicTo(x1 * scaleFactor, y1 * scaleFactor, x2 * scaleFactor, y2 * scaleFactor, x * scaleFactor, y * scaleFactor);
        }

        // Adds a straight segment back to the start if the curves end elsewhere, so the fill
        // region is closed.
        path.close();

        return path;
    }

    @Override
    public boolean isWithinClickRegion(float x, float y) {

        // Builds a fresh path at the current scale and lets BiCApplication test the point against
        // it, without the rotation draw applies.
        return BiCApplication.isWithinRegion(computeHeartPath(scaleFactor), x, y);
    }

    @Override
    public boolean isWithinDeleteRegion(float x, float y) {

        if (!isBeingEdited()) {
            return false;
        }

        // Float.intValue truncates toward zero, so a touch at 12.9 is tested as pixel 12.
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

        // The margin is added to copies so the stored handles, which draw and
        // getHandleWithinRegion use, keep their size.
        Rect handleTopLeft = new Rect(this.handleTopLeft);
        Rect handleTopRight = new Rect(this.handleTopRight);
        Rect handleBottomLeft = new Rect(this.handleBottomLeft);
        Rect handleBottomRight = new Rect(this.handleBottomRight);

        // A negative inset grows every side by 30 pixels, so a handle 40 pixels wide is tested as
        // 100 wide.
        int offsetFactor = -30;

        handleTopLeft.inset(offsetFactor, offsetFactor);
        handleTopRight.inset(offsetFactor, offsetFactor);
        handleBottomLeft.inset(offsetFactor, offsetFactor);
        handleBottomRight.inset(offsetFactor, offsetFactor);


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

        // Tests the stored rectangles without the 30-pixel margin of isWithinHandleRegion; where
        // handles overlap, the first match in the order top-left, top-right, bottom-right,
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

        // Sets the anchor absolutely: the offsets are the grab point from calculateOffSet, so the
        // heart keeps its place under the finger. E.g. anchor 100 grabbed at 130 gives offset 30,
        // and a touch at 200 sets left to 170.
        this.left = (new Float(px)).intValue() - offsetX;
        this.top = (new Float(py)).intValue() - offsetY;
    }

    @Override
    public void scaleBy(float x, float y, GenericDrawableHandle currentHandle) {

        // The current size comes from the bounds of the rebuilt path, since the heart stores only
        // a scale factor and no width or height.
        Path modifiedHeartPath = computeHeartPath(scaleFactor);
        Rect bounds = BiCApplication.calculateBounds(modifiedHeartPath);

        int currentLeft = bounds.left;
        int currentTop = bounds.top;
        int currentWidth = bounds.width();
        int currentHeight = bounds.height();

        float newWidth = currentWidth;
        float newHeight = currentHeight;

        // For each handle, the new size is the distance from the touch to the opposite edge of the
        // current path bounds. In every if/else pair below, both formulas give the same value:
        // currentLeft + currentWidth - x for left handles and x - currentLeft for right handles,
        // and likewise for y.
        switch (currentHandle) {

            case TOP_LEFT: {

                int newTop = (int) y;
                int newLeft = (int) x;

                if (x < currentLeft) {

                    newWidth = currentWidth + (currentLeft - x);

                } else if (x > currentLeft) {

                    newWidth = currentWidth - (x - currentLeft);
                }

                if (y < currentTop) {

                    newHeight = currentHeight + (currentTop - y);

                } else if (y > currentTop) {

                    newHeight = currentHeight - (y - currentTop);
                }

            }
            break;

            case TOP_RIGHT: {

                int newTop = (int) y;

                if (y < currentTop) {

                    newHeight = currentHeight + (currentTop - y);

                } else if (y > currentTop) {

                    newHeight = currentHeight - (y - currentTop);
                }

                if (x > currentWidth) {

                    newWidth = currentWidth + (x - (currentWidth + currentLeft));

                } else if (x < currentWidth) {

                    newWidth = currentWidth - (currentWidth + currentLeft - x);
                }

            }
            break;

            case BOTTOM_RIGHT: {

                if (x > currentWidth) {

                    newWidth = currentWidth + (x - (currentWidth + currentLeft));

                } else if (x < currentWidth) {

                    newWidth = currentWidth - (currentWidth + currentLeft - x);
                }

                if (y > currentHeight) {

                    newHeight = currentHeight + (y - (currentHeight + currentTop));

                } else if (y < currentHeight) {

                    newHeight = currentHeight - (currentHeight + currentTop - y);
                }

            }
            break;

            case BOTTOM_LEFT: {

                int newLeft = (int) x;

                if (x < currentLeft) {

                    newWidth = currentWidth + (currentLeft - x);

                } else if (x > currentLeft) {

                    newWidth = currentWidth - (x - currentLeft);

                }

                if (y > currentHeight) {

                    newHeight = currentHeight + (y - (currentHeight + currentTop));

                } else if (y < currentHeight) {

                    newHeight = currentHeight - (currentHeight + currentTop - y);

                }

            }
            break;
        }

        // The scale factor changes in small steps and never drops to 0.5 or below
        float ratio = Math.min(newWidth / currentWidth, newHeight / currentHeight);
        float newScaleFactor = scaleFactor;

        // The factor grows when either size grows and shrinks otherwise, including when neither
        // size changes. E.g. bounds 200x180 dragged to 220x190 give ratio min(1.1, 1.056) = 1.056
        // and a rise of about 0.042; 180x170 gives ratio 0.9 and a drop of 0.036.
        if (newWidth > currentWidth || newHeight > currentHeight) {
            newScaleFactor += ratio / 25;
        } else {
            newScaleFactor -= ratio / 25;
        }


        if (newScaleFactor > 0.5) {
            this.scaleFactor = newScaleFactor;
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
        // Distance from the anchor to the touch, truncated to ints, which moveBy subtracts during
        // the drag.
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

        // Handles are positioned from the anchor (left, top) plus the width and height of the
        // path's bounds, not from the bounds' own corners.
        Path modifiedHeartPath = computeHeartPath(scaleFactor);
        Rect bounds = BiCApplication.calculateBounds(modifiedHeartPath);

        int width = bounds.width();
        int height = bounds.height();

        this.handleTopLeft = BiCApplication.getDrawableHandle();
        this.handleTopRight = BiCApplication.getDrawableHandle();
        this.handleBottomLeft = BiCApplication.getDrawableHandle();
        this.handleBottomRight = BiCApplication.getDrawableHandle();

        // offsetTo moves each rectangle's top-left corner: left handles sit 20 pixels left of and
        // above the anchor, right handles start at left plus width, and bottom handles start 20
        // pixels below top plus height.
        this.handleTopLeft.offsetTo(this.left - 20, this.top - 20);
        this.handleTopRight.offsetTo(this.left + width, this.top - 20);
        this.handleBottomLeft.offsetTo(this.left - 20, this.top + height + 20);
        this.handleBottomRight.offsetTo(this.left + width, this.top + height + 20);

        this.handleSurround = BiCApplication.getSurroundHandle(handleTopLeft, handleBottomRight);
        // The delete icon is centered horizontally midway between the bottom handle centers and
        // vertically on the bottom-left center. E.g. centers at x 100 and 300 with a 48-pixel icon
        // give left 200 - 24 = 176.
        int handleDelete_left = handleBottomLeft.centerX() + (handleBottomRight.centerX() - handleBottomLeft.centerX()) / 2 - drDelete.getBitmap().getWidth() / 2;
        int handleDelete_top = handleBottomLeft.centerY() - drDelete.getBitmap().getHeight() / 2;
        this.handleDelete = new Rect(handleDelete_left, handleDelete_top, handleDelete_left + drDelete.getBitmap().getWidth(), handleDelete_top + drDelete.getBitmap().getHeight());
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

    public float getScaleFactor() {
        return scaleFactor;
    }

    public void setScaleFactor(float scaleFactor) {
        this.scaleFactor = scaleFactor;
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
        mStrokePaint.setColor(strokeColor);
    }

    @Override
    public float getStrokeWidth() {

        return strokeWidth;
    }

    @Override
    public void setStrokeWidth(int width) {

        this.strokeWidth = width;
        mStrokePaint.setStrokeWidth(width);
    }
}
