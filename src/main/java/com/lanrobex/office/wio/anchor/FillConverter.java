/*
 * Translates the fill properties of a drawing shape into document model fills. getFill builds a
 * picture fill from property 260 and a main fill chosen by the value of property 384, then passes
 * both to PresetShapes.combine. When property 384 is absent, buildFill derives that value from
 * other properties, the flag bits of property 447 and the shape type, and then dispatches to the
 * solid, picture, tile, pattern, linear gradient and path gradient builders. The picture, tile and
 * pattern builders read image data from the reader's table stream, at an offset looked up through
 * context.themeColorList. They register that data with the document through addPart and use the
 * returned id.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.drawing.format.property.ArrayProperty;
import com.lanrobex.office.drawing.format.property.IntProperty;
import com.lanrobex.office.drawing.format.property.Property;
import com.lanrobex.office.drawing.escher.records.ShapeExtras;
import com.lanrobex.office.drawing.escher.records.ShapeNode;
import com.lanrobex.office.drawing.escher.records.ShapeProperties;
import com.lanrobex.office.graphics.color.ArgbColor;
import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.wio.docmodel.EmbeddedObject;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.docmodel.color.ColorValue;
import com.lanrobex.office.wio.docmodel.color.transform.AlphaTransform;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Convert Anchor fill (office art) to abstract document fill information.
 */
public final class FillConverter implements FillProvider {
	/**
	 * Property provider that contains shape property table and shape
	 * properties.
	 */
	ShapeNode properties;
	/**
	 * Reader whose themeColorList, tableStream and document are used to locate image data and
	 * register it as document parts.
	 */
	BinaryDocumentReader context;


	/**
	 * Neither argument is checked here. getFill dereferences the node at once, and the reader is
	 * used only on the picture, tile and pattern paths.
	 */
	public FillConverter(ShapeNode properties, BinaryDocumentReader context) {
		this.properties = properties;
		this.context = context;
	}


	@Override
	public final Fill getFill() {
		ShapeProperties shapeProperties = properties.getProperties();

		Fill fill = null;
		// Built before the main fill. It is null unless the shape has properties, property 260
		// exists and context.themeColorList is non-null.
		Fill.BlipFill blipFill = buildBlipFill(shapeProperties);

		fill = buildFill(properties);
		// The picture fill is passed first and the property-driven fill second; how the two merge
		// is decided by PresetShapes.combine.
		return PresetShapes.combine(blipFill, fill);
	}


	/**
	 * Returns null when there are no properties, no property 260 or no themeColorList. Otherwise
	 * it registers the referenced image and returns a picture fill with crop bounds and zero
	 * stretch bounds.
	 */
	private Fill.BlipFill buildBlipFill(ShapeProperties properties) {
		Fill.BlipFill fill = null;

		if (null != properties) {
			IntProperty fillBlip = (IntProperty) properties
				.getProperty(260);

			if (null != fillBlip) {
				if (null != context.themeColorList) {
					// The property value is one-based, so a value of 1 selects entry 0 of
					// themeColorList, whose offset locates the image data in the table stream.
					int fillBlipId = fillBlip.getValue() - 1;
					int stringBlipId = context.themeColorList
						.get(fillBlipId).getOffset();
					StreamPart stream = null;

					// If reading the stream at that offset throws IOException, an empty StreamPart
					// is registered instead, so the fill still receives an image id and the
					// exception does not propagate.
					try {
						stream = new StreamPart(context.tableStream,
							stringBlipId,
							EmbeddedObject.Placement.Anchor);
					} catch (IOException e) {
						stream = new StreamPart();
					}

					int imageId = context.getDocument().addPart(
						stream);

					// The left, top, right and bottom crop edges come from properties 258, 256,
					// 259 and 257. The casts assume each one is stored as an IntProperty.
					IntProperty cropFromLeft = (IntProperty) properties
						.getProperty(258);
					IntProperty cropFromTop = (IntProperty) properties
						.getProperty(256);
					IntProperty cropFromRight = (IntProperty) properties
						.getProperty(259);
					IntProperty cropFromBottom = (IntProperty) properties
						.getProperty(257);

					int left;
					int top;
					int right;
					int bottom;

					PercentageBound crop = null;

					// With no crop property at all, every edge is 0. Otherwise a missing edge
					// counts as 0, and a present edge is scaled by PresetShapes.scaleCoordinate
					// and rounded to the nearest int.
					if (null == cropFromLeft && null == cropFromTop && null == cropFromRight && null == cropFromBottom) {
						crop = new PercentageBound(0, 0, 0, 0);
					} else {
						if (null == cropFromLeft) {
							left = 0;
						} else {
							left = (int) Math.round(PresetShapes
								.scaleCoordinate(cropFromLeft.getValue()));
						}

						if (null == cropFromTop) {
							top = 0;
						} else {
							top = (int) Math.round(PresetShapes
								.scaleCoordinate(cropFromTop.getValue()));
						}

						if (null == cropFromRight) {
							right = 0;
						} else {
							right = (int) Math.round(PresetShapes
								.scaleCoordinate(cropFromRight.getValue()));
						}

						if (null == cropFromBottom) {
							bottom = 0;
						} else {
							bottom = (int) Math.round(PresetShapes
								.scaleCoordinate(cropFromBottom.getValue()));
						}

						crop = new PercentageBound(
							left, top, right, bottom);
					}

					// No stretch offset is applied on any side.
					PercentageBound stretch = new PercentageBound(
						0, 0, 0, 0);

					// Transparency and color are passed as null here, while the tile and stretch
					// builders take them from properties 386 and 385.
					fill = new Fill.BlipFill(com.lanrobex.office.wio.docmodel.base.IntProperty.valueOf(imageId), crop,
						stretch, null, null);
				}
			}
		}

		return fill;
	}


