/*
 * Maps a color modifier element name to the parse node that will hold it. The node class is chosen
 * by the form of the modifier's value, and the ColorTransformType passed in is what tells
 * modifiers of the same class apart. The color element classes call create from their createChild
 * and keep the returned node as an ordered child for the parser to fill. Names are matched
 * case-sensitively along a fixed chain, and an unknown name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.style.enums.ColorTransformType;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

/**
 * Creates the node for a color modifier child (tint, shade, lumMod, ...) of the color elements
 * scrgbClr, srgbClr, hslClr, schemeClr and prstClr, the same way SysColor does for sysClr.
 */
final class ColorModifiers {

	/**
	 * Prevents instances; the class only holds the static create.
	 */
	private ColorModifiers() {
	}

	/**
	 * Returns the node for the modifier named localName; any other name throws, naming the
	 * element type that holds it.
	 */
	static XmlElementNode create(String localName, String elementType) {
		// Several names share one node class and differ only in the transform they carry: tint,
		// shade and alpha all yield ShadeTintModifier, and the saturation, luminance and color
		// channel modifiers all yield Percentage.
		if ("tint".equals(localName)) {
			return new ShadeTintModifier(ColorTransformType.Tint);
		} else if ("shade".equals(localName)) {
			return new ShadeTintModifier(ColorTransformType.Shade);
		} else if ("comp".equals(localName)) {
			return new ComplementTransform(ColorTransformType.Complement);
		} else if ("inv".equals(localName)) {
			return new InverseModifier(ColorTransformType.Inverse);
		} else if ("gray".equals(localName)) {
			return new GrayscaleTransform(ColorTransformType.Gray);
		} else if ("alpha".equals(localName)) {
			return new ShadeTintModifier(ColorTransformType.Alpha);
		} else if ("alphaOff".equals(localName)) {
			return new FixedPercentage(ColorTransformType.AlphaOffset);
		} else if ("alphaMod".equals(localName)) {
			return new ModulationModifier(ColorTransformType.AlphaModulation);
		} else if ("hue".equals(localName)) {
			// hue takes an absolute angle through HueModifier, while hueOff uses Angle.
			return new HueModifier(ColorTransformType.Hue);
		} else if ("hueOff".equals(localName)) {
			return new Angle(ColorTransformType.HueOffset);
		} else if ("hueMod".equals(localName)) {
			return new ModulationModifier(ColorTransformType.HueModulation);
		} else if ("sat".equals(localName)) {
			return new Percentage(ColorTransformType.Saturation);
		} else if ("satOff".equals(localName)) {
			return new Percentage(ColorTransformType.SaturationOffset);
		} else if ("satMod".equals(localName)) {
			return new Percentage(ColorTransformType.SaturationModulation);
		} else if ("lum".equals(localName)) {
			return new Percentage(ColorTransformType.Luminance);
		} else if ("lumOff".equals(localName)) {
			return new Percentage(ColorTransformType.LuminanceOffset);
		} else if ("lumMod".equals(localName)) {
			return new Percentage(ColorTransformType.LuminanceModulation);
		} else if ("red".equals(localName)) {
			return new Percentage(ColorTransformType.Red);
		} else if ("redOff".equals(localName)) {
			return new Percentage(ColorTransformType.RedOffset);
		} else if ("redMod".equals(localName)) {
			return new Percentage(ColorTransformType.RedModulation);
		} else if ("green".equals(localName)) {
			return new Percentage(ColorTransformType.Green);
		} else if ("greenOff".equals(localName)) {
			return new Percentage(ColorTransformType.GreenOffset);
		} else if ("greenMod".equals(localName)) {
			return new Percentage(ColorTransformType.GreenModulation);
		} else if ("blue".equals(localName)) {
			return new Percentage(ColorTransformType.Blue);
		} else if ("blueOff".equals(localName)) {
			return new Percentage(ColorTransformType.BlueOffset);
		} else if ("blueMod".equals(localName)) {
			return new Percentage(ColorTransformType.BlueModulation);
		} else if ("gamma".equals(localName)) {
			return new GammaTransform(ColorTransformType.Gamma);
		} else if ("invGamma".equals(localName)) {
			return new GammaTransform(ColorTransformType.InverseGamma);
		}
		// elementType only feeds this message; for hslClr it is CT_HslColor, so an unknown child
		// named foo is reported against that element type.
		throw new RuntimeException("Element '" + elementType + "' sholdn't have child element '" + localName + "'!");
	}
}
