/*
 * Represents one freehand pen stroke as both a live Path and a serializable list of drawing
 * actions. While the user draws, moveTo, lineTo, quadTo and addCircle each append an action and
 * apply the same call to the Path. Only pen, colour and the action list are exposed to Gson, so
 * after loading, draw finds no path and buildPath replays the actions onto a fresh Path and Paint.
 * init must run before the drawing methods because they use mPath and mPaint. The selection and
 * transform hooks of GenericDrawable are stubs, so strokes cannot be picked, moved or resized.
 */
package com.solvetix.notetaker.app.components.drawables;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

import com.solvetix.notetaker.app.BiCApplication;
import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.components.drawables.actions.FreehandStrokeAction;
import com.solvetix.notetaker.app.components.drawables.actions.FreehandStrokeCircleAction;
import com.solvetix.notetaker.app.components.drawables.actions.FreehandStrokeLineToAction;
import com.solvetix.notetaker.app.components.drawables.actions.FreehandStrokeMoveToAction;
import com.solvetix.notetaker.app.components.drawables.actions.FreehandStrokeQuadToAction;
import com.solvetix.notetaker.app.models.Constants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

import java.util.ArrayList;

public class FreehandStroke implements GenericDrawable {
	
	/**
	 * Not exposed to Gson, so it is null after deserialization until draw rebuilds it from
	 * actions.
	 */
	protected Path mPath;
	
	@Expose @Since(1.0)
	protected String color;
	
	/**
	 * Ordered record of path calls; replay applies them in this order, so the order must match the
	 * order in which they were drawn.
	 */
	@Expose @Since(1.0)
	private ArrayList<FreehandStrokeAction> actions = new ArrayList<FreehandStrokeAction>();
	
	@Expose @Since(1.0)
	protected int pen;
	protected Paint mPaint;
	
	public FreehandStroke() { }
	
	public FreehandStroke(int pen, String color) {
		this.init(pen, color);
	}
	
