/*
 * Builds a geometry property for a drawing shape from its binary shape properties. When the shape
 * type is anything other than 0 or 100, getStyle hands off to getPresetStyle, which reads eight
 * adjust values and passes them to PresetShapes with a normalized preset name. Otherwise getStyle
 * reads a coordinate rectangle, evaluates the guide formula table through evaluateGuides and
 * resolveGuideValue, and then walks the segment table alongside the vertex table, feeding moves,
 * lines, arcs and curves into a FreeformGeometry builder. Vertex coordinates in a reserved range
 * are replaced by evaluated guide values, so guides must be evaluated before the path walk begins.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.drawing.path.PathData;
import com.lanrobex.office.drawing.vml.shapes.ShapeNameCodes;
import com.lanrobex.office.drawing.format.property.IntProperty;
import com.lanrobex.office.drawing.format.property.Property;
import com.lanrobex.office.drawing.escher.records.ShapeNode;
import com.lanrobex.office.drawing.escher.records.ShapeProperties;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.geometry.StyleProvider;
import com.lanrobex.office.wio.shapes.PresetShapes;
import com.lanrobex.office.wio.convert.GuideFormulaEvaluator;
import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.geometry2.ConstantExpression;
import com.lanrobex.office.word.geometry2.FreeformGeometry;
import com.lanrobex.office.word.geometry.property.CustomGeometryProperty;
import com.lanrobex.office.word.geometry.property.GeometryProperty;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Holds the inputs given at construction; getStyle recomputes the geometry from them on every call
 * and stores no result.
 */
public final class CustomShapeGeometry implements StyleProvider {

	ShapeProperties properties;
	/**
	 * Zero or 100 selects the freeform path built from vertex and segment data; any other value
	 * selects the preset branch.
	 */
	short shapeType;
	/**
	 * Passed through to guide resolution for operands 1271 to 1279, and context and colorRef also
	 * go to PresetShapes in the preset branch.
	 */
	WidthValue context, colorRef, textContext;
	/**
	 * Used only by the preset branch and set only by the second constructor.
	 */
	String presetName;
	/**
	 * Read only when property 769 is present, to look up another shape whose path data is used in
	 * place of this shape's.
	 */
	BinaryDocumentReader docStyles;

	/**
	 * Leaves presetName null, so a shape type other than 0 or 100 passes a null name to
	 * getPresetStyle.
	 */
	public CustomShapeGeometry(ShapeProperties properties, short shapeType,
			WidthValue context, WidthValue colorRef, WidthValue textContext, 
			BinaryDocumentReader docStyles) {
		this.properties = properties;
		this.shapeType = shapeType;
		this.context = context;
		this.colorRef = colorRef;
		this.textContext = textContext;
		this.docStyles = docStyles;
	}

	/**
	 * Leaves textContext and docStyles null; guide operand 1271 then falls back to its own number,
	 * and docStyles is read only when property 769 is present on a shape of type 0 or 100.
	 */
	public CustomShapeGeometry(ShapeProperties properties, short shapeType,
							   String presetName,
							   WidthValue context, WidthValue colorRef) {
		this.properties = properties;
		this.shapeType = shapeType;
		this.presetName = presetName;
		this.context = context;
		this.colorRef = colorRef;
	}


