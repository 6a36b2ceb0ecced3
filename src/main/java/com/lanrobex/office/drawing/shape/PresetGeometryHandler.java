/*
 * Handles a preset geometry element. The prst attribute is looked up as a numeric id and passed to
 * the ShapeStyle through setSpacing. Each gd child under avLst calls addGuide, and the names and
 * formulas collected this way go to setAdjustments when the element ends.
 */
package com.lanrobex.office.drawing.shape;

import java.util.Vector;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RepeatedChildElement;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.FieldLookup;
import com.lanrobex.office.theme.ShapeStyle;

import org.xml.sax.Attributes;

/**
 * Handles preset geometry. Passes the preset id on to the shape and collects the adjustment guides 
 * ("GuideElement").
 */
public final class PresetGeometryHandler extends RuleSetElement implements GuideElement.GuideListener
{
	/**
	 * Collected guide names and formulas  
	 */
	Vector<String> guideNames, guideFormulas;
	/**
	 * Every value read here is written to this shape style.
	 */
	ShapeStyle geometry;
	
	public PresetGeometryHandler(ShapeStyle shapeStyle)
	{
		super(null);	
		guideNames = new Vector<String>();
		guideFormulas = new Vector<String>();
		geometry = shapeStyle;
		rules = new ElementRule[]
		{
			new ElementRule(-1000, "avLst", new RepeatedChildElement("gd", new GuideElement(this)))
		};
	}
	@Override
	protected final  void finish(XmlDocumentHandler documenthandler)  throws UnexpectedElementException 
	{
		geometry.setAdjustments(guideNames, guideFormulas);
		super.finish(documenthandler);
		
	}
	@Override
	public final void startElement(final String s, final Attributes attrs, final XmlDocumentHandler documenthandler) throws UnexpectedElementException 
	{
		// Fresh lists for each element, so guides from an earlier preset geometry are not added to
		// this one.
		guideNames = new Vector<String>();
		guideFormulas = new Vector<String>();
		String rawSpacing = getAttribute(attrs, "prst", documenthandler);
		// The prst attribute is passed to FieldLookup even when it is missing.
		int presetId = FieldLookup.getFieldValue(rawSpacing);
		geometry.setSpacing(presetId);
		super.startElement(s,  attrs,  documenthandler);
	}
	@Override
	public final void addGuide(String name, String formula) 
	{
		// Names and formulas are added together, so the entries at the same index in the two lists
		// belong to the same guide.
		guideNames.add(name);
		guideFormulas.add(formula);
	}
}
