/*
 * Builds a LineProperty for a shape outline from a stroke width, visibility, alpha, colour name
 * and an optional BorderSet of stroke attributes. getOutline first sets the width. If the stroke
 * is hidden it returns a line with no fill. Otherwise it picks a solid, pattern or image fill from
 * lineProps.fillType, then maps cap, join, miter limit, dash, arrow and compound-line keywords
 * onto the builder. Pattern and image fills get their ids from colorIndexTable by
 * lineProps.prefixedId. The fields are set in the constructor and only read in getOutline.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.drawing.line.BorderSet;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.color.ColorValue;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.Fill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.BlipFill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.NoFill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.PatternFill;
import com.lanrobex.office.wio.docmodel.geometry.Fill.SolidFill;
import com.lanrobex.office.wio.docmodel.geometry.LineDashProperty;
import com.lanrobex.office.wio.docmodel.geometry.LineProperty;
import com.lanrobex.office.wio.docmodel.geometry.OutlineProvider;
import com.lanrobex.office.wio.docmodel.geometry.Percentage;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBound;
import com.lanrobex.office.wio.docmodel.geometry.TileProperty;
import com.lanrobex.office.wio.docmodel.geometry.enums.AnchorPosition;
import com.lanrobex.office.wio.docmodel.geometry.enums.CompoundLine;
import com.lanrobex.office.wio.docmodel.geometry.enums.FlipAxis;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.ArrowHead;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.ArrowLength;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.ArrowWidth;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.LineCap;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.LineJoin;
import com.lanrobex.office.wio.docmodel.geometry.enums.LineStyles.PenAlignment;

/**
 * Builds the outline (line) property of a shape from its stroke attributes.
 */
public final class LineStyleBuilder implements OutlineProvider {

    /**
     * Resolves lineProps.prefixedId to a pattern or image id.
     */
    DocumentContext colorIndexTable;

    /**
     * Stroke width string, parsed by ShapeUtils.parseEmuLength.
     */
    String width;

    /**
     * 75 hides the stroke when visibility is null; 0 and 100 turn on the default cap and join.
     */
    short alpha;

    /**
     * A value starting with 'f' in either case hides the stroke.
     */
    String visibility;

    /**
     * Stroke colour, parsed by ShapeUtils.parseColor; black is used when null.
     */
    String colorName;

    /**
     * Chooses a round rather than a flat cap when the default cap applies.
     */
    Boolean roundJoin;

    /**
     * Detailed stroke attributes. When null, a visible stroke gets only a solid fill, a solid
     * dash, and the default cap and join where alpha allows.
     */
    BorderSet lineProps;

    public LineStyleBuilder(DocumentContext colorIndexTable, short alpha,
        BorderSet lineProps, String width, String visibility,
        String colorName, Boolean roundJoin) {
        this.colorIndexTable = colorIndexTable;
        this.alpha = alpha;
        this.lineProps = lineProps;
        this.width = width;
        this.visibility = visibility;
        this.colorName = colorName;
        this.roundJoin = roundJoin;
    }

