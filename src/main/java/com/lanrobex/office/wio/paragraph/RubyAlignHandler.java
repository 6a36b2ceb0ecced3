package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.RubyAlignElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;

/**
 * Handles the rubyAlign leaf element, copying its val attribute into the uri field of a RubyAlignElement
 * node and delivering that node as soon as the element starts.
 */
public final class RubyAlignHandler extends ControlHandler
{
    private RubyAlignSink sink;
    private RubyAlignElement props;
    
    public RubyAlignHandler(final RubyAlignSink sink) {
        super("rubyAlign");
        this.sink = sink;
        (this.props = new RubyAlignElement()).setValue("rubyAlign");
    }
    
    @Override
    public final void startElement(final String s, final Attributes attributes, final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        super.startElement(s, attributes, xmlDocumentHandler);
        // The attribute name uses the prefix bound to namespace id -1, so files with any prefix
        // for that namespace still match.
        final String prefix = xmlDocumentHandler.findNamespaceById(-1).prefix;
        final String value = attributes.getValue(String.valueOf(prefix) + "val");
        if (value != null) {
            this.props.uri = value;
        }
        // The node is delivered even when val is missing; in that case uri keeps its default
        // value.
        this.sink.accept(this.props);
    }
    
    public interface RubyAlignSink
    {
        void accept(final RubyAlignElement p0);
    }
}
