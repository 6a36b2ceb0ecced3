/*
 * Collects a theme's default shape settings into one ExtendedFlags context and hands that context
 * to the ThemeModel when the element finishes. The spPr and style rules write into the context
 * directly. The bodyPr and lstStyle rules write into the context's TextBodyStyle, which is fetched
 * once at construction.
 */
package com.lanrobex.office.drawingml.theme;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.TextBodyStyle;
import com.lanrobex.office.theme.StyleRefElement;
import com.lanrobex.office.drawing.shape.DrawingMLRule;
import com.lanrobex.office.drawing.shape.ShapeGeometryHandler;
import com.lanrobex.office.text.paragraphstyle.BodyPropertiesHandler;
import com.lanrobex.office.text.paragraphstyle.ListStyleHandler;
import com.lanrobex.office.powerpoint.flags.ExtendedFlags;
import com.lanrobex.office.powerpoint.flags.FlaggedValue;
import com.lanrobex.office.powerpoint.placeholder.Placeholder;

import org.xml.sax.Attributes;

public final class ShapeDefaults extends RuleSetElement {
	ThemeModel model;
	ExtendedFlags shapeContext = new ExtendedFlags();

	public ShapeDefaults(ThemeModel model) {
		super("sp");
		this.model = model;
		TextBodyStyle textStyle = this.shapeContext.getTextStyle();
		textStyle.reset();
		ElementRule[] rules = new ElementRule[4];
		rules[0] = new Placeholder("spPr", new ShapeGeometryHandler(this.shapeContext));
		rules[1] = new DrawingMLRule("bodyPr", new BodyPropertiesHandler(textStyle));
		rules[2] = new DrawingMLRule("lstStyle", new ListStyleHandler(textStyle));
		rules[3] = new DrawingMLRule("style", new StyleRefElement(this.shapeContext));
		this.rules = rules;
	}

	@Override
	protected final void finish(XmlDocumentHandler handler)
			throws UnexpectedElementException {
		// The model copies the context's name and color and keeps its text-style runs array by
		// reference.
		this.model.setShapeStyle(this.shapeContext);
		super.finish(handler);
	}

	@Override
	public final void startElement(String localName, Attributes attributes,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		// getOwner must return a FlaggedValue here, otherwise the cast throws ClassCastException.
		FlaggedValue owner = (FlaggedValue) handler.getOwner();
		// Resetting before the super call clears whatever an earlier element left in the shared
		// context, so the child handlers write into a context bound to this model and owner.
		this.shapeContext.reset(this.model, owner);
		super.startElement(localName, attributes, handler);
	}
}
