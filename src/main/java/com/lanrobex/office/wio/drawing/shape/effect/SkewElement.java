/*
 * Turns each skew element start into updates on one VmlSkew and passes that object to the
 * listener. The constructor creates and names the object once. startElement runs the base handler
 * first, then copies the namespaced ext attribute and the plain id, matrix, offset, on and origin
 * attributes, and calls onSkew last. The same instance goes out on every call, so a listener that
 * stores it will see later elements change its fields.
 */
package com.lanrobex.office.wio.drawing.shape.effect;

import com.lanrobex.office.model.line.range.VmlSkew;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

/**
 * Parses a skew element and hands one shared VmlSkew to the listener each time the element
 * starts.
 */
public final class SkewElement extends ControlHandler {
    public interface SkewListener {
        public void onSkew(VmlSkew dashstyle);
    }

    protected SkewListener listener;

    public VmlSkew skew;

    public SkewElement(SkewListener listener) {
        super(-6, "skew");
        if (listener != null) {
            this.listener = listener;
        }
        skew = new VmlSkew();
        skew.setName("skew");
    }

    @Override
    public final void startElement(String uri, Attributes attributes,
            XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(uri, attributes, handler);

        // The ext attribute is looked up by this prefix joined directly to "ext", using the prefix
        // registered for namespace -5.
        String prefix = handler.findNamespaceById(-5).prefix;

        String value_ext = attributes.getValue(prefix + "ext");
        if (value_ext != null) {
            skew.extension = value_ext;
        }
        // Attributes left out keep their earlier values, since the same VmlSkew object is
        // reused.
        String value_id = attributes.getValue("id");
        if (value_id != null) {
            skew.id = value_id;
        }
        String value_matrix = attributes.getValue("matrix");
        if (value_matrix != null) {
            skew.matrix = value_matrix;
        }
        String value_offset = attributes.getValue("offset");
        if (value_offset != null) {
            skew.offset = value_offset;
        }
        String value_on = attributes.getValue("on");
        if (value_on != null) {
            skew.on = value_on;
        }
        String value_origin = attributes.getValue("origin");
        if (value_origin != null) {
            skew.origin = value_origin;
        }

        // Runs only after every present attribute has been copied, so the listener sees the
        // finished values for this element.
        listener.onSkew(skew);
    }

}
