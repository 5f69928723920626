package com.solvetix.notetaker.app.listeners;

import android.content.Context;
import android.view.MotionEvent;

/**
 * Detects a two finger rotation from the angle of the line through the first two pointers. A
 * gesture begins when a second pointer goes down and ends when any pointer goes up or the stream
 * is cancelled.
 */
public class RotateGestureDetector {

	public interface OnRotateGestureListener {
		public boolean onRotateBegin(RotateGestureDetector detector);
		public boolean onRotate(RotateGestureDetector detector);
		public void onRotateEnd(RotateGestureDetector detector);
	}

	/**
	 * Does nothing; subclasses override the callbacks they need.
	 */
	public static class SimpleOnRotateGestureListener implements OnRotateGestureListener {
		public boolean onRotateBegin(RotateGestureDetector detector) {
			return true;
		}

		public boolean onRotate(RotateGestureDetector detector) {
			return false;
		}

		public void onRotateEnd(RotateGestureDetector detector) {
		}
	}

	private final OnRotateGestureListener mListener;
	private boolean mInProgress = false;
	// angle of the line through the first two pointers at the previous event, in degrees
	private float mPreviousAngle;
	private float mRotationDegreesDelta;

	public RotateGestureDetector(Context context, OnRotateGestureListener listener) {
		mListener = listener;
	}

	/**
	 * Change of the angle since the previous event, in degrees within (-180, 180].
	 */
	public float getRotationDegreesDelta() {
		return mRotationDegreesDelta;
	}

	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				mPreviousAngle = angle(event);
				mRotationDegreesDelta = 0;
				mInProgress = mListener.onRotateBegin(this);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mInProgress && event.getPointerCount() >= 2) {
				float angle = angle(event);
				float delta = angle - mPreviousAngle;
				// An angle crossing +-180 would otherwise look like a turn of almost a full circle.
				while (delta > 180f) {
					delta -= 360f;
				}
				while (delta <= -180f) {
					delta += 360f;
				}
				mRotationDegreesDelta = delta;
				mPreviousAngle = angle;
				mListener.onRotate(this);
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mInProgress) {
				mInProgress = false;
				mListener.onRotateEnd(this);
			}
			break;
		}
		return true;
	}

	/**
	 * Counter-clockwise on screen is positive, as in plane geometry (screen y grows downwards).
	 */
	private static float angle(MotionEvent event) {
		double dx = event.getX(1) - event.getX(0);
		double dy = event.getY(0) - event.getY(1);
		return (float) Math.toDegrees(Math.atan2(dy, dx));
	}
}
