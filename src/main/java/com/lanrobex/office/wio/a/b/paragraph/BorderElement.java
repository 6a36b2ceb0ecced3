/*
 * Reads one border element and turns its style, width and color attributes into a BorderValue for
 * a listener. The handler is built with no fixed name, and the element's local name is passed
 * along with the value, so the listener can tell which border element was read. A static table
 * maps each style keyword to an integer code, and the first instance created fills it. The
 * listener and theme are held weakly. If the listener is gone, the element is ignored, and an
 * element without a val attribute reports nothing.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.wio.docmodel.base.BorderValue;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;

public final class BorderElement extends ControlHandler
{
	/**
	 * Style keyword to code table shared by all instances; for example "dashed" maps to 7, and
	 * startElement turns a keyword not in the table into code 0.
	 */
	public static HashMap<String, Integer> borderStyles;
	protected WeakReference<ThemeModel> colorRef;
	protected WeakReference<BorderListener> listenerRef;

	public BorderElement(BorderListener borderListener, ThemeModel colorContext)
	{
		super((String)null);
		this.colorRef = new WeakReference<ThemeModel>(colorContext);
		this.listenerRef = new WeakReference<BorderListener>(borderListener);
		// Filled only by the first instance; later instances reuse the same map.
		if (borderStyles == null)
		{
			borderStyles = new HashMap<String, Integer>();
			borderStyles.put("nil", new Integer(255));
			borderStyles.put("none", new Integer(0));
			borderStyles.put("single", new Integer(1));
			borderStyles.put("thick", new Integer(2));
			borderStyles.put("double", new Integer(3));
			borderStyles.put("dotted", new Integer(6));
			borderStyles.put("dashed", new Integer(7));
			borderStyles.put("dotDash", new Integer(8));
			borderStyles.put("dotDotDash", new Integer(9));
			borderStyles.put("triple", new Integer(10));
			borderStyles.put("thinThickSmallGap", new Integer(11));
			borderStyles.put("thickThinSmallGap", new Integer(12));
			borderStyles.put("thinThickThinSmallGap", new Integer(13));
			borderStyles.put("thinThickMediumGap", new Integer(14));
			borderStyles.put("thickThinMediumGap", new Integer(15));
			borderStyles.put("thinThickThinMediumGap", new Integer(16));
			borderStyles.put("thinThickLargeGap", new Integer(17));
			borderStyles.put("thickThinLargeGap", new Integer(18));
			borderStyles.put("thinThickThinLargeGap", new Integer(19));
			borderStyles.put("wave", new Integer(20));
			borderStyles.put("doubleWave", new Integer(21));
			borderStyles.put("dashSmallGap", new Integer(22));
			borderStyles.put("dashDotStroked", new Integer(23));
			borderStyles.put("threeDEmboss", new Integer(24));
			borderStyles.put("threeDEngrave", new Integer(25));
			borderStyles.put("outset", new Integer(26));
			borderStyles.put("inset", new Integer(27));
		}
	}

	@Override
	public final void startElement(String namespaceURI, Attributes attributes, XmlDocumentHandler xmlHandler)
		throws UnexpectedElementException
	{
		super.startElement(namespaceURI, attributes, xmlHandler);
		BorderListener borderListener;
		if ((borderListener = this.listenerRef.get()) != null)
		{
			// Attributes are looked up by qualified name, so the prefix registered for namespace
			// id -1 is prepended; a prefix "w:" would give the key "w:val".
			String suffix = xmlHandler.findNamespaceById(-1).prefix;

			String borderValue;
			if ((borderValue = attributes.getValue(String.valueOf(suffix) + "val")) != null)
			{
                Integer borderType;
                // An unrecognized keyword yields style 0 and leaves borderType null, and that null
                // also blocks the size lookup below.
                int borderStyle = (borderType = borderStyles.get(borderValue)) != null ? borderType.intValue() : 0;
                String borderWidthValue;
                // The default width 4 is kept when sz is absent or the style keyword is unknown;
                // sz "12" gives 12, and a non-numeric sz throws NumberFormatException out of
                // startElement.
                int borderWidth = 4;

				if ((borderWidthValue = attributes.getValue(String.valueOf(suffix) + "sz")) != null && borderType != null)
				{
                    borderWidth = new Integer(borderWidthValue).intValue();
                }

				// The color comes from the color attribute through ColorElement.readColor and is
				// null when no theme is held or the attribute is absent.
				borderListener.onBorder(getLocalName(namespaceURI, xmlHandler),
                                        BorderValue.create(borderStyle,
                                                borderWidth,
                                                ColorElement.readColor(attributes,
                                                                       xmlHandler,
                                                                       "color",
                                                                       this.colorRef.get())));
			}
		}
	}

	/**
	 * Receives each border read, tagged with the local name of the element it came from.
	 */
	public interface BorderListener
	{
		void onBorder(final String elementName, final BorderValue paragraphBorder);
	}
}
