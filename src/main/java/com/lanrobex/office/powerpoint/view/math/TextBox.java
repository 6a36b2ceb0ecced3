/*
 * Measures and paints a run of string values side by side in one style. Both measureChildren and
 * draw apply the group's base style, make the same character substitutions and pass each value
 * through TextConverter, so the width summed while measuring matches the advance used while
 * drawing. A missing group leaves the box untouched, and an absent or empty value list sets only
 * height from the font metrics.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.ElementWrapper;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.property2.StringValue;
import com.lanrobex.office.powerpoint.text.TextConverter;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

final public class TextBox extends Box {
    private ElementWrapper text;

    public TextBox(ElementWrapper e, Metrics t, ColorScheme cs, int level, MathKind kind) {
        super(t, cs, level, kind);
        text = e;
        layout();
    }

    @Override
    public void draw(float x, float y, Canvas canvas) {
        // Nothing is drawn when the element has no group.
        if (text.getGroup() != null) {
            if (text.getGroup().base != null) {
                applyTextStyle(text.getGroup().base, styleContext, level, mathStyle);
            }

            if (text.getGroup().values == null || text.getGroup().values.isEmpty()) {
                return;
            }

            // Every value is drawn on the shared baseline at y + ascent, and x advances by its
            // measured width so the next value follows it.
            for (StringValue value : text.getGroup().values) {
                // '&' becomes a space and one character is swapped for another; measureChildren
                // repeats these exact steps, so both passes handle the same text.
                String val = value.getValue().replace("&", " ").replace("\u2146", "\ud835\udc51");
                val = TextConverter.convert(val);
                canvas.drawText(val, x, ascent + y, textRenderer.getPaint());
                x += textRenderer.measureText(val);
            }
        }
    }

    @Override
    public void measureChildren() {
        if (text.getGroup() != null) {
            if (text.getGroup().base != null) {
                applyTextStyle(text.getGroup().base, styleContext, level, mathStyle);
            }

            // Metrics come from the font alone and only grow past values already held; they are
            // set before the empty-list return, so an empty run still has a line's height.
            float currentAscent = textRenderer.getAscent();
            float currentDescent = textRenderer.getDescent();

            if (currentAscent > ascent) {
                ascent = currentAscent;
            }

            if (currentDescent > descent) {
                descent = currentDescent;
            }

            height = ascent + descent;

            if (text.getGroup().values == null || text.getGroup().values.isEmpty()) {
                return;
            }

            for (StringValue value : text.getGroup().values) {
                String val = value.getValue().replace("&", " ").replace("\u2146", "\ud835\udc51");
                val = TextConverter.convert(val);
                // width accumulates onto its current value; e.g. values measuring 12 and 8 add 20.
                width = textRenderer.measureText((CharSequence) val) + width;
            }
        }
    }

    @Override
    public void arrangeChildren() {
        // With no children to place, the box's own origin is set at (0, ascent).
        x = 0;
        y = ascent;
    }
}