	/**
	 * Resolves a fill type value and builds the matching fill. A node without properties gets
	 * plain white. The early NoFill returns skip the rotate flag step at the end, and so does the
	 * white fill for a node without properties.
	 */
	private Fill buildFill(ShapeNode node) {
		ShapeProperties properties = node.getProperties();
		Fill fill = null;

		if (null == properties) {
			// No shape properties: plain white fill
			fill = new Fill.SolidFill(ColorValue.WHITE);
		} else {
			// The shape type is used only for the NoFill rule on types 19 and 75 and for the path
			// shape of fill type 6.
			short shape = node.getShapeType();

			Property fillType = properties.getProperty(384);
			Property fillColor = properties.getProperty(385);
			// -1 means no fill type could be resolved, and it reaches the default branch of the
			// switch, a white solid fill.
			int fillTypeValue = -1;

			if (null == fillType) {
				// A fill color without a fill type is a solid fill
				if (null != fillColor) {
					fillTypeValue = 0;
				}

				// Could not found FillType or FillColor
				else {
					// With neither property 384 nor property 385 present, property 772 decides
					// when it exists: 8 or 9 count as solid, and any other value leaves the type
					// unresolved.
					Property pib = properties.getProperty(772);

					if (null != pib) {
						if (9 == pib.getValue() || 8 == pib.getValue()) {
							fillTypeValue = 0;
						} else {
							fillTypeValue = -1;
						}
					} else {
						// Only when property 772 is also absent are the flag bits of property 447
						// consulted.
						Property flags = properties.getProperty(447);

						if (null != flags) {
							// Both the "use" bit and the "filled" bit set
							// mean a solid fill; "use" alone means no fill
							if ((flags.getValue() & 0x100000) != 0
								&& (flags.getValue() & 0x10) != 0) {
								// For example, flags of 0x100010 reach here as solid, 0x100000
								// returns NoFill below, and 0x10 alone gives -1 and so the white
								// default.
								fillTypeValue = 0;
							} else if ((flags.getValue() & 0x100000) != 0
								&& (flags.getValue() & 0x10) == 0) {
								fill = Fill.NoFill.getInstance();
								return fill;
							} else {
								fillTypeValue = -1;
							}
						} else {
							// With no flag property, shape types 19 and 75 get no fill, and every
							// other shape type falls through to the white default.
							if (19 == shape
								|| 75 == shape) {
								fill = Fill.NoFill.getInstance();
								return fill;
							} else {
								fillTypeValue = -1;
							}
						}
					}
				}

			}

			// Has FillType
			else {
				// An explicit fill type is used as is, even if property 385 or the flags would
				// suggest otherwise.
				fillTypeValue = fillType.getValue();
			}

			// Values 0 to 7 select the builders below, with 4 and 7 sharing the linear gradient.
			// Any other value, including the unresolved -1, produces a white solid fill.
			switch (fillTypeValue) {
			case 0:
				// Solid fill; without a fill color the color is taken from
				// the other shape properties
				Property fillColor2 = properties.getProperty(385);
				ArgbColor color = null;

				Property fFilled = properties.getProperty(447);

				// The 0x100000 bit set with the 0x10 bit clear forces NoFill, even when property
				// 385 holds a color.
				if ((null != fFilled
					&& (fFilled.getValue() & 0x100000) != 0 && (fFilled
					.getValue() & 0x10) == 0)) {
					color = null;
				} else {
					// The value stays -1 when no branch below assigns one. That happens when both
					// flag bits are set, when property 772 equals 9, or when neither 772 nor 769
					// exists.
					int fillColorRGB = -1;

					if (null == fillColor2) {
						if (null != fFilled) {
							// After the check above, this condition holds exactly when the
							// 0x100000 bit is clear. With both bits set, the value stays -1.
							if ((fFilled.getValue() & 0x100000) == 0
								|| (fFilled.getValue() & 0x10) == 0) {
								fillColorRGB = 0;
							}
						} else {
							Property pib = properties.getProperty(772);

							if (null != pib) {
								if (9 != pib.getValue()) {
									if (8 == pib.getValue()) {
										// A property 772 value of 8 gives 0xff000000. Any value
										// other than 8 or 9 gives 0.
										fillColorRGB = 0xff000000;
									} else {
										fillColorRGB = 0;
									}
								}
							} else if (null != properties.getProperty(769)) {
								fillColorRGB = 0;
							}
						}
					} else {
						if (null != fillColor2) {
							fillColorRGB = fillColor2.getValue();
						} else {
							fillColorRGB = 0;
						}
					}

					// A null result from toOpaqueColor becomes NoFill in the check below.
					color = ValueConverters.toOpaqueColor(fillColorRGB);
				}

				if (null == color) {
					fill = Fill.NoFill.getInstance();
				} else {
					// getScaledProperty is called either way, but its result becomes the fill's
					// percentage only when property 386 actually exists.
					Property opacity = properties.getProperty(386);
					int opacityRatio = ValueConverters.getScaledProperty(
						properties, (short) 386);

					if (null != opacity) {
						fill = new Fill.SolidFill(ColorValue.fromArgb(color.argb),
							new Percentage(opacityRatio));
					} else {
						fill = new Fill.SolidFill(ColorValue.fromArgb(color.argb));
					}

				}

				break;

			// The picture, tile and pattern builders return null without property 390 or
			// themeColorList. That null is returned as the fill and gets no rotate flag.
			case 3:
				fill = buildStretchFill(properties);
				break;

			case 2:
				fill = buildTileFill(properties);
				break;

			case 1:
				fill = buildPatternFill(properties);
				break;

			case 4:
			case 7:
				// Fill types 4 and 7 both take the whole node, because the gradient builder also
				// reads the scaled flag from the node's extras.
				fill = buildLinearGradient(node);
				break;

			case 5:
				// Type 5 always uses a rectangle path shape. Type 6 maps the shape's own type
				// through PresetShapes.getShapeType. The type number is passed on because it
				// changes the focus rectangle when all four focus properties exist.
				fill = buildPathGradient(properties, ShapeType.Rectangle,
					5);
				break;

			case 6:
				fill = buildPathGradient(properties,
					PresetShapes.getShapeType(shape),
					6);
				break;

			default: {
				// Same opacity rule as the solid case: the percentage is applied only if property
				// 386 exists.
				Property opacity = properties.getProperty(386);
				int transparency = ValueConverters.getScaledProperty(properties,
					(short) 386);

				if (null != opacity) {
					fill = new Fill.SolidFill(ColorValue.WHITE,
						Percentage.of(transparency));
				} else {
					fill = new Fill.SolidFill(ColorValue.WHITE);
				}
			}
				break;
			}

			// Parsing the rotate shapes
			ShapeExtras shapeExtras = node.getExtras();

			// The rotate flag is read from the node's extras, not its properties. Both the
			// 0x200000 and 0x20 bits of property 447 must be set, so 0x200020 gives true and
			// 0x200000 gives false. Without extras or that property, the flag stays false.
			boolean rotateShape = false;

			if (null != shapeExtras) {
				IntProperty rotate = (IntProperty) shapeExtras
					.getProperty(447);

				if (null != rotate) {
					if ((rotate.getValue() & 0x200000) != 0
						&& (rotate.getValue() & 0x20) != 0) {
						rotateShape = true;
					} else {
						rotateShape = false;
					}
				} else {
					rotateShape = false;
				}
			}

			// Only a non-null fill receives the flag.
			if (null != fill) {
				fill.setRotate(BooleanValue.valueOf(rotateShape));
			}

		}
		return fill;
	}


