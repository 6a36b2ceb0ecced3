/*
 * Turns a VML shape's inline style string, together with its wrap element, anchor and
 * shape-specific attributes, into a TransformProperty for the word model. getShape parses the
 * style with FrameProperties and derives the flip flags and rotation. It then picks a
 * text-wrapping type and an offset source from wrap, anchor and z-index. Line, polyline, curve and
 * group attributes in ShapeFormula can then replace the offset and size, or set the child
 * coordinate space. Non-nested shapes finally get a wrap effect from FrameWrapFactory built from
 * the same inputs.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.model.line.extension.ElementList;
import com.lanrobex.office.model.line.extension.ExtensionInfo;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.geometry.Degree;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.ShapeProvider;
import com.lanrobex.office.wio.docmodel.geometry.TransformProperty;
import com.lanrobex.office.wio.docmodel.geometry.WrapProperty;
import com.lanrobex.office.wio.docmodel.geometry.enums.TextWrapping;
import com.lanrobex.office.word.helpers.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The constructor only stores the references it is given, so each getShape call parses the style
 * again and builds a new TransformProperty.
 */
public final class VmlGeometryBuilder implements ShapeProvider {


	/**
	 * This is the inline style text that FrameProperties parses; when it is null, getShape returns
	 * null and ignores every other input.
	 */
	String style;
	/**
	 * Only its uri is read here, and it must be one of the five known wrap names to set a wrap
	 * type.
	 */
	ExtensionInfo wrap;
	/**
	 * Only whether this is null matters here; when there is no wrap, a non-null anchor selects
	 * Inline wrapping with left/top offsets.
	 */
	ElementList anchor;
	/**
	 * When true, no wrap type or wrap effect is set, and the offsets come from the margin
	 * properties.
	 */
	boolean nested;
	/**
	 * Supplies the shape type and a string-valued attribute map that can replace the offset and
	 * size taken from the style.
	 */
	ShapeFormula shapeInfo;

	public VmlGeometryBuilder(String style, ExtensionInfo wrap, ElementList anchor, boolean nested, ShapeFormula shapeInfo){
		this.style = style;
		this.wrap = wrap;
		this.anchor = anchor;
		this.nested = nested;
		this.shapeInfo = shapeInfo;
	}

