/*
 * Parses one paragraph-properties element. readAttributes fills margins, level, indent, alignment,
 * tab size and line-break flags from the attributes that are present. createChild stores one node
 * per known child, replacing an earlier child of the same name. The three spacing children share
 * the TextSpacing type, and each bullet child gets its own field. tabLst and defRPr hand off to
 * TabStopList and TextCharacterProperties for deeper nesting.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TextParagraphProperties (pPr, defPPr, lvl1pPr to lvl9pPr: margins, indent, alignment and tab size of a paragraph with its spacing, bullet, tab stops and default run properties)
 */
public final class TextParagraphProperties extends XmlElementNode {

	/**
	 * Numeric attributes default to 0 when absent, so an absent value and an explicit 0 look the
	 * same.
	 */
	public int marginLeft;
	public int marginRight;
	public int level;
	public int indent;
	/**
	 * alignment and fontAlignment keep the raw attribute text and are null when absent.
	 */
	public String alignment;
	public int defaultTabSize;
	public boolean rightToLeft;
	public boolean eastAsianLineBreak;
	public String fontAlignment;
	public boolean latinLineBreak;
	public boolean hangingPunctuation;
	public TextSpacing lineSpacing;
	public TextSpacing spaceBefore;
	public TextSpacing spaceAfter;
	/**
	 * Bullet color, size and typeface each have a follow-text marker and explicit forms in
	 * separate fields, and the bullet kind has four more. createChild never clears a sibling, so
	 * after parsing, both buSzPct and buSzPts, for example, may be set.
	 */
	public TextBulletColorFollowText bulletColorFollowText;
	public ColorValue bulletColor;
	public TextBulletSizeFollowText bulletSizeFollowText;
	/**
	 * The percent and point node types are also reused by TextSpacing for spcPct and spcPts.
	 */
	public TextBulletSizePercent bulletSizePercent;
	public TextBulletSizePoint bulletSizePoints;
	public TextBulletTypefaceFollowText bulletFontFollowText;
	/**
	 * buFont reuses TextFont, the same type as the run's latin, ea, cs and sym fonts.
	 */
	public TextFont bulletFont;
	public EmptyElement noBullet;
	public TextAutonumberBullet autoNumberBullet;
	public TextCharBullet charBullet;
	public TextBlipBullet pictureBullet;
	public TabStopList tabStops;
	public TextCharacterProperties defRPr;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("marL")) != null) {
			// Integer.parseInt throws NumberFormatException on non-integer text. Attributes read
			// before the failing one keep the values already assigned.
			marginLeft = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("marR")) != null) {
			marginRight = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("lvl")) != null) {
			level = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("indent")) != null) {
			indent = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("algn")) != null) {
			alignment = value;
		}
		if ((value = attrs.getValue("defTabSz")) != null) {
			defaultTabSize = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("rtl")) != null) {
			// True for "true" in any case or for "1"; any other present value, such as "0", sets
			// false.
			rightToLeft = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("eaLnBrk")) != null) {
			eastAsianLineBreak = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("fontAlgn")) != null) {
			fontAlignment = value;
		}
		if ((value = attrs.getValue("latinLnBrk")) != null) {
			latinLineBreak = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("hangingPunct")) != null) {
			hangingPunctuation = Boolean.parseBoolean(value) || "1".equals(value);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("lnSpc".equals(localName)) {
			lineSpacing = new TextSpacing();
			return lineSpacing;
		} else if ("spcBef".equals(localName)) {
			spaceBefore = new TextSpacing();
			return spaceBefore;
		} else if ("spcAft".equals(localName)) {
			spaceAfter = new TextSpacing();
			return spaceAfter;
		} else if ("buClrTx".equals(localName)) {
			bulletColorFollowText = new TextBulletColorFollowText();
			return bulletColorFollowText;
		} else if ("buClr".equals(localName)) {
			bulletColor = new ColorValue();
			return bulletColor;
		} else if ("buSzTx".equals(localName)) {
			bulletSizeFollowText = new TextBulletSizeFollowText();
			return bulletSizeFollowText;
		} else if ("buSzPct".equals(localName)) {
			bulletSizePercent = new TextBulletSizePercent();
			return bulletSizePercent;
		} else if ("buSzPts".equals(localName)) {
			bulletSizePoints = new TextBulletSizePoint();
			return bulletSizePoints;
		} else if ("buFontTx".equals(localName)) {
			bulletFontFollowText = new TextBulletTypefaceFollowText();
			return bulletFontFollowText;
		} else if ("buFont".equals(localName)) {
			bulletFont = new TextFont();
			return bulletFont;
		} else if ("buNone".equals(localName)) {
			// buNone is an empty marker: its presence, not any content, is what counts.
			noBullet = new EmptyElement();
			return noBullet;
		} else if ("buAutoNum".equals(localName)) {
			autoNumberBullet = new TextAutonumberBullet();
			return autoNumberBullet;
		} else if ("buChar".equals(localName)) {
			charBullet = new TextCharBullet();
			return charBullet;
		} else if ("buBlip".equals(localName)) {
			pictureBullet = new TextBlipBullet();
			return pictureBullet;
		} else if ("tabLst".equals(localName)) {
			tabStops = new TabStopList();
			return tabStops;
		} else if ("defRPr".equals(localName)) {
			defRPr = new TextCharacterProperties();
			return defRPr;
		} else if ("extLst".equals(localName)) {
			extLst = new ExtensionList();
			return extLst;
		}
		// Unknown children throw, with the local name in the message.
		throw new RuntimeException("Element 'CT_TextParagraphProperties' sholdn't have child element '" + localName + "'!");
	}
}
