/*
 * Round-trips spanned text through ExHtml.toHtml and ExHtml.fromHtml and checks both the text and
 * each span's range and value. Every round trip comes back with two extra trailing newlines, which
 * the tests expect rather than strip.
 */
package com.google.android.apps.markers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text layer's text.htm: styles and text survive toHtml then fromHtml. */
@RunWith(RobolectricTestRunner.class)
public class ExHtmlTest {

	/**
	 * getSpans returns every span that overlaps the range, so checking the count and the exact
	 * start and end proves the span was neither split nor widened.
	 */
	private static <T> T only(Spanned s, int start, int end, Class<T> type) {
		T[] spans = s.getSpans(start, end, type);
		assertEquals(type.getSimpleName() + " spans", 1, spans.length);
		assertEquals(start, s.getSpanStart(spans[0]));
		assertEquals(end, s.getSpanEnd(spans[0]));
		return spans[0];
	}

	@Test
	public void keepsFontSizeColourAndStyles() {
		SpannableStringBuilder text = new SpannableStringBuilder("Plain bold serif 30dp red line\nsecond");
		// Bold 6 to 10 and italic 8 to 16 overlap on 8 to 10, so the reader must keep two separate
		// StyleSpans rather than merging or cutting them.
		text.setSpan(new StyleSpan(Typeface.BOLD), 6, 10, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		text.setSpan(new StyleSpan(Typeface.ITALIC), 8, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		text.setSpan(new TypefaceSpan("serif"), 11, 16, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		text.setSpan(new AbsoluteSizeSpan(30, true), 17, 21, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		text.setSpan(new ForegroundColorSpan(0xffeb3624), 22, 25, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		// The range 26 to 37 covers "line", the \n at 30 and "second".
		text.setSpan(new UnderlineSpan(), 26, 37, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

		Spanned back = ExHtml.fromHtml(ExHtml.toHtml(text));

		// A paragraph ends with two newlines; MarkersActivity.setHtml trims them.
		assertEquals(text.toString() + "\n\n", back.toString());
		assertTrue(back instanceof SpannableStringBuilder);
		StyleSpan[] styles = back.getSpans(0, back.length(), StyleSpan.class);
		assertEquals(2, styles.length);
		for (StyleSpan style : styles) {
			int start = back.getSpanStart(style);
			int end = back.getSpanEnd(style);
			if (style.getStyle() == Typeface.BOLD) {
				assertEquals(6, start);
				assertEquals(10, end);
			} else {
				assertEquals(Typeface.ITALIC, style.getStyle());
				assertEquals(8, start);
				assertEquals(16, end);
			}
		}
		assertEquals("serif", only(back, 11, 16, TypefaceSpan.class).getFamily());
		AbsoluteSizeSpan size = only(back, 17, 21, AbsoluteSizeSpan.class);
		assertEquals(30, size.getSize());
		assertTrue(size.getDip());
		assertEquals(0xffeb3624, only(back, 22, 25, ForegroundColorSpan.class).getForegroundColor());
		// the underline runs over the line break: the \n itself is not written in a span
		UnderlineSpan[] underlines = back.getSpans(0, back.length(), UnderlineSpan.class);
		assertEquals(2, underlines.length);
	}

	@Test
	public void keepsLinesSpacesAndMarkup() {
		String[] texts = {
			"a\nb",
			"a\n\nb",
			"\n\n\nafter three empty lines",
			"  two leading, two  inner and one trailing ",
			"<b>&amp; \u00e9\u4e2d \ud83d\ude00 &lt;/p&gt;",
		};
		for (String t : texts) {
			// t is the assertion message, so a failing case names its string. The cases cover
			// blank lines, runs of spaces, text that is itself HTML markup, non-ASCII characters
			// and a surrogate pair, and each must come back unescaped and unchanged.
			assertEquals(t, t + "\n\n", ExHtml.fromHtml(ExHtml.toHtml(new SpannableStringBuilder(t))).toString());
		}
		// Empty input gives empty text, without the two trailing newlines.
		assertEquals("", ExHtml.fromHtml("").toString());
	}
}
