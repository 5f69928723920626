/*
 * A text item on a page that can be moved, resized from its corner handles and rotated. Fields
 * marked @Expose are the saved state; height, the layout, the paint and the handle rectangles are
 * rebuilt, and draw is where that happens: it reapplies the font settings, rebuilds the wrapping
 * layout at the current width, takes its height, and while editing is on recomputes and paints the
 * handles. The delete, edit and handle hit tests read the rectangles left by computeHandles, so
 * they report no hit until draw has run with editing on. moveBy expects the offset that
 * calculateOffSet produced at the start of a drag.
 */
package com.solvetix.notetaker.app.components.drawables;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.DynamicLayout;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextPaint;

import com.solvetix.notetaker.app.BiCApplication;
import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.managers.FontFactory;
import com.solvetix.notetaker.app.models.Constants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class Text implements GenericDrawable {

    @Expose
    @Since(1.0)
    private Spanned text;
    @Expose
    @Since(1.0)
    private Layout.Alignment textAlign;
    /**
     * Unrotated top-left corner of the text box in canvas coordinates; rotation is applied only
     * while drawing.
     */
    @Expose
    @Since(1.0)
    private int top;
    @Expose
    @Since(1.0)
    private int left;
    /**
     * Wrap width of the layout; set from the measured text in init and changed by scaleBy and
     * setWidth.
     */
    @Expose
    @Since(1.0)
    private int width;
    @Expose
    @Since(1.0)
    private int fontSize;
    @Expose
    @Since(1.0)
    private String fontFamily;
    /**
     * Absolute angle in degrees, applied around the box centre; rotateBy replaces it rather than
     * adding to it.
     */
    @Expose
    @Since(1.0)
    private float mRotationDegrees;
    /**
     * Not saved; draw recomputes it from the layout, so after loading or a width change it is
     * current only once draw has run.
     */
    private int height;
    private DynamicLayout sl;
    private TextPaint tp;
    private BitmapDrawable drDelete;
    private BitmapDrawable drEdit;
    /**
     * These stay null until computeHandles first runs, which draw does only while beingEdited is
     * true.
     */
    private Rect handleTopLeft;
    private Rect handleBottomLeft;
    private Rect handleBottomRight;
    private Rect handleTopRight;
    private Rect handleDelete;
    private Rect handleEdit;
    private Rect handleSurround;

    /**
     * Gates the drawing of handles and every handle, delete and edit hit test.
     */
    private boolean beingEdited;

    Paint mHandlePaint;
    Paint mSurroundPaint;

    public Text() {
        this.init("", 0, 0);
    }

    public Text(String text, int x, int y) {
        this.init(text, x, y);
    }

    /**
     * Resets every field, so calling it again discards font, alignment, rotation and position
     * changes. Example: text measuring 120 px wide with x 200 gives left 140, and top sits half
     * the font size above y.
     */
    public void init(String text, int x, int y) {
        setBeingEdited(false);
        mRotationDegrees = 0;
        tp = new TextPaint();

        fontFamily = "Default";
        fontSize = Constants.TEXT_DEFAULT_SIZE;
        textAlign = Layout.Alignment.ALIGN_NORMAL;

        // The paint must carry the font size before the text is measured, or the bounds would use
        // the paint's default size.
        setTextString(text);
        refreshTextPaint();

        Rect bounds = new Rect();
        // Measures the raw string passed in, not the parsed styled text.
        tp.getTextBounds(text, 0, text.length(), bounds);

        sl = new DynamicLayout(this.text, tp, width, textAlign, 1, 0, true);

        // Centres the box horizontally on x; top is offset by half the font size rather than by
        // half the height.
        width = bounds.width();
        height = sl.getHeight();
        left = x - width / 2;
        top = y - fontSize / 2;
        // Bitmaps whose pixel size sets the delete and edit targets in computeHandles; the casts
        // require the resources to be bitmaps.
        drDelete = (BitmapDrawable) BiCApplication.getDrawableFromResource(R.drawable.item_delete);
        drEdit = (BitmapDrawable) BiCApplication.getDrawableFromResource(R.drawable.item_edit);

        mHandlePaint = BiCApplication.getHandlePaint();
        mSurroundPaint = BiCApplication.getSurroundPaint();
    }

    /**
     * The only place fontSize and fontFamily reach the paint. draw calls it, so values set by
     * their setters or read from a saved document are drawn.
     */
    private void refreshTextPaint() {
        tp.setTextSize(this.fontSize);
        tp.setAntiAlias(true);
        tp.setTypeface(FontFactory.getFont(this.fontFamily));
    }

    @Override
    public void draw(Canvas canvas) {

        // Save and restore confine the rotation and translation to the text; the handles drawn
        // afterwards use plain canvas coordinates and are not rotated.
        canvas.save();

        // Pivots on the box centre, using the height left by the previous draw, since height is
        // recomputed below.
        canvas.rotate(mRotationDegrees, left + width / 2, top + height / 2);
        canvas.translate(left, top);

        // We need to recalculate the text layout
        // Otherwise, if the text is modified, the size of the drawable will not be updated
        refreshTextPaint();
        sl = new DynamicLayout(text, tp, width, textAlign, 1, 0, true);
        // Height follows the wrapped text, so a narrower width from scaleBy makes the box taller.
        height = sl.getHeight();
        sl.draw(canvas);

        canvas.restore();

        if (isBeingEdited()) {
            // Recomputed on every frame so the hit-test rectangles match the current position and
            // size.
            computeHandles();
            canvas.drawRect(handleSurround, mSurroundPaint);
            canvas.drawRect(handleTopLeft, mHandlePaint);
            canvas.drawRect(handleBottomLeft, mHandlePaint);
            canvas.drawRect(handleBottomRight, mHandlePaint);
            canvas.drawRect(handleTopRight, mHandlePaint);
            drDelete.setBounds(handleDelete);
            canvas.drawBitmap(drDelete.getBitmap(), drDelete.getBounds().left, drDelete.getBounds().top, null);
            drEdit.setBounds(handleEdit);
            canvas.drawBitmap(drEdit.getBitmap(), drEdit.getBounds().left, drEdit.getBounds().top, null);
        }
    }

    /**
     * Edges count as inside; the test uses left, top, width and height only and does not apply
     * mRotationDegrees.
     */
    @Override
    public boolean isWithinClickRegion(float x, float y) {
        // The click region of the Text drawable = the bounding rectangle containing the text
        return x >= left && x <= (left + width) && y >= top && y <= (top + height);
    }

    /**
     * Uses the rectangle from the last computeHandles; both coordinates are truncated toward zero
     * before the test.
     */
    @Override
    public boolean isWithinDeleteRegion(float x, float y) {
        return isBeingEdited() && handleDelete != null &&
                handleDelete.contains(new Float(x).intValue(), new Float(y).intValue());
    }

    public boolean isWithinEditRegion(float x, float y) {
        return isBeingEdited() && handleEdit != null &&
                handleEdit.contains(new Float(x).intValue(), new Float(y).intValue());
    }

    /**
     * Copies the four corner rectangles so that widening them leaves the stored ones unchanged; an
     * inset of -20 grows each by 20 px on every side, making the touch target 40 px wider and
     * taller than the drawn handle.
     */
    @Override
    public boolean isWithinHandleRegion(float x, float y) {
        if (isBeingEdited() && this.handleTopLeft != null && this.handleTopRight != null && this.handleBottomLeft != null && this.handleBottomRight != null) {
            Rect l_handleTopLeft = new Rect(this.handleTopLeft);
            Rect l_handleTopRight = new Rect(this.handleTopRight);
            Rect l_handleBottomLeft = new Rect(this.handleBottomLeft);
            Rect l_handleBottomRight = new Rect(this.handleBottomRight);

            l_handleTopLeft.inset(-20, -20);
            l_handleTopRight.inset(-20, -20);
            l_handleBottomLeft.inset(-20, -20);
            l_handleBottomRight.inset(-20, -20);

            if ((l_handleTopLeft != null && l_handleTopLeft.contains(new Float(x).intValue(), new Float(y).intValue())) ||
                    (l_handleTopRight != null && l_handleTopRight.contains(new Float(x).intValue(), new Float(y).intValue())) ||
                    (l_handleBottomRight != null && l_handleBottomRight.contains(new Float(x).intValue(), new Float(y).intValue())) ||
                    (l_handleBottomLeft != null && l_handleBottomLeft.contains(new Float(x).intValue(), new Float(y).intValue()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tests the drawn, unwidened rectangles in the order top-left, top-right, bottom-right,
     * bottom-left, so a touch in the 20 px margin that isWithinHandleRegion accepts returns NONE
     * here.
     */
    @Override
    public GenericDrawableHandle getHandleWithinRegion(float x, float y) {
        if (isBeingEdited() && this.handleTopLeft != null && this.handleTopRight != null && this.handleBottomLeft != null && this.handleBottomRight != null) {
            if (handleTopLeft != null && handleTopLeft.contains(new Float(x).intValue(), new Float(y).intValue())) {
                return GenericDrawableHandle.TOP_LEFT;
            } else if (handleTopRight != null && handleTopRight.contains(new Float(x).intValue(), new Float(y).intValue())) {
                return GenericDrawableHandle.TOP_RIGHT;
            } else if (handleBottomRight != null && handleBottomRight.contains(new Float(x).intValue(), new Float(y).intValue())) {
                return GenericDrawableHandle.BOTTOM_RIGHT;
            } else if (handleBottomLeft != null && handleBottomLeft.contains(new Float(x).intValue(), new Float(y).intValue())) {
                return GenericDrawableHandle.BOTTOM_LEFT;
            }
        }
        return GenericDrawableHandle.NONE;
    }

    /**
     * Places the top-left corner at the touch point minus the grab offset. Example: left 100 and a
     * touch at 130 give an offset of 30 from calculateOffSet; dragging to 180 then sets left to
     * 150.
     */
    @Override
    public void moveBy(float x, float y, int offSetX, int offSetY) {
        this.left = new Float(x).intValue() - offSetX;
        this.top = new Float(y).intValue() - offSetY;

    }

    /**
     * Moves one vertical edge to x: the right handles set width to x - left, and the left handles
     * set left to x and change width by the same amount, so the right edge stays put. y is unused,
     * and height follows from the new width at the next draw. Example: left 100, width 200,
     * top-left dragged to 80 gives left 80 and width 220.
     */
    @Override
    public void scaleBy(float x, float y, GenericDrawableHandle currentHandle) {
        int l_left = left;
        int l_width = width;
        switch (currentHandle) {
            case TOP_RIGHT:
            case BOTTOM_RIGHT:
                // Both branches give width x - left; e.g. left 100 and x 350 give width 250.
                if (x > width) {
                    l_width = width + ((int) x - (width + left));
                } else {
                    l_width = width - (width + left - (int) x);
                }
                break;
            case TOP_LEFT:
            case BOTTOM_LEFT:
                l_left = (int) x;
                if (x < left) {
                    l_width = width + (left - (int) x);
                } else if (x > left) {
                    l_width = width - ((int) x - left);
                }
                break;
            case NONE:
            default:
                break;

        }

        // A width of zero or less, from dragging past the other edge, keeps the box as it was.
        if (l_width > 0) {
            this.left = l_left;
            this.width = l_width;
        }
        // Reassigns the same text; the layout itself is rebuilt at the next draw.
        setText(getText());
    }

    @Override
    public void rotateBy(float degrees) {
        this.mRotationDegrees = degrees;
    }

    /**
     * Distance from the box's top-left corner to the touch point, kept for the whole drag and
     * passed back to moveBy.
     */
    @Override
    public Point calculateOffSet(float x, float y) {
        Point offSet = new Point();
        offSet.set(new Float(x).intValue() - left, new Float(y).intValue() - top);
        return offSet;
    }

    @Override
    public boolean isBeingEdited() {
        return beingEdited;
    }

    @Override
    public void setBeingEdited(boolean beingEdited) {
        this.beingEdited = beingEdited;
    }

    /**
     * Each corner handle gets a fresh rectangle, and offsetTo puts its top-left corner 20 px
     * outside the matching box corner, so the right and bottom rectangles start past the box
     * instead of straddling it. The delete target sits midway between the bottom handles' centres
     * and the edit target midway between the top ones, each centred vertically on that line.
     */
    @Override
    public void computeHandles() {
        handleTopLeft = BiCApplication.getDrawableHandle();
        handleTopRight = BiCApplication.getDrawableHandle();
        handleBottomLeft = BiCApplication.getDrawableHandle();
        handleBottomRight = BiCApplication.getDrawableHandle();

        handleTopLeft.offsetTo(left - 20, top - 20);
        handleTopRight.offsetTo(left + width + 20, top - 20);
        handleBottomLeft.offsetTo(left - 20, top + height + 20);
        handleBottomRight.offsetTo(left + width + 20, top + height + 20);

        handleSurround = BiCApplication.getSurroundHandle(handleTopLeft, handleBottomRight);

        // Example: bottom handle centres at x 90 and 310 put the midpoint at 200; a bitmap 48 px
        // wide then gives a left of 176.
        int handleDelete_left = handleBottomLeft.centerX() + (handleBottomRight.centerX() - handleBottomLeft.centerX()) / 2 - drDelete.getBitmap().getWidth() / 2;
        int handleDelete_top = handleBottomLeft.centerY() - drDelete.getBitmap().getHeight() / 2;
        handleDelete = new Rect(handleDelete_left, handleDelete_top, handleDelete_left + drDelete.getBitmap().getWidth(), handleDelete_top + drDelete.getBitmap().getHeight());

        int handleEdit_left = handleTopLeft.centerX() + (handleTopRight.centerX() - handleTopLeft.centerX()) / 2 - drDelete.getBitmap().getWidth() / 2;
        int handleEdit_top = handleTopLeft.centerY() - drEdit.getBitmap().getHeight() / 2;
        handleEdit = new Rect(handleEdit_left, handleEdit_top, handleEdit_left + drEdit.getBitmap().getWidth(), handleEdit_top + drEdit.getBitmap().getHeight());

    }

    /**
     * Returns the characters after HTML parsing, so markup passed to setTextString is not
     * returned.
     */
    public String getTextString() {
        return this.text.toString();
    }

    public Spanned getText() {
        return text;
    }

    public void setText(Spanned text) {
        this.text = text;
    }

    /**
     * Wraps the string in paragraph and font markup and parses it, so any tags inside the string
     * become styling.
     */
    public void setTextString(String text) {
        this.setText(Html.fromHtml("<p><font size=\"20\">" + text + "</font></p>"));
    }

    public String getFontFamily() {
        return fontFamily;
    }

    public void setFontFamily(String fontFamily) {
        this.fontFamily = fontFamily;
    }

    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public Layout.Alignment getTextAlign() {
        return textAlign;
    }

    public void setTextAlign(Layout.Alignment textAlign) {
        this.textAlign = textAlign;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getWidth() {
        return width;
    }

    /**
     * The next draw wraps the text at this width.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    public float getmRotationDegrees() {
        return mRotationDegrees;
    }

    public void setmRotationDegrees(float mRotationDegrees) {
        this.mRotationDegrees = mRotationDegrees;
    }
}
