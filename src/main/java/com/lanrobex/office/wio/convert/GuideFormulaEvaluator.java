/*
 * Turns a path template and a ';'-separated list of guide formulas into a concrete path string.
 * The caller builds the evaluator with the template, the guides and a comma-separated argument
 * list, may call setOrigin, setSize and setContext, then calls evaluate. evaluate parses the
 * arguments into argValues. parseGuides then computes each guide in order into guideValues through
 * evaluateGuide, resolveToken and applyOperator. Finally the @n references in each template token
 * are replaced by those guide values. guideValues and argValues are rebuilt on every evaluate
 * call, so the setters must run before it.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.util.UnitConverter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Evaluates shape guide formulas and substitutes the results into a path.
 */
public final class GuideFormulaEvaluator {

    /**
     * Order matters: the index of a name here is the operator id passed to applyOperator, so sum
     * is case 0 and val is case 17; inserting or reordering names shifts every operator.
     */
    private static final String[] FUNCTION_NAMES = { "sum", "prod", "mid",
            "abs", "min", "max", "if", "mod", "atan2", "sin", "cos",
            "cosatan2", "sinatan2", "sqrt", "sumangle", "ellipse", "tan",
            "val" };

    /**
     * Path template whose tokens receive guide values in evaluate.
     */
    private String formula;

    /**
     * Guides separated by ';', each a function name followed by up to three space-separated
     * operands, e.g. 'sum #0 width 10'.
     */
    private String guides;

    /**
     * Comma-separated numbers read by '#n' operands.
     */
    private String argumentList;

    /**
     * The pattern has no fraction digits and no grouping, so every value prints as a whole number
     * rounded half-even, e.g. 10.6 becomes '11' and 2.5 becomes '2'.
     */
    private DecimalFormat formatter = new DecimalFormat("###");

    private List<String> guideValues;

    private List<Double> argValues;

    /**
     * Added to half of the size for the xcenter and ycenter operands.
     */
    private double originX = 0.0;

    private double originY = 0.0;

    /**
     * Used by the width, height, xcenter and ycenter operands; stays 21600 until setSize is
     * called.
     */
    private double shapeWidth = 21600.0;

    private double shapeHeight = 21600.0;

    /**
     * Sources for the pixel and emu operands; while null those operands are returned unchanged.
     */
    private WidthValue widthEmu;

    private WidthValue heightEmu;

    /**
     * Only the first letter is read: a 't' in either case makes hasfill or hasstroke yield '1'.
     */
    private String hasFill;

    private String hasStroke;

    /**
     * Stroke width for pixellinewidth, either a plain integer or a number ending in 'pt'.
     */
    private String strokeWidth;

    /**
     * Halves of the limit pair given to setContext; while null, xlimo and ylimo resolve to
     * themselves.
     */
    private String limitX;

    private String limitY;

    public GuideFormulaEvaluator(String formula, String guides,
            String argumentList) {
        this.formula = formula;
        this.guides = guides;
        this.argumentList = argumentList;
    }

    public void setOrigin(double ox, double oy) {
        originX = ox;
        originY = oy;
    }

    public void setSize(double sw, double sh) {
        shapeWidth = sw;
        shapeHeight = sh;
    }

    public void setContext(WidthValue pixelWidth, WidthValue pixelHeight,
            String fill, String stroke, String lineWidth, String limitO) {
        widthEmu = pixelWidth;
        heightEmu = pixelHeight;
        hasFill = fill;
        hasStroke = stroke;
        strokeWidth = lineWidth;
        if (limitO != null) {
            // Only a pair with exactly one comma is used, e.g. '100,200' sets limitX '100' and
            // limitY '200'; any other value keeps earlier limits.
            String[] limits = limitO.split(",");
            if ((limits != null) && (limits.length == 2)) {
                limitX = limits[0];
                limitY = limits[1];
            }
        }
    }

