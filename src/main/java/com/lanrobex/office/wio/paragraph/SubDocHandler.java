/*
 * Reads an element whose name is chosen by the caller and copies its id attribute into the anchor
 * field of a Hyperlink2 node. The node goes to the sink as soon as the element starts, without
 * waiting for the element's end. The attribute is looked up under the prefix that
 * findNamespaceById returns for -200.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Hyperlink2;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

public final class SubDocHandler extends ControlHandler
{
    private SubDocSink sink;
    private Hyperlink2 props;

    public SubDocHandler(final SubDocSink sink, final String s) {
        super(s);
        this.sink = sink;
        (this.props = new Hyperlink2()).setValue(s);
    }
    
    @Override
    public final void startElement(final String s, final Attributes attributes, final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        super.startElement(s, attributes, xmlDocumentHandler);
        final String prefix = xmlDocumentHandler.findNamespaceById(-200).prefix;
        final String value = attributes.getValue(String.valueOf(prefix) + "id");
        if (value != null) {
            this.props.anchor = value;
        }
        this.sink.accept(this.props);
    }
    
    public interface SubDocSink
    {
        /**
         * Called once from startElement with the node, whether or not the id attribute was
         * present.
         */
        void accept(final Hyperlink2 p0);
    }
}
