/*
 * Collects a VML fill element into a VmlFillProperties model. startElement copies the element's
 * attributes into the model. handleChild starts a Fill handler for an extension fill child, whose
 * NamedValue results are appended to the model. finish hands the completed model to the
 * FillListener, so the listener only sees it after every child has reported.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.VmlFillProperties;
import com.lanrobex.office.model.line.range.NamedValue;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.wio.drawing.shape.effect.Fill;

import java.math.BigDecimal;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class VmlFill extends TypedElement implements
		Fill.FillListener {
    /**
     * Receives the model in finish. It is stored only when non-null.
     */
    protected FillListener listener;
    /**
     * Model filled by startElement and by accept(NamedValue), and handed over whole in finish.
     */
    public VmlFillProperties fill;
    
    /**
     * Registers under namespace id -5 with element name "fill". A new model is made for each
     * handler, so every fill element gets its own.
     */
    public VmlFill(final FillListener listener) {
        super(-5, "fill");
        if (listener != null) {
            this.listener = listener;
        }
        (this.fill = new VmlFillProperties()).setName("fill");
    }
    
    @Override
    protected final void finish(final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        super.finish(xmlDocumentHandler);
        this.listener.accept(this.fill);
    }
    
    @Override
    public final void startElement(final String s, final Attributes attributes, final XmlDocumentHandler xmlDocumentHandler) throws UnexpectedElementException {
        super.startElement(s, attributes, xmlDocumentHandler);
        final String prefix = xmlDocumentHandler.findNamespaceById(-6).prefix;
        final String alignShape = attributes.getValue("alignshape");
        if (alignShape != null) {
            this.fill.alignShape = alignShape;
        }
        final String altHref = attributes.getValue(String.valueOf(prefix) + "althref");
        if (altHref != null) {
            this.fill.altHref = altHref;
        }
        final String angle = attributes.getValue("angle");
        if (angle != null) {
            // The text goes through Double.parseDouble and then BigDecimal.valueOf, so "90"
            // becomes 90.0 with scale 1 and "-45.5" becomes -45.5. Non-numeric text throws
            // NumberFormatException, and so does "NaN", which BigDecimal cannot represent.
            this.fill.angle = BigDecimal.valueOf(Double.parseDouble(angle));
        }
        final String aspect = attributes.getValue("aspect");
        if (aspect != null) {
            this.fill.aspect = aspect;
        }
        final String color = attributes.getValue("color");
        if (color != null) {
            this.fill.color = color;
        }
        final String color2 = attributes.getValue("color2");
        if (color2 != null) {
            this.fill.color2 = color2;
        }
        final String colors = attributes.getValue("colors");
        if (colors != null) {
            this.fill.colors = colors;
        }
        final String detectMouseClick = attributes.getValue(String.valueOf(prefix) + "detectmouseclick");
        if (detectMouseClick != null) {
            this.fill.detectMouseClick = detectMouseClick;
        }
        final String focus = attributes.getValue("focus");
        if (focus != null) {
            this.fill.focus = focus;
        }
        final String focusPosition = attributes.getValue("focusposition");
        if (focusPosition != null) {
            this.fill.focusPosition = focusPosition;
        }
        final String focusSize = attributes.getValue("focussize");
        if (focusSize != null) {
            this.fill.focusSize = focusSize;
        }
        final String href = attributes.getValue(String.valueOf(prefix) + "href");
        if (href != null) {
            this.fill.href = href;
        }
        // The unprefixed id attribute goes to id. The id under the prefix of namespace id -200,
        // read last, goes to objectId, so one tag may set both.
        final String id = attributes.getValue("id");
        if (id != null) {
            this.fill.id = id;
        }
        final String method = attributes.getValue("method");
        if (method != null) {
            this.fill.method = method;
        }
        final String on = attributes.getValue("on");
        if (on != null) {
            this.fill.on = on;
        }
        final String opacity = attributes.getValue("opacity");
        if (opacity != null) {
            this.fill.opacity = opacity;
        }
        final String opacity2 = attributes.getValue(String.valueOf(prefix) + "opacity2");
        if (opacity2 != null) {
            this.fill.opacity2 = opacity2;
        }
        final String origin = attributes.getValue("origin");
        if (origin != null) {
            this.fill.origin = origin;
        }
        final String position = attributes.getValue("position");
        if (position != null) {
            this.fill.position = position;
        }
        final String recolor = attributes.getValue("recolor");
        if (recolor != null) {
            this.fill.recolor = recolor;
        }
        final String relId = attributes.getValue(String.valueOf(prefix) + "relid");
        if (relId != null) {
            this.fill.relId = relId;
        }
        final String rotate = attributes.getValue("rotate");
        if (rotate != null) {
            this.fill.rotate = rotate;
        }
        final String size = attributes.getValue("size");
        if (size != null) {
            this.fill.size = size;
        }
        final String src = attributes.getValue("src");
        if (src != null) {
            this.fill.src = src;
        }
        final String title = attributes.getValue(String.valueOf(prefix) + "title");
        if (title != null) {
            this.fill.title = title;
        }
        final String type = attributes.getValue("type");
        if (type != null) {
            this.fill.type = type;
        }
        final String objectId = attributes.getValue(String.valueOf(xmlDocumentHandler.findNamespaceById(-200).prefix) + "id");
        if (objectId != null) {
            this.fill.objectId = objectId;
        }
    }
    
    @Override
    public final void handleChild(final XmlDocumentHandler xmlDocumentHandler, final String s, final Attributes attributes) throws SAXException {
        if (getLocalName(s, xmlDocumentHandler.findNamespaceById(-6)).compareTo("fill") == 0) {
            this.startChild(new Fill(this), xmlDocumentHandler, s, attributes);
        }
        else {
            xmlDocumentHandler.enterSkipMode();
        }
    }
    
    @Override
    public final void accept(final NamedValue namedValue) {
        this.fill.addChild(namedValue);
    }
    
    /**
     * Implemented by the element that owns the fill; VmlCurve, for example, adds the model as one
     * of its children.
     */
    public interface FillListener
    {
        void accept(final VmlFillProperties p0);
    }
}