	/**
	 * Output sizes and offsets are all created with unit code 2, and the rotation is in whole
	 * units of 1/60000 degree, rounded.
	 */
	@Override
	public final TransformProperty getShape() {
		if  (style == null){
			return null;
		}

        TransformProperty.Builder builder = new TransformProperty.Builder();

		long cx = 0;
		long cy = 0;

        // Parses the style once; every getter below reads from this single parse.
        FrameProperties frameProps = new FrameProperties(style);

		double rotate = frameProps.getRotation() != null ? ShapeUtils.parseAngle(frameProps.getRotation()) : 0;
        boolean vert = false;
		boolean horz = false;

		// The value "x" flips horizontally, "y" flips vertically, and "x y" (trimmed) flips both.
		// Any other value, including " x" with a leading space, which is only trimmed for the "x
		// y" check, means no flip.
		if (frameProps.getFlip() == null) {
            vert = false;
			horz = false;
		} else if (frameProps.getFlip().equals("x")) {
            vert = false;
			horz = true;
		} else if (frameProps.getFlip().equals("y")) {
            vert = true;
			horz = false;
		} else if(frameProps.getFlip().trim().equals("x y")){
            vert = true;
			horz = true;
		} else {
            vert = false;
			horz = false;
		}

		long paddingLeft = 0;
		long paddingTop = 0;

        // The "none" wrap and the final fallback take their offsets from margin-left/top, while
        // every other wrap branch uses left/top. A wrap uri outside the five names sets no wrap
        // type and leaves both offsets at 0.
        if (!nested){
            if (this.wrap != null && this.wrap.uri != null) {
                if (this.wrap.uri.equals("none")) {
                    builder.aroundType =EnumProperty.of(TextWrapping.Inline);

                    paddingLeft = frameProps.getMarginLeft() != null ? ShapeUtils.parseEmuLength(frameProps.getMarginLeft()) : 0;
                    paddingTop = frameProps.getMarginTop() != null ? ShapeUtils.parseEmuLength(frameProps.getMarginTop()) : 0;
                } else if (this.wrap.uri.equals("square")) {
                    builder.aroundType = EnumProperty.of(TextWrapping.Square);

                    paddingLeft = frameProps.getLeft() != null ? ShapeUtils.parseEmuLength(frameProps.getLeft()) : 0;
                    paddingTop = frameProps.getTop() != null ? ShapeUtils.parseEmuLength(frameProps.getTop()) : 0;

                } else if (this.wrap.uri.equals("tight")) {
                    builder.aroundType = EnumProperty.of(TextWrapping.Tight);

                    paddingLeft = frameProps.getLeft() != null ? ShapeUtils.parseEmuLength(frameProps.getLeft()) : 0;
                    paddingTop = frameProps.getTop() != null ? ShapeUtils.parseEmuLength(frameProps.getTop()) : 0;
                } else if (this.wrap.uri.equals("through")) {
                    builder.aroundType = EnumProperty.of(TextWrapping.Through);

                    paddingLeft = frameProps.getLeft() != null ? ShapeUtils.parseEmuLength(frameProps.getLeft()) : 0;
                    paddingTop = frameProps.getTop() != null ? ShapeUtils.parseEmuLength(frameProps.getTop()) : 0;
                } else if (this.wrap.uri.equals("topAndBottom")) {
                    builder.aroundType = EnumProperty.of(TextWrapping.TopAndBottom);
                    paddingLeft = frameProps.getLeft() != null ? ShapeUtils.parseEmuLength(frameProps.getLeft()) : 0;
                    paddingTop = frameProps.getTop() != null ? ShapeUtils.parseEmuLength(frameProps.getTop()) : 0;
                }
            }else if (this.anchor != null){
                builder.aroundType = EnumProperty.of(TextWrapping.Inline);
                paddingLeft = frameProps.getLeft() != null ? ShapeUtils.parseEmuLength(frameProps.getLeft()) : 0;
                paddingTop = frameProps.getTop() != null ? ShapeUtils.parseEmuLength(frameProps.getTop()) : 0;
            }else if (frameProps.getZIndex() != null){
                // z-index 以"-"开头表示浮动于文字之下
                if (frameProps.getZIndex().startsWith("-")){
                    builder.aroundType = EnumProperty.of(TextWrapping.LineInTextBelow);
                    paddingLeft = frameProps.getLeft() != null ? ShapeUtils.parseEmuLength(frameProps.getLeft()) : 0;
                    paddingTop = frameProps.getTop() != null ? ShapeUtils.parseEmuLength(frameProps.getTop()) : 0;
                }else{
                    builder.aroundType = EnumProperty.of(TextWrapping.FloatOverText);
                    paddingLeft = frameProps.getLeft() != null ? ShapeUtils.parseEmuLength(frameProps.getLeft()) : 0;
                    paddingTop = frameProps.getTop() != null ? ShapeUtils.parseEmuLength(frameProps.getTop()) : 0;
                }
            }else{
                builder.aroundType = EnumProperty.of(TextWrapping.Inline);

                paddingLeft = frameProps.getMarginLeft() != null ? ShapeUtils.parseEmuLength(frameProps.getMarginLeft()) : 0;
                paddingTop = frameProps.getMarginTop() != null ? ShapeUtils.parseEmuLength(frameProps.getMarginTop()) : 0;
            }
        }else{
            paddingLeft = frameProps.getMarginLeft() != null ? ShapeUtils.parseEmuLength(frameProps.getMarginLeft()) : 0;
            paddingTop = frameProps.getMarginTop() != null ? ShapeUtils.parseEmuLength(frameProps.getMarginTop()) : 0;
        }

		// The width and height from the style are the default size; the line and coordsize
		// branches below may replace them.
		cx = frameProps.getWidth() != null ? ShapeUtils.parseEmuLength(frameProps.getWidth()) : 0;
		cy = frameProps.getHeight() != null ? ShapeUtils.parseEmuLength(frameProps.getHeight()) : 0;

		// With no shapeInfo or no type, the offset and size from the style stand unchanged.
		if (shapeInfo != null){
			ShapeFormula.ShapeFormulaType type = shapeInfo.shapeType;

			if (type != null){
				Map<String, Object> map = shapeInfo.properties;
				if (ShapeFormula.ShapeFormulaType.CT_Line == type){
					if (map != null && !map.isEmpty()){
						String strPoint1 = null;
						String strPoint2 = null;
						String[] sPoint1 = null;
						String[] sPoint2 = null;

						// Both endpoints must be present; a line given only one keeps the style's
						// geometry.
						if (map.get("from") != null && map.get("to") != null){
							strPoint1 = (String) map.get("from");
							strPoint2 = (String) map.get("to");

							if (strPoint1 != null && strPoint2 != null){
								sPoint1 = strPoint1.split(",");
								sPoint2 = strPoint2.split(",");

								// TODO 目前只考虑两点线段的情况。
								if (sPoint1 != null && 2 == sPoint1.length && sPoint2 != null && 2 == sPoint2.length){

									// For a line, the offset is the smallest x and y of the endpoints and the size is
									// the absolute distance between the endpoints. For example,
									// from 10,20 to 4,50 gives a size of 6 by 30 in parsed units.
									// Only two-value points are used, and anything else keeps the
									// style's offset and size.
									paddingLeft = Math.min(ShapeUtils.parseEmuLength(sPoint1[0]), ShapeUtils.parseEmuLength(sPoint2[0]));
									paddingTop = Math.min(ShapeUtils.parseEmuLength(sPoint1[1]), ShapeUtils.parseEmuLength(sPoint2[1]));

									cx = Math.abs(ShapeUtils.parseEmuLength(sPoint1[0]) - ShapeUtils.parseEmuLength(sPoint2[0]));
									cy = Math.abs(ShapeUtils.parseEmuLength(sPoint1[1]) - ShapeUtils.parseEmuLength(sPoint2[1]));
								}
							}
						}

					}


				}else if(ShapeFormula.ShapeFormulaType.CT_PolyLine == type){
					if (map != null && !map.isEmpty()){
						String bounds = null;
						String coords = null;
						// For a polyline, coordsize "w,h" replaces the size, while the offset is
						// the smallest x and smallest y among the points. For example, points
						// "0,10,30,5,20,40" give x values 0,30,20 and y values 10,5,40, so the
						// offset is 0,5 in parsed units. An odd count of numbers keeps the style's
						// offset.
						if (map.get("coordsize") != null){
							bounds = (String) map.get("coordsize");

							if (bounds != null){
								cx = ShapeUtils.parseEmuLength(bounds.split(",")[0]);
								cy = ShapeUtils.parseEmuLength(bounds.split(",")[1]);
							}
						}
						if (map.get("points") != null){
							coords = (String) map.get("points");

							if (coords != null){
								String[] sPoints = coords.split(",");


								if (sPoints != null && sPoints.length > 0 && sPoints.length % 2 == 0) {
									List<Long> points2DX = new ArrayList<Long>();
									List<Long> points2DY = new ArrayList<Long>();
									for (int index = 0; index != sPoints.length; index += 2) {
										points2DX.add(ShapeUtils.parseEmuLength(sPoints[index]));
										points2DY.add(ShapeUtils.parseEmuLength(sPoints[index + 1]));
									}
									paddingLeft =ListUtils.min(points2DX);
									paddingTop = ListUtils.min(points2DY);
								}
							}
						}

					}
				}else if(ShapeFormula.ShapeFormulaType.CT_Curve == type){

					if (map != null && !map.isEmpty()){

						// A curve takes its size from coordsize the same way a polyline does.
						if (map.get("coordsize") != null){
							String bounds = (String) map.get("coordsize");
							if (bounds != null){
								cx = ShapeUtils.parseEmuLength(bounds.split(",")[0]);
								cy = ShapeUtils.parseEmuLength(bounds.split(",")[1]);
							}
						}

						// All four points must be present. Each one counts only if it splits into
						// exactly two values, and the offset is the minimum over those that count.
						// For example, from 0,0, to 10,10, control1 -5,3 and control2 4,-2 give an
						// offset of -5,-2 in parsed units.
						if (map.get("from") != null && map.get("to") != null &&
								map.get("control1") != null && map.get("control2") != null){


							List<Long> points2DX = new ArrayList<Long>();
							List<Long> points2DY = new ArrayList<Long>();

							String strFrom = (String) map.get("from");
							String strTo = (String) map.get("to");
							String strControl1 = (String) map.get("control1");
							String strControl2 = (String) map.get("control2");

							String[] sFrom = strFrom.split(",");
							String[] sTo = strTo.split(",");
							String[] sControl1 = strControl1.split(",");
							String[] sControl2 = strControl2.split(",");

							if (sFrom != null && sFrom.length > 0 && sFrom.length == 2) {
								points2DX.add(ShapeUtils.parseEmuLength(sFrom[0]));
								points2DY.add(ShapeUtils.parseEmuLength(sFrom[1]));
							}
							if (sTo != null && sTo.length > 0 && sTo.length == 2) {
								points2DX.add(ShapeUtils.parseEmuLength(sTo[0]));
								points2DY.add(ShapeUtils.parseEmuLength(sTo[1]));
							}
							if (sControl1 != null && sControl1.length > 0 && sControl1.length == 2) {
								points2DX.add(ShapeUtils.parseEmuLength(sControl1[0]));
								points2DY.add(ShapeUtils.parseEmuLength(sControl1[1]));
							}
							if (sControl2 != null && sControl2.length > 0 && sControl2.length == 2) {
								points2DX.add(ShapeUtils.parseEmuLength(sControl2[0]));
								points2DY.add(ShapeUtils.parseEmuLength(sControl2[1]));
							}
							paddingLeft =ListUtils.min(points2DX);
							paddingTop = ListUtils.min(points2DY);

						}
					}

				}else if(ShapeFormula.ShapeFormulaType.CT_Group == type){
					if (map != null && !map.isEmpty()){
						String coordOrigin = null;
						String coordSize = null;

						String[] sOrigin = null;
						String[] sSize = null;

						// A group needs both coordorigin and coordsize. Their numbers are read
						// with Long.parseLong rather than parseEmuLength, so they stay raw
						// coordinate units, and an empty component becomes 0. For example,
						// coordorigin ",100" gives a child offset of 0,100.
						if (map.get("coordorigin") != null && map.get("coordsize") != null ){
							coordOrigin = (String) map.get("coordorigin");
							coordSize = (String) map.get("coordsize");

							if (coordOrigin != null)
							{
								sOrigin = coordOrigin.split(",");

								if (sOrigin[0].equals(""))
								{
									builder.childOffsetX = WidthValue.create(2, 0L);
								}
								else
								{
									builder.childOffsetX = WidthValue.create(2, Long.parseLong(sOrigin[0]));
								}

								if (sOrigin[1].equals(""))
								{
									builder.childOffsetY = WidthValue.create(2, 0L);
								}
								else
								{
									builder.childOffsetY = WidthValue.create(2, Long.parseLong(sOrigin[1]));
								}
							}

							if (coordSize != null)
							{
								sSize = coordSize.split(",");

								if (sSize[0].equals(""))
								{
									builder.childWidth = WidthValue.create(2, 0L);
								}
								else
								{
									builder.childWidth = WidthValue.create(2, Long.parseLong(sSize[0]));
								}

								if (sSize[1].equals(""))
								{
									builder.childHeight = WidthValue.create(2, 0L);
								}
								else
								{
									builder.childHeight = WidthValue.create(2, Long.parseLong(sSize[1]));
								}
							}
						}
					}
				}
			}
		}

		// 变换效果.
		if (horz && !vert) {
			rotate = 360 - rotate;
		} else if (!horz && vert) {
			rotate = 360 - rotate;
		}

		builder.rotation = Degree.of((int) Math.round(rotate * 60000));
		builder.horizontalFlip = BooleanValue.of(horz);
		builder.verticalFlip = BooleanValue.of(vert);
		builder.width = WidthValue.create(2, cx);
		builder.height = WidthValue.create(2, cy);
		builder.offsetX = WidthValue.create(2, paddingLeft);
		builder.offsetY = WidthValue.create(2, paddingTop);

        // The wrap effect is added only for non-nested shapes, and only when the factory returns
        // one; otherwise shapeWrap stays unset.
        if (!nested){
            FrameWrapFactory wrapFactory = new FrameWrapFactory(style,wrap,anchor,nested);
            WrapProperty shapeWrap = wrapFactory.getEffect();
            if (shapeWrap != null){
                builder.shapeWrap = shapeWrap;
            }
        }

		return builder.build();
	}
}
