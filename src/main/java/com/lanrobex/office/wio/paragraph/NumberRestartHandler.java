/*
 * Reads the "val" attribute of a "numRestart" start tag into one NumberRestartElement and passes
 * it to the callback straight away.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.NumberRestartElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class NumberRestartHandler extends ControlHandler {

    public interface NumberRestartCallback {
        void accept(NumberRestartElement numberRestart);
    }

    private NumberRestartCallback listener;
    private NumberRestartElement numberRestart;

    /**
     * The element object is made here and reused, so each callback gets the same instance.
     */
    public NumberRestartHandler(NumberRestartCallback listener) {
        super("numRestart");
        this.listener = listener;
        numberRestart = new NumberRestartElement();
        numberRestart.setElementName("numRestart");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);

        // attributes are looked up by their prefixed name
        String uri = context.findNamespaceById(-1).prefix;
        // The attribute is matched as the namespace prefix plus "val", and its text is stored
        // unparsed.
        String val = attributes.getValue(uri + "val");
        if (val != null) {
            numberRestart.value = val;
        }

        // Fires on every start tag, with value unchanged when "val" is missing.
        listener.accept(numberRestart);
    }

}
