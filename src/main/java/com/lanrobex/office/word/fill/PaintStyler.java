/*
 * Sets up an android Paint to stroke a line from a LineProperty: cap, join, miter limit, width and
 * dash first, then color or shader by fill type through FillPainter, then alpha. A null fill makes
 * the Paint transparent and returns before any stroke attribute is changed.
 */
package com.lanrobex.office.word.fill;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;

import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.color.ThemeColors;
import com.lanrobex.office.wio.docmodel.geometry.Fill;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles;
import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.word.image.ImageLoader;

public final class PaintStyler {
	FillPainter shapePainter;

    public PaintStyler() {
       this.shapePainter = new FillPainter();
    }

    public final void applyTo(final Paint output, final LineProperty lnFormat,
    		ThemeColors colors, StoryStructure document,
                              ImageLoader tx,final float scaleX,final float scaleY) {
        final Fill fillFormat = lnFormat.getFill();  
        if(fillFormat == null) {
        	output.setColor(Color.TRANSPARENT);
        	return;
        }
        // apply attributes.
        if (lnFormat.getCap() != null) {
            LineStyles.LineCap lineCap = lnFormat.getCap().getValue();
            Paint.Cap cap;
            // A cap or join value outside the listed cases throws IllegalStateException.
            switch (lineCap) {
                case Flat:
                    cap = Paint.Cap.BUTT;
                    break;
                case Round:
                    cap = Paint.Cap.ROUND;
                    break;
                case Square:
                    cap = Paint.Cap.SQUARE;
                    break;
                default:
                    throw new IllegalStateException();
            }
            output.setStrokeCap(cap);
        }
        if (lnFormat.getLineJoin() != null) {
            LineStyles.LineJoin lineJoin = lnFormat.getLineJoin().getValue();
            Paint.Join join;
            switch (lineJoin) {
                case Round:
                    join = Paint.Join.ROUND;
                    break;
                case Bevel:
                    join = Paint.Join.BEVEL;
                    break;
                case Miter:
                    join = Paint.Join.MITER;
                    break;
                default:
                    throw new IllegalStateException();
            }
            output.setStrokeJoin(join);
        }
        if (lnFormat.getLineJoinMiterLimit() != null){  
        // The miter limit is taken directly from the percent value.
        output.setStrokeMiter((float) lnFormat.getLineJoinMiterLimit().getPercent());
        }
        // Processing line dash.
		float width = UnitConverter.measureValue(lnFormat.getWidth());
		// The converted width also scales the dash lengths below.
		output.setStrokeWidth(width);
		
        LineDashProperty dash = lnFormat.getDash();
        PathEffect lineDashPathEffect = null;
        if (dash != null) {
            // These checks compare classes, so any dash of the same class as SOLID or NONE draws a
            // solid line.
            if (LineDashProperty.SOLID.getClass().isInstance(dash)
                    || LineDashProperty.NONE.getClass().isInstance(dash)) {
                lineDashPathEffect = null;
            } else {
            	if (lnFormat.getCap() != null 
            			&& lnFormat.getCap().getValue() == LineStyles.LineCap.Round && LineDashProperty.SYS_DOT.getClass().isInstance(dash)) {
            		// With round caps, each very short dash renders as a dot; a width of 4 gives a
            		// dash of 0.2 and a gap of 6.
            		float dot = 0.05F * width;
            		float large = width * 1.5F;

            		lineDashPathEffect = new DashPathEffect(new float[] {dot, large}, 2.0f);

            	} else {
                	// Dash stops are multiples of the width; stops {4,3} at width 2 give {8,6},
                	// with a phase equal to the array length.
                	int[] dashStopList = dash.getDashStopList();
                	float[] strokeDashes = new float[dashStopList.length];
                    for (int i = 0; i != dashStopList.length; i++) {
                        strokeDashes[i] = dashStopList[i] * width;
                    }
                    lineDashPathEffect = new DashPathEffect(strokeDashes
                            , strokeDashes.length);
            	}
            }
        }

        // the compound line type is read but not applied.
        lnFormat.getCompoundType().getValue();
        // When no effect was built, the Paint keeps whatever path effect it already had.
        if (lineDashPathEffect != null) {
            output.setPathEffect(lineDashPathEffect);
        }

        // paint.
        if (Fill.NoFill.class.isInstance(fillFormat)) {
        	// Fill kinds other than these four leave the Paint's color and shader unchanged.
        	output.setColor(Color.TRANSPARENT);
        } else if (Fill.SolidFill.class.isInstance(fillFormat)) {
        	shapePainter.paintSolid(output,(Fill.SolidFill) fillFormat, colors);
        } else if (Fill.GradientFill.class.isInstance(fillFormat)) {
        	shapePainter.paintGradient(output, (Fill.GradientFill) fillFormat, colors, scaleX, scaleY);
        }else if (Fill.PatternFill.class.isInstance(fillFormat)) {
        	shapePainter.paintPattern(output, (Fill.PatternFill) fillFormat, document,tx,colors);
        }
        // alpha.
        if (fillFormat.create() != null)
        {
            // The alpha is set after the color because setColor also replaces alpha; a value of 50
            // gives 127.
            output.setAlpha((int) (255.0 * (fillFormat.create().getPercent() / 100.0)));
        }
    }
}
