/*
 * Matches a pic element and its three children. Only blipFill gets a handler, built with the given
 * NameHolder; nvPicPr and spPr have no handler.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.SequenceElement;
import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.theme.NameHolder;

/**
 * Handles pictures (pic)
 */
public final class PictureHandler extends SequenceElement
{
	public PictureHandler(NameHolder _holder)
	{
		super(-1002, "pic");
		
		rules = new ElementRule[]
		{
			new NamedChildElement("nvPicPr", null, true),
			new NamedChildElement("blipFill", new BlipFillElement(_holder), true),
			new NamedChildElement("spPr", null, true),
		};
		
	}
}
