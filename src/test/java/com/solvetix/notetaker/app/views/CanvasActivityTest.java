package com.solvetix.notetaker.app.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.components.PageCanvas;
import com.solvetix.notetaker.app.components.PagedScrollView;
import com.solvetix.notetaker.app.components.drawables.FreehandStroke;
import com.solvetix.notetaker.app.components.drawables.GenericDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-xlarge-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanvasActivityTest {

	/** Job 13: the document's pages side by side, lined paper with the left binder. */
	@Test
	public void opensPagesWithPaperAndBinder() {
		CanvasActivity activity = CanvasTestSupport.open(1, 1).get();
		PagedScrollView pages = (PagedScrollView) activity.findViewById(R.id.base_scroll_view);
		assertEquals(3, pages.getChildCount());
		assertEquals(pages.getWidth(), pages.getChildAt(1).getLeft());
		PageCanvas canvas = activity.getCurrentCanvas();
		assertTrue(canvas.getWidth() > 0);
		assertEquals(View.VISIBLE, pages.getChildAt(0).findViewById(R.id.canvas_binder_left).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.tap_pen).getVisibility());
	}

	/** Job 14: a drag draws a stroke on the current page. */
	@Test
	public void dragDrawsStroke() {
		CanvasActivity activity = CanvasTestSupport.open(0, 0).get();
		PageCanvas canvas = activity.getCurrentCanvas();
		CanvasTestSupport.drag(canvas, 100, 100, 150, 120, 200, 160);
		List<GenericDrawable> objects = activity.getCurrentDocument().getPages().get(0).getObjects();
		assertEquals(1, objects.size());
		assertTrue(objects.get(0) instanceof FreehandStroke);
		assertTrue(((FreehandStroke) objects.get(0)).getActions().size() > 1);
	}
}
