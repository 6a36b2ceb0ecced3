/*
 * Parses a "lock" start tag into a Language object, copying the prefixed "val" attribute into its
 * value and reporting the object to the callback immediately.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.Language;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

public final class LockHandler extends ControlHandler {

    public interface LockCallback {
        void accept(Language lock);
    }

    private LockCallback listener;
    private Language lock;

    /**
     * The element name is fixed to "lock", and one Language instance serves all calls.
     */
    public LockHandler(LockCallback listener) {
        super("lock");
        this.listener = listener;
        lock = new Language();
        lock.setElementName("lock");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);

        // attributes are looked up by their prefixed name
        String uri = context.findNamespaceById(-1).prefix;
        String val = attributes.getValue(uri + "val");
        if (val != null) {
            lock.value = val;
        }

        // The listener runs even when "val" is absent, and a reused handler then reports the
        // earlier value.
        listener.accept(lock);
    }

}
