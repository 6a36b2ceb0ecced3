/*
 * Reports the name and fmla attributes of each gd element to a GuideListener as the element
 * starts.
 */
package com.lanrobex.office.drawing.shape;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;

import org.xml.sax.Attributes;

public final class GuideElement extends ControlHandler
{
	private GuideListener listener;

	public interface GuideListener
	{
		void addGuide(String name, String formula);
	}

	public GuideElement(GuideListener listener)
	{
		super(-1000, "gd");

		this.listener = listener;
	}

	@Override
	public final void startElement(String name, Attributes attributes, XmlDocumentHandler session) throws UnexpectedElementException
	{
		super.startElement(name, attributes, session);
		String guideName = getAttribute(attributes, "name", session);
		String guideFormula = getAttribute(attributes, "fmla", session);

		// Both values are forwarded even if either is null, so GeometryElement's collector keeps
		// its two lists the same length.
		this.listener.addGuide(guideName, guideFormula);
	}
}
