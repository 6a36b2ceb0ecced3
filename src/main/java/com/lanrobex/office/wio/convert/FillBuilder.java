/*
 * Turns the VML fill description of a shape into a document-model Fill. getFill first turns any
 * image data into an image fill. It then returns a no-fill or a solid fill, builds a linear
 * gradient inline, or dispatches to the radial, frame, tile and pattern helpers, and hands the
 * result to PresetShapes.combine together with the image part. Both gradient paths derive two stop
 * colours from the shape colour, the second colour, optional theme shade and tint values reached
 * through the style loader, and opacity strings, then pick a stop layout from angle, focus and
 * focus position. All state comes from the constructor's arguments, which getFill only reads, so
 * it can be called repeatedly.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.drawing.line.VmlFillProperties;
import com.lanrobex.office.drawing.line.VmlImageData;
import com.lanrobex.office.drawing2.ParagraphNode;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.color.ColorValue;
import com.lanrobex.office.wio.docmodel.color.transform.AlphaTransform;
import com.lanrobex.office.wio.docmodel.color.transform.InvertedPercentTransform;
import com.lanrobex.office.wio.docmodel.color.transform.PercentScaleTransform;
import com.lanrobex.office.wio.docmodel.geometry.Degree;
import com.lanrobex.office.wio.docmodel.geometry.EnumProperty;
import com.lanrobex.office.wio.docmodel.geometry.Fill;
import com.lanrobex.office.wio.docmodel.geometry.FillProvider;
import com.lanrobex.office.wio.docmodel.geometry.Percentage;
import com.lanrobex.office.wio.docmodel.geometry.PercentageBound;
import com.lanrobex.office.wio.docmodel.geometry.TileProperty;
import com.lanrobex.office.wio.docmodel.geometry.enums.AnchorPosition;
import com.lanrobex.office.wio.docmodel.geometry.enums.FillColorMode;
import com.lanrobex.office.wio.docmodel.geometry.enums.FlipAxis;
import com.lanrobex.office.wio.docmodel.geometry.enums.ShapeType;
import com.lanrobex.office.wio.docmodel.geometry.enums.TileMode;
import com.lanrobex.office.wio.shapes.PresetShapes;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements FillProvider by holding the raw VML inputs and computing a fresh Fill on each getFill
 * call; nothing is cached between calls.
 */
