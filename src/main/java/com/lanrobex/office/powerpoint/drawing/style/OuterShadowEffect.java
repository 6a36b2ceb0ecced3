package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Outer Shadow Effect
 * 
 * This complex type specifies all effect properties for an outer shadow. If
 * this element is omitted, then no outer shadow is to be applied to the parent
 * element.
 */
public final class OuterShadowEffect extends XmlElementNode {
	/**
	 * Every attribute is optional. An absent one keeps the field default declared below, for
	 * example alignment "b", scaleX 100000 and rotateWithShape true.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;

		// blurRad and dist are parsed as long and the remaining numbers as int; non-numeric text
		// or a value out of range throws NumberFormatException.
		if ((value = attrs.getValue("blurRad")) != null)
			blurRadius = Long.parseLong(value);
		if ((value = attrs.getValue("dist")) != null)
			distance = Long.parseLong(value);
		if ((value = attrs.getValue("dir")) != null)
			direction = Integer.parseInt(value);
		// sx and sy are in thousandths of a percent, so sx="50000" stands for 50% horizontal
		// scaling.
		if ((value = attrs.getValue("sx")) != null)
			scaleX = Integer.parseInt(value);
		if ((value = attrs.getValue("sy")) != null)
			scaleY = Integer.parseInt(value);
		if ((value = attrs.getValue("kx")) != null)
			skewX = Integer.parseInt(value);
		if ((value = attrs.getValue("ky")) != null)
			skewY = Integer.parseInt(value);
		// algn is kept as text without being checked against any set of values.
		if ((value = attrs.getValue("algn")) != null)
			alignment = new String(value);
		// "true" in any letter case or "1" keeps the shadow rotating with the shape; any other
		// text, such as "0", turns it off.
		if ((value = attrs.getValue("rotWithShape")) != null)
			rotateWithShape = Boolean.parseBoolean(value) || "1".equals(value);
	}

	/**
	 * Each colour kind fills its own field, so several colour fields can be non-null if several
	 * colour children appear. A repeated colour of the same kind replaces the earlier one.
	 */
	@Override
	public final XmlElementNode createChild(String name) {
		if ("scrgbClr".equals(name)) {
			scrgbColor = new ScRgbColor();
			return scrgbColor;
		} else if ("srgbClr".equals(name)) {
			srgbColor = new SRgbColor();
			return srgbColor;
		} else if ("hslClr".equals(name)) {
			hslColor = new HslColor();
			return hslColor;
		} else if ("sysClr".equals(name)) {
			sysColor = new SysColor();
			return sysColor;
		} else if ("schemeClr".equals(name)) {
			schemeColor = new SchemeColor();
			return schemeColor;
		} else if ("prstClr".equals(name)) {
			prstColor = new PresetColor();
			return prstColor;
		}
		// Any other child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_OuterShadowEffect' sholdn't have child element '"
						+ name + "'!");
	}

	/**
	 * Blur Radius
	 * 
	 * This attribute specifies the blur radius of the shadow.
	 */
	public long blurRadius = 0;

	/**
	 * Shadow Distance
	 * 
	 * This attribute specifies the distance of the shadow from the parent
	 * object.
	 */
	public long distance = 0;

	/**
	 * Shadow Direction
	 * 
	 * This attribute specifies the direction at which the shadow is cast.
	 */
	public int direction = 0;

	/**
	 * Horizontal Scaling Factor
	 * 
	 * This element specifies the amount of horizontal scaling for a shadow.
	 * It is specified in a percent where 100000 equals 100% scaling.
	 */
	public int scaleX = 100000;

	/**
	 * Vertical Scaling Factor
	 * 
	 * This element specifies the amount of vertical scaling for a shadow. It
	 * is specified in a percent where 100000 equals 100% scaling.
	 */
	public int scaleY = 100000;

	/**
	 * Horizontal Skew Angle
	 * 
	 * This element specifies the amount of horizontal skew for a given shadow
	 * effect.
	 */
	public int skewX = 0;

	/**
	 * Vertical Skew Angle
	 * 
	 * This element specifies the amount of vertical skew for a given shadow
	 * effect.
	 */
	public int skewY = 0;

	/**
	 * Alignment
	 * 
	 * This element specifies the alignment point for this shadow relative to
	 * the object.
	 */
	public String alignment = "b";

	/**
	 * Rotate With Shape
	 * 
	 * This element specifies whether the shadow shall rotate with the shape
	 * it is applied to. This is a simple flag which indicates that a shadow,
	 * if it is set to fall off to the right, will continue to fall that way
	 * with respect to the page (and not the local shape rendering
	 * coordinates) even if the parent shape is rotated 180 degrees.
	 */
	public boolean rotateWithShape = true;

	/**
	 * RGB Color Model - Percentage Variant
	 * 
	 * This element specifies a RGB translation of the given shadow. The
	 * effect specifies what color the shadow represents.
	 */
	public ScRgbColor scrgbColor;

	/**
	 * RGB Color Model - Hex Variant
	 * 
	 * This element specifies a RGB (Red, Green, Blue) translation of the
	 * given shadow. The effect specifies what color the shadow represents.
	 */
	public SRgbColor srgbColor;

	/**
	 * HSL Color Model
	 * 
	 * This element specifies a Hue Saturation Luminance definition for the
	 * given shadow. The effect specifies what color the shadow represents.
	 */
	public HslColor hslColor;

	/**
	 * System Color
	 * 
	 * This element specifies a color bound to the user's graphical
	 * environment. These colors are bound to specific user interface elements
	 * via the user's operating system preferences or via a user interface
	 * preferences application.
	 * 
	 */
	public SysColor sysColor;

	/**
	 * Scheme Color
	 * 
	 * This element specifies a color bound to the user's selected scheme.
	 * This allows color to be the only property changed when applying templ
	 * ate scheme to a set of objects.
	 */
	public SchemeColor schemeColor;

	/**
	 * Preset Color
	 * 
	 * This element specifies a preset color definition for use in the effect.
	 */
	public PresetColor prstColor;
}
