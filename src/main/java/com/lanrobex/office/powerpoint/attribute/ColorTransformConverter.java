/*
 * Turns parsed XML color elements into ColorValue objects, with one public toColor overload for
 * each kind of parent node: a generic color value, font reference, gradient stop, solid fill, fill
 * reference and table text style. Every overload tests the same six optional color fields in the
 * same order and builds the result from the first one that is non-null, so when several are set
 * the earlier one wins. The children of the chosen color go to toColorTransforms, which maps each
 * recognised modifier node to a ColorTransform in document order. That list is frozen with
 * ImmutableList.copyOf before it is attached to the color. The class keeps no mutable state, and
 * every method works only on its arguments and locals.
 */
package com.lanrobex.office.powerpoint.attribute;

import com.google.common.collect.ImmutableList;
import com.lanrobex.office.powerpoint.ExtractOptions.SessionOption;
import com.lanrobex.office.powerpoint.color.transform.AlphaMod;
import com.lanrobex.office.powerpoint.color.transform.AlphaOff;
import com.lanrobex.office.powerpoint.color.transform.AlphaSet;
import com.lanrobex.office.powerpoint.color.transform.BlueMod;
import com.lanrobex.office.powerpoint.color.transform.BlueOff;
import com.lanrobex.office.powerpoint.color.transform.BlueSet;
import com.lanrobex.office.powerpoint.color.transform.ColorTransform;
import com.lanrobex.office.powerpoint.color.transform.GreenMod;
import com.lanrobex.office.powerpoint.color.transform.GreenOff;
import com.lanrobex.office.powerpoint.color.transform.GreenSet;
import com.lanrobex.office.powerpoint.color.transform.Grayscale;
import com.lanrobex.office.powerpoint.color.transform.HueMod;
import com.lanrobex.office.powerpoint.color.transform.HueOff;
import com.lanrobex.office.powerpoint.color.transform.HueRotate;
import com.lanrobex.office.powerpoint.color.transform.HueSet;
import com.lanrobex.office.powerpoint.color.transform.Invert;
import com.lanrobex.office.powerpoint.color.transform.Luminance;
import com.lanrobex.office.powerpoint.color.transform.LumMod;
import com.lanrobex.office.powerpoint.color.transform.LumOff;
import com.lanrobex.office.powerpoint.color.transform.LumSet;
import com.lanrobex.office.powerpoint.color.transform.RedMod;
import com.lanrobex.office.powerpoint.color.transform.RedOff;
import com.lanrobex.office.powerpoint.color.transform.RedSet;
import com.lanrobex.office.powerpoint.color.transform.SatMod;
import com.lanrobex.office.powerpoint.color.transform.SatOff;
import com.lanrobex.office.powerpoint.color.transform.SatSet;
import com.lanrobex.office.powerpoint.color.transform.Shade;
import com.lanrobex.office.powerpoint.color.transform.Tint;
import com.lanrobex.office.powerpoint.drawing.style.ComplementTransform;
import com.lanrobex.office.powerpoint.drawing.style.FillReference;
import com.lanrobex.office.powerpoint.drawing.style.FixedPercentage;
import com.lanrobex.office.powerpoint.drawing.style.FontReference;
import com.lanrobex.office.powerpoint.drawing.style.GammaTransform;
import com.lanrobex.office.powerpoint.drawing.style.GradientStop;
import com.lanrobex.office.powerpoint.drawing.style.GrayscaleTransform;
import com.lanrobex.office.powerpoint.drawing.style.HueModifier;
import com.lanrobex.office.powerpoint.drawing.style.ModulationModifier;
import com.lanrobex.office.powerpoint.drawing.style.Angle;
import com.lanrobex.office.powerpoint.drawing.style.InverseModifier;
import com.lanrobex.office.powerpoint.drawing.style.Percentage;
import com.lanrobex.office.powerpoint.drawing.style.ShadeTintModifier;
import com.lanrobex.office.powerpoint.drawing.style.SolidFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.TableStyleTextStyle;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * The only field is a static final instance created once during class initialization, and every
 * toColor call works on its argument and local variables, so concurrent calls share nothing that
 * changes.
 */
@ThreadSafe
public final class ColorTransformConverter {

	/**
	 * Assigned exactly once in the static block below; class initialization publishes a static
	 * final field to all threads before any use.
	 */
	private static final ColorTransformConverter instance;

	static {
		instance = new ColorTransformConverter();
	}

	/**
	 * Private, so no other class can create instances; all conversion goes through the static
	 * methods.
	 */
	private ColorTransformConverter() {

	}

	/**
	 * Converts from XML abstract element node to ColorValue
	 * 
	 * @param color
	 *            Input color which is result of XML parsing
	 * @return The converted color value
	 */

