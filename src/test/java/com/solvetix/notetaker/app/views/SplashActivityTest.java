/*
 * Robolectric tests drive SplashActivity through its first-run dialogs and check what lands in the
 * settings store and which activity is started next. The helper prefs reads that store, and pick
 * clicks a row in the newest dialog and then runs the main looper so the next step can post. Each
 * test builds its own activity and its own store.
 */
package com.solvetix.notetaker.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("BiCApplicationSettings", 0);
	}

	private static void pick(int position) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// The list is taken as the first child of the dialog's content view, so this lookup
		// depends on the list dialog putting its ListView there.
		ListView list = (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		// A row view is built for the position and the click passes that position as both position
		// and id, which fires the dialog's item listener.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Advancing one second lets posted callbacks run, such as showing the next dialog or
		// starting the next activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/** Terms, language and handedness are asked in turn, stored, and MainActivity opens in place of the splash. */
	@Test
	public void firstRunStoresAnswersAndOpensFileList() {
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(terms.isShowing());
		terms.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(prefs().getBoolean("hasAcceptedTerms", false));
		assertEquals(4, ((ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).getCount());
		pick(1);
		assertEquals("fr", prefs().getString("language", null));
		// Nothing starts after the language is picked because handedness is still unanswered.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Row 0 is the choice that stores leftHanded as true.
		pick(0);
		assertTrue(prefs().getBoolean("leftHanded", false));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	/** Declining the terms stores nothing and the terms dialog comes back on the next resume. */
	@Test
	public void declinedTermsAskAgain() {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
		terms.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Two seconds runs past the one-second wait used below, so a start after declining would
		// have shown up here.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(prefs().getAll().isEmpty());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		controller.pause().resume();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// assertNotSame shows that resuming built a new terms dialog rather than reshowing the old
		// one.
		assertNotSame(terms, again);
		assertTrue(again.isShowing());
	}

	/** With every answer stored no dialog shows and MainActivity opens in its place after the splash delay. */
	@Test
	public void answeredStepsAreSkipped() {
		// commit writes synchronously, so the answers are in place before the activity reads them.
		prefs().edit().putBoolean("hasAcceptedTerms", true).putString("language", "en").putBoolean("leftHanded", false).commit();
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertNull(ShadowDialog.getLatestDialog());
		// The start is posted with a delay, so nothing has started until the looper is advanced.
		assertNull(shadowOf(activity).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
