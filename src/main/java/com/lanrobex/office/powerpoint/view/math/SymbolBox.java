/*
 * Measures and paints one symbol string, applying its own text style before both measuring and
 * drawing so the font metrics match. Its ascent counts only 0.65 of the font ascent, and draw puts
 * integral signs on a lower baseline than other symbols.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.NamedProp;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.text.TextConverter;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

final public class SymbolBox extends Box {
    private NamedProp symbol;

    public SymbolBox(NamedProp symbol, Metrics t, ColorScheme cs, int level, MathKind kind) {
        super(t, cs, level, kind);
        this.symbol = symbol;
        layout();
    }

    @Override
    public void draw(float x, float y, Canvas canvas) {
        if (symbol != null && symbol.format != null) {
            applyTextStyle(symbol.format, styleContext, level, mathStyle);
        }

        if (symbol.name != null) {
            String out = TextConverter.convert(symbol.name);
            String chr = toUnicodeEscape(symbol.name);

            // Integral signs use the box's full height as baseline and other symbols sit 0.35
            // descent higher; with ascent 13 and descent 4 at y 0 that is 17 versus 15.6.
            if ("\\u222b".equals(chr) || "\\u222c".equals(chr) || "\\u222d".equals(chr)
                    || "\\u222e".equals(chr) || "\\u222f".equals(chr) || "\\u2230".equals(chr)) {
                canvas.drawText(out, x, y + ascent + descent, textRenderer.getPaint());
            } else {
                canvas.drawText(out, x, y + ascent + descent * 0.65f, textRenderer.getPaint());
            }
        }
    }

    @Override
    public void measureChildren() {
        if (symbol != null && symbol.format != null) {
            applyTextStyle(symbol.format, styleContext, level, mathStyle);
        }

        // Only 0.65 of the font ascent counts, and both metrics only grow past values already
        // held; e.g. font ascent 20 and descent 5 give ascent 13 and height 18.
        float a = textRenderer.getAscent() * 0.65f;
        float d = textRenderer.getDescent();

        if (a > ascent) {
            ascent = a;
        }

        if (d > descent) {
            descent = d;
        }

        height = ascent + descent;
        width = textRenderer.measureText((CharSequence) symbol.name);
    }

    @Override
    public void arrangeChildren() {
        // With no children to place, the box's own origin is set at (0, ascent).
        x = 0;
        y = ascent;
    }
}