	@Nonnull
	public static ColorValue toColor(@Nonnull com.lanrobex.office.powerpoint.drawing.style.ColorValue color) {
		// Starts as null and is set by at most one branch of the chain below. The branches test
		// scrgbClr, srgbClr, hslClr, sysClr, schemeClr and prstClr in that order, so if an input
		// has both srgbClr and schemeClr set, only srgbClr is used.
		ColorValue colorValue = null;

		// Percentage-based RGB: the red, green and blue fields are passed straight to
		// ColorValue.rgbPercent, with no range check or scaling in this class.
		if (color.scrgbClr != null) {
			List<XmlElementNode> children = color.scrgbClr.children;

			// Transforms are attached only when the element has children. An empty child list
			// selects the factory overload that takes no transform list, instead of passing an
			// empty list.
			if (children.size() != 0) {
				// toColorTransforms returns a new mutable ArrayList. Copying it into an
				// ImmutableList keeps the child order and stops later changes to that list from
				// reaching the ColorValue.
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue
						.rgbPercent(color.scrgbClr.red, color.scrgbClr.green,
								color.scrgbClr.blue, transforms);
			} else {
				colorValue = ColorValue.rgbPercent(color.scrgbClr.red,
						color.scrgbClr.green, color.scrgbClr.blue);
			}
		} else if (color.srgbClr != null) {
			// The hex digits arrive as raw bytes, and new String(raw) decodes them with the
			// platform default charset before they are parsed.
			byte[] raw = color.srgbClr.value;
			String hex = new String(raw);

			List<XmlElementNode> children = color.srgbClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

				// Integer.valueOf(hex, 16) reads the text as base 16, so the digits FF8000 give
				// 16744448. An empty or non-hex value throws NumberFormatException, which nothing
				// in this method catches.
				colorValue = ColorValue
						.rgbHex(Integer.valueOf(hex, 16), transforms);
			} else {
				colorValue = ColorValue.rgbHex(Integer.valueOf(hex, 16));
			}
		} else if (color.hslClr != null) {
			// Hue, saturation and luminance are passed to ColorValue.hsl in that order; this class
			// does no conversion to RGB.
			List<XmlElementNode> children = color.hslClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue.hsl(color.hslClr.hue,
						color.hslClr.saturation, color.hslClr.luminance,
						transforms);
			} else {
				colorValue = ColorValue.hsl(color.hslClr.hue,
						color.hslClr.saturation, color.hslClr.luminance);
			}
		} else if (color.sysClr != null) {
			// A sysClr with an empty cached value cannot be parsed as hex, so it falls back to a
			// system color built from SessionOption.Stub. Any transforms are still kept. Only a
			// non-empty value goes through Integer.valueOf.
			if (color.sysClr.value.length != 0) {
				// A system color that has a cached value becomes a plain hex RGB color, exactly as
				// srgbClr does. The resulting ColorValue only gets the parsed integer, not which
				// system color it came from.
				byte[] raw = color.sysClr.value;
				String hex = new String(raw);

				List<XmlElementNode> children = color.sysClr.children;

				if (children.size() != 0) {
					ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

					colorValue = ColorValue.rgbHex(
							Integer.valueOf(hex, 16), transforms);
				} else {
					colorValue = ColorValue.rgbHex(Integer.valueOf(hex, 16));
				}
			} else {
				List<XmlElementNode> children = color.sysClr.children;

				if (children.size() != 0) {
					ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

					colorValue = ColorValue.systemColor(
							SessionOption.Stub, transforms);
				} else {
					colorValue = ColorValue.systemColor(SessionOption.Stub);
				}
			}

		} else if (color.schemeClr != null) {
			// The scheme value is resolved to a theme slot by
			// AttributeValueParsers.parseThemeColorSlot, and colorRef stores that slot rather than
			// RGB components. How an unknown slot name is handled is up to that parser.
			List<XmlElementNode> children = color.schemeClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

				colorValue = ColorValue.colorRef(
						AttributeValueParsers
								.parseThemeColorSlot(color.schemeClr.value),
						transforms);
			} else {
				colorValue = ColorValue.colorRef(AttributeValueParsers
						.parseThemeColorSlot(color.schemeClr.value));
			}
		} else if (color.prstClr != null) {
			// Preset names are converted by AttributeValueParsers.parsePresetColor and wrapped
			// with ColorValue.preset; as in the scheme branch, no RGB is computed here.
			List<XmlElementNode> children = color.prstClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

				colorValue = ColorValue.preset(
						AttributeValueParsers
								.parsePresetColor(color.prstClr.value),
						transforms);
			} else {
				colorValue = ColorValue.preset(AttributeValueParsers
						.parsePresetColor(color.prstClr.value));
			}
		}

		// Holds the value built by the single branch that matched.
		return colorValue;
	}

	/**
	 * Converts from XML abstract element node of {@link FontReference} to
	 * ColorValue
	 * 
	 * @param fontReference
	 *            Input XML abstract node of {@link FontReference}
	 * @return The equivalence {@link ColorValue}
	 */
	public static ColorValue toColor(FontReference fontReference) {
		// Same six-way selection as the overload above, read from a font reference. The fields are
		// accessed directly, so a null fontReference throws NullPointerException at the first
		// test.
		ColorValue colorValue = null;

		if (fontReference.scrgbClr != null) {
			List<XmlElementNode> children = fontReference.scrgbClr.children;

			if (children.size() != 0) {
				// Built before the color factory is called, so any failure while mapping a child
				// stops the conversion before a ColorValue exists.
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue
						.rgbPercent(fontReference.scrgbClr.red,
								fontReference.scrgbClr.green,
								fontReference.scrgbClr.blue, transforms);
			} else {
				colorValue = ColorValue
						.rgbPercent(fontReference.scrgbClr.red,
								fontReference.scrgbClr.green,
								fontReference.scrgbClr.blue);
			}
		} else if (fontReference.srgbClr != null) {
			// The whole value array is decoded and parsed, so a byte that is not a hex digit
			// anywhere in it makes Integer.valueOf fail.
			byte[] raw = fontReference.srgbClr.value;
			String hex = new String(raw);

			List<XmlElementNode> children = fontReference.srgbClr.children;

			if (children.size() != 0) {
				// The transforms are built before the hex text is parsed. A child with an
				// unexpected transform kind therefore throws RuntimeException before a bad hex
				// value could raise NumberFormatException.
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

				colorValue = ColorValue
						.rgbHex(Integer.valueOf(hex, 16), transforms);
			} else {
				// Example: the value 1F1F1F parses to 2039583 and is passed with no transform
				// list.
				colorValue = ColorValue.rgbHex(Integer.valueOf(hex, 16));
			}
		} else if (fontReference.hslClr != null) {
			List<XmlElementNode> children = fontReference.hslClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				// Example: a Percentage child whose transform is LuminanceModulation becomes a
				// single LumMod, giving hsl(hue, saturation, luminance, [LumMod]).
				colorValue = ColorValue.hsl(fontReference.hslClr.hue,
						fontReference.hslClr.saturation,
						fontReference.hslClr.luminance, transforms);
			} else {
				colorValue = ColorValue.hsl(fontReference.hslClr.hue,
						fontReference.hslClr.saturation,
						fontReference.hslClr.luminance);
			}
		} else if (fontReference.sysClr != null) {
			// Same split as the other overloads. A non-empty value is read as hex, and an empty
			// value falls back to a system color built from SessionOption.Stub.
			if (fontReference.sysClr.value.length != 0) {
				// The length test above ensures at least one byte, but not that the bytes are hex
				// digits.
				byte[] raw = fontReference.sysClr.value;
				String hex = new String(raw);

				List<XmlElementNode> children = fontReference.sysClr.children;

				if (children.size() != 0) {
					ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

					colorValue = ColorValue.rgbHex(
							Integer.valueOf(hex, 16), transforms);
				} else {
					colorValue = ColorValue.rgbHex(Integer.valueOf(hex, 16));
				}
			} else {
				List<XmlElementNode> children = fontReference.sysClr.children;

				if (children.size() != 0) {
					ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

					colorValue = ColorValue.systemColor(
							SessionOption.Stub, transforms);
				} else {
					colorValue = ColorValue.systemColor(SessionOption.Stub);
				}
			}
		} else if (fontReference.schemeClr != null) {
			List<XmlElementNode> children = fontReference.schemeClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				// Only the parsed slot and the transform list reach colorRef.
				colorValue = ColorValue
						.colorRef(
								AttributeValueParsers
										.parseThemeColorSlot(fontReference.schemeClr.value),
								transforms);
			} else {
				colorValue = ColorValue.colorRef(AttributeValueParsers
						.parseThemeColorSlot(fontReference.schemeClr.value));
			}
		} else if (fontReference.prstClr != null) {
			List<XmlElementNode> children = fontReference.prstClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue.preset(
						AttributeValueParsers
								.parsePresetColor(fontReference.prstClr.value),
						transforms);
			} else {
				colorValue = ColorValue.preset(AttributeValueParsers
						.parsePresetColor(fontReference.prstClr.value));
			}
		}

		// The chain has no final else, so a font reference with none of the six color fields set
		// returns null.
		return colorValue;
	}

	/**
	 * Converts from XML abstract element node of {@link GradientStop} to
	 * ColorValue
	 * 
	 * @param gradientStop
	 *            Input XML abstract node of {@link GradientStop}
	 * @return The equivalence {@link ColorValue}
	 */
	public static ColorValue toColor(GradientStop gradientStop) {
		// Only the six color fields of the stop are read; nothing else on the GradientStop affects
		// the result.
		ColorValue colorValue = null;

		if (gradientStop.scrgbClr != null) {
			List<XmlElementNode> children = gradientStop.scrgbClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				// The percentage components are passed through unchanged, so two stops with equal
				// fields give equal arguments to rgbPercent.
				colorValue = ColorValue
						.rgbPercent(gradientStop.scrgbClr.red,
								gradientStop.scrgbClr.green,
								gradientStop.scrgbClr.blue, transforms);
			} else {
				colorValue = ColorValue.rgbPercent(gradientStop.scrgbClr.red,
						gradientStop.scrgbClr.green,
						gradientStop.scrgbClr.blue);
			}
		} else if (gradientStop.srgbClr != null) {
			byte[] raw = gradientStop.srgbClr.value;
			String hex = new String(raw);

			List<XmlElementNode> children = gradientStop.srgbClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

				// Example: digits 0000FF parse to 255, which goes to rgbHex together with the
				// frozen transform list.
				colorValue = ColorValue
						.rgbHex(Integer.valueOf(hex, 16), transforms);
			} else {
				colorValue = ColorValue.rgbHex(Integer.valueOf(hex, 16));
			}
		} else if (gradientStop.hslClr != null) {
			List<XmlElementNode> children = gradientStop.hslClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue.hsl(gradientStop.hslClr.hue,
						gradientStop.hslClr.saturation,
						gradientStop.hslClr.luminance, transforms);
			} else {
				colorValue = ColorValue.hsl(gradientStop.hslClr.hue,
						gradientStop.hslClr.saturation,
						gradientStop.hslClr.luminance);
			}
		} else if (gradientStop.sysClr != null) {
			// Same sysClr split as the two overloads above. A change to the fallback or to the hex
			// handling has to be made in all six toColor overloads to keep them consistent.
			if (gradientStop.sysClr.value.length != 0) {
				byte[] raw = gradientStop.sysClr.value;
				String hex = new String(raw);

				List<XmlElementNode> children = gradientStop.sysClr.children;

				if (children.size() != 0) {
					ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

					colorValue = ColorValue.rgbHex(
							Integer.valueOf(hex, 16), transforms);
				} else {
					colorValue = ColorValue.rgbHex(Integer.valueOf(hex, 16));
				}
			} else {
				List<XmlElementNode> children = gradientStop.sysClr.children;

				if (children.size() != 0) {
					ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

					colorValue = ColorValue.systemColor(
							SessionOption.Stub, transforms);
				} else {
					colorValue = ColorValue.systemColor(SessionOption.Stub);
				}
			}
		} else if (gradientStop.schemeClr != null) {
			List<XmlElementNode> children = gradientStop.schemeClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				// Example: a scheme color with two children, a ShadeTintModifier of kind Shade and
				// then a ModulationModifier of kind AlphaModulation, gives colorRef(slot, [Shade,
				// AlphaMod]) in that order.
				colorValue = ColorValue.colorRef(
						AttributeValueParsers
								.parseThemeColorSlot(gradientStop.schemeClr.value),
						transforms);
			} else {
				colorValue = ColorValue.colorRef(AttributeValueParsers
						.parseThemeColorSlot(gradientStop.schemeClr.value));
			}
		} else if (gradientStop.prstClr != null) {
			List<XmlElementNode> children = gradientStop.prstClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue.preset(
						AttributeValueParsers
								.parsePresetColor(gradientStop.prstClr.value),
						transforms);
			} else {
				colorValue = ColorValue.preset(AttributeValueParsers
						.parsePresetColor(gradientStop.prstClr.value));
			}
		}

		// Returns null when the gradient stop carries none of the six color fields.
		return colorValue;
	}

	/**
	 * Converts from XML abstract element node of {@link SolidFillProperties} to
	 * ColorValue
	 * 
	 * @param solidFill
	 *            Input XML abstract node of {@link SolidFillProperties}
	 * @return The equivalence {@link ColorValue}
	 */
	public static ColorValue toColor(SolidFillProperties solidFill) {
		// Uses the same priority order as the other overloads, with scrgbClr tested first and
		// prstClr last.
		ColorValue colorValue = null;

		if (solidFill.scrgbClr != null) {
			List<XmlElementNode> children = solidFill.scrgbClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue.rgbPercent(solidFill.scrgbClr.red,
						solidFill.scrgbClr.green, solidFill.scrgbClr.blue,
						transforms);
			} else {
				colorValue = ColorValue.rgbPercent(solidFill.scrgbClr.red,
						solidFill.scrgbClr.green, solidFill.scrgbClr.blue);
			}
		} else if (solidFill.srgbClr != null) {
			byte[] raw = solidFill.srgbClr.value;
			String hex = new String(raw);

			// The children are read only after the hex text is built; both come from the same
			// srgbClr element.
			List<XmlElementNode> children = solidFill.srgbClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

				colorValue = ColorValue
						.rgbHex(Integer.valueOf(hex, 16), transforms);
			} else {
				// A value of eight hex digits above 7FFFFFFF does not fit in an int, and
				// Integer.valueOf throws NumberFormatException for it.
				colorValue = ColorValue.rgbHex(Integer.valueOf(hex, 16));
			}
		} else if (solidFill.hslClr != null) {
			List<XmlElementNode> children = solidFill.hslClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue.hsl(solidFill.hslClr.hue,
						solidFill.hslClr.saturation,
						solidFill.hslClr.luminance, transforms);
			} else {
				colorValue = ColorValue.hsl(solidFill.hslClr.hue,
						solidFill.hslClr.saturation,
						solidFill.hslClr.luminance);
			}
		} else if (solidFill.sysClr != null) {
			// The length is checked before any decoding, because an empty string would make
			// Integer.valueOf throw instead of reaching the systemColor fallback.
			if (solidFill.sysClr.value.length != 0) {
				byte[] raw = solidFill.sysClr.value;
				String hex = new String(raw);

				List<XmlElementNode> children = solidFill.sysClr.children;

				if (children.size() != 0) {
					ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

					colorValue = ColorValue.rgbHex(
							Integer.valueOf(hex, 16), transforms);
				} else {
					colorValue = ColorValue.rgbHex(Integer.valueOf(hex, 16));
				}
			} else {
				List<XmlElementNode> children = solidFill.sysClr.children;

				if (children.size() != 0) {
					ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

					colorValue = ColorValue.systemColor(
							SessionOption.Stub, transforms);
				} else {
					colorValue = ColorValue.systemColor(SessionOption.Stub);
				}
			}
		} else if (solidFill.schemeClr != null) {
			List<XmlElementNode> children = solidFill.schemeClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				// The slot parser runs once per call; no parsed slot is cached between calls.
				colorValue = ColorValue.colorRef(AttributeValueParsers
						.parseThemeColorSlot(solidFill.schemeClr.value),
						transforms);
			} else {
				colorValue = ColorValue.colorRef(AttributeValueParsers
						.parseThemeColorSlot(solidFill.schemeClr.value));
			}
		} else if (solidFill.prstClr != null) {
			List<XmlElementNode> children = solidFill.prstClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue.preset(
						AttributeValueParsers
								.parsePresetColor(solidFill.prstClr.value),
						transforms);
			} else {
				colorValue = ColorValue.preset(AttributeValueParsers
						.parsePresetColor(solidFill.prstClr.value));
			}
		}

		// Returns null when the solid fill carries none of the six color fields.
		return colorValue;
	}

	/**
	 * Converts from XML abstract element node of {@link FillReference} to
	 * ColorValue
	 * 
	 * @param fillReference
	 *            Input XML abstract node of {@link FillReference}
	 * @return The equivalence {@link ColorValue}
	 */
	public static ColorValue toColor(FillReference fillReference) {
		// Only the color fields of the fill reference are read here.
		ColorValue colorValue = null;

		if (fillReference.scrgbClr != null) {
			List<XmlElementNode> children = fillReference.scrgbClr.children;

			if (children.size() != 0) {
				// Transforms from the children are kept in their document order. Example: an
				// Invert node followed by a Percentage node of kind Red gives [Invert, RedSet].
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue.rgbPercent(fillReference.scrgbClr.red,
						fillReference.scrgbClr.green,
						fillReference.scrgbClr.blue, transforms);
			} else {
				colorValue = ColorValue.rgbPercent(fillReference.scrgbClr.red,
						fillReference.scrgbClr.green,
						fillReference.scrgbClr.blue);
			}
		} else if (fillReference.srgbClr != null) {
			byte[] raw = fillReference.srgbClr.value;
			String hex = new String(raw);

			List<XmlElementNode> children = fillReference.srgbClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

				colorValue = ColorValue
						.rgbHex(Integer.valueOf(hex, 16), transforms);
			} else {
				colorValue = ColorValue.rgbHex(Integer.valueOf(hex, 16));
			}
		} else if (fillReference.hslClr != null) {
			List<XmlElementNode> children = fillReference.hslClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue.hsl(fillReference.hslClr.hue,
						fillReference.hslClr.saturation,
						fillReference.hslClr.luminance, transforms);
			} else {
				colorValue = ColorValue.hsl(fillReference.hslClr.hue,
						fillReference.hslClr.saturation,
						fillReference.hslClr.luminance);
			}
		} else if (fillReference.sysClr != null) {
			// A non-empty cached value takes the same hex path as srgbClr, so the result cannot be
			// told apart from an srgbClr with the same digits.
			if (fillReference.sysClr.value.length != 0) {
				byte[] raw = fillReference.sysClr.value;
				String hex = new String(raw);

				List<XmlElementNode> children = fillReference.sysClr.children;

				if (children.size() != 0) {
					ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

					colorValue = ColorValue.rgbHex(
							Integer.valueOf(hex, 16), transforms);
				} else {
					colorValue = ColorValue.rgbHex(Integer.valueOf(hex, 16));
				}
			} else {
				List<XmlElementNode> children = fillReference.sysClr.children;

				if (children.size() != 0) {
					ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

					colorValue = ColorValue.systemColor(
							SessionOption.Stub, transforms);
				} else {
					colorValue = ColorValue.systemColor(SessionOption.Stub);
				}
			}
		} else if (fillReference.schemeClr != null) {
			List<XmlElementNode> children = fillReference.schemeClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				// A scheme color with no children still produces a colorRef; only the transform
				// list is left out.
				colorValue = ColorValue.colorRef(AttributeValueParsers
						.parseThemeColorSlot(fillReference.schemeClr.value),
						transforms);
			} else {
				colorValue = ColorValue.colorRef(AttributeValueParsers
						.parseThemeColorSlot(fillReference.schemeClr.value));
			}
		} else if (fillReference.prstClr != null) {
			List<XmlElementNode> children = fillReference.prstClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue.preset(
						AttributeValueParsers
								.parsePresetColor(fillReference.prstClr.value),
						transforms);
			} else {
				colorValue = ColorValue.preset(AttributeValueParsers
						.parsePresetColor(fillReference.prstClr.value));
			}
		}

		// Returns null when the fill reference carries none of the six color fields.
		return colorValue;
	}

	/**
	 * Converts from XML abstract element node of {@link TableStyleTextStyle} to
	 * ColorValue
	 * 
	 * @param textStyle
	 *            Input XML abstract node of {@link TableStyleTextStyle}
	 * @return The equivalence {@link ColorValue}
	 */
	public static ColorValue toColor(TableStyleTextStyle textStyle) {
		// Same conversion as the other overloads, read from the color fields of a table style text
		// style.
		ColorValue colorValue = null;

		if (textStyle.scrgbClr != null) {
			List<XmlElementNode> children = textStyle.scrgbClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue
						.rgbPercent(textStyle.scrgbClr.red,
								textStyle.scrgbClr.green,
								textStyle.scrgbClr.blue, transforms);
			} else {
				colorValue = ColorValue
						.rgbPercent(textStyle.scrgbClr.red,
								textStyle.scrgbClr.green,
								textStyle.scrgbClr.blue);
			}
		} else if (textStyle.srgbClr != null) {
			byte[] raw = textStyle.srgbClr.value;
			// Decoded with the platform default charset, like every other hex value in this class.
			String hex = new String(raw);
			List<XmlElementNode> children = textStyle.srgbClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue.rgbHex(Integer.valueOf(hex, 16),
						transforms);
			} else {
				colorValue = ColorValue.rgbHex(Integer.valueOf(hex, 16));
			}
		} else if (textStyle.hslClr != null) {
			List<XmlElementNode> children = textStyle.hslClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue.hsl(textStyle.hslClr.hue,
						textStyle.hslClr.saturation,
						textStyle.hslClr.luminance, transforms);
			} else {
				colorValue = ColorValue.hsl(textStyle.hslClr.hue,
						textStyle.hslClr.saturation,
						textStyle.hslClr.luminance);
			}
		} else if (textStyle.sysClr != null) {
			// With a cached value the system color is returned as hex RGB; without one it becomes
			// systemColor(SessionOption.Stub), with or without transforms.
			if (textStyle.sysClr.value.length != 0) {
				byte[] raw = textStyle.sysClr.value;
				String hex = new String(raw);

				List<XmlElementNode> children = textStyle.sysClr.children;

				if (children.size() != 0) {
					ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));

					colorValue = ColorValue.rgbHex(Integer.valueOf(hex, 16),
							transforms);
				} else {
					colorValue = ColorValue.rgbHex(Integer.valueOf(hex, 16));
				}
			} else {
				List<XmlElementNode> children = textStyle.sysClr.children;

				if (children.size() != 0) {
					ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
					colorValue = ColorValue.systemColor(SessionOption.Stub,
							transforms);
				} else {
					colorValue = ColorValue.systemColor(SessionOption.Stub);
				}
			}
		} else if (textStyle.schemeClr != null) {
			List<XmlElementNode> children = textStyle.schemeClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				// Any RuntimeException from toColorTransforms propagates out of toColor, so one
				// bad child makes the whole text style color fail.
				colorValue = ColorValue.colorRef(
						AttributeValueParsers
								.parseThemeColorSlot(textStyle.schemeClr.value),
						transforms);
			} else {
				colorValue = ColorValue.colorRef(AttributeValueParsers
						.parseThemeColorSlot(textStyle.schemeClr.value));
			}
		} else if (textStyle.prstClr != null) {
			List<XmlElementNode> children = textStyle.prstClr.children;

			if (children.size() != 0) {
				ImmutableList<ColorTransform> transforms = ImmutableList.copyOf(toColorTransforms(children));
				colorValue = ColorValue.preset(
						AttributeValueParsers
								.parsePresetColor(textStyle.prstClr.value),
						transforms);
			} else {
				colorValue = ColorValue.preset(AttributeValueParsers
						.parsePresetColor(textStyle.prstClr.value));
			}
		}

		// Returns null when the text style carries none of the six color fields.
		return colorValue;
	}

	/**
	 * Parses XML element nodes to list of {@link ColorTransform}
	 * 
	 * @param nodes
	 *            Input nodes from parsing XML file
	 * @return The list of {@link ColorTransform}
	 */
	private static List<ColorTransform> toColorTransforms(
			List<XmlElementNode> nodes) {
		// A new list is made on each call and handed to the caller, which copies it into an
		// ImmutableList, so the list is never shared between calls.
		List<ColorTransform> colorTransforms = new ArrayList<ColorTransform>();

		// The nodes are walked in list order, and each recognised node adds exactly one transform.
		// The output therefore keeps the child order: nodes [Tint, Percentage Red] give [Tint,
		// RedSet].
		Iterator<XmlElementNode> iterator = nodes.iterator();

		while (iterator.hasNext()) {
			XmlElementNode node = iterator.next();

			// Node types are tested with isInstance one after another, and only the first match is
			// used. A node that matches none of the ten types adds nothing and raises no error.
			if (ShadeTintModifier.class
					.isInstance(node)) {

				ShadeTintModifier positiveFixedPercentage = (ShadeTintModifier) node;
				// Within each type, the node's transform field chooses the result. Its value is
				// passed unchanged into the new transform, with no scaling here.
				switch (positiveFixedPercentage.transform) {
				case Tint:
					colorTransforms
							.add(new Tint(positiveFixedPercentage.value));
					break;
				case Shade:
					colorTransforms
							.add(new Shade(positiveFixedPercentage.value));
					break;
				// Alpha under this type sets alpha outright. AlphaOffset and AlphaModulation are
				// handled by the FixedPercentage and ModulationModifier branches below.
				case Alpha:
					colorTransforms.add(new AlphaSet(
							positiveFixedPercentage.value));
					break;
				default:
					// Any kind not listed is rejected with an unchecked RuntimeException. This
					// ends the whole conversion, and the partly built list is discarded.
					throw new RuntimeException(
							"CT_PositiveFixedPercentage shouldn't have type:"
									+ positiveFixedPercentage.transform);
				}
			} else if (ComplementTransform.class
					.isInstance(node)) {
				ComplementTransform complementColorFilter = (ComplementTransform) node;
				switch (complementColorFilter.transform) {
				case Complement:
					// Complement carries no value, so HueRotate is built with no arguments.
					colorTransforms.add(new HueRotate());
					break;
				default:
					throw new RuntimeException(
							"ComplementColorFilter shouldn't have type:"
									+ complementColorFilter.transform);
				}
			} else if (InverseModifier.class
					.isInstance(node)) {
				InverseModifier inverseColorFilter = (InverseModifier) node;
				switch (inverseColorFilter.transform) {
				case Inverse:
					// Inverse carries no value, so Invert is built with no arguments.
					colorTransforms.add(new Invert());
					break;
				default:
					throw new RuntimeException(
							"InverseColorFilter shouldn't have type:"
									+ inverseColorFilter.transform);
				}
			} else if (GrayscaleTransform.class
					.isInstance(node)) {
				GrayscaleTransform grayColorFilter = (GrayscaleTransform) node;
				switch (grayColorFilter.transform) {
				case Gray:
					// Gray carries no value, so the no-argument Luminance transform is added.
					colorTransforms.add(new Luminance());
					break;
				default:
					throw new RuntimeException(
							"GrayColorFilter shouldn't have type:"
									+ grayColorFilter.transform);
				}
			} else if (FixedPercentage.class.isInstance(node)) {
				// Only the AlphaOffset kind is accepted for this node type; its value becomes an
				// AlphaOff.
				FixedPercentage alphaOffColorFilter = (FixedPercentage) node;
				switch (alphaOffColorFilter.transform) {
				case AlphaOffset:
					colorTransforms.add(new AlphaOff(
							alphaOffColorFilter.value));
					break;
				default:
					throw new RuntimeException(
							"AlphaOffColorFilter shouldn't have type:"
									+ alphaOffColorFilter.transform);
				}
			} else if (ModulationModifier.class
					.isInstance(node)) {
				// One ModulationModifier type serves both alpha and hue modulation, and the
				// transform field tells them apart.
				ModulationModifier hueModulationColorFilter = (ModulationModifier) node;
				switch (hueModulationColorFilter.transform) {
				case AlphaModulation:
					colorTransforms.add(new AlphaMod(
							hueModulationColorFilter.value));
					break;
				case HueModulation:
					colorTransforms.add(new HueMod(
							hueModulationColorFilter.value));
					break;
				default:
					throw new RuntimeException(
							"HueModulationColorFilter shouldn't have type:"
									+ hueModulationColorFilter.transform);
				}
			} else if (HueModifier.class
					.isInstance(node)) {
				// Hue sets an absolute hue; relative hue changes come through ModulationModifier
				// above and Angle below.
				HueModifier hueColorFilter = (HueModifier) node;
				switch (hueColorFilter.transform) {
				case Hue:
					colorTransforms.add(new HueSet(hueColorFilter.value));
					break;
				default:
					throw new RuntimeException(
							"HueColorFilter shouldn't have type:"
									+ hueColorFilter.transform);
				}
			} else if (Angle.class
					.isInstance(node)) {
				// An angle node is accepted only as HueOffset, and its value becomes a HueOff.
				Angle hueOffsetColorFilter = (Angle) node;
				switch (hueOffsetColorFilter.transform) {
				case HueOffset:
					colorTransforms.add(new HueOff(hueOffsetColorFilter.value));
					break;

				default:
					throw new RuntimeException(
							"HueOffsetColorFilter shouldn't have type:"
									+ hueOffsetColorFilter.transform);
				}
			} else if (Percentage.class.isInstance(node)) {
				// Fifteen kinds are handled: set, offset and modulation for each of saturation,
				// luminance, red, green and blue, each mapped to its own transform class.
				Percentage percentage = (Percentage) node;
				switch (percentage.transform) {
				case Saturation:
					colorTransforms.add(new SatSet(percentage.value));
					break;
				case SaturationOffset:
					colorTransforms.add(new SatOff(percentage.value));
					break;
				case SaturationModulation:
					colorTransforms.add(new SatMod(percentage.value));
					break;
				case Luminance:
					colorTransforms.add(new LumSet(percentage.value));
					break;
				case LuminanceOffset:
					colorTransforms.add(new LumOff(percentage.value));
					break;
				case LuminanceModulation:
					colorTransforms.add(new LumMod(percentage.value));
					break;
				case Red:
					colorTransforms.add(new RedSet(percentage.value));
					break;
				case RedOffset:
					colorTransforms.add(new RedOff(percentage.value));
					break;
				case RedModulation:
					colorTransforms.add(new RedMod(percentage.value));
					break;
				case Green:
					colorTransforms.add(new GreenSet(percentage.value));
					break;
				case GreenOffset:
					colorTransforms.add(new GreenOff(percentage.value));
					break;
				case GreenModulation:
					colorTransforms.add(new GreenMod(percentage.value));
					break;
				case Blue:
					colorTransforms.add(new BlueSet(percentage.value));
					break;
				case BlueOffset:
					colorTransforms.add(new BlueOff(percentage.value));
					break;
				case BlueModulation:
					colorTransforms.add(new BlueMod(percentage.value));
					break;
				default:
					throw new RuntimeException(
							"CT_Percentage shouldn't have type:"
									+ percentage.transform);
				}
			} else if (GammaTransform.class.isInstance(node)) {
				// Gamma and InverseGamma both produce Grayscale; the only difference is that
				// InverseGamma passes true to the constructor.
				GammaTransform gammaTransform = (GammaTransform) node;
				switch (gammaTransform.transform) {
				case Gamma:
					colorTransforms.add(new Grayscale());
					break;
				case InverseGamma:
					colorTransforms.add(new Grayscale(true));
					break;
				default:
					throw new RuntimeException(
							"CT_GammaTransform shouldn't have type:"
									+ gammaTransform.transform);
				}
			}
		}
		// Empty if no node was recognised. The callers only call this for a non-empty child list,
		// yet they can still receive an empty list and attach it.
		return colorTransforms;
	}
}
