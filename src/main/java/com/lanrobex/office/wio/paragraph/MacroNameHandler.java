/*
 * Reads the "val" attribute of a caller-named element into a Bibliography and passes it to the
 * callback on the start tag.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.Bibliography;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class MacroNameHandler extends ControlHandler {

    public interface MacroNameCallback {
        void accept(Bibliography macro);
    }

    private MacroNameCallback listener;
    private Bibliography macro;

    /**
     * The handler is registered under localName, but the stored element name is always
     * "macroName", whatever localName holds.
     */
    public MacroNameHandler(MacroNameCallback listener, String localName) {
        super(localName);
        this.listener = listener;
        macro = new Bibliography();
        macro.setElementName("macroName");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);

        // attributes are looked up by their prefixed name
        String uri = context.findNamespaceById(-1).prefix;
        String val = attributes.getValue(uri + "val");
        if (val != null) {
            macro.value = val;
        }

        // The same Bibliography is reported on each call; value changes only when "val" is
        // present.
        listener.accept(macro);
    }

}
