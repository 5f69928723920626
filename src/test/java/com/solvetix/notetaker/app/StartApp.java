/*
 * Builds SplashActivity under Robolectric, draws its decor view into a bitmap, and draws the
 * latest showing dialog centred over a dimmed background. It then writes the result as a PNG file.
 * The test makes no assertions, so it fails only if an exception is thrown.
 */
package com.solvetix.notetaker.app;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.solvetix.notetaker.app.views.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a phone would: Robolectric creates BiCApplication and the launcher activity
 * from the manifest. What the screen shows goes to target/screen.png.
 * Run with: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// setup() drives the activity through create, start, resume and visible, so the decor view
		// has been laid out and has a non-zero size before it is drawn.
		SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's pixel size, which comes from the qualifiers in
		// @Config; NATIVE graphics mode makes draw produce real pixels.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			View window = dialog.getWindow().getDecorView();
			// 0x99 is the alpha byte (153 of 255, about 60 percent), so the activity stays visible
			// under a black tint.
			canvas.drawColor(0x99000000);
			// Centres the dialog: if the screen is 1280 px wide and the dialog 600 px, x moves by
			// (1280 - 600) / 2 = 340.
			canvas.translate((screen.getWidth() - window.getWidth()) / 2f, (screen.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality value 100 is ignored; the stream is closed by
			// try-with-resources.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved to " + png.getAbsolutePath());
	}
}
