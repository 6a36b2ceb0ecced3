/*
 * Reports each anchorLock element start to the listener by passing one named ElementList created
 * in the constructor. Only the base handler's startElement runs first; the element's attributes
 * are not read. The same list instance is passed on every call, so the listener learns only that
 * the element occurred.
 */
package com.lanrobex.office.wio.vml.border;

import com.lanrobex.office.model.line.extension.ElementList;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class AnchorLockElement extends ControlHandler {
    public interface AnchorLockListener {
        public void accept(ElementList list);
    }

    protected AnchorLockListener listener;

    public ElementList anchorLock;

    public AnchorLockElement(AnchorLockListener listener) {
        super(-7, "anchorLock");
        if (listener != null) {
            this.listener = listener;
        }
        anchorLock = new ElementList();
        anchorLock.setName("anchorLock");
    }

    @Override
    public final void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {

        super.startElement(uri, attributes, handler);

        listener.accept(anchorLock);

    }

}
