/*
 * Exercises the note screen's pieces with native graphics, so bitmaps hold real pixels that can be
 * read back. The tests cover the text layer through MarkersActivity.getHtml and setHtml, the
 * bounded undo history in MarkersStep, PictureLayout restoring its list while a picture is
 * selected, and drawing, highlighting and erasing on Slate driven by synthetic touch events. Each
 * test builds its own Activity, so no state is shared between tests.
 */
package com.google.android.apps.markers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

/** The page's text layer, its undo history and its ink, as the note screen uses them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MarkersNoteTest {

	/**
	 * Runs the activity through its lifecycle until it is visible, so views get a live context.
	 */
	private static Activity activity() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void textLayerSurvivesSaveAndLoad() {
		Activity activity = activity();
		// Leading and trailing breaks are the edge cases: setHtml must drop the two newlines every
		// paragraph gains without eating the ones the user typed, and empty text must stay empty.
		String[] texts = { "one line", "ends with a break\n", "ends with two\n\n", "a\n\n\nthree breaks", "\n\nafter two empty lines", "\n", "\n\n", "" };
		for (String t : texts) {
			EditText written = new EditText(activity);
			written.setText(t);
			EditText read = new EditText(activity);
			MarkersActivity.setHtml(read, MarkersActivity.getHtml(written));
			assertEquals(t, read.getText().toString());
		}

		EditText written = new EditText(activity);
		written.setText("big red bold");
		Editable e = written.getText();
		// There is one span per word and none overlap, so each can be checked after the round trip
		// by its range and value alone.
		e.setSpan(new AbsoluteSizeSpan(40, true), 0, 3, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		e.setSpan(new ForegroundColorSpan(0xffeb3624), 4, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		e.setSpan(new StyleSpan(Typeface.BOLD), 8, 12, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		EditText read = new EditText(activity);
		MarkersActivity.setHtml(read, MarkersActivity.getHtml(written));
		Editable r = read.getText();
		assertEquals("big red bold", r.toString());
		AbsoluteSizeSpan[] sizes = r.getSpans(0, 3, AbsoluteSizeSpan.class);
		assertEquals(1, sizes.length);
		assertEquals(40, sizes[0].getSize());
		assertEquals(0xffeb3624, r.getSpans(4, 7, ForegroundColorSpan.class)[0].getForegroundColor());
		StyleSpan[] bold = r.getSpans(8, 12, StyleSpan.class);
		assertEquals(1, bold.length);
		assertEquals(8, r.getSpanStart(bold[0]));
		assertEquals(12, r.getSpanEnd(bold[0]));
	}

	@Test
	public void undoAndRedoRebuildEachStep() {
		Bitmap first = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		first.eraseColor(Color.RED);
		Bitmap second = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		second.eraseColor(Color.BLUE);
		ArrayList<MarkersStepElemPicture> pictures = new ArrayList<MarkersStepElemPicture>();
		pictures.add(new MarkersStepElemPicture(Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888), 5f, 6f));

		// As the preStep calls below show, a history built with 2 allows two undos back from the
		// newest step.
		MarkersStep steps = new MarkersStep(2);
		steps.addStep("<p>base</p>", first, pictures);
		steps.addStep(null, second, null);
		// Each step records only what changed; a null leaves that layer as the earlier steps set
		// it.
		steps.addStep("<p>typed</p>", null, null);

		// Undoing the typed step rebuilds the state after the second step: the text from the first
		// step, the ink from the second and the pictures from the first.
		MarkersStepElem undo = steps.preStep();
		assertEquals("<p>base</p>", undo.tap);
		assertEquals(Color.BLUE, undo.draw.getPixel(0, 0));
		assertSame(pictures, undo.pictures);
		undo = steps.preStep();
		assertEquals(Color.RED, undo.draw.getPixel(0, 0));
		// Back at the first step there is nothing further to undo.
		assertNull(steps.preStep());

		MarkersStepElem redo = steps.nextStep();
		assertEquals(Color.BLUE, redo.draw.getPixel(0, 0));
		redo = steps.nextStep();
		assertEquals("<p>typed</p>", redo.tap);
		assertNull(steps.nextStep());

		// a fourth step drops the oldest, and the new first step keeps the full state
		steps.addStep("<p>more</p>", null, null);
		steps.preStep();
		// The oldest reachable state is now the former second step. It carries the text and
		// pictures folded in from the dropped first step as well as its own blue ink.
		MarkersStepElem oldest = steps.preStep();
		assertEquals("<p>base</p>", oldest.tap);
		assertEquals(Color.BLUE, oldest.draw.getPixel(0, 0));
		assertSame(pictures, oldest.pictures);
		assertNull(steps.preStep());
	}

	@Test
	public void restoringPicturesKeepsTheDeleteIcon() {
		PictureLayout pictures = new PictureLayout(activity());
		pictures.setSelectedPicture(pictures.addBitmapView(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), 5f, 6f));
		// The test takes the last child as the delete icon of the selected picture.
		ImageView delete = (ImageView) pictures.getChildAt(pictures.getChildCount() - 1);

		// undo restores the list while the picture is still selected
		pictures.setPictureList(pictures.getPictureList());
		// Restoring must not recycle the bitmap the icon still shows, since drawing a recycled
		// bitmap fails.
		assertFalse(((BitmapDrawable) delete.getDrawable()).getBitmap().isRecycled());
	}

	/**
	 * Sends one down, move and up sequence with the same down time, the move at the midpoint and
	 * 50 ms between events. The assertion on the down event checks that the slate accepted the
	 * touch.
	 */
	private static void stroke(Slate slate, float x0, float y0, float x1, float y1) {
		long t = SystemClock.uptimeMillis();
		assertTrue(slate.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0)));
		slate.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
		slate.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
	}

	@Test
	public void slateDrawsHighlightsAndErases() {
		Slate slate = new Slate(activity());
		Bitmap blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		slate.loadBitmap(blank);
		// The source is recycled at once, so the later pixel reads rely on the slate holding its
		// own bitmap.
		blank.recycle();

		// zoom mode lets touches through to the layers below
		slate.setZoomMode(true);
		long t = SystemClock.uptimeMillis();
		// False means the touch was not consumed.
		assertFalse(slate.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 50, 0)));

		slate.setZoomMode(false);
		slate.setPenType(0);
		slate.setPenSize(4f, 4f);
		slate.setPenColor(Color.BLACK);
		// A 4 px black pen along y 50 makes (50, 50) black, while (50, 20), 30 px away, stays
		// transparent. getEraseX then reports the stroke's last x, 90.
		stroke(slate, 10, 50, 90, 50);
		assertEquals(Color.BLACK, slate.getBitmap().getPixel(50, 50));
		assertEquals(0, Color.alpha(slate.getBitmap().getPixel(50, 20)));
		assertEquals(90f, slate.getEraseX(), 0f);

		slate.setPenType(1);
		slate.setPenColor(Color.GREEN);
		stroke(slate, 50, 10, 50, 40);
		// Pen type 1 lays down translucent ink: alpha 170 of 255 in the middle of the vertical
		// stroke from y 10 to 40.
		assertEquals(170, Color.alpha(slate.getBitmap().getPixel(50, 25)));

		slate.setPenType(0);
		slate.setPenColor(Color.TRANSPARENT);
		slate.setPenSize(10f, 10f);
		stroke(slate, 40, 50, 60, 50);
		// A transparent pen clears where it passes. The stroke from 40 to 60 across the black line
		// clears (50, 50), while (15, 50) stays black.
		assertEquals(0, Color.alpha(slate.getBitmap().getPixel(50, 50)));
		assertEquals(Color.BLACK, slate.getBitmap().getPixel(15, 50));

		// paintBitmap replaces the ink, as undo does
		Bitmap step = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		step.eraseColor(Color.BLUE);
		slate.paintBitmap(step);
		// step is recycled before the read, so paintBitmap must have drawn it into the slate's own
		// bitmap.
		step.recycle();
		assertEquals(Color.BLUE, slate.getBitmap().getPixel(15, 50));
	}
}
