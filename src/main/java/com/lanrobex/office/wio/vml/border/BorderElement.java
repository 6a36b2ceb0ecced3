/*
 * Base handler for the border side elements: it reads shadow, type and width from each element
 * start into one ColorRef and passes it to the listener a subclass sets. shadow is stored in the
 * unit field, type in type, and width in number. Fields for absent attributes keep the values from
 * earlier elements, because the ColorRef is created once.
 */
package com.lanrobex.office.wio.vml.border;

import com.lanrobex.office.model.line.extension.ColorRef;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import java.math.BigInteger;

import org.xml.sax.Attributes;

public class BorderElement extends ControlHandler {
    public interface BorderListener {
        public void accept(ColorRef color);
    }

    protected BorderListener listener;

    public ColorRef border;

    public BorderElement(int spaceID, String localName) {
        super(-7, localName);
        border = new ColorRef();
        border.setName(localName);
    }

    @Override
    public final void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(uri, attributes, handler);

        String value_shadow = attributes.getValue("shadow");
        if (value_shadow != null) {
            border.unit = value_shadow;
        }
        String value_type = attributes.getValue("type");
        if (value_type != null) {
            border.type = value_type;
        }
        String value_width = attributes.getValue("width");
        if (value_width != null) {
            // width must be a whole decimal within long range: "3" becomes BigInteger 3, and "1.5"
            // throws NumberFormatException.
            border.number = BigInteger.valueOf(Long.parseLong(value_width));
        }

        listener.accept(border);

    }
}
