/*
 * Resolves a shape's line style reference while the XML is parsed. startElement reads idx and
 * copies that theme line style into a pending LineStyle kept in the ReferenceContext; setColor,
 * the resolver callback, writes any reported color into that copy; and finish passes the completed
 * copy to the owner's applyStyle. The context is the state shared by these calls, so startElement
 * must run first for any color or style to take effect.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.graphics.Color2;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.drawingml.theme.LineStyle;
import com.lanrobex.office.drawingml.theme.ThemeModel;

import org.xml.sax.Attributes;

/**
 * Handles a style reference (idx) of a shape: copies the referenced theme line style
 * and passes it to the owner when the element ends
 */
public final class LineReferenceHandler extends ColorElement
{
	public static final class ReferenceContext implements ColorElement.ColorResolver
	{
		/**
		 * The owner supplies the theme used for colors and line styles, and it receives the
		 * finished style.
		 */
		ShapeTarget owner;
		/**
		 * This stays null until an element carries idx; a later idx replaces it, and nothing
		 * resets it afterward.
		 */
		LineStyle pendingLine;
		public ReferenceContext(ShapeTarget owner)
		{
			super();
			this.owner = owner;
		}

		@Override
		public final void setColor(String color, Color2 result) 
		{
			// A color is only recorded once startElement has created the pending style from idx.
			if (pendingLine != null)
			{
				pendingLine.color = result; 
			}
		}

		@Override
		public final Color2 getColor(String text) 
		{
			// Color names are looked up in the owner's current theme each time this is called.
			return owner.getTheme().getColor(text);
		}

		@Override
		public final ThemeModel getTheme() 
		{
			return owner.getTheme();
		}
	};


	public LineReferenceHandler(ShapeTarget _owner)
	{
		// Each handler gets its own context, so pending state is never shared between handlers.
		super(new ReferenceContext(_owner));
	}


	@Override
	protected final void finish(XmlDocumentHandler documenthandler) throws UnexpectedElementException 
	{
		super.finish(documenthandler);
		// The cast holds because the constructor always passes a ReferenceContext as the resolver.
		ReferenceContext context = (ReferenceContext)resolver;
		// Without an idx attribute nothing is pending, so the owner's style is left untouched.
		if (context.pendingLine != null)
		{
			context.owner.applyStyle(context.pendingLine);
		}
	}	
	@Override
	public final void startElement(final String s, final Attributes attributes, final XmlDocumentHandler documenthandler) throws UnexpectedElementException 
	{
		String idx = getAttribute(attributes, "idx", documenthandler);
		if (idx != null)
		{
			ReferenceContext context = (ReferenceContext)resolver;
			// The idx attribute is 1-based while the theme's line styles are indexed from 0, so
			// "1" selects entry 0. A non-numeric value throws NumberFormatException.
			int index = Integer.parseInt(idx) - 1;
			LineStyle themeLine = context.owner.getTheme().getLineStyle(index);
			// A fresh copy is filled so that a color set later by this element changes only this
			// shape's style, not the theme entry.
			LineStyle line = new LineStyle();
			line.filled = themeLine.filled;
			line.dash = themeLine.dash;
			line.width = themeLine.width;
			// The Color2 object is shared with the theme entry, but setColor replaces this field
			// instead of changing that object, so the theme is left intact.
			line.color = themeLine.color;
			context.pendingLine = line;
		}
		// The pending copy exists before the parent's start handling runs, so a color reported
		// through setColor during the element is not dropped.
		super.startElement(s, attributes, documenthandler);
	}
}
