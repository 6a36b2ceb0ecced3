/*
 * Lays out and draws a base with a superscript to its right, for an UpperLimit element. The
 * constructor adds the base as child 0 and the upper script as child 1, then calls layout.
 * measureChildren derives topGap, the distance from the box baseline up to the script's top.
 * arrangeChildren places the script from topGap, and draw offsets both children by the caller's
 * position.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.UpperLimit;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public final class SupBox extends Box {
    private UpperLimit element;
    private float topGap;

    public SupBox(final UpperLimit element, Metrics metrics,
                  ColorScheme colorScheme, int level, MathKind kind) {
        super(metrics, colorScheme, level, kind);
        this.element = element;
        if (this.element.getBase() != null
                && this.element.getBase().model != null)
            addChild(new Composite(this.element.getBase().model, this.renderContext,
                    this.styleContext, this.level, this.mathStyle));
        if (this.element.getUpper() != null
                && this.element.getUpper().model != null)
            addChild(new Composite(this.element.getUpper().model, this.renderContext,
                    this.styleContext, ++this.level, MathKind.Sup));
        layout();
    }

    @Override
    public final void draw(float x, float y, Canvas canvas) {
        // lostChild is child 0, the base, and upperChild is child 1; both must have been added for
        // this to work.
        final Box lostChild = getChild(0);
        final Box upperChild = getChild(1);
        lostChild.draw(lostChild.x + x, lostChild.y + y, canvas);
        upperChild.draw(upperChild.x + x, upperChild.y + y, canvas);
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
        final Box upper = getChild(1);

        base.layout();
        upper.layout();

        width = base.getWidth() + upper.getWidth();

        // For font size 8, rule is 22; an upper script with ascent 10 gets topGap 10 + 12.1 =
        // 22.1, which already clears the 0.25-rule minimum lift of 5.5.
        final float rule = 2.75f * textRenderer.getFontSize();
        topGap = upper.getAscent() + rule * 0.55f;
        if (topGap < base.getAscent() + upper.getAscent() - rule * 0.65f)
            topGap = base.getAscent() + upper.getAscent() - rule * 0.8f;
        // Guarantees the script's baseline sits at least 0.25 rule above the box baseline.
        if (topGap - upper.getAscent() < rule * 0.25f)
            topGap = upper.getAscent() + rule * 0.25f;

        ascent = topGap > base.getAscent() ? topGap : base.getAscent();
        // Only the base contributes descent, because the raised script is not allowed to extend
        // below the box.
        descent = base.getDescent();
        height = ascent + descent;
    }

    @Override
    public final void arrangeChildren() {
        final Box base = getChild(0);
        final Box upper = getChild(1);
        base.setX(this.x);
        base.setY(ascent - base.getAscent());
        upper.setX(this.x + base.getWidth());
        // With ascent 22.1 and topGap 22.1 the script's top lands at y 0, and its baseline sits
        // 12.1 above the box baseline.
        upper.setY(ascent - topGap);
    }
}
