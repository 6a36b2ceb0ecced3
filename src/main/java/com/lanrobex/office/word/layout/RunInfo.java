/*
 * Holds one text run's character formatting over a [start, end) range, plus flags for breaks, note
 * references, pictures and shapes, and turns that formatting into paint settings. Layout code
 * reads the getters, while applyTo pushes typeface, size, color, bold and slant into a
 * StyledTextPaint. The font name comes from the reader's document through fontIndex, and the
 * typeface comes from a shared soft-reference cache. computeTextSize is the one place the scaled
 * size is derived, so the painted text size and the superscript and subscript offsets always
 * agree. setStart adds to the stored range instead of assigning it, so callers must apply each
 * offset exactly once.
 */
package com.lanrobex.office.word.layout;

import android.graphics.Color;
import android.graphics.Typeface;

import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.word.fill.StyledTextPaint;

import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Run formatting with a [start, end) range.
 */
public final  class RunInfo extends IntRange {

    /**
     * getStart, getEnd, setStart and toString read and write these two fields directly; end is
     * exclusive, as toString prints it.
     */
    protected int start;
    protected int end;

    protected boolean isEmboss;
    protected int shapeIndex;
    protected int underlineColor;
    protected int underlineType;
    protected int backColor;
    protected int color;
    protected boolean isCommented;
    protected int strikeType;
    protected int fontIndex;
    protected int pictureIndex;

    protected int fontSize;

    protected boolean isOutline;
    protected boolean isSuperscript;
    protected boolean isBold;
    protected boolean isColumnBreak = false;

    protected boolean isSubscript;
    protected boolean isLineBreak = false;
    protected boolean isImprint;
    protected boolean isAllCaps;

    /**
     * Only setSize writes these in the shown code; until it runs, getWidth and getHeight convert
     * the initial -1.
     */
    protected int widthEmu = -1;
    protected int heightEmu = -1;
    protected boolean isPageBreak = false;
    protected boolean isItalic;
    protected boolean isFootnoteRef = false;
    protected boolean isEndnoteRef = false;
    protected boolean isOtherMarker = false;
    protected boolean isShadow;
    protected boolean isDeleted;
    protected boolean isFormatRevision;
    protected boolean isSmallCaps;
    protected boolean isInserted;
    protected boolean isShape;

    protected boolean isPicture = false;
    /**
     * Shared across all styles and threads; soft references let the system reclaim typefaces under
     * memory pressure, and applyTo recreates them on a miss.
     */
    private static final ConcurrentMap<String, SoftReference<Typeface>> typefaceCache = new ConcurrentHashMap<String, SoftReference<Typeface>>();

    protected String substituteText = " ";

    protected RunInfo() {
    }

    public boolean isPicture(){
        return isPicture;
    }
    public boolean isSizeSet(){
        // -1 marks an unset size; both dimensions must be set before getWidth and getHeight give
        // meaningful pixels.
        return this.widthEmu != -1 && this.heightEmu != -1;
    }

    public int getWidth() {
       return UnitConverter.emuToPixels(widthEmu);
    }

    public int getHeight() {
        return UnitConverter.emuToPixels(heightEmu);
    }

    public int getPictureIndex(){
        return pictureIndex;
    }

    public void setSize(int width, int height) {
        // Stored in EMU and converted back on read, so a pixel value may come back rounded after
        // the round trip.
        this.widthEmu = UnitConverter.pixelsToEmu(width);
        this.heightEmu = UnitConverter.pixelsToEmu(height);
    }

    public boolean isLineOrColumnBreak() {
        return isLineBreak || isColumnBreak;
    }

    public boolean isPageBreakOrMarker() {
        return isPageBreak || isOtherMarker;
    }

    public boolean isNoteReference() {
        return isFootnoteRef || isEndnoteRef;
    }

    public String getSubstituteText(){
        return substituteText;
    }

    public int getFontIndex() {
        return fontIndex;
    }

    public int getFontSize() {
        return fontSize;
    }

    private float computeTextSize() {
        // Only one scale factor applies, chosen in the order shown. Example: if fromPoints returns
        // 20, superscript gives 12, and the compound assignment truncates the result to an int.
        int ds = UnitConverter.fromPoints(fontSize);
        if (isSuperscript) {
            ds *= 0.6f;
        } else if (isSubscript) {
            ds *= 0.62f;
        }else if(isSmallCaps) {
            ds *= 0.75f;
        }
        return ds;
    }

