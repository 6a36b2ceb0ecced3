/*
 * Measures a span of paragraph text for line layout. layout copies the characters of [start, end)
 * into parallel per-character arrays and, run by run, applies each run's style to one shared
 * paint, measures glyph widths and hands the run to isBreakable. That method decides for each
 * character whether a line may break there and whether it counts as space, and replaces the
 * measured width and metrics of breaks, tabs, markers, note references, pictures, capitals, shapes
 * and deleted text. Shapes with a known wrap type are collected in floatingShapes. The arrays are
 * indexed by document offset minus startOffset, as isNoSpaceBefore does, so layout must run before
 * anything reads them, and each call replaces the previous results.
 */
package com.lanrobex.office.word.layout.cache;

import android.graphics.Rect;
import android.text.TextUtils;

import com.lanrobex.office.graphics.geom.RectF2;
import com.lanrobex.office.wio.docmodel.EmbeddedObject;
import com.lanrobex.office.wio.docmodel.geometry.enums.TextWrapping;
import com.lanrobex.office.word.fill.AbstractGeometryDrawable;
import com.lanrobex.office.word.fill.UnitScaleProvider;
import com.lanrobex.office.word.fill.GroupGeometryDrawable;
import com.lanrobex.office.word.fill.ShapeRenderer;
import com.lanrobex.office.word.fill.StyledTextPaint;
import com.lanrobex.office.word.fill.TextRange;
import com.lanrobex.office.word.image.ImageLoader;
import com.lanrobex.office.word.layout.BoxElement;
import com.lanrobex.office.word.layout.RunInfo;
import com.lanrobex.office.word.layout.ParagraphReader;
import com.lanrobex.office.word.layout.PositionedShape;
import com.lanrobex.office.word.layout.ShapeFloatable;
import com.lanrobex.office.word.overlay.ReviewDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public final class TextLayouter {
    /**
     * One paint is shared by every run; applyTo restyles it per run, so substitute text and
     * capitals below are measured with the current run's style.
     */
    private final StyledTextPaint paint = new StyledTextPaint();

    /**
     * All of the following arrays are all in the same length.
     */
    public char[] chars;
    /**
     * Advance width of each character after the per-kind overrides in isBreakable.
     */
    public float[] widths;
    /**
     * Text metrics of each character's run; pictures and shapes replace them with their own
     * height.
     */
    public TextMetrics[] runs;
    /**
     * Run info of each character; every character of one run holds the same object.
     */
    public RunInfo[] shapes;
    /**
     * Whether a line may break after this character, judged from it and the character that
     * follows.
     */
    public boolean[] canBreak;
    public boolean[] spaceFlags;

    /**
     * Characters with the offset of {@link #startOffset} will be found at
     * index 0 of those array.
     */
    int startOffset, length;

    /**
     * When set, a TopAndBottom shape takes this span as its width instead of its own.
     */
    public TextRange ruler;

    /**
     * Rebuilt on every layout call; holds one entry per shape whose wrap type is not UnKnown.
     */
    public List<BoxElement> floatingShapes = new ArrayList<>();

    /**
     * Returns the next multiple of 30 strictly above the input: 0 gives 30, 30 gives 60, and 45
     * gives (int) 2.5 = 2, so 60.
     */
    public static float roundUpToThirty(float input) {
        return (int) ((input + 30f) / 30f) * 30;
    }

    public final void layout(ParagraphReader p, ImageLoader document, int start, int end) {
        startOffset = start;
        length = end - start;

        chars = new char[length];
        canBreak = new boolean[length];
        spaceFlags = new boolean[length];
        widths = new float[length];
        runs = new TextMetrics[length];
        shapes = new RunInfo[length];
        floatingShapes.clear();

        // p.getText(start, end) must supply at least length characters.
        TextUtils.getChars(p.getText(start, end), 0, length, chars, 0);

        // Scratch buffer: each run writes its widths from index 0, and they are then copied to the
        // run's offset.
        float[] cache = new float[length];
        /***** Calculate metrics for every char *****/
        for (int i = start; i < end; ) {
            // Each pass starts at a run's first character; isBreakable fills shapes for the whole
            // run and returns the index after it, so this slot is still empty and the run is
            // fetched here.
            RunInfo cs = shapes[i - startOffset];

            if (cs == null) {
                cs = shapes[i - startOffset] = p.getCharInfo(i);
            }

            // Clips a run that extends past end, so only the requested range is measured.
            int stop = Math.min(cs.getEnd(), end);

            cs.applyTo(p, paint);

            TextMetrics brk = TextMetrics.measure(paint);

            /* measure all chars in this block */
            int offset = i - startOffset, len = stop - i;
            paint.getTextWidths(chars, offset, len, cache);
            System.arraycopy(cache, 0, widths, offset, len);

            /* Check breaking per character. */
            i = isBreakable(p, document, end, cs, brk, len, offset, i);
        }
    }

    /**
     * Fills spaceFlags, canBreak, shapes, runs and widths for the len characters starting at i and
     * returns i + len, which moves the caller's loop on to the next run.
     */
    private int isBreakable(ParagraphReader p, ImageLoader document, int end, RunInfo cs, TextMetrics brk, int len, int offset, int i) {
        for (int stop = i + len; i < stop; i += 1, offset += 1) {
            // offset always equals i - startOffset, so c and d hold the same character.
            char c = chars[offset], d = chars[i - startOffset];

            spaceFlags[offset] = d == ' ' || d == '\t' || c == '\n' || cs.isPageBreakOrMarker();

            boolean flags;

            {
                char ch = chars[offset];
                // Below 0x2E80: break after space, tab or newline, after a slash unless a digit
                // follows (so "1/2" stays together), or before a character at or above 0x2E80.
                if (ch < 0x2E80) { // Ordinary characters
                    flags = ch == ' ' || ch == '\t' || ch == '\n' /*
                                                                   * horizontal space or new line
								   */
                            || ch == '/'      /* special rule for character slash */
                            && (i + 1 >= end || !Character.isDigit(chars[i + 1 - startOffset]))
                            || i + 1 < end && chars[i + 1 - startOffset] >= 0x2E80;
                } else { // CJK and ZHTW unicode range
                    // At or above 0x2E80: break before a following letter or digit below 0x2E80,
                    // or when this character may end a line and the next may begin one.
                    flags = i + 1 < end && chars[i + 1 - startOffset] < 0x2E80 && Character.isLetterOrDigit(chars[i + 1 - startOffset]) ||
                            isCjkBreakable(ch, true) && i + 1 < end && isCjkBreakable(chars[i + 1 - startOffset], false);
                }
                // Breaks, markers, note references, pictures and shapes always allow a
                // break, whatever the text.
                canBreak[offset] = flags ||
                        cs.isLineOrColumnBreak() ||
                        cs.isPageBreakOrMarker() ||
                        cs.isNoteReference() ||
                        cs.isPicture() ||
                        cs.isShape();
            }

            shapes[offset] = cs;
            runs[offset] = brk;

            // Line feeds and line or column breaks take no width; the measured width is discarded.
            if (c == '\n' || cs.isLineOrColumnBreak()) {
                widths[offset] = 0.0f;
            } else if (c == '\t') {
                // A tab always measures roundUpToThirty(0), which is 30.
                widths[offset] = roundUpToThirty(0);
            } else if (cs.isPageBreakOrMarker() || cs.isNoteReference()) {
                String substitute = cs.getSubstituteText();
                // Markers and note references take the width of their substitute text, not
                // of the character itself.
                float f = paint.measureText(substitute, 0, substitute.length());
                widths[offset] = f;
            } else if (cs.isPicture()) { // Embedded object
                // Reads the image bounds once; after setSize the size is treated as set and is
                // not read again.
                if (!cs.isSizeSet()) { // Get image boundary info.
                    // The size is read only once; after setSize it is treated as set and is not
                    // read again.
                    EmbeddedObject image = p.getDocParagraph(cs.getPictureIndex());
                    Rect r = new Rect();
                    document.readBounds(image, r);
                    cs.setSize(r.width(), r.height());
                }
                // Clamped to at least 1 so a picture with empty bounds still has a width and
                // height.
                int w = Math.max(1, cs.getWidth()); // Avoid zero width
                int h = Math.max(1, cs.getHeight());
                runs[offset] = TextMetrics.uniform(h);
                widths[offset] = w;
            } else if (cs.isAllCaps() || cs.isSmallCaps()) {
                // The uppercased character is stored back into chars, so isNoSpaceBefore and later
                // readers see it, and it is measured again alone.
                chars[offset] = Character.toUpperCase(c);
                widths[offset] = paint.measureText(chars, offset, 1);
            } else if (cs.isShape()) {
                PositionedShape ps = p.getStyle(cs.getShapeIndex());
                RectF2 bb = ps.getBoundingBox();
                TextWrapping textInfo = ps.getPositionInfo().getAroundType().getValue();
                // Inline takes its box and TopAndBottom takes the line span; every other wrap type
                // gets zero width and height, so text flows as if the shape were absent.
                switch (textInfo) {
                    case Inline:
                        // in same line
                        runs[offset] = TextMetrics.ofSize((int) bb.height);
                        widths[offset] = bb.width;
                        break;
                    case Square:
                        runs[offset] = TextMetrics.ofSize(0);
                        widths[offset] = 0;
                        break;
                    case Tight:
                    case Through:
                        runs[offset] = TextMetrics.ofSize(0);
                        widths[offset] = 0f;
                        break;

                    case TopAndBottom:
                        runs[offset] = TextMetrics.ofSize((int) bb.height);
                        if (ruler != null) {
                            widths[offset] = ruler.getSpan();
                        } else
                            widths[offset] = bb.width;
                        break;
                    case LineInTextBelow:
                    case FloatOverText:
                        runs[offset] = TextMetrics.ofSize(0);
                        widths[offset] = 0;
                        break;
                    case UnKnown:
                        runs[offset] = TextMetrics.ofSize(0);
                        widths[offset] = 0f;
                        break;

                    default:
                        runs[offset] = TextMetrics.ofSize(0);
                        widths[offset] = 0;
                }

                // Inline shapes are collected here as well; only UnKnown is left out.
                if (textInfo != TextWrapping.UnKnown) {
                    // 需要Floating
                    AbstractGeometryDrawable drawable = null;
                    // A leaf shape is drawn by ShapeRenderer and a group by GroupGeometryDrawable.
                    if (ps.isLeaf()) {
                        drawable = new ShapeRenderer(
                                ps,
                                p.document,
                                document,
                                new UnitScaleProvider(),
                                false);
                    } else if (ps.isGroup()) {
                        drawable = new GroupGeometryDrawable(
                                ps,
                                p.document,
                                document,
                                new UnitScaleProvider(),
                                false);
                    }
                    ShapeFloatable floatable = new ShapeFloatable(cs, drawable);
                    floatingShapes.add(floatable);
                }
            } else if (cs.isDeleted()) {
                // This branch comes after the others, so a deleted break, picture or shape keeps
                // its width; only plain deleted text is affected.
                switch (ReviewDisplayConfig.InstanceHolder.getInstance().displayMode) {
                    case FinalStat:
                        runs[offset] = TextMetrics.empty(0);
                        widths[offset] = 0;
                        break;
                    case OriginalStat:
                        // In OriginalStat the run calls clearDeleted(false) and keeps its measured
                        // width; other modes leave the run unchanged.
                        cs.clearDeleted(false);
                        break;
                    default:
                        break;
                }
            }
        }
        return i;
    }

    /**
     * With beforeCJKChars true it tests whether ch may end a line before the next character; with
     * false, whether ch may start a line, where the listed kana code points return false.
     */
    private static boolean isCjkBreakable(char ch, boolean beforeCJKChars) {
        if (ch >= 0x2E80 && ch <= 0x2FFF || ch == 0x3000) {
            return true;
        } else if (ch >= 0x3040 && ch <= 0x309F) { // Japanese
            boolean notFollowed = beforeCJKChars || !(ch == 0x3041 || ch == 0x3043 || ch == 0x3045 || ch == 0x3047 || ch == 0x3049 || ch == 0x3063 || ch == 0x3083 || ch == 0x3085 || ch == 0x3087 || ch == 0x308E || ch == 0x3095 || ch == 0x3096 || ch == 0x309B || ch == 0x309C || ch == 0x309D || ch == 0x309E);

            return notFollowed;
        } else if (ch >= 0x30A0 && ch <= 0x30FF) { // Japanese
            boolean notFollowed = beforeCJKChars || !(ch == 0x30A0 || ch == 0x30A1 || ch == 0x30A3 || ch == 0x30A5 || ch == 0x30A7 || ch == 0x30A9 || ch == 0x30C3 || ch == 0x30E3 || ch == 0x30E5 || ch == 0x30E7 || ch == 0x30EE || ch == 0x30F5 || ch == 0x30F6 || ch == 0x30FB || ch == 0x30FC || ch == 0x30FD || ch == 0x30FE);

            return notFollowed;
        } else if (ch >= 0x3400 && ch <= 0x4db5 || // CJK Unified Ideographs Extension A
                ch >= 0x4e00 && ch <= 0x9fbb || // CJK Unified Ideographs
                ch >= 0xf900 && ch <= 0xfad9 || // CJK Compatibility Ideographs
                ch >= 0xa000 && ch <= 0xa48f || // Yi Syllables
                ch >= 0xa490 && ch <= 0xa4cf || // Yi Radicals
                ch >= 0xfe62 && ch <= 0xfe66 || // Small Form Variants
                ch >= 0xff10 && ch <= 0xff19) {// Full-width ASCII digits

            return true;
        }
        return false;
    }

    /**
     * Takes a document offset; true when a break is allowed after the character or the character
     * is in the fixed list below.
     */
    public final boolean isNoSpaceBefore(int offset) {
        return canBreak[offset - startOffset] || ("!%),.:;<>?]}\u00a2\u00a8\u00b0\u00b7\u02c7\u02c9+-\u2015\u2016\u2019\u201d\u2026\u2030\u2032\u2033\u203a\u3000\u2103\u2236\u3001\u3002\u3003\u3009\u300b\u300d\u300f\u3011\u3015\u3017\u301e\ufe36\ufe3a\ufe3e\ufe40\ufe44\ufe5a\ufe5c\ufe5e\uff01\uff02\uff05\uff07\uff09"
                + "\uff0c\uff0e\uff1a\uff1b\uff1f\uff3d\uff40\uff5c\uff5d\uff5e\uffe0$([{\u00a3\u00a5\u00b7\u2018\u201c\u3008\u300a\u300c\u300e\u3010\u3014\u3016\u301d\ufe59\ufe5b\ufe5d\uff04\uff08\uff0e\uff3b\uff5b\uffe1\uffe5").indexOf(chars[offset - startOffset]) != -1;
    }
}