	/**
	 * Registers the image referenced by property 390 and wraps it in a tile picture fill anchored
	 * top-left, with no flip and 100 percent scale in both directions. Returns null without
	 * property 390 or themeColorList.
	 */
	private Fill.BlipFill buildTileFill(final ShapeProperties properties) {
		Fill.BlipFill blipFill = null;

		Property textureIndex = properties.getProperty(390);

		if (null != textureIndex && null != context.themeColorList) {

			// One-based like the picture fill's index, so the value 1 reads entry 0.
			int textureIndexValue = textureIndex.getValue() - 1;
			int streamIndex = context.themeColorList
				.get(textureIndexValue).getOffset();
			StreamPart stream = null;

			try {
				stream = new StreamPart(context.tableStream, streamIndex,
					EmbeddedObject.Placement.Anchor);
			} catch (IOException e) {
				// A failed read still registers an empty StreamPart, so the tile gets an id.
				stream = new StreamPart();
			}
			int imageId = context.getDocument().addPart(
				stream);
			PercentageBound crop = new PercentageBound(0, 0, 0, 0);

			TileProperty tileProperty = new TileProperty(
				EnumProperty.of(AnchorPosition.TopLeft),
				EnumProperty.of(FlipAxis.None), Percentage.HUNDRED_PERCENT,
				Percentage.HUNDRED_PERCENT, WidthValue.create(2, 0L),
				WidthValue.create(2, 0L));

			// Property 385 becomes the color passed with the image. If it is absent, or
			// toOpaqueColor returns null, the color stays null.
			IntProperty fillBackColor = (IntProperty) properties
				.getProperty(385);
			ColorValue color = null;

			if (null != fillBackColor) {
				int fillBackColorValue = fillBackColor.getValue();
				ArgbColor argbColor = ValueConverters
					.toOpaqueColor(fillBackColorValue);

				if (null != argbColor) {
					color = ColorValue.fromArgb(argbColor.argb);
				}
			}

			// Transparency is attached only when property 386 exists. Otherwise null is passed.
			Property fillTransparency = properties.getProperty(386);
			int fillTransparencyRatio = ValueConverters.getScaledProperty(
				properties, (short) 386);

			if (null != fillTransparency) {
				Percentage transparency = Percentage.of(fillTransparencyRatio);

				blipFill = new Fill.BlipFill(com.lanrobex.office.wio.docmodel.base.IntProperty.valueOf(imageId), crop,
					tileProperty, transparency, color);
			} else {
				blipFill = new Fill.BlipFill(com.lanrobex.office.wio.docmodel.base.IntProperty.valueOf(imageId), crop,
					tileProperty, null, color);
			}

		}
		return blipFill;
	}


