/*
 * Robolectric test, run with native graphics so the bitmaps are real, that puts the drawable
 * loaded for id 7 through four state sets and expects a different bitmap for each.
 */
package com.lanrobex.office.word.resource;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DefaultResourceCenterTest {
	/** The toolbar switch shows its 'on' images when checked, pressed or not, and its 'off' ones otherwise. */
	@Test
	public void toolbarSwitchShowsTheImageOfItsState() {
		Drawable d = new DefaultResourceCenter().loadDrawable(RuntimeEnvironment.getApplication(), 7);
		Bitmap offNormal = current(d, new int[] {});
		Bitmap offPressed = current(d, new int[] { android.R.attr.state_pressed });
		Bitmap onNormal = current(d, new int[] { android.R.attr.state_checked });
		Bitmap onPressed = current(d, new int[] { android.R.attr.state_pressed, android.R.attr.state_checked });
		// The set compares Bitmap objects by identity, so a size of 4 means the four states
		// returned four distinct bitmap objects.
		assertEquals(4, new HashSet<Bitmap>(Arrays.asList(offNormal, offPressed, onNormal, onPressed)).size());
	}

	private static Bitmap current(Drawable d, int[] state) {
		d.setState(state);
		// getCurrent gives the child drawable that the last setState selected; the cast throws
		// ClassCastException if that child is not a BitmapDrawable.
		return ((BitmapDrawable) d.getCurrent()).getBitmap();
	}
}
