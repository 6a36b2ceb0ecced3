/*
 * Builds a RunProperties from a DrawingML run-properties element for a RunPropertiesHolder.
 * startElement asks the holder for the object and fills size, bold, italic, underline, strike and
 * baseline from attributes. The fill handlers get this object as their GradientHandler, highlight
 * goes through setColor, latin and sym go through setTypeface, and an hlinkClick child sets the
 * hyperlink color and underline. finish hands the object to the holder and clears the field, so
 * the callbacks are valid only between start and finish.
 */
package com.lanrobex.office.text.paragraphstyle;

import com.lanrobex.office.tristate.TriState;
import com.lanrobex.office.graphics.Color2;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.ThemeProvider;
import com.lanrobex.office.drawing.shape.ColorElement;
import com.lanrobex.office.drawing.shape.DrawingMLRule;
import com.lanrobex.office.gradient.GradientFillHandler;
import com.lanrobex.office.gradient.GradientHandler;
import com.lanrobex.office.gradient.BlipFillHandler;
import com.lanrobex.office.gradient.SolidFillHandler;
import com.lanrobex.office.gradient.NoFillHandler;
import com.lanrobex.office.gradient.PatternFillHandler;
import com.lanrobex.office.drawingml.theme.ColorStyle;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.util.BooleanParser;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RunPropertiesHandler extends RuleSetElement implements
		GradientHandler, ColorElement.ColorResolver, FontHandler.FontListener {

	public interface RunPropertiesHolder extends ThemeProvider {

		public RunProperties createRunProperties();

		public void setRunProperties(RunProperties paragraphProperties);

	}

	RunPropertiesHolder propertiesHolder;

	private String sizeAttrName = null;
	private String boldAttrName;
	private String italicAttrName;
	private String underlineAttrName;
	private String strikeAttrName;
	private String baselineAttrName;
	RunProperties runProperties;

	public RunPropertiesHandler(RunPropertiesHolder propertiesHandler) {
		super(null);
		this.namespaceID = -1000;
		this.propertiesHolder = propertiesHandler;
		// One FontHandler serves both latin and sym, and both end in setTypeface, so whichever
		// element comes later sets the typeface and pitchFamily.
		FontHandler fontHandler = new FontHandler(this);
		
		this.rules = new ElementRule[] {
				new DrawingMLRule("noFill", new NoFillHandler(this)),
				new DrawingMLRule("solidFill", new SolidFillHandler(this)),
				new DrawingMLRule("gradFill", new GradientFillHandler(this)),
				new DrawingMLRule("blipFill", new BlipFillHandler(this)),
				new DrawingMLRule("pattFill", new PatternFillHandler(this)),
				new DrawingMLRule("highlight", new ColorElement(this)),
				new DrawingMLRule("latin", fontHandler),
				new DrawingMLRule("sym", fontHandler)};
	}

	// Reads the attribute by its plain name, falling back to its prefixed name
	private static String attributeOrDefault(Attributes attrs, String name, String defaultValue) {
		// The plain name is tried first and the prefixed name is only a fallback, so an element
		// carrying both uses the plain one.
		String attr = attrs.getValue(name);
		if (attr == null) {
			attr = attrs.getValue(defaultValue);
		}
		return attr;
	}

	@Override
	protected final void finish(XmlDocumentHandler reader) throws UnexpectedElementException {
		super.finish(reader);
		this.propertiesHolder.setRunProperties(runProperties);
		this.runProperties = null;
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attrs,
			XmlDocumentHandler reader) throws UnexpectedElementException {
		String val;

		// setting default value for run properties
		this.runProperties = this.propertiesHolder.createRunProperties();

		// Prefixed names are built once, from the namespace seen on the first element, and then
		// reused. With no namespace entry the prefix is empty, and each fallback name equals its
		// plain name.
		if (this.sizeAttrName == null) {
			
			final NamespaceEntry namespace = this.getNamespace(reader);
			String prefix = "";
			if (namespace != null) {
				prefix = namespace.prefix;
			}

			this.sizeAttrName = prefix + "sz";
			this.boldAttrName = prefix + "b";
			this.italicAttrName = prefix + "i";
			this.underlineAttrName = prefix + "u";
			this.strikeAttrName = prefix + "strike";
			this.baselineAttrName = prefix + "baseline";
		}

		if ((val = this.attributeOrDefault(attrs, "sz", this.sizeAttrName)) != null) {
			// The size is stored as written, without unit conversion, so sz 1800 stays 1800.
			this.runProperties.fontSize = Integer.parseInt(val);
		}
		if ((val = this.attributeOrDefault(attrs, "b", this.boldAttrName)) != null) {
			this.runProperties.bold = BooleanParser.parse(val) ? TriState.TRUE : TriState.FALSE;
		}
		if ((val = this.attributeOrDefault(attrs, "i", this.italicAttrName)) != null) {
			this.runProperties.italic = BooleanParser.parse(val) ? TriState.TRUE : TriState.FALSE;
		}
		if ((val = this.attributeOrDefault(attrs, "u", this.underlineAttrName)) != null) {
			// Any value other than none counts as underlined, for example sng or dbl.
			this.runProperties.underline = val.equals("none") ? TriState.FALSE : TriState.TRUE;
		}

		if ((val = this.attributeOrDefault(attrs, "strike", this.strikeAttrName)) != null) {
			// Unrecognized strike values leave strike at the value that createRunProperties gave.
			if (val.equals("noStrike")) {
				this.runProperties.strike = 0;
			} else if (val.equals("sngStrike")) {
				this.runProperties.strike = 1;
			} else if (val.equals("dblStrike")) {
				this.runProperties.strike = 2;
			}
		}

		if ((val = this.attributeOrDefault(attrs, "baseline", this.baselineAttrName)) != null) {
			// The value is divided by 100 with truncation, so 30000 becomes 300 and -25000 becomes
			// -250.
			this.runProperties.baseline = Integer.parseInt(val) / 100;
		}
		super.startElement(namespaceURI, attrs, reader);
	}

	@Override
	public final void setColor(String name,
			Color2 color) {
		// The color name is ignored, so any ColorElement registered with this handler writes
		// highlightColor; here the only one is highlight.
		this.runProperties.highlightColor = color;
	}

	@Override
	public final boolean isLeaf() {
		return false;
	}

	@Override
	public final void acceptGradient(ColorStyle gradient) {
		// Kind 0 copies color even when it is null. Other kinds use color if it is set, or else
		// the first entry of colors, or else leave fillColor unchanged.
		if (gradient.kind == 0) {
			this.runProperties.fillColor = gradient.color;
		} else if (gradient.color != null) {
			this.runProperties.fillColor = gradient.color;
		} else if (gradient.colors != null && gradient.colors.size() > 0) {
			this.runProperties.fillColor = gradient.colors.elementAt(0);
		}
	}

	@Override
	public final Color2 getColor(String name) {
		return this.propertiesHolder.getTheme().getColor(name);
	}
	
	@Override
	public final ThemeModel getTheme() {
		return this.propertiesHolder.getTheme();
	}

	@Override
	public final void handleChild(XmlDocumentHandler reader,
			String namespaceURI, Attributes attrs) throws SAXException {
		final String name = getLocalName(namespaceURI, reader);
		
		if (name.equals("hlinkClick")) {
			// Both this branch and the fill callbacks assign fillColor, so whichever runs later
			// decides the final color.
			this.runProperties.fillColor = this.getColor("hlink");
			this.runProperties.underline = TriState.TRUE;
		}
		
		super.handleChild(reader, namespaceURI, attrs);
	}

	@Override
	public final void setTypeface(String typeface, String pitchFamily) {
		this.runProperties.typeface = typeface;
		this.runProperties.pitchFamily = pitchFamily;
	}

}
