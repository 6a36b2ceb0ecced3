/*
 * Lays out and paints a radical sign around a base formula, with an optional degree at its upper
 * left. The constructor builds the base and, unless hidden, the degree as child boxes, then runs
 * layout. measureChildren sizes the whole from the children and the current font descent,
 * arrangeChildren places the children, and draw paints them at those places before stroking the
 * sign and its bar. All three passes take their spacing from the font descent, so each first
 * applies the element's base text style, when one is given, to read the same value.
 */
package com.lanrobex.office.powerpoint.view.math;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.math.element.Root;
import com.lanrobex.office.powerpoint.math.props.MathKind;
import com.lanrobex.office.powerpoint.view.metrics.Metrics;

/**
 * Radical sign with an optional degree. Child 0 is the base of the element and child 1,
 * when present, is the degree. Draw and measure index them in that order.
 */
final public class RadicalBox extends Box {
    private Root radical;
    private boolean degreeHidden;

    public RadicalBox(Root rootElement, Metrics t, ColorScheme cs, int level, MathKind kind) {
        super(t, cs, level, kind);
        radical = rootElement;
        // When the hide flag is set or no degree is given, the degree is never added and only
        // child 0, the base, is shown under the sign.
        this.degreeHidden = rootElement.getDegHide().getBooleanValue()
                || radical.getDegree() == null || radical.getDegree().model == null;

        // The base is built at this box's own level and math style, unlike the degree; with no
        // base model no child is added here, and draw and measureChildren still read child 0.
        if (radical.getBase() != null && radical.getBase().model != null) {
            Composite e = new Composite(radical.getBase().model, renderContext, styleContext, this.level, this.mathStyle);
            addChild(e);
        }

        if (!degreeHidden) {
            // The degree is built one level deeper in radical-index style.
            Composite degree = new Composite(radical.getDegree().model, renderContext, styleContext, this.level + 1, MathKind.Rad);
            addChild(degree);
        }

        layout();
    }

    @Override
    public void draw(float x, float y, Canvas canvas) {
        // Applying the base style before reading the descent keeps the gaps below equal to the
        // ones measureChildren and arrangeChildren used. applyPaint is called only here, ahead of
        // the strokes that use this.paint.
        if (radical.getProps() != null && radical.getProps().base != null) {
            applyTextStyle(radical.getProps().base, styleContext, level, mathStyle);
            applyPaint(radical.getProps().base, styleContext, level, mathStyle);
        }

        // Child coordinates set by arrangeChildren are offset by the origin passed in.
        Box contentBox = getChild(0);
        contentBox.draw(contentBox.x + x, contentBox.y + y, canvas);

        if (!degreeHidden) {
            Box radicalBox = getChild(1);
            radicalBox.draw(radicalBox.x + x, radicalBox.y + y, canvas);
        }

        // xGap is the sign's full width and yGap lifts the bar above the base; with a descent of
        // 4, xGap is 11 and yGap is 1.
        float xGap = textRenderer.getDescent() * 2.75f;
        float yGap = textRenderer.getDescent() * 0.25f;
        float rbX = contentBox.x + x - xGap;
        float rbY = contentBox.y + y - yGap;
        float reX = xGap + rbX;
        // The sign runs from the bar down to the base's bottom edge, so h is the base height plus
        // yGap; a base 16 high with descent 4 gives w 11 and h 17.
        float reY = contentBox.getHeight() + rbY + yGap;
        float w = reX - rbX;
        float h = reY - rbY;

        // radical sign: short hook, descending stroke, long ascending stroke, then the top bar
        PointF hookStart = new PointF(rbX, 0.8333333f * h + rbY);
        // Each point is a fixed fraction of w and h: the hook starts five-sixths of the way down,
        // the stem bottoms out at the lower edge, and the long stroke reaches the top one-ninth of
        // w short of the right end.
        PointF hookPeak = new PointF(0.22222222f * w + rbX, hookStart.y - 0.083333336f * h);
        PointF stemBottom = new PointF(0.44444445f * w + rbX, h + rbY);
        PointF stemTop = new PointF(rbX + 0.8888889f * w, rbY);
        PointF barEnd = new PointF(reX, rbY);

        // Square caps extend each segment past its end points so adjoining strokes meet at the
        // corners.
        paint.setStrokeCap(Paint.Cap.SQUARE);

        canvas.drawLine(hookStart.x, hookStart.y, hookPeak.x, hookPeak.y, this.paint);
        canvas.drawLine(hookPeak.x, hookPeak.y, stemBottom.x, stemBottom.y, this.paint);
        canvas.drawLine(stemBottom.x, stemBottom.y, stemTop.x, stemTop.y, this.paint);
        canvas.drawLine(stemTop.x, stemTop.y, barEnd.x, barEnd.y, this.paint);

        // The bar starts where the sign ends (reX equals the base's left edge) and spans the full
        // base width at the sign's top height.
        float lineX = x + contentBox.x;
        float lineY = contentBox.y + y - yGap;
        float lineEndX = contentBox.width + (contentBox.x + x);
        float lineEndY = contentBox.y + y - yGap;
        canvas.drawLine(lineX, lineY, lineEndX, lineEndY, this.paint);
    }