	@Override
	public GeometryProperty getStyle() {
		// Types 0 and 100 fall through to the freeform path; a type such as 1 or 202 returns a
		// preset geometry straight away.
		if (shapeType != 0 && 100 != shapeType) {
			return getPresetStyle(presetName, properties, context, colorRef);
		}

		ShapeProperties properties = this.properties;
		WidthValue context = this.context, colorRef = this.colorRef, textContext = this.textContext;
		BinaryDocumentReader docStyles = this.docStyles;
		
		double rectLeft = 0;
		double rectRight = 0;
		double rectTop = 0;
		double rectBottom = 0;
		double rectWidth = 0;
		double rectHeight = 0;
		FreeformGeometry geo = null;

		// Properties 320 to 323 are read as the left, top, right and bottom of the coordinate
		// space; each missing one counts as 0, so right 21600 with no left gives a width of 21600.
		if (properties != null) {
			IntProperty leftProperty = (IntProperty) properties.getProperty(320);
			IntProperty topProperty = (IntProperty) properties.getProperty(321);
			IntProperty rightProperty = (IntProperty) properties.getProperty(322);
			IntProperty bottomProperty = (IntProperty) properties.getProperty(323);

			rectLeft = leftProperty == null ? 0 : leftProperty.getValue();
			rectTop = topProperty == null ? 0 : topProperty.getValue();
			rectRight = rightProperty == null ? 0 : rightProperty.getValue();
			rectBottom = bottomProperty == null ? 0 : bottomProperty.getValue();

			rectWidth = rectRight - rectLeft;
			rectHeight = rectBottom - rectTop;
		}
		// The default 21600 by 21600 applies only when both extents are zero; a zero width with a
		// nonzero height is kept as it is.
		if (rectWidth == 0 && rectHeight == 0) {
			rectWidth = 21600;
			rectHeight = 21600;
		}


		// These stay null when no path data is found, and the builder then receives only its size.
		List<Double> guides = null;
		byte[] verts = null;
		byte[] segInfo = null;

		// Path building happens only when properties exist; without them geo stays null and
		// getStyle returns null.
		if (properties != null) {
            // 遍历路径。
            FreeformGeometry.Builder builder = new FreeformGeometry.Builder();
            builder.setSize(rectWidth, rectHeight);
			// When property 769 is present, its value is a shape id, and the guides, vertices and
			// segments come from that shape; this shape still supplies the rectangle and the
			// adjust values passed to evaluateGuides.
			IntProperty pathInfoProperty = (IntProperty) properties.getProperty(769);
			if (pathInfoProperty != null) {
				int shapeId = pathInfoProperty.getValue();
				ShapeNode shapeNode = docStyles.colorReader.findShape(shapeId);
				// If the id matches no shape, all three stay null and no path is added.
				if (shapeNode != null) {
					ShapeProperties shapeProperty = shapeNode.getProperties();
					guides = evaluateGuides(shapeProperty, properties, rectLeft, rectTop, rectWidth, rectHeight, context, colorRef, textContext);
					verts = shapeProperty.getVertexData();
					segInfo = shapeProperty.getSegmentData();
				}
			} else {
				guides = evaluateGuides(properties, properties, rectLeft, rectTop, rectWidth, rectHeight, context, colorRef, textContext);
				verts = properties.getVertexData();
				segInfo = properties.getSegmentData();
			}

			// Both tables must hold data; the first short of each is read as its element count.
			if (verts != null && verts.length != 0 && segInfo != null && segInfo.length != 0) {
				short vertNum = ByteUtil.readShort(verts, 0); // number of vertices
				short segEleNum = ByteUtil.readShort(segInfo, 0); // number of segments

				boolean newSeg = true;

				// With any element size other than 8 or 4, the move and line branches use 0 for
				// every coordinate, and the arc and curve values stay at their initial 0.
				int elementSize2 = PathData.getElementSize(verts); // 8 or 4
				int segEleCoordIdx = 0;
				byte[] vert;
				int x = 0, y = 0;
				double xd = 0, yd = 0;
				// Coordinates in [0x80000000, 0x8000007F] refer to an entry of the guide list.
				for (int i = 0; i < segEleNum && segEleCoordIdx < vertNum; i++) {
					// The loop ends when the segments run out or every vertex has been consumed,
					// whichever comes first. A fresh path begins whenever newSeg is set, which
					// happens on the first element and after each FLAG_SET. Each new path starts
					// filled and stroked, and it gets the rectangle as its path size only if both
					// extents are positive.
					if (newSeg) {
						builder.startPath();
						builder.setFill(ShapePath.FillMode.Norm);
						builder.setStroke(true);

						if (rectWidth > 0 && rectHeight > 0) {
							builder.setPathWidth(rectWidth);
							builder.setPathHeight(rectHeight);
						}
					}

					// Segment codes are compared by content with Arrays.equals rather than by
					// reference.
					byte[] segCode = PathData.getElement(i, segInfo);
					if (Arrays.equals(segCode, PathData.MOVE_TO)) {
						// Consumes one vertex. With 8-byte elements two ints are read; with 4-byte
						// elements two shorts are read, and a short can never fall in the guide
						// range, so short vertices are always literal coordinates.
						vert = PathData.getElement(segEleCoordIdx++, verts);
						if (8 == elementSize2) {
							x = ByteUtil.readInt(vert, 0);
							y = ByteUtil.readInt(vert, 4);
						} else if (4 == elementSize2) {
							x = ByteUtil.readShort(vert, 0);
							y = ByteUtil.readShort(vert, 2);
						} else {
							x = 0;
							y = 0;
						}
						xd = yd = 0;
						// The check covers Integer.MIN_VALUE through MIN_VALUE + 127, so x =
						// 0x80000005 gives guide index 5. An index past the end of the guide list
						// leaves the coordinate at 0.
						if (x >= Integer.MIN_VALUE && x <= -2147483521) {
							if (isIndexValid(guides, x - Integer.MIN_VALUE)) {
								xd = guides.get(x - Integer.MIN_VALUE);
							}
						} else {
							xd = x;
						}
						if (y >= Integer.MIN_VALUE && y <= -2147483521) {
							if (isIndexValid(guides, y - Integer.MIN_VALUE)) {
								yd = guides.get(y - Integer.MIN_VALUE);
							}
						} else {
							yd = y;
						}
						// newSeg is cleared afterwards, so the next element continues this path
						// unless a FLAG_SET comes first.
						builder.moveTo(new ConstantExpression(xd), new ConstantExpression(yd));
						newSeg = false;
					} else if (Arrays.equals(segCode, PathData.LINE_TO)) {
						// Uses the same vertex decoding and guide substitution as the move, but
						// appends a line from the current point.
						vert = PathData.getElement(segEleCoordIdx++, verts);
						if (8 == elementSize2) {
							x = ByteUtil.readInt(vert, 0);
							y = ByteUtil.readInt(vert, 4);
						} else if (4 == elementSize2) {
							x = ByteUtil.readShort(vert, 0);
							y = ByteUtil.readShort(vert, 2);
						} else {
							x = 0;
							y = 0;
						}
						xd = yd = 0;
						if (x >= Integer.MIN_VALUE && x <= -2147483521) {
							if (isIndexValid(guides, x - Integer.MIN_VALUE)) {
								xd = guides.get(x - Integer.MIN_VALUE);
							}
						} else {
							xd = x;
						}
						if (y >= Integer.MIN_VALUE && y <= -2147483521) {
							if (isIndexValid(guides, y - Integer.MIN_VALUE)) {
								yd = guides.get(y - Integer.MIN_VALUE);
							}
						} else {
							yd = y;
						}
						builder.lineTo(new ConstantExpression(xd), new ConstantExpression(yd));
						newSeg = false;
					} else if (Arrays.equals(segCode, PathData.ARC_TO)) {
						// Elliptical arc given by two points plus start and swing angles.
						vert = PathData.getElement(segEleCoordIdx++, verts);
						// The arc consumes three vertices in order: a first point, a second pair
						// whose doubled values become the box size, and a start and swing angle
						// pair. Any of the six values may be a guide reference.
						double vxR = 0, vyR = 0;
						if (8 == elementSize2) {
							vxR = ByteUtil.readInt(vert, 0);
							vyR = ByteUtil.readInt(vert, 4);
						} else if (4 == elementSize2) {
							vxR = ByteUtil.readShort(vert, 0);
							vyR = ByteUtil.readShort(vert, 2);
						}

						vert = PathData.getElement(segEleCoordIdx++, verts);
						double vxC = 0, vyC = 0;
						if (8 == elementSize2) {
							vxC = ByteUtil.readInt(vert, 0);
							vyC = ByteUtil.readInt(vert, 4);
						} else if (4 == elementSize2) {
							vxC = ByteUtil.readShort(vert, 0);
							vyC = ByteUtil.readShort(vert, 2);
						}

						vert = PathData.getElement(segEleCoordIdx++, verts);
						double vStart = 0, vSwing = 0;
						if (8 == elementSize2) {
							vStart = ByteUtil.readInt(vert, 0);
							vSwing = ByteUtil.readInt(vert, 4);
						} else if (4 == elementSize2) {
							vStart = ByteUtil.readShort(vert, 0);
							vSwing = ByteUtil.readShort(vert, 2);
						}
						double vx1 = 0, vy1 = 0, vx2 = 0, vy2 = 0;
						if (vxR >= Integer.MIN_VALUE && vxR <= -2147483521) {
							if (isIndexValid(guides, (int) (vxR - Integer.MIN_VALUE))) {
								vx1 = guides.get((int) (vxR - Integer.MIN_VALUE));
							}
						} else {
							vx1 = vxR;
						}
						if (vyR >= Integer.MIN_VALUE && vyR <= -2147483521) {
							if (isIndexValid(guides, (int) (vyR - Integer.MIN_VALUE))) {
								vy1 = guides.get((int) (vyR - Integer.MIN_VALUE));
							}
						} else {
							vy1 = vyR;
						}

						if (vxC >= Integer.MIN_VALUE && vxC <= -2147483521) {
							if (isIndexValid(guides, (int) (vxC - Integer.MIN_VALUE))) {
								vx2 = guides.get((int) (vxC - Integer.MIN_VALUE));
							}
						} else {
							vx2 = vxC;
						}
						if (vyC >= Integer.MIN_VALUE && vyC <= -2147483521) {
							if (isIndexValid(guides, (int) (vyC - Integer.MIN_VALUE))) {
								vy2 = guides.get((int) (vyC - Integer.MIN_VALUE));
							}
						} else {
							vy2 = vyC;
						}

						// The angles were loaded with the raw reference value, so an invalid guide
						// index must reset them to 0 explicitly. The coordinates above simply keep
						// their initial 0 in that case.
						if (vStart >= Integer.MIN_VALUE && vStart <= -2147483521) {
							if (isIndexValid(guides, (int) (vStart - Integer.MIN_VALUE))) {
								vStart = guides.get((int) (vStart - Integer.MIN_VALUE));
							} else {
								vStart = 0;
							}
						}

						if (vSwing >= Integer.MIN_VALUE && vSwing <= -2147483521) {
							if (isIndexValid(guides, (int) (vSwing - Integer.MIN_VALUE))) {
								vSwing = guides.get((int) (vSwing - Integer.MIN_VALUE));
							} else {
								vSwing = 0;
							}
						}

						// process vStart and vSwing, get angle in degrees
						vStart = 360 - (vStart / 65536 % 360);
						// The raw start is divided by 65536, reduced modulo 360 and mirrored, so a
						// raw 5898240 gives 90 and then a start of 270, and a raw 0 gives 360. The
						// swing is reduced the same way and negated, so a raw 5898240 swing
						// becomes -90.
						vSwing = -(vSwing / 65536 % 360);
						if (vSwing == -360)
							vSwing = -359.985;
						if (vSwing == 360)
							vSwing = 359.985;

						// The first pair minus the second gives the left and top of the arc box,
						// and twice the second gives its size. First (10800, 10800) and second
						// (5400, 5400) give a box at (5400, 5400) that is 10800 by 10800. The
						// angles are passed scaled by 60000, so 270 becomes 16200000.
						double w = 2 * vx2;
						double h = 2 * vy2;
						double cx = vx1 - vx2;
						double cy = vy1 - vy2;
						builder.arcTo(new ConstantExpression(cx), new ConstantExpression(cy),
								new ConstantExpression(w), new ConstantExpression(h),
								new ConstantExpression(vStart * 60000), new ConstantExpression(vSwing * 60000));
						newSeg = false;
					} else if (Arrays.equals(segCode, PathData.QUAD_BEZ_TO)) {
						// The first vertex is the control point and the second the end point. Each
						// of the four values is resolved against the guides, and an out-of-range
						// index gives 0.
						vert = PathData.getElement(segEleCoordIdx++, verts);
						double cx = 0, cy = 0;
						if (8 == elementSize2) {
							cx = ByteUtil.readInt(vert, 0);
							cy = ByteUtil.readInt(vert, 4);
						} else if (4 == elementSize2) {
							cx = ByteUtil.readShort(vert, 0);
							cy = ByteUtil.readShort(vert, 2);
						}

						vert = PathData.getElement(segEleCoordIdx++, verts);
						xd = yd = 0;
						if (8 == elementSize2) {
							xd = ByteUtil.readInt(vert, 0);
							yd = ByteUtil.readInt(vert, 4);
						} else if (4 == elementSize2) {
							xd = ByteUtil.readShort(vert, 0);
							yd = ByteUtil.readShort(vert, 2);
						}

						cx = (cx >= Integer.MIN_VALUE && cx <= -2147483521) ? (isIndexValid(guides, (int) (cx - Integer.MIN_VALUE)) ? guides.get((int) (cx - Integer.MIN_VALUE)) : 0) : cx;
						cy = (cy >= Integer.MIN_VALUE && cy <= -2147483521) ? (isIndexValid(guides, (int) (cy - Integer.MIN_VALUE)) ? guides.get((int) (cy - Integer.MIN_VALUE)) : 0) : cy;
						xd = (xd >= Integer.MIN_VALUE && xd <= -2147483521) ? (isIndexValid(guides, (int) (xd - Integer.MIN_VALUE)) ? guides.get((int) (xd - Integer.MIN_VALUE)) : 0) : xd;
						yd = (yd >= Integer.MIN_VALUE && yd <= -2147483521) ? (isIndexValid(guides, (int) (yd - Integer.MIN_VALUE)) ? guides.get((int) (yd - Integer.MIN_VALUE)) : 0) : yd;
						builder.quadBezTo(new ConstantExpression(cx), new ConstantExpression(cy),
								new ConstantExpression(xd), new ConstantExpression(yd));
						newSeg = false;
					} else if (Arrays.equals(segCode, PathData.CUBIC_BEZ_TO_MULTI)) {
						// The segment element after the code holds the curve count in its low 13
						// bits. i is advanced past it so the outer loop does not read it as a
						// code. Each curve consumes three vertices, so a count of 2 reads six.
						byte[] segEleData = PathData.getElement(++i, segInfo);
						int nCoords = ByteUtil.readUnsignedShort(segEleData, 0) & 0x1fff;
						for (int k = 0; k != nCoords; ++k) {
							vert = PathData.getElement(segEleCoordIdx++, verts);
							double vx1 = 0, vy1 = 0;
							if (8 == elementSize2) {
								vx1 = ByteUtil.readInt(vert, 0);
								vy1 = ByteUtil.readInt(vert, 4);
							} else if (4 == elementSize2) {
								vx1 = ByteUtil.readShort(vert, 0);
								vy1 = ByteUtil.readShort(vert, 2);
							}

							vert = PathData.getElement(segEleCoordIdx++, verts);
							double vx2 = 0, vy2 = 0;
							if (8 == elementSize2) {
								vx2 = ByteUtil.readInt(vert, 0);
								vy2 = ByteUtil.readInt(vert, 4);
							} else if (4 == elementSize2) {
								vx2 = ByteUtil.readShort(vert, 0);
								vy2 = ByteUtil.readShort(vert, 2);
							}

							vert = PathData.getElement(segEleCoordIdx++, verts);
							double vx3 = 0, vy3 = 0;
							if (8 == elementSize2) {
								vx3 = ByteUtil.readInt(vert, 0);
								vy3 = ByteUtil.readInt(vert, 4);
							} else if (4 == elementSize2) {
								vx3 = ByteUtil.readShort(vert, 0);
								vy3 = ByteUtil.readShort(vert, 2);
							}

							// The three points are resolved one by one in order: first control
							// point, second control point, then end point.
							vx1 = (vx1 >= Integer.MIN_VALUE && vx1 <= -2147483521) ? (isIndexValid(guides, (int) (vx1 - Integer.MIN_VALUE)) ? guides.get((int) (vx1 - Integer.MIN_VALUE)) : 0) : vx1;
							vy1 = (vy1 >= Integer.MIN_VALUE && vy1 <= -2147483521) ? (isIndexValid(guides, (int) (vy1 - Integer.MIN_VALUE)) ? guides.get((int) (vy1 - Integer.MIN_VALUE)) : 0) : vy1;
							vx2 = (vx2 >= Integer.MIN_VALUE && vx2 <= -2147483521) ? (isIndexValid(guides, (int) (vx2 - Integer.MIN_VALUE)) ? guides.get((int) (vx2 - Integer.MIN_VALUE)) : 0) : vx2;
							vy2 = (vy2 >= Integer.MIN_VALUE && vy2 <= -2147483521) ? (isIndexValid(guides, (int) (vy2 - Integer.MIN_VALUE)) ? guides.get((int) (vy2 - Integer.MIN_VALUE)) : 0) : vy2;
							vx3 = (vx3 >= Integer.MIN_VALUE && vx3 <= -2147483521) ? (isIndexValid(guides, (int) (vx3 - Integer.MIN_VALUE)) ? guides.get((int) (vx3 - Integer.MIN_VALUE)) : 0) : vx3;
							vy3 = (vy3 >= Integer.MIN_VALUE && vy3 <= -2147483521) ? (isIndexValid(guides, (int) (vy3 - Integer.MIN_VALUE)) ? guides.get((int) (vy3 - Integer.MIN_VALUE)) : 0) : vy3;
							builder.cubicBezTo(new ConstantExpression(vx1), new ConstantExpression(vy1),
									new ConstantExpression(vx2), new ConstantExpression(vy2),
									new ConstantExpression(vx3), new ConstantExpression(vy3));
						}
						newSeg = false;
					} else if (Arrays.equals(segCode, PathData.CUBIC_BEZ_TO)) {
						// A single curve that takes exactly three vertices and has no count
						// element.
						vert = PathData.getElement(segEleCoordIdx++, verts);
						double vx1 = 0, vy1 = 0;
						if (8 == elementSize2) {
							vx1 = ByteUtil.readInt(vert, 0);
							vy1 = ByteUtil.readInt(vert, 4);
						} else if (4 == elementSize2) {
							vx1 = ByteUtil.readShort(vert, 0);
							vy1 = ByteUtil.readShort(vert, 2);
						}

						vert = PathData.getElement(segEleCoordIdx++, verts);
						double vx2 = 0, vy2 = 0;
						if (8 == elementSize2) {
							vx2 = ByteUtil.readInt(vert, 0);
							vy2 = ByteUtil.readInt(vert, 4);
						} else if (4 == elementSize2) {
							vx2 = ByteUtil.readShort(vert, 0);
							vy2 = ByteUtil.readShort(vert, 2);
						}

						vert = PathData.getElement(segEleCoordIdx++, verts);
						double vx3 = 0, vy3 = 0;
						if (8 == elementSize2) {
							vx3 = ByteUtil.readInt(vert, 0);
							vy3 = ByteUtil.readInt(vert, 4);
						} else if (4 == elementSize2) {
							vx3 = ByteUtil.readShort(vert, 0);
							vy3 = ByteUtil.readShort(vert, 2);
						}

						vx1 = (vx1 >= Integer.MIN_VALUE && vx1 <= -2147483521) ? (isIndexValid(guides, (int) (vx1 - Integer.MIN_VALUE)) ? guides.get((int) (vx1 - Integer.MIN_VALUE)) : 0) : vx1;
						vy1 = (vy1 >= Integer.MIN_VALUE && vy1 <= -2147483521) ? (isIndexValid(guides, (int) (vy1 - Integer.MIN_VALUE)) ? guides.get((int) (vy1 - Integer.MIN_VALUE)) : 0) : vy1;
						vx2 = (vx2 >= Integer.MIN_VALUE && vx2 <= -2147483521) ? (isIndexValid(guides, (int) (vx2 - Integer.MIN_VALUE)) ? guides.get((int) (vx2 - Integer.MIN_VALUE)) : 0) : vx2;
						vy2 = (vy2 >= Integer.MIN_VALUE && vy2 <= -2147483521) ? (isIndexValid(guides, (int) (vy2 - Integer.MIN_VALUE)) ? guides.get((int) (vy2 - Integer.MIN_VALUE)) : 0) : vy2;
						vx3 = (vx3 >= Integer.MIN_VALUE && vx3 <= -2147483521) ? (isIndexValid(guides, (int) (vx3 - Integer.MIN_VALUE)) ? guides.get((int) (vx3 - Integer.MIN_VALUE)) : 0) : vx3;
						vy3 = (vy3 >= Integer.MIN_VALUE && vy3 <= -2147483521) ? (isIndexValid(guides, (int) (vy3 - Integer.MIN_VALUE)) ? guides.get((int) (vy3 - Integer.MIN_VALUE)) : 0) : vy3;
						builder.cubicBezTo(new ConstantExpression(vx1), new ConstantExpression(vy1),
								new ConstantExpression(vx2), new ConstantExpression(vy2),
								new ConstantExpression(vx3), new ConstantExpression(vy3));
						newSeg = false;
					} else if (Arrays.equals(segCode, PathData.NESTED_CUBIC_BEZ)) {
						// The following element decides the form. If it is itself the plain cubic
						// code, one curve is drawn from three vertices; otherwise it is read as a
						// count.
						byte[] segEleData = PathData.getElement(++i, segInfo);
						if (Arrays.equals(segEleData, PathData.CUBIC_BEZ_TO)) {
							vert = PathData.getElement(segEleCoordIdx++, verts);
							double vx1 = 0, vy1 = 0;
							if (8 == elementSize2) {
								vx1 = ByteUtil.readInt(vert, 0);
								vy1 = ByteUtil.readInt(vert, 4);
							} else if (4 == elementSize2) {
								vx1 = ByteUtil.readShort(vert, 0);
								vy1 = ByteUtil.readShort(vert, 2);
							}

							vert = PathData.getElement(segEleCoordIdx++, verts);
							double vx2 = 0, vy2 = 0;
							if (8 == elementSize2) {
								vx2 = ByteUtil.readInt(vert, 0);
								vy2 = ByteUtil.readInt(vert, 4);
							} else if (4 == elementSize2) {
								vx2 = ByteUtil.readShort(vert, 0);
								vy2 = ByteUtil.readShort(vert, 2);
							}

							vert = PathData.getElement(segEleCoordIdx++, verts);
							double vx3 = 0, vy3 = 0;
							if (8 == elementSize2) {
								vx3 = ByteUtil.readInt(vert, 0);
								vy3 = ByteUtil.readInt(vert, 4);
							} else if (4 == elementSize2) {
								vx3 = ByteUtil.readShort(vert, 0);
								vy3 = ByteUtil.readShort(vert, 2);
							}

							vx1 = (vx1 >= Integer.MIN_VALUE && vx1 <= -2147483521) ? (isIndexValid(guides, (int) (vx1 - Integer.MIN_VALUE)) ? guides.get((int) (vx1 - Integer.MIN_VALUE)) : 0) : vx1;
							vy1 = (vy1 >= Integer.MIN_VALUE && vy1 <= -2147483521) ? (isIndexValid(guides, (int) (vy1 - Integer.MIN_VALUE)) ? guides.get((int) (vy1 - Integer.MIN_VALUE)) : 0) : vy1;
							vx2 = (vx2 >= Integer.MIN_VALUE && vx2 <= -2147483521) ? (isIndexValid(guides, (int) (vx2 - Integer.MIN_VALUE)) ? guides.get((int) (vx2 - Integer.MIN_VALUE)) : 0) : vx2;
							vy2 = (vy2 >= Integer.MIN_VALUE && vy2 <= -2147483521) ? (isIndexValid(guides, (int) (vy2 - Integer.MIN_VALUE)) ? guides.get((int) (vy2 - Integer.MIN_VALUE)) : 0) : vy2;
							vx3 = (vx3 >= Integer.MIN_VALUE && vx3 <= -2147483521) ? (isIndexValid(guides, (int) (vx3 - Integer.MIN_VALUE)) ? guides.get((int) (vx3 - Integer.MIN_VALUE)) : 0) : vx3;
							vy3 = (vy3 >= Integer.MIN_VALUE && vy3 <= -2147483521) ? (isIndexValid(guides, (int) (vy3 - Integer.MIN_VALUE)) ? guides.get((int) (vy3 - Integer.MIN_VALUE)) : 0) : vy3;
							builder.cubicBezTo(new ConstantExpression(vx1), new ConstantExpression(vy1),
									new ConstantExpression(vx2), new ConstantExpression(vy2),
									new ConstantExpression(vx3), new ConstantExpression(vy3));
						} else {
							// The element after the count is checked. In both outcomes the count
							// comes from segEleData and i is advanced once more, so that element
							// is skipped as well.
							byte[] segEleData2 = PathData.getElement(i + 1, segInfo);
							if (Arrays.equals(segEleData2, PathData.NESTED_CUBIC_BEZ) || Arrays.equals(segEleData2, PathData.NESTED_ALT)) {
								int nCoords = ByteUtil.readUnsignedShort(segEleData, 0) & 0x1fff;
								++i;
								for (int k = 0; k != nCoords; ++k) {
									vert = PathData.getElement(segEleCoordIdx++, verts);
									double vx1 = 0, vy1 = 0;
									if (8 == elementSize2) {
										vx1 = ByteUtil.readInt(vert, 0);
										vy1 = ByteUtil.readInt(vert, 4);
									} else if (4 == elementSize2) {
										vx1 = ByteUtil.readShort(vert, 0);
										vy1 = ByteUtil.readShort(vert, 2);
									}

									vert = PathData.getElement(segEleCoordIdx++, verts);
									double vx2 = 0, vy2 = 0;
									if (8 == elementSize2) {
										vx2 = ByteUtil.readInt(vert, 0);
										vy2 = ByteUtil.readInt(vert, 4);
									} else if (4 == elementSize2) {
										vx2 = ByteUtil.readShort(vert, 0);
										vy2 = ByteUtil.readShort(vert, 2);
									}

									vert = PathData.getElement(segEleCoordIdx++, verts);
									double vx3 = 0, vy3 = 0;
									if (8 == elementSize2) {
										vx3 = ByteUtil.readInt(vert, 0);
										vy3 = ByteUtil.readInt(vert, 4);
									} else if (4 == elementSize2) {
										vx3 = ByteUtil.readShort(vert, 0);
										vy3 = ByteUtil.readShort(vert, 2);
									}

									vx1 = (vx1 >= Integer.MIN_VALUE && vx1 <= -2147483521) ? (isIndexValid(guides, (int) (vx1 - Integer.MIN_VALUE)) ? guides.get((int) (vx1 - Integer.MIN_VALUE)) : 0) : vx1;
									vy1 = (vy1 >= Integer.MIN_VALUE && vy1 <= -2147483521) ? (isIndexValid(guides, (int) (vy1 - Integer.MIN_VALUE)) ? guides.get((int) (vy1 - Integer.MIN_VALUE)) : 0) : vy1;
									vx2 = (vx2 >= Integer.MIN_VALUE && vx2 <= -2147483521) ? (isIndexValid(guides, (int) (vx2 - Integer.MIN_VALUE)) ? guides.get((int) (vx2 - Integer.MIN_VALUE)) : 0) : vx2;
									vy2 = (vy2 >= Integer.MIN_VALUE && vy2 <= -2147483521) ? (isIndexValid(guides, (int) (vy2 - Integer.MIN_VALUE)) ? guides.get((int) (vy2 - Integer.MIN_VALUE)) : 0) : vy2;
									vx3 = (vx3 >= Integer.MIN_VALUE && vx3 <= -2147483521) ? (isIndexValid(guides, (int) (vx3 - Integer.MIN_VALUE)) ? guides.get((int) (vx3 - Integer.MIN_VALUE)) : 0) : vx3;
									vy3 = (vy3 >= Integer.MIN_VALUE && vy3 <= -2147483521) ? (isIndexValid(guides, (int) (vy3 - Integer.MIN_VALUE)) ? guides.get((int) (vy3 - Integer.MIN_VALUE)) : 0) : vy3;
									builder.cubicBezTo(new ConstantExpression(vx1), new ConstantExpression(vy1),
											new ConstantExpression(vx2), new ConstantExpression(vy2),
											new ConstantExpression(vx3), new ConstantExpression(vy3));
								}
							} else {
								int nCoords = ByteUtil.readUnsignedShort(segEleData, 0) & 0x1fff;
								++i;
								for (int k = 0; k != nCoords; ++k) {
									vert = PathData.getElement(segEleCoordIdx++, verts);
									double vx1 = 0, vy1 = 0;
									if (8 == elementSize2) {
										vx1 = ByteUtil.readInt(vert, 0);
										vy1 = ByteUtil.readInt(vert, 4);
									} else if (4 == elementSize2) {
										vx1 = ByteUtil.readShort(vert, 0);
										vy1 = ByteUtil.readShort(vert, 2);
									}

									vert = PathData.getElement(segEleCoordIdx++, verts);
									double vx2 = 0, vy2 = 0;
									if (8 == elementSize2) {
										vx2 = ByteUtil.readInt(vert, 0);
										vy2 = ByteUtil.readInt(vert, 4);
									} else if (4 == elementSize2) {
										vx2 = ByteUtil.readShort(vert, 0);
										vy2 = ByteUtil.readShort(vert, 2);
									}

									vert = PathData.getElement(segEleCoordIdx++, verts);
									double vx3 = 0, vy3 = 0;
									if (8 == elementSize2) {
										vx3 = ByteUtil.readInt(vert, 0);
										vy3 = ByteUtil.readInt(vert, 4);
									} else if (4 == elementSize2) {
										vx3 = ByteUtil.readShort(vert, 0);
										vy3 = ByteUtil.readShort(vert, 2);
									}

									vx1 = (vx1 >= Integer.MIN_VALUE && vx1 <= -2147483521) ? (isIndexValid(guides, (int) (vx1 - Integer.MIN_VALUE)) ? guides.get((int) (vx1 - Integer.MIN_VALUE)) : 0) : vx1;
									vy1 = (vy1 >= Integer.MIN_VALUE && vy1 <= -2147483521) ? (isIndexValid(guides, (int) (vy1 - Integer.MIN_VALUE)) ? guides.get((int) (vy1 - Integer.MIN_VALUE)) : 0) : vy1;
									vx2 = (vx2 >= Integer.MIN_VALUE && vx2 <= -2147483521) ? (isIndexValid(guides, (int) (vx2 - Integer.MIN_VALUE)) ? guides.get((int) (vx2 - Integer.MIN_VALUE)) : 0) : vx2;
									vy2 = (vy2 >= Integer.MIN_VALUE && vy2 <= -2147483521) ? (isIndexValid(guides, (int) (vy2 - Integer.MIN_VALUE)) ? guides.get((int) (vy2 - Integer.MIN_VALUE)) : 0) : vy2;
									vx3 = (vx3 >= Integer.MIN_VALUE && vx3 <= -2147483521) ? (isIndexValid(guides, (int) (vx3 - Integer.MIN_VALUE)) ? guides.get((int) (vx3 - Integer.MIN_VALUE)) : 0) : vx3;
									vy3 = (vy3 >= Integer.MIN_VALUE && vy3 <= -2147483521) ? (isIndexValid(guides, (int) (vy3 - Integer.MIN_VALUE)) ? guides.get((int) (vy3 - Integer.MIN_VALUE)) : 0) : vy3;
									builder.cubicBezTo(new ConstantExpression(vx1), new ConstantExpression(vy1),
											new ConstantExpression(vx2), new ConstantExpression(vy2),
											new ConstantExpression(vx3), new ConstantExpression(vy3));
								}
							}
						}
						newSeg = false;
					} else if (Arrays.equals(segCode, PathData.SEGMENT_PREFIX)
							|| Arrays.equals(segCode, PathData.ALT_SEGMENT_PREFIX)
							|| Arrays.equals(segCode, PathData.EXT_SEGMENT_PREFIX)) {
						// The actual segment code follows in the next element.
						byte[] segEleData = PathData.getElement(++i, segInfo);
						// i has already been advanced past the element this prefix introduces.
						// newSeg is cleared first so that a prefixed FLAG_SET below can set it
						// again.
						newSeg = false;
						if (Arrays.equals(segEleData, PathData.LINE_TO)) {
							// A prefixed line is drawn only while an unread vertex remains;
							// otherwise nothing is drawn for it.
							if (segEleCoordIdx + 1 <= vertNum) {
								vert = PathData.getElement(segEleCoordIdx++, verts);
								if (8 == elementSize2) {
									x = ByteUtil.readInt(vert, 0);
									y = ByteUtil.readInt(vert, 4);
								} else if (4 == elementSize2) {
									x = ByteUtil.readShort(vert, 0);
									y = ByteUtil.readShort(vert, 2);
								} else {
									x = 0;
									y = 0;
								}
								xd = yd = 0;
								if (x >= Integer.MIN_VALUE && x <= -2147483521) {
									if (isIndexValid(guides, x - Integer.MIN_VALUE)) {
										xd = guides.get(x - Integer.MIN_VALUE);
									}
								} else {
									xd = x;
								}
								if (y >= Integer.MIN_VALUE && y <= -2147483521) {
									if (isIndexValid(guides, y - Integer.MIN_VALUE)) {
										yd = guides.get(y - Integer.MIN_VALUE);
									}
								} else {
									yd = y;
								}
								builder.lineTo(new ConstantExpression(xd), new ConstantExpression(yd));
							}
						} else if (Arrays.equals(segEleData, PathData.CLOSE)) {
							// A prefixed close, fill or stroke code has the same effect as its
							// unprefixed form below.
							builder.close();
						} else if (Arrays.equals(segEleData, PathData.FLAG_SET)) {
							// start new path
							newSeg = true;
						} else if (Arrays.equals(segEleData, PathData.FILL_NONE)) {
							builder.setFill(ShapePath.FillMode.None);
						} else if (Arrays.equals(segEleData, PathData.STROKE_OFF)) {
							builder.setStroke(false);
						} else if (segEleData[1] == 0) {
							int nCoords = ByteUtil.readUnsignedShort(segEleData, 0) & 0x1fff;
							for (int k = 0; k != nCoords; ++k) {
								vert = PathData.getElement(segEleCoordIdx++, verts);
								if (8 == elementSize2) {
									x = ByteUtil.readInt(vert, 0);
									y = ByteUtil.readInt(vert, 4);
								} else if (4 == elementSize2) {
									x = ByteUtil.readShort(vert, 0);
									y = ByteUtil.readShort(vert, 2);
								} else {
									x = 0;
									y = 0;
								}
								xd = yd = 0;
								if (x >= Integer.MIN_VALUE && x <= -2147483521) {
									if (isIndexValid(guides, x - Integer.MIN_VALUE)) {
										xd = guides.get(x - Integer.MIN_VALUE);
									}
								} else {
									xd = x;
								}
								if (y >= Integer.MIN_VALUE && y <= -2147483521) {
									if (isIndexValid(guides, y - Integer.MIN_VALUE)) {
										yd = guides.get(y - Integer.MIN_VALUE);
									}
								} else {
									yd = y;
								}
								builder.lineTo(new ConstantExpression(xd), new ConstantExpression(yd));
							}
						}
					} else if (Arrays.equals(segCode, PathData.CLOSE)) {
						// newSeg stays false, so later segments go into the same path rather than
						// starting a new one.
						builder.close();
						newSeg = false;
					} else if (Arrays.equals(segCode, PathData.FLAG_SET)) {
						// start new path
						newSeg = true;
					} else if (Arrays.equals(segCode, PathData.FILL_NONE)) {
						// Fill and stroke changes apply to the path being built, and the next
						// startPath resets them to filled and stroked.
						builder.setFill(ShapePath.FillMode.None);
						newSeg = false;
					} else if (Arrays.equals(segCode, PathData.STROKE_OFF)) {
						builder.setStroke(false);
						newSeg = false;
					}

					// All vertices consumed: apply the flag segments that remain.
					if (i < segEleNum && segEleCoordIdx == vertNum) {
						++i;
						int index = i;
						for (; index < segEleNum; ++index) {
							byte[] segShift = PathData.getElement(index, segInfo);
							if (Arrays.equals(segShift, PathData.CLOSE)) {
								builder.close();
								newSeg = false;
							} else if (Arrays.equals(segShift, PathData.STROKE_OFF)) {
								builder.setStroke(false);
								newSeg = false;
							} else if (Arrays.equals(segShift, PathData.FILL_NONE)) {
								builder.setFill(ShapePath.FillMode.None);
								newSeg = false;
							} else if (Arrays.equals(segShift, PathData.FLAG_SET)) {
								newSeg = true;
							}
						}
					}
				}
			}

			// The geometry is built even when no segments were read, so a shape with properties
			// always yields a geometry that carries at least the rectangle size.
			geo = builder.build();
		}

		if (geo != null) {
			return new CustomGeometryProperty(geo);
		} else {
			return null;
		}
	}

