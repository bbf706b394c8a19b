/*
 * Runs the app's start path with native graphics. It registers billing, draws the splash and then
 * the main screen into PNG files under target, and checks that the toolbar shows the first
 * navigation entry.
 */
package com.dalvolia.HTMLBook_free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import com.dalvolia.HTMLBook_p.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The start: splash, then the main screen at the last open section. Also README's start example. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void start() throws Exception {
		AppHost.registerBilling();
		screenshot(AppHost.splash().get(), "target/splash.png");
		MainActivity main = AppHost.start().get();
		screenshot(main, "target/main.png");
		String title = ((TextView) main.findViewById(R.id.tb_title)).getText().toString();
		System.out.println("Toolbar title: " + title);
		assertEquals(main.getResources().getStringArray(R.array.nav_menu)[0], title);
		// The PNG must have bytes, showing the screenshot was really written.
		assertTrue(new File("target/main.png").length() > 0);
	}

	static void screenshot(Activity a, String path) throws Exception {
		View v = a.getWindow().getDecorView();
		// Uses the decor view's laid-out size. A view not yet laid out has zero width or height,
		// and createBitmap throws on that.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		try (FileOutputStream out = new FileOutputStream(path)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
