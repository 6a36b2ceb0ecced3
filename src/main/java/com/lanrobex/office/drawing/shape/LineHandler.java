/*
 * Collects the properties of a line or outline element into a LineStyle and passes them to the
 * owning ShapeTarget when the element ends. startElement makes a fresh style and reads the width.
 * The fill child handlers report back through acceptGradient, and prstDash children set the dash
 * code in handleChild. All of these write to the same lineProps, so startElement must run before
 * any of them.
 */
package com.lanrobex.office.drawing.shape;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.drawingml.theme.ColorStyle;
import com.lanrobex.office.drawingml.theme.LineStyle;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.gradient.GradientFillHandler;
import com.lanrobex.office.gradient.GradientHandler;
import com.lanrobex.office.gradient.SolidFillHandler;
import com.lanrobex.office.gradient.NoFillHandler;
import com.lanrobex.office.gradient.PatternFillHandler;

/**
 * Handles lines (and outlines) of shapes: width, fill and preset dash handling.
 */
public final class LineHandler extends RuleSetElement implements GradientHandler
{
	ShapeTarget owner;
	/**
	 * Replaced at each element start, so one line's values do not carry into the next.
	 */
	LineStyle lineProps;
	public LineHandler(ShapeTarget _owner)
	{
		super(-1000, null);
		owner = _owner;
		// Each fill handler receives this object as its GradientHandler, so its result comes back
		// through acceptGradient.
		rules = new ElementRule[]
		{
			new ElementRule(-1000, "noFill", new NoFillHandler(this)),
			new ElementRule(-1000, "solidFill", new SolidFillHandler(this)),
			new ElementRule(-1000, "gradFill", new GradientFillHandler(this)),
			new ElementRule(-1000, "pattFill", new PatternFillHandler(this))
		};
	}

	/**
	 * Transfer properties to the target shape. This method is called automatically as soon as the element ends 
	 */
	@Override
	protected final  void finish(XmlDocumentHandler documenthandler)  throws UnexpectedElementException 
	{
		// The style is handed to the owner before the base class finishes.
		owner.applyStyle(lineProps);
		super.finish(documenthandler);
	}


	/**
	 * Starts new line properties and reads the line width (w) as soon as the element starts  
	 */
	@Override
	public final void startElement(final String s, final Attributes attrs, final XmlDocumentHandler documenthandler) throws UnexpectedElementException 
	{
		lineProps = new LineStyle();
		String width = getAttribute(attrs, "w", documenthandler);
		if (width != null)
		{
			// A non-numeric w throws NumberFormatException; without w the width stays at the
			// LineStyle default.
			lineProps.width = Integer.parseInt(width);
		}
		super.startElement(s,  attrs,  documenthandler);
	}
	@Override
	public final void acceptGradient(ColorStyle result) 
	{
		// Kind -1 marks the line unfilled and every other kind marks it filled. The color is
		// chosen in steps, and each later step overrides the one before. Kind 0 copies
		// result.color even when it is null. A non-null color is copied. A non-empty color list
		// then wins with its first entry, so a gradient with colors [A, B] gives a line color of
		// A.
		lineProps.filled = 1;
		if (result.kind == -1)
		{
			lineProps.filled = 0;
		}
		
		if (result.kind == 0)
		{
			lineProps.color = result.color;
		}
		if (result.color != null)
		{
			lineProps.color = result.color;
		}		
		if(result.colors != null && result.colors.size() > 0)
		{
			lineProps.color = result.colors.elementAt(0);
		}
		
	}
	@Override
	public final ThemeModel getTheme()
	{
		return owner.getTheme();
	}
	/**
	 * Maps the preset dash (prstDash) value to a dash style 
	 */
	@Override
	public final  void handleChild(XmlDocumentHandler documenthandler, String elementName, Attributes attributes)  throws SAXException 
	{
		// Any value not listed below leaves the dash unchanged. Both dashDot and sysDashDot map to
		// 3.
		if (getLocalName(elementName, documenthandler).compareTo("prstDash") == 0)
		{
			String val = getAttribute(attributes, "val", documenthandler);
			if (val != null)
			{
				if(val.equals("solid"))
				{
					lineProps.dash = 0;
				}
				if(val.equals("dot"))
				{
					lineProps.dash = 2;
				}
				if(val.equals("dash"))
				{
					lineProps.dash = 6;
				}
				if(val.equals("lgDash"))
				{
					lineProps.dash = 7;
				}
				if(val.equals("dashDot"))
				{
					lineProps.dash = 3;
				}
				if(val.equals("lgDashDot"))
				{
					lineProps.dash = 9;
				}

				
				if(val.equals("sysDash"))
				{
					lineProps.dash = 1;
				}
				if(val.equals("sysDot"))
				{
					lineProps.dash = 5;
				}
				if(val.equals("sysDashDot"))
				{
					lineProps.dash = 3;
				}
				if(val.equals("sysDashDotDot"))
				{
					lineProps.dash = 4;
				}
			}
		}
		// The base class still handles every child, including prstDash.
		super.handleChild(documenthandler, elementName, attributes);
	}

}
