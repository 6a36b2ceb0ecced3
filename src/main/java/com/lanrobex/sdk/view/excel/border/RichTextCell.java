/*
 * Draws a cell's styled text with an Android StaticLayout, on top of what the inherited
 * CellBorderDrawer.draw paints. setText or setRichText first turns the string and its workbook
 * fonts into spans; draw then builds the layout, again whenever the target width changes, and
 * drawLayout places it by the style's alignment and indent. For a merged range only the top-left
 * cell draws, over the whole range, and with frozen rows or columns the text is split into clipped
 * pieces that each follow their pane's scrolling.
 */
package com.lanrobex.sdk.view.excel.border;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.SubscriptSpan;
import android.text.style.SuperscriptSpan;
import android.text.style.TextAppearanceSpan;
import android.text.style.UnderlineSpan;

import com.lanrobex.sdk.view.excel.util.DisplayScale;
import com.lanrobex.sdk.view.excel.view.TableView;
import com.lanrobex.sdk.view.poi.hssf.usermodel.CellStyleReader;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelWorkbook;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelCellStyle;
import com.lanrobex.sdk.view.poi.hssf.usermodel.ExcelFont;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import com.lanrobex.sdk.view.poi.hssf.util.HSSFColor;

public final class RichTextCell extends CellBorderDrawer {

    /**
     * Styled text built by setText or setRichText; buildLayout lays it out and getText returns it,
     * null until a setter runs.
     */
    Spannable spannable;
    /**
     * Cached layout of spannable; null until buildLayout runs, and drawLayout needs it non-null.
     */
    Layout layout = null;
    /**
     * Width of the rectangle the cached layout was built for; draw rebuilds the layout when the
     * target width differs.
     */
    int layoutWidth = 0;

    /**
     * Created anew, black and anti-aliased, on every buildLayout; the spans supply fonts and
     * colours.
     */
    TextPaint textPaint;