	/**
	 * Replaces mPath and mPaint, discarding any path already built, but leaves the action list
	 * untouched.
	 */
	public void init(int pen, String color) {
		mPath = new Path();
    	this.color = color;
        this.pen = pen;
        mPaint = new Paint();
        
        // A null or empty colour falls back to the first entry of the pen's colour array; the
        // corrector branch never uses colorToSet.
        String colorToSet = "";
        if(color != null && color.length() > 0)
        	colorToSet = color;
        
    	switch(pen) {
    		case Constants.PEN_CRISTAL:
    			mPaint.setStrokeWidth(BiCApplication.calculateStrokeWidth(Constants.PEN_CRISTAL_STROKE_WIDTH));
    			if(color == null || color.length() == 0)
    				colorToSet = BiCApplication.getContext().getResources().getStringArray(R.array.cristal_colors)[0];
    			break;
    		case Constants.PEN_ATLANTIS:
    			mPaint.setStrokeWidth(BiCApplication.calculateStrokeWidth(Constants.PEN_ATLANTIS_STROKE_WIDTH));
    			if(color == null || color.length() == 0)
    				colorToSet = BiCApplication.getContext().getResources().getStringArray(R.array.atlantis_colors)[0];
    			break;
    		case Constants.PEN_BICMATIC:
    			mPaint.setStrokeWidth(BiCApplication.calculateStrokeWidth(Constants.PEN_BICMATIC_STROKE_WIDTH));
    			if(color == null || color.length() == 0)
    				colorToSet = BiCApplication.getContext().getResources().getStringArray(R.array.bicmatic_colors)[0];
    			break;
    		case Constants.PEN_MARKIT:
    			mPaint.setStrokeWidth(BiCApplication.calculateStrokeWidth(Constants.PEN_MARKIT_STROKE_WIDTH));
    			if(color == null || color.length() == 0)
    				colorToSet = BiCApplication.getContext().getResources().getStringArray(R.array.markit_colors)[0];
    			break;
    		case Constants.PEN_BRITELINER:
    			mPaint.setStrokeWidth(BiCApplication.calculateStrokeWidth(Constants.PEN_BRITELINER_STROKE_WIDTH));
    			if(color == null || color.length() == 0)
    				colorToSet = BiCApplication.getContext().getResources().getStringArray(R.array.briteliner_colors)[0];
    			break;
    		case Constants.PEN_CORRECTOR: // This is an eraser
    			mPaint.setStrokeWidth(BiCApplication.calculateStrokeWidth(Constants.PEN_CORRECTOR_STROKE_WIDTH));
    			break;
    	}
    	
    	// The corrector paints a fixed near-white colour at full alpha with no filter. Other pens
    	// get a MULTIPLY colour filter and partial alpha: 127 (about half) for BICMATIC and 204
    	// (80%) for the rest.
    	if(pen == Constants.PEN_CORRECTOR) {
    		mPaint.setColor(Color.parseColor("#fafaf7"));
    	} else {
    		mPaint.setColorFilter(new PorterDuffColorFilter(Color.parseColor(colorToSet), PorterDuff.Mode.MULTIPLY));
    		mPaint.setColor(Color.parseColor(colorToSet));
    		
    		if(pen == Constants.PEN_BICMATIC) {
    			mPaint.setAlpha(127);
    		} else {
    			mPaint.setAlpha(204);
    		}
    	}
    	
    	mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);
	}
	
	public ArrayList<FreehandStrokeAction> getActions() {
		return this.actions;
	}
	
	public void setActions(ArrayList<FreehandStrokeAction> actions) {
		this.actions = actions;
	}
	
	public Path getPath() {
		return mPath;
	}
	
	public void setPath(Path path) {
		this.mPath = path;
	}
	
	public void setColor(String color) {
		this.color = color;
	}
	
	public String getColor() {
		return this.color;
	}
	
	public int getPen() {
		return this.pen;
	}
	
	public void setPen(int pen) {
		this.pen = pen;
	}
	
	@Override
	public void draw(Canvas canvas) {
		// A null path means the stroke came from Gson and an empty path means nothing is built
		// yet; both cases trigger a replay of the actions.
		if(mPath == null || mPath.isEmpty())
			this.buildPath();
		
		canvas.save();
		canvas.drawPath(mPath, mPaint);
	    canvas.restore();
	}
	
	/**
	 * MOVE_TO, LINE_TO and CIRCLE read one point and QUAD_TO reads two. Circle radius uses the
	 * stroke width that init has just set, so replayed dots match the dots drawn live.
	 */
	private void buildPath() {
		this.init(pen, color);
		
		for(FreehandStrokeAction action : actions) {
			switch(action.getType()) {
				case LINE_TO:
					mPath.lineTo(action.getXPoints()[0], action.getYPoints()[0]);
					break;
				case MOVE_TO:
					mPath.moveTo(action.getXPoints()[0], action.getYPoints()[0]);
					break;
				case QUAD_TO:
					mPath.quadTo(action.getXPoints()[0], action.getYPoints()[0], action.getXPoints()[1], action.getYPoints()[1]);
					break;
				case CIRCLE:
					mPath.addCircle(action.getXPoints()[0], action.getYPoints()[0], mPaint.getStrokeWidth() / 2, Path.Direction.CW);
					break;
			}
		}
		
	}
	
	/**
	 * Returning false from every hit test keeps strokes out of selection and handle dragging.
	 */
	@Override
	public boolean isWithinClickRegion(float x, float y) { return false; }

	@Override
	public boolean isWithinDeleteRegion(float x, float y) { return false; }

	@Override
	public boolean isWithinHandleRegion(float x, float y) { return false; }

	@Override
	public GenericDrawableHandle getHandleWithinRegion(float x, float y) { return null; }

	@Override
	public void moveBy(float x, float y, int offsetX, int offsetY) { }

	@Override
	public void scaleBy(float x, float y, GenericDrawableHandle handle) { }

	@Override
	public void rotateBy(float rotationDegrees) { }

	@Override
	public Point calculateOffSet(float x, float y) { return null; }

	@Override
	public boolean isBeingEdited() { return false; }

	@Override
	public void setBeingEdited(boolean isBeingEdited) { }

	@Override
	public void computeHandles() { }

	public void moveTo(float x, float y) {
		this.actions.add(new FreehandStrokeMoveToAction(x,y));
		mPath.moveTo(x, y);
	}
	
	public void quadTo(float x, float y, float mX, float mY) {
		// (x, y) is the control point and the curve ends halfway between (x, y) and (mX, mY); for
		// example x=10, y=20, mX=30, mY=40 ends at (20, 30). The action stores the same midpoint
		// so a replay reproduces the curve.
		this.actions.add(new FreehandStrokeQuadToAction(x,y,(mX + x) / 2, (mY + y) / 2));
		mPath.quadTo(x, y, (mX + x) / 2, (mY + y) / 2);
	}
	
	/**
	 * A circle of radius half the stroke width, stroked at that width, fills a solid dot at a
	 * single point.
	 */
	public void addCircle(float x, float y) {
		this.actions.add(new FreehandStrokeCircleAction(x, y));
		mPath.addCircle(x, y, mPaint.getStrokeWidth() / 2, Path.Direction.CW);
	}
	
	public void lineTo(float x, float y) {
		this.actions.add(new FreehandStrokeLineToAction(x,y));
		mPath.lineTo(x,y);
	}

	/**
	 * Checks the live path, not the action list.
	 */
	public boolean isEmpty() {
		return mPath.isEmpty();
	}
	
}