	/**
	 * Works like the tile builder, reading the same properties 390, 385 and 386, but gives the
	 * picture zero stretch bounds instead of tile settings.
	 */
	private Fill.BlipFill buildStretchFill(ShapeProperties properties) {
		Fill.BlipFill blipFill = null;

		// The cast assumes property 390 is an IntProperty here, while the tile and pattern
		// builders read it as a plain Property.
		IntProperty pictureIndex = (IntProperty) properties
			.getProperty(390);

		if (null != pictureIndex && null != context.themeColorList) {
			int pictureIndexValue = pictureIndex.getValue() - 1;
			int streamIndex = context.themeColorList
				.get(pictureIndexValue).getOffset();
			StreamPart stream = null;

			try {
				stream = new StreamPart(context.tableStream, streamIndex,
					EmbeddedObject.Placement.Anchor);
			} catch (IOException e) {
				stream = new StreamPart();
			}
			int imageId = context.getDocument().addPart(
				stream);

			PercentageBound crop = new PercentageBound(0, 0, 0, 0);
			PercentageBound stretch = new PercentageBound(
				0, 0, 0, 0);

			IntProperty fillColor = (IntProperty) properties
				.getProperty(385);
			ColorValue color = null;

			if (null != fillColor) {
				int fillColorValue = fillColor.getValue();
				ArgbColor argbColor = ValueConverters
					.toOpaqueColor(fillColorValue);

				if (null != argbColor) {
					color = ColorValue.fromArgb(argbColor.argb);
				}
			}

			Property fillOpacity = properties.getProperty(386);
			int fillOpacityRatio = ValueConverters.getScaledProperty(
				properties, (short) 386);

			if (null != fillOpacity) {
				Percentage transparency = Percentage.of(fillOpacityRatio);
				blipFill = new Fill.BlipFill(com.lanrobex.office.wio.docmodel.base.IntProperty.valueOf(imageId), crop,
					stretch, transparency, color);
			} else {
				blipFill = new Fill.BlipFill(com.lanrobex.office.wio.docmodel.base.IntProperty.valueOf(imageId), crop,
					stretch, null, color);
			}
		}

		return blipFill;
	}


	/**
	 * Registers the image referenced by property 390 as the pattern and pairs it with two colors
	 * and an optional opacity. Returns null without property 390 or themeColorList.
	 */
	private Fill.PatternFill buildPatternFill(ShapeProperties properties) {
		Fill.PatternFill patternFill = null;

		Property textureIndex = properties.getProperty(390);

		if (null != textureIndex && null != context.themeColorList) {
			int textureIndexValue = textureIndex.getValue() - 1;
			int streamIndex = context.themeColorList
				.get(textureIndexValue).getOffset();
			StreamPart stream = null;

			try {
				stream = new StreamPart(context.tableStream, streamIndex,
					EmbeddedObject.Placement.Anchor);
			} catch (IOException e) {
				stream = new StreamPart();
			}

			// The id returned by addPart serves as the pattern id of the fill.
			com.lanrobex.office.wio.docmodel.base.IntProperty patternId = com.lanrobex.office.wio.docmodel.base.IntProperty.valueOf(context.getDocument()
				.addPart(stream));

			// Property 387 supplies the first color argument of PatternFill and property 385 the
			// second. Either one defaults to white when absent.
			Property fillBackColor = properties.getProperty(387);
			Property fillColor = properties.getProperty(385);
			ColorValue patternForeAnchorColor;
			ColorValue patternBackAnchorColor;

			if (null == fillBackColor) {
				patternForeAnchorColor = ColorValue.WHITE;
			} else {
				int patternForeAnchorColorValue = fillBackColor.getValue();
				ArgbColor patternForeAnchorColorArgb = ValueConverters
					.toOpaqueColor(patternForeAnchorColorValue);
				patternForeAnchorColor = ColorValue
					.fromArgb(patternForeAnchorColorArgb.argb);
			}

			if (null == fillColor) {
				patternBackAnchorColor = ColorValue.WHITE;
			} else {
				int patternBackAnchorColorValue = fillColor.getValue();
				ArgbColor patternBackAnchorColorArgb = ValueConverters
					.toOpaqueColor(patternBackAnchorColorValue);
				patternBackAnchorColor = ColorValue
					.fromArgb(patternBackAnchorColorArgb.argb);
			}

			Property fillOpacity = properties.getProperty(386);
			int fillOpacityRatio = ValueConverters.getScaledProperty(
				properties, (short) 386);

			if (null != fillOpacity) {
				patternFill = new Fill.PatternFill(
					patternId,
					patternForeAnchorColor,
					patternBackAnchorColor,
					Percentage.of(fillOpacityRatio));
			} else {
				patternFill = new Fill.PatternFill(
					patternId,
					patternForeAnchorColor,
					patternBackAnchorColor, null);
			}
		}

		return patternFill;
	}


