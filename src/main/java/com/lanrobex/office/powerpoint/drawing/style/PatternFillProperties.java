package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Pattern Fill
 * 
 * This element specifies the pattern with which to fill this object. A
 * pattern consists of three different properties, color values, which
 * specify what background and foreground colors are to appear in the
 * pattern, and the fill pattern, which specify the placement of these color
 * values. A placement which specifies that no pattern is to be used has equal
 * parts foreground and background color.
 * 
 * Given these properties, a pattern is obtained using the following
 * algorithm:
 * 
 * Render the object with the foreground color to act as the base. This will
 * ensure the side of the object is properly preserved as the background fill
 * is altered.
 * Using the pattern specified, create a bitmap pattern and alter each pixel
 * from the object's background to the pattern value (either 0 or 1). The
 * pattern pixel corresponds to the bitmap data where a 1 represents a
 * foreground color pixel and 0 represents the background color. When tiling
 * the pattern, each pattern pixel shall block up a constant number of pixels
 * (corresponding to the pattern tile size). Since these bitmap patterns shall
 * always be of size 8x8, this means that each pixel shall block up a 16x16
 * pixel block when rendered.
 * 
 * A list of pattern descriptions is included in the document. This list can
 * be matched to the value of the prst attribute. The list has the following
 * items:
 * 
 * pct5
 * pct10
 * pct20
 * pct25
 * pct30
 * pct40
 * pct50
 * pct60
 * pct70
 * pct75
 * pct80
 * pct90
 * horzLine
 * vertLine
 * lightHorzLine
 * lightVertLine
 * narHorzLine
 * narVertLine
 * dashHorzLine
 * dashVertLine
 * cross
 * dnDiag
 * upDiag
 * lightDnDiag
 * lightUpDiag
 * narDnDiag
 * narUpDiag
 * dashDnDiag
 * dashUpDiag
 * diagCross
 * smCheck
 * lgCheck
 * smGrid
 * lgGrid
 * dotGrid
 * smConfetti
 * lgConfetti
 * horzBrick
 * diagBrick
 * solidDmnd
 * openDmnd
 * dotDmnd
 * plaid
 * sphere
 * weave
 * divot
 * shingle
 * wave
 * trellis
 * zigZag
 */
public final class PatternFillProperties extends XmlElementNode {
	/**
	 * preset stays null without prst. The value is stored as given and is not matched against
	 * the pattern names listed above, so an unknown name is kept unchanged.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;

		if ((value = attrs.getValue("prst")) != null)
			preset =new String( value);
	}

	/**
	 * fgClr and bgClr produce the same ColorValue type; only the element name decides which field
	 * is set. A repeated colour replaces the earlier one, and an absent one leaves its field null.
	 */
	@Override
	public final XmlElementNode createChild(String name) {
		if ("fgClr".equals(name)) {
			foregroundColor = new ColorValue();
			return foregroundColor;
		} else if ("bgClr".equals(name)) {
			backgroundColor = new ColorValue();
			return backgroundColor;
		}

		// Any other child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_PatternFillProperties' sholdn't have child element '"
						+ name + "'!");
	}

	/**
	 * Preset Pattern
	 * 
	 * This attribute specifies the pattern type used to fill in the image.
	 * These patterns can be found below.
	 */
	public String preset;

	/**
	 * Foreground Color
	 * 
	 * This element specifies the color which is to be used for the
	 * foreground.
	 */
	public ColorValue foregroundColor;

	/**
	 * Background Color
	 * 
	 * This element specifies the color which is to be used for the
	 * background.
	 */
	public ColorValue backgroundColor;
}
