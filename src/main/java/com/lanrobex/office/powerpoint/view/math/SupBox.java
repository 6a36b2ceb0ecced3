package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.UpperLimit;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * Base with a single superscript to its right. The superscript uses the next level up.
 */
public final class SupBox extends Box {
    private UpperLimit element;
    private float topGap;

    public SupBox(final UpperLimit element, Metrics metrics,
                  ColorScheme colorScheme, int level, MathKind kind) {
        super(metrics, colorScheme, level, kind);
        this.element = element;
        if (this.element.getBase() != null
                && this.element.getBase().model != null)
            addChild(new Composite(this.element.getBase().model, this.metrics,
                    this.colorScheme, this.level, this.kind));
        if (this.element.getUpper() != null
                && this.element.getUpper().model != null)
            addChild(new Composite(this.element.getUpper().model, this.metrics,
                    this.colorScheme, ++this.level, MathKind.Sup));
        reset();
    }

    @Override
    public final void draw(float x, float y, Canvas canvas) {
        final Box lostChild = getChild(0);
        final Box upperChild = getChild(1);
        lostChild.draw(lostChild.x + x, lostChild.y + y, canvas);
        upperChild.draw(upperChild.x + x, upperChild.y + y, canvas);
    }

    @Override
    public final void reset() {
        this.topGap = 0;
        super.reset();
    }

    @Override
    public final void layout() {
        if (this.element.getProps() != null
                && this.element.getProps().element != null)
            addOperand(this.element.getProps().element, colorScheme, level,
                    kind);
        final Box base = getChild(0);
        final Box upper = getChild(1);

        base.reset();
        upper.reset();

        width = base.getWidth() + upper.getWidth();

        final float rule = 2.75f * fontInfo.getSize();
        // topGap is how far the superscript's top sits above the main baseline: at least its
        // ascent plus rule*0.55, and at least rule*0.25 above its own baseline.
        topGap = upper.getAscent() + rule * 0.55f;
        if (topGap < base.getAscent() + upper.getAscent() - rule * 0.65f)
            topGap = base.getAscent() + upper.getAscent() - rule * 0.8f;
        if (topGap - upper.getBaseline() < rule * 0.25f)
            topGap = upper.getBaseline() + rule * 0.25f;

        ascent = topGap > base.getAscent() ? topGap : base.getAscent();
        // A superscript never lowers the box, so the descent comes from the base alone.
        descent = base.getDescent();
        height = ascent + descent;
    }

    @Override
    public final void arrange() {
        final Box base = getChild(0);
        final Box upper = getChild(1);
        base.setX(this.x);
        base.setY(ascent - base.getAscent());
        upper.setX(this.x + base.getWidth());
        // The superscript's top lands topGap above the baseline.
        upper.setY(ascent - topGap);
    }
}