    @Override
    public void measureChildren() {
        if (radical.getProps() != null && radical.getProps().base != null) {
            applyTextStyle(radical.getProps().base, styleContext, level, mathStyle);
        }

        // gaps is the same 2.75-descent width that draw uses for the sign.
        float gaps = textRenderer.getDescent() * 2.75f;

        // Example with descent 4 and a base 20 wide, ascent 12, descent 4: width 31, height 16 + 8
        // = 24, descent 8, ascent 16, leaving one descent of room above and below the base.
        if (degreeHidden) {
            Box rtBox = getChild(0);
            rtBox.layout();
            width = gaps + rtBox.getWidth();
            height = rtBox.getHeight() + textRenderer.getDescent() * 2.00f;
            descent = rtBox.getDescent() + textRenderer.getDescent();
            ascent = height - descent;
        } else {
            Box rtBox = getChild(0);
            Box rqBox = getChild(1);
            rtBox.layout();
            rqBox.layout();
            // The degree sits left of the base and only 0.6 of the sign width separates them, so
            // the sign's left 0.4 reaches back under the degree's right edge.
            width = gaps * 0.6f + rqBox.getWidth() + rtBox.getWidth();
            ascent = rtBox.getAscent() + textRenderer.getDescent();

            // A tall degree sets the ascent to its height plus a full gap; e.g. descent 4 and base
            // ascent 12 give 16, a degree 14 high gives 18 > 16, and ascent becomes 14 + 11 = 25.
            if (rqBox.getHeight() + textRenderer.getDescent() > ascent) {
                ascent += (rqBox.getHeight() + textRenderer.getDescent() * 2.75f - ascent);
            }

            descent = rtBox.getDescent() + textRenderer.getDescent();

            // Descent never drops below 0.6 of the sign width, 6.6 for a descent of 4.
            if (descent < gaps * 0.6f) {
                descent = gaps * 0.6f;
            }

            height = ascent + descent;
        }
    }

    @Override
    public void arrangeChildren() {
        if (radical.getProps() != null && radical.getProps().base != null) {
            applyTextStyle(radical.getProps().base, styleContext, level, mathStyle);
        }

        float gaps = textRenderer.getDescent() * 2.75f;

        if (degreeHidden) {
            Box rtBox = getChild(0);
            rtBox.setX(gaps + x);
            // Each child's top is set so its baseline lines up with this box's baseline at ascent.
            rtBox.setY(ascent - rtBox.getAscent());
        } else {
            Box rtBox = getChild(0);
            Box rqBox = getChild(1);
            // The degree's bottom sits one gap above the baseline, so its top is 0 when the
            // tall-degree rule set the ascent; the base follows the degree plus 0.6 gap.
            rqBox.setX(x);
            rqBox.setY(ascent - rqBox.getHeight() - gaps);
            rtBox.setX(rqBox.getWidth() + x + gaps * 0.6f);
            rtBox.setY(ascent - rtBox.getAscent());
        }
    }
}