	/**
	 * Build linear gradient fill according to the provided ARGB.
	 * 
	 * @param node
	 *            shape whose fill properties are read
	 */
	private Fill.LinearGradientFill buildLinearGradient(ShapeNode node) {
		// Dereferenced without a check. buildFill calls this only after it has found the node's
		// properties.
		ShapeProperties properties = node.getProperties();

		Fill.LinearGradientFill fill = null;
		Fill.LinearGradientFill.LinearGradientBuilder builder = new Fill.LinearGradientFill.LinearGradientBuilder();

		ArrayProperty stops = null;

		stops = (ArrayProperty) properties
			.getProperty(407);

		// ratios[0] comes from property 386 and ratios[1] from 388. They are the alpha of the
		// first and last stops, and ratios[0] also sets the overall opacity when a stop list
		// exists.
		int[] ratios = new int[] {
			ValueConverters.getScaledProperty(properties,
				(short) 386),
			ValueConverters.getScaledProperty(properties,
				(short) 388) };
		int[] colors;
		float[] offsets;
		int count;

		// A non-empty property 407 gives one stop per entry in PresetColors mode. Otherwise
		// exactly two stops at positions 0 and 1 are built from properties 385 and 387.
		if (null != stops && !stops.empty) {
			builder.setGradientColorType(EnumProperty
				.of(FillColorMode.PresetColors));
			Percentage countRatio = Percentage.of(ratios[0]);

			builder.setOpacity(countRatio);

			count = stops.size();
			colors = new int[count];
			offsets = new float[count];

			// Each entry holds a color followed by its 16.16 fixed point
			// position
			for (int i = 0; i < count; ++i) {
				byte[] b4sScc = stops.get(i);
				int scc = ByteUtil.readInt(b4sScc, 0);
				// For example, a raw position of 32768 becomes 0.5, which is later scaled to
				// 50000.
				float b4 = (float) ByteUtil.readInt(b4sScc, 4) / 65536.0f;

				ArgbColor color = ValueConverters.toOpaqueColor(scc);
				colors[i] = color.argb;
				offsets[i] = b4;
			}
		} else {
			Property shadeColor1 = properties.getProperty(385);
			Property shadeColor2 = properties.getProperty(387);

			colors = new int[2];
			offsets = new float[2];

			Property shadeTypeProperty;

			// The mere presence of property 412 selects OneColor mode, and a missing color
			// property defaults to opaque white, 0xFFFFFFFF.
			if (null != (shadeTypeProperty = properties.getProperty(412))) {
				builder.setGradientColorType(EnumProperty
					.of(FillColorMode.OneColor));

				// When bit 8 of property 412 is set, the second color comes from
				// ValueConverters.blendColor, applied to the first color and property 387's value,
				// instead of being converted on its own.
				if ((shadeTypeProperty.getValue() & 8) != 0) {
					colors[0] = (null == shadeColor1) ? 0xFFFFFFFF
						: ValueConverters.toOpaqueColor(shadeColor1.getValue()).argb;
					colors[1] = (null == shadeColor2) ? 0xFFFFFFFF
						: ValueConverters.blendColor(colors[0],
							shadeColor2.getValue());
				} else {
					colors[0] = (null == shadeColor1) ? 0xFFFFFFFF
						: ValueConverters.toOpaqueColor(shadeColor1.getValue()).argb;
					colors[1] = (null == shadeColor2) ? 0xFFFFFFFF
						: ValueConverters.toOpaqueColor(shadeColor2.getValue()).argb;
				}
			} else {
				builder.setGradientColorType(EnumProperty
					.of(FillColorMode.TwoColors));

				colors[0] = (null == shadeColor1) ? 0xFFFFFFFF
					: ValueConverters.toOpaqueColor(shadeColor1.getValue()).argb;
				colors[1] = (null == shadeColor2) ? 0xFFFFFFFF
					: ValueConverters.toOpaqueColor(shadeColor2.getValue()).argb;
			}

			offsets[0] = 0.0f;
			offsets[1] = 1.0f;
			count = 2;

		}

		if (count > 0) {
			// The angle from getRotation is compared against 90, 0, 45 and 315 below, and it also
			// sets the gradient degree.
			int shadeAngle = ValueConverters.getRotation(properties);

			// Property 396 is the focus value given to the builder. Whether it exists, and its
			// value, pick the stop layout below.
			Property shadeTypeProperty = properties.getProperty(396);

			if (null != shadeTypeProperty) {
				builder.setFocus(com.lanrobex.office.wio.docmodel.base.IntProperty.valueOf(shadeTypeProperty.getValue()));
			}

			ColorValue leftColor = null;
			ColorValue rightColor = null;
			List<Integer> tmpColors = new ArrayList<Integer>();
			List<Float> tmpPositions = new ArrayList<Float>();

			// Two stops become left and right colors, each with its own alpha from ratios. More
			// stops go into lists whose positions are scaled by 100000, so 0.25 becomes 25000.
			if (2 == count) {
				leftColor = ColorValue.fromRgb(colors[0],
					com.google.common.collect.ImmutableList.of(new AlphaTransform(ratios[0])));
				rightColor = ColorValue.fromRgb(colors[1],
					com.google.common.collect.ImmutableList.of(new AlphaTransform(ratios[1])));
			} else if (2 < count) {
				for (int i = 0; i != count; ++i) {
					tmpColors.add(colors[i]);
					tmpPositions.add(offsets[i] * 100000);
				}
			}

			// The stops depend on the angle and on the focus value
			if (90 == shadeAngle) {
				// At 90 degrees, focus 100 adds forward stops, no focus adds reversed stops, 50
				// adds mirrored stops and -50 adds reversed mirrored stops. Any other focus value
				// adds no stops at all.
				if (null != shadeTypeProperty
					&& 100 == shadeTypeProperty.getValue()) {
					if (2 == count) {
						PresetShapes.addForwardGradientStops(leftColor,
							rightColor, builder);
					} else {
						PresetShapes.addColorListStops(tmpColors, ratios[0],
							ratios[1], tmpPositions, builder);
					}
				} else if (null == shadeTypeProperty) {
					if (2 == count) {
						PresetShapes.addReversedGradientStops(leftColor,
							rightColor, builder);
					} else {
						PresetShapes.addReflectedColorListStops(tmpColors,
							ratios[0], ratios[1], tmpPositions, builder);
					}
				} else if (null != shadeTypeProperty
					&& 50 == shadeTypeProperty.getValue()) {
					if (2 == count) {
						PresetShapes.addMirroredGradientStops(leftColor,
							rightColor, builder);
					} else {
						PresetShapes.addMirroredColorListStops(tmpColors,
							ratios[0], ratios[1], tmpPositions, builder);
					}
				} else if (null != shadeTypeProperty
					&& -50 == shadeTypeProperty.getValue()) {
					if (2 == count) {
						PresetShapes.addReversedMirroredGradientStops(
							leftColor, rightColor, builder);
					} else {
						PresetShapes.addReversedMirroredColorListStops(
							tmpColors, ratios[0], ratios[1], tmpPositions,
							builder);
					}
				}
			} else if (0 == shadeAngle) {
				// At 0 degrees the roles of 50 and -50 are swapped relative to 90: -50 adds
				// mirrored stops and 50 adds reversed mirrored stops.
				if (null != shadeTypeProperty
					&& 100 == shadeTypeProperty.getValue()) {
					if (2 == count) {
						PresetShapes.addForwardGradientStops(leftColor,
							rightColor, builder);
					} else {
						PresetShapes.addColorListStops(tmpColors, ratios[0],
							ratios[1], tmpPositions, builder);
					}
				} else if (null == shadeTypeProperty) {
					if (2 == count) {
						PresetShapes.addReversedGradientStops(leftColor,
							rightColor, builder);
					} else {
						PresetShapes.addReflectedColorListStops(tmpColors,
							ratios[0], ratios[1], tmpPositions, builder);
					}
				} else if (null != shadeTypeProperty
					&& -50 == shadeTypeProperty.getValue()) {
					if (2 == count) {
						PresetShapes.addMirroredGradientStops(leftColor,
							rightColor, builder);
					} else {
						PresetShapes.addMirroredColorListStops(tmpColors,
							ratios[0], ratios[1], tmpPositions, builder);
					}
				} else if (null != shadeTypeProperty
					&& 50 == shadeTypeProperty.getValue()) {
					if (2 == count) {
						PresetShapes.addReversedMirroredGradientStops(
							leftColor, rightColor, builder);
					} else {
						PresetShapes.addReversedMirroredColorListStops(
							tmpColors, ratios[0], ratios[1], tmpPositions,
							builder);
					}
				}
			} else if (45 == shadeAngle) {
				// Same mapping as 0 degrees.
				if (null != shadeTypeProperty
					&& 100 == shadeTypeProperty.getValue()) {
					if (2 == count) {
						PresetShapes.addForwardGradientStops(leftColor,
							rightColor, builder);
					} else {
						PresetShapes.addColorListStops(tmpColors, ratios[0],
							ratios[1], tmpPositions, builder);
					}
				} else if (null == shadeTypeProperty) {
					if (2 == count) {
						PresetShapes.addReversedGradientStops(leftColor,
							rightColor, builder);
					} else {
						PresetShapes.addReflectedColorListStops(tmpColors,
							ratios[0], ratios[1], tmpPositions, builder);
					}
				} else if (null != shadeTypeProperty
					&& -50 == shadeTypeProperty.getValue()) {
					if (2 == count) {
						PresetShapes.addMirroredGradientStops(leftColor,
							rightColor, builder);
					} else {
						PresetShapes.addMirroredColorListStops(tmpColors,
							ratios[0], ratios[1], tmpPositions, builder);
					}
				} else if (null != shadeTypeProperty
					&& 50 == shadeTypeProperty.getValue()) {
					if (2 == count) {
						PresetShapes.addReversedMirroredGradientStops(
							leftColor, rightColor, builder);
					} else {
						PresetShapes.addReversedMirroredColorListStops(
							tmpColors, ratios[0], ratios[1], tmpPositions,
							builder);
					}
				}
			} else if (315 == shadeAngle) {
				// Same mapping as 0 and 45 degrees. Only the order of the tests differs, and at
				// most one test can match.
				if (null == shadeTypeProperty) {
					if (2 == count) {
						PresetShapes.addReversedGradientStops(leftColor,
							rightColor, builder);
					} else {
						PresetShapes.addReflectedColorListStops(tmpColors,
							ratios[0], ratios[1], tmpPositions, builder);
					}
				} else if (null != shadeTypeProperty
					&& 100 == shadeTypeProperty.getValue()) {
					if (2 == count) {
						PresetShapes.addForwardGradientStops(leftColor,
							rightColor, builder);
					} else {
						PresetShapes.addColorListStops(tmpColors, ratios[0],
							ratios[1], tmpPositions, builder);
					}
				} else if (null != shadeTypeProperty
					&& -50 == shadeTypeProperty.getValue()) {
					if (2 == count) {
						PresetShapes.addMirroredGradientStops(leftColor,
							rightColor, builder);
					} else {
						PresetShapes.addMirroredColorListStops(tmpColors,
							ratios[0], ratios[1], tmpPositions, builder);
					}
				} else if (null != shadeTypeProperty
					&& 50 == shadeTypeProperty.getValue()) {
					if (2 == count) {
						PresetShapes.addReversedMirroredGradientStops(
							leftColor, rightColor, builder);
					} else {
						PresetShapes.addReversedMirroredColorListStops(
							tmpColors, ratios[0], ratios[1], tmpPositions,
							builder);
					}
				}
			} else {
				// Any other angle uses the same mapping as 90 degrees.
				if (null != shadeTypeProperty
					&& 100 == shadeTypeProperty.getValue()) {
					if (2 == count) {
						PresetShapes.addForwardGradientStops(leftColor,
							rightColor, builder);
					} else {
						PresetShapes.addColorListStops(tmpColors, ratios[0],
							ratios[1], tmpPositions, builder);
					}
				} else if (null == shadeTypeProperty) {
					if (2 == count) {
						PresetShapes.addReversedGradientStops(leftColor,
							rightColor, builder);
					} else {
						PresetShapes.addReflectedColorListStops(tmpColors,
							ratios[0], ratios[1], tmpPositions, builder);
					}
				} else if (null != shadeTypeProperty
					&& 50 == shadeTypeProperty.getValue()) {
					if (2 == count) {
						PresetShapes.addMirroredGradientStops(leftColor,
							rightColor, builder);
					} else {
						PresetShapes.addMirroredColorListStops(tmpColors,
							ratios[0], ratios[1], tmpPositions, builder);
					}
				} else if (null != shadeTypeProperty
					&& -50 == shadeTypeProperty.getValue()) {
					if (2 == count) {
						PresetShapes.addReversedMirroredGradientStops(
							leftColor, rightColor, builder);
					} else {
						PresetShapes.addReversedMirroredColorListStops(
							tmpColors, ratios[0], ratios[1], tmpPositions,
							builder);
					}
				}
			}

			// Degree counts 60000 units per degree, so an angle of 45 becomes 2700000.
			Degree angle = new Degree(60000 * shadeAngle);
			builder.degree = angle;

			ShapeExtras shapeExtras;
			boolean isScaled = false;

			if (null != (shapeExtras = node.getExtras())) {
				IntProperty isScaledProperty;

				if (null != (isScaledProperty = (IntProperty) shapeExtras
					.getProperty(447))) {
					// The flag comes from the node's extras: the 0x400000 bit set and the 0x40 bit
					// clear. For example, 0x400000 gives true and 0x400040 gives false.
					isScaled = (0 != (isScaledProperty.getValue() & 0x400000) && 0 == (isScaledProperty
						.getValue() & 0x40));
				}
			}

			builder.scaled = BooleanValue.valueOf(isScaled);

			// Both gradient builders always use clamp tiling.
			builder.setTileMode(EnumProperty
				.of(TileMode.Clamp));

			fill = builder.build();
		}

		return fill;
	}


