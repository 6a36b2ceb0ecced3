/*
 * Static helpers that turn VML shape attributes into document-model values. Many take one
 * attribute string and map it to a number or an enum: fixed-point fractions, colors, lengths,
 * angles, insets and positioning keywords. Object-building helpers construct a dedicated builder
 * on each call and return its single result. buildVmlPath either copies a shape's path text or
 * runs a custom shape's formulas through GuideFormulaEvaluator. No static state is kept between
 * calls; shape numbers are recorded only through the DocumentContext.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.drawing.line.VmlFillProperties;
import com.lanrobex.office.drawing.line.BorderSet;
import com.lanrobex.office.drawing.line.VmlImageData;
import com.lanrobex.office.drawing.line.ElementHolder;
import com.lanrobex.office.drawing.line.TextBoxProperties;
import com.lanrobex.office.model.line.range.VmlLock;
import com.lanrobex.office.model.line.extension.ElementList;
import com.lanrobex.office.model.line.extension.ExtensionInfo;
import com.lanrobex.office.graphics.color.ArgbColor;
import com.lanrobex.office.wio.shapes.PresetShapes;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.color.NamedColors;
import com.lanrobex.office.wio.docmodel.geometry.Fill;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProperty;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment;
import com.lanrobex.office.wio.docmodel.geometry.enums.RelativeFromHorizontal;
import com.lanrobex.office.wio.docmodel.geometry.enums.RelativeFromVertical;
import com.lanrobex.office.wio.docmodel.geometry.enums.ShapeType;
import com.lanrobex.office.wio.docmodel.geometry.enums.TextWrapSide;
import com.lanrobex.office.wio.docmodel.geometry.enums.VerticalAlignment;

import java.math.BigDecimal;

public final class ShapeUtils extends PresetShapes {
    /**
     * Registers the shape number from an id such as _x0000_s1026, taking the text after the last
     * underscore minus the character that follows it, here 1026. The name is tried only when id is
     * null. An id without the prefix registers nothing, and a tail that isn't an integer throws
     * NumberFormatException.
     */
    public static void applyShapeProperties(ShapeProperty.Builder props, DocumentContext context, String name, String id, String alternateText, short zOrder) {
        if (id != null) {
            if (id.startsWith("_x0000_s")) {
                context.registerShapeId(Integer.parseInt(id.substring(id.lastIndexOf("_") + 2)));
            }
        } else if (name != null && name.startsWith("_x0000_s")) {
            context.registerShapeId(Integer.parseInt(name.substring(name.lastIndexOf("_") + 2)));
        }
        if (name != null) {
            props.name = new StringValue(name);
        }
        // The alternate text is stored in props.id, and zOrder, below, goes into props.shapeType.
        if (alternateText != null) {
            props.id = new StringValue(alternateText);
        }
        props.shapeType = IntProperty.valueOf(zOrder);
    }

    /**
     * name carries the Base64 package text for DrawingPackageLoader. Null is returned unless
     * isShape is set and that text is present.
     */
    public static DrawingPackageLoader createDrawingFromData(DocumentContext context, String name, boolean isShape) {
        if (isShape && name != null) {
            return new DrawingPackageLoader(name, context.getTempFilesManager());
        }
        return null;
    }

    /**
     * Each builder below is created for a single call and only its result is returned.
     */
    public static TransformProperty createShape(String shapeName, ExtensionInfo extensionInfo, ElementList animationGroup, boolean isBackground, ShapeFormula frameDirection) {
        return new VmlGeometryBuilder(shapeName, extensionInfo, animationGroup, isBackground, frameDirection).getShape();
    }

    /**
     * Overload of parseFixedFloat(String) that takes a lock element and returns the layout
     * computed by ShapeFlagsMapper.
     */
    public static LockProperty parseFixedFloat(VmlLock anchorElement) {
        return new ShapeFlagsMapper(anchorElement).getLayout();
    }

    public static Fill createPictureShape(DocumentContext context, VmlImageData borderElements, short flipType, String sizeRatio, VmlFillProperties fillElements, String fillAttributes, ShapeType vmlType, DrawingPackageLoader drawing) {
        return new FillBuilder(context, borderElements, flipType, sizeRatio, fillElements, fillAttributes, vmlType, drawing).getFill();
    }

    public static LineProperty createShapeFrame(DocumentContext context, short capStyle, BorderSet dotInterval, String compoundStyle, String leftArrow, String rightArrow, Boolean penAlignment) {
        return new LineStyleBuilder(context, capStyle, dotInterval, compoundStyle, leftArrow, rightArrow, penAlignment).getOutline();
    }

    /**
     * Unless spt is 100, returns the shape's path text unchanged. The path attribute wins,
     * pathElement.path is used only when the attribute is null, and null comes back when neither
     * is set.
     */
    public static String buildVmlPath(TextBoxProperties myLocalTextBoxAttributes, TransformProperty transform) {
        String pathValue = null;
        // shape type 100 is a custom shape whose path is built from its formulas
        if (myLocalTextBoxAttributes.spt == null || myLocalTextBoxAttributes.spt.shortValue() != 100) {
            if (myLocalTextBoxAttributes.path == null && myLocalTextBoxAttributes.pathElement != null && myLocalTextBoxAttributes.pathElement.path != null) {
                pathValue = myLocalTextBoxAttributes.pathElement.path;
            } else if (myLocalTextBoxAttributes.path != null) {
                pathValue = myLocalTextBoxAttributes.path;
            }
        } else {
            // For custom shapes the same path text, or an empty string, feeds the evaluator
            // together with the formulas and adjust values.
            String shadow = "";
            if (myLocalTextBoxAttributes.path == null && myLocalTextBoxAttributes.pathElement != null && myLocalTextBoxAttributes.pathElement.path != null) {
                shadow = myLocalTextBoxAttributes.pathElement.path;
            } else if (myLocalTextBoxAttributes.path != null) {
                shadow = myLocalTextBoxAttributes.path;
            }
            String textpath = "";
            // Equations of the formula children are joined with ';' and the trailing separator is
            // cut, so children a and b give "a;b". Children without an equation are skipped.
            if (myLocalTextBoxAttributes.listContainer != null && myLocalTextBoxAttributes.listContainer.typedChildren != null && !myLocalTextBoxAttributes.listContainer.typedChildren.isEmpty()) {
                for (ElementHolder o : myLocalTextBoxAttributes.listContainer.typedChildren) {
                    if (o.equation != null) {
                        textpath = textpath + o.equation + ";";
                    }
                }
                if (textpath.length() > 0) {
                    textpath = textpath.substring(0, textpath.length() - 1);
                }
            }
            String type = "";
            if (myLocalTextBoxAttributes.adj != null) {
                type = myLocalTextBoxAttributes.adj;
            }
            double vWidth = 0.0D;
            double vHeight = 0.0D;
            // coordSize holds "x,y"; an empty or missing side keeps 0.
            if (myLocalTextBoxAttributes.coordSize != null) {
                if (!myLocalTextBoxAttributes.coordSize.split(",")[0].equals("")) {
                    vWidth = Double.parseDouble(myLocalTextBoxAttributes.coordSize.split(",")[0]);
                }
                if (myLocalTextBoxAttributes.coordSize.split(",").length > 1 && !myLocalTextBoxAttributes.coordSize.split(",")[1].equals("")) {
                    vHeight = Double.parseDouble(myLocalTextBoxAttributes.coordSize.split(",")[1]);
                }
            }
            double offsetX = 0.0D;
            double offsetY = 0.0D;
            // A missing coordOrigin keeps the origin at 0,0, and an empty side keeps 0, so ",5"
            // gives 0 and 5.
            if (myLocalTextBoxAttributes.coordOrigin != null) {
                if (!myLocalTextBoxAttributes.coordOrigin.split(",")[0].equals("")) {
                    offsetX = Double.parseDouble(myLocalTextBoxAttributes.coordOrigin.split(",")[0]);
                }
                if (!myLocalTextBoxAttributes.coordOrigin.split(",")[1].equals("")) {
                    offsetY = Double.parseDouble(myLocalTextBoxAttributes.coordOrigin.split(",")[1]);
                }
            }
            // A coordSize of 0,0, or none at all, falls back to 21600 by 21600. 1000,0 keeps a
            // zero height because the default applies only when both sides are zero.
            if (vWidth == 0.0D && vHeight == 0.0D) {
                vWidth = 21600.0D;
                vHeight = 21600.0D;
            }
            // The frame's width and height from the transform go to the evaluator along with fill,
            // stroke, stroke weight and the pathElement limo value, before evaluate(null) returns
            // the path text.
            WidthValue pcsWid = transform.getWidth();
            WidthValue pcsHei = transform.getHeight();
            GuideFormulaEvaluator vmlPathBuilder = new GuideFormulaEvaluator(shadow, textpath, type);
            vmlPathBuilder.setOrigin(offsetX, offsetY);
            vmlPathBuilder.setSize(vWidth, vHeight);
            String geometrySetingValue = null;
            if (myLocalTextBoxAttributes.pathElement != null) {
                geometrySetingValue = myLocalTextBoxAttributes.pathElement.limo;
            }
            vmlPathBuilder.setContext(pcsWid, pcsHei, myLocalTextBoxAttributes.filled, myLocalTextBoxAttributes.stroked, myLocalTextBoxAttributes.strokeWeight, geometrySetingValue);
            pathValue = vmlPathBuilder.evaluate(null);
        }
        return pathValue;
    }

    /**
     * Reads a fraction and scales it by 100000. A trailing f marks a 16.16 fixed value, which is
     * divided by 65536, and a leading dot gets a 0 prefix. For example ".25" gives 25000 and
     * "32768f" gives 50000.
     */
    public static float parseFixedFloat(String value) {
        if (value.startsWith(".")) {
            value = "0" + value;
        }
        double returnValue;
        if (value.contains("f")) {
            returnValue = Float.parseFloat(value.replace("f", "")) / 65536.0F;
        } else {
            returnValue = Float.parseFloat(value);
        }
        return (float)returnValue * 100.0F * 1000.0F;
    }

    /**
     * A null angle counts as 0, and intValue drops any fraction before rotationToDegrees converts
     * it.
     */
    public static int toAngle(BigDecimal value) {
        return rotationToDegrees(value == null ? 0 : value.intValue());
    }

    /**
     * Same fixed-point rule as parseFixedFloat(String), but the value is capped at 1 before
     * scaling and truncated to int. "0.75" and "49152f" both give 75000, and "1.5" gives 100000.
     * Negative values pass through uncapped.
     */
    public static int parseFixedRatio(String value) {
        double returnValue;
        if (value.contains("f")) {
            returnValue = Double.parseDouble(value.replace("f", "").trim()) / 65536.0D;
        } else {
            if (value.contains(".")) {
                ;
            }
            returnValue = Double.parseDouble(value.trim());
        }
        returnValue = returnValue > 1.0D ? 1.0D : returnValue;
        return (int)(returnValue * 1000.0D * 100.0D);
    }

    /**
     * Returns an ARGB int. A value with [ and ] keeps its first space-separated token, read as hex
     * after dropping '#' or else as a color name. Otherwise "none" returns 0, "#f0a" expands to
     * ff00aa, six hex digits parse directly, and anything else goes to NamedColors.
     */
    public static int parseColor(String value) {
        int intColor;
        if (value.contains("[") && value.contains("]")) {
            if (value.contains("#")) {
                intColor = Integer.parseInt(value.split(" ")[0].replace("#", ""), 16);
            } else {
                intColor = NamedColors.parse(value.split(" ")[0]);
            }
        } else {
            if (value.equals("none")) {
                return 0;
            }
            if (value.contains("#")) {
                if (value.substring(1).length() == 3) {
                    String r = value.substring(1, 2);
                    String g = value.substring(2, 3);
                    String b = value.substring(3, 4);
                    value = r + r + g + g + b + b;
                    intColor = Integer.parseInt(value, 16);
                } else {
                    intColor = Integer.parseInt(value.substring(1), 16);
                }
            } else {
                intColor = NamedColors.parse(value);
            }
        }
        // Only red, green and blue are carried over, and alpha is set to 255.
        int max = 255;
        ArgbColor c = new ArgbColor(intColor, false);
        return (new ArgbColor(c.getRed(), c.getGreen(), c.getBlue(), max)).argb;
    }

    /**
     * Converts a length with a unit to twentieths of a point: pt ×20, in ×72×20, pc ×12×20. cm
     * goes through EMU, 360000 per cm over 12700 per point. "12pt" gives 240, "1in" 1440 and "1cm"
     * 566. For mm the product is truncated before the division by 10, so "10mm" also gives 566. A
     * bare number must be an integer and is returned as parsed.
     */
    public static long parseEmuLength(String value) {
        if (value.endsWith("pt")) {
            return (long)(Double.parseDouble(value.replace("pt", "")) * 20.0D);
        } else if (value.endsWith("cm")) {
            return (long)(Double.parseDouble(value.replace("cm", "")) * 360000.0D / 12700.0D * 20.0D);
        } else if (value.endsWith("mm")) {
            return (long)(Double.parseDouble(value.replace("mm", "")) * 360000.0D / 12700.0D * 20.0D) / 10L;
        } else if (value.endsWith("in")) {
            return (long)(Double.parseDouble(value.replace("in", "")) * 72.0D * 20.0D);
        } else if (value.endsWith("pc")) {
            return (long)(Double.parseDouble(value.replace("pc", "")) * 12.0D * 20.0D);
        } else {
            return Long.parseLong(value);
        }
    }

    /**
     * A value containing fd is a 16.16 fixed value, divided by 65536 and rounded, so "5898240fd"
     * is 90. Any other text must be an integer. The result then goes through normalizeAngle.
     */
    public static double parseAngle(String value) {
        double angle;
        if (value.contains("fd")) {
            angle = Math.round(Double.parseDouble(value.replace("fd", "")) / 65536.0D);
        } else {
            angle = Integer.parseInt(value);
        }
        return normalizeAngle(angle);
    }

    /**
     * Same fd rule as parseAngle, but the fraction is kept and no normalization is applied.
     */
    public static double parseFixedDouble(String value) {
        if (value.contains("fd")) {
            return Double.parseDouble(value.replace("fd", "")) / 65536.0D;
        } else {
            return Double.parseDouble(value);
        }
    }

    /**
     * Brings every form to 16.16 units before scaleFixedValue. A trailing f is already fixed, a
     * percent is scaled from 100, and a decimal is multiplied by 65536. So "32768f", "50%", "0.5"
     * and "32768" all give 50000. The f test runs first, so "0.5f" stays 0.5.
     */
    public static double parseInset(String value) {
        double returnValue;
        if (value.endsWith("f")) {
            returnValue = Double.parseDouble(value.replace("f", ""));
        } else if (value.endsWith("%")) {
            returnValue = Double.parseDouble(value.replace("%", "")) / 100.0D * 65536.0D;
        } else if (value.contains(".")) {
            returnValue = Double.parseDouble(value) * 65536.0D;
        } else {
            returnValue = Double.parseDouble(value);
        }
        return scaleFixedValue(returnValue);
    }

    /**
     * Null gives 0, and a trailing percent sign is dropped, so "50%" and "50" both give 50.
     * Decimal text throws NumberFormatException.
     */
    public static int parseFocus(String value) {
        int returnValue = 0;
        if (value == null) {
            return returnValue;
        }
        if (value.endsWith("%")) {
            returnValue = Integer.parseInt(value.replace("%", ""));
        } else {
            returnValue = Integer.parseInt(value);
        }
        return returnValue;
    }

    /**
     * Compares the lowercased text with each TextWrapSide name. Unmatched text falls back to Both,
     * and null throws.
     */
    public static TextWrapSide parseWrapType(String value) {
        String text = value.toLowerCase();
        if (TextWrapSide.Both.getName().equals(text)) {
            return TextWrapSide.Both;
        } else if (TextWrapSide.Left.getName().equals(value.toLowerCase())) {
            return TextWrapSide.Left;
        } else if (TextWrapSide.Right.getName().equals(value.toLowerCase())) {
            return TextWrapSide.Right;
        } else {
            return TextWrapSide.Largest.getName().equals(value.toLowerCase()) ? TextWrapSide.Largest : TextWrapSide.Both;
        }
    }

    /**
     * Matches the lowercased text against the enum labels. Unmatched text yields Absolute.
     */
    public static HorizontalAlignment parseHorizontalPosition(String value) {
        String text = value.toLowerCase();
        // This local reuses the enum's simple name and shadows it, so the enum is written with its
        // full package name from here on. The local also holds the Absolute fallback.
        HorizontalAlignment HorizontalAlignment = com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment.Absolute;
        if (com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment.Left.getLabel().equals(text)) {
            return com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment.Left;
        } else if (com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment.Center.getLabel().equals(value.toLowerCase())) {
            return com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment.Center;
        } else if (com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment.Right.getLabel().equals(value.toLowerCase())) {
            return com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment.Right;
        } else if (com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment.Inside.getLabel().equals(value.toLowerCase())) {
            return com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment.Inside;
        } else if (com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment.Outside.getLabel().equals(value.toLowerCase())) {
            return com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment.Outside;
        } else {
            return com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment.Absolute.getLabel().equals(value.toLowerCase()) ? com.lanrobex.office.wio.docmodel.geometry.enums.HorizontalAlignment.Absolute : HorizontalAlignment;
        }
    }

    /**
     * Same label matching for the vertical axis. Unmatched text gives Absolute.
     */
    public static VerticalAlignment parseVerticalPosition(String value) {
        String text = value.toLowerCase();
        if (VerticalAlignment.Top.getLabel().equals(text)) {
            return VerticalAlignment.Top;
        } else if (VerticalAlignment.Center.getLabel().equals(value.toLowerCase())) {
            return VerticalAlignment.Center;
        } else if (VerticalAlignment.Bottom.getLabel().equals(value.toLowerCase())) {
            return VerticalAlignment.Bottom;
        } else if (VerticalAlignment.Inside.getLabel().equals(value.toLowerCase())) {
            return VerticalAlignment.Inside;
        } else if (VerticalAlignment.Outside.getLabel().equals(value.toLowerCase())) {
            return VerticalAlignment.Outside;
        } else {
            return VerticalAlignment.Absolute;
        }
    }

    /**
     * "text" maps to the column anchor, and unknown words also give Column.
     */
    public static RelativeFromHorizontal parseHorizontalRelativeTo(String value) {
        String text = value.toLowerCase();
        if ("margin".equals(text)) {
            return RelativeFromHorizontal.Margin;
        } else if ("page".equals(value.toLowerCase())) {
            return RelativeFromHorizontal.Page;
        } else if ("text".equals(value.toLowerCase())) {
            return RelativeFromHorizontal.Column;
        } else if ("char".equals(value.toLowerCase())) {
            return RelativeFromHorizontal.Character;
        } else if ("left-margin-area".equals(value.toLowerCase())) {
            return RelativeFromHorizontal.LeftMargin;
        } else if ("right-margin-area".equals(value.toLowerCase())) {
            return RelativeFromHorizontal.RightMargin;
        } else if ("inner-margin-area".equals(value.toLowerCase())) {
            return RelativeFromHorizontal.InsideMargin;
        } else {
            return "outer-margin-area".equals(value.toLowerCase()) ? RelativeFromHorizontal.OutsideMargin : RelativeFromHorizontal.Column;
        }
    }

    /**
     * "text" maps to the paragraph anchor, which is also the fallback for unknown words.
     */
    public static RelativeFromVertical parseVerticalRelativeTo(String value) {
        String text = value.toLowerCase();
        if ("margin".equals(text)) {
            return RelativeFromVertical.Margin;
        } else if ("page".equals(value.toLowerCase())) {
            return RelativeFromVertical.Page;
        } else if ("text".equals(value.toLowerCase())) {
            return RelativeFromVertical.Paragraph;
        } else if ("line".equals(value.toLowerCase())) {
            return RelativeFromVertical.Line;
        } else if ("top-margin-area".equals(value.toLowerCase())) {
            return RelativeFromVertical.TopMargin;
        } else if ("bottom-margin-area".equals(value.toLowerCase())) {
            return RelativeFromVertical.BottomMargin;
        } else if ("inner-margin-area".equals(value.toLowerCase())) {
            return RelativeFromVertical.InsideMargin;
        } else {
            return "outer-margin-area".equals(value.toLowerCase()) ? RelativeFromVertical.OutsideMargin : RelativeFromVertical.Paragraph;
        }
    }

    /**
     * A 16.16 fixed fraction on the 100000 scale, e.g. 32768 gives 50000.
     */
    private static double scaleFixedValue(double fixed) {
        return fixed / 65536.0D * 100000.0D;
    }
}
