/*
 * Draws a filled, outlined circle on an Android canvas and supports touch editing. It provides hit
 * tests for the body, the four corner handles and a delete icon, plus moving by the center and
 * resizing by dragging. The handle rectangles are built by computeHandles, which draw calls only
 * while the circle is being edited. Until one edited draw has happened, the handle and delete hit
 * tests therefore return false or NONE. Center, radius, colors and stroke width carry Gson Expose
 * annotations; the paints and the delete icon come from init, which both constructors call.
 */
package com.solvetix.notetaker.app.components.drawables.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.solvetix.notetaker.app.BiCApplication;
import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.components.drawables.GenericDrawable;
import com.solvetix.notetaker.app.components.drawables.GenericDrawableHandle;
import com.solvetix.notetaker.app.models.Constants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class Circle implements GenericShape, GenericDrawable {

	@Expose
	@Since(1.0)
	private float centerX, centerY;

	@Expose
	@Since(1.0)
	private float radius;

	@Expose
	@Since(1.0)
	protected int fillColor;

	@Expose
	@Since(1.0)
	protected int strokeColor;
	
	@Expose
	@Since(1.0)
	protected int strokeWidth;
	
	/**
	 * Created by init; draw sets their color and width from the int fields each time, so the
	 * fields are what counts.
	 */
	protected Paint mFillPaint;
	protected Paint mStrokePaint;
	
	protected Paint mHandlePaint;
	protected Paint mSurroundPaint;
	
	/**
	 * While true, draw adds the handles and the delete icon, and the handle and delete hit tests
	 * become active.
	 */
	private boolean beingEdited;
	
	/**
	 * Null until computeHandles first runs; each edited draw replaces them with fresh rectangles
	 * from BiCApplication.
	 */
	private Rect handleTopLeft;
	private Rect handleTopRight;
	private Rect handleBottomLeft;
	private Rect handleBottomRight;
	private Rect handleSurround;
	private Rect handleDelete;
	private BitmapDrawable drDelete;
	
	/**
	 * Leaves center, radius, colors and stroke width at zero; only the paints and the delete icon
	 * are prepared.
	 */
	public Circle() {
		init();
	}
	
	public Circle(int canvasCenterX, int canvasCenterY) {
		centerX = canvasCenterX;
		centerY = canvasCenterY;
		radius = Constants.DEFAULT_CIRCLE_RADIUS;
		fillColor = Color.WHITE;
		strokeColor = Color.BLACK;
		strokeWidth = Constants.DEFAULT_SHAPE_STROKE_WIDTH;
		
		init();
	}

	/**
	 * Must run before draw or any color or width setter, because those use the paints, and
	 * computeHandles reads the delete bitmap size.
	 */
	public void init() {
		mFillPaint = new Paint();
		mFillPaint.setAntiAlias(true);
		mFillPaint.setStyle(Style.FILL);
		
		mStrokePaint = new Paint();
		mStrokePaint.setAntiAlias(true);
		mStrokePaint.setStyle(Style.STROKE);
		
		mHandlePaint = BiCApplication.getHandlePaint();
		mSurroundPaint = BiCApplication.getSurroundPaint();
		drDelete = (BitmapDrawable) BiCApplication.getDrawableFromResource(R.drawable.item_delete);
	}

	public float getCenterX() {
		return centerX;
	}
	
	public float getCenterY() {
		return centerY;
	}
	
	public float getRadius() {
		return radius;
	}
	
	public void setCenterX(float x) {
		this.centerX = x;
	}
	
	public void setCenterY(float y) {
		this.centerY = y;
	}
	
	public void setRadius(float r) {
		this.radius = r;
	}
	
	@Override
	public void draw(Canvas canvas) {
		mFillPaint.setColor(fillColor);
		mStrokePaint.setColor(strokeColor);
		mStrokePaint.setStrokeWidth(strokeWidth);
		
		
		// The stroke is drawn before the fill, so the fill covers the inner half of the outline.
		canvas.drawCircle(centerX, centerY, radius, mStrokePaint);
		canvas.drawCircle(centerX, centerY, radius, mFillPaint);
		
		if(isBeingEdited()) {
			// Recomputed on every edited draw so that the handles follow moves and resizes.
			computeHandles();
			canvas.drawRect(handleSurround, mSurroundPaint);
			canvas.drawRect(handleTopLeft, mHandlePaint);
			canvas.drawRect(handleTopRight, mHandlePaint);
			canvas.drawRect(handleBottomRight, mHandlePaint);
			canvas.drawRect(handleBottomLeft, mHandlePaint);
			drDelete.setBounds(handleDelete);
			canvas.drawBitmap(drDelete.getBitmap(),
					drDelete.getBounds().left, drDelete.getBounds().top, null);
			
		}
	}

	@Override
	public boolean isWithinClickRegion(float x, float y) {
		// Check if the point X, Y is inside the circle
		return ((Math.pow(x - centerX, 2) + Math.pow(y - centerY, 2)) < Math
				.pow(radius, 2));
	}

	@Override
	public boolean isWithinDeleteRegion(float x, float y) {
		return isBeingEdited() && (handleDelete != null) && handleDelete.contains(new Float(x).intValue(),
				new Float(y).intValue());
	}

	@Override
	public boolean isWithinHandleRegion(float x, float y) {
		if (!isBeingEdited() || handleTopLeft == null
				|| handleTopRight == null || handleBottomLeft == null
				|| handleBottomRight == null) {
			return false;
		}
		
		// Copies are widened by 20 pixels on every side so that a near miss still grabs a handle;
		// the stored rectangles keep their size for drawing.
		Rect inTopLeft = new Rect(handleTopLeft);
		Rect inTopRight = new Rect(handleTopRight);
		Rect inBottomLeft = new Rect(handleBottomLeft);
		Rect inBottomRight = new Rect(handleBottomRight);
		
		inTopLeft.inset(-20, -20);
		inTopRight.inset(-20, -20);
		inBottomLeft.inset(-20, -20);
		inBottomRight.inset(-20, -20);
		
		return (inTopLeft != null && inTopLeft.contains(new Float(x).intValue(),
				new Float(y).intValue()))
				|| (inTopRight != null && inTopRight.contains(new Float(x)
						.intValue(), new Float(y).intValue()))
				|| (inBottomRight != null && inBottomRight.contains(
						new Float(x).intValue(), new Float(y).intValue()))
				|| (inBottomLeft != null && inBottomLeft.contains(new Float(x)
						.intValue(), new Float(y).intValue()));
	}

	@Override
	public GenericDrawableHandle getHandleWithinRegion(float x, float y) {
		if (!isBeingEdited() || handleTopLeft == null
				|| handleTopRight == null || handleBottomLeft == null
				|| handleBottomRight == null) {
			return GenericDrawableHandle.NONE;
		}

		if (handleTopLeft != null
				&& handleTopLeft.contains(new Float(x).intValue(), new Float(y)
						.intValue())) {
			return GenericDrawableHandle.TOP_LEFT;
		}

		if (handleTopRight != null
				&& handleTopRight.contains(new Float(x).intValue(), new Float(
						y).intValue())) {
			return GenericDrawableHandle.TOP_RIGHT;
		}

		if (handleBottomRight != null
				&& handleBottomRight.contains(new Float(x).intValue(),
						new Float(y).intValue())) {
			return GenericDrawableHandle.BOTTOM_RIGHT;
		}

		if (handleBottomLeft != null
				&& handleBottomLeft.contains(new Float(x).intValue(),
						new Float(y).intValue())) {
			return GenericDrawableHandle.BOTTOM_LEFT;
		}

		return GenericDrawableHandle.NONE;
	}

	@Override
	public void moveBy(float x, float y, int offsetX, int offsetY) {
		this.centerX = new Float(x).intValue() - offsetX;
		this.centerY = new Float(y).intValue() - offsetY;
	}

	@Override
	public void scaleBy(float x, float y, GenericDrawableHandle currentHandle) {
		double dist = Math.sqrt(Math.pow(x - centerX, 2)
				+ Math.pow(y - centerY, 2));
		this.radius = (float) dist;
	}

	@Override
	public void rotateBy(float mRotationDegrees) {
		//Circle is not rotated
	}

	@Override
	public Point calculateOffSet(float x, float y) {
		// Both the touch and the center are truncated to ints, so the offset is whole pixels.
		Point p = new Point();
		p.set(new Float(x).intValue() - (int) centerX,
					new Float(y).intValue() - (int) centerY);
		return p;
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
		// Bounding square of the circle: center (100,100) with radius 50 gives left 50, top 50 and
		// a width and height of 100.
		int left = (int) (centerX - radius);
		int top = (int) (centerY - radius);
		int width = (int) (radius * 2);
		int height = (int) (radius * 2);

		handleTopLeft = BiCApplication.getDrawableHandle();
		handleTopRight = BiCApplication.getDrawableHandle();
		handleBottomLeft = BiCApplication.getDrawableHandle();
		handleBottomRight = BiCApplication.getDrawableHandle();
		

		// offsetTo places each rectangle's top-left corner. With left 50, top 50 and width 100,
		// the handles land at (30,30), (150,30), (30,170) and (150,170).
		handleTopLeft.offsetTo(left - 20, top - 20);
		handleTopRight.offsetTo(left + width, top - 20);
		handleBottomLeft.offsetTo(left - 20, top + height + 20);
		handleBottomRight.offsetTo(left + width, top + height + 20);

		handleSurround = BiCApplication.getSurroundHandle(handleTopLeft, handleBottomRight);
		
		// The delete icon is centered horizontally midway between the bottom handles' centers, and
		// vertically on the bottom-left handle's center.
		int handleDelete_left = handleBottomLeft.centerX() + ((handleBottomRight
				.centerX() - handleBottomLeft.centerX()) / 2)
				- (drDelete.getBitmap().getWidth() / 2);

		int handleDelete_top = handleBottomLeft.centerY()
				- (drDelete.getBitmap().getHeight() / 2);

		handleDelete = new Rect(handleDelete_left, handleDelete_top,
				handleDelete_left + drDelete.getBitmap().getWidth(),
				handleDelete_top + drDelete.getBitmap().getHeight());		
	}
	
	@Override
	public int getFillColor() {
		return fillColor;
	}

	@Override
	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
		// Keeps the paint in step right away, although draw reapplies the field value anyway.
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

	/**
	 * Returns the int width widened to a float, to satisfy GenericShape.
	 */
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
