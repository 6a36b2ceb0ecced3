/*
 * Parses a table-properties element into public fields. Seven on/off attributes become booleans,
 * and each known child element gets a fresh node stored in its own field. readAttributes and
 * createChild both write to the same object, so its fields hold the result once parsing is done.
 * Flags for absent attributes stay false, and fields for absent children stay null.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableProperties extends XmlElementNode {
	/**
	 * All seven flags start false and change only when their attribute is present.
	 */
	public boolean rightToLeft = false;
	public boolean firstRow = false;
	public boolean firstCol = false;
	public boolean lastRow = false;
	public boolean lastCol = false;
	public boolean bandRow = false;
	public boolean bandCol = false;
	public NoFillProperties noFill;
	public SolidFillProperties solidFill;
	public GradientFillProperties gradFill;
	public BlipFillProperties blipFill;
	public PatternFillProperties pattFill;
	public GroupFillProperties grpFill;
	public EffectList effectLst;
	public EffectContainer effectDag;
	public TableStyle tableStyle;
	public TableStyleId tableStyleId;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attributes)
			throws SAXException {
		String rtlValue = attributes.getValue("rtl");
		if (null != rtlValue)
		{
			// An attribute counts as true when Boolean.parseBoolean accepts it ("true" in any
			// case) or when it is exactly "1". For example, "TRUE" and "1" give true, while "0",
			// "false" or "yes" give false.
			this.rightToLeft = Boolean.parseBoolean(rtlValue) || "1".equals(rtlValue);
		}
		String firstRowValue = attributes.getValue("firstRow");
		if (null != firstRowValue)
		{
			this.firstRow = Boolean.parseBoolean(firstRowValue) || "1".equals(firstRowValue);
		}
		String firstColValue = attributes.getValue("firstCol");
		if (null != firstColValue)
		{
			this.firstCol = Boolean.parseBoolean(firstColValue) || "1".equals(firstColValue);
		}
		String lastRowValue = attributes.getValue("lastRow");
		if (null != lastRowValue)
		{
			this.lastRow = Boolean.parseBoolean(lastRowValue) || "1".equals(lastRowValue);
		}
		String lastColValue = attributes.getValue("lastCol");
		if (null != lastColValue)
		{
			this.lastCol = Boolean.parseBoolean(lastColValue) || "1".equals(lastColValue);
		}
		String bandRowValue = attributes.getValue("bandRow");
		if (null != bandRowValue)
		{
			this.bandRow = Boolean.parseBoolean(bandRowValue) || "1".equals(bandRowValue);
		}
		String bandColValue = attributes.getValue("bandCol");
		if (null != bandColValue)
		{
			this.bandCol = Boolean.parseBoolean(bandColValue) || "1".equals(bandColValue);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		XmlElementNode child;
		// Each recognised name creates a new node, stores it in the matching field and returns
		// that same object, so a repeated child replaces the earlier one. The fill fields are
		// independent, so several can be non-null if several fill elements appear.
		if ("noFill".equals(name)) {
			child = this.noFill = new NoFillProperties();
		} else if ("solidFill".equals(name)) {
			child = this.solidFill = new SolidFillProperties();
		} else if ("gradFill".equals(name)) {
			child = this.gradFill = new GradientFillProperties();
		} else if ("blipFill".equals(name)) {
			child = this.blipFill = new BlipFillProperties();
		} else if ("pattFill".equals(name)) {
			child = this.pattFill = new PatternFillProperties();
		} else if ("grpFill".equals(name)) {
			child = this.grpFill = new GroupFillProperties();
		} else if ("effectLst".equals(name)) {
			child = this.effectLst = new EffectList();
		} else if ("effectDag".equals(name)) {
			child = this.effectDag = new EffectContainer();
		} else if ("tableStyle".equals(name)) {
			child = this.tableStyle = new TableStyle();
		} else if ("tableStyleId".equals(name)) {
			child = this.tableStyleId = new TableStyleId();
		} else if ("extLst".equals(name)) {
			child = this.extLst = new ExtensionList();
		} else {
			throw new RuntimeException(
					"Element 'CT_TableProperties' sholdn't have child element '"
							+ name + "'!");
		}
		return child;
	}
}
