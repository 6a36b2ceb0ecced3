/*
 * Handles a graphic element in namespace -1000 with one graphicData child that reports pictures to
 * the listener.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.SingleChildElement;

public final class GraphicElement extends SingleChildElement
{
	public GraphicElement(GraphicDataElement.PictureListener listener)
	{
		super(-1000, "graphic",
				new GraphicDataElement(listener));
	}
}