public  final class FillBuilder
		implements FillProvider {

	/**
	 * Image data of the shape; when it carries an office id, getFill turns it into an image fill
	 * that is passed to PresetShapes.combine alongside the main fill.
	 */
	VmlImageData blipFill;
	/**
	 * Style id compared against 19 and 75: when no fill type is given, either value makes getFill
	 * return a no-fill.
	 */
	short styleId;
	/**
	 * Fill on/off text; any value whose first character is 'f' or 'F' yields a no-fill, and null
	 * means it was not given.
	 */
	String fillType;
	/**
	 * Fill sub-element attributes (type, colours, opacities, angle, focus, method, stops); null, a
	 * null type or the type "solid" all lead to a plain solid fill.
	 */
	VmlFillProperties fillAttrs;
	/**
	 * Primary colour text, parsed by ShapeUtils.parseColor into a packed int; null falls back to
	 * opaque white.
	 */
	String colorValue;
	/**
	 * Shape type handed to the radial helper, which uses it as the shade type only when the focus
	 * position is ".5,.5".
	 */
	ShapeType shapeGeometry;
	/**
	 * Style loader whose drawing.picture.gamma.body.items list supplies theme shade and tint
	 * values for gradient stops when the second colour equals the first.
	 */
	DrawingPackageLoader styleRef;
	/**
	 * Resolves image names to ids through getIdByName for the image-data, frame, tile and pattern
	 * fills.
	 */
	DocumentContext resources;

	/**
	 * Stores the arguments as given; nothing is checked here, so every null test happens later in
	 * getFill and its helpers.
	 */
	public FillBuilder(DocumentContext resources, VmlImageData blipFill,
			short styleId, String fillType, VmlFillProperties fillAttrs, String colorValue,
			ShapeType shapeGeometry, DrawingPackageLoader styleRef) {
		super();


		this.resources = resources;
		this.blipFill = blipFill;
		this.styleId = styleId;
		this.fillType = fillType;
		this.fillAttrs = fillAttrs;
		this.colorValue = colorValue;
		this.shapeGeometry = shapeGeometry;
		this.styleRef = styleRef;
	}

	/**
	 * Builds the fill in a fixed order: image insets first, then the no-fill test, then the solid
	 * or typed fill, then the rotate flag. The image part is computed even when the shape ends up
	 * with no fill, because combine is called on every path.
	 */
	@Override
	public final Fill getFill() {
		// Null unless the image data has an office id; see buildBlipInsets.
		Fill.BlipFill blipInsets = buildBlipInsets(blipFill, resources);
		// Local copies of the fields; the rest of the method reads only these.
		DocumentContext resources2 = resources;
		short styleId2 = styleId;
		String fillType2 = fillType;
		VmlFillProperties fillAttrs2 = fillAttrs;
		String colorValue2 = colorValue;
		final Fill fill;
		ShapeType shapeGeometry2 = shapeGeometry;
		// Rectangle is the shade type the radial helper uses whenever the focus position is not
		// ".5,.5".
		ShapeType defaultShape = ShapeType.Rectangle;
		DrawingPackageLoader styleRef2 = styleRef;
		// No-fill test: fillType "false" or "f" in any case matches on its first letter, as does
		// any other text starting with f. Style ids 19 and 75 also give no fill, but only when
		// fillType is absent, so fillType "true" with style 19 still gets a fill.
		if ((fillType2 != null && fillType2.toLowerCase().substring(0, 1)
				.equals("f")) || (19 == styleId2 && fillType2 == null)
				|| (75 == styleId2 && fillType2 == null)) {
			fill = Fill.NoFill.getInstance();
		} else {
			// Opaque white as a packed ARGB int; it stays the base colour whenever no colour text
			// is given.
			int color = 0xFFFFFFFF;

			// The inner null tests reduce this to: attributes present, type present and type not
			// "solid". Anything else falls through to the plain solid fill at the end.
			if (fillAttrs2 != null
					&& (fillAttrs2 == null || fillAttrs2.type != null)
					&& (fillAttrs2 == null || !fillAttrs2.type.equals("solid"))) {
				if (fillAttrs2 != null && fillAttrs2.type != null
						&& fillAttrs2.type.equals("gradient")) {

					// Linear gradient: settings first, then the two stop colours, then the
					// explicit stops and opacities, then the stop layout chosen from angle and
					// focus, then build.
					Fill.LinearGradientFill.LinearGradientBuilder linear = new Fill.LinearGradientFill.LinearGradientBuilder();

					int newAngle = ShapeUtils.toAngle(fillAttrs2.angle);

					if (fillAttrs2.focus != null) {
						linear.setFocus(IntProperty.valueOf(ShapeUtils
								.parseFocus(fillAttrs2.focus)));
					}

					// The converted angle is stored multiplied by 60000, so an angle of 45 becomes
					// 2700000.
					linear.degree = Degree.of(newAngle * 60000);
					linear.setTileMode(EnumProperty.of(TileMode.Clamp));

					// Only an extension of type "gradientUnscaled" clears the scaled flag; a
					// missing extension keeps it TRUE. The extension's type is read without a null
					// test, so an extension is expected to carry one.
					if (fillAttrs2 != null && fillAttrs2.extension != null
							&& fillAttrs2.extension.type.equals("gradientUnscaled")) {
						linear.scaled = BooleanValue.FALSE;
					} else {
						linear.scaled = BooleanValue.TRUE;
					}

					// First stop colour. With a colour text it is parsed into color; the theme
					// list is consulted only when the full style chain exists and color2 equals
					// the colour text. Otherwise it is the parsed colour, with opacity added as an
					// AlphaTransform when given.
					ColorValue preViewcolor1 = null;
					if (colorValue2 != null) {
						// color keeps the parsed value for the theme transforms below and for the
						// "fill", "fill darken" and "fill lighten" forms of color2.
						color = ShapeUtils.parseColor(colorValue2);

						if (styleRef2 != null && styleRef2.drawing != null
								&& styleRef2.drawing.picture != null
								&& styleRef2.drawing.picture.gamma != null
								&& styleRef2.drawing.picture.gamma.body != null) {

							if (fillAttrs2.color2 != null && colorValue2.equals(fillAttrs2.color2)) {

								// Item 0 of the theme list feeds the first stop; item 1 feeds the
								// second.
								List<ParagraphNode> myS = styleRef2.drawing.picture.gamma.body.items;

								if (myS != null) {
									if (myS.size() > 0) {
										// theme stops may carry their own color transforms
										if (fillAttrs2.colors == null && myS.get(0).indent != null
												&& (myS.get(0).indent.shade != null || myS.get(0).indent.tint != null)) {
											// The shade name, parsed with Integer.parseInt,
											// becomes a PercentScaleTransform on color; a name
											// that is not a plain integer throws
											// NumberFormatException. Opacity, when present, is
											// appended after the shade, so the transforms apply
											// shade then alpha.
											if (myS.get(0).indent.shade != null
													&& myS.get(0).indent.shade.name != null) {
												int myColor1 = Integer
														.parseInt(myS.get(0).indent.shade.name);
												List myTransformC = new ArrayList();
												myTransformC.add(new PercentScaleTransform(
														myColor1));
												if (fillAttrs2.opacity != null) {
													int alphaF = ShapeUtils
															.parseFixedRatio(fillAttrs2.opacity);
													myTransformC
													.add(new AlphaTransform(
															alphaF));
												}
												preViewcolor1 = ColorValue
														.fromRgb(color,
																com.google.common.collect.ImmutableList.copyOf(myTransformC));
											}

											// When both shade and tint are present this block runs
											// second and its result replaces the shaded colour, so
											// the tint wins.
											if (myS.get(0).indent.tint != null
													&& myS.get(0).indent.tint.name != null) {
												int myColor2 = Integer
														.parseInt(myS.get(0).indent.tint.name);
												List myTransformC = new ArrayList();
												myTransformC
												.add(new InvertedPercentTransform(
														myColor2));
												if (fillAttrs2.opacity != null) {
													int alphaF = ShapeUtils
															.parseFixedRatio(fillAttrs2.opacity);
													myTransformC
													.add(new AlphaTransform(
															alphaF));
												}
												preViewcolor1 = ColorValue
														.fromRgb(color,
																com.google.common.collect.ImmutableList.copyOf(myTransformC));
											}
										} else if (fillAttrs2.opacity == null) {
											preViewcolor1 = ColorValue
													.fromArgb(ShapeUtils
															.parseColor(colorValue2));
										} else {
											int alphaF = ShapeUtils
													.parseFixedRatio(fillAttrs2.opacity);
											AlphaTransform myTransform = new AlphaTransform(
													alphaF);

											preViewcolor1 = ColorValue
													.fromRgb(ShapeUtils
															.parseColor(colorValue2),
															com.google.common.collect.ImmutableList.of(myTransform));
										}
									} else if (fillAttrs2.colors == null) {
										if (fillAttrs2.opacity == null) {
											preViewcolor1 = ColorValue
													.fromArgb(ShapeUtils
															.parseColor(colorValue2));
										} else {
											int alphaF = ShapeUtils
													.parseFixedRatio(fillAttrs2.opacity);
											AlphaTransform myTransform = new AlphaTransform(
													alphaF);

											preViewcolor1 = ColorValue.fromRgb(
													ShapeUtils.parseColor(colorValue2),
													com.google.common.collect.ImmutableList.of(myTransform));
										}
									}
								} else {
									// No item list at all: plain colour, with alpha only when
									// opacity is given.
									if (fillAttrs2.opacity == null) {
										preViewcolor1 = ColorValue
												.fromArgb(ShapeUtils
														.parseColor(colorValue2));
									} else {
										int alphaF = ShapeUtils
												.parseFixedRatio(fillAttrs2.opacity);
										AlphaTransform myTransform = new AlphaTransform(
												alphaF);

										preViewcolor1 = ColorValue.fromRgb(
												ShapeUtils.parseColor(colorValue2),
												com.google.common.collect.ImmutableList.of(myTransform));
									}
								}
							} else {
								// color2 is absent or differs from the colour text, so the theme
								// is not consulted.
								if (fillAttrs2.opacity == null) {
									preViewcolor1 = ColorValue
											.fromArgb(ShapeUtils
													.parseColor(colorValue2));
								} else {
									int alphaF = ShapeUtils
											.parseFixedRatio(fillAttrs2.opacity);
									AlphaTransform myTransform = new AlphaTransform(
											alphaF);

									preViewcolor1 = ColorValue.fromRgb(
											ShapeUtils.parseColor(colorValue2),
											com.google.common.collect.ImmutableList.of(myTransform));
								}
							}
						} else {
							// No complete theme chain: plain colour with optional alpha.
							if (fillAttrs2.opacity == null) {
								preViewcolor1 = ColorValue.fromArgb(ShapeUtils
										.parseColor(colorValue2));
							} else {
								int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity);
								AlphaTransform myTransform = new AlphaTransform(
										alphaF);

								preViewcolor1 = ColorValue.fromRgb(
										ShapeUtils.parseColor(colorValue2),
										com.google.common.collect.ImmutableList.of(myTransform));
							}
						}
					} else {
						// Without a colour text the first stop is white, and color is reset to
						// white so the second-colour forms built on color also start from white.
						if (fillAttrs2.opacity == null) {
							preViewcolor1 = ColorValue.WHITE;
							color = 0xFFFFFFFF;
						} else {
							int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity);
							AlphaTransform myTransform = new AlphaTransform(
									alphaF);
							// Opacity still applies to the white default, as an AlphaTransform.
							preViewcolor1 = ColorValue.fromRgb(0xFFFFFFFF,
									com.google.common.collect.ImmutableList.of(myTransform));
							color = 0xFFFFFFFF;
						}
					}
					// Second stop colour, built the same way from color2 and opacity2. Without the
					// theme chain, the method attribute decides both the colour and the gradient
					// colour mode.
					ColorValue preViewcolor2 = null;
					if (fillAttrs2.color2 != null) {
						// With the full theme chain present, the mode ends up TwoColors whichever
						// branch picks the colour.
						if (styleRef2 != null && styleRef2.drawing != null
								&& styleRef2.drawing.picture != null
								&& styleRef2.drawing.picture.gamma != null
								&& styleRef2.drawing.picture.gamma.body != null) {

							if (colorValue2 != null && colorValue2.equals(fillAttrs2.color2)) {
								List<ParagraphNode> myE = styleRef2.drawing.picture.gamma.body.items;
								if (myE != null) {
									// At least two items are needed, because item 1 is read.
									if (myE.size() > 1) {
										if (fillAttrs2.colors == null && myE.get(1).indent != null
												&& (myE.get(1).indent.shade != null || myE.get(1).indent.tint != null)) {
											if (myE.get(1).indent.shade != null
													&& myE.get(1).indent.shade.name != null) {
												int myColor1 = Integer
														.parseInt(myE.get(1).indent.shade.name);
												List myTransformC = new ArrayList();
												myTransformC.add(new PercentScaleTransform(
														myColor1));
												if (fillAttrs2.opacity2 != null) {
													int alphaF = ShapeUtils
															.parseFixedRatio(fillAttrs2.opacity2);
													myTransformC
													.add(new AlphaTransform(
															alphaF));
												}
												preViewcolor2 = ColorValue
														.fromRgb(color,
																com.google.common.collect.ImmutableList.copyOf(myTransformC));
											}

											// As for the first stop, the tint block runs after the
											// shade block and replaces its result.
											if (myE.get(1).indent.tint != null
													&& myE.get(1).indent.tint.name != null) {
												int myColor2 = Integer
														.parseInt(myE.get(1).indent.tint.name);
												List myTransformC = new ArrayList();
												myTransformC
												.add(new InvertedPercentTransform(myColor2));
												if (fillAttrs2.opacity2 != null) {
													int alphaF = ShapeUtils
															.parseFixedRatio(fillAttrs2.opacity2);
													myTransformC
													.add(new AlphaTransform(
															alphaF));
												}
												preViewcolor2 = ColorValue
														.fromRgb(color,
																com.google.common.collect.ImmutableList.copyOf(myTransformC));
											}
										} else if (fillAttrs2.opacity2 == null) {
											preViewcolor2 = ColorValue
													.fromArgb(ShapeUtils
															.parseColor(fillAttrs2.color2));
										} else {
											int alphaF = ShapeUtils
													.parseFixedRatio(fillAttrs2.opacity2);
											AlphaTransform myTransform = new AlphaTransform(
													alphaF);

											preViewcolor2 = ColorValue
													.fromRgb(
															ShapeUtils
															.parseColor(fillAttrs2.color2),
															com.google.common.collect.ImmutableList.of(myTransform));
										}
									} else if (fillAttrs2.colors == null) {
										if (fillAttrs2.opacity2 == null) {
											preViewcolor2 = ColorValue
													.fromArgb(ShapeUtils
															.parseColor(fillAttrs2.color2));
										} else {
											int alphaF = ShapeUtils
													.parseFixedRatio(fillAttrs2.opacity2);
											AlphaTransform myTransform = new AlphaTransform(
													alphaF);

											preViewcolor2 = ColorValue.fromRgb(
													ShapeUtils.parseColor(fillAttrs2.color2),
													com.google.common.collect.ImmutableList.of(myTransform));
										}
									}
								} else {
									if (fillAttrs2.opacity2 == null) {
										preViewcolor2 = ColorValue
												.fromArgb(ShapeUtils
														.parseColor(fillAttrs2.color2));
									} else {
										int alphaF = ShapeUtils
												.parseFixedRatio(fillAttrs2.opacity2);
										AlphaTransform myTransform = new AlphaTransform(
												alphaF);

										preViewcolor2 = ColorValue.fromRgb(
												ShapeUtils.parseColor(fillAttrs2.color2),
												com.google.common.collect.ImmutableList.of(myTransform));
									}
								}

							} else {
								if (fillAttrs2.opacity2 == null) {
									preViewcolor2 = ColorValue
											.fromArgb(ShapeUtils
													.parseColor(fillAttrs2.color2));
								} else {
									int alphaF = ShapeUtils
											.parseFixedRatio(fillAttrs2.opacity2);
									AlphaTransform myTransform = new AlphaTransform(
											alphaF);

									preViewcolor2 = ColorValue.fromRgb(
											ShapeUtils.parseColor(fillAttrs2.color2),
											com.google.common.collect.ImmutableList.of(myTransform));
								}
							}
							linear.setGradientColorType(EnumProperty
									.of(FillColorMode.TwoColors));

						} else {
							// Without the theme chain, "linear sigma" lets color2 refer back to
							// the first colour: "fill" repeats it, and "fill darken(N)" or "fill
							// lighten(N)" derive a shade of it, each giving a one-colour gradient.
							if (fillAttrs2.method != null
									&& fillAttrs2.method.equals("linear sigma")) {
								// color2 of exactly "fill" reuses color unchanged, with opacity2
								// as alpha when given.
								if (fillAttrs2.color2.equals("fill")) {
									if (fillAttrs2.opacity2 == null) {
										preViewcolor2 = ColorValue
												.fromArgb(color);
									} else {
										int alphaF = ShapeUtils
												.parseFixedRatio(fillAttrs2.opacity2);
										AlphaTransform myTransform = new AlphaTransform(
												alphaF);
										preViewcolor2 = ColorValue
												.fromRgb(color, com.google.common.collect.ImmutableList.of(myTransform));
									}

									linear.setGradientColorType(EnumProperty
											.of(FillColorMode.OneColor));
								} else if (fillAttrs2.color2.contains("fill darken")) {
									// The text left after removing the keyword and both
									// parentheses must be a plain integer. For example "fill
									// darken(128)" gives 128, which the scaling below turns into
									// (128 / 256) * 100000 = 50000 for the PercentScaleTransform.
									int colorValue1 = Integer
											.parseInt(fillAttrs2.color2
													.replace("fill darken", "")
													.replace("(", "")
													.replace(")", ""));

									// 0..255 darken amount scaled to thousandths of a percent
									colorValue1 = (int) ((colorValue1 / 256f) * 1000f * 100f);

									List myTransformC = new ArrayList();
									myTransformC.add(new PercentScaleTransform(
											colorValue1));

									if (fillAttrs2.opacity2 != null) {
										int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity2);
										myTransformC.add(new AlphaTransform(
												alphaF));
									}

									preViewcolor2 = ColorValue.fromRgb(color,
											com.google.common.collect.ImmutableList.copyOf(myTransformC));
									linear.setGradientColorType(EnumProperty
											.of(FillColorMode.OneColor));
								} else if (fillAttrs2.color2
										.contains("fill lighten")) {
									// Same parsing and scaling as darken, so "fill lighten(64)"
									// gives (64 / 256) * 100000 = 25000, but the value goes into
									// an InvertedPercentTransform instead.
									int colorValue1 = Integer
											.parseInt(fillAttrs2.color2
													.replace("fill lighten", "")
													.replace("(", "")
													.replace(")", ""));

									colorValue1 = (int) ((colorValue1 / 256f) * 1000f * 100f);

									List myTransformC = new ArrayList();
									myTransformC
									.add(new InvertedPercentTransform(
											colorValue1));

									if (fillAttrs2.opacity2 != null) {
										int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity2);
										myTransformC.add(new AlphaTransform(
												alphaF));
									}

									preViewcolor2 = ColorValue.fromRgb(color,
											com.google.common.collect.ImmutableList.copyOf(myTransformC));
									linear.setGradientColorType(EnumProperty
											.of(FillColorMode.OneColor));
								} else {
									// Any other color2 text under "linear sigma" is read as a
									// normal colour, so the gradient has two colours.
									if (fillAttrs2.opacity2 == null) {
										preViewcolor2 = ColorValue
												.fromArgb(ShapeUtils
														.parseColor(fillAttrs2.color2));
									} else {
										int alphaF = ShapeUtils
												.parseFixedRatio(fillAttrs2.opacity2);
										AlphaTransform myTransform = new AlphaTransform(
												alphaF);

										preViewcolor2 = ColorValue.fromRgb(
												ShapeUtils.parseColor(fillAttrs2.color2),
												com.google.common.collect.ImmutableList.of(myTransform));
									}
									linear.setGradientColorType(EnumProperty
											.of(FillColorMode.TwoColors));
								}
							} else {
								// Only a null method sets the second colour and the mode here; a
								// method other than "linear sigma" leaves preViewcolor2 null and
								// no colour mode set.
								if (fillAttrs2.method == null) {
									linear.setGradientColorType(EnumProperty
											.of(FillColorMode.TwoColors));

									if (fillAttrs2.opacity2 == null) {
										preViewcolor2 = ColorValue
												.fromArgb(ShapeUtils
														.parseColor(fillAttrs2.color2));
									} else {
										int alphaF = ShapeUtils
												.parseFixedRatio(fillAttrs2.opacity2);
										AlphaTransform myTransform = new AlphaTransform(
												alphaF);

										preViewcolor2 = ColorValue.fromRgb(
												ShapeUtils.parseColor(fillAttrs2.color2),
												com.google.common.collect.ImmutableList.of(myTransform));
									}
								}
							}
						}
					} else {
						// No color2: the mode still follows the method, and the second stop is
						// white with optional opacity2.
						if (fillAttrs2.method == null) {
							linear.setGradientColorType(EnumProperty
									.of(FillColorMode.TwoColors));
						} else if (fillAttrs2.method != null
								&& fillAttrs2.method.equals("linear sigma")) {
							linear.setGradientColorType(EnumProperty
									.of(FillColorMode.OneColor));
						}

						// White second stop, with alpha from opacity2 when it is given.
						if (fillAttrs2.opacity2 == null) {
							preViewcolor2 = ColorValue.WHITE;
						} else {
							int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity2);
							AlphaTransform myTransform = new AlphaTransform(
									alphaF);
							
							preViewcolor2 = ColorValue.fromRgb(0xffffffff, com.google.common.collect.ImmutableList.of(myTransform));
						}
					}

					Float positionVal;
					// Parallel lists of stop positions and packed colours, filled only when the
					// colors attribute is present.
					List<Integer> colorListArry = new ArrayList<Integer>();
					List<Float> stopsArry = new ArrayList<Float>();
					// explicit stops: "position color;position color;..."
					if (fillAttrs2.colors != null) {
						String str = fillAttrs2.colors;
						String[] multcolorstop = str.split(";");

						for (int i = 0; i < multcolorstop.length; i++) {
							// Each entry must split on a single space into a position and a
							// colour; an entry without a second token makes the [1] index throw.
							// Positions go through parseFixedFloat and colours through parseColor.
							positionVal = ShapeUtils
									.parseFixedFloat(multcolorstop[i].split(" ")[0]);
							stopsArry.add(positionVal);
							int colorVal = ShapeUtils
									.parseColor(multcolorstop[i].split(" ")[1]);
							colorListArry.add(colorVal);
						}
						// With explicit stops, the first opacity becomes a whole-gradient opacity
						// on the builder.
						if (fillAttrs2.opacity != null) {
							int alphaSigma = ShapeUtils.parseFixedRatio(fillAttrs2.opacity);
							linear.setOpacity(Percentage.of(alphaSigma));
						}
						// PresetColors replaces whatever mode the stop-colour code set earlier.
						linear.setGradientColorType(EnumProperty
								.of(FillColorMode.PresetColors));
					}

					// Per-stop opacities used only by the colour-list stop helpers. Each defaults
					// to 100000 and is replaced by parseFixedRatio of its own attribute when
					// present. The nested cases amount to setting each one independently.
					double sigmaColor1 = 100000, sigmaColor2 = 100000;

					if (fillAttrs2.opacity != null || fillAttrs2.opacity2 != null) {
						if (fillAttrs2.opacity == null && fillAttrs2.opacity2 != null) {
							sigmaColor2 = ShapeUtils.parseFixedRatio(String
									.valueOf(fillAttrs2.opacity2));
						} else {
							if (fillAttrs2.opacity != null && fillAttrs2.opacity2 == null) {
								sigmaColor1 = ShapeUtils.parseFixedRatio(String
										.valueOf(fillAttrs2.opacity));
							} else {
								if (fillAttrs2.opacity != null && fillAttrs2.opacity2 != null) {
									sigmaColor1 = ShapeUtils.parseFixedRatio(String
											.valueOf(fillAttrs2.opacity));
									sigmaColor2 = ShapeUtils.parseFixedRatio(String
											.valueOf(fillAttrs2.opacity2));
								}
							}
						}
					}

					// Stop layout with no angle: focus "100%" gives forward stops, no focus gives
					// reversed stops, "50%" mirrored and "-50%" reversed mirrored. Each case uses
					// the colour-list helper when explicit stops were parsed, else the two stop
					// colours. A focus outside these four adds no stops at all.
					if (fillAttrs2 != null && fillAttrs2.angle == null) {
						if (fillAttrs2.focus != null
								&& fillAttrs2.focus.equals("100%")) {
							if (colorListArry.size() != 0) {
								PresetShapes.addColorListStops(
										colorListArry, sigmaColor1,
										sigmaColor2, stopsArry, linear);
							} else {
								PresetShapes.addForwardGradientStops(
										preViewcolor1, preViewcolor2,
										linear);
							}

						} else {
							if (fillAttrs2.focus == null) {
								if (colorListArry.size() != 0) {
									PresetShapes.addReflectedColorListStops(
											colorListArry, sigmaColor1,
											sigmaColor2, stopsArry, linear);
								} else {
									PresetShapes.addReversedGradientStops(
											preViewcolor1, preViewcolor2,
											linear);
								}
							} else {
								if (fillAttrs2.focus != null
										&& fillAttrs2.focus.equals("50%")) {
									if (colorListArry.size() != 0) {
										PresetShapes
										.addMirroredColorListStops(
												colorListArry,
												sigmaColor1,
												sigmaColor2,
												stopsArry, linear);
									} else {
										PresetShapes.addMirroredGradientStops(
												preViewcolor1, preViewcolor2,
												linear);
									}
								} else {
									if (fillAttrs2.focus != null
											&& fillAttrs2.focus.equals("-50%")) {
										if (colorListArry.size() != 0) {
											PresetShapes
											.addReversedMirroredColorListStops(
													colorListArry,
													sigmaColor1,
													sigmaColor2,
													stopsArry, linear);
										} else {
											PresetShapes
											.addReversedMirroredGradientStops(
													preViewcolor1,
													preViewcolor2,
													linear);
										}

									}

								}

							}
						}

					} else if (fillAttrs2 != null && fillAttrs2.angle.intValue() == -90) {

						// Angle -90 (the angle is non-null here, since null was handled above)
						// follows the no-angle mapping, except that "-50%" gives mirrored and
						// "50%" gives reversed mirrored stops.
						if (fillAttrs2.focus != null
								&& fillAttrs2.focus.equals("100%")) {
							if (colorListArry.size() != 0) {
								PresetShapes.addColorListStops(
										colorListArry, sigmaColor1,
										sigmaColor2, stopsArry, linear);
							} else {
								PresetShapes.addForwardGradientStops(
										preViewcolor1, preViewcolor2,
										linear);
							}

						} else {
							if (fillAttrs2.focus == null) {
								if (colorListArry.size() != 0) {
									PresetShapes.addReflectedColorListStops(
											colorListArry, sigmaColor1,
											sigmaColor2, stopsArry, linear);
								} else {
									PresetShapes.addReversedGradientStops(
											preViewcolor1, preViewcolor2,
											linear);
								}
							} else {
								if (fillAttrs2.focus != null
										&& fillAttrs2.focus.equals("-50%")) {
									if (colorListArry.size() != 0) {
										PresetShapes
										.addMirroredColorListStops(
												colorListArry,
												sigmaColor1,
												sigmaColor2,
												stopsArry, linear);
									} else {
										PresetShapes.addMirroredGradientStops(
												preViewcolor1, preViewcolor2,
												linear);
									}
								} else {
									if (fillAttrs2.focus != null
											&& fillAttrs2.focus.equals("50%")) {
										if (colorListArry.size() != 0) {
											PresetShapes
											.addReversedMirroredColorListStops(
													colorListArry,
													sigmaColor1,
													sigmaColor2,
													stopsArry, linear);
										} else {
											PresetShapes
											.addReversedMirroredGradientStops(
													preViewcolor1,
													preViewcolor2,
													linear);
										}

									}

								}

							}
						}

					} else if (fillAttrs2 != null && fillAttrs2.angle.intValue() == -135) {
						// Angle -135 uses the same mapping as -90; its two-colour mirrored case
						// calls the ShapeUtils variant rather than the PresetShapes one.
						if (fillAttrs2.focus != null
								&& fillAttrs2.focus.equals("100%")) {
							if (colorListArry.size() != 0) {
								PresetShapes.addColorListStops(
										colorListArry, sigmaColor1,
										sigmaColor2, stopsArry, linear);
							} else {
								PresetShapes.addForwardGradientStops(
										preViewcolor1, preViewcolor2,
										linear);
							}

						} else {
							if (fillAttrs2.focus == null) {
								if (colorListArry.size() != 0) {
									PresetShapes.addReflectedColorListStops(
											colorListArry, sigmaColor1,
											sigmaColor2, stopsArry, linear);
								} else {
									PresetShapes.addReversedGradientStops(
											preViewcolor1, preViewcolor2,
											linear);
								}
							} else {
								if (fillAttrs2.focus != null
										&& fillAttrs2.focus.equals("-50%")) {
									if (colorListArry.size() != 0) {
										PresetShapes
										.addMirroredColorListStops(
												colorListArry,
												sigmaColor1,
												sigmaColor2,
												stopsArry, linear);
									} else {
										ShapeUtils.addMirroredGradientStops(
												preViewcolor1, preViewcolor2,
												linear);
									}
								} else {
									if (fillAttrs2.focus != null
											&& fillAttrs2.focus.equals("50%")) {
										if (colorListArry.size() != 0) {
											PresetShapes
											.addReversedMirroredColorListStops(
													colorListArry,
													sigmaColor1,
													sigmaColor2,
													stopsArry, linear);
										} else {
											PresetShapes
											.addReversedMirroredGradientStops(
													preViewcolor1,
													preViewcolor2,
													linear);
										}

									}

								}

							}
						}

					} else if (fillAttrs2 != null && fillAttrs2.angle.intValue() == -45) {
						// Angle -45 also follows the -90 mapping. Only the order of the focus
						// tests differs, which does not change the outcome because the tested
						// values are distinct.
						if (fillAttrs2.focus == null) {
							if (colorListArry.size() != 0) {
								PresetShapes.addReflectedColorListStops(
										colorListArry, sigmaColor1,
										sigmaColor2, stopsArry, linear);
							} else {
								PresetShapes.addReversedGradientStops(
										preViewcolor1, preViewcolor2,
										linear);
							}

						} else {
							if (fillAttrs2.focus != null
									&& fillAttrs2.focus.equals("100%")) {
								if (colorListArry.size() != 0) {
									PresetShapes.addColorListStops(
											colorListArry, sigmaColor1,
											sigmaColor2, stopsArry, linear);
								} else {
									PresetShapes.addForwardGradientStops(
											preViewcolor1, preViewcolor2,
											linear);
								}
							} else {
								if (fillAttrs2.focus != null
										&& fillAttrs2.focus.equals("-50%")) {
									if (colorListArry.size() != 0) {
										PresetShapes
										.addMirroredColorListStops(
												colorListArry,
												sigmaColor1,
												sigmaColor2,
												stopsArry, linear);
									} else {
										PresetShapes.addMirroredGradientStops(
												preViewcolor1, preViewcolor2,
												linear);
									}
								} else {
									if (fillAttrs2.focus != null
											&& fillAttrs2.focus.equals("50%")) {
										if (colorListArry.size() != 0) {
											PresetShapes
											.addReversedMirroredColorListStops(
													colorListArry,
													sigmaColor1,
													sigmaColor2,
													stopsArry, linear);
										} else {
											PresetShapes
											.addReversedMirroredGradientStops(
													preViewcolor1,
													preViewcolor2,
													linear);
										}

									}

								}

							}
						}

					} else if (fillAttrs2 != null && fillAttrs2.angle != null) {
						// Any other angle: "100%" and a missing focus behave as above, while for
						// "50%" and "-50%" the sign of the angle picks between mirrored and
						// reversed mirrored. For example angle -30 with "50%" gives reversed
						// mirrored stops, and angle 30 with "50%" gives mirrored ones.
						if (fillAttrs2.focus != null
								&& fillAttrs2.focus.equals("100%")) {
							if (colorListArry.size() != 0) {
								PresetShapes.addColorListStops(
										colorListArry, sigmaColor1,
										sigmaColor2, stopsArry, linear);
							} else {
								PresetShapes.addForwardGradientStops(
										preViewcolor1, preViewcolor2,
										linear);
							}

						} else {
							if (fillAttrs2.focus == null) {
								if (colorListArry.size() != 0) {
									PresetShapes.addReflectedColorListStops(
											colorListArry, sigmaColor1,
											sigmaColor2, stopsArry, linear);
								} else {
									PresetShapes.addReversedGradientStops(
											preViewcolor1, preViewcolor2,
											linear);
								}
							} else {
								if (fillAttrs2.focus != null
										&& fillAttrs2.focus.equals("50%")) {
									if (fillAttrs2.angle.intValue() < 0) {
										if (colorListArry.size() != 0) {
											PresetShapes
											.addReversedMirroredColorListStops(
													colorListArry,
													sigmaColor1,
													sigmaColor2,
													stopsArry, linear);
										} else {
											PresetShapes
											.addReversedMirroredGradientStops(
													preViewcolor1,
													preViewcolor2,
													linear);
										}
									} else {
										if (colorListArry.size() != 0) {
											PresetShapes
											.addMirroredColorListStops(
													colorListArry,
													sigmaColor1,
													sigmaColor2,
													stopsArry, linear);
										} else {
											PresetShapes.addMirroredGradientStops(
													preViewcolor1, preViewcolor2,
													linear);
										}
									}
								} else if (fillAttrs2.focus != null && fillAttrs2.focus.equals("-50%")) {
									if (fillAttrs2.angle.intValue() < 0) {
										if (colorListArry.size() != 0) {
											PresetShapes
											.addMirroredColorListStops(
													colorListArry,
													sigmaColor1,
													sigmaColor2,
													stopsArry, linear);
										} else {
											PresetShapes.addMirroredGradientStops(
													preViewcolor1, preViewcolor2,
													linear);
										}
									} else {
										if (colorListArry.size() != 0) {
											PresetShapes
											.addReversedMirroredColorListStops(
													colorListArry,
													sigmaColor1,
													sigmaColor2,
													stopsArry, linear);
										} else {
											PresetShapes
											.addReversedMirroredGradientStops(
													preViewcolor1,
													preViewcolor2,
													linear);
										}

									}

								}
							}
						}

					}
					// The builder is built even when no stops were added, for example with an
					// unmatched focus.
					fill = linear.build();

				} else if (fillAttrs2 != null && fillAttrs2.type != null
						&& fillAttrs2.type.equals("gradientRadial")) {

					// Radial gradient; the helper uses shapeGeometry2 or Rectangle as its shade
					// type depending on the focus position.
					Fill.PathGradientFill pathFill = buildRadialGradient(
							fillAttrs2, colorValue2, shapeGeometry2,
							defaultShape, styleRef2);
					fill = pathFill;

				} else if (fillAttrs2 != null && fillAttrs2.type != null
						&& fillAttrs2.type.equals("frame")) {
					// Frame and tile fills return null when the image name cannot be resolved;
					// fill is then null and the rotate step below is skipped.
					Fill.BlipFill frmFill = buildFrameFill(resources2,
							fillAttrs2, colorValue2);

					fill = frmFill;
				} else if (fillAttrs2 != null && fillAttrs2.type != null
						&& fillAttrs2.type.equals("tile")) {
					Fill.BlipFill frmFill = buildTileFill(resources2,
							fillAttrs2, colorValue2);

					fill = frmFill;
				} else if (fillAttrs2 != null && fillAttrs2.type != null
						&& fillAttrs2.type.equals("pattern")) {
					// Pattern fill, also null when its image name is not resolved.
					Fill.PatternFill frmFill = buildPatternFill(resources2,
							fillAttrs2, colorValue2);

					fill = frmFill;
				} else if (fillAttrs2 != null && fillAttrs2.opacity != null) {

					// Any other type with an opacity: opaque white plus the opacity as a
					// Percentage; the colour text is not read on this path.
					int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity);
					int colorA = 0xFFFFFFFF;
					fill = new Fill.SolidFill(
							ColorValue.fromArgb(colorA),
							Percentage.of(alphaF));

				} else {
					// Any other type without an opacity: plain opaque white.
					color = 0xFFFFFFFF;
					fill = new Fill.SolidFill(ColorValue.fromArgb(color));
				}
			} else {
				// Solid path (no attributes, no type, or "solid"): the parsed colour or white,
				// with opacity as a Percentage when given.
				if (colorValue2 != null) {
					color = ShapeUtils.parseColor(colorValue2);
				}
				if (fillAttrs2 != null && fillAttrs2.opacity != null) {
					int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity);
					fill = new Fill.SolidFill(ColorValue.fromArgb(color),
							Percentage.of(alphaF));
				} else {
					fill = new Fill.SolidFill(ColorValue.fromArgb(color));
				}

			}
			// The rotate flag is TRUE when the rotate text starts with 't' in any case, such as
			// "true" or "t", and FALSE otherwise, including when it is absent. The null test
			// covers the helpers that return null.
			BooleanValue defaultValue = BooleanValue.FALSE;
			if (fill != null) {
				fill.setRotate(fillAttrs2 != null && fillAttrs2.rotate != null
						&& fillAttrs2.rotate.toLowerCase().subSequence(0, 1)
						.equals("t") ? BooleanValue.TRUE : defaultValue);
			}
		}
		// The no-fill case reaches here too, so a shape with no fill can still carry the image
		// part.
		return PresetShapes.combine(blipInsets, fill);
	}

	/**
	 * Builds an image fill from image data that has an office id, else returns null. A name that
	 * getIdByName rejects with UnexpectedElementException becomes id -1, and the image fill is
	 * still created. An absent crop side counts as 0; present ones go through parseInset and are
	 * rounded, so a parsed 12345.6 gives 12346. The second bound is all zeros and the last two
	 * arguments are null.
	 */
	private static Fill.BlipFill buildBlipInsets(VmlImageData colorFill,
			DocumentContext resources) {
		Fill.BlipFill blipInsets;
		if (colorFill != null && colorFill.officeId != null) {
			VmlImageData blipFill = colorFill;
			int r;
			try {
				r = resources.getIdByName(blipFill.officeId);
			} catch (UnexpectedElementException e) {
				r = -1;
			}
			int left = blipFill.cropLeft != null ? (int) Math.round(ShapeUtils
					.parseInset(blipFill.cropLeft)) : 0;
			int top = blipFill.cropTop != null ? (int) Math.round(ShapeUtils
					.parseInset(blipFill.cropTop)) : 0;
			int right = blipFill.cropRight != null ? (int) Math.round(ShapeUtils
					.parseInset(blipFill.cropRight)) : 0;
			int bottom = blipFill.cropBottom != null ? (int) Math.round(ShapeUtils
					.parseInset(blipFill.cropBottom)) : 0;
			blipInsets = new Fill.BlipFill(IntProperty.valueOf(r),
					new PercentageBound(left, top, right, bottom),
					new PercentageBound(0, 0, 0, 0), null, null);
		} else {
			blipInsets = null;
		}
		return blipInsets;
	}

	/**
	 * Radial counterpart of the linear branch in getFill. Focus and clamp tiling are set first,
	 * and the stop colours, colour mode, explicit stops and per-stop opacities are worked out the
	 * same way. The angle and the extension are not read. The focus position then fixes the
	 * rectangle offsets and the stop helper, and decides whether the shape's own type or
	 * defaultShape becomes the shade type.
	 */
	private static Fill.PathGradientFill buildRadialGradient(VmlFillProperties fillAttrs2,
			String colorValue2, ShapeType shapeGeometry2,
			ShapeType defaultShape, DrawingPackageLoader styleRef2) {
		Fill.PathGradientFill.PathGradientBuilder linear = new Fill.PathGradientFill.PathGradientBuilder();

		if (fillAttrs2.focus != null) {
			linear.setFocus(IntProperty.valueOf(ShapeUtils
					.parseFocus(fillAttrs2.focus)));
		}

		linear.setTileMode(EnumProperty.of(TileMode.Clamp));

		ColorValue preViewcolor1 = null;
		ColorValue preViewcolor2 = null;

		// -1 has the same bits as 0xFFFFFFFF, so a missing colour text still means opaque white
		// here.
		int color = -1;
		if (colorValue2 != null) {
			color = ShapeUtils.parseColor(colorValue2);

			if (styleRef2 != null && styleRef2.drawing != null
					&& styleRef2.drawing.picture != null
					&& styleRef2.drawing.picture.gamma != null
					&& styleRef2.drawing.picture.gamma.body != null) {

				// Theme item 0 is consulted only when color2 repeats the colour text, as in the
				// linear branch.
				if (fillAttrs2.color2 != null && colorValue2.equals(fillAttrs2.color2)) {

					List<ParagraphNode> myS = styleRef2.drawing.picture.gamma.body.items;

					if (myS != null) {
						if (myS.size() > 0) {
							if (fillAttrs2.colors == null && myS.get(0).indent != null
									&& (myS.get(0).indent.shade != null || myS.get(0).indent.tint != null)) {
								// Shade then tint, each with optional opacity appended; when both
								// exist, the tint result replaces the shade result.
								if (myS.get(0).indent.shade != null
										&& myS.get(0).indent.shade.name != null) {
									int myColor1 = Integer
											.parseInt(myS.get(0).indent.shade.name);
									List myTransformC = new ArrayList();
									myTransformC.add(new PercentScaleTransform(
											myColor1));
									if (fillAttrs2.opacity != null) {
										int alphaF = ShapeUtils
												.parseFixedRatio(fillAttrs2.opacity);
										myTransformC
										.add(new AlphaTransform(
												alphaF));
									}
									preViewcolor1 = ColorValue
											.fromRgb(color,
													com.google.common.collect.ImmutableList.copyOf(myTransformC));
								}

								if (myS.get(0).indent.tint != null
										&& myS.get(0).indent.tint.name != null) {
									int myColor2 = Integer
											.parseInt(myS.get(0).indent.tint.name);
									List myTransformC = new ArrayList();
									myTransformC
									.add(new InvertedPercentTransform(
											myColor2));
									if (fillAttrs2.opacity != null) {
										int alphaF = ShapeUtils
												.parseFixedRatio(fillAttrs2.opacity);
										myTransformC
										.add(new AlphaTransform(
												alphaF));
									}
									preViewcolor1 = ColorValue
											.fromRgb(color,
													com.google.common.collect.ImmutableList.copyOf(myTransformC));
								}
							} else if (fillAttrs2.opacity == null) {
								preViewcolor1 = ColorValue
										.fromArgb(ShapeUtils
												.parseColor(colorValue2));
							} else {
								int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity);
								AlphaTransform myTransform = new AlphaTransform(
										alphaF);

								preViewcolor1 = ColorValue.fromRgb(
										ShapeUtils.parseColor(colorValue2),
										com.google.common.collect.ImmutableList.of(myTransform));
							}
						} else if (fillAttrs2.colors == null) {
							if (fillAttrs2.opacity == null) {
								preViewcolor1 = ColorValue.fromArgb(ShapeUtils
										.parseColor(colorValue2));
							} else {
								int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity);
								AlphaTransform myTransform = new AlphaTransform(
										alphaF);

								preViewcolor1 = ColorValue.fromRgb(
										ShapeUtils.parseColor(colorValue2),
										com.google.common.collect.ImmutableList.of(myTransform));
							}
						}
					} else {
						if (fillAttrs2.opacity == null) {
							preViewcolor1 = ColorValue.fromArgb(ShapeUtils
									.parseColor(colorValue2));
						} else {
							int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity);
							AlphaTransform myTransform = new AlphaTransform(
									alphaF);

							preViewcolor1 = ColorValue.fromRgb(
									ShapeUtils.parseColor(colorValue2),
									com.google.common.collect.ImmutableList.of(myTransform));
						}
					}
				} else {
					if (fillAttrs2.opacity == null) {
						preViewcolor1 = ColorValue.fromArgb(ShapeUtils
								.parseColor(colorValue2));
					} else {
						int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity);
						AlphaTransform myTransform = new AlphaTransform(
								alphaF);

						preViewcolor1 = ColorValue.fromRgb(
								ShapeUtils.parseColor(colorValue2),
								com.google.common.collect.ImmutableList.of(myTransform));
					}
				}

			} else {

				if (fillAttrs2.opacity == null) {

					preViewcolor1 = ColorValue.fromArgb(ShapeUtils
							.parseColor(colorValue2));
				} else {
					int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity);
					AlphaTransform myTransform = new AlphaTransform(alphaF);

					preViewcolor1 = ColorValue.fromRgb(
							ShapeUtils.parseColor(colorValue2), com.google.common.collect.ImmutableList.of(myTransform));
				}
			}
		} else {
			// No colour text: white first stop, and color reset to white for the "fill" forms of
			// color2.
			if (fillAttrs2.opacity == null) {
				preViewcolor1 = ColorValue.WHITE;
				color = 0xFFFFFFFF;
			} else {
				int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity);
				AlphaTransform myTransform = new AlphaTransform(alphaF);
				preViewcolor1 = ColorValue.fromRgb(0xFFFFFFFF,
						com.google.common.collect.ImmutableList.of(myTransform));
				color = 0xFFFFFFFF;
			}
		}

		// Second stop: theme item 1 when the chain exists and color2 repeats the colour text,
		// otherwise the method-dependent forms of color2.
		if (fillAttrs2.color2 != null) {
			if (styleRef2 != null && styleRef2.drawing != null
					&& styleRef2.drawing.picture != null
					&& styleRef2.drawing.picture.gamma != null
					&& styleRef2.drawing.picture.gamma.body != null) {

				if (colorValue2 != null && colorValue2.equals(fillAttrs2.color2)) {
					List<ParagraphNode> myE = styleRef2.drawing.picture.gamma.body.items;
					if (myE != null) {
						// Item 1 is read, so at least two items are required.
						if (myE.size() > 1) {
							if (fillAttrs2.colors == null && myE.get(1).indent != null
									&& (myE.get(1).indent.shade != null || myE.get(1).indent.tint != null)) {
								if (myE.get(1).indent.shade != null
										&& myE.get(1).indent.shade.name != null) {
									int myColor1 = Integer
											.parseInt(myE.get(1).indent.shade.name);
									List myTransformC = new ArrayList();
									myTransformC.add(new PercentScaleTransform(
											myColor1));
									if (fillAttrs2.opacity2 != null) {
										int alphaF = ShapeUtils
												.parseFixedRatio(fillAttrs2.opacity2);
										myTransformC
										.add(new AlphaTransform(
												alphaF));
									}
									preViewcolor2 = ColorValue
											.fromRgb(color,
													com.google.common.collect.ImmutableList.copyOf(myTransformC));
								}

								if (myE.get(1).indent.tint != null
										&& myE.get(1).indent.tint.name != null) {
									int myColor2 = Integer
											.parseInt(myE.get(1).indent.tint.name);
									List myTransformC = new ArrayList();
									myTransformC
									.add(new InvertedPercentTransform(
											myColor2));
									if (fillAttrs2.opacity2 != null) {
										int alphaF = ShapeUtils
												.parseFixedRatio(fillAttrs2.opacity2);
										myTransformC
										.add(new AlphaTransform(
												alphaF));
									}
									preViewcolor2 = ColorValue
											.fromRgb(color,
													com.google.common.collect.ImmutableList.copyOf(myTransformC));
								}
							} else if (fillAttrs2.opacity2 == null) {
								preViewcolor2 = ColorValue
										.fromArgb(ShapeUtils
												.parseColor(fillAttrs2.color2));
							} else {
								int alphaF = ShapeUtils
										.parseFixedRatio(fillAttrs2.opacity2);
								AlphaTransform myTransform = new AlphaTransform(
										alphaF);

								preViewcolor2 = ColorValue
										.fromRgb(
												ShapeUtils
												.parseColor(fillAttrs2.color2),
												com.google.common.collect.ImmutableList.of(myTransform));
							}
						} else if (fillAttrs2.colors == null) {
							if (fillAttrs2.opacity2 == null) {
								preViewcolor2 = ColorValue
										.fromArgb(ShapeUtils
												.parseColor(fillAttrs2.color2));
							} else {
								int alphaF = ShapeUtils
										.parseFixedRatio(fillAttrs2.opacity2);
								AlphaTransform myTransform = new AlphaTransform(
										alphaF);

								preViewcolor2 = ColorValue.fromRgb(
										ShapeUtils
										.parseColor(fillAttrs2.color2),
										com.google.common.collect.ImmutableList.of(myTransform));
							}
						}
					} else {
						if (fillAttrs2.opacity2 == null) {
							preViewcolor2 = ColorValue
									.fromArgb(ShapeUtils
											.parseColor(fillAttrs2.color2));
						} else {
							int alphaF = ShapeUtils
									.parseFixedRatio(fillAttrs2.opacity2);
							AlphaTransform myTransform = new AlphaTransform(
									alphaF);

							preViewcolor2 = ColorValue.fromRgb(
									ShapeUtils
									.parseColor(fillAttrs2.color2),
									com.google.common.collect.ImmutableList.of(myTransform));
						}
					}

				} else {
					if (fillAttrs2.opacity2 == null) {
						preViewcolor2 = ColorValue
								.fromArgb(ShapeUtils
										.parseColor(fillAttrs2.color2));
					} else {
						int alphaF = ShapeUtils
								.parseFixedRatio(fillAttrs2.opacity2);
						AlphaTransform myTransform = new AlphaTransform(
								alphaF);

						preViewcolor2 = ColorValue.fromRgb(
								ShapeUtils
								.parseColor(fillAttrs2.color2),
								com.google.common.collect.ImmutableList.of(myTransform));
					}
				}
				// Any path through the theme chain sets TwoColors.
				linear.setGradientColorType(EnumProperty
						.of(FillColorMode.TwoColors));

			} else {
				if (fillAttrs2.method != null && fillAttrs2.method.equals("linear sigma")) {
					// color2 of exactly "fill" repeats color with optional opacity2 and makes the
					// gradient one-colour.
					if (fillAttrs2.color2.equals("fill")) {
						if (fillAttrs2.opacity2 == null) {
							preViewcolor2 = ColorValue.fromArgb(color);
						} else {
							int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity2);
							AlphaTransform myTransform = new AlphaTransform(
									alphaF);
							preViewcolor2 = ColorValue.fromRgb(color,
									com.google.common.collect.ImmutableList.of(myTransform));
						}
						linear.setGradientColorType(EnumProperty
								.of(FillColorMode.OneColor));

					} else if (fillAttrs2.color2.contains("fill darken")) {
						// Same darken scaling as the linear branch, so "fill darken(64)" gives (64
						// / 256) * 100000 = 25000.
						int colorValue1 = Integer.parseInt(fillAttrs2.color2
								.replace("fill darken", "").replace("(", "")
								.replace(")", ""));

						// 0..255 darken amount scaled to thousandths of a percent
						colorValue1 = (int) ((colorValue1 / 256f) * 1000f * 100f);

						List myTransformC = new ArrayList();
						myTransformC
						.add(new PercentScaleTransform(colorValue1));

						if (fillAttrs2.opacity2 != null) {
							int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity2);
							myTransformC.add(new AlphaTransform(alphaF));
						}

						preViewcolor2 = ColorValue.fromRgb(color,
								com.google.common.collect.ImmutableList.copyOf(myTransformC));
						linear.setGradientColorType(EnumProperty
								.of(FillColorMode.OneColor));
					} else if (fillAttrs2.color2.contains("fill lighten")) {
						// Lighten uses the same scaling but an InvertedPercentTransform.
						int colorValue1 = Integer.parseInt(fillAttrs2.color2
								.replace("fill lighten", "").replace("(", "")
								.replace(")", ""));

						colorValue1 = (int) ((colorValue1 / 256f) * 1000f * 100f);

						List myTransformC = new ArrayList();
						myTransformC
						.add(new InvertedPercentTransform(colorValue1));

						if (fillAttrs2.opacity2 != null) {
							int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity2);
							myTransformC.add(new AlphaTransform(alphaF));
						}

						preViewcolor2 = ColorValue.fromRgb(color,
								com.google.common.collect.ImmutableList.copyOf(myTransformC));
						linear.setGradientColorType(EnumProperty
								.of(FillColorMode.OneColor));
					} else {
						if (fillAttrs2.opacity2 == null) {
							preViewcolor2 = ColorValue.fromArgb(ShapeUtils
									.parseColor(fillAttrs2.color2));
						} else {
							int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity2);
							AlphaTransform myTransform = new AlphaTransform(
									alphaF);

							preViewcolor2 = ColorValue
									.fromRgb(
											ShapeUtils.parseColor(fillAttrs2.color2),
											com.google.common.collect.ImmutableList.of(myTransform));
						}
						linear.setGradientColorType(EnumProperty
								.of(FillColorMode.TwoColors));
					}
				} else {
					// A method other than null or "linear sigma" leaves preViewcolor2 null and the
					// mode unchanged.
					if (fillAttrs2.method == null) {
						linear.setGradientColorType(EnumProperty
								.of(FillColorMode.TwoColors));

						if (fillAttrs2.opacity2 == null) {
							preViewcolor2 = ColorValue.fromArgb(ShapeUtils
									.parseColor(fillAttrs2.color2));
						} else {
							int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity2);
							AlphaTransform myTransform = new AlphaTransform(
									alphaF);

							preViewcolor2 = ColorValue
									.fromRgb(
											ShapeUtils.parseColor(fillAttrs2.color2),
											com.google.common.collect.ImmutableList.of(myTransform));
						}
					}
				}
			}
		} else {
			// No color2: mode from the method, second stop white with optional opacity2.
			if (fillAttrs2.method == null) {
				linear.setGradientColorType(EnumProperty
						.of(FillColorMode.TwoColors));
			} else if (fillAttrs2.method != null
					&& fillAttrs2.method.equals("linear sigma")) {
				linear.setGradientColorType(EnumProperty
						.of(FillColorMode.OneColor));
			}

			if (fillAttrs2.opacity2 == null) {
				preViewcolor2 = ColorValue.WHITE;
			} else {
				int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity2);
				AlphaTransform myTransform = new AlphaTransform(
						alphaF);

				preViewcolor2 = ColorValue.fromRgb(
						0xffffffff, com.google.common.collect.ImmutableList.of(myTransform));
			}
		}

		Float positionVal;
		List<Integer> colorListArry = new ArrayList<Integer>();
		List<Float> stopsArry = new ArrayList<Float>();
		// explicit stops: "position color;position color;..."
		if (fillAttrs2.colors != null) {
			// Same "position colour" entry format and requirements as the linear branch; each
			// entry needs both tokens.
			String[] multcolorstop = fillAttrs2.colors.split(";");

			for (int i = 0; i < multcolorstop.length; i++) {
				positionVal = ShapeUtils
						.parseFixedFloat(multcolorstop[i].split(" ")[0]);
				stopsArry.add(positionVal);
				int colorVal = ShapeUtils
						.parseColor(multcolorstop[i].split(" ")[1]);
				colorListArry.add(colorVal);
			}
			// With explicit stops the first opacity becomes a whole-gradient opacity.
			if (fillAttrs2.opacity != null) {
				linear.setOpacity(Percentage.of(ShapeUtils.parseFixedRatio(fillAttrs2.opacity)));
			}
			linear.setGradientColorType(EnumProperty
					.of(FillColorMode.PresetColors));
		}

		// Same per-stop opacity defaults as the linear branch; here the cases form a single
		// if/else chain.
		double sigmaColor1 = 100000, sigmaColor2 = 100000;

		if (fillAttrs2.opacity != null || fillAttrs2.opacity2 != null) {
			if (fillAttrs2.opacity == null && fillAttrs2.opacity2 != null) {
				sigmaColor2 = ShapeUtils.parseFixedRatio(String
						.valueOf(fillAttrs2.opacity2));
			} else if (fillAttrs2.opacity != null && fillAttrs2.opacity2 == null) {
				sigmaColor1 = ShapeUtils.parseFixedRatio(String
						.valueOf(fillAttrs2.opacity));
			} else if (fillAttrs2.opacity != null && fillAttrs2.opacity2 != null) {
				sigmaColor1 = ShapeUtils.parseFixedRatio(String
						.valueOf(fillAttrs2.opacity));
				sigmaColor2 = ShapeUtils.parseFixedRatio(String
						.valueOf(fillAttrs2.opacity2));
			}
		}

		// Only the exact text ".5,.5" counts as centred; any other spelling goes to the corner
		// branch.
		if (fillAttrs2.focusPosition != null && fillAttrs2.focusPosition.equals(".5,.5")) {
			// centred focus: the fill rectangle collapses to the middle
			if (fillAttrs2.focus != null && fillAttrs2.focus.equals("100%")) {
				linear.topOffset = Percentage.of(50000);
				linear.bottomOffset = Percentage.of(50000);
				linear.leftOffset = Percentage.of(50000);
				linear.rightOffset = Percentage.of(50000);
				// A centred focus of "100%" uses forward stops.
				if (colorListArry.size() != 0) {
					PresetShapes.addColorListStops(colorListArry,
							sigmaColor1, sigmaColor2, stopsArry, linear);
				} else {
					PresetShapes.addForwardGradientStops(preViewcolor1,
							preViewcolor2, linear);
				}
			} else if (fillAttrs2.focus == null || fillAttrs2.focus != null
					&& fillAttrs2.focus.equals("0")) {
				linear.topOffset = Percentage.of(50000);
				linear.bottomOffset = Percentage.of(50000);
				linear.leftOffset = Percentage.of(50000);
				linear.rightOffset = Percentage.of(50000);
				if (colorListArry.size() != 0) {
					PresetShapes.addReflectedColorListStops(colorListArry,
							sigmaColor1, sigmaColor2, stopsArry, linear);
				} else {
					PresetShapes.addReversedGradientStops(preViewcolor1,
							preViewcolor2, linear);
				}
			}
			// Only the centred case uses the shape's own type as the shade type.
			linear.shadeType = EnumProperty.of(shapeGeometry2);
		} else {
			// focus in a corner: the fill rectangle shrinks to that corner
			if (fillAttrs2.focusPosition == null) {
				// A null focus position is treated as the top-left corner: offsets 0 on the left
				// and top, 100000 on the right and bottom.
				linear.leftOffset = Percentage.of(0);
				linear.topOffset = Percentage.of(0);
				linear.rightOffset = Percentage.of(100000);
				linear.bottomOffset = Percentage.of(100000);
			} else if (fillAttrs2.focusPosition.equals("1")) {
				// "1" (x only) is the top-right corner, so the right and top offsets are 0.
				linear.rightOffset = Percentage.of(0);
				linear.topOffset = Percentage.of(0);
				linear.leftOffset = Percentage.of(100000);
				linear.bottomOffset = Percentage.of(100000);
			} else if (fillAttrs2.focusPosition.equals(",1")) {
				// ",1" (y only) is the bottom-left corner, so the bottom and left offsets are 0.
				linear.bottomOffset = Percentage.of(0);
				linear.leftOffset = Percentage.of(0);
				linear.topOffset = Percentage.of(100000);
				linear.rightOffset = Percentage.of(100000);
			} else if (fillAttrs2.focusPosition.equals("1,1")) {
				// "1,1" is the bottom-right corner. Any other text leaves all four offsets unset
				// but still adds stops.
				linear.rightOffset = Percentage.of(0);
				linear.bottomOffset = Percentage.of(0);
				linear.leftOffset = Percentage.of(100000);
				linear.topOffset = Percentage.of(100000);
			}
			// Corner positions always use forward stops, whatever the focus value.
			if (colorListArry.size() != 0) {
				PresetShapes.addColorListStops(colorListArry, sigmaColor1,
						sigmaColor2, stopsArry, linear);
			} else {
				PresetShapes.addForwardGradientStops(preViewcolor1,
						preViewcolor2, linear);
			}
			// defaultShape is passed in from getFill as Rectangle.
			linear.shadeType = EnumProperty.of(defaultShape);
		}
		return linear.build();
	}

	/**
	 * Builds an image fill for the frame type from the object id. blipA stays -1 when getIdByName
	 * throws, and then null is returned; a lookup that itself returns -1 also gives null. Both
	 * bounds are zero, the parsed colour text or white is passed last, and opacity becomes a
	 * Percentage when given.
	 */
	private static Fill.BlipFill buildFrameFill(DocumentContext resources,
			VmlFillProperties fillAttrs2, String colorValue2) {

		Fill.BlipFill frmFill = null;
		int color = 0xFFFFFFFF;
		color = (colorValue2 != null) ? ShapeUtils.parseColor(colorValue2) : color;
		int blipA = -1;
		try {
			blipA = resources.getIdByName(fillAttrs2.objectId);
		} catch (UnexpectedElementException e) {
		}
		if (blipA != -1) {

			if (fillAttrs2.opacity == null) {
				frmFill = new Fill.BlipFill(IntProperty.valueOf(blipA),
						new PercentageBound(0, 0, 0, 0), new PercentageBound(
								0, 0, 0, 0), null, ColorValue.fromArgb(color));
			} else {
				int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity);
				frmFill = new Fill.BlipFill(
						IntProperty.valueOf(blipA),
						new PercentageBound(0, 0, 0, 0),
						new PercentageBound(0, 0, 0, 0),
						Percentage.of(alphaF), ColorValue.fromArgb(color));
			}
		}
		return frmFill;
	}

	/**
	 * Same as the frame fill but with a tile setting instead of the second bound: anchored
	 * top-left, not flipped, scale 100000 on both axes and zero offsets, created fresh on each
	 * call.
	 */
	private static Fill.BlipFill buildTileFill(DocumentContext resources,
			VmlFillProperties fillAttrs2, String colorValue2) {

		Fill.BlipFill frmFill = null;
		int color = 0xFFFFFFFF;
		color = (colorValue2 != null) ? ShapeUtils.parseColor(colorValue2) : color;
		int blipA = -1;
		try {
			blipA = resources.getIdByName(fillAttrs2.objectId);
		} catch (UnexpectedElementException e) {
		}
		if (blipA != -1) {


			EnumProperty alignV = EnumProperty.of(AnchorPosition.TopLeft);
			EnumProperty flipV = EnumProperty.of(FlipAxis.None);
			Percentage smx = Percentage.of(100000);
			Percentage smy = Percentage.of(100000);
			WidthValue lftOf = WidthValue.create(3, 0L);
			WidthValue topOf = WidthValue.create(3, 0L);

			TileProperty tileV = new TileProperty(alignV,
					flipV, smx, smy, lftOf, topOf);

			if (fillAttrs2.opacity == null) {
				frmFill = new Fill.BlipFill(IntProperty.valueOf(blipA),
						new PercentageBound(0, 0, 0, 0), tileV,
						null, ColorValue.fromArgb(color));
			} else {
				int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity);
				frmFill = new Fill.BlipFill(
						IntProperty.valueOf(blipA),
						new PercentageBound(0, 0, 0, 0),
						tileV,
						Percentage.of(alphaF), ColorValue.fromArgb(color));
			}
		}

		return frmFill;
	}

	/**
	 * Pattern fill from the object id; returns null when the id cannot be resolved. Each colour
	 * defaults to white when its text is absent. The constructor receives the colour from color2
	 * before the main colour, and then the opacity as a Percentage when one is given.
	 */
	private static Fill.PatternFill buildPatternFill(DocumentContext resources,
			VmlFillProperties fillAttrs2, String colorValue2) {

		Fill.PatternFill frmFill = null;

		int blipA = -1;
		try {
			blipA = resources.getIdByName(fillAttrs2.objectId);
		} catch (UnexpectedElementException e) {
		}
		if (blipA != -1) {

			ColorValue preview2;
			ColorValue preview3;

			if (colorValue2 == null) {
				preview2 = ColorValue.WHITE;
			} else {
				preview2 = ColorValue.fromArgb(ShapeUtils.parseColor(colorValue2));
			}

			if (fillAttrs2.color2 == null) {
				preview3 = ColorValue.WHITE;
			} else {
				preview3 = ColorValue
						.fromArgb(ShapeUtils.parseColor(fillAttrs2.color2));
			}

			if (fillAttrs2.opacity == null) {
				frmFill = new Fill.PatternFill(
						IntProperty.valueOf(blipA),
						preview3, preview2);
			} else {
				int alphaF = ShapeUtils.parseFixedRatio(fillAttrs2.opacity);

				frmFill = new Fill.PatternFill(
						IntProperty.valueOf(blipA),
						preview3, preview2, Percentage.of(alphaF));
						
			}
		}
		return frmFill;
	}
}
