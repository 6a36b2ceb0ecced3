/*
 * Models the top-level chart element: createChild maps the title, plot area, legend, 3D view, wall
 * and floor surfaces and several flags to nodes, setting one field per element name. There are no
 * list fields, so a repeated child replaces the earlier one. The flag children use BooleanValue,
 * so a flag element without val counts as true. Attributes are ignored and unknown names throw a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Chart extends XmlElementNode {

	public Title title;
	// CT_Boolean
	public BooleanValue autoTitleDeleted;
	public PivotFmts pivotFormats;
	public View3D view3D;
	public Surface floor;
	public Surface sideWall;
	public Surface backWall;
	public PlotArea plotArea;
	public Legend legend;
	// CT_Boolean
	public BooleanValue plotVisOnly;
	public DispBlanksAs dispBlanksAs;
	// CT_Boolean
	public BooleanValue showDataLabelsOverMax;
	public ExtensionList extensionList;
	
	public Chart() {
		
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		XmlElementNode child;
		// A title element here fills the chart's own title field; axis titles are handled
		// separately by the axis classes.
		if ("title".equals(localname)) {
			title = new Title();
			child = title;
		} else if ("autoTitleDeleted".equals(localname)) {
			autoTitleDeleted = new BooleanValue();
			child = autoTitleDeleted;
		} else if ("pivotFmts".equals(localname)) {
			pivotFormats = new PivotFmts();
			child = pivotFormats;
		} else if ("view3D".equals(localname)) {
			view3D = new View3D();
			child = view3D;
		} else if ("floor".equals(localname)) {
			// floor, sideWall and backWall share the Surface type; the element name alone decides
			// which field is set.
			floor = new Surface();
			child = floor;
		} else if ("sideWall".equals(localname)) {
			sideWall = new Surface();
			child = sideWall;
		} else if ("backWall".equals(localname)) {
			backWall = new Surface();
			child = backWall;
		} else if ("plotArea".equals(localname)) {
			plotArea = new PlotArea();
			child = plotArea;
		} else if ("legend".equals(localname)) {
			legend = new Legend();
			child = legend;
		} else if ("plotVisOnly".equals(localname)) {
			// plotVisOnly, autoTitleDeleted and showDLblsOverMax each get their own BooleanValue
			// node, so a missing flag element leaves its field null rather than false.
			plotVisOnly = new BooleanValue();
			child = plotVisOnly;
		} else if ("dispBlanksAs".equals(localname)) {
			dispBlanksAs = new DispBlanksAs();
			child = dispBlanksAs;
		} else if ("showDLblsOverMax".equals(localname)) {
			// The element name showDLblsOverMax fills the field showDataLabelsOverMax; lookups
			// must use the element spelling.
			showDataLabelsOverMax = new BooleanValue();
			child = showDataLabelsOverMax;
		} else if ("extLst".equals(localname)) {
			extensionList = new ExtensionList();
			child = extensionList;
		} else {
			// Unrecognised child names stop parsing with this exception.
			throw new RuntimeException("Element 'CT_Chart' sholdn't have child element '" + localname + "'!");
		}
		return child;
	}

}
