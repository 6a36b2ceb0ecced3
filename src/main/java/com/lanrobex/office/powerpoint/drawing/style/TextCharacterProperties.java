/*
 * Parses one run-properties element. readAttributes turns each present attribute into a typed
 * field, and createChild builds one node per known child and stores it, replacing an earlier child
 * of the same name. Booleans accept "true" in any case or "1". Numbers go through Integer.parseInt
 * or Long.parseLong, so bad text throws NumberFormatException. The same type is created for field,
 * line-break and paragraph-property children alike.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.chart.xml.BooleanValue;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_TextCharacterProperties (rPr, defRPr, endParaRPr: the look of a text run (size in 100th of a point, bold, italic, underline, strike, caps, spacing, baseline) with its outline, fill, effects, highlight, underline line and fill, fonts and links)
 */
public final class TextCharacterProperties extends XmlElementNode {

	public boolean kumimoji;
	public String language;
	public String alternativeLanguage;
	/**
	 * In hundredths of a point, so sz="1800" is 18 pt. It is 0 when sz is absent, which is
	 * indistinguishable from an explicit 0.
	 */
	public int size;
	public boolean bold;
	public boolean italic;
	public String underline;
	public String strike;
	public int kerning;
	public String capitals;
	public int spacing;
	public boolean normalizeHeights;
	public int baseline;
	public boolean noProof;
	/**
	 * Starts true, so a run without a dirty attribute counts as dirty. Only an explicit value
	 * other than "true" or "1" clears it.
	 */
	public boolean dirty = true;
	public boolean spellingError;
	/**
	 * Also defaults to true when smtClean is absent, unlike the other boolean flags, which default
	 * to false.
	 */
	public boolean smartTagClean = true;
	/**
	 * Held as a long; 0 when smtId is absent.
	 */
	public long smartTagId;
	public String bookmark;
	public RawLineProperties line;
	public NoFillProperties noFill;
	public SolidFillProperties solidFill;
	public GradientFillProperties gradFill;
	public BlipFillProperties blipFill;
	public PatternFillProperties pattFill;
	public GroupFillProperties grpFill;
	public EffectList effectList;
	public EffectContainer effectDag;
	public ColorValue highlight;
	/**
	 * The follow-text markers and the explicit underline line and fill are separate fields.
	 * createChild clears none of them, so uLnTx and uLn, or uFillTx and uFill, may both be set.
	 */
	public EmptyElement underlineLineFollowText;
	public RawLineProperties underlineLine;
	public EmptyElement underlineFillFollowText;
	/**
	 * uFill is kept in a single FillProperties node, not in the per-kind fill fields used for the
	 * run's own fill.
	 */
	public FillProperties underlineFill;
	public TextFont latin;
	public TextFont eastAsian;
	public TextFont complexScript;
	public TextFont symbol;
	public Hyperlink hlinkClick;
	public Hyperlink hlinkMouseOver;
	/**
	 * Right-to-left comes from an rtl child element parsed into a BooleanValue node, not from an
	 * attribute as in paragraph properties. It stays null when no rtl child appears.
	 */
	public BooleanValue rightToLeft;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("kumimoji")) != null) {
			kumimoji = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("lang")) != null) {
			language = value;
		}
		if ((value = attrs.getValue("altLang")) != null) {
			alternativeLanguage = value;
		}
		if ((value = attrs.getValue("sz")) != null) {
			// Attributes are read in this order, so if parseInt throws here, the fields assigned
			// above keep their new values and those below keep their defaults.
			size = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("b")) != null) {
			bold = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("i")) != null) {
			italic = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("u")) != null) {
			underline = value;
		}
		if ((value = attrs.getValue("strike")) != null) {
			strike = value;
		}
		if ((value = attrs.getValue("kern")) != null) {
			kerning = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("cap")) != null) {
			capitals = value;
		}
		if ((value = attrs.getValue("spc")) != null) {
			spacing = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("normalizeH")) != null) {
			normalizeHeights = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("baseline")) != null) {
			baseline = Integer.parseInt(value);
		}
		if ((value = attrs.getValue("noProof")) != null) {
			noProof = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("dirty")) != null) {
			dirty = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("err")) != null) {
			spellingError = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("smtClean")) != null) {
			smartTagClean = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("smtId")) != null) {
			smartTagId = Long.parseLong(value);
		}
		if ((value = attrs.getValue("bmk")) != null) {
			bookmark = value;
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("ln".equals(localName)) {
			line = new RawLineProperties();
			return line;
		} else if ("noFill".equals(localName)) {
			noFill = new NoFillProperties();
			return noFill;
		} else if ("solidFill".equals(localName)) {
			solidFill = new SolidFillProperties();
			return solidFill;
		} else if ("gradFill".equals(localName)) {
			gradFill = new GradientFillProperties();
			return gradFill;
		} else if ("blipFill".equals(localName)) {
			blipFill = new BlipFillProperties();
			return blipFill;
		} else if ("pattFill".equals(localName)) {
			pattFill = new PatternFillProperties();
			return pattFill;
		} else if ("grpFill".equals(localName)) {
			grpFill = new GroupFillProperties();
			return grpFill;
		} else if ("effectLst".equals(localName)) {
			effectList = new EffectList();
			return effectList;
		} else if ("effectDag".equals(localName)) {
			effectDag = new EffectContainer();
			return effectDag;
		} else if ("highlight".equals(localName)) {
			highlight = new ColorValue();
			return highlight;
		} else if ("uLnTx".equals(localName)) {
			underlineLineFollowText = new EmptyElement();
			return underlineLineFollowText;
		} else if ("uLn".equals(localName)) {
			underlineLine = new RawLineProperties();
			return underlineLine;
		} else if ("uFillTx".equals(localName)) {
			underlineFillFollowText = new EmptyElement();
			return underlineFillFollowText;
		} else if ("uFill".equals(localName)) {
			underlineFill = new FillProperties();
			return underlineFill;
		} else if ("latin".equals(localName)) {
			latin = new TextFont();
			return latin;
		} else if ("ea".equals(localName)) {
			eastAsian = new TextFont();
			return eastAsian;
		} else if ("cs".equals(localName)) {
			complexScript = new TextFont();
			return complexScript;
		} else if ("sym".equals(localName)) {
			symbol = new TextFont();
			return symbol;
		} else if ("hlinkClick".equals(localName)) {
			hlinkClick = new Hyperlink();
			return hlinkClick;
		} else if ("hlinkMouseOver".equals(localName)) {
			hlinkMouseOver = new Hyperlink();
			return hlinkMouseOver;
		} else if ("rtl".equals(localName)) {
			rightToLeft = new BooleanValue();
			return rightToLeft;
		} else if ("extLst".equals(localName)) {
			extLst = new ExtensionList();
			return extLst;
		}
		// Unlisted children throw instead of being ignored, so supporting a new child element
		// needs a new branch above.
		throw new RuntimeException("Element 'CT_TextCharacterProperties' sholdn't have child element '" + localName + "'!");
	}
}
