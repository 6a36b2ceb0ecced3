/*
 * Reads a control start tag into a ThreeAttrNode and reports it to the listener at once. The class
 * has the same simple name as the ooxml class it extends, which is why the superclass must be
 * written fully qualified.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.ThreeAttrNode;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

final public class ControlHandler extends com.lanrobex.office.ooxml.ControlHandler {

    public interface ControlListener {
        void onControl(ThreeAttrNode control);
    }

    private ControlListener listener;

    private ThreeAttrNode control;

    public ControlHandler(ControlListener listener) {
        super("control");
        this.listener = listener;
        this.control = new ThreeAttrNode();
        this.control.setName("control");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler wordDoc)
            throws UnexpectedElementException {
        super.startElement(localName, attributes, wordDoc);
        // name goes to name, shapeid to optionalValue and id to unit. Any missing attribute leaves
        // its field unset, and the listener is called either way.
        String prefix = wordDoc.findNamespaceById(-1).prefix;
        String nameAttr = attributes.getValue(prefix + "name");
        if (nameAttr != null) {
            control.name = nameAttr;
        }
        String shapeid = attributes.getValue(prefix + "shapeid");
        if (shapeid != null) {
            control.optionalValue = shapeid;
        }
        String id = attributes.getValue(prefix + "id");
        if (id != null) {
            control.unit = id;
        }

        listener.onControl(control);
    }

}