    @Override
    public void draw(Canvas canvas, Paint paint, final Rect bounds,
                     TableView reference) {

        // The inherited drawing runs first, so the text is painted on top of it.
        super.draw(canvas, paint, bounds, reference);

        // A merged cell draws its text over the whole range; an unmerged cell draws within its own
        // bounds.
        if (mergeRange != null) {
            if (this.cell != null) {
                int curRow = this.cell.getRowIndex();
                int curCol = this.cell.getColumnIndex();

                // draw only when current Cell is mergeRange upper left.
                if (curRow != mergeRange.firstRow
                        || curCol != mergeRange.firstColumn)
                    return;


                // when clip range is mergeCell only, not grid line.
                if (reference != null) {
                    // Rectangle of the whole merged range from the view's geometry, e.g. first
                    // column at left 100 and last column at left 250 with width 50 give left 100
                    // and right 300; with no view reference the merged text is not drawn.
                    Rect mergeRect = new Rect();
                    mergeRect.left = reference.getColumnLeft(mergeRange.firstColumn);
                    mergeRect.top = reference.getRowTop(mergeRange.firstRow);

                    mergeRect.right = reference.getColumnLeft(mergeRange.lastColumn) + reference.getColumnWidth(mergeRange.lastColumn);
                    mergeRect.bottom = reference.getRowTop(mergeRange.lastRow) + reference.getRowHeight(mergeRange.lastRow);

                    // The layout is reused unless the merged width changed, since its line breaks
                    // depend on the width.
                    if (this.layout != null) {
                        if (this.layoutWidth != mergeRect.width()) {
                            this.layout = null;
                            this.buildLayout(mergeRect);
                        }
                    } else
                        this.buildLayout(mergeRect);

                    // Every clipRect below uses REPLACE, which discards the current clip, so the
                    // original is kept to be put back afterwards.
                    Rect oldClip = canvas.getClipBounds();

                    // The text is drawn in one piece when there is no freeze pane, or when the
                    // merge ends before both the first unfrozen column and the first unfrozen row.
                    boolean drawWhole = !reference.hasFreezePane();
                    int freezeCol = reference.getFreezeCol();
                    int freezeRow = reference.getFreezeRow();
                    if (mergeRange.lastColumn < freezeCol && mergeRange.lastRow < freezeRow)
                        drawWhole = true;

                    if (!drawWhole) {   // has freeze pane.
                        // left and top become the pixel edges of the frozen area, e.g. freezeCol 2
                        // gives the right edge of column 1; they stay 0 when no columns or rows
                        // are frozen.
                        int left = 0;
                        int top = 0;

                        if (freezeCol > 0)
                            left = reference.getColumnLeft(freezeCol - 1) + reference.getColumnWidth(freezeCol - 1);

                        if (freezeRow > 0)
                            top = reference.getRowTop(freezeRow - 1) + reference.getRowHeight(freezeRow - 1);

                        // clip is the visible region of each piece and clip2 the rectangle the
                        // text is placed against, moved back by the scroll offset for pieces that
                        // scroll.
                        Rect clip = new Rect();
                        Rect clip2 = new Rect();

                        // 1. top-left
                        if (freezeCol > mergeRange.firstColumn && freezeRow > mergeRange.firstRow) {
                            // The merge starts inside both frozen columns and frozen rows, so it
                            // can cover up to four panes; this corner piece is drawn at the
                            // unshifted merge rectangle.
                            clip.left = mergeRect.left;
                            clip.top = mergeRect.top;

                            clip.right = left;
                            clip.bottom = top;

                            canvas.clipRect(clip, Region.Op.REPLACE);


                            drawLayout(mergeRect, canvas, true);


                            if (top < mergeRect.bottom) { // lower-left
                                clip.left = mergeRect.left;
                                clip.top = top;

                                clip.right = left;
                                clip.bottom = mergeRect.bottom;

                                // This pane scrolls vertically, so only the top edge of the
                                // placement rectangle is moved up by the vertical scroll offset.
                                clip2.set(mergeRect);
                                clip2.top -= reference.getScrollOffsetY();
                                canvas.clipRect(clip, Region.Op.REPLACE);

                                drawLayout(clip2, canvas, true);
                            }


                            if (left < mergeRect.right) { // top-right
                                clip.left = left;
                                clip.top = mergeRect.top;

                                clip.right = mergeRect.right;
                                clip.bottom = top;

                                // This pane scrolls horizontally, so only the left edge moves by
                                // the horizontal scroll offset.
                                clip2.set(mergeRect);
                                clip2.left -= reference.getScrollOffsetX();

                                canvas.clipRect(clip, Region.Op.REPLACE);
                                drawLayout(clip2, canvas, true);
                            }


                            // 4. lower-right
                            clip.left = left;
                            clip.top = top;
                            clip.right = mergeRect.right;
                            clip.bottom = mergeRect.bottom;

                            // The lower-right piece scrolls both ways and is drawn only when its
                            // clip is non-empty, that is when the merge extends past both frozen
                            // edges.
                            if (clip.left < clip.right
                                    && clip.bottom > clip.top) {
                                clip2.set(mergeRect);
                                clip2.left -= reference.getScrollOffsetX();
                                clip2.top -= reference.getScrollOffsetY();
                                canvas.clipRect(clip, Region.Op.REPLACE);
                                drawLayout(clip2, canvas, true);
                            }

                            canvas.clipRect(oldClip, Region.Op.REPLACE);
                        } else if (freezeCol > mergeRange.firstColumn) {
                            // Here the merge starts in frozen columns but in an unfrozen row; when
                            // it ends within the frozen columns it is one piece, with its top
                            // clipped at the frozen rows' edge.
                            if (left >= mergeRect.right) {
                                clip.left = mergeRect.left;
                                clip.top = mergeRect.top;

                                clip.right = left;
                                clip.bottom = mergeRect.bottom;

                                if (mergeRect.top < top) {
                                    clip.top = top;
                                }
                                canvas.clipRect(clip, Region.Op.REPLACE);
                                drawLayout(mergeRect, canvas, true);
                            } else {
                                // Otherwise it is split at left: the frozen-column part is drawn
                                // unshifted and the rest against clip2 moved by the horizontal
                                // scroll offset, both clipped at the frozen rows' edge.
                                clip.left = mergeRect.left;
                                clip.top = mergeRect.top;

                                clip.right = left;
                                clip.bottom = mergeRect.bottom;

                                if (mergeRect.top < top) {
                                    clip.top = top;
                                }

                                canvas.clipRect(clip, Region.Op.REPLACE);
                                drawLayout(mergeRect, canvas, true);


                                clip.left = left;
                                clip.top = mergeRect.top;

                                clip.right = mergeRect.right;
                                clip.bottom = mergeRect.bottom;

                                if (mergeRect.top < top) {
                                    clip.top = top;
                                }

                                clip2.set(mergeRect);
                                clip2.left -= reference.getScrollOffsetX();

                                canvas.clipRect(clip, Region.Op.REPLACE);
                                drawLayout(clip2, canvas, true);
                            }


                            canvas.clipRect(oldClip, Region.Op.REPLACE);
                        } else if (freezeRow > mergeRange.firstRow && freezeCol <= mergeRange.lastColumn) {
                            // Mirror of the previous case: the merge starts in frozen rows and an
                            // unfrozen column, so it is split at top, the lower part moves by the
                            // vertical scroll offset and both parts are clipped at the frozen
                            // columns' edge.
                            if (top >= mergeRect.bottom) {
                                clip.left = mergeRect.left;
                                clip.top = mergeRect.top;

                                clip.right = mergeRect.right;
                                clip.bottom = mergeRect.bottom;

                                if (mergeRect.left < left) {
                                    clip.left = left;
                                }
                                canvas.clipRect(clip, Region.Op.REPLACE);
                                drawLayout(mergeRect, canvas, true);
                                canvas.clipRect(oldClip, Region.Op.REPLACE);
                            } else {
                                clip.left = mergeRect.left;
                                clip.top = mergeRect.top;

                                clip.right = mergeRect.right;
                                clip.bottom = top;

                                if (mergeRect.left < left) {
                                    clip.left = left;
                                }
                                canvas.clipRect(clip, Region.Op.REPLACE);
                                drawLayout(mergeRect, canvas, true);

                                clip.left = mergeRect.left;
                                clip.top = top;

                                clip.right = mergeRect.right;
                                clip.bottom = mergeRect.bottom;

                                if (mergeRect.left < left) {
                                    clip.left = left;
                                }

                                clip2.set(mergeRect);
                                clip2.top -= reference.getScrollOffsetY();
                                canvas.clipRect(clip, Region.Op.REPLACE);
                                drawLayout(clip2, canvas, true);
                            }
                            canvas.clipRect(oldClip, Region.Op.REPLACE);
                        } else {
                            // The merge starts in no frozen row or column, so only its part
                            // outside the frozen strips is shown, at the unshifted merge
                            // rectangle, and nothing is drawn when that part is empty.
                            clip.left = mergeRect.left;
                            clip.top = mergeRect.top;

                            clip.right = mergeRect.right;
                            clip.bottom = mergeRect.bottom;

                            if (mergeRect.left < left) {
                                clip.left = left;
                            }

                            if (mergeRect.top < top) {
                                clip.top = top;
                            }

                            if (clip.bottom > clip.top
                                    && clip.right > clip.left) {
                                canvas.clipRect(clip, Region.Op.REPLACE);
                                drawLayout(mergeRect, canvas, true);
                                canvas.clipRect(oldClip, Region.Op.REPLACE);
                            } else {
                                canvas.clipRect(oldClip, Region.Op.REPLACE);
                            }
                        }

                    } else {
                        // Passing true makes drawLayout return true, so the original clip is
                        // always put back here.
                        canvas.clipRect(mergeRect, Region.Op.REPLACE);
                        boolean needRestoreClip = this.drawLayout(mergeRect, canvas, true);

                        if (needRestoreClip)
                            canvas.clipRect(oldClip, Region.Op.REPLACE);
                    }
                }
            }
        } else {
            // An unmerged cell lays its text out for its own bounds, reusing the layout while the
            // width is unchanged.
            if (this.layout != null) {
                if (this.layoutWidth != bounds.width()) {
                    this.layout = null;
                    this.buildLayout(bounds);
                }
            } else
                this.buildLayout(bounds);

            Rect oldClip = canvas.getClipBounds();

            // No clip is set beforehand; drawLayout returns true only when it clipped to bounds
            // for alignment code 4, and only then is the old clip restored.
            boolean needRestoreClip = this.drawLayout(bounds, canvas, false);

            if (needRestoreClip)
                canvas.clipRect(oldClip, Region.Op.REPLACE);

        }
    }

