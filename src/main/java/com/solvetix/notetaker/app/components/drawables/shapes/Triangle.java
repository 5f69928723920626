/*
 * Models an editable isosceles triangle on a canvas: the apex sits at (left, top) and the base
 * lies width below it, spanning width horizontally, so the shape is as tall as it is wide. The
 * exposed fields hold geometry, colors, stroke and rotation, while the paints and the delete
 * bitmap are built by init(), which both constructors call and which must run before draw or the
 * color and stroke setters. While beingEdited is set, draw recomputes four corner handles, a
 * surround rect and a delete button. The hit tests and scaleBy read those rects, so they see the
 * positions from the last draw or computeHandles call.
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

public class Triangle implements GenericShape, GenericDrawable, GenericRotateGestureDrawable{
	
	/** serialized data **/
	@Since(1.0)
	@Expose
	private float width;
	/**
	 * Apex coordinates, not a bounding-box corner; left is also the horizontal center of the base.
	 */
	@Since(1.0)
	@Expose
	private int left, top;
	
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
	 * Absolute angle in degrees about the centroid; only draw applies it, and the hit tests ignore
	 * it.
	 */
	@Since(1.0)
	@Expose
	float mRotationDegrees;
	
	/** variables **/

	private Rect handleTopLeft, handleTopRight, handleBottomLeft, handleBottomRight, handleDelete,
	handleSurround;
	// paints
	protected Paint mFillPaint, mStrokePaint, mHandlePaint, mSurroundPaint;
	// delete button
	private BitmapDrawable drDelete;
	
	private boolean beingEdited;
	
	/*** constructors ****/
	
	public Triangle(){
		// Leaves the exposed fields at Java defaults and only builds the non-exposed paints and
		// delete bitmap.
		init();
	}
	
	public Triangle(int canvasCenterX, int canvasCenterY){	
		width = Constants.DEFAULT_TRIANGLE_WIDTH;

		// The apex x is the canvas center x, so the triangle is centered horizontally on it.
		left = canvasCenterX;
		top = canvasCenterY;		
		top=top - (int)(width/2);
		top=BiCApplication.calculateObjectTop((int)width);		
		
		mRotationDegrees = 0;
		
		fillColor = Color.WHITE;
		strokeColor = Color.BLACK;
		strokeWidth = Constants.DEFAULT_SHAPE_STROKE_WIDTH;
		
		init();
	}

	/**** implements GenericDrawable ****/
	
	public void init()
	{
		// init paints
		mFillPaint = new Paint();
		mFillPaint.setAntiAlias(true);
		mFillPaint.setStyle(Paint.Style.FILL);

		mStrokePaint = new Paint();
		mStrokePaint.setAntiAlias(true);
		mStrokePaint.setStyle(Paint.Style.STROKE);

		mHandlePaint = BiCApplication.getHandlePaint();
		
		mSurroundPaint = BiCApplication.getSurroundPaint();
		
		// Cast to BitmapDrawable because draw and computeHandles read getBitmap() for the delete
		// button's size and image.
		drDelete = (BitmapDrawable)BiCApplication.getDrawableFromResource(R.drawable.item_delete);
	}
	
	public void draw(Canvas canvas){
		
		// Colors and stroke width are copied from the fields on every draw, so fields assigned
		// directly still take effect.
		mFillPaint.setColor(fillColor);
		mStrokePaint.setColor(strokeColor);
		mStrokePaint.setStrokeWidth(strokeWidth);
		
		int polySides = 3;
		int[] polyY = new int[polySides];
		int[] polyX = new int[polySides];
		polyX[0]=left; //Top point
		polyY[0]=top;  // position

		polyX[1]=(int)(left+width/2); // bottom right
		polyY[1]=(int)(top+width); // position
		polyX[2]=(int)(left-width/2); // bottom left
		polyY[2]=(int)(top+width); // position
		
		// Integer centroid used as the rotation pivot, for example left 100, top 50, width 60
		// gives points (100,50), (130,110), (70,110) and pivot (100,90).
		int pivotX = (polyX[0] + polyX[1] + polyX[2]) / 3;
		int pivotY = (polyY[0] + polyY[1] + polyY[2]) / 3;
		
		// The rotation is undone by restore, so the handles below are drawn axis-aligned.
		canvas.save();
		canvas.rotate(mRotationDegrees, pivotX, pivotY);
		
		Path path=new Path();
		path.setFillType(Path.FillType.EVEN_ODD);
		
		path.moveTo(left,top);    //Top point
		path.lineTo(left+width/2, top+width);  // bottom right
		path.lineTo(left-width/2, top+width);  // bottom left
		path.close();		
		// Stroke goes first and fill second, so the fill paints over the inner half of the stroke.
		canvas.drawPath(path, mStrokePaint);
		canvas.drawPath(path, mFillPaint);	
		
		canvas.restore();
		
		// Handles are rebuilt from the current left, top and width each frame while editing.
		if(isBeingEdited()) {
			computeHandles();
			
			// draw the surround handle
			canvas.drawRect(handleSurround, mSurroundPaint);
			
			// draw the handles
			canvas.drawRect(handleTopLeft, mHandlePaint);
			canvas.drawRect(handleTopRight, mHandlePaint);		
			canvas.drawRect(handleBottomRight, mHandlePaint);	
			canvas.drawRect(handleBottomLeft, mHandlePaint);	
			
	    	// draw delete button
	    	drDelete.setBounds(handleDelete);
	        // The bitmap is drawn at its natural size at the top-left of handleDelete, with no
	        // paint.
	        canvas.drawBitmap(drDelete.getBitmap(), drDelete.getBounds().left, drDelete.getBounds().top, null);
		}
	}

	

	/**
	 * Even-odd ray test against the unrotated triangle: it counts the edges that a horizontal line
	 * through y crosses to the left of x, and an odd count means inside.
	 */
	public boolean isWithinClickRegion(float x, float y) {
		
		int polySides = 3;
		int[] polyY = new int[polySides];
		int[] polyX = new int[polySides];
		polyX[0]=left; //Top point
		polyY[0]=top;  // position

		polyX[1]=(int)(left+width/2); // bottom right
		polyY[1]=(int)(top+width); // position
		polyX[2]=(int)(left-width/2); // bottom left
		polyY[2]=(int)(top+width); // position
		
        int i, j;
		boolean oddTransitions=false;
        j = polySides -1;
        for (i = 0; i < polySides; i++){
        	// An edge counts only if y lies between its end y values, which skips the horizontal
        	// base and avoids a zero divisor.
        	if (( (polyY[i]< y && polyY[j] >= y ) ||  (polyY[j]< y && polyY[i]>= y))) {
        		// The float y term makes this float division; for point (100,80) with the sample
        		// triangle, the left edge crosses at x 85 (counted) and the right edge at 115 (not
        		// counted), so the result is true.
        		if (polyX[i] + (y-polyY[i]) / (polyY[j]-polyY[i]) * (polyX[j] - polyX[i])< x){
        			oddTransitions = !oddTransitions;
        		}
        	}
			j=i;
        }
        
        return oddTransitions;
	}

	public boolean isWithinDeleteRegion(float x, float y) {
		// Coordinates are truncated toward zero; handleDelete stays null until computeHandles has
		// run.
		return (isBeingEdited() && handleDelete != null && handleDelete.contains(new Float(x).intValue(), new Float(y).intValue()));
	}

	public boolean isWithinHandleRegion(float x, float y) {
		
		if (!isBeingEdited() || 
			handleTopLeft == null || 
			handleTopRight == null || 
			handleBottomLeft == null || 
			handleBottomRight == null)
		    return false;
		
		// Copies are taken so that the inset below does not enlarge the stored handle rects.
		Rect tempLeft = new Rect(handleTopLeft);
		Rect tempRight = new Rect(handleTopRight);
		Rect tempBottomLeft = new Rect(handleBottomLeft);
		Rect tempBottomRight = new Rect(handleBottomRight);
		
		// A negative inset grows each rect by 30 on every side, which gives a larger touch target
		// than getHandleWithinRegion uses.
		tempLeft.inset(-30,-30);
		tempRight.inset(-30,-30);
		tempBottomLeft.inset(-30,-30);
		tempBottomRight.inset(-30,-30);
		
		if ((tempLeft != null && tempLeft.contains(new Float(x).intValue(), new Float(y).intValue())) ||  // top left
			(tempRight!= null && tempRight.contains(new Float(x).intValue(), new Float(y).intValue())) ||  // top right
			(tempBottomRight != null && tempBottomRight.contains(new Float(x).intValue(), new Float(y).intValue())) || // bottom right
			(tempBottomLeft != null && tempBottomLeft.contains(new Float(x).intValue(), new Float(y).intValue())) // bottom left
			)
			return true;
			
		return false;
	}

	public GenericDrawableHandle getHandleWithinRegion(float x, float y) {
		
		if (!isBeingEdited() || 
			handleTopLeft == null || 
			handleTopRight == null || 
			handleBottomLeft == null || 
			handleBottomRight == null)
		    return GenericDrawableHandle.NONE;
		
		// Tests run top-left, top-right, bottom-right, then bottom-left, so the first match wins
		// when rects overlap; a touch in the enlarged margin only yields NONE.
		if (handleTopLeft != null && handleTopLeft.contains(new Float(x).intValue(), new Float(y).intValue()))
			return GenericDrawableHandle.TOP_LEFT;
		else if (handleTopRight!= null && handleTopRight.contains(new Float(x).intValue(), new Float(y).intValue()))
			return GenericDrawableHandle.TOP_RIGHT;
		else if (handleBottomRight != null && handleBottomRight.contains(new Float(x).intValue(), new Float(y).intValue()))
			return GenericDrawableHandle.BOTTOM_RIGHT;
		else if (handleBottomLeft != null && handleBottomLeft.contains(new Float(x).intValue(), new Float(y).intValue()))
			return GenericDrawableHandle.BOTTOM_LEFT;
			
		return GenericDrawableHandle.NONE;		
	}

	/**
	 * offsetX and offsetY are the grab offset from calculateOffSet, so the grabbed point stays under
	 * the finger.
	 */
	public void moveBy(float x, float y, int offsetX, int offsetY) {
		// With a grab offset of (20,20), a touch at (220,170) sets left 200 and top 150.
		left = new Float(x).intValue() - offsetX;
		top = new Float(y).intValue() - offsetY;	
	}

	/**
	 * Width changes by the distance from the handle's top-left corner to the touch, and only when
	 * the touch lies diagonally outward or inward from that corner. Any other direction leaves
	 * width unchanged, and so does a shrink to zero or less.
	 */
	public void scaleBy(float x, float y, GenericDrawableHandle currentHandle) {
		// Uses each handle rect's left and top from the last computeHandles; for example,
		// TOP_RIGHT with a touch 3 right and 4 above that corner adds 5 to width.
		float oldWidth = width;

		// NONE matches no case and leaves width unchanged.
		switch(currentHandle) {
		
			case TOP_LEFT:
				double distLeft = Math.sqrt(Math.pow(handleTopLeft.left - x, 2) + Math.pow(handleTopLeft.top - y, 2));
				if (x > handleTopLeft.left && y > handleTopLeft.top)
					width -= (float)distLeft;
				else if (x < handleTopLeft.left && y < handleTopLeft.top)
					width += (float)distLeft;
				break;
			case TOP_RIGHT:
				double distRight = Math.sqrt(Math.pow(handleTopRight.left - x, 2) + Math.pow(handleTopRight.top- y, 2));
				if (x > handleTopRight.left && y < handleTopRight.top)
					width += (float)distRight;				
				else if (x < handleTopRight.left && y > handleTopRight.top)
					width -= (float)distRight;
				break;		
				
			case BOTTOM_RIGHT:
				double distRightBottom = Math.sqrt(Math.pow(handleBottomRight.left - x, 2) + Math.pow(handleBottomRight.top- y, 2));
				if (x > handleBottomRight.left && y > handleBottomRight.top)
					width += (float)distRightBottom;				
				else if (x < handleBottomRight.left && y < handleBottomRight.top)
					width -= (float)distRightBottom;
				break;		
				
			case BOTTOM_LEFT:
				double distLeftBottom = Math.sqrt(Math.pow(handleBottomLeft.left - x, 2) + Math.pow(handleBottomLeft.top- y, 2));
				if (x > handleBottomLeft.left && y < handleBottomLeft.top)
					width -= (float)distLeftBottom;				
				else if (x < handleBottomLeft.left && y > handleBottomLeft.top)
					width += (float)distLeftBottom;
				break;		
		}
		if (width <= 0)
			width = oldWidth;
	}

	public void rotateBy(float degrees) {
		// Replaces the angle rather than adding to it, so callers pass the total rotation.
		mRotationDegrees = degrees;
	}

	public Point calculateOffSet(float x, float y) {
		Point pt = new Point();
		// Touch at (120,70) on a triangle at left 100, top 50 gives the offset (20,20).
		pt.set(new Float(x).intValue() - left, new Float(y).intValue() - top);
		return pt;
	}

	public boolean isBeingEdited() {
		return beingEdited;
	}

	public void setBeingEdited(boolean state) {
		beingEdited = state;
	}

	/**
	 * The box spans width horizontally from the base's left end and starts 20 above the apex.
	 */
	public void computeHandles() {
		
		// create the handles
		int boundLeft = (int) (left - width/2);
		int boundTop = top - 20;
		int boundWidth = (int) width;
	
		handleTopLeft = BiCApplication.getDrawableHandle();
		handleTopRight = BiCApplication.getDrawableHandle();
		handleBottomLeft = BiCApplication.getDrawableHandle();
		handleBottomRight = BiCApplication.getDrawableHandle();		
		
		// controls handle corners
		handleTopLeft.offsetTo(boundLeft-20, boundTop-20);
		handleTopRight.offsetTo(boundLeft + boundWidth, boundTop-20);
		handleBottomLeft.offsetTo(boundLeft-20, boundTop + boundWidth + 20);
		handleBottomRight.offsetTo(boundLeft + boundWidth, boundTop + boundWidth + 20);
		
		handleSurround = BiCApplication.getSurroundHandle(handleTopLeft, handleBottomRight);
		
    	// create delete handle
		int leftCenterHandle = handleBottomLeft.centerX() + (handleBottomRight.centerX()-handleBottomLeft.centerX())/2;
		int topCenterHandle = handleBottomLeft.centerY();
		int handleDelete_left = leftCenterHandle - (drDelete.getBitmap().getWidth() / 2);
		int handleDelete_top = topCenterHandle - (drDelete.getBitmap().getHeight() / 2);
	
		handleDelete = new Rect(handleDelete_left, handleDelete_top, handleDelete_left + drDelete.getBitmap().getWidth(), handleDelete_top + drDelete.getBitmap().getHeight());
	}

	public float getRotationDegrees() {
		return mRotationDegrees;
	}




	public int getTop() {
		return top;
	}

	/**
	 * Handles are not updated here; they move on the next draw or computeHandles.
	 */
	public void setTop(int top) {
		this.top = top;
	}


	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}
	

	/**
	 * Returns the same field as getRotationDegrees.
	 */
	public float getmRotationDegrees() {
		return mRotationDegrees;
	}

	public void setmRotationDegrees(float mRotationDegrees) {
		this.mRotationDegrees = mRotationDegrees;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getFillColor() {
		return fillColor;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
		// The paint is updated at once, and draw sets it again from the field.
		mFillPaint.setColor(fillColor);
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public void setStrokeColor(int strokeColor) {
		this.strokeColor = strokeColor;
		mStrokePaint.setColor(strokeColor);
	}

	/**
	 * Widened to float, although the field and setter use int.
	 */
	public float getStrokeWidth() {
		return strokeWidth;
	}

	public void setStrokeWidth(int strokeWidth) {
		this.strokeWidth = strokeWidth;
		mStrokePaint.setStrokeWidth(strokeWidth);
	}
}
