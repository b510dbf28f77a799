/*
 * Launches the login screen under Robolectric and prints its screen name and every visible text.
 * It then lays the window out at 480 x 800, draws it into a bitmap and writes that bitmap as a
 * PNG.
 */
package com.solnevo.flyct.saiAgro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start here, where Robolectric is the host: `mvn -q test -Dtest=AppStart` starts the
 * server stand-in, launches the launcher screen, prints the texts it shows and writes
 * target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends AppTestBase {

	@Test
	public void start() throws Exception {
		Activity screen = launch(Activity_Login.class);
		// The condition is true at once, so this idles the main looper exactly one time before
		// reading the screen.
		idleUntil(() -> true);
		View root = screen.getWindow().getDecorView();
		System.out.println("Screen: " + screen.getClass().getSimpleName());
		printTexts(root);
		// EXACTLY specs force a 480 x 800 size whatever the layout asks for; measure and layout
		// must come before draw, or the views draw at zero size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: " + png.getAbsolutePath());
	}

	/**
	 * Walks the view tree depth first, printing each TextView's text. A view that is not VISIBLE
	 * is skipped along with its whole subtree.
	 */
	private static void printTexts(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			// When the text is empty, the hint is used instead; "" + a null hint gives "null",
			// which the next line filters out.
			String shown = text.getText().length() > 0 ? text.getText().toString() : "" + text.getHint();
			if (!shown.isEmpty() && !shown.equals("null")) {
				System.out.println("  " + shown);
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
