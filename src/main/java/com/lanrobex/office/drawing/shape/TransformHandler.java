/*
 * Reads a transform element. startElement applies rotation and flips from the attributes, and four
 * child rules send off, ext, chOff and chExt to listeners that write to the same ShapeStyle.
 * Because the attributes are set before the base class handles the children, the shape already has
 * its rotation and flips when the offset and extent values arrive.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.ShapeStyle;
import com.lanrobex.office.util.BooleanParser;
import com.lanrobex.office.p.UnitConverter;

import org.xml.sax.Attributes;

/**
 * Shape transform handling. Basically, consists of a collection of PointHandler & SizeHandler
 */
public final class TransformHandler extends RuleSetElement 
{

	ShapeStyle shape;
	public TransformHandler(ShapeStyle tree)
	{
		super(null);
		shape = tree;
		// The off values go to setChildOffset and the ext values go to setPosition, both scaled or
		// converted. The chOff values go to setOffset and the chExt values go to setSize, both
		// unconverted.
		rules = new ElementRule[]
		{
			new ElementRule(-1000, "off", new PointHandler(new OffsetListener(tree))),
			new ElementRule(-1000, "ext", new SizeHandler(new ExtentListener(tree))),
			new ElementRule(-1000, "chOff", new PointHandler(new ChildOffsetListener(tree))),
			new ElementRule(-1000, "chExt", new SizeHandler(new ChildExtentListener(tree)))
		};
	}	

	@Override
	public final void startElement(final String s, final Attributes attributes, final XmlDocumentHandler documenthandler) throws UnexpectedElementException 
	{
		String rotationString = null;
		// The rot value is parsed as an integer and converted by UnitConverter before it is
		// stored; a non-numeric value throws NumberFormatException.
		if ((rotationString = getAttribute(attributes, "rot", documenthandler)) != null)
		{
			shape.setRotation(UnitConverter.rotationToFixed(Integer.parseInt(rotationString)));
		}

		// The flips are set only when their attributes are present.
		String flipH = getAttribute(attributes, "flipH", documenthandler);
		if (flipH != null)
		{
			shape.setFlipped(BooleanParser.parse(flipH));
		}
		
		String flipV = getAttribute(attributes, "flipV", documenthandler);
		if (flipV != null)
		{
			shape.setFlipV(BooleanParser.parse(flipV));
		}

		
		super.startElement(s, attributes, documenthandler);
	}

	/**
	 * Size conversion
	 */
	private static final class ExtentListener implements SizeHandler.SizeListener
	{

		ShapeStyle geometry;

		ExtentListener(ShapeStyle tree)
		{

			geometry = tree;

		}

		@Override
		public final void onSize(int cx, int cy)
		{
			if(geometry.getRenderer() != null && geometry.getRenderer().isFlagged())
			{
				// The renderer's index is the divisor, so an index of 0 throws
				// ArithmeticException.
				int base = geometry.getRenderer().index;
				// With a scaled renderer, 576 per 72 gives 8 per unit over the scale; for example
				// cx=900, base=100 gives 900*576/100/72 = 72. The multiplication comes first and
				// is done in long arithmetic.
				geometry.setPosition((int)((cx * 576L)/base/72), (int)((cy * 576L)/base/72));
			}else
			{
				// Without a flagged renderer, the values are converted from EMU by UnitConverter.
				geometry.setPosition(UnitConverter.emuToEighths(cx),
						UnitConverter.emuToEighths(cy));
			}
		}

	}

	/**
	 * Point conversion
	 */
	private static final class OffsetListener implements PointHandler.PointListener
	{

		ShapeStyle geometry;

		OffsetListener(ShapeStyle tree)
		{
			geometry = tree;
		}

		@Override
		public final void onPoint(int x, int y)
		{
			// The scaling is the same as ExtentListener's; for example x=1800 and base=200 give
			// 1800*576/200/72 = 72.
			if(geometry.getRenderer() != null && geometry.getRenderer().isFlagged())
			{
				int base = geometry.getRenderer().index;
				geometry.setChildOffset((int)((x * 576L)/base/72), (int)((y * 576L)/base/72));
			}else
			{
				geometry.setChildOffset(UnitConverter.emuToEighths(x), UnitConverter.emuToEighths(y));
			}

		}

	}

	/**
	 * Child offset, passed on unconverted
	 */
	private static final class ChildOffsetListener implements PointHandler.PointListener
	{

		ShapeStyle geometry;

		ChildOffsetListener(ShapeStyle tree)
		{

			geometry = tree;

		}

		@Override
		public final void onPoint(int x, int y)
		{

			
			// The raw child offset is passed on unscaled.
			geometry.setOffset(x, y);

		}

	}

	/**
	 * Child extent, passed on unconverted
	 */
	private static final class ChildExtentListener implements SizeHandler.SizeListener
	{

		ShapeStyle geometry;

		ChildExtentListener(ShapeStyle tree)
		{

			geometry = tree;

		}

		@Override
		public final void onSize(int cx, int cy)
		{
			// The raw child extent is passed on unscaled.
			geometry.setSize(cx, cy);

		}

	}
}