	/**
	 * Returns true only for a non-null, non-empty list with 0 <= i < size. Callers rely on it so
	 * that a missing or forward guide reference yields 0 instead of an exception.
	 */
	private static boolean isIndexValid(List<Double> list, int i) {
		return list != null && !list.isEmpty() && i >= 0 && i <= list.size() - 1;
	}

	/**
	 * 计算预设形状的几何属性及其调整值。
	 */
	private static PresetGeometryProperty getPresetStyle(String name, ShapeProperties properties, WidthValue context, WidthValue colorRef) {
		// 归一化形状名称
		name = ShapeNameCodes.normalize(name);
		// Eight slots are always built, one for each of properties 327 to 334, with null for each
		// absent one so that the list position still names the adjust value. With only 329 present
		// the list is [null, null, v, null, null, null, null, null].
		Property adj1 = null, adj2 = null, adj3 = null, adj4 = null, adj5 = null, adj6 = null, adj7 = null, adj8 = null;
		if (properties == null) {
			adj1 = adj2 = adj3 = adj4 = adj5 = adj6 = adj7 = adj8 = null;
		} else {
			adj1 = properties.getProperty(327);
			adj2 = properties.getProperty(328);
			adj3 = properties.getProperty(329);
			adj4 = properties.getProperty(330);
			adj5 = properties.getProperty(331);
			adj6 = properties.getProperty(332);
			adj7 = properties.getProperty(333);
			adj8 = properties.getProperty(334);
		}
		List<Double> adjValues = new ArrayList<Double>();
		adjValues.add(adj1 == null ? null : Double.valueOf(adj1.getValue()));
		adjValues.add(adj2 == null ? null : Double.valueOf(adj2.getValue()));
		adjValues.add(adj3 == null ? null : Double.valueOf(adj3.getValue()));
		adjValues.add(adj4 == null ? null : Double.valueOf(adj4.getValue()));
		adjValues.add(adj5 == null ? null : Double.valueOf(adj5.getValue()));
		adjValues.add(adj6 == null ? null : Double.valueOf(adj6.getValue()));
		adjValues.add(adj7 == null ? null : Double.valueOf(adj7.getValue()));
		adjValues.add(adj8 == null ? null : Double.valueOf(adj8.getValue()));

		// 计算参数值。
		Map<String, Double> values = PresetShapes.computeAdjustments(name, adjValues, context, colorRef);
		// A null or empty map yields a geometry built from the name alone.
		if (values != null && !values.isEmpty()) {
			return new PresetGeometryProperty(name, values);
		}

		return new PresetGeometryProperty(name);
	}

