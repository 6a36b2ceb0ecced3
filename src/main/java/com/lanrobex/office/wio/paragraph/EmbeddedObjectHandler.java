/*
 * Turns the start tag of "objectEmbed" into one ObjectEmbedElement carrying drawAspect, id,
 * progId, shapeId and fieldCodes, and passes it to the callback immediately.
 */
package com.lanrobex.office.wio.paragraph;

import org.xml.sax.Attributes;

import com.lanrobex.office.document.element.ObjectEmbedElement;
import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

/**
 * Leaf handler for "objectEmbed"; stores five attributes as text in ObjectEmbedElement fields with unrelated
 * names.
 */
public final class EmbeddedObjectHandler extends ControlHandler {

    public interface EmbeddedObjectCallback {
        void accept(ObjectEmbedElement embeddedObject);
    }

    private EmbeddedObjectCallback listener;
    private ObjectEmbedElement embeddedObject;

    /**
     * The ObjectEmbedElement is built here once and reused; every startElement call updates and
     * reports this same instance.
     */
    public EmbeddedObjectHandler(EmbeddedObjectCallback listener) {
        super("objectEmbed");
        this.listener = listener;
        embeddedObject = new ObjectEmbedElement();
        embeddedObject.setElementName("objectEmbed");
    }

    @Override
    public final void startElement(String localName, Attributes attributes, XmlDocumentHandler context) throws UnexpectedElementException {
        super.startElement(localName, attributes, context);

        // attributes are looked up by their prefixed name
        String uri = context.findNamespaceById(-1).prefix;
        // Each value is stored as raw text with no validation; for example, drawAspect="Content"
        // ends up in color unchanged.
        String drawAspect = attributes.getValue(uri + "drawAspect");
        if (drawAspect != null) {
            embeddedObject.color = drawAspect;
        }
        String id = attributes.getValue(uri + "id");
        if (id != null) {
            embeddedObject.style = id;
        }
        String progId = attributes.getValue(uri + "progId");
        if (progId != null) {
            embeddedObject.size = progId;
        }
        String shapeId = attributes.getValue(uri + "shapeId");
        if (shapeId != null) {
            embeddedObject.space = shapeId;
        }
        String fieldCodes = attributes.getValue(uri + "fieldCodes");
        if (fieldCodes != null) {
            embeddedObject.frame = fieldCodes;
        }

        // Attributes missing from this tag are left as they were, so a reused handler can report
        // values taken from an earlier tag.
        listener.accept(embeddedObject);
    }

}
