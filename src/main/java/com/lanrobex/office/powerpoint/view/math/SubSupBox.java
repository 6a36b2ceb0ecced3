/*
 * Lays out and draws a base followed by a superscript stacked over a subscript, for a Scripts
 * element. The constructor adds the base, sup and sub as children 0, 1 and 2 and calls layout.
 * measureChildren derives topGap, from the box baseline up to the sup's top, and bottomGap, from
 * the box baseline down to the sub's baseline. arrangeChildren positions the children from these
 * gaps, and draw offsets them by the caller's position.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.Scripts;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public final class SubSupBox extends Box {
    private Scripts element;
    private float topGap, bottomGap;

    public SubSupBox(final Scripts element, Metrics metrics,
                     ColorScheme colorScheme, int level, MathKind kind) {
        super(metrics, colorScheme, level, kind);
        this.element = element;
        if (this.element.getBase() != null
                && this.element.getBase().model != null)
            addChild(new Composite(this.element.getBase().model, this.renderContext,
                    this.styleContext, this.level, this.mathStyle));
        if (this.element.getSup() != null
                && this.element.getSup().model != null)
            addChild(new Composite(this.element.getSup().model, this.renderContext,
                    this.styleContext, ++this.level, MathKind.Sup));
        if (this.element.getSub() != null
                && this.element.getSub().model != null)
            addChild(new Composite(this.element.getSub().model, this.renderContext,
                    this.styleContext, this.level, MathKind.Sub));
        layout();
    }

    @Override
    public final void draw(float x, float y, Canvas canvas) {
        final Box base = getChild(0);
        final Box sup = getChild(1);
        final Box sub = getChild(2);
        base.draw(base.x + x, base.y + y, canvas);
        sup.draw(sup.x + x, sup.y + y, canvas);
        sub.draw(sub.x + x, sub.y + y, canvas);
    }

    @Override
    public final void layout() {
        this.topGap = 0;
        this.bottomGap = 0;
        super.layout();
    }

    @Override
    public final void measureChildren() {
        if (this.element.getProps() != null
                && this.element.getProps().base != null)
            applyTextStyle(this.element.getProps().base, styleContext, level,
                    mathStyle);
        final Box base = getChild(0);
        final Box sup = getChild(1);
        final Box sub = getChild(2);

        base.layout();

        sup.layout();
        sub.layout();

        // Both scripts start at the base's right edge, so only the wider of them adds to the
        // width: base 10, sup 4 and sub 6 give 16.
        width = (sup.getWidth() > sub.getWidth() ? sup.getWidth() : sub
                .getWidth())
                + base.getWidth();

        // Every gap is scaled from the font size. For example, size 4 gives rule 11 and a minimum
        // sup lift of 11*0.25 = 2.75 above its baseline.
        final float rule = 2.75f * textRenderer.getFontSize();
        topGap = sup.getAscent() + rule * 0.55f;
        if (topGap < base.getAscent() + sup.getAscent() - rule * 0.65f)
            topGap = base.getAscent() + sup.getAscent() - rule * 0.8f;
        if (topGap - sup.getAscent() < rule * 0.25f)
            topGap = sup.getAscent() + rule * 0.25f;

        // With rule 11 (font size 4), a sub with descent 2 gets bottomGap 2 + 3.85 = 5.85, and the
        // floor from a base descent of 3 (3 + 1.1 = 4.1) stays below it.
        bottomGap = sub.getDescent() + rule * 0.35f;
        if (bottomGap < base.getDescent() + rule * 0.1f)
            bottomGap = base.getDescent() + rule * 0.1f;
        // Limits how far the sub's top may rise above the box baseline to 0.8 rule.
        if (sub.getAscent() - bottomGap > rule * 0.8f)
            bottomGap = sub.getAscent() - rule * 0.8f;

        // The box's ascent and descent are taken as the larger of the scripts' reach and the
        // base's own extent, so neither side is clipped.
        ascent = topGap > base.getAscent() ? topGap : base.getAscent();
        descent = bottomGap > base.getDescent() ? bottomGap : base.getDescent();
        height = ascent + descent;
    }

    @Override
    public final void arrangeChildren() {
        final Box base = getChild(0);
        final Box sup = getChild(1);
        final Box sub = getChild(2);
        base.setX(this.x);
        base.setY(ascent - base.getAscent());
        sup.setX(this.x + base.getWidth());
        // topGap measures to the sup's top, so its top sits at ascent - topGap and its baseline
        // lies topGap - sup ascent above the box baseline.
        sup.setY(ascent - topGap);
        sub.setX(this.x + base.getWidth());
        // The sub's top goes at ascent + bottomGap - sub ascent, which puts its baseline bottomGap
        // below the box baseline.
        sub.setY(ascent + bottomGap - sub.getAscent());
    }
}
