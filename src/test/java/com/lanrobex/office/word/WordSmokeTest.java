/*
 * Writes an 80-line UTF-8 text file, opens it in a Word document view laid out at 720×1280, and
 * waits for the load callback while running the main looper. It then draws the view into a bitmap
 * and checks three things: that dark ink appears, that the opening characters read back, and that
 * the content can scroll. The file reaches the controller only through checkEncrypted, so that
 * call comes before loadFile, whose first argument is null. The listener writes the two fields
 * that end the wait loop.
 */
package com.lanrobex.office.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.lanrobex.sdk.DocumentView;
import com.lanrobex.sdk.LoadListener;
import com.lanrobex.sdk.WordViewController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/** The Word view as WordActivity uses it, on a file that is neither .doc nor .docx: read as plain text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WordSmokeTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private boolean loaded;
	private Throwable error;

	@Test
	public void plainTextIsLaidOutAndDrawn() throws Exception {
		File f = folder.newFile("a.txt");
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 80; i++) {
			sb.append("Line number ").append(i).append(" of the plain text document.\n");
		}
		FileOutputStream out = new FileOutputStream(f);
		out.write(sb.toString().getBytes("UTF-8"));
		out.close();
		DocumentView dv = new DocumentViewDelegate(RuntimeEnvironment.getApplication(), null);
		WordViewController c = (WordViewController) dv.getController();
		View v = dv.asView();
		// Measured and laid out before loading, so the view already has its size when the document
		// arrives and when it is drawn.
		v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 720, 1280);
		assertFalse(c.checkEncrypted(f));
		c.loadFile(null, new LoadListener() {
			public void onWrongPassword() {
			}

			public void onProgressChanged(int p) {
			}

			public void onError(String m, Throwable t) {
				error = t;
			}

			public void onDocumentLoaded() {
				loaded = true;
			}
		});
		// Waits at most 200 × 50 ms, or 10 s, and idles the main looper on each turn so that
		// callbacks posted there run; either callback ends the wait early.
		for (int i = 0; i < 200 && !loaded && error == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNull(error);
		assertTrue(loaded);
		shadowOf(Looper.getMainLooper()).idle();
		Bitmap b = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		// Samples every second pixel in both directions, 360 × 640 = 230,400 points, and counts a
		// point as dark when its red channel is below 128.
		int dark = 0;
		for (int y = 0; y < 1280; y += 2) {
			for (int x = 0; x < 720; x += 2) {
				if (Color.red(b.getPixel(x, y)) < 128) {
					dark++;
				}
			}
		}
		assertTrue(dark > 100);
		assertEquals("Line number 0", c.getPlainText(0, 13));
		// Each line is its own paragraph: more lines than the view holds.
		assertTrue(c.getMaxScrollY() > 0);
		dv.destroy();
	}
}
