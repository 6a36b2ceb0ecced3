/*
 * Builds the footnote properties node from four recognised children: pos, numFmt, numStart and
 * numRestart. Each child gets a fresh handler with this object as its callback. Every callback
 * overload appends the reported node to the shared FootnotePropertiesElement, so child order in
 * props follows the order of those callbacks.
 */
package com.lanrobex.office.wio.paragraph;

import com.lanrobex.office.document.element.Alias2;
import com.lanrobex.office.document.element.NumberRestartElement;
import com.lanrobex.office.document.element.NumberFormatElement;
import com.lanrobex.office.document.element.KeyValue;
import com.lanrobex.office.document.element.FootnotePropertiesElement;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Collects the children of "footnotePr" into one FootnotePropertiesElement. Unlike the attribute-only handlers, it
 * delivers the node only after all children are parsed.
 */
public final class FootnotePrHandler extends TypedElement implements PosHandler.PosListener, NumberFormatHandler.NumberFormatCallback, NumberRestartHandler.NumberRestartCallback, ValueAttributeParser.ValueAttributeSink {

    public interface FootnotePrListener {
        void accept(FootnotePropertiesElement value);
    }

    private FootnotePrListener listener;

    /**
     * Created once per handler and filled while the element is open; its name is fixed to
     * "footnotePr".
     */
    private FootnotePropertiesElement props;

    public FootnotePrHandler(FootnotePrListener listener) {
        super("footnotePr");

        this.listener = listener;
        this.props = new FootnotePropertiesElement();
        this.props.setName("footnotePr");
    }

    /**
     * The listener is called from finish, after every child handler has added its node. Calling it
     * earlier would hand over an incomplete FootnotePropertiesElement.
     */
    @Override
    protected final void finish(XmlDocumentHandler document) throws UnexpectedElementException {
        super.finish(document);
        this.listener.accept(this.props);
    }

    /**
     * No attributes are read from footnotePr itself; only the base class start handling runs.
     */
    @Override
    public final void startElement(String namespace, Attributes attributes, XmlDocumentHandler handler) throws UnexpectedElementException {
        super.startElement(namespace, attributes, handler);
    }

    /**
     * Dispatches on the name from getLocalName; a null name matches no branch because each literal
     * is the receiver of equals.
     */
    @Override
    public final void handleChild(XmlDocumentHandler handler, String elementNamespace, Attributes attributes) throws SAXException {
        String elementName = this.getLocalName(elementNamespace, handler);

        if ("pos".equals(elementName)) {
            startChild(new PosHandler(this), handler, elementNamespace, attributes);
        } else if ("numFmt".equals(elementName)) {
            startChild(new NumberFormatHandler(this), handler, elementNamespace, attributes);
        } else if ("numStart".equals(elementName)) {
            // numStart has no dedicated handler; the generic ValueAttributeParser is given the
            // element name instead.
            startChild(new ValueAttributeParser(this, "numStart"), handler, elementNamespace, attributes);
        } else if ("numRestart".equals(elementName)) {
            startChild(new NumberRestartHandler(this), handler, elementNamespace, attributes);
        } else {
            // Unknown children are skipped instead of failing the parse, and they add nothing to
            // props.
            handler.enterSkipMode();
        }
    }

    /**
     * Every accept overload here does the same append, so repeated children, such as two pos
     * elements, each add their own node.
     */
    @Override
    public final void accept(KeyValue value) {
        this.props.addChild(value);
    }

    @Override
    public final void accept(NumberFormatElement value) {
        this.props.addChild(value);
    }

    @Override
    public final void accept(Alias2 value) {
        this.props.addChild(value);
    }

    @Override
    public final void accept(NumberRestartElement value) {
        this.props.addChild(value);
    }
}
