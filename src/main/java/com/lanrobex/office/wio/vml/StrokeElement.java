/*
 * Parses a VML stroke element into one BorderSet and hands it to the owning StrokeListener when
 * the element ends. startElement copies recognised attributes as strings. handleChild starts a
 * handler for each left, top, right, bottom or column child, and those children report Border
 * objects through onStroke, which appends them to the same BorderSet. Because the set is delivered
 * from finish, anything the children reported during parsing is already in it when the listener
 * receives it.
 */
package com.lanrobex.office.wio.vml;

import com.lanrobex.office.drawing.line.BorderSet;
import com.lanrobex.office.model.line.range.Border;
import com.lanrobex.office.wio.drawing.shape.effect.BottomPosition;
import com.lanrobex.office.wio.drawing.shape.effect.ColumnPosition;
import com.lanrobex.office.wio.drawing.shape.effect.LeftPosition;
import com.lanrobex.office.wio.drawing.shape.effect.RightPosition;
import com.lanrobex.office.wio.drawing.shape.effect.TopStrokeElement;
import com.lanrobex.office.ooxml.TypedElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Implements the StrokeListener of the drawing.shape.effect StrokeElement. That is a different
 * type from the nested StrokeListener below: its onStroke receives a Border, while the nested
 * accept receives a BorderSet.
 */