	/**
	 * Evaluates the guide formulas of guidesShapeProperties in table order, taking adjust values
	 * from shapeProperties; the two differ when the path comes from another shape. Each result is
	 * appended before the next formula runs, so a formula can refer to any earlier guide by index,
	 * while a reference to itself or a later guide resolves to 0. Returns an empty list, never
	 * null, when there is no guide data.
	 */
	private List<Double> evaluateGuides(ShapeProperties guidesShapeProperties, ShapeProperties shapeProperties, double geoLeft,
									 double geoTop, double geoWidth, double geoHeight,
									 WidthValue context, WidthValue colorRef, WidthValue textContext) {
		List<Double> guides = new ArrayList<Double>();
		if (guidesShapeProperties != null) {
			byte[] guideData = guidesShapeProperties.getGuideData();
			if (guideData != null && guideData.length > 0) {
				// Filled only when shapeProperties is non-null. It keeps the eight adjust slots in
				// order, nulls included, so resolveGuideValue can index them.
				List<IntProperty> shapeProperties2 = new ArrayList<IntProperty>();
				if (shapeProperties != null) {
					IntProperty adj1 = (IntProperty) shapeProperties.getProperty(327);
					IntProperty adj2 = (IntProperty) shapeProperties.getProperty(328);
					IntProperty adj3 = (IntProperty) shapeProperties.getProperty(329);
					IntProperty adj4 = (IntProperty) shapeProperties.getProperty(330);
					IntProperty adj5 = (IntProperty) shapeProperties.getProperty(331);
					IntProperty adj6 = (IntProperty) shapeProperties.getProperty(332);
					IntProperty adj7 = (IntProperty) shapeProperties.getProperty(333);
					IntProperty adj8 = (IntProperty) shapeProperties.getProperty(334);
					shapeProperties2.add(adj1);
					shapeProperties2.add(adj2);
					shapeProperties2.add(adj3);
					shapeProperties2.add(adj4);
					shapeProperties2.add(adj5);
					shapeProperties2.add(adj6);
					shapeProperties2.add(adj7);
					shapeProperties2.add(adj8);
				}

				// Only 8-byte formula elements are evaluated. With any other element size no
				// guides are produced, and every guide reference in the path then resolves to 0.
				int n = ByteUtil.readShort(guideData, 0); // number of formulae
				int elementSize = PathData.getElementSize(guideData);
				for (int i = 0; i != n; ++i) {
					double val = 0;
					byte[] element = PathData.getElement(i, guideData);
					if (8 == elementSize) {
						// Each formula is four unsigned shorts: an opcode and three operands. Bits
						// 13, 14 and 15 of the opcode mark operands one, two and three for
						// resolution, and a cleared bit keeps the operand as a literal. With
						// opcode 0x2000 | k, op1 is resolved, op2 and op3 stay literal, and k, the
						// low 13 bits left after masking 0xe000, selects the operator.
						int opcode = ByteUtil.readUnsignedShort(element, 0);
						int op1 = ByteUtil.readUnsignedShort(element, 2);
						int op2 = ByteUtil.readUnsignedShort(element, 4);
						int op3 = ByteUtil.readUnsignedShort(element, 6);
						double val1 = resolveGuideValue((short) ((opcode & 0x2000) >> 13), op1, shapeProperties2, guides, shapeProperties, geoLeft, geoTop, geoWidth, geoHeight, context, colorRef, textContext);
						double val2 = resolveGuideValue((short) ((opcode & 0x4000) >> 14), op2, shapeProperties2, guides, shapeProperties, geoLeft, geoTop, geoWidth, geoHeight, context, colorRef, textContext);
						double val3 = resolveGuideValue((short) ((opcode & 0x8000) >> 15), op3, shapeProperties2, guides, shapeProperties, geoLeft, geoTop, geoWidth, geoHeight, context, colorRef, textContext);
						val = GuideFormulaEvaluator.applyOperator((short) (opcode & ~0xe000), val1, val2, val3);
						guides.add(val);
					}
				}
			}
		}

		return guides;
	}

