/*
 * Reads a color start tag into a FourAttrNode and passes it to the listener from startElement.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.FourAttrNode;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class ColorHandler extends ControlHandler {

    public interface ColorListener {
        void onColor(FourAttrNode color);
    }

    private ColorListener listener;

    private FourAttrNode color;

    public ColorHandler(ColorListener listener) {
        super("color");
        this.listener = listener;
        this.color = new FourAttrNode();
        this.color.setName("color");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler wordDoc)
            throws UnexpectedElementException {
        super.startElement(localName, attributes, wordDoc);
        // The attributes go into generic fields: val to name, themeColor to optionalValue,
        // themeTint to unit and themeShade to scope. All values stay raw strings, so a tint or
        // shade is not converted to a number.
        String prefix = wordDoc.findNamespaceById(-1).prefix;
        String valAttr = attributes.getValue(prefix + "val");
        if (valAttr != null) {
            color.name = valAttr;
        }
        String themeColorAttr = attributes.getValue(prefix + "themeColor");
        if (themeColorAttr != null) {
            color.optionalValue = themeColorAttr;
        }
        String themeTintAttr = attributes.getValue(prefix + "themeTint");
        if (themeTintAttr != null) {
            color.unit = themeTintAttr;
        }
        String themeShadeAttr = attributes.getValue(prefix + "themeShade");
        if (themeShadeAttr != null) {
            color.scope = themeShadeAttr;
        }
        // A color with only val arrives with the three theme fields at their defaults.
        listener.onColor(color);
    }

}
