/*
 * Turns a DrawingML color element's color child into a Color2 and reports it to a ColorResolver
 * under the element's own local name. handleChild picks the base color from the child's kind and
 * starts a ColorModifier on a fresh IntBox, which then adjusts that packed ARGB value for tint,
 * shade and alpha children. finish builds the final Color2 from the box and calls setColor.
 * startElement clears the box, so an element with no recognised child reports nothing.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.graphics.Color2;
import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.NamespaceEntry;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.ThemeProvider;
import com.lanrobex.office.p.ColorParser;
import com.lanrobex.office.boxes.IntBox;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ColorElement extends ElementHandler
{
	protected ColorResolver resolver;

	public interface ColorResolver extends ThemeProvider
	{
		Color2 getColor(String name);

		void setColor(String name, Color2 value);
	}

	protected String colorName;
	/**
	 * Holds the packed ARGB value being built for the current element; it is null until a
	 * recognised color child is seen, and it is shared with the ColorModifier that edits it.
	 */
	IntBox colorBuilder;

	public ColorElement(ColorResolver resolver)
	{
		this.resolver = resolver;
	}

	@Override
	protected void finish(XmlDocumentHandler session) throws UnexpectedElementException
	{
		if (colorBuilder != null)
		{
			Color2 value = new Color2(colorBuilder.value, true);
			resolver.setColor(colorName, value);
		}

		super.finish(session);
	}

	@Override
	public void startElement(String name, Attributes attributes, XmlDocumentHandler session) throws UnexpectedElementException
	{
		super.startElement(name, attributes, session);
		colorName = getLocalName(name, session);
		this.colorBuilder = null;
	}

	private final static Color2 parseColor(String value)
	{
		int color = ColorParser.parseHexColor(value);
		return new Color2(color);
	}

	@Override
	public final NamespaceEntry getNamespace(XmlDocumentHandler session)
	{
		return session.findNamespaceById(-1000);
	}

	@Override
	public String getTagName()
	{
		return null;
	}

	@Override
	public final void handleChild(XmlDocumentHandler session, String name, Attributes attributes) throws SAXException
	{
		Color2 color = null;
		String localName = getLocalName(name, session);

		// Each kind is checked by exact local name, so at most one branch matches a given child.
		if (localName.compareTo("scrgbClr") == 0)
		{
			String r = attributes.getValue("r");
			String g = attributes.getValue("g");
			String b = attributes.getValue("b");
			if (r == null || g == null || b == null)
			{
				throw new UnexpectedElementException();
			}

			// Values are in thousandths of a percent and scale to 0..255 with integer division,
			// e.g. r=50000 gives 50000*255/100000 = 127; text that is not an integer throws
			// NumberFormatException.
			Integer rv = new Integer(r).intValue() * 255 / 100000;
			Integer gv = new Integer(g).intValue() * 255 / 100000;
			Integer bv = new Integer(b).intValue() * 255 / 100000;

			color = new Color2(rv, gv, bv);
		}
		if (localName.compareTo("srgbClr") == 0)
		{
			String value = attributes.getValue("val");
			if (value == null)
			{
				throw new UnexpectedElementException();
			}
			color = parseColor(value);
		}
		if (localName.compareTo("hslClr") == 0)
		{
			/*
			 * Make sure everything parsed correctly, but discards parser's
			 * results.
			 */
			String hue = attributes.getValue("hue");
			String sat = attributes.getValue("sat");
			String lum = attributes.getValue("lum");
			if (hue == null || sat == null || lum == null)
			{
				throw new UnexpectedElementException();
			}

			double hueValue = new Double(hue).doubleValue();
			double satValue = new Double(sat).doubleValue();
			double lumValue = new Double(lum).doubleValue();

			color = new Color2(0,0,0);
		}
		if (localName.compareTo("sysClr") == 0)
		{
			String value = attributes.getValue("lastClr");
			color = parseColor(value);
		}
		if (localName.compareTo("schemeClr") == 0)
		{
			String scheme = attributes.getValue("val");
			// If getColor returns null, the child is skipped and nothing is reported for it.
			if (scheme != null)
				color = resolver.getColor(scheme);
		}
		if (localName.compareTo("prstClr") == 0)
		{
			color = new Color2(0,0,0);
		}

		// If several color children appear, each one replaces colorBuilder, so the last one wins.
		if (color != null)
		{
			this.colorBuilder = new IntBox();
			this.colorBuilder.value = color.getArgb();

			ElementHandler handler = new ColorModifier(this.colorBuilder);
			startChild(handler, session, name, attributes);
		}
		else
		{
			session.enterSkipMode();
		}
	}
}