    @Override
    public CharSequence getText() {
        return spannable;
    }

    /**
     * The cell style's font, or plain black with no style, covers the whole text, then each run's
     * font is applied from its start index to the next run's start, the last run reaching the end.
     */
    public void setRichText(HSSFRichTextString text, ExcelWorkbook wb, DisplayScale ds) {
        SpannableStringBuilder spans = new SpannableStringBuilder(
                text.getString());

        if (this.cellStyle == null) {
            ForegroundColorSpan fgSpan = new ForegroundColorSpan(Color.BLACK);

            spans.setSpan(fgSpan, 0, spans.length(), 0);
        } else {
            ExcelFont fh = CellStyleReader.getFont(cellStyle, wb);

            this.applyFormat(spans, 0, spans.length(), fh, ds);
        }

        final int len = text.numFormattingRuns();

        for (int i = 0; i < len; i++) {
            ExcelFont fh = wb.getFontAt(text.getFontOfFormattingRun(i));

            int start = text.getIndexOfFormattingRun(i);
            // E.g. a 12-character string with runs at 0 and 5 gives ranges [0, 5) and [5, 12).
            int end = (i >= len - 1) ? spans.length() : text.getIndexOfFormattingRun(i + 1);

            applyFormat(spans, start, end, fh, ds);
        }

        this.spannable = spans;
    }

