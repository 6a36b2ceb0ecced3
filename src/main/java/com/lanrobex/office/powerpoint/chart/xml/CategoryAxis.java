/*
 * Models a category axis element: createChild turns each recognised child element into a node,
 * assigns it to exactly one field and returns it. Every field stays null until its element is seen
 * and holds the last one if the element repeats, since there are no list fields here. Several
 * fields share a type, so only the element name tells them apart. Attributes are ignored, and any
 * other child name throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.chart.xml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ShapeProperties;
import com.lanrobex.office.powerpoint.drawing.style.TextBody;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CategoryAxis extends XmlElementNode {

	public UnsignedInt axisId;
	public Scaling scaling;
	public BooleanValue delete;
	public AxisPosition axisPosition;
	public ChartLines majorGridlines;
	public ChartLines minorGridlines;
	public Title title;
	public NumFmt numberFormat;
	public TickMark majorTickMark;
	public TickMark minorTickMark;
	public TickLabelPosition tickLabelPosition;
	public ShapeProperties shapeProperties;
	public TextBody textProperties;
	public UnsignedInt crossAxisId;
	public CrossesHandler crosses;
	public DoubleValue crossesAt;
	public BooleanValue auto;
	public LabelAlign labelAlign;
	public LabelOffset labelOffset;
	public TickSkip tickLabelSkip;
	public TickSkip tickMarkSkip;
	public BooleanValue noMultiLevelLabels;
	public ExtensionList extensionList;
	
	public CategoryAxis() {
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String localname) {
		XmlElementNode child;
		// axId and crossAx both use UnsignedInt, so the element name alone decides whether axisId
		// or crossAxisId is set.
		if ("axId".equals(localname)) {
			axisId = new UnsignedInt();
			child = axisId;
		} else if ("scaling".equals(localname)) {
			scaling = new Scaling();
			child = scaling;
		} else if ("delete".equals(localname)) {
			delete = new BooleanValue();
			child = delete;
		} else if ("axPos".equals(localname)) {
			axisPosition = new AxisPosition();
			child = axisPosition;
		} else if ("majorGridlines".equals(localname)) {
			// majorGridlines and minorGridlines share ChartLines; a repeated element of either
			// name replaces its own field only.
			majorGridlines = new ChartLines();
			child = majorGridlines;
		} else if ("minorGridlines".equals(localname)) {
			minorGridlines = new ChartLines();
			child = minorGridlines;
		} else if ("title".equals(localname)) {
			title = new Title();
			child = title;
		} else if ("numFmt".equals(localname)) {
			numberFormat = new NumFmt();
			child = numberFormat;
		} else if ("majorTickMark".equals(localname)) {
			// majorTickMark and minorTickMark share TickMark and are kept apart only by the
			// element name.
			majorTickMark = new TickMark();
			child = majorTickMark;
		} else if ("minorTickMark".equals(localname)) {
			minorTickMark = new TickMark();
			child = minorTickMark;
		} else if ("tickLblPos".equals(localname)) {
			tickLabelPosition = new TickLabelPosition();
			child = tickLabelPosition;
		} else if ("spPr".equals(localname)) {
			shapeProperties = new ShapeProperties();
			child = shapeProperties;
		} else if ("txPr".equals(localname)) {
			// txPr is parsed as a TextBody from the drawing style package rather than as a
			// chart-specific type.
			textProperties = new TextBody();
			child = textProperties;
		} else if ("crossAx".equals(localname)) {
			crossAxisId = new UnsignedInt();
			child = crossAxisId;
		} else if ("crosses".equals(localname)) {
			// crosses and crossesAt are separate fields with different types, CrossesHandler and
			// DoubleValue; both are set if both elements appear, and nothing here chooses between
			// them.
			crosses = new CrossesHandler();
			child = crosses;
		} else if ("crossesAt".equals(localname)) {
			crossesAt = new DoubleValue();
			child = crossesAt;
		} else if ("auto".equals(localname)) {
			auto = new BooleanValue();
			child = auto;
		} else if ("lblAlgn".equals(localname)) {
			labelAlign = new LabelAlign();
			child = labelAlign;
		} else if ("lblOffset".equals(localname)) {
			labelOffset = new LabelOffset();
			child = labelOffset;
		} else if ("tickLblSkip".equals(localname)) {
			// tickLblSkip and tickMarkSkip share TickSkip, so the element name alone routes the
			// node to tickLabelSkip or tickMarkSkip.
			tickLabelSkip = new TickSkip();
			child = tickLabelSkip;
		} else if ("tickMarkSkip".equals(localname)) {
			tickMarkSkip = new TickSkip();
			child = tickMarkSkip;
		} else if ("noMultiLvlLbl".equals(localname)) {
			// noMultiLvlLbl, like delete and auto, is a BooleanValue, so an element without val
			// reads as true.
			noMultiLevelLabels = new BooleanValue();
			child = noMultiLevelLabels;
		} else if ("extLst".equals(localname)) {
			extensionList = new ExtensionList();
			child = extensionList;
		} else {
			// Unrecognised child names stop parsing with this exception.
			throw new RuntimeException("Element 'CT_CatAx' sholdn't have child element '" + localname + "'!");
		}
		return child;
	}

}
