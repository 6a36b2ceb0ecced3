/*
 * Reads up to fifteen optional attributes of a frame properties element and stores each under its
 * own field, converting only lines to a number. Every lookup uses the same prefix string, so an
 * attribute is matched only when written with that prefix. All other values are kept as raw
 * strings, leaving their interpretation to whoever consumes the FramePropertiesElement.
 */
package com.lanrobex.office.wio.paragraph;

import java.math.BigInteger;

import com.lanrobex.office.document.element.FramePropertiesElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

/**
 * Handler for a "framePr" element. It copies each attribute that is present onto one FramePropertiesElement
 * and hands that to the listener as soon as the attributes are read. The element has no children
 * to wait for.
 */
public final class FramePrHandler extends ControlHandler {

    public interface FramePrListener {
        void accept(FramePropertiesElement value);
    }

    private FramePrListener listener;

    /**
     * Allocated in the constructor; startElement mutates it in place and then hands this same
     * object to the listener.
     */
    private FramePropertiesElement props;

    public FramePrHandler(FramePrListener listener) {
        super("framePr");

        this.listener = listener;
        this.props = new FramePropertiesElement();
        this.props.setName("framePr");
    }

    @Override
    public final void startElement(String namespace, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(namespace, attributes, handler);

        // The prefix is fetched once and placed before each local name to form the qualified name
        // for Attributes.getValue, which returns null when that exact name is absent.
        String prefix = handler.findNamespaceById(-1).prefix;
        String dropCap;

        // Each attribute is optional. A missing one leaves its field at the FramePropertiesElement default
        // rather than clearing it.
        if ((dropCap = attributes.getValue(new StringBuilder().append(prefix).append("dropCap").toString())) != null) {
            props.dropCap = dropCap;
        }

        String lines;
        if ((lines = attributes.getValue(new StringBuilder().append(prefix).append("lines").toString()))
                != null) {
            // lines is the one numeric field: "3" is stored as BigInteger 3, whereas "2.5" or a
            // value beyond the long range makes Long.parseLong throw NumberFormatException out of
            // startElement.
            props.lines = BigInteger.valueOf(Long.parseLong(lines));
        }

        String width;
        // Width and height come from the short attribute names w and h and stay strings, so no
        // unit conversion happens here.
        if ((width = attributes.getValue(new StringBuilder().append(prefix).append("w").toString())) != null) {
            props.width= width;
        }

        String height;
        if ((height = attributes.getValue(new StringBuilder().append(prefix).append("h").toString())) != null) {
            props.height = height;
        }

        String vSpace;
        // Spacing, wrap and anchor values are copied verbatim; an attribute that is present but
        // empty still overwrites its field with an empty string.
        if ((vSpace = attributes.getValue(new StringBuilder().append(prefix).append("vSpace").toString())) != null) {
            props.vSpace = vSpace;
        }

        String hSpace;
        if ((hSpace = attributes.getValue(new StringBuilder().append(prefix).append("hSpace").toString())) != null) {
            props.hSpace = hSpace;
        }

        String wrap;
        if ((wrap = attributes.getValue(new StringBuilder().append(prefix).append("wrap").toString())) != null) {
            props.wrap = wrap;
        }

        String hAnchor;
        if ((hAnchor = attributes.getValue(new StringBuilder().append(prefix).append("hAnchor").toString())) != null) {
            props.hAnchor = hAnchor;
        }

        String vAnchor;
        if ((vAnchor = attributes.getValue(new StringBuilder().append(prefix).append("vAnchor").toString())) != null) {
            props.vAnchor = vAnchor;
        }

        String x;
        if ((x = attributes.getValue(new StringBuilder().append(prefix).append("x").toString())) != null) {
            props.x = x;
        }

        String xAlign;
        if ((xAlign = attributes.getValue(new StringBuilder().append(prefix).append("xAlign").toString())) != null) {
            props.xAlign = xAlign;
        }

        String y;
        if ((y = attributes.getValue(new StringBuilder().append(prefix).append("y").toString())) != null) {
            props.y = y;
        }

        String yAlign;
        if ((yAlign = attributes.getValue(new StringBuilder().append(prefix).append("yAlign").toString())) != null) {
            props.yAlign = yAlign;
        }

        String hRule;
        // hRule and anchorLock are not parsed either; any text is passed along unchanged.
        if ((hRule = attributes.getValue(new StringBuilder().append(prefix).append("hRule").toString())) != null) {
            props.hRule = hRule;
        }

        String anchorLock;
        if ((anchorLock = attributes.getValue(new StringBuilder().append(prefix).append("anchorLock").toString())) != null) {
            props.anchorLock = anchorLock;
        }

        // Delivery comes after all fifteen lookups, so the listener never receives a half-filled
        // node; if lines fails to parse, nothing is delivered.
        this.listener.accept(this.props);
    }
}
