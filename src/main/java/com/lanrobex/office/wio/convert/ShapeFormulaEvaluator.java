/*
 * Turns a ShapeFormula into a GeometryProperty for the StyleProvider contract, rebuilding it on
 * every getStyle call. Arcs, curves and lines are drawn here as freeform paths with
 * FreeformGeometry.Builder, and curve and line points are shifted so their smallest coordinates
 * sit at the origin. Polylines and custom paths are handed to VmlPathParser, and all five of these
 * kinds come back as CustomGeometryProperty. Presets, ovals, rects, round rects, groups and images
 * come back as PresetGeometryProperty, named directly or through ShapeNameCodes, with adjustment
 * values for adjusted presets and round rects. Properties are read from the map by key and cast,
 * so each key must hold the type its branch expects.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.drawing.vml.shapes.ShapeNameCodes;
import com.lanrobex.office.wio.shapes.PresetShapes;
import com.lanrobex.office.wio.convert.ShapeFormula.ShapeFormulaType;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.geometry.StyleProvider;
import com.lanrobex.office.word.geometry.ShapePath;
import com.lanrobex.office.word.geometry2.ConstantExpression;
import com.lanrobex.office.word.geometry2.FreeformGeometry;
import com.lanrobex.office.word.geometry.property.CustomGeometryProperty;
import com.lanrobex.office.word.geometry.property.GeometryProperty;
import com.lanrobex.office.word.geometry.property.PresetGeometryProperty;
import com.lanrobex.office.word.helpers.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShapeFormulaEvaluator implements StyleProvider {
	public ShapeFormulaEvaluator(ShapeFormula spec) {
		this.spec = spec;
	}

	@Override
	public final GeometryProperty getStyle() {
		// A missing spec or shape kind gives null, as does any required property that is absent in
		// the branches below.
		if (spec == null || spec.shapeType == null) {
			return null;
		} else {
			switch (spec.shapeType) {
			case CT_Arc:
			case CT_Curve:
			case CT_Line:
			case CT_PolyLine:
			case CT_Shape_Custom: {
				if (spec == null) {
					return null;
				}

				ShapeFormulaType ft = spec.shapeType;
				Map<String, Object> properties = spec.properties;

				// An arc needs startAngle, endAngle, width and height, each stored as a Double;
				// any other value type fails the cast with ClassCastException.
				if (ShapeFormulaType.CT_Arc == ft) {
					if (properties == null || properties.isEmpty() || properties.get("startAngle") == null || properties.get("endAngle") == null || properties.get("width") == null || properties.get("height") == null) {
						return null;
					}

					Double startAngle = (Double) properties.get("startAngle");
					Double endAngle = (Double) properties.get("endAngle");
					Double width = (Double) properties.get("width");
					Double height = (Double) properties.get("height");

					VmlPathParser pp = new VmlPathParser();

					FreeformGeometry.Builder b = new FreeformGeometry.Builder();
					b.setSize(width, height);
					b.startPath();
					b.setFill(ShapePath.FillMode.Norm);
					b.setStroke(true);
					b.setPathWidth(width);
					b.setPathHeight(height);

					FreeformGeometry geom;

					// With both angles zero, the builder is built with only its size and stroke
					// settings and no drawing command added.
					if (startAngle == 0.0 && endAngle == 0.0) {
						geom = b.build();
					} else {
						// The sweep is end minus start, the start is moved back by 90, and both
						// are scaled by 60000. For start 0 and end 90, stAng1 is -90 and arcTo
						// receives -5400000 and 5400000.
						double sw11 = endAngle - startAngle;
						double stAng1 = (startAngle - 90);
						b.arcTo(new ConstantExpression(0), new ConstantExpression(-0), new ConstantExpression(width), new ConstantExpression(height), new ConstantExpression(stAng1 * 60000d), new ConstantExpression(sw11 * 60000d));
						geom = b.build();
					}

					return new CustomGeometryProperty(geom);
				} else if (ShapeFormulaType.CT_Curve == ft) {
					// A curve needs from, to, control1 and control2 as "x,y" strings, plus width
					// and height as Doubles.
					if (properties == null || properties.isEmpty() || properties.get("from") == null || properties.get("to") == null || properties.get("control1") == null || properties.get("control2") == null || properties.get("width") == null || properties.get("height") == null) {
						return null;
					}

					String from = (String) properties.get("from");
					String to = (String) properties.get("to");
					String control1 = (String) properties.get("control1");
					String control2 = (String) properties.get("control2");

					Double width = (Double) properties.get("width");
					Double height = (Double) properties.get("height");

					VmlPathParser pp = new VmlPathParser();
					FreeformGeometry.Builder b = new FreeformGeometry.Builder();
					b.setSize(width, height);
					b.startPath();
					b.setFill(ShapePath.FillMode.Norm);
					b.setStroke(true);
					b.setPathWidth(width);
					b.setPathHeight(height);

					FreeformGeometry geom;

					// If any point string is empty, the geometry keeps its size settings but gets
					// no drawing commands.
					if (from == null || from.equals("") || to == null || to.equals("") || control1 == null || control1.equals("") || control2 == null || control2.equals("")) {
						geom = b.build();
					} else {
						// All valid points are collected first so their smallest x and y can later
						// be subtracted, moving the top-left corner to the origin. If the four
						// points parse to x values 10, 30, 0, 15 and y values 20, 5, 40, 15, then
						// minX is 0 and minY is 5, so from moves to (10, 15).
						List<Long> listX = new ArrayList<Long>();
						List<Long> listY = new ArrayList<Long>();

						String[] fromStr = from.split(",");
						String[] toStr = to.split(",");
						String[] control1Str = control1.split(",");
						String[] control2Str = control2.split(",");

						// A value that does not split into exactly two parts is left out of the
						// minimum and of the path.
						if (fromStr == null || fromStr.length <= 0 || fromStr.length != 2) {
							// not a coordinate pair: skipped
						} else {
							listX.add(ShapeUtils.parseEmuLength(fromStr[0]));
							listY.add(ShapeUtils.parseEmuLength(fromStr[1]));
						}

						if (toStr == null || toStr.length <= 0 || toStr.length != 2) {
							// not a coordinate pair: skipped
						} else {
							listX.add(ShapeUtils.parseEmuLength(toStr[0]));
							listY.add(ShapeUtils.parseEmuLength(toStr[1]));
						}

						if (control1Str == null || control1Str.length <= 0 || control1Str.length != 2) {
							// not a coordinate pair: skipped
						} else {
							listX.add(ShapeUtils.parseEmuLength(control1Str[0]));
							listY.add(ShapeUtils.parseEmuLength(control1Str[1]));
						}

						if (control2Str == null || control2Str.length <= 0 || control2Str.length != 2) {
							// not a coordinate pair: skipped
						} else {
							listX.add(ShapeUtils.parseEmuLength(control2Str[0]));
							listY.add(ShapeUtils.parseEmuLength(control2Str[1]));
						}

						double minX = ListUtils.min(listX);
						double minY = ListUtils.min(listY);

						if (fromStr == null || fromStr.length <= 0 || fromStr.length != 2) {
							// not a coordinate pair: skipped
						} else {
							String x = fromStr[0];
							String y = fromStr[1];
							double from2X = ShapeUtils.parseEmuLength(x);
							double from2Y = ShapeUtils.parseEmuLength(y);
							// The path starts at from, shifted by the minimum.
							b.moveTo(new ConstantExpression(from2X - minX), new ConstantExpression(from2Y - minY));
						}

						// The cubic segment is drawn only when control1, control2 and to are all
						// pairs; if one of them is malformed, the curve holds at most the initial
						// move.
						if (control1Str == null || control1Str.length <= 0 || control1Str.length != 2 || control2Str == null || control2Str.length <= 0 || control2Str.length != 2 || toStr == null || toStr.length <= 0 || toStr.length != 2) {
							// not a coordinate pair: skipped
						} else {
							double control12X = ShapeUtils.parseEmuLength(control1Str[0]);
							double control12Y = ShapeUtils.parseEmuLength(control1Str[1]);
							double control22X = ShapeUtils.parseEmuLength(control2Str[0]);
							double control22Y = ShapeUtils.parseEmuLength(control2Str[1]);
							double to2X = ShapeUtils.parseEmuLength(toStr[0]);
							double to2Y = ShapeUtils.parseEmuLength(toStr[1]);
							b.cubicBezTo(new ConstantExpression(control12X - minX), new ConstantExpression(control12Y - minY), new ConstantExpression(control22X - minX), new ConstantExpression(control22Y - minY),
									new ConstantExpression(to2X - minX), new ConstantExpression(to2Y - minY));
						}

						geom = b.build();
					}

					return new CustomGeometryProperty(geom);
				} else if (ShapeFormulaType.CT_Line == ft) {
					// A line needs only from and to; its path width and height are derived from
					// the two points rather than read from the map.
					if (properties == null || properties.isEmpty() || properties.get("from") == null || properties.get("to") == null) {
						return null;
					}

					String from = (String) properties.get("from");
					String to = (String) properties.get("to");

					String[] fromStr = from.split(",");
					String[] toStr = to.split(",");

					// Points that are not x,y pairs give null rather than an empty geometry.
					if (fromStr.length != 2 || toStr.length != 2) {
						return null;
					}

					// The path size is the absolute difference between the endpoints. As in the
					// curve case, the points are shifted so the smaller x and y become the origin.
					double width = Math.abs(ShapeUtils.parseEmuLength(fromStr[0]) - ShapeUtils.parseEmuLength(toStr[0]));
					double height = Math.abs(ShapeUtils.parseEmuLength(fromStr[1]) - ShapeUtils.parseEmuLength(toStr[1]));
					// For points that parse to (0,100) and (50,20): width 50, height 80, minX 0
					// and minY 20, so the path moves to (0,80) and draws a line to (50,0).
					double minX = Math.min(ShapeUtils.parseEmuLength(fromStr[0]), ShapeUtils.parseEmuLength(toStr[0]));
					double minY = Math.min(ShapeUtils.parseEmuLength(fromStr[1]), ShapeUtils.parseEmuLength(toStr[1]));

					VmlPathParser pp = new VmlPathParser();

					FreeformGeometry.Builder b = new FreeformGeometry.Builder();
					b.startPath();
					b.setFill(ShapePath.FillMode.Norm);
					b.setStroke(true);
					b.setPathWidth(width);
					b.setPathHeight(height);

					FreeformGeometry geom;

					if (from == null || from.equals("") || to == null || to.equals("")) {
						geom = b.build();
					} else {
						String[] fromStrArr = from.split(",");
						if (fromStrArr == null || fromStrArr.length <= 0 || fromStrArr.length != 2) {
							// not a coordinate pair: skipped
						} else {
							String x = fromStrArr[0];
							String y = fromStrArr[1];
							double from2X = ShapeUtils.parseEmuLength(x);
							double from2Y = ShapeUtils.parseEmuLength(y);
							b.moveTo(new ConstantExpression(from2X - minX), new ConstantExpression(from2Y - minY));
						}

						String[] toStrArr = to.split(",");
						if (toStrArr == null || toStrArr.length <= 0 || toStrArr.length != 2) {
							// not a coordinate pair: skipped
						} else {
							String x = toStrArr[0];
							String y = toStrArr[1];
							double to2X = ShapeUtils.parseEmuLength(x);
							double to2Y = ShapeUtils.parseEmuLength(y);
							b.lineTo(new ConstantExpression(to2X - minX), new ConstantExpression(to2Y - minY));
						}

						geom = b.build();
					}

					return new CustomGeometryProperty(geom);
				} else if (ShapeFormulaType.CT_PolyLine == ft) {
					// A polyline needs the points string and Double width and height; parsing and
					// building are left to VmlPathParser.createPolyline.
					if (properties == null || properties.isEmpty() || properties.get("points") == null || properties.get("width") == null || properties.get("height") == null) {
						return null;
					}

					String points = (String) properties.get("points");
					Double width = (Double) properties.get("width");
					Double height = (Double) properties.get("height");

					VmlPathParser pp = new VmlPathParser();
					FreeformGeometry geom = pp.createPolyline(points, width, height);
					return new CustomGeometryProperty(geom);
				} else if (ShapeFormulaType.CT_Shape_Custom == ft) {
					// A custom shape passes its raw path string with Double width and height to
					// VmlPathParser.createPath.
					if (properties == null || properties.isEmpty() || properties.get("path") == null || properties.get("width") == null || properties.get("height") == null) {
						return null;
					}

					String path = (String) properties.get("path");
					Double width = (Double) properties.get("width");
					Double height = (Double) properties.get("height");

					VmlPathParser pathParser = new VmlPathParser();
					FreeformGeometry geom = pathParser.createPath(path, width, height);
					return new CustomGeometryProperty(geom);
				}
				return null;
			}
			case CT_Group:
			case CT_Image:
			case CT_Oval:
			case CT_Rect:
			case CT_RoundRect:
			case CT_Shape_Preset:
				if (spec == null) {
					return null;
				}

				ShapeFormulaType formulaType = spec.shapeType;
				// A preset must carry a name; the map's other entries decide whether adjustments
				// are computed.
				if (ShapeFormulaType.CT_Shape_Preset == formulaType) {
					Map<String, Object> properties = spec.properties;
					if (properties == null || properties.isEmpty() || properties.get("name") == null) {
						return null;
					}

					String name = (String) properties.get("name");

					// this shape preset has no adjustments
					if (1 == properties.size()) {
						return new PresetGeometryProperty(name);
					} else if (4 == properties.size() && properties.get("adj") != null && properties.get("width") != null && properties.get("height") != null) {
						String adj = (String) properties.get("adj");
						WidthValue width = (WidthValue) properties.get("width");
						WidthValue height = (WidthValue) properties.get("height");

						// Positions are kept even when an entry is empty: "10,,30" gives adj1 10
						// and adj3 30 with no adj2. A non-numeric entry throws
						// NumberFormatException.
						String[] adjs = adj.split(",");
						Map<String, Double> adjMap = new HashMap<String, Double>();

						if (adjs.length > 0) {
							for (int i = 0; i < adjs.length; i++) {
								if (!adjs[i].equals("")) {
									adjMap.put("adj" + (i + 1), (double) Double.valueOf(adjs[i]));
								}
							}
						}

						final Double adj1 = adjMap.get("adj1") == null ? null : (double) adjMap.get("adj1");
						final Double adj2 = adjMap.get("adj2") == null ? null : (double) adjMap.get("adj2");
						final Double adj3 = adjMap.get("adj3") == null ? null : (double) adjMap.get("adj3");
						final Double adj4 = adjMap.get("adj4") == null ? null : (double) adjMap.get("adj4");
						final Double adj5 = adjMap.get("adj5") == null ? null : (double) adjMap.get("adj5");
						final Double adj6 = adjMap.get("adj6") == null ? null : (double) adjMap.get("adj6");
						final Double adj7 = adjMap.get("adj7") == null ? null : (double) adjMap.get("adj7");
						final Double adj8 = adjMap.get("adj8") == null ? null : (double) adjMap.get("adj8");

						// The list always has eight slots, holding null for absent values, so slot
						// i matches adj(i+1); values past the eighth never reach
						// computeAdjustments.
						List<Double> adjValues = new ArrayList<Double>();
						adjValues.add(adj1);
						adjValues.add(adj2);
						adjValues.add(adj3);
						adjValues.add(adj4);
						adjValues.add(adj5);
						adjValues.add(adj6);
						adjValues.add(adj7);
						adjValues.add(adj8);

						// When computeAdjustments gives null or an empty map, only the bare preset
						// name is used.
						Map<String, Double> adjustments = PresetShapes.computeAdjustments(name, adjValues, width, height);
						if (adjustments == null || adjustments.size() == 0) {
							return new PresetGeometryProperty(name);
						} else {
							return new PresetGeometryProperty(name, adjustments);
						}
					}
				} else if (ShapeFormulaType.CT_Group == formulaType || ShapeFormulaType.CT_Image == formulaType) {
					// Groups and images always get a plain rectangle geometry.
					return PresetGeometryProperty.rectangle();
				} else if (ShapeFormulaType.CT_Oval == formulaType) {
					// Oval, rect and round rect take their preset names from ShapeNameCodes by a
					// fixed short code.
					final short shapeType = (short) 3;
					String name = ShapeNameCodes.nameFor(shapeType);
					return new PresetGeometryProperty(name);
				} else if (ShapeFormulaType.CT_Rect == formulaType) {
					final short shapeType = (short) 1;
					String name = ShapeNameCodes.nameFor(shapeType);
					return new PresetGeometryProperty(name);
				} else if (ShapeFormulaType.CT_RoundRect == formulaType) {
					final short shapeType = (short) 2;
					String name = ShapeNameCodes.nameFor(shapeType);

					Map<String, Object> properties = spec.properties;
					if (properties == null || properties.isEmpty()) {
						return new PresetGeometryProperty(name);
					} else {
						if (properties.get("arcsize") != null) {
							String arcsize = (String) properties.get("arcsize");

							// The arc size string has one of four forms. A trailing f means the
							// number is used as is ("8000f" gives 8000). A trailing % is a percent
							// of 65536 ("25%" gives 16384). A decimal is a fraction of 65536
							// ("0.25" gives 16384). A plain integer is used as is. Malformed text
							// throws NumberFormatException.
							double srcVal = 0;
							if (arcsize.endsWith("f")) {
								srcVal = Double.parseDouble(arcsize.replace("f", ""));
							} else if (arcsize.endsWith("%")) {
								srcVal = Double.parseDouble(arcsize.replace("%", "")) * 65536. / 100.;
							} else {
								if (arcsize.contains(".")) {
									srcVal = Double.parseDouble(arcsize) * 65536.;
								} else {
									srcVal = Double.parseDouble(arcsize);
								}
							}

							// linear mapping of the arc size onto the preset's adjustment value
							Double adj = srcVal * 1.525950709972254 - 0.9596050269319676;

							// For srcVal 16384, the mapping gives about 25000.2, stored under the
							// single key adj.
							Map<String, Double> adjustments = new HashMap<String, Double>();
							adjustments.put("adj", adj);

							return new PresetGeometryProperty(name, adjustments);
						}
						// A non-empty map without arcsize returns the preset with no adjustments.
						return new PresetGeometryProperty(name);
					}
				}
			}
		}
		// Reached only when a preset's property map matches neither the one-entry form nor the
		// four-entry form.
		return null;
	}

	/**
	 * Set once by the constructor and possibly null, which getStyle answers with null.
	 */
	ShapeFormula spec;
}
