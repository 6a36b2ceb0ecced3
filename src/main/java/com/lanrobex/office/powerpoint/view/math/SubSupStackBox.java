/*
 * Lays out and draws a superscript and subscript placed before their base, for a ScriptsPre
 * element. The constructor adds sup, sub and base as children 0, 1 and 2 and calls layout.
 * measureChildren derives topGap and bottomGap as SubSupBox does. arrangeChildren puts both
 * scripts in a column on the left, aligned to its right edge, with the base after them. draw then
 * shifts every child by the caller's position.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.ScriptsPre;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

public final class SubSupStackBox extends Box {
    private ScriptsPre element;
    private float topGap, bottomGap;

    public SubSupStackBox(final ScriptsPre element, Metrics metrics,
                          ColorScheme colorScheme, int level, MathKind kind) {
        super(metrics, colorScheme, level, kind);
        this.element = element;
        if (this.element.getSup() != null
                && this.element.getSup().model != null)
            addChild(new Composite(this.element.getSup().model, this.renderContext,
                    this.styleContext, this.level + 1, MathKind.Sup));
        // The scripts are built one level higher than the base.
        if (this.element.getSub() != null
                && this.element.getSub().model != null)
            addChild(new Composite(this.element.getSub().model, this.renderContext,
                    this.styleContext, this.level + 1, MathKind.Sub));
        if (this.element.getBase() != null
                && this.element.getBase().model != null)
            addChild(new Composite(this.element.getBase().model, this.renderContext,
                    this.styleContext, this.level, this.mathStyle));
        layout();
    }

    @Override
    public final void draw(float x, float y, Canvas canvas) {
        // Each of the three children is drawn at its arranged position shifted by (x, y).
        final Box sup = getChild(1);
        final Box sub = getChild(2);
        final Box base = getChild(0);
        sup.draw(sup.x + x, sup.y + y, canvas);
        sub.draw(sub.x + x, sub.y + y, canvas);
        base.draw(base.x + x, base.y + y, canvas);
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
        // These local names match the indexes: "sup" is child 0 and "base" is child 2.
        final Box sup = getChild(0);
        final Box sub = getChild(1);
        final Box base = getChild(2);

        sup.layout();

        sub.layout();
        base.layout();

        // The pre-scripts share one column as wide as the wider script, and the base follows it:
        // sup 6, sub 4 and base 10 give 16.
        width = (sup.getWidth() > sub.getWidth() ? sup.getWidth() : sub
                .getWidth())
                + base.getWidth();

        // Uses the rule factor of 2.75 that SubSupBox uses, so the gaps match for the same font
        // size.
        final float rule = 2.75f * textRenderer.getFontSize();
        // For font size 6, rule is 16.5; a sup with ascent 8 gets topGap 8 + 9.075 = 17.075, which
        // passes both clamps against a base ascent of 12.
        topGap = sup.getAscent() + rule * 0.55f;
        if (topGap < base.getAscent() + sup.getAscent() - rule * 0.65f)
            topGap = base.getAscent() + sup.getAscent() - rule * 0.8f;
        // Keeps the sup's baseline at least 0.25 rule above the box baseline.
        if (topGap - sup.getAscent() < rule * 0.25f)
            topGap = sup.getAscent() + rule * 0.25f;

        bottomGap = sub.getDescent() + rule * 0.35f;
        if (bottomGap < base.getDescent() + rule * 0.1f)
            bottomGap = base.getDescent() + rule * 0.1f;
        // Limits the sub's rise above the box baseline to 0.8 rule, matching the sup-sub pair in
        // SubSupBox.
        if (sub.getAscent() - bottomGap > rule * 0.8f)
            bottomGap = sub.getAscent() - rule * 0.8f;

        ascent = topGap > base.getAscent() ? topGap : base.getAscent();
        descent = bottomGap > base.getDescent() ? bottomGap : base.getDescent();
        height = ascent + descent;
    }

    @Override
    public final void arrangeChildren() {
        final Box sup = getChild(0);
        final Box sub = getChild(1);
        final Box base = getChild(2);
        // subW holds the sup's width and baseW the sub's; the wider one starts at this.x and the
        // narrower one is shifted right so both end at the same edge.
        float subW = sup.getWidth();
        float baseW = sub.getWidth();
        if (subW == baseW) {
            sup.setX(this.x);
            sup.setY(ascent - topGap);
            sub.setX(this.x);
            sub.setY(ascent + bottomGap - sub.getAscent());
            base.setX(this.x + subW);
            base.setY(ascent - base.getAscent());
        } else if (subW > baseW) {
            sup.setX(this.x);
            sup.setY(ascent - topGap);
            // Right-aligns the narrower sub under the sup: with sup 6 and sub 4 the sub starts at
            // x + 2 and the base at x + 6.
            sub.setX(this.x + subW - baseW);
            sub.setY(ascent + bottomGap - sub.getAscent());
            base.setX(this.x + subW);
            base.setY(ascent - base.getAscent());
        } else if (baseW > subW) {
            sub.setX(this.x);
            sub.setY(ascent + bottomGap - sub.getAscent());
            sup.setX(this.x + baseW - subW);
            sup.setY(ascent - topGap);
            // The base starts after the wider script in each of the three branches, matching the
            // width computed in measureChildren.
            base.setX(this.x + baseW);
            base.setY(ascent - base.getAscent());
        }
    }
}