	/**
	 * Maps one formula operand to a number. A type of 0 returns the operand unchanged. Otherwise
	 * the operand is a reference: 1024 to 1151 name guides 0 to 127, and other recognised numbers
	 * read the rectangle, the adjust values, the shape properties or the three WidthValue inputs.
	 * Any reference that cannot be resolved, and any number not recognised, falls back to the
	 * operand itself, so a missing adjust value 327 yields 327.
	 */
	private static double resolveGuideValue(int type, int op,
								List<IntProperty> shapeProperties,
								List<Double> guides,
								ShapeProperties properties,
								double geoLeft,
								double geoTop, double geoWidth,
								double geoHeight,
								WidthValue context, WidthValue colorRef, WidthValue textContext) {
		double val;
		if (type == 0) {
			val = op;
		} else if (1024 <= op && op <= 1151) {
			// For example, op 1026 reads guide 2, which gives 0 if fewer than three guides exist
			// yet.
			val = isIndexValid(guides, op - 1024) ? guides.get(op - 1024) : 0;
		} else if (320 == op) {
			// 320 and 321 give the rectangle's centre, so left 0 and width 21600 give 10800. 322
			// and 323 give the width and height, not an edge position.
			val = geoLeft + (geoWidth / 2);
		} else if (321 == op) {
			val = geoTop + (geoHeight / 2);
		} else if (322 == op) { // 322 geoRight
			val = geoWidth;
		} else if (323 == op) {
			val = geoHeight;
		} else if (327 == op) {// 327 adjust value
			// Indexes the list built in evaluateGuides, using slot n - 327 for operand n.
			IntProperty val1 = shapeProperties.get(0);
			if (val1 != null)
				val = val1.getValue();
			else
				val = op;
		} else if (328 == op) {// 328 adjust2 value
			IntProperty val2 = shapeProperties.get(1);
			if (val2 != null)
				val = val2.getValue();
			else
				val = op;
		} else if (329 == op) {// 329 adjust3 value
			IntProperty val3 = shapeProperties.get(2);
			if (val3 != null)
				val = val3.getValue();
			else
				val = op;
		} else if (330 == op) {// 330 adjust4 value
			IntProperty val4 = shapeProperties.get(3);
			if (val4 != null)
				val = val4.getValue();
			else
				val = op;
		} else if (331 == op) {// 331 adjust5 value
			IntProperty val5 = shapeProperties.get(4);
			if (val5 != null)
				val = val5.getValue();
			else
				val = op;
		} else if (332 == op) {// 332 adjust6 value
			IntProperty val6 = shapeProperties.get(5);
			if (val6 != null)
				val = val6.getValue();
			else
				val = op;
		} else if (333 == op) {// 333 adjust7 value
			IntProperty val7 = shapeProperties.get(6);
			if (val7 != null)
				val = val7.getValue();
			else
				val = op;
		} else if (334 == op) {// 334 adjust8 value
			IntProperty val8 = shapeProperties.get(7);
			if (val8 != null)
				val = val8.getValue();
			else
				val = op;
		} else if (339 == op) {
			// 339 and 340 are read straight from the shape properties rather than from the adjust
			// list.
			IntProperty val9 = (IntProperty) properties.getProperty(339);
			if (val9 != null)
				val = val9.getValue();
			else
				val = op;
		} else if (340 == op) {
			IntProperty val10 = (IntProperty) properties.getProperty(340);
			if (val10 != null)
				val = val10.getValue();
			else
				val = op;
		} else if (508 == op) {
			// Operand 508 reads property 511 and keeps only bit 3, so the result is 0 or 8 when
			// the property exists.
			IntProperty val10 = (IntProperty) properties.getProperty(511);
			if (val10 != null)
				val = val10.getValue() & 8;
			else
				val = op;
		} else if (1271 == op) {
			// 1271 to 1273 measure textContext, context and colorRef through UnitConverter; a null
			// input leaves the operand number itself.
			if (textContext != null)
				val = UnitConverter.measureValue(textContext);
			else
				val = op;
		} else if (1272 == op) {
			if (context != null)
				val = UnitConverter.measureValue(context);
			else
				val = op;
		} else if (1273 == op) {
			if (colorRef != null)
				val = UnitConverter.measureValue(colorRef);
			else
				val = op;
		} else if (1276 == op) {
			// 1276 and 1277 convert context and colorRef with argument 3, and 1278 and 1279 return
			// half of those same results.
			if (context != null)
				val = context.convert(3);
			else
				val = op;
		} else if (1277 == op) {
			if (colorRef != null)
				val = colorRef.convert(3);
			else
				val = op;
		} else if (1278 == op) {
			if (context != null)
				val = context.convert(3) / 2.0;
			else
				val = op;
		} else if (1279 == op) {
			if (colorRef != null)
				val = colorRef.convert(3) / 2.0;
			else
				val = op;
		} else {
			val = op;
		}
		return val;
	}
}
