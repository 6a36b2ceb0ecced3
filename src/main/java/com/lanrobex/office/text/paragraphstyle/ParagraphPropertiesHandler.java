/*
 * Builds a ParagraphProperties for one DrawingML paragraph-properties element. startElement
 * fetches the object from the holder and fills the level, alignment and indents from attributes.
 * Child elements then fill the bullet settings, either inline in handleChild or through the
 * line-spacing, color, font and run-properties handlers, which call back into this class. finish
 * hands the object back to the holder, so currentProperties holds data only between startElement
 * and finish.
 */
package com.lanrobex.office.text.paragraphstyle;

import com.lanrobex.office.p.UnitConverter;
import com.lanrobex.office.graphics.Color2;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.ThemeProvider;
import com.lanrobex.office.drawing.shape.ColorElement;
import com.lanrobex.office.drawing.shape.DrawingMLRule;
import com.lanrobex.office.drawingml.theme.ThemeModel;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class ParagraphPropertiesHandler extends RuleSetElement implements
		ColorElement.ColorResolver, LineSpacingHandler.LineSpacingListener,
		RunPropertiesHandler.RunPropertiesHolder, FontHandler.FontListener {

	public interface ParagraphPropertiesHolder extends ThemeProvider {

		public void setParagraphProperties(ParagraphProperties properties);

		public ParagraphProperties getParagraphProperties();
		
		public boolean isInheritingIndents();

	}

	ParagraphPropertiesHolder holder;

	ParagraphProperties currentProperties;
	
	/**
	 * These flags mark which of indent, marL and marR were given or inherited, so buNone zeroes
	 * only the rest.
	 */
	boolean indentSet;
	boolean marginLeftSet;
	boolean marginRightSet;

	public ParagraphPropertiesHandler(ParagraphPropertiesHolder holder) {
		super(-1000, null);
		this.holder = holder;
		
		// Each sub-handler gets this object as its listener, so its results land in
		// currentProperties.
		this.rules = new ElementRule[] {
				new DrawingMLRule("lnSpc", new LineSpacingHandler(this)),
				new DrawingMLRule("buClr", new ColorElement(this)),
				new DrawingMLRule("buFont", new FontHandler(this)),
				new DrawingMLRule("defRPr", new RunPropertiesHandler(this))};

	}

	@Override
	protected final void finish(XmlDocumentHandler reader) throws UnexpectedElementException {
		super.finish(reader);
		// The holder receives the same object it handed out in startElement, edited in place; the
		// field is then cleared for the next element.
		this.holder.setParagraphProperties(currentProperties);
		this.currentProperties = null;
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attrs,
			XmlDocumentHandler reader) throws UnexpectedElementException {
		String val;

		// When the holder inherits indents, all three flags start true and buNone leaves the
		// inherited values alone.
		this.indentSet = this.marginLeftSet = this.marginRightSet = this.holder.isInheritingIndents();

		// A missing lvl attribute means level 0.
		final int level = (val = getAttribute(attrs, "lvl", reader)) != null ? Integer.parseInt(val) : 0;
		this.currentProperties = holder.getParagraphProperties();
		this.currentProperties.level = level;

		if ((val = getAttribute(attrs, "algn", reader)) != null) {
			// Values other than l, ctr, r, just and justLow leave the alignment unchanged.
			if (val.equals("l")) this.currentProperties.alignment = 0;
			if (val.equals("ctr")) this.currentProperties.alignment = 1;
			if (val.equals("r")) this.currentProperties.alignment = 2;
			if (val.equals("just") || val.equals("justLow")) this.currentProperties.alignment = 3;
		}
		if ((val = getAttribute(attrs, "indent", reader)) != null) {
			// The EMU attributes indent, marL and marR are all converted with
			// UnitConverter.emuToEighths.
			this.currentProperties.indent = UnitConverter.emuToEighths(Integer.parseInt(val));
			this.indentSet = true;
		}
		if ((val = getAttribute(attrs, "marL", reader)) != null) {
			this.currentProperties.marginLeft = UnitConverter.emuToEighths(Integer.parseInt(val));
			this.marginLeftSet = true;
		}
		if ((val = getAttribute(attrs, "marR", reader)) != null) {
			this.currentProperties.marginRight = UnitConverter.emuToEighths(Integer.parseInt(val));
			this.marginRightSet = true;
		}

		super.startElement(namespaceURI, attrs, reader);
	}

	@Override
	public final boolean isLeaf() {
		return false;
	}

	@Override
	public final Color2 getColor(String name) {
		return this.holder.getTheme().getColor(name);
	}

	@Override
	public final void setColor(String name,
			Color2 color) {
		// Only the buClr element changes the properties; other color names are ignored.
		if (name.equals("buClr")) {
			this.currentProperties.bulletColor = color;
		}
	}
	
	@Override
	public final ThemeModel getTheme() {
		return this.holder.getTheme();
	}

	@Override
	public final void setLineSpacing(int lineSpacing) {
		currentProperties.lineSpacing = lineSpacing;
	}
	
	@Override
	public final void setRunProperties(RunProperties properties) {
		// The defRPr child supplies the run properties used for bullets.
		this.currentProperties.bulletProperties = properties;
	}

	@Override
	public final RunProperties createRunProperties() {
		return new RunProperties();
	}

	@Override
	public final void handleChild(XmlDocumentHandler reader,
			String namespaceURI, Attributes attrs) throws SAXException {
		final String name = getLocalName(namespaceURI, reader);
		String val;

		// Bullet and level support
		if (name.equals("buSzPct")) {
			if ((val = getAttribute(attrs, "val", reader)) != null) {
				// buSzPct stores a negated whole percentage, so val 150000 gives -150, while
				// buSzPts val 1200 gives 12 points.
				this.currentProperties.bulletSize = -(Integer.parseInt(val) / 1000);
			}
		}
		if (name.equals("buSzPts")) {
			if ((val = getAttribute(attrs, "val", reader)) != null) {
				this.currentProperties.bulletSize = Integer.parseInt(val) / 100;
			}
		}
		if (name.equals("buNone")) {
			this.currentProperties.bulletType = 0;
			// For example, a paragraph that has marL but no indent and does not inherit indents
			// ends with indent 0 and marginRight 0 but keeps its marL value.
			if (!indentSet) this.currentProperties.indent = 0;
			if (!marginLeftSet) this.currentProperties.marginLeft = 0;
			if (!marginRightSet) this.currentProperties.marginRight = 0;
		}
		if (name.equals("buAutoNum")) {
			this.currentProperties.bulletType = 1;
			if ((val = getAttribute(attrs, "type", reader)) != null) {
				// An unknown type name falls back to 3, arabicPeriod, inside lookupShortConstant.
				this.currentProperties.bulletAutoNumType = ParagraphProperties
						.lookupShortConstant(val);
			}
			if ((val = getAttribute(attrs, "startAt", reader)) != null) {
				this.currentProperties.autoNumStartAt = Integer.parseInt(val);
			}
		}
		if (name.equals("buChar")) {
			this.currentProperties.bulletType = 2;
			if ((val = getAttribute(attrs, "char", reader)) != null) {
				// Only the first char of the attribute is kept.
				this.currentProperties.bulletChar = val.charAt(0);
			}
		}
		if (name.equals("buBlip")) {
			this.currentProperties.bulletType = 3;
		}

		super.handleChild(reader, namespaceURI, attrs);
	}

	@Override
	public final void setTypeface(String typeface, String pitchFamily) {
		// The pitchFamily from buFont is not stored; only the typeface reaches bulletTypeface.
		this.currentProperties.bulletTypeface = typeface;
	}

}
