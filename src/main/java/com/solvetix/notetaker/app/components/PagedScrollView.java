package com.solvetix.notetaker.app.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.views.CanvasActivity;

/**
 * Lays its page views side by side, each the size of this view, and shows one page at a time.
 * A horizontal fling or swipe that no page took moves to the neighbouring page.
 */
public class PagedScrollView extends ViewGroup {

	public interface OnPageSwitchListener {
		void onPageSwitched(int page);
	}

	private int currentPage = 0;
	private CanvasActivity parentActivity;
	private OnPageSwitchListener onPageSwitchListener;
	private GestureDetector mGestureDetector;

	/**
	 * Set once a gesture has switched page, so a swipe that goes on, or ends in a fling, moves by
	 * one page only.
	 */
	private boolean mSwitchedInGesture = false;

	public PagedScrollView(Context context) {
		super(context);
		init(context);
	}

	public PagedScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mGestureDetector = new GestureDetector(context, new SwipeListener());
	}

	public void setParentActivity(CanvasActivity parentActivity) {
		this.parentActivity = parentActivity;
	}

	public void setOnPageSwitchListener(OnPageSwitchListener listener) {
		this.onPageSwitchListener = listener;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Pages outside 0 to childCount - 1 are ignored. Otherwise the page is scrolled into view and
	 * the listener is told, even when it already was the current page.
	 */
	public void setCurrentPage(int page) {
		if (page < 0 || page >= getChildCount()) {
			return;
		}
		currentPage = page;
		scrollTo(page * getWidth(), 0);
		if (onPageSwitchListener != null) {
			onPageSwitchListener.onPageSwitched(page);
		}
	}

	/**
	 * Redraws the paper of every page's canvas.
	 */
	public void refreshBackground() {
		for (int i = 0; i < getChildCount(); i++) {
			((PageCanvas) getChildAt(i).findViewById(R.id.canvas)).refreshBackground();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int width = MeasureSpec.getSize(widthMeasureSpec);
		final int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);

		final int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		final int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(childWidthSpec, childHeightSpec);
		}
	}

	/**
	 * Page i goes at x = i * width. The scroll position is set again so the current page stays
	 * in view when the width changes.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int width = r - l;
		final int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).layout(i * width, 0, (i + 1) * width, height);
		}
		scrollTo(currentPage * width, 0);
	}

	/**
	 * Reached only by touches that no page consumed.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	private class SwipeListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			// Taking the down is what brings the rest of the gesture here.
			mSwitchedInGesture = false;
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			// A slow swipe switches once it has covered a quarter of the page width.
			final float dx = e2.getX() - e1.getX();
			final float dy = e2.getY() - e1.getY();
			if (Math.abs(dx) > Math.abs(dy) && Math.abs(dx) > getWidth() / 4) {
				switchPage(dx < 0);
			}
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			if (Math.abs(velocityX) > Math.abs(velocityY)) {
				switchPage(velocityX < 0);
			}
			return true;
		}

		/**
		 * A move to the left shows the next page, a move to the right the previous one.
		 */
		private void switchPage(boolean next) {
			if (!mSwitchedInGesture) {
				mSwitchedInGesture = true;
				setCurrentPage(next ? currentPage + 1 : currentPage - 1);
			}
		}
	}
}
