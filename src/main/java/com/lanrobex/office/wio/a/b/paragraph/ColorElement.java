/*
 * Parses color attributes into ColorValue objects: a theme color adjusted by tint or shade through
 * the ThemeModel, a literal hex color, or the automatic color. The static helpers also serve other
 * handlers; BorderElement calls readColor. startElement reads the val attribute of its own element
 * and hands the result, wrapped in a DocStyleHolder, to a listener. The theme is held weakly, and
 * the listener is kept only when a theme was supplied.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ElementHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.p.ColorParser;
import com.lanrobex.office.wio.style.color.DocStyleHolder;
import com.lanrobex.office.wio.values.AttributeValueHandler;
import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.wio.docmodel.base.NamedColor;

import java.lang.ref.WeakReference;

import org.xml.sax.Attributes;

public final class ColorElement extends AttributeValueHandler
{
    protected ColorListener listener;
    private WeakReference<ThemeModel> colorContextRef;

    public ColorElement(String elementName, ColorListener listener, ThemeModel colorContext)
    {
        super(elementName);
        // With a null theme neither field is set, so startElement later finds no listener and
        // reports nothing.
        if (colorContext != null)
        {
            this.colorContextRef = new WeakReference<ThemeModel>(colorContext);
            this.listener = listener;
        }
    }

    /**
     * Builds a color from attribute strings that were already extracted. Without a theme or a
     * theme color it falls back to the hex value: null gives null, "auto" gives ColorValue.AUTO,
     * and any other text is parsed as hex with the top byte forced to 0xFF. A theme color is
     * adjusted with shade defaulting to 255 and tint to 0. Tint takes precedence, so when both are
     * given the shade is ignored.
     */
    public static ColorValue parseColor(String themeColor, String themeTint, String themeShade, String hexValue, ThemeModel colorContext)
    {
        if (colorContext == null || themeColor == null)
        {
            if (hexValue == null)
            {
                return null;
            }
            else
            {
                if (hexValue.compareTo("auto") == 0)
                {
                    return ColorValue.AUTO;
                }
                else
                {
                    // The OR sets the top byte; a parsed value of 0x00336699 becomes 0xFF336699.
                    return new ColorValue(0xFF000000 | ColorParser.parseHexColor(hexValue));
                }
            }
        }
        else
        {
            int shade = 255;
            int tint = 0;

            if (themeTint == null)
            {
                if (themeShade != null)
                {
                    shade = ColorParser.parseGrayLevel(themeShade);
                }
            }
            else
            {
                tint = ColorParser.parseGrayLevel(themeTint);
            }
            return new NamedColor(0xFF000000 | colorContext.getAdjustedColor(themeColor, shade, tint).getArgb(), themeColor, tint, shade);
        }
    }

    /**
     * Reads a color from attributes named with the registered prefix, and gives null when no theme
     * is supplied. A themed value is built only when both themeTint and themeShade are present. A
     * plain attribute named by elementName, if present, replaces it, and unlike in parseColor the
     * parsed hex result is not ORed with 0xFF000000.
     */
    public static ColorValue readColor(Attributes attributes, XmlDocumentHandler xmlHandler, String elementName, ThemeModel colorContext)
    {
        String uri = xmlHandler.findNamespaceById(-1).prefix;
        ColorValue colorValue = null;
        if (colorContext != null)
        {
            String themeColor;
            if ((themeColor = attributes.getValue(String.valueOf(uri) + "themeColor")) != null)
            {
                String themeTint = attributes.getValue(String.valueOf(uri) + "themeTint");
                String themeShade = attributes.getValue(String.valueOf(uri) + "themeShade");

                if (themeTint != null && themeShade != null)
                {
                    int tint = ColorParser.parseGrayLevel(themeTint);
                    int shade = ColorParser.parseGrayLevel(themeShade);
                    colorValue = new NamedColor(colorContext.getAdjustedColor(themeColor, shade, tint).getArgb(), themeColor, tint, shade);
                }
            }
            String colorValueText;
            if ((colorValueText = attributes.getValue(String.valueOf(uri) + elementName)) != null)
            {
                if (colorValueText.compareTo("auto") == 0)
                {
                    colorValue = ColorValue.AUTO;
                }
                else
                {
                	colorValue = new ColorValue(ColorParser.parseHexColor(colorValueText));
                }
            }
        }
        return colorValue;
    }

    @Override
    public final void startElement(String namespaceURI, Attributes attributes, XmlDocumentHandler xmlHandler)
            throws UnexpectedElementException
    {
        super.startElement(namespaceURI, attributes, xmlHandler);
        if (ElementHandler.matchesName(namespaceURI, getTagName(), xmlHandler, getNamespace(xmlHandler)))
        {
            if (listener != null)
            {
                ColorValue colorValue = readColor(attributes, xmlHandler, "val", colorContextRef.get());
                // A missing color still produces a holder, built empty, so the listener is called
                // even when no value was read.
                DocStyleHolder result = colorValue == null ? new DocStyleHolder() : new DocStyleHolder(colorValue);
                listener.onColor(result);
            }
        }
        else
        {
            // Any element whose name does not match this handler's own tag is rejected.
            throw new UnexpectedElementException();
        }
    }

    public interface ColorListener
    {
        void onColor(DocStyleHolder decoration) throws UnexpectedElementException;
    }
}
