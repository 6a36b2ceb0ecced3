/*
 * Reads a wrap element's anchorx, anchory, side and type attributes into one ExtensionInfo and
 * passes it to the listener at each element start. The values go into fields with other names:
 * anchorx into version, anchory into source, side into prefix and type into uri. Anyone reading
 * the listener's object must use that mapping. The object is made once in the constructor and
 * reused, so absent attributes keep the values from earlier elements.
 */
package com.lanrobex.office.wio.vml.border;

import com.lanrobex.office.model.line.extension.ExtensionInfo;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class WrapElement extends ControlHandler {

    public interface WrapListener {
        public void accept(ExtensionInfo wrap);
    }

    protected WrapListener listener;

    public ExtensionInfo wrap;

    public WrapElement(WrapListener listener) {
        super(-7, "wrap");
        if (listener != null) {
            this.listener = listener;
        }
        wrap = new ExtensionInfo();
        wrap.setName("wrap");
    }

    @Override
    public final void startElement(String uri, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(uri, attributes, handler);

        String value_anchorx = attributes.getValue("anchorx");
        if (value_anchorx != null) {
            wrap.version = value_anchorx;
        }
        String value_anchory = attributes.getValue("anchory");
        if (value_anchory != null) {
            wrap.source = value_anchory;
        }
        String value_side = attributes.getValue("side");
        if (value_side != null) {
            wrap.prefix = value_side;
        }
        String value_type = attributes.getValue("type");
        if (value_type != null) {
            wrap.uri = value_type;
        }

        listener.accept(wrap);
    }

}
