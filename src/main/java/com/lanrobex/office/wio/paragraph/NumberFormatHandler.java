/*
 * Turns a "numFmt" start tag into a NumberFormatElement and hands it to the callback before any
 * content or end tag is seen.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.NumberFormatElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Leaf handler for "numFmt"; "val" goes to value and "format" to id on a NumberFormatElement.
 */
public final class NumberFormatHandler extends ControlHandler {

    public interface NumberFormatCallback {
        void accept(NumberFormatElement numberFormat);
    }

    private NumberFormatCallback listener;
    private NumberFormatElement numberFormat;

    /**
     * Created once per handler; repeated start tags overwrite fields on this one object rather
     * than producing new ones.
     */
    public NumberFormatHandler(NumberFormatCallback listener) {
        super("numFmt");
        this.listener = listener;
        numberFormat = new NumberFormatElement();
        numberFormat.setElementName("numFmt");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);

        // attributes are looked up by their prefixed name
        String uri = context.findNamespaceById(-1).prefix;
        String val = attributes.getValue(uri + "val");
        if (val != null) {
            numberFormat.value = val;
        }
        String format = attributes.getValue(uri + "format");
        // Both values are kept as text; for example, val="decimal" with no "format" sets value to
        // "decimal" and leaves id as it was.
        if (format != null) {
            numberFormat.id = format;
        }

        // The listener is notified unconditionally, including when neither attribute exists.
        listener.accept(numberFormat);
    }

}
