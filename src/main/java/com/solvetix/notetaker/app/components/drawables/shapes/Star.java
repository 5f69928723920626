/*
 * Models a star shape on a note canvas. It keeps the arm count, center, two radii, rotation and
 * colors, builds a closed path that alternates outer and inner points, and paints it under a
 * canvas rotation. While edit mode is on, draw also calls computeHandles, which lays four corner
 * handles, a surround and a delete icon on the square around the outer radius. The hit tests and
 * scaleBy then read those stored rects, so they reflect the last edited draw. Touch code calls
 * calculateOffSet on press and passes its result to moveBy during the drag.
 */
package com.solvetix.notetaker.app.components.drawables.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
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

public class Star implements GenericShape, GenericDrawable,
		GenericRotateGestureDrawable {

	/**
	 * Number of arms; the path has twice this many vertices, with even ones on rOuter and odd ones
	 * on rInner.
	 */
	@Expose
	@Since(1.0)
	int arms;// number of arms
	@Expose
	@Since(1.0)
	Point center; // center Point
	@Expose
	@Since(1.0)
	float rOuter; // radius of outer polygon points
	@Expose
	@Since(1.0)
	float rInner; // radius of inner polygon points
	@Expose
	@Since(1.0)
	float mRotationDegrees; // degree of rotation.

	/** Paints and colors **/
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

	/**
	 * Not exposed, so every new instance starts outside edit mode.
	 */
	private boolean beingEdited;

	/**
	 * Null until computeHandles first runs, which happens only in an edited draw; the hit tests
	 * check for that before using them.
	 */
	private Rect handleTopLeft, handleTopRight, handleBottomRight,
	handleBottomLeft,handleSurround;

	private BitmapDrawable drDelete;
	private Rect handleDelete;

	/**
	 * Sets up only the paints and the delete bitmap, leaving center null and the numbers at zero,
	 * so those fields must be filled in before draw reads center.
	 */
	public Star() {
		init();
	}

	public Star(int canvasCenterX, int canvasCenterY) {
		this.arms = Constants.DEFAULT_STAR_ARMS;
		this.center = new Point(canvasCenterX, canvasCenterY);
		this.rOuter = Constants.DEFAULT_STAR_OUTER_RADIUS;
		this.rInner = Constants.DEFAULT_STAR_INNER_RADIUS;
		this.mRotationDegrees = 0;
		this.fillColor = Color.WHITE;
		this.strokeColor = Color.BLACK;
		this.strokeWidth = Constants.DEFAULT_SHAPE_STROKE_WIDTH;
		init();
	}

	/**
	 * Must run before draw or any color setter, since those write to the paints; the handle and
	 * surround paints and the delete bitmap come from BiCApplication.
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
		drDelete = (BitmapDrawable) BiCApplication
				.getDrawableFromResource(R.drawable.item_delete);
	}

	@Override
	public void draw(Canvas canvas) {
		// Set coloring
		mFillPaint.setColor(fillColor);
		mStrokePaint.setColor(strokeColor);
		mStrokePaint.setStrokeWidth(strokeWidth);

		canvas.save();
		// the -18 degree offset turns one arm of a five-armed star straight up
		canvas.rotate(mRotationDegrees + Constants.DEFAULT_STAR_ROTATION, center.x, center.y);
		// Stroke goes first, so the fill drawn next covers the inner half of the stroke line and
		// only the outer half shows.
		canvas.drawPath(computeStarPath(rOuter, rInner), mStrokePaint);
		canvas.drawPath(computeStarPath(rOuter, rInner), mFillPaint);
		canvas.restore();

		// Handles are drawn after restore, so they stay axis aligned while the star turns.
		if (isBeingEdited()) {
			computeHandles();
			canvas.drawRect(handleSurround, mSurroundPaint);
			canvas.drawRect(handleTopLeft, mHandlePaint);
			canvas.drawRect(handleTopRight, mHandlePaint);
			canvas.drawRect(handleBottomRight, mHandlePaint);
			canvas.drawRect(handleBottomLeft, mHandlePaint);
			drDelete.setBounds(handleDelete);
			canvas.drawBitmap(drDelete.getBitmap(), drDelete.getBounds().left,
					drDelete.getBounds().top, null);
		}

	}

	// create star path
	private Path computeStarPath(float rOuter, float rInner) {
		// Vertex i sits at i times PI/arms from the positive x axis. With 5 arms the step is 36
		// degrees: vertex 0 is at (center.x + rOuter, center.y) and vertex 1 is at 36 degrees on
		// rInner. Screen y grows downward, so the points run clockwise. Point cuts each coordinate
		// to int. With 0 arms the loop never runs and the path is empty.
		Path path = new Path();
		double angle = Math.PI / arms;
		for (int i = 0; i < 2 * arms; i++) {
			float r = (i & 1) == 0 ? rOuter : rInner; // assign outer or inner
														// radius.
			Point p = new Point((int) (center.x + Math.cos(i * angle) * r),
					(int) (center.y + Math.sin(i * angle) * r));
			if (i == 0)
				path.moveTo(p.x, p.y);
			else
				path.lineTo(p.x, p.y);
		}
		path.close();
		return path;
	}

	@Override
	public boolean isWithinClickRegion(float x, float y) {
		// true if the touch falls inside the star path, turned as draw turns it
		Path path = computeStarPath(rOuter, rInner);
		// Uses the same angle and pivot as the canvas rotation in draw, so the hit area matches
		// what is shown.
		Matrix rotation = new Matrix();
		rotation.setRotate(mRotationDegrees + Constants.DEFAULT_STAR_ROTATION, center.x, center.y);
		path.transform(rotation);
		return BiCApplication.isWithinRegion(path, x, y);

	}

	@Override
	public boolean isWithinDeleteRegion(float x, float y) {
		// handleDelete stays null until an edited draw has run computeHandles. Float.intValue
		// truncates toward zero, so -0.5 tests as 0.
		return 	  isBeingEdited()
				&& handleDelete != null
				&& handleDelete.contains(new Float(x).intValue(),
						new Float(y).intValue());
	}

	@Override
	public boolean isWithinHandleRegion(float x, float y) {
		if (!isBeingEdited())
			return false;
		if (!(handleTopLeft != null && handleTopRight != null
				&& handleBottomLeft != null && handleBottomRight != null))
			return false;
		// Copies let the margin be added without changing the stored handles that draw and
		// getHandleWithinRegion use.
		final Rect hTopLeft = new Rect(handleTopLeft);
		final Rect hTopRight = new Rect(handleTopRight);
		final Rect hBottomLeft = new Rect(handleBottomLeft);
		final Rect hBottomRight = new Rect(handleBottomRight);

		// A negative inset grows each side by 20, so a rect from (0,0) to (10,10) tests as
		// (-20,-20) to (30,30).
		hTopLeft.inset(-20, -20);
		hTopRight.inset(-20, -20);
		hBottomLeft.inset(-20, -20);
		hBottomRight.inset(-20, -20);

		if ((hTopLeft != null
				&& hTopLeft.contains(new Float(x).intValue(), new Float(y)
						.intValue())
				|| hTopRight != null
				&& hTopRight.contains(new Float(x).intValue(),
						new Float(y).intValue())
				|| hBottomRight != null
				&& hBottomRight.contains(new Float(x).intValue(), new Float(y)
						.intValue()) || hBottomLeft != null
				&& hBottomLeft.contains(new Float(x).intValue(),
						new Float(y).intValue()))) {
			return true;
		}

		return false;
	}

	@Override
	public GenericDrawableHandle getHandleWithinRegion(float x, float y) {

		if (!isBeingEdited())
			return GenericDrawableHandle.NONE;
		if (!(handleTopLeft != null && handleTopRight != null
				&& handleBottomLeft != null && handleBottomRight != null))
			return GenericDrawableHandle.NONE;

		// These checks use the rects without the 20 margin, so a touch that isWithinHandleRegion
		// accepts only through the margin returns NONE here. The order is top left, top right,
		// bottom right, bottom left, and the first hit wins.
		if (handleTopLeft != null
				&& handleTopLeft.contains(new Float(x).intValue(),
						new Float(y).intValue())) {
			return GenericDrawableHandle.TOP_LEFT;
		}

		if (handleTopRight != null
				&& handleTopRight.contains(new Float(x).intValue(), new Float(y)
						.intValue())) {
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
		// The center becomes the touch minus the offset from calculateOffSet, keeping the grab
		// point under the finger. A press at (110,95) on center (100,100) gives offset (10,-5),
		// and a drag to (150,150) puts the center at (140,155).
		this.center.x = new Float(x).intValue() - offsetX;
		this.center.y = new Float(y).intValue() - offsetY;
	}

	@Override
	public void scaleBy(float x, float y, GenericDrawableHandle currentHandle) {
		// Moving rInner by dist / factor keeps the outer to inner ratio. For 100 and 50 the factor
		// is 2, and a dist of 10 gives 110 and 55. The handles are only recomputed in draw, so
		// every call measures from the last drawn corner. A shrink that would leave the inner
		// radius at zero or less keeps both radii as they were.
		float rOuterFactor = rOuter / rInner;
		float oldOuter = rOuter;
		float oldInner = rInner;
		switch (currentHandle) {
		case TOP_LEFT: {
			// Distance runs from the handle's top left corner to the touch. Here a touch both
			// right of and below that corner shrinks the star, and one both left and above grows
			// it. A touch level with the corner on either axis changes nothing.
			double dist = Math.sqrt(Math.pow(handleTopLeft.left - x, 2)
					+ Math.pow(handleTopLeft.top - y, 2));
			if (x > handleTopLeft.left && y > handleTopLeft.top) {
				rOuter -= (float) dist;
				rInner -= (float) dist / rOuterFactor;
			} else if (x < handleTopLeft.left && y < handleTopLeft.top) {
				rOuter += (float) dist;
				rInner += (float) dist / rOuterFactor;
			}
			break;
		}

		// Measured from this handle's top left corner as well: right and above grows, left and
		// below shrinks.
		case TOP_RIGHT: {
			double dist = Math.sqrt(Math.pow(handleTopRight.left - x, 2)
					+ Math.pow(handleTopRight.top - y, 2));
			if (x > handleTopRight.left && y < handleTopRight.top) {
				rOuter += (float) dist;
				rInner += (float) dist / rOuterFactor;
			} else if (x < handleTopRight.left && y > handleTopRight.top) {
				rOuter -= (float) dist;
				rInner -= (float) dist / rOuterFactor;
			}
			break;
		}
		// Right and below grows, left and above shrinks.
		case BOTTOM_RIGHT: {
			double dist = Math.sqrt(Math.pow(handleBottomRight.left - x, 2)
					+ Math.pow(handleBottomRight.top - y, 2));
			if (x > handleBottomRight.left && y > handleBottomRight.top) {
				rOuter += (float) dist;
				rInner += (float) dist / rOuterFactor;
			} else if (x < handleBottomRight.left && y < handleBottomRight.top) {
				rOuter -= (float) dist;
				rInner -= (float) dist / rOuterFactor;
			}
			break;
		}

		// Right and above shrinks, left and below grows.
		case BOTTOM_LEFT: {
			double dist = Math.sqrt(Math.pow(handleBottomLeft.left - x, 2)
					+ Math.pow(handleBottomLeft.top - y, 2));
			if (x > handleBottomLeft.left && y < handleBottomLeft.top) {
				rOuter -= (float) dist;
				rInner -= (float) dist / rOuterFactor;
			} else if (x < handleBottomLeft.left && y > handleBottomLeft.top) {
				rOuter += (float) dist;
				rInner += (float) dist / rOuterFactor;
			}
			break;
		}

		case NONE: {

			break;
		}
		default: {

		}
		}
		if (rInner <= 0) {
			rOuter = oldOuter;
			rInner = oldInner;
		}

	}

	@Override
	public void rotateBy(float mRotationDegrees) {
		// Replaces the stored angle instead of adding to it, so callers pass the total rotation.
		this.mRotationDegrees = mRotationDegrees;
	}

	@Override
	public Point calculateOffSet(float x, float y) {
		// calculate the difference between the first touch and the center of
		// the star.
		// this will be used to move the star without any problems.
		Point p = new Point();
		// Float.intValue truncates, so the offset is in whole pixels to match the int center that
		// moveBy writes.
		p.set(new Float(x).intValue() - center.x, new Float(y).intValue()
				- center.y);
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
		// Rectangle handle positions are calculated in terms of outer radius of
		// the star
		int left = (int) (center.x - rOuter);
		int top = (int) (center.y - rOuter);
		int side = (int) (rOuter * 2);

		handleTopLeft = BiCApplication.getDrawableHandle();
		handleTopRight = BiCApplication.getDrawableHandle();
		handleBottomLeft = BiCApplication.getDrawableHandle();
		handleBottomRight = BiCApplication.getDrawableHandle();

		// offsetTo moves each rect's top left corner. With the numbers above, the corners go to
		// (130,130), (250,130), (130,270) and (250,270), so the bottom pair sits 20 below the
		// square's bottom edge.
		handleTopLeft.offsetTo(left - 20, top - 20);
		handleTopRight.offsetTo(left + side, top - 20);
		handleBottomLeft.offsetTo(left - 20, top + side + 20);
		handleBottomRight.offsetTo(left + side, top + side + 20);

		handleSurround = BiCApplication.getSurroundHandle(handleTopLeft, handleBottomRight);
		
		// The icon is centered halfway between the bottom handles' centers and on their center
		// line, so it sits between them.
		int handleDelete_left = handleBottomLeft.centerX()+(handleBottomRight.centerX()-handleBottomLeft.centerX())/2 - drDelete.getBitmap().getWidth()/2;
		int handleDelete_top = handleBottomLeft.centerY() - drDelete.getBitmap().getHeight()/2;
		
		handleDelete = new Rect(handleDelete_left, handleDelete_top,
				handleDelete_left + drDelete.getBitmap().getWidth(),
				handleDelete_top + drDelete.getBitmap().getHeight());

	}

	@Override
	public float getRotationDegrees() {
		return mRotationDegrees;
	}

	// ------------------------------------------------------------------------------------------
	// GETTERS AND SETTERS
	// -----------------------------------------------------------------------------------------

	public float getrInner() {
		return rInner;
	}

	public void setrInner(float rInner) {
		this.rInner = rInner;
	}

	public float getrOuter() {
		return rOuter;
	}

	public void setrOuter(float rOuter) {
		this.rOuter = rOuter;
	}

	public float getmRotationDegrees() {
		return mRotationDegrees;
	}

	public void setmRotationDegrees(float mRotationDegrees) {
		this.mRotationDegrees = mRotationDegrees;
	}

	public int getArms() {
		return arms;
	}

	/**
	 * draw and isWithinClickRegion rebuild the path from this count on each call, so a change
	 * shows on the next frame.
	 */
	public void setArms(int arms) {
		this.arms = arms;
	}

	public Point getCenter() {
		return center;
	}

	/**
	 * Keeps the given object, not a copy, and moveBy later changes its x and y in place, so any
	 * other holder of it sees the move.
	 */
	public void setCenter(Point center) {
		this.center = center;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.solvetix.notetaker.app.components.drawables.shapes.GenericShape#
	 * getFillColor()
	 */
	@Override
	public int getFillColor() {
		return fillColor;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.solvetix.notetaker.app.components.drawables.shapes.GenericShape#
	 * setFillColor(int)
	 */
	@Override
	public void setFillColor(int fillColor) {
		// The paint is also set here, though draw sets it again from the field before every paint.
		this.fillColor = fillColor;
		mFillPaint.setColor(fillColor);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.solvetix.notetaker.app.components.drawables.shapes.GenericShape#
	 * getStrokeColor()
	 */
	@Override
	public int getStrokeColor() {
		return strokeColor;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.solvetix.notetaker.app.components.drawables.shapes.GenericShape#
	 * setStrokeColor(int)
	 */
	@Override
	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		mStrokePaint.setColor(strokeColor);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.solvetix.notetaker.app.components.drawables.shapes.GenericShape#
	 * getStrokeWidth()
	 */
	@Override
	public float getStrokeWidth() {
		return strokeWidth;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.solvetix.notetaker.app.components.drawables.shapes.GenericShape#
	 * setStrokeWidth(int)
	 */
	@Override
	public void setStrokeWidth(int strokeWidth) {
		// Stored as an int, but getStrokeWidth returns it as a float.
		this.strokeWidth = strokeWidth;
		mStrokePaint.setStrokeWidth(strokeWidth);
	}

}