	/**
	 * Build the path gradient fill properties.
	 */
	private static Fill.PathGradientFill buildPathGradient(
		final ShapeProperties properties,
		ShapeType pathAnchor,
		final int fillType) {
		// Unlike the linear builder, this one adds positions and colors directly to its builder
		// and then sets a focus rectangle from which of properties 397 to 400 exist.
		Fill.PathGradientFill fill = null;
		Fill.PathGradientFill.PathGradientBuilder builder =
			new Fill.PathGradientFill.PathGradientBuilder();
		ArrayProperty stops = null;

		// Only the read of property 407 is guarded. Later lookups dereference properties directly,
		// and buildFill calls this only when they exist.
		if (null != properties) {
			stops = (ArrayProperty) properties
				.getProperty(407);
		}
		int[] ratios = new int[] {
			ValueConverters.getScaledProperty(properties,
				(short) 386),
			ValueConverters.getScaledProperty(properties,
				(short) 388) };
		int[] colors;
		float[] offsets;
		int count;

		if (null != stops && !stops.empty) {
			builder.setGradientColorType(EnumProperty
				.of(FillColorMode.PresetColors));
			Percentage countRatio = Percentage.of(ratios[0]);

			builder.setOpacity(countRatio);

			count = stops.size();
			colors = new int[count];
			offsets = new float[count];

			// Each entry holds a color followed by its 16.16 fixed point
			// position
			for (int i = 0; i != count; ++i) {
				byte[] b4sScc = stops.get(i);
				int scc = ByteUtil.readInt(b4sScc, 0);
				float b4 = (float) ByteUtil.readInt(b4sScc, 4) / 65536.0f;
				ArgbColor color = ValueConverters.toOpaqueColor(scc);
				colors[i] = color.argb;
				offsets[i] = b4;
			}
		} else {
			Property shadeColor1 = properties.getProperty(385);
			Property shadeColor2 = properties.getProperty(387);

			count = 2;
			colors = new int[2];
			offsets = new float[2];

			Property shadeTypeProperty;

			// Same two-color rules as the linear builder: property 412 selects OneColor mode, and
			// its bit 8 makes the second color a blend of the first.
			if (null != (shadeTypeProperty = properties.getProperty(412))) {
				builder.setGradientColorType(EnumProperty
					.of(FillColorMode.OneColor));

				if ((shadeTypeProperty.getValue() & 8) != 0) {
					colors[0] = (null == shadeColor1) ? 0xFFFFFFFF
						: ValueConverters.toOpaqueColor(shadeColor1.getValue()).argb;
					colors[1] = (null == shadeColor2) ? 0xFFFFFFFF
						: ValueConverters.blendColor(colors[0],
							shadeColor2.getValue());
				} else {
					colors[0] = (null == shadeColor1) ? 0xFFFFFFFF
						: ValueConverters.toOpaqueColor(shadeColor1.getValue()).argb;
					colors[1] = (null == shadeColor2) ? 0xFFFFFFFF
						: ValueConverters.toOpaqueColor(shadeColor2.getValue()).argb;
				}
			} else {
				builder.setGradientColorType(EnumProperty
					.of(FillColorMode.TwoColors));

				colors[0] = (null == shadeColor1) ? 0xFFFFFFFF
					: ValueConverters.toOpaqueColor(shadeColor1.getValue()).argb;
				colors[1] = (null == shadeColor2) ? 0xFFFFFFFF
					: ValueConverters.toOpaqueColor(shadeColor2.getValue()).argb;
			}

			offsets[0] = 0.0f;
			offsets[1] = 1.0f;

		}

		if (count > 0) {

			// With focus 100, stops keep their order. With no focus, they are reversed. Any other
			// focus value adds no stops, though the focus is still set.
			Property shadeTypeProperty = properties.getProperty(396);

			if (null != shadeTypeProperty) {
				int shadeTypeValue = shadeTypeProperty.getValue();
				builder.setFocus(com.lanrobex.office.wio.docmodel.base.IntProperty.valueOf(shadeTypeValue));

				if (100 == shadeTypeValue) {
					if (2 == count) {
						// Fractional positions are scaled by 100000, so 1.0 becomes 100000.
						builder.addPosition(offsets[0] * 1000 * 100);
						builder.addPosition(offsets[1] * 1000 * 100);
						builder.addColor(ColorValue.fromRgb(colors[0],
							com.google.common.collect.ImmutableList.of(new AlphaTransform(ratios[0]))));

						builder.addColor(ColorValue.fromRgb(colors[1],
							com.google.common.collect.ImmutableList.of(new AlphaTransform(ratios[1]))));
					} else {
						for (int i = 0; i != count; ++i) {
							builder.addPosition(offsets[i] * 1000 * 100);

							// The alpha is interpolated from ratios[1] at position 0 to ratios[0]
							// at position 1. For example, ratios of 20000 and 80000 at offset 0.25
							// give 80000 - 60000 * 0.25 = 65000.
							int tmpRatio = Math.round(ratios[1]
								- ((ratios[1] - ratios[0]) * offsets[i]));
							builder.addColor(ColorValue.fromRgb(colors[i],
								com.google.common.collect.ImmutableList.of(new AlphaTransform(tmpRatio))));
						}
					}
				}
			} else {
				// Without a focus value the stops are added in reverse
				if (2 == count) {
					// Two stops keep their positions but swap colors, so colors[1] with ratios[1]
					// sits at position 0.
					builder.addPosition(offsets[0] * 1000 * 100);
					builder.addPosition(offsets[1] * 1000 * 100);
					builder.addColor(ColorValue.fromRgb(colors[1],
						com.google.common.collect.ImmutableList.of(new AlphaTransform(ratios[1]))));

					builder.addColor(ColorValue.fromRgb(colors[0],
						com.google.common.collect.ImmutableList.of(new AlphaTransform(ratios[0]))));
				} else {

					for (int i = 0; i != count; ++i) {
						// Several stops keep their color order but have mirrored positions, so an
						// offset of 0.25 becomes 75000. The alpha uses the unmirrored offset.
						builder.addPosition(100000.0f - offsets[i] * 1000 * 100);
						int tmpRatio = Math.round(ratios[1]
							- ((ratios[1] - ratios[0]) * offsets[i]));

						builder.addColor(ColorValue.fromRgb(colors[i],
							com.google.common.collect.ImmutableList.of(new AlphaTransform(tmpRatio))));
					}
				}
			}

			float centerLeft = 0.0f;
			float centerTop = 0.0f;
			float centerRight = 0.0f;
			float centerBottom = 0.0f;

			// Only the presence of properties 397 to 400 is used. Their values are never read.
			boolean isLeftExist = (null != properties
				.getProperty(397));
			boolean isTopExist = (null != properties
				.getProperty(398));
			boolean isRightExist = (null != properties
				.getProperty(399));
			boolean isBottomExist = (null != properties
				.getProperty(400));

			// No focus property puts right and bottom at 1. Left and right only give left and
			// bottom 1. Top and bottom only give top and right 1. Any combination not listed
			// leaves all four edges at 0.
			if (!isLeftExist && !isTopExist && !isRightExist && !isBottomExist) {
				centerRight = 1.0f;
				centerBottom = 1.0f;
			} else if (isLeftExist && !isTopExist && isRightExist
				&& !isBottomExist) {
				centerLeft = 1.0f;
				centerTop = 0.0f;
				centerRight = 0.0f;
				centerBottom = 1.0f;
			} else if (!isLeftExist && isTopExist && !isRightExist
				&& isBottomExist) {
				centerLeft = 0.0f;
				centerTop = 1.0f;
				centerRight = 1.0f;
				centerBottom = 0.0f;
			} else if (isLeftExist && isTopExist && isRightExist
				&& isBottomExist) {
				// With all four properties present, type 6 centers every edge at 0.5, while type 5
				// sets only left and top to 1.
				if (6 == fillType) {
					centerLeft = 0.5f;
					centerTop = 0.5f;
					centerRight = 0.5f;
					centerBottom = 0.5f;
				} else if (5 == fillType) {
					centerLeft = 1.0f;
					centerTop = 1.0f;
				}
			}

			// Each fraction from 0 to 1 is scaled by 100000 and truncated, so 0.5 becomes 50000.
			builder.leftOffset = Percentage.of((int) (centerLeft * 1000 * 100));
			builder.topOffset = Percentage.of((int) (centerTop * 1000 * 100));
			builder.rightOffset = Percentage.of((int) (centerRight * 1000 * 100));
			builder.bottomOffset = Percentage.of((int) (centerBottom * 1000 * 100));
			// The path shape given by the caller, a rectangle for type 5 and the mapped shape type
			// for type 6, is stored as the shade type.
			builder.shadeType = EnumProperty.of(pathAnchor);

			builder.setTileMode(EnumProperty
				.of(TileMode.Clamp));

			fill = builder.build();
		}
		return fill;
	}

}