    public String evaluate(Map<Integer, Double> pMap) {
        String f, g;
        f = formula;
        g = guides;
        // String.split drops trailing empty items, so '5,,3' gives 5, 0, 3 while '5,3,' gives only
        // 5 and 3.
        String[] vals = argumentList.split(",");
        argValues = new ArrayList<Double>();
        try {
            for (String s : vals) {
                // A value that fails to parse ends the loop through the catch, keeping only the
                // values read before it.
                argValues.add("".equals(s) ? 0.0 : Double.parseDouble(s));
            }
        } catch (Exception e) {

        }
        // Guides must be computed before the template is scanned because the replacement below
        // reads guideValues.
        parseGuides(g);
        StringBuilder sb = new StringBuilder();
        // A token is one or two lowercase letters, an optional '/' or '-', then a run of digits,
        // '@', ',', '/' and '-'; text between matches, such as spaces, is not copied to the
        // output.
        Pattern p = Pattern.compile("[a-z][a-z]?[///-]?[///,@0-9///-]*");
        Pattern p1 = Pattern.compile("@[0-9]+");
        Matcher m = p.matcher(f);

        while (m.find()) {
            String g1 = m.group();
            Matcher m1 = p1.matcher(g1);
            while (m1.find()) {
                String g2 = m1.group();
                // The position of the preceding character is taken from the unchanged match, so
                // the offsets stay valid while g1 grows with each replacement.
                int gIndex = Integer.parseInt(g2.substring(1));
                // 前一个字母
                if (m.group().charAt(m1.start() - 1) >= 'a'
                        && m.group().charAt(m1.start() - 1) <= 'z') {
                    // Directly after a command letter the value needs no separator, e.g. 'm@0,@1'
                    // with guides '10' and '20' becomes 'm10,20'.
                    g1 = g1.replaceFirst(g2, guideValues.get(gIndex));
                } else if (m.group().charAt(m1.start() - 1) >= 'A'
                        && m.group().charAt(m1.start() - 1) <= 'Z') {
                    g1 = g1.replaceFirst(g2, guideValues.get(gIndex));
                } else {
                    // After any other character except a comma, a comma is inserted so the value
                    // stays a separate item. With guide 0 equal to "10", "m5@0" becomes "m5,10".
                    g1 = g1.replaceFirst(g2, (m.group().charAt(m1.start() - 1) == ',' ? "" : ",")
                            + guideValues.get(gIndex));
                }
            }
            // Tokens are joined with nothing between them, so 'm@0 l@1' with the same guides
            // yields 'm10l20'.
            sb.append(g1);
        }
        return sb.toString();
    }

    private String formatValue(Double v) {
        return formatter.format(v);
    }

    private void parseGuides(String guideStrings) {
        String[] guides = guideStrings.split(";");
        guideValues = new ArrayList<String>();
        for (String guide : guides) {
            guideValues.add(evaluateGuide(guide));
        }
    }

    // abs x 10
    // abs h h
    private String evaluateGuide(String guide) {
        String formula = "";
        String param1 = "";
        String param2 = "";
        String param3 = "";
        // parts[0] is the function name and parts[1] to parts[3] are the operands, e.g. 'prod
        // width 1 2'.
        String[] parts = guide.split(" ");
        formula = parts[0];
        // A missing operand ends this block through the caught exception; it and all later
        // operands stay empty and count as 0.
        try {
            param1 = resolveToken(parts[1]);
            param2 = resolveToken(parts[2]);
            param3 = resolveToken(parts[3]);
        } catch (ArrayIndexOutOfBoundsException e) {

        }
        // The position of the matching name is the operator id; e.g. 'sum #0 width 10' with
        // argument 5 and width 21600 gives 5 + 21600 - 10 = 21595.
        for (int i = 0; i < FUNCTION_NAMES.length; i++) {
            if (FUNCTION_NAMES[i].equals(formula)) {

                return formatValue(applyOperator(i,
                        "".equals(param1) ? 0.0 : Double.parseDouble(param1),
                        "".equals(param2) ? 0.0 : Double.parseDouble(param2),
                        "".equals(param3) ? 0.0 : Double.parseDouble(param3)));
            }
        }
        // An unknown function name yields an empty string, which counts as 0 when another guide
        // uses it as an operand and inserts nothing into the template.
        return "";
    }

