/*
 * Parses a shape geometry's adjust-value list, guide list and path list, and hands them to a
 * ShapeStyle when the element ends. startElement clears the collectors first, the nested gd and
 * path handlers fill them, and finish passes the names, formulas and paths on.
 */
package com.lanrobex.office.drawing.shape;

import java.util.Vector;

import org.xml.sax.Attributes;

import com.lanrobex.office.ooxml.ElementRule;
import com.lanrobex.office.ooxml.RepeatedChildElement;
import com.lanrobex.office.ooxml.RuleSetElement;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.theme.PathList;
import com.lanrobex.office.theme.ShapeStyle;
import com.lanrobex.office.path.PathRootHandler;

public final class GeometryElement extends RuleSetElement
{
	/**
	 * Collects guide names and formulas into two parallel vectors; reset must run before addGuide,
	 * since both vectors start null.
	 */
	static final class GuideCollector implements GuideElement.GuideListener
	{
		Vector<String> formulas;
		Vector<String> names;

		@Override
		public final void addGuide(String name, String value)
		{
			// Names and formulas are kept in step, so they line up by index.
			names.add(name);
			formulas.add(value);
		}

		public final void reset()
		{
			names = new Vector<String>();
			formulas = new Vector<String>();
		}
	}

	GuideCollector avList = new GuideCollector();
	GuideCollector gdList = new GuideCollector();
	PathList paths = new PathList();
	ShapeStyle shapeStyle;

	public GeometryElement(ShapeStyle style)
    {
	    // The cast picks the String overload of the parent constructor.
	    super((String)null);

		this.shapeStyle = style;

		int normalNS = -1000;

		this.rules = new ElementRule[] {
				// Guides
				new ElementRule(normalNS, "avLst", new RepeatedChildElement("gd", new GuideElement(this.avList))),
				new ElementRule(normalNS, "gdLst", new RepeatedChildElement("gd", new GuideElement(this.gdList))),
				// Paths
		        new ElementRule(normalNS, "pathLst", new RepeatedChildElement("path", new PathRootHandler(this.paths)))
		        };
    }


	@Override
	protected final void finish(XmlDocumentHandler session)
	        throws UnexpectedElementException
	{
		super.finish(session);

		this.shapeStyle.setAdjustments(this.avList.names, this.avList.formulas);
		this.shapeStyle.setGuides(this.gdList.names, this.gdList.formulas);
		// The same PathList object is passed each time, so the next startElement on this instance
		// clears the groups this ShapeStyle was given; the guide vectors are new each time and are
		// not affected.
		this.shapeStyle.setPathList(this.paths);
	}

	@Override
	public final void startElement(String name, Attributes attrs, XmlDocumentHandler session)
	        throws UnexpectedElementException
	{
		this.avList.reset();
		this.gdList.reset();

		PathList pathList = this.paths;
		pathList.groups = new Vector<PathList.Group>();
		pathList.currentGroup = null;
		pathList.height = pathList.width = 0;
		this.shapeStyle.setSpacing(0);

		super.startElement(name, attrs, session);
	}
}