    /**
     * Same base spans as setRichText, for a plain string without formatting runs.
     */
    public void setText(String str, ExcelWorkbook wb, DisplayScale ds) {
        SpannableStringBuilder spans = new SpannableStringBuilder(str);

        if (this.cellStyle == null) {
            ForegroundColorSpan fgSpan = new ForegroundColorSpan(Color.BLACK);

            spans.setSpan(fgSpan, 0, spans.length(), 0);
        } else {
            ExcelFont fh = CellStyleReader.getFont(cellStyle, wb);

            this.applyFormat(spans, 0, spans.length(), fh, ds);
        }

        this.spannable = spans;
    }

    /**
     * Draws the cached layout inside bounds and returns needRestoreClip, or true when it clipped
     * the canvas; layout must be built, and cell must be set whenever the style gives no
     * horizontal alignment.
     */
    public boolean drawLayout(Rect bounds, Canvas canvas, boolean needRestoreClip) {
        boolean result = needRestoreClip;
        int x = bounds.left;
        int y = bounds.top;

        short hAlign = 0;
        if (null != this.cellStyle)
            hAlign = CellStyleReader.getAlignment(cellStyle);
        if (hAlign == 0)         // general alignment: derived from the cell type
        {
            // General alignment follows the cell type: types 0 and 2 take code 3 (right edge),
            // type 4 takes code 2 (centred), all others code 1 (left edge).
            switch (this.cell.getCellType()) {
                case 0:
                case 2:
                    hAlign = 3;
                    break;
                case 4:
                    hAlign = 2;
                    break;
                case 1:
                case 3:
                default:
                    hAlign = 1;
                    break;
            }
        }

        // indent in units of the average character width
        int indentPixel = 0;
        ExcelCellStyle awCell = (ExcelCellStyle) this.cellStyle;
        // A cell with no style gets no indent and the default vertical alignment.
        boolean applyMask = awCell != null && (awCell.format.isIndentNotParentAlignment()
                || (awCell.getParentStyle() == null)
                || (awCell.getParentStyle() == null));
        int indentFromFormat = applyMask ? awCell.format.getIndent() : 0;
        if (indentFromFormat > 0) {
            int singleIndent = 0;
            // The average character width is the layout width over the text length, e.g. 120
            // pixels for 12 characters gives 10, so indent 2 shifts by 20; integer division and
            // empty text can give 0.
            String text = this.layout.getText().toString();
            if (text.length() > 0) {
                singleIndent = this.layout.getWidth() / this.layout.getText().length();
            }
            indentPixel = indentFromFormat * singleIndent;
        }

        // Codes not listed keep x at bounds.left; the indent moves left-placed text right and
        // right-placed text left.
        switch (hAlign) {
            case 1:
                x = bounds.left + indentPixel;
                break;
            case 2:
            case 6:
                // Subtraction binds before the shift, so this halves the spare width, e.g. width
                // 100 and layout 60 put x at left + 20; a wider layout gives a negative offset and
                // overflows both sides.
                x = bounds.left + (bounds.width() - this.layout.getWidth() >> 1);
                break;
            case 3:
                x = bounds.right - this.layout.getWidth() - indentPixel;
                break;
            case 4:
                // Code 4 keeps x at bounds.left and clips to bounds so the text is cut at the cell
                // edge, returning true so the caller restores the clip.
                canvas.clipRect(bounds);
                result = true;
                break;
        }

        // vertical
        short vAlign;
        awCell = (ExcelCellStyle) this.cellStyle;
        applyMask = awCell != null && (awCell.format.isIndentNotParentAlignment()
                || (awCell.getParentStyle() == null)
                || (awCell.getParentStyle() == null));
        // Without the mask the text is centred vertically as code 1.
        vAlign = (applyMask) ? awCell.format.getVerticalAlignment() : 1;

        final int height = this.layout.getHeight();
        // Codes other than 0 and 1 leave the text at the bottom edge.
        y = bounds.bottom - height;
        switch (vAlign) {
            case 0:
                y = bounds.top;
                break;
            case 1:
                // Centred text is clamped to the top, e.g. height 20 with a 30-pixel layout would
                // start 5 above top, so it starts at top and overflows downward.
                y = bounds.top + ((bounds.height() - height) >> 1);
                if (y < bounds.top)
                    y = bounds.top;
                break;
            default:
                break;
        }

        // The layout draws at the origin, so the canvas is moved to (x, y) and moved back
        // afterwards to leave its matrix as it was.
        canvas.translate(x, y);
        this.layout.draw(canvas);
        canvas.translate(-x, -y);

        return result;
    }