    private String resolveToken(String token) {
        // Maps an operand to a number string: @n is an earlier guide, #n an argument, and known
        // keywords come from the size and context fields. Anything else, such as a literal '10',
        // is returned as it is.
        if (token.startsWith("@")) {
            int index = Integer.parseInt(token.substring(1));
            return guideValues.get(index);
        } else if (token.startsWith("#")) {
            int index = Integer.parseInt(token.substring(1));
            return formatValue(argValues.get(index));
        } else if ("width".equals(token)) {
            return formatValue(shapeWidth);
        } else if ("height".equals(token)) {
            return formatValue(shapeHeight);
        } else if ("xcenter".equals(token)) {
            return formatValue(originX + shapeWidth / 2);
        } else if ("ycenter".equals(token)) {
            return formatValue(originY + shapeHeight / 2);
        } else if ("xlimo".equals(token)) {
            if (limitX != null) {
                // The limit is converted with ShapeUtils.parseEmuLength and then rounded to a
                // whole number.
                return formatValue(Double.valueOf(ShapeUtils.parseEmuLength(limitX)));
            }
        } else if ("ylimo".equals(token)) {
            if (limitY != null) {
                return formatValue(Double.valueOf(ShapeUtils.parseEmuLength(limitY)));
            }
        } else if ("hasstroke".equals(token)) {
            // Only the first character counts, so 'true' and 'T' both give '1'.
            return hasStroke.toLowerCase().substring(0, 1).equals("t") ? "1"
                    : "0";
        } else if ("hasfill".equals(token)) {
            return hasFill.toLowerCase().substring(0, 1).equals("t") ? "1"
                    : "0";
        } else if ("pixellinewidth".equals(token)) {
            // A 'pt' width is multiplied by 12700, e.g. '1.5pt' gives 19050; a plain value is
            // parsed as a long, and no stroke width gives 0. The result is wrapped and measured by
            // UnitConverter.
            return formatValue(Double.valueOf(UnitConverter
                    .measureValue(WidthValue.create(3,
                            strokeWidth != null ? (strokeWidth.endsWith("pt") ? (long) (Double
                                    .parseDouble(strokeWidth.replace("pt", ""))
                                    * 127L * 100L)
                                    : Long.parseLong(strokeWidth))
                                    : 0L))));
        } else if ("pixelwidth".equals(token)) {
            if (widthEmu != null) {
                return formatValue(Double.valueOf(UnitConverter.measureValue(widthEmu)));
            }
        } else if ("pixelheight".equals(token)) {
            if (heightEmu != null) {
                return formatValue(Double.valueOf(UnitConverter.measureValue(heightEmu)));
            }
        } else if ("emuwidth".equals(token)) {
            if (widthEmu != null) {
                return formatValue(Double.valueOf(widthEmu
                        .convert(3)));
            }
        } else if ("emuheight".equals(token)) {
            if (heightEmu != null) {
                return formatValue(Double.valueOf(heightEmu
                        .convert(3)));
            }
        } else if ("emuwidth2".equals(token)) {
            if (widthEmu != null) {
                // Half of the converted width, then rounded by formatValue.
                return formatValue(Double.valueOf(widthEmu
                        .convert(3) / 2.0));
            }
        } else if ("emuheight2".equals(token)) {
            if (heightEmu != null) {
                return formatValue(Double.valueOf(heightEmu
                        .convert(3) / 2.0));
            }
        }
        // Unmatched operands, and keywords whose source field is still null, fall through to here
        // unchanged.
        return token;
    }

    /**
     * Applies the operator at the given FUNCTION_NAMES index to three operands; operands an
     * operator does not use are ignored.
     */
    public static double applyOperator(int operatorID, double param1,
            double param2, double param3) {
        // An id outside 0 to 17 matches no case and returns -1.
        double result = -1.0;
        switch (operatorID) {
        // Adds the first two operands and subtracts the third, e.g. (10, 5, 3) gives 12.
        case 0:
            // sum
            result = param1 + param2 - param3;
            break;
        // A third operand of 0 gives an infinite or NaN result under double arithmetic.
        case 1:
            // prod
            result = param1 * param2 / param3;
            break;
        case 2:
            // mid
            result = (param1 + param2) / 2;
            break;
        case 3:
            // abs
            result = Math.abs(param1);
            break;
        case 4:
            // min: param1, param2, ignore param3
            result = Math.min(param1, param2);
            break;
        case 5:
            // max: param1, param2, ignore param3
            result = Math.max(param1, param2);
            break;
        case 6:
            // if
            result = param1 > 0 ? param2 : param3;
            break;
        // Computes the length of the vector (p1, p2, p3), e.g. (3, 4, 0) gives 5.
        case 7:
            // mod
            result = Math.sqrt(param1 * param1 + param2 * param2 + param3
                    * param3);
            break;
        // Math.atan2 takes y first, so param2 is y and param1 is x; the result is in radians.
        case 8:
            // atan2
            result = Math.atan2(param2, param1);
            break;
        // param2 is taken as radians here and in cos and tan.
        case 9:
            // sin
            result = param1 * Math.sin(param2);
            break;
        case 10:
            // cos
            result = param1 * Math.cos(param2);
            break;
        case 11:
            // cosatan2
            result = param1 * Math.cos(Math.atan2(param3, param2));
            break;
        case 12:
            // sinatan2
            result = param1 * Math.sin(Math.atan2(param3, param2));
            break;
        case 13:
            // sqrt: param1, ignores param2 and param3
            result = Math.sqrt(param1);
            break;
        // Adds param1 to the difference param2 - param3 converted from degrees to radians, e.g.
        // (0, 180, 90) gives about 1.5708.
        case 14:
            // sumangle
            result = param2 * (Math.PI / 180) - (Math.PI / 180) * param3 + param1;
            break;
        // Scales param3 by sqrt(1 - (p1/p2)^2), e.g. (3, 5, 10) gives 10 * 0.8 = 8; the result is
        // NaN when |p1| exceeds |p2|.
        case 15:
            // ellipse
            result = param3
                    * Math.sqrt((1 - (param1 / param2) * (param1 / param2)));
            break;
        case 16:
            // tan
            result = param1 * Math.tan(param2);
            break;
        case 17:
            // val
            result = param1;
            break;
        }
        return result;
    }
}
