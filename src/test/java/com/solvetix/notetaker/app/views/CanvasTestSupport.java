package com.solvetix.notetaker.app.views;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.solvetix.notetaker.app.managers.BiCDocumentManager;
import com.solvetix.notetaker.app.models.DAO.Document;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * Opens documents on the canvas as the file list does, and touches views like a finger.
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

	private static void send(View view, long down, long time, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}
}