    public float getSuperscriptOffset() {
        // Offsets scale with the reduced size, so they shrink when a superscript, subscript or
        // small caps factor applies.
        return 0.44f * computeTextSize();
    }

    /**
     * Uses the same scaled size as the superscript offset. For example, a plain run whose scaled
     * size is 20 gives 3.2, and a superscript run gives 0.44 * 12, which is 5.28.
     */
    public float getSubscriptOffset() {
        return 0.16f * computeTextSize();
    }

    public boolean isSuperscript() {
        return isSuperscript;
    }

    public boolean isSubscript() {
        return isSubscript;
    }

    public boolean isShadow() {
        return isShadow;
    }

    public boolean isEmboss() {
        return isEmboss;
    }

    public boolean isImprint() {
        return isImprint;
    }

    public boolean isOutline() {
        return isOutline;
    }

    public boolean isAllCaps() {
        return isAllCaps;
    }

    public boolean isSmallCaps() {
        return isSmallCaps;
    }

    public int getColor() {
        return color;
    }

    public int getEffectiveColor() {
        // Either flag forces red whatever the stored color is.
        return isInserted || isDeleted ? Color.RED : color;
    }

    public int getBackColor() {
        return backColor;
    }

    /**
     * A commented run gets the fixed ARGB value 0xFFFFE4E4 instead of backColor; otherwise
     * backColor is returned unchanged.
     */
    public int getHighlightColor() {
        return isCommented ? 0xFFFFE4E4 : backColor;
    }

    public boolean isBold() {
        return isBold;
    }

    public boolean isItalic() {
        return isItalic;
    }

    /**
     * Only a positive underlineType counts as an underline, so 0 or a negative value means none.
     */
    public boolean hasUnderline(){
        return underlineType > 0;
    }

    public int getUnderlineType() {
        return underlineType;
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    public int getStrikeType() {
        return strikeType;
    }

    /**
     * A deleted run reports a strike even when strikeType is 0, and isSingleStrike below also
     * treats it as a single strike.
     */
    public boolean hasStrike(){
        return strikeType > 0 || isDeleted;
    }

    public boolean isSingleStrike() {
        return strikeType == 1 || isDeleted;
    }

    public boolean isShape() {
        return isShape;
    }

    public int getShapeIndex() {
        return shapeIndex;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    @Override
    public void setStart(int paraStart) {
        // Shifts both ends by the same delta to turn a paragraph-relative range into an absolute
        // one; calling this twice shifts the range twice.
        start += paraStart;
        end += paraStart;
    }

    public void clearDeleted(boolean ignored) {
        // The argument is ignored; this always clears isDeleted.
        isDeleted = false;
    }

    /**
     * The cache key is the font name, not the index, so different indices that name the same font
     * share one typeface. If two threads miss at once, both create a typeface and the later put
     * replaces the earlier entry.
     */
    public void applyTo(ParagraphReader source, StyledTextPaint paint) {
        int fontName = fontIndex;
        String fontString = source.document.nameAt(fontName);
        final SoftReference<Typeface> ref = typefaceCache.get(fontString);
        // A cached typeface may have been reclaimed, so a null from the reference is treated as a
        // miss and the typeface is rebuilt.
        Typeface tf = ref != null ? ref.get() : null;
        if (tf == null) {
            tf = Typeface.create(fontString, Typeface.NORMAL);
            typefaceCache.put(fontString, new SoftReference<Typeface>(tf));
        }
        paint.setTypeface(tf);
        // The paint's fontSize is written only when a scale factor applies; otherwise it keeps
        // whatever an earlier run set.
        paint.reducedSize = isSuperscript || isSubscript || isSmallCaps;
        if(paint.reducedSize){
            paint.fontSize = fontSize;
        }
        paint.setTextSize(computeTextSize());
        // A themed paint uses its own textColor, so the red that getEffectiveColor gives inserted
        // or deleted runs is not applied then.
        paint.setColor(paint.themed ? paint.textColor: getEffectiveColor());
        paint.setFakeBoldText(isBold);
        // A skew of -0.25 produces a synthetic slant.
        paint.setTextSkewX((isItalic ? -1 / 4.0f : 0));
    }


    @Override
    public String toString() {
        // A run with start 5 and end 12 prints as RunInfo[5, 12).
        return String.format(getClass().getSimpleName() + "[%d, %d)", start, end);
    }

}
