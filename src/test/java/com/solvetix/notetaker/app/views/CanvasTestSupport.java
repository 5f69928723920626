package com.solvetix.notetaker.app.views;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupMenu;

import com.solvetix.notetaker.app.managers.BiCDocumentManager;
import com.solvetix.notetaker.app.models.DAO.Document;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

/**
 * Opens documents on the canvas as the file list does, touches views like a finger (drag, long
 * press, tap, double tap, two fingers) with real MotionEvents, picks popup menu items, and draws
 * the screen, which is when the canvas objects place their handles.
 */
final class CanvasTestSupport {

	private CanvasTestSupport() {}

	/**
	 * Starts the file list (which opens the database), creates a document with the given theme
	 * and paper and opens it on the canvas with its id.
	 */
	static ActivityController<CanvasActivity> open(int theme, int paper) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		Document document = new Document();
		document.setDocumentTitle("notes");
		document.setDocumentTheme(theme);
		document.setDocumentPaperType(paper);
		BiCDocumentManager.sharedDocumentManager().createNewDocument(document);
		Intent intent = new Intent(main, CanvasActivity.class).putExtra("documentId", document.getId());
		ActivityController<CanvasActivity> controller = Robolectric.buildActivity(CanvasActivity.class, intent).setup();
		idle();
		return controller;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A finger going down at the first point, through the others, and up at the last.
	 */
	static void drag(View view, float... xy) {
		long t = SystemClock.uptimeMillis();
		send(view, t, t, MotionEvent.ACTION_DOWN, xy[0], xy[1]);
		for (int i = 2; i < xy.length; i += 2) {
			send(view, t, t + 10 * i, MotionEvent.ACTION_MOVE, xy[i], xy[i + 1]);
		}
		send(view, t, t + 10 * xy.length, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1]);
		idle();
	}

	/**
	 * Clicks the button and picks the item from the popup menu it shows.
	 */
	static void menu(Activity activity, int button, int item) {
		activity.findViewById(button).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
		idle();
	}

	static void longPress(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		send(view, t, t, MotionEvent.ACTION_DOWN, x, y);
		idleFor(ViewConfiguration.getLongPressTimeout() + 100);
		send(view, t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y);
		idle();
	}

	/**
	 * A tap, then the wait after which the tap counts as a single one.
	 */
	static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		send(view, t, t, MotionEvent.ACTION_DOWN, x, y);
		send(view, t, t + 50, MotionEvent.ACTION_UP, x, y);
		idleFor(ViewConfiguration.getDoubleTapTimeout() + 100);
	}

	static void doubleTap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		send(view, t, t, MotionEvent.ACTION_DOWN, x, y);
		send(view, t, t + 50, MotionEvent.ACTION_UP, x, y);
		send(view, t + 100, t + 100, MotionEvent.ACTION_DOWN, x, y);
		send(view, t + 100, t + 150, MotionEvent.ACTION_UP, x, y);
		idle();
	}

	/**
	 * Two fingers through the frames {x0, y0, x1, y1}: both go down at the first, move through the
	 * others and lift at the last, the second finger first.
	 */
	static void twoFingers(View view, float[]... frames) {
		long t = SystemClock.uptimeMillis();
		float[] first = frames[0];
		float[] last = frames[frames.length - 1];
		int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
		send(view, t, t, MotionEvent.ACTION_DOWN, first[0], first[1]);
		send(view, t, t + 10, MotionEvent.ACTION_POINTER_DOWN | second, first);
		for (int i = 1; i < frames.length; i++) {
			send(view, t, t + 10 * (i + 1), MotionEvent.ACTION_MOVE, frames[i]);
		}
		long end = t + 10 * (frames.length + 1);
		send(view, t, end, MotionEvent.ACTION_POINTER_UP | second, last);
		send(view, t, end + 10, MotionEvent.ACTION_UP, last[0], last[1]);
		idle();
	}

	static void drawScreen(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * One event with a finger at each {x, y} pair.
	 */
	private static void send(View view, long down, long time, int action, float... xy) {
		int count = xy.length / 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		MotionEvent event = MotionEvent.obtain(down, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
