/*
 * Parses an outline: the width from w, the cap, cmpd and algn text attributes, and one node per
 * child, each kept in its own field. The fields form a flat record, so the fill, dash, join and
 * ends in use show only in which fields are non-null.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_LineProperties (ln): width, cap, compound type and alignment of an outline, with at most
 * one fill, one dash, one join and the two line ends. A repeated child replaces the earlier one.
 */
public final class RawLineProperties extends XmlElementNode {

	/** Line width in EMU; 0 when absent. */
	public int width;
	/**
	 * These three take the attribute text directly, so each is null when its attribute is absent.
	 */
	public String cap;
	public String compound;
	public String alignment;

	public NoFillProperties noFill;
	public SolidFillProperties solidFill;
	public GradientFillProperties gradFill;
	public PatternFillProperties pattFill;

	public PresetLineDash presetDash;
	public DashStopList customDash;

	public EmptyElement round;
	public EmptyElement bevel;
	public LineJoinMiter miter;

	public LineEnd headEnd;
	public LineEnd tailEnd;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value = attrs.getValue("w");
		if (value != null) {
			// A non-numeric w throws NumberFormatException; w="12700" stores 12700.
			width = Integer.parseInt(value);
		}
		cap = attrs.getValue("cap");
		compound = attrs.getValue("cmpd");
		alignment = attrs.getValue("algn");
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		// The chained assignments store each new node in its field and return the same object. No
		// branch clears another field, so noFill and solidFill, or round and miter, both stay set
		// if both elements appear.
		XmlElementNode child;
		if ("noFill".equals(localName)) {
			child = noFill = new NoFillProperties();
		} else if ("solidFill".equals(localName)) {
			child = solidFill = new SolidFillProperties();
		} else if ("gradFill".equals(localName)) {
			child = gradFill = new GradientFillProperties();
		} else if ("pattFill".equals(localName)) {
			child = pattFill = new PatternFillProperties();
		} else if ("prstDash".equals(localName)) {
			child = presetDash = new PresetLineDash();
		} else if ("custDash".equals(localName)) {
			child = customDash = new DashStopList();
		} else if ("round".equals(localName)) {
			child = round = new EmptyElement();
		} else if ("bevel".equals(localName)) {
			child = bevel = new EmptyElement();
		} else if ("miter".equals(localName)) {
			child = miter = new LineJoinMiter();
		} else if ("headEnd".equals(localName)) {
			child = headEnd = new LineEnd();
		} else if ("tailEnd".equals(localName)) {
			child = tailEnd = new LineEnd();
		} else if ("extLst".equals(localName)) {
			child = extLst = new ExtensionList();
		} else {
			throw new RuntimeException("Element 'CT_LineProperties' sholdn't have child element '" + localName + "'!");
		}
		return child;
	}
}
