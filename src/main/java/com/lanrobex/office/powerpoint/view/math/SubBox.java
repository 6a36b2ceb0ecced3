/*
 * Lays out and draws a base with a subscript to its right, for a Limit element. The constructor
 * adds the base as child 0 and the subscript as child 1, then calls layout. measureChildren sizes
 * both children and derives topGap, the drop of the subscript's baseline below the box baseline.
 * arrangeChildren uses topGap to place the children, and draw offsets them by the caller's
 * position.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.Limit;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public final class SubBox extends Box {
    private Limit element;
    private float topGap;

    public SubBox(final Limit element, Metrics metrics,
                  ColorScheme colorScheme, int level, MathKind kind) {
        super(metrics, colorScheme, level, kind);
        this.element = element;
        if (this.element.getBase() != null
                && this.element.getBase().model != null)
            addChild(new Composite(this.element.getBase().model, this.renderContext,
                    this.styleContext, this.level, this.mathStyle));
        if (this.element.getLimit() != null
                && this.element.getLimit().model != null)
            addChild(new Composite(this.element.getLimit().model, this.renderContext,
                    this.styleContext, ++this.level, MathKind.Sub));
        layout();
    }

    @Override
    public final void draw(float x, float y, Canvas canvas) {
        // Children are read by index 0 and 1, so this relies on both the base and the limit having
        // been added in the constructor.
        final Box base = getChild(0);
        final Box sub = getChild(1);
        base.draw(base.x + x, base.y + y, canvas);
        sub.draw(sub.x + x, sub.y + y, canvas);
    }

    @Override
    public final void layout() {
        this.topGap = 0;
        super.layout();
    }

    @Override
    public final void measureChildren() {
        if (this.element.getProps() != null
                && this.element.getProps().base != null)
            applyTextStyle(this.element.getProps().base, styleContext, level,
                    mathStyle);
        final Box base = getChild(0);
        final Box sub = getChild(1);

        base.layout();
        sub.layout();

        width = base.getWidth() + sub.getWidth();

        // Gaps scale with font size. For size 10, rule is 27.5; a subscript with descent 3 gets
        // topGap 3 + 9.625 = 12.625, and the base floor (descent 4 + 2.75 = 6.75) doesn't apply.
        final float rule = 2.75f * textRenderer.getFontSize();
        topGap = sub.getDescent() + rule * 0.35f;
        if (topGap < base.getDescent() + rule * 0.1f)
            topGap = base.getDescent() + rule * 0.1f;
        // Caps how far the subscript's top may rise above the box baseline at 0.8 rule; with rule
        // 27.5 a subscript ascent of 20 leaves 7.375, under the 22 limit.
        if (sub.getAscent() - topGap > rule * 0.8f)
            topGap = sub.getAscent() - rule * 0.8f;

        ascent = base.getAscent();
        // The box reaches down to whichever is lower, the lowered subscript or the base's own
        // descent.
        descent = topGap > base.getDescent() ? topGap : base.getDescent();
        height = ascent + descent;
    }

    @Override
    public final void arrangeChildren() {
        final Box base = getChild(0);
        final Box sub = getChild(1);
        base.setX(this.x);
        base.setY(ascent - base.getAscent());
        sub.setX(this.x + base.getWidth());
        // Puts the subscript's baseline topGap below the box baseline, at y = ascent + topGap, by
        // subtracting its own ascent.
        sub.setY(ascent + topGap - sub.getAscent());
    }
}