    /**
     * Lays out spannable for bounds and records the width for draw's cache check; spannable must
     * be set first.
     */
    public void buildLayout(Rect bounds) {
        this.layoutWidth = bounds.width();
        this.textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);

        // single-line width of the text
        int textMaxControlRange = Math.round(Layout.getDesiredWidth(spannable,
                this.textPaint) + 0.5f);

        // alignments 5 and 7 always wrap
        short alignment = (this.cellStyle == null) ? 0 : CellStyleReader.getAlignment(this.cellStyle);
        boolean isJust = alignment == 5
                || alignment == 7;

        boolean wrapText = isJust;

        if (!wrapText && this.cellStyle != null) {
            ExcelCellStyle awCell = (ExcelCellStyle) this.cellStyle;
            boolean applyMask = awCell.format.isIndentNotParentAlignment()
                    || (awCell.getParentStyle() == null)
                    || (awCell.getParentStyle() == null);
            wrapText = applyMask ? awCell.format.getWrapText() : false;
        }

        // The single-line width is rounded as round(w + 0.5), e.g. 37.2 and 37.0 both give 38;
        // with wrapping it is capped at the cell width so StaticLayout breaks lines, otherwise the
        // layout keeps the full single-line width and may extend past the cell.
        if (wrapText)
            textMaxControlRange = Math.min(bounds.width(),
                    textMaxControlRange);

        Layout.Alignment horizontalAlignment = Layout.Alignment.ALIGN_NORMAL;
        // The same general-alignment mapping as drawLayout decides how lines are aligned inside
        // the layout.
        alignment = (this.cellStyle == null) ? 0 : CellStyleReader.getAlignment(this.cellStyle);
        if (alignment == 0)         // general alignment: derived from the cell type
        {
            switch (this.cell.getCellType()) {
                case 0:
                case 2:
                    alignment = 3;
                    break;
                case 4:
                    alignment = 2;
                    break;
                default:
                    alignment = 1;
                    break;
            }
        }

        // Code 3 aligns lines to the opposite edge, 2 and 6 centre them, and every other code, 4,
        // 5 and 7 included, keeps normal alignment.
        switch (alignment) {
            case 3:
                horizontalAlignment = Layout.Alignment.ALIGN_OPPOSITE;
                break;
            case 1:
                horizontalAlignment = Layout.Alignment.ALIGN_NORMAL;
                break;
            case 6:
            case 2:
                horizontalAlignment = Layout.Alignment.ALIGN_CENTER;
                break;
            default:
                break;
        }

        this.layout = new StaticLayout(spannable, textPaint,
                textMaxControlRange, horizontalAlignment, 1.0f, 0f, false);
    }

    /**
     * Adds spans for one font over [start, end): typeface name and style, size, colour, and any
     * underline, strikethrough or super/subscript.
     */
    private void applyFormat(SpannableStringBuilder ssb, int start, int end,
                             ExcelFont fh, DisplayScale ds) {
        int style = Typeface.NORMAL;
        if (fh.record.isItalic())
            style |= Typeface.ITALIC;
        if (fh.record.getBoldWeight() >= 700)
            style |= Typeface.BOLD;
        // The font height is divided by 20 with integer division, e.g. 230 gives 11, before the
        // display scale converts it to pixels.
        TextAppearanceSpan tas = new TextAppearanceSpan(
                fh.record.getFontName(), style, ds
                .toPixels((short) (fh.record.getFontHeight() / 20)), null,
                null);
        ssb.setSpan(tas, start, end, 0);

        // The font's colour index is looked up in the inherited palette and converted to an ARGB
        // int for the span.
        ForegroundColorSpan fgSpan = new ForegroundColorSpan(HSSFColor.getForegroundArgb(palette
                .getColor(fh.record.getColorPaletteIndex())));
        ssb.setSpan(fgSpan, start, end, 0);

        if (fh.record.getUnderline() != 0)
            ssb.setSpan(new UnderlineSpan(), start, end, 0);

        if (fh.record.isStruckout())
            ssb.setSpan(new StrikethroughSpan(), start, end, 0);

        // Value 1 adds a superscript span and 2 a subscript span; other values add neither.
        switch (fh.record.getSuperSubScript()) {
            case 1:
                ssb.setSpan(new SuperscriptSpan(), start, end, 0);
                break;
            case 2:
                ssb.setSpan(new SubscriptSpan(), start, end, 0);
                break;
        }
    }

}
