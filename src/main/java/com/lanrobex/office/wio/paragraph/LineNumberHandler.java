package com.lanrobex.office.wio.paragraph;

import java.math.BigInteger;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.LineNumberTypeElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Leaf handler for "lnNumType"; note countBy goes to start and start goes to end on the LineNumberTypeElement.
 */
public final class LineNumberHandler extends ControlHandler {

    public interface LineNumberCallback {
        void accept(LineNumberTypeElement lineNumber);
    }

    private LineNumberCallback listener;
    private LineNumberTypeElement lineNumber;

    public LineNumberHandler(LineNumberCallback listener) {
        super("lnNumType");
        this.listener = listener;
        lineNumber = new LineNumberTypeElement();
        lineNumber.setElementName("lnNumType");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);

        // attributes are looked up by their prefixed name
        String uri = context.findNamespaceById(-1).prefix;
        String countBy = attributes.getValue(uri + "countBy");
        if (countBy != null) {
            // Numeric parse; a non-integer or out-of-range value throws NumberFormatException and
            // nothing is reported.
            lineNumber.start = BigInteger.valueOf(Long.parseLong(countBy));
        }
        String start = attributes.getValue(uri + "start");
        if (start != null) {
            lineNumber.end = BigInteger.valueOf(Long.parseLong(start));
        }
        String distance = attributes.getValue(uri + "distance");
        if (distance != null) {
            // distance and restart are kept as text, not parsed.
            lineNumber.name = distance;
        }
        String restart = attributes.getValue(uri + "restart");
        if (restart != null) {
            lineNumber.kind = restart;
        }

        // Reported at the start tag; the listener sees every field set so far on the shared LineNumberTypeElement.
        listener.accept(lineNumber);
    }

}
