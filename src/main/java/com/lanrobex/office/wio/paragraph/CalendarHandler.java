/*
 * Reads one calendar element into a NullableTextNode and reports it to the listener as soon as its
 * start tag is seen, without waiting for the end tag.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.NullableTextNode;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

final public class CalendarHandler extends ControlHandler {

    public interface CalendarListener {
        void onCalendar(NullableTextNode calendar);
    }

    private CalendarListener listener;

    private NullableTextNode calendar;

    public CalendarHandler(CalendarListener listener) {
        super("calendar");
        this.listener = listener;
        this.calendar = new NullableTextNode();
        this.calendar.setName("calendar");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler wordDoc)
            throws UnexpectedElementException {
        super.startElement(localName, attributes, wordDoc);
        String prefix = wordDoc.findNamespaceById(-1).prefix;
        String valAttr = attributes.getValue(prefix + "val");
        if (valAttr != null) {
            calendar.title = valAttr;
        }

        // The listener is called even when val is absent. In that case the node arrives with title
        // left at its initial value, and the raw string is never parsed.
        listener.onCalendar(calendar);
    }

}