public final class StrokeElement extends TypedElement implements
		com.lanrobex.office.wio.drawing.shape.effect.StrokeElement.StrokeListener {
	/**
	 * Created in the constructor and passed to the listener in finish; the side and column
	 * children add to it in between.
	 */
	public BorderSet stroke;
	/**
	 * Must be non-null by the time finish runs, because finish calls accept on it unconditionally.
	 */
	protected StrokeListener listener;

	public StrokeElement(final StrokeListener listener) {
		super(-5, "stroke");
		if (listener != null) {
			this.listener = listener;
		}
		this.stroke = new BorderSet();
		this.stroke.setElementName("stroke");
	}

	@Override
	protected final void finish(XmlDocumentHandler ooxmlPartStack) throws UnexpectedElementException {
		super.finish(ooxmlPartStack);
		// Delivered at the end of the element, after super.finish, so Border objects reported
		// while the children were parsed are already in stroke.
		this.listener.accept(this.stroke);
	}

	@Override
	public final void startElement(String localName, Attributes attributes, XmlDocumentHandler ooxmlPartStack) throws UnexpectedElementException {
		super.startElement(localName, attributes, ooxmlPartStack);
		// Five attributes (althref, forcedash, href, relid, title) are looked up with the
		// namespace -6 prefix and the rest by bare name. Every value is kept as a string without
		// validation, and an absent attribute leaves its field unchanged.
		final String uri = ooxmlPartStack.findNamespaceById(-6).prefix;
		String value = attributes.getValue(uri + "althref");
		if (value != null) {
			this.stroke.altHref = value;
		}
		value = attributes.getValue("color");
		if (value != null) {
			this.stroke.color = value;
		}
		value = attributes.getValue("color2");
		if (value != null) {
			this.stroke.color2 = value;
		}
		value = attributes.getValue("dashstyle");
		if (value != null) {
			this.stroke.dashStyle = value;
		}
		value = attributes.getValue("endarrow");
		if (value != null) {
			this.stroke.endArrow = value;
		}
		value = attributes.getValue("endarrowlength");
		if (value != null) {
			this.stroke.endArrowLength = value;
		}
		value = attributes.getValue("endarrowwidth");
		if (value != null) {
			this.stroke.endArrowWidth = value;
		}
		value = attributes.getValue("endcap");
		if (value != null) {
			this.stroke.endCap = value;
		}
		value = attributes.getValue("filltype");
		if (value != null) {
			this.stroke.fillType = value;
		}
		value = attributes.getValue(uri + "forcedash");
		if (value != null) {
			this.stroke.forceDash = value;
		}
		value = attributes.getValue(uri + "href");
		if (value != null) {
			this.stroke.href = value;
		}
		value = attributes.getValue("id");
		if (value != null) {
			this.stroke.id = value;
		}
		value = attributes.getValue("imagealignshape");
		if (value != null) {
			this.stroke.imageAlignShape = value;
		}
		value = attributes.getValue("imageaspect");
		if (value != null) {
			this.stroke.imageAspect = value;
		}
		value = attributes.getValue("imagesize");
		if (value != null) {
			this.stroke.imageSize = value;
		}
		value = attributes.getValue("insetpen");
		if (value != null) {
			this.stroke.insetPen = value;
		}
		value = attributes.getValue("joinstyle");
		if (value != null) {
			this.stroke.joinStyle = value;
		}
		value = attributes.getValue("linestyle");
		if (value != null) {
			this.stroke.lineStyle = value;
		}
		value = attributes.getValue("miterlimit");
		if (value != null) {
			this.stroke.miterLimit = value;
		}
		value = attributes.getValue("on");
		if (value != null) {
			this.stroke.on = value;
		}
		value = attributes.getValue("opacity");
		if (value != null) {
			this.stroke.opacity = value;
		}
		value = attributes.getValue(uri + "relid");
		if (value != null) {
			this.stroke.relId = value;
		}
		value = attributes.getValue("src");
		if (value != null) {
			this.stroke.src = value;
		}
		value = attributes.getValue("startarrow");
		if (value != null) {
			this.stroke.startArrow = value;
		}
		value = attributes.getValue("startarrowlength");
		if (value != null) {
			this.stroke.startArrowLength = value;
		}
		value = attributes.getValue("startarrowwidth");
		if (value != null) {
			this.stroke.startArrowWidth = value;
		}
		value = attributes.getValue(uri + "title");
		if (value != null) {
			this.stroke.title = value;
		}
		value = attributes.getValue("weight");
		if (value != null) {
			this.stroke.weight = value;
		}
		// A second prefix, from namespace -200, qualifies another id attribute. It goes to
		// prefixedId, so a bare id and a prefixed id are kept apart.
		final String uri2 = ooxmlPartStack.findNamespaceById(-200).prefix;
		value = attributes.getValue(uri2 + "id");
		if (value != null) {
			this.stroke.prefixedId = value;
		}
	}

	@Override
	public final void handleChild(XmlDocumentHandler documentHandler, String name, Attributes attributes) throws SAXException {
		// Only namespace -6 names are recognised here. Anything else, including children from
		// other namespaces, enters skip mode and adds nothing to stroke.
		final String localName = getLocalName(name, documentHandler.findNamespaceById(-6));
		if (localName.compareTo("left") == 0) {
			LeftPosition child = new LeftPosition(this);
			startChild(child, documentHandler, name, attributes);
		} else if (localName.compareTo("top") == 0) {
			TopStrokeElement child2 = new TopStrokeElement(this);
			startChild(child2, documentHandler, name, attributes);
		} else if (localName.compareTo("right") == 0) {
			RightPosition child3 = new RightPosition(this);
			startChild(child3, documentHandler, name, attributes);
		} else if (localName.compareTo("bottom") == 0) {
			BottomPosition child4 = new BottomPosition(this);
			startChild(child4, documentHandler, name, attributes);
		} else if (localName.compareTo("column") == 0) {
			ColumnPosition child5 = new ColumnPosition(this);
			startChild(child5, documentHandler, name, attributes);
		} else {
			documentHandler.enterSkipMode();
		}
	}

	@Override
	public final void onStroke(Border child) {
		this.stroke.addChild(child);
	}

	/**
	 * Implemented by ShapeTypeElement, whose accept(BorderSet) appends the finished stroke to its
	 * VmlShapeType.
	 */
	public interface StrokeListener {
		void accept(BorderSet child);
	}

}
