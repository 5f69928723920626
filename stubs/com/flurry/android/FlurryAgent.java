package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for Flurry's analytics SDK (com.flurry.android.FlurryAgent), which is not served in a
 * form that has these calls. It sends and stores nothing.
 */
public final class FlurryAgent {

	private FlurryAgent() {}

	public static void onStartSession(Context context, String apiKey) {}

	public static void onEndSession(Context context) {}
}
