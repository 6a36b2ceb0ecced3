/*
 * Reads the "val" attribute of a "lid" start tag into the value field of a Tag and passes that Tag
 * to the callback at once.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.Tag;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class LanguageIdHandler extends ControlHandler {

    public interface LanguageIdCallback {
        void accept(Tag languageId);
    }

    private LanguageIdCallback listener;
    private Tag languageId;

    /**
     * The Tag instance lives as long as the handler, so the callback receives the same object on
     * each call.
     */
    public LanguageIdHandler(LanguageIdCallback listener) {
        super("lid");
        this.listener = listener;
        languageId = new Tag();
        languageId.setElementName("lid");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);

        // attributes are looked up by their prefixed name
        String uri = context.findNamespaceById(-1).prefix;
        String val = attributes.getValue(uri + "val");
        if (val != null) {
            languageId.value = val;
        }

        // Called whether or not "val" was found, leaving value unchanged when it is missing.
        listener.accept(languageId);
    }

}
