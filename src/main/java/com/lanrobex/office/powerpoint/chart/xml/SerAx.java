/*
 * Models a series axis and builds its children as they arrive: createChild picks a node type by
 * local name, stores it in a single field and returns it. No child is collected into a list, so a
 * second element of the same name replaces the first. The element has no attributes of its own,
 * and unknown child names throw.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextBody;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SerAx extends XmlElementNode {

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("axId".equals(name)) {
			// axId is this axis's own id, while crossAx names the axis it crosses; both are
			// UnsignedInt, so the two branches must not be swapped.
			axId = new UnsignedInt();
			return axId;
		} else if ("scaling".equals(name)) {
			scaling = new Scaling();
			return scaling;
		} else if ("delete".equals(name)) {
			delete = new BooleanValue();
			return delete;
		} else if ("axPos".equals(name)) {
			axPos = new AxisPosition();
			return axPos;
		} else if ("majorGridlines".equals(name)) {
			// Major and minor gridlines share ChartLines, and the two tick mark kinds share
			// TickMark; only the field chosen by the name tells them apart.
			majorGridlines = new ChartLines();
			return majorGridlines;
		} else if ("minorGridlines".equals(name)) {
			minorGridlines = new ChartLines();
			return minorGridlines;
		} else if ("title".equals(name)) {
			title = new Title();
			return title;
		} else if ("numFmt".equals(name)) {
			numFormat = new NumFmt();
			return numFormat;
		} else if ("majorTickMark".equals(name)) {
			majorTickMark = new TickMark();
			return majorTickMark;
		} else if ("minorTickMark".equals(name)) {
			minorTickMark = new TickMark();
			return minorTickMark;
		} else if ("tickLblPos".equals(name)) {
			tickLblPos = new TickLabelPosition();
			return tickLblPos;
		} else if ("spPr".equals(name)) {
			shapeProperties = new ShapeProperties();
			return shapeProperties;
		} else if ("txPr".equals(name)) {
			textProperties = new TextBody();
			return textProperties;
		} else if ("crossAx".equals(name)) {
			crossAx = new UnsignedInt();
			return crossAx;
		} else if ("crosses".equals(name)) {
			// crosses and crossesAt are both accepted and kept independently; nothing here limits
			// the element to one of them.
			crosses = new CrossesHandler();
			return crosses;
		} else if ("crossesAt".equals(name)) {
			crossesAt = new DoubleValue();
			return crossesAt;
		} else if ("tickLblSkip".equals(name)) {
			// Both skip elements use TickSkip, whose val attribute is required.
			tickLabelSkip = new TickSkip();
			return tickLabelSkip;
		} else if ("tickMarkSkip".equals(name)) {
			tickMarkSkip = new TickSkip();
			return tickMarkSkip;
		} else if ("extLst".equals(name)) {
			extensionList = new ExtensionList();
			return extensionList;
		} else {
			throw new RuntimeException("Element 'CT_SerAx' sholdn't have child element '" + name + "'!");
		}
	}

	public UnsignedInt axId;
	public Scaling scaling;
	public BooleanValue delete;
	public AxisPosition axPos;
	public ChartLines majorGridlines;
	public ChartLines minorGridlines;
	public Title title;
	public NumFmt numFormat;
	public TickMark majorTickMark;
	public TickMark minorTickMark;
	public TickLabelPosition tickLblPos;
	public ShapeProperties shapeProperties;
	public TextBody textProperties;
	public UnsignedInt crossAx;
	public CrossesHandler crosses;
	public DoubleValue crossesAt;
	public TickSkip tickLabelSkip;
	public TickSkip tickMarkSkip;
	public ExtensionList extensionList;

}
