/*
 * Reads a "lang" start tag into a Placeholder: val goes to name, eastAsia to val and bidi to kind,
 * and the filled object is passed to the callback right away.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.Placeholder;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class LanguageHandler extends ControlHandler {

    public interface LanguageCallback {
        void accept(Placeholder language);
    }

    private LanguageCallback listener;
    private Placeholder language;

    /**
     * The Placeholder is created once here; every later startElement updates and re-reports it.
     */
    public LanguageHandler(LanguageCallback listener) {
        super("lang");
        this.listener = listener;
        language = new Placeholder();
        language.setElementName("lang");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);

        // attributes are looked up by their prefixed name
        String uri = context.findNamespaceById(-1).prefix;
        String val = attributes.getValue(uri + "val");
        if (val != null) {
            language.name = val;
        }
        String eastAsia = attributes.getValue(uri + "eastAsia");
        if (eastAsia != null) {
            language.val = eastAsia;
        }
        String bidi = attributes.getValue(uri + "bidi");
        if (bidi != null) {
            language.kind = bidi;
        }

        // Fires even when none of the three attributes is present, in which case the listener gets
        // the object holding only fields set by earlier calls, if any.
        listener.accept(language);
    }

}
