package com.solvetix.notetaker.app.components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.solvetix.notetaker.app.models.Constants;

/**
 * Frame that pinch-zooms its children between {@link Constants#MIN_ZOOM} and
 * {@link Constants#MAX_ZOOM} around the pinch focus. Children are drawn through the zoom matrix,
 * but touches reach them unmapped, so a child maps them itself through the inverse of
 * {@link #getMatrix()}.
 */
public class ZoomView extends FrameLayout {

	public interface ZoomViewListener {
		void onZoomStarted(float zoom, float centerX, float centerY);
		void onZooming(float zoom, float centerX, float centerY);
		void onZoomEnded(float zoom, float centerX, float centerY);
	}

	// scale by mZoom, then translate by mTranslateX and mTranslateY
	private final Matrix mMatrix = new Matrix();
	private float mZoom = 1.0f;
	private float mTranslateX = 0;
	private float mTranslateY = 0;

	/**
	 * Zoom and pointer span when the current set of pointers went down. The zoom follows the span
	 * measured from there, so a pinch that doubles the distance between the fingers doubles it,
	 * even though the scale detector only reports once the span has passed its minimum.
	 */
	private float mStartZoom = 1.0f;
	private float mStartSpan;

	private ScaleGestureDetector mScaleGestureDetector;
	private ZoomViewListener listener;

	public ZoomView(Context context) {
		super(context);
		init(context);
	}

	public ZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScaleGestureDetector = new ScaleGestureDetector(context, new ScaleListener());
		// Only a pinch zooms: a double tap and drag belongs to the canvas, which selects on a
		// double tap.
		mScaleGestureDetector.setQuickScaleEnabled(false);
	}

	public void setListener(ZoomViewListener listener) {
		this.listener = listener;
	}

	/**
	 * The zoom matrix itself, not a copy, in this view's coordinates.
	 */
	@Override
	public Matrix getMatrix() {
		return mMatrix;
	}

	/**
	 * Every event feeds the scale detector and is then dispatched to the children as usual, so
	 * the canvas still sees both fingers of a pinch.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getActionMasked();
		if (action == MotionEvent.ACTION_POINTER_DOWN) {
			mStartZoom = mZoom;
			mStartSpan = span(event, -1);
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			mStartZoom = mZoom;
			mStartSpan = span(event, event.getActionIndex());
		}
		mScaleGestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		canvas.concat(mMatrix);
		super.dispatchDraw(canvas);
		canvas.restore();
	}

	/**
	 * Span of the pointers as ScaleGestureDetector measures it: twice the average distance from
	 * their centre on each axis, combined. For two pointers that is the distance between them. The
	 * pointer at skipIndex (one going up) is left out.
	 */
	private static float span(MotionEvent event, int skipIndex) {
		final int count = event.getPointerCount();
		final int div = (skipIndex >= 0) ? count - 1 : count;
		float sumX = 0;
		float sumY = 0;
		for (int i = 0; i < count; i++) {
			if (i == skipIndex) continue;
			sumX += event.getX(i);
			sumY += event.getY(i);
		}
		final float focusX = sumX / div;
		final float focusY = sumY / div;

		float devSumX = 0;
		float devSumY = 0;
		for (int i = 0; i < count; i++) {
			if (i == skipIndex) continue;
			devSumX += Math.abs(event.getX(i) - focusX);
			devSumY += Math.abs(event.getY(i) - focusY);
		}
		final float spanX = devSumX / div * 2;
		final float spanY = devSumY / div * 2;
		return (float) Math.hypot(spanX, spanY);
	}

	/**
	 * Sets the zoom, keeping the content point under the focus in place, then pulls the
	 * translation back so the scaled content still covers the whole view.
	 */
	private void zoomTo(float zoom, float focusX, float focusY) {
		mTranslateX = focusX - (focusX - mTranslateX) * zoom / mZoom;
		mTranslateY = focusY - (focusY - mTranslateY) * zoom / mZoom;
		mZoom = zoom;

		mTranslateX = Math.max(getWidth() - getWidth() * mZoom, Math.min(mTranslateX, 0));
		mTranslateY = Math.max(getHeight() - getHeight() * mZoom, Math.min(mTranslateY, 0));

		mMatrix.setScale(mZoom, mZoom);
		mMatrix.postTranslate(mTranslateX, mTranslateY);
		invalidate();
	}

	private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScaleBegin(ScaleGestureDetector detector) {
			if (listener != null) {
				listener.onZoomStarted(mZoom, detector.getFocusX(), detector.getFocusY());
			}
			return true;
		}

		@Override
		public boolean onScale(ScaleGestureDetector detector) {
			float zoom = mStartZoom * detector.getCurrentSpan() / mStartSpan;
			zoom = Math.max(Constants.MIN_ZOOM, Math.min(zoom, Constants.MAX_ZOOM));
			zoomTo(zoom, detector.getFocusX(), detector.getFocusY());
			if (listener != null) {
				listener.onZooming(mZoom, detector.getFocusX(), detector.getFocusY());
			}
			return true;
		}

		@Override
		public void onScaleEnd(ScaleGestureDetector detector) {
			if (listener != null) {
				listener.onZoomEnded(mZoom, detector.getFocusX(), detector.getFocusY());
			}
		}
	}
}
