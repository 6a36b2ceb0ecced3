/*
 * Maps the indentation attributes onto IndentationElement in pairs, keeping each plain attribute
 * as text and parsing its "Chars" companion into a BigInteger. start and startChars go to key and
 * keyValue, end to label, left to unit, right to source, hanging to format and firstLine to mode,
 * each with its matching Value field.
 */
package com.lanrobex.office.wio.paragraph;

import java.math.BigInteger;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.IndentationElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Leaf handler for the "ind" element; fills one IndentationElement from its attributes and reports it to
 * the listener as soon as the start tag is read.
 */
public final class IndentHandler extends ControlHandler {

    public interface IndentCallback {
        void accept(IndentationElement indent);
    }

    private IndentCallback listener;
    private IndentationElement indent;

    public IndentHandler(IndentCallback listener) {
        super("ind");
        this.listener = listener;
        indent = new IndentationElement();
        indent.setElementName("ind");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);

        // attributes are looked up by their prefixed name
        String uri = context.findNamespaceById(-1).prefix;
        String start = attributes.getValue(uri + "start");
        if (start != null) {
            indent.key = start;
        }
        String startChars = attributes.getValue(uri + "startChars");
        if (startChars != null) {
            // Long.parseLong accepts only a decimal integer within long range, so "200" becomes
            // BigInteger 200, while "1.5" or a value above 9223372036854775807 throws
            // NumberFormatException out of startElement before the listener is called.
            indent.keyValue = BigInteger.valueOf(Long.parseLong(startChars));
        }
        String end = attributes.getValue(uri + "end");
        if (end != null) {
            indent.label = end;
        }
        String endChars = attributes.getValue(uri + "endChars");
        if (endChars != null) {
            indent.labelValue = BigInteger.valueOf(Long.parseLong(endChars));
        }
        String left = attributes.getValue(uri + "left");
        if (left != null) {
            // The text attributes are copied verbatim with no parsing, so a non-numeric "left" is
            // accepted here even though the same text in "leftChars" would throw.
            indent.unit = left;
        }
        String leftChars = attributes.getValue(uri + "leftChars");
        if (leftChars != null) {
            indent.unitValue = BigInteger.valueOf(Long.parseLong(leftChars));
        }
        String right = attributes.getValue(uri + "right");
        if (right != null) {
            indent.source = right;
        }
        String rightChars = attributes.getValue(uri + "rightChars");
        if (rightChars != null) {
            indent.sourceValue = BigInteger.valueOf(Long.parseLong(rightChars));
        }
        String hanging = attributes.getValue(uri + "hanging");
        if (hanging != null) {
            indent.format = hanging;
        }
        String hangingChars = attributes.getValue(uri + "hangingChars");
        if (hangingChars != null) {
            indent.formatValue = BigInteger.valueOf(Long.parseLong(hangingChars));
        }
        String firstLine = attributes.getValue(uri + "firstLine");
        if (firstLine != null) {
            indent.mode = firstLine;
        }
        String firstLineChars = attributes.getValue(uri + "firstLineChars");
        if (firstLineChars != null) {
            indent.modeValue = BigInteger.valueOf(Long.parseLong(firstLineChars));
        }

        // The same IndentationElement is reported on every call; if parsing threw above, fields
        // already set during this call stay on the object but the listener is not notified.
        listener.accept(indent);
    }

}