    @Override
    public LineProperty getOutline() {
        LineProperty lp = null;
        Fill pf = null;
        LineProperty.Builder lineStyleBuilder = new LineProperty.Builder();
        if (width != null) {
            // The parsed length is multiplied by 635 (127 * 100 / 20), e.g. 20 becomes 12700.
            // Because 12700 is a multiple of 20, the division is always exact.
            long ln = ShapeUtils.parseEmuLength(width);
            lineStyleBuilder.width = WidthValue.create(3, ln
                * 127L * 100L / 20L);
        } else {
            lineStyleBuilder.width = WidthValue.create(3,
                9525L); // 默认线宽
        }
        // && binds tighter than ||, so the stroke is hidden when visibility starts with 'f', or
        // when alpha is 75 and visibility is absent; alpha 75 with visibility 'true' stays
        // visible.
        if ((null != visibility)
            && visibility.toLowerCase().substring(0, 1).equals("f")
            || ((75 == alpha) && (null == visibility))) {
            // A hidden stroke keeps only its width and NoFill; cap, join, dash and arrows are not
            // set.
            lineStyleBuilder.fill = NoFill.getInstance();
            lp = lineStyleBuilder.build();
        } else {
            // lb is the same builder as lineStyleBuilder, so everything set through lb is included
            // in the build at the end.
            LineProperty.Builder lb = lineStyleBuilder;
            // 处理线条外观
            if ((null == lineProps)
                || (null != lineProps) && (lineProps.fillType == null)) {
                // With no fill type the stroke is solid in colorName or black, with opacity from
                // ShapeUtils.parseFixedRatio when lineProps gives one.
                if ((colorName != null)) {
                    ColorValue sc = ColorValue
                        .fromArgb(ShapeUtils.parseColor(colorName));
                    if (lineProps != null && lineProps.opacity != null) {
                        int ip = ShapeUtils.parseFixedRatio(lineProps.opacity);
                        lb.fill = new SolidFill(sc, Percentage.of(ip));
                    } else {
                        lb.fill = new SolidFill(sc);
                    }
                } else if (lineProps != null && lineProps.opacity != null) {
                    int ip = ShapeUtils.parseFixedRatio(lineProps.opacity);
                    lb.fill = new SolidFill(ColorValue.BLACK, Percentage.of(ip));
                } else {
                    lb.fill = new SolidFill(ColorValue.BLACK);
                }
            } else if (lineProps != null && lineProps.fillType.equals("solid")) {
                ColorValue sc = null;
                if ((colorName != null)) {
                    sc = ColorValue.fromArgb(ShapeUtils.parseColor(colorName));
                    if (lineProps != null && lineProps.opacity != null) {
                        int ip = ShapeUtils.parseFixedRatio(lineProps.opacity);
                        lb.fill = new SolidFill(sc, Percentage.of(ip));
                    } else {
                        lb.fill = new SolidFill(sc);
                    }
                } else if (lineProps != null && lineProps.opacity != null) {
                    // 没有颜色，默认设置为黑色
                    int ip = ShapeUtils.parseFixedRatio(lineProps.opacity);
                    lb.fill = new SolidFill(ColorValue.BLACK, Percentage.of(ip));
                } else {
                    lb.fill = new SolidFill(ColorValue.BLACK);
                }
            } else {
                // Reached only with a non-null fill type other than 'solid'; a type other than
                // pattern, frame or tile assigns no fill.
                if (lineProps != null && lineProps.fillType.equals("pattern")) {
                    // -1 marks a failed lookup; an UnexpectedElementException from getIdByName
                    // leaves it in place.
                    int patternId = -1;
                    try {
                        patternId = colorIndexTable
                            .getIdByName(lineProps.prefixedId);
                    } catch (UnexpectedElementException uee) {

                    }
                    int ip;
                    // Without a pattern id no PatternFill is built, pf stays null, and no fill is
                    // assigned.
                    if (patternId != -1) {
                        ColorValue fgc;
                        if (null == colorName) {
                            fgc = ColorValue.BLACK;
                        } else {
                            fgc = ColorValue.fromArgb(ShapeUtils
                                .parseColor(colorName));
                        }
                        // The foreground is colorName or black and the background is
                        // lineProps.color2 or white; the background comes first in the PatternFill
                        // constructor.
                        ColorValue bgc;
                        if (lineProps.color2 == null) {
                            bgc = ColorValue.WHITE;
                        } else {
                            bgc = ColorValue.fromArgb(ShapeUtils
                                .parseColor(lineProps.color2));
                        }
                        if (lineProps.opacity == null) {
                            pf = new PatternFill(IntProperty
                                .valueOf(patternId), bgc, fgc);
                        } else {
                            ip = ShapeUtils.parseFixedRatio(lineProps.opacity);
                            pf = new PatternFill(IntProperty
                                .valueOf(patternId), bgc, fgc, Percentage.of(ip));
                        }
                    }
                    if (null != pf) {
                        lb.fill = pf;
                    }
                } else if (lineProps != null && lineProps.fillType.equals("frame")) {
                    int imageId = -1;
                    try {
                        imageId = colorIndexTable.getIdByName(lineProps.prefixedId);
                    } catch (UnexpectedElementException uee) {

                    }
                    int ip;
                    if (lineProps.opacity == null) {
                        pf = new BlipFill(IntProperty.valueOf(imageId),
                            new PercentageBound(0, 0, 0, 0),
                            new PercentageBound(0, 0, 0, 0), null, null);
                    } else {
                        ip = ShapeUtils.parseFixedRatio(lineProps.opacity);
                        pf = new BlipFill(IntProperty.valueOf(imageId),
                            new PercentageBound(0, 0, 0, 0),
                            new PercentageBound(0, 0, 0, 0),
                            Percentage.of(ip), null);
                    }
                    lb.fill = pf;

                } else if (lineProps != null && lineProps.fillType.equals("tile")) {
                    int imageId = -1;
                    try {
                        imageId = colorIndexTable.getIdByName(lineProps.prefixedId);
                    } catch (UnexpectedElementException uee) {

                    }
                    // tile makes an image fill with a TileProperty anchored top-left, not flipped,
                    // scaled 100000 on both axes and with zero offsets.
                    EnumProperty<AnchorPosition> enp = EnumProperty
                        .of(AnchorPosition.TopLeft);
                    EnumProperty<FlipAxis> enf = EnumProperty
                        .of(FlipAxis.None);
                    Percentage perx = Percentage.of(100000);
                    Percentage pery = Percentage.of(100000);
                    WidthValue ofx = WidthValue.create(3,
                        0L);
                    WidthValue ofy = WidthValue.create(3,
                        0L);
                    TileProperty tp = new TileProperty(enp, enf, perx,
                        pery, ofx, ofy);
                    int ip;
                    if (lineProps.opacity == null) {
                        pf = new BlipFill(IntProperty.valueOf(imageId),
                            new PercentageBound(0, 0, 0, 0), tp, null, null);
                    } else {
                        ip = ShapeUtils.parseFixedRatio(lineProps.opacity);
                        pf = new BlipFill(IntProperty.valueOf(imageId),
                            new PercentageBound(0, 0, 0, 0), tp,
                            Percentage.of(ip), null);

                    }
                    lb.fill = pf;
                }

            }
            // 类型为 0 或 100 时使用默认的端点和连接样式
            boolean translucent = false;
            if ((alpha == 0) || (100 == alpha)) {
                translucent = true;
            }

            // 设置outline中的几项属性
            if (lineProps == null) {
                // Without lineProps the dash is solid, and cap and join are set only when alpha is
                // 0 or 100; e.g. alpha 50 leaves both unset.
                lb.dash = LineDashProperty.SOLID;
                if (translucent) {
                    if (roundJoin != null && roundJoin) {
                        lb.cap = EnumProperty.of(LineCap.Round);
                    } else {
                        lb.cap = EnumProperty.of(LineCap.Flat);
                    }
                    lb.lineJoin = EnumProperty.of(LineJoin.Round);
                }
            } else {
                // An explicit endCap takes precedence; an unrecognised value leaves the cap unset
                // even when alpha would allow the default.
                if (lineProps.endCap != null) {
                    if (lineProps.endCap.equals("flat")) {
                        lb.cap = EnumProperty.of(LineCap.Flat);
                    } else if (lineProps.endCap.equals("square")) {
                        lb.cap = EnumProperty.of(LineCap.Square);
                    } else if (lineProps.endCap.equals("round")) {
                        lb.cap = EnumProperty.of(LineCap.Round);
                    }
                } else {
                    if (translucent) {
                        if (roundJoin != null && roundJoin) {
                            lb.cap = EnumProperty.of(LineCap.Round);
                        } else {
                            lb.cap = EnumProperty.of(LineCap.Flat);
                        }
                    }
                }
                // The same rule applies to joinStyle: an explicit value wins, and an unknown one
                // leaves the join unset.
                if (lineProps.joinStyle != null) {
                    if (lineProps.joinStyle.equals("round")) {
                        lb.lineJoin = EnumProperty.of(LineJoin.Round);
                    } else if (lineProps.joinStyle.equals("bevel")) {
                        lb.lineJoin = EnumProperty.of(LineJoin.Bevel);
                    } else if (lineProps.joinStyle.equals("miter")) {
                        lb.lineJoin = EnumProperty.of(LineJoin.Miter);
                    }
                } else {
                    if (translucent) {
                        lb.lineJoin = EnumProperty.of(LineJoin.Round);
                    }
                }
                // miterLimit must be an integer string and is scaled by 1000, e.g. '8' becomes
                // Percentage.of(8000).
                if (lineProps.miterLimit != null) {
                    lb.lineJoinMiterLimit = Percentage.of(Integer
                        .parseInt(lineProps.miterLimit) * 1000);
                }
                // Only '1 1' is trimmed before comparison; other dash keywords must match exactly,
                // and unknown ones leave the dash unset.
                if (lineProps.dashStyle == null) {
                    lb.dash = LineDashProperty.SOLID;
                } else {
                    if (lineProps.dashStyle.trim().equals("1 1")) {
                        if (lineProps.endCap != null) {
                            lb.dash = LineDashProperty.DOT;
                        } else {
                            lb.dash = LineDashProperty.DOT;
                        }
                    } else if (lineProps.dashStyle.equals("dash")) {
                        lb.dash = LineDashProperty.DASH;
                    } else if (lineProps.dashStyle.equals("dashDot")) {
                        lb.dash = LineDashProperty.DASH_DOT;
                    } else if (lineProps.dashStyle.equals("longDash")) {
                        lb.dash = LineDashProperty.LONG_DASH;
                    } else if (lineProps.dashStyle.equals("longDashDot")) {
                        lb.dash = LineDashProperty.LONG_DASH_DOT;
                    } else if (lineProps.dashStyle.equals("longDashDotDot")) {
                        lb.dash = LineDashProperty.LONG_DASH_DOT_DOT;
                    }
                }
                // Start arrow keywords map to head line-end types: block to TRIANGLE, classic to
                // STEALTH, diamond and oval to their namesakes, open to ARROW. Unknown values
                // leave it unset.
                if (lineProps.startArrow != null) {
                    if (lineProps.startArrow.equals("block")) {
                        lb.headLineEndType = EnumProperty
                            .of(ArrowHead.TRIANGLE);
                    } else if (lineProps.startArrow.equals("classic")) {
                        lb.headLineEndType = EnumProperty
                            .of(ArrowHead.STEALTH);
                    } else if (lineProps.startArrow.equals("diamond")) {
                        lb.headLineEndType = EnumProperty
                            .of(ArrowHead.DIAMOND);
                    } else if (lineProps.startArrow.equals("oval")) {
                        lb.headLineEndType = EnumProperty.of(ArrowHead.OVAL);
                    } else if (lineProps.startArrow.equals("open")) {
                        lb.headLineEndType = EnumProperty.of(ArrowHead.ARROW);
                    }
                }
                // Length keywords short, medium and long become Small, Medium and Large for the
                // head end's length.
                if (lineProps.startArrowLength != null) {
                    if (lineProps.startArrowLength.equals("short")) {
                        lb.headLineEndLength = EnumProperty
                            .of(ArrowWidth.Small);
                    } else if (lineProps.startArrowLength.equals("medium")) {
                        lb.headLineEndLength = EnumProperty
                            .of(ArrowWidth.Medium);
                    } else if (lineProps.startArrowLength.equals("long")) {
                        lb.headLineEndLength = EnumProperty
                            .of(ArrowWidth.Large);
                    }
                }
                // Width keywords narrow, medium and wide become Small, Medium and Large for the
                // head end's width.
                if (lineProps.startArrowWidth != null) {
                    if (lineProps.startArrowWidth.equals("narrow")) {
                        lb.headLineEndWidth = EnumProperty
                            .of(ArrowLength.Small);
                    } else if (lineProps.startArrowWidth.equals("medium")) {
                        lb.headLineEndWidth = EnumProperty
                            .of(ArrowLength.Medium);
                    } else if (lineProps.startArrowWidth.equals("wide")) {
                        lb.headLineEndWidth = EnumProperty
                            .of(ArrowLength.Large);
                    }
                }
                // The end attributes set the tail line end with the same keyword mappings as the
                // start attributes above.
                if (lineProps.endArrow != null) {
                    if (lineProps.endArrow.equals("block")) {
                        lb.tailLineEndType = EnumProperty
                            .of(ArrowHead.TRIANGLE);
                    } else if (lineProps.endArrow.equals("classic")) {
                        lb.tailLineEndType = EnumProperty
                            .of(ArrowHead.STEALTH);
                    } else if (lineProps.endArrow.equals("diamond")) {
                        lb.tailLineEndType = EnumProperty
                            .of(ArrowHead.DIAMOND);
                    } else if (lineProps.endArrow.equals("oval")) {
                        lb.tailLineEndType = EnumProperty.of(ArrowHead.OVAL);
                    } else if (lineProps.endArrow.equals("open")) {
                        lb.tailLineEndType = EnumProperty.of(ArrowHead.ARROW);
                    }
                }
                if (lineProps.endArrowLength != null) {
                    if (lineProps.endArrowLength.equals("short")) {
                        lb.tailLineEndLength = EnumProperty
                            .of(ArrowWidth.Small);
                    } else if (lineProps.endArrowLength.equals("medium")) {
                        lb.tailLineEndLength = EnumProperty
                            .of(ArrowWidth.Medium);
                    } else if (lineProps.endArrowLength.equals("long")) {
                        lb.tailLineEndLength = EnumProperty
                            .of(ArrowWidth.Large);
                    }
                }
                if (lineProps.endArrowWidth != null) {
                    if (lineProps.endArrowWidth.equals("narrow")) {
                        lb.tailLineEndWidth = EnumProperty
                            .of(ArrowLength.Small);
                    } else if (lineProps.endArrowWidth.equals("medium")) {
                        lb.tailLineEndWidth = EnumProperty
                            .of(ArrowLength.Medium);
                    } else if (lineProps.endArrowWidth.equals("wide")) {
                        lb.tailLineEndWidth = EnumProperty
                            .of(ArrowLength.Large);
                    }
                }
                // thinThin maps to a double line and thickBetweenThin to a thin-thick-thin line;
                // unknown values leave the compound type unset.
                if (lineProps.lineStyle != null) {
                    if (lineProps.lineStyle.equals("single")) {
                        lb.compoundType = EnumProperty
                            .of(CompoundLine.SINGLE_LINE);
                    } else if (lineProps.lineStyle.equals("thinThin")) {
                        lb.compoundType = EnumProperty
                            .of(CompoundLine.DOUBLE_LINES);
                    } else if (lineProps.lineStyle.equals("thinThick")) {
                        lb.compoundType = EnumProperty
                            .of(CompoundLine.THIN_THICK_LINES);
                    } else if (lineProps.lineStyle.equals("thickThin")) {
                        lb.compoundType = EnumProperty
                            .of(CompoundLine.THICK_THIN_LINES);
                    } else if (lineProps.lineStyle.equals("thickBetweenThin")) {
                        lb.compoundType = EnumProperty
                            .of(CompoundLine.THIN_THICK_THIN_LINES);
                    }
                }
            }
            // Alignment is always centred for a visible stroke, whatever lineProps contains.
            lb.strokeAlignment = EnumProperty.of(PenAlignment.CENTER);
            lp = lineStyleBuilder.build();
        }
        return lp;
    }

}
