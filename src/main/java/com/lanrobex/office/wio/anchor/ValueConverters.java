/*
 * Static converters that turn raw numeric codes from shape records into layout enums, colors,
 * scaled integers and rotation. Each lookup falls back to a fixed default when a code matches
 * nothing.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.graphics.color.ArgbColor;
import com.lanrobex.office.drawing.format.property.IntProperty;
import com.lanrobex.office.drawing.format.property.Property;
import com.lanrobex.office.drawing.escher.records.ShapeProperties;
import com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.enums.RelativeFromHorizontal;
import com.lanrobex.office.wio.docmodel.geometry.enums.RelativeFromVertical;
import com.lanrobex.office.wio.docmodel.geometry.enums.TextWrapSide;
import com.lanrobex.office.wio.docmodel.geometry.enums.VerticalAlignment;
import com.lanrobex.office.wio.shapes.PresetShapes;

public final class ValueConverters extends PresetShapes {
    /**
     * Compares v with each side's code in turn; any unmatched code yields Both.
     */
    public static TextWrapSide toWrapSide(int v) {
        return TextWrapSide.Both.getCode() == v ? TextWrapSide.Both
                : TextWrapSide.Left.getCode() == v ? TextWrapSide.Left
                : TextWrapSide.Right.getCode() == v ? TextWrapSide.Right
                : TextWrapSide.Largest.getCode() == v ? TextWrapSide.Largest
                : TextWrapSide.Both;
    }

    /**
     * Unmatched values yield Absolute, as does the Absolute value itself.
     */
    public static HorizontalAlignment toHorizontalAlign(int v) {
        return HorizontalAlignment.Absolute.getValue() == v ? HorizontalAlignment.Absolute
                : HorizontalAlignment.Left.getValue() == v ? HorizontalAlignment.Left
                : HorizontalAlignment.Center.getValue() == v ? HorizontalAlignment.Center
                : HorizontalAlignment.Right.getValue() == v ? HorizontalAlignment.Right
                : HorizontalAlignment.Inside.getValue() == v ? HorizontalAlignment.Inside
                : HorizontalAlignment.Outside.getValue() == v ? HorizontalAlignment.Outside
                : HorizontalAlignment.Absolute;
    }

    /**
     * Uses the same scheme as the horizontal case: an unmatched value yields Absolute.
     */
    public static VerticalAlignment toVerticalAlign(int v) {
        return VerticalAlignment.Absolute.getValue() == v ? VerticalAlignment.Absolute
                : VerticalAlignment.Top.getValue() == v ? VerticalAlignment.Top
                : VerticalAlignment.Center.getValue() == v ? VerticalAlignment.Center
                : VerticalAlignment.Bottom.getValue() == v ? VerticalAlignment.Bottom
                : VerticalAlignment.Inside.getValue() == v ? VerticalAlignment.Inside
                : VerticalAlignment.Outside.getValue() == v ? VerticalAlignment.Outside
                : VerticalAlignment.Absolute;
    }

    public static RelativeFromHorizontal toRelativeFrom(int v) {
        // Codes 0 to 3 index this array; any other code, negative ones included, yields Column,
        // the same result as code 2.
        RelativeFromHorizontal[] arr = new RelativeFromHorizontal[] { RelativeFromHorizontal.Margin, RelativeFromHorizontal.Page, RelativeFromHorizontal.Column, RelativeFromHorizontal.Character };
        return v == 0 ? arr[0] : v == 1 ? arr[1] : v == 2 ? arr[2] : v == 3 ? arr[3] : arr[2];
    }

    public static RelativeFromVertical toRelativeTo(int v) {
        // Uses the same indexing as toRelativeFrom; out-of-range codes yield Paragraph.
        RelativeFromVertical[] arr = new RelativeFromVertical[] { RelativeFromVertical.Margin, RelativeFromVertical.Page, RelativeFromVertical.Paragraph, RelativeFromVertical.Line };
        return v == 0 ? arr[0] : v == 1 ? arr[1] : v == 2 ? arr[2] : v == 3 ? arr[3] : arr[2];
    }

    public static ArgbColor toOpaqueColor(int v) {
        ArgbColor c = new ArgbColor(v, false);
        // Red and blue read from v trade places and alpha is forced to 255, while green keeps its
        // place.
        return new ArgbColor(c.getBlue(), c.getGreen(), c.getRed(), 255);
    }

    // Mode 1 scales the color toward black, mode 2 toward white; other modes give -1.
    public static int blendColor(int v1, int v2) {
        int res = -1;
        float alpha;
        int r, g, b;
        ArgbColor c = new ArgbColor(v1, false);
        int r2 = c.getRed();
        int g2 = c.getGreen();
        int b2 = c.getBlue();
        // v2 passes through the same swap; its green channel then acts as the mode and its blue
        // channel as the amount.
        ArgbColor cc = toOpaqueColor(v2);
        cc.getRed();
        int modex = cc.getGreen();
        int savedAlpha = cc.getBlue();
        // Mode 0 returns v1 untouched only when the amount is 255; mode 0 with any other amount
        // keeps -1.
        if (modex == 0 && savedAlpha == 255) {
            res = v1;
        } else if (modex == 1) {
            // Dividing by 256, not 255, means even amount 255 darkens slightly: red 200 becomes
            // round(255/256 * 200) = 199, and amount 128 makes it 100.
            alpha = (float) savedAlpha / 256.0f;
            r = Math.round(alpha * (float) r2);
            g = Math.round(alpha * (float) g2);
            b = Math.round(alpha * (float) b2);
            res = new ArgbColor(r, g, b, 255).argb;
        } else if (modex == 2) {
            alpha = (float) savedAlpha / 256.0f;
            // The gap to 255 is scaled and subtracted back: red 200 with amount 128 gives
            // round(0.5 * 55) = 28, so the result is 255 - 28 = 227.
            r = Math.round(alpha * (float) (255 - r2));
            g = Math.round(alpha * (float) (255 - g2));
            b = Math.round(alpha * (float) (255 - b2));
            res = new ArgbColor(255 - r, 255 - g, 255 - b, 255).argb;
        }
        return res;
    }

    public static int getScaledProperty(ShapeProperties props, short id) {
        int result = 100000;
        Property p = props.getProperty(id);
        if (p != null) {
            int px = p.getValue();
            // Values 0 to 65536 map linearly onto 0 to 100000, so 32768 gives 50000; a missing
            // property or an out-of-range value keeps the 100000 default.
            if (px >= 0 && px <= 65536) {
                result = (int) ((double) p.getValue() / 65536.0d * 1000.0d * 100.0d);
            }
        }
        return result;
    }
    
    public static double getScale(ShapeProperties props) {
        // The cast requires property 4, when present, to be an IntProperty. When it is absent the
        // value is 0, and normalizeAngle, inherited from PresetShapes, is applied to value /
        // 65536.
        IntProperty sp = (IntProperty)props.getProperty(4);
        int fscalex = sp == null ? 0 : sp.getValue();
        return normalizeAngle((double)fscalex/65536.0);
    }
    
    public static int getRotation(ShapeProperties props) {
        Property p = props.getProperty(395);
        int rotation = p == null ? 0 : p.getValue();
        // Integer division drops the fraction and % keeps the sign, so 47185920 becomes 720 and
        // then 0, while -5898240 becomes -90 and stays -90 before rotationToDegrees.
        rotation /= 65536;
        rotation %= 360;
        return rotationToDegrees(rotation);
    }
}
