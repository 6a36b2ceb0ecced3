/*
 * Holds the timing data of one animation time node: twenty-three optional attributes and six kinds
 * of child nodes. Two of those children are TimeNodeList nodes, through which time nodes nest.
 * createChild builds each child and keeps it in a field, and readAttributes parses numbers, flags
 * and text. Where an attribute is absent, the field keeps its constructor default or the Java
 * default.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class CommonTimeNodeData extends XmlElementNode {
	public long nodeId;
	public int presetId;
	public String presetClass;
	public int presetSubtype;
	public String duration;
	public String repeatCount;
	public String repeatDuration;
	public int speed;
	public int acceleration;
	public int deceleration;
	public boolean autoReverse;
	public String restart;
	public String fill;
	public String syncBehavior;
	public String transitionFilter;
	public String eventFilter;
	public boolean display;
	public String masterRelation;
	public int buildLevel;
	public long groupId;
	public boolean afterEffect;
	public String nodeType;
	public boolean nodePlaceholder;
	public ConditionList startConditions;
	public ConditionList endConditions;
	public EndSync endSync;
	public IterateData iterate;
	public TimeNodeList childTimeNodes;
	public TimeNodeList subTimeNodes;

	/**
	 * Only these five fields get explicit defaults; the rest start as null, 0 or false. For
	 * example, display is false unless the element sets it.
	 */
	public CommonTimeNodeData() {
		repeatCount = "1000";
		speed = 100000;
		acceleration = 0;
		deceleration = 0;
		autoReverse = false;
	}

	@Override
	public final XmlElementNode createChild(String uri) {
		// stCondLst and endCondLst build the same ConditionList type, and childTnLst and subTnLst
		// build the same TimeNodeList type. The element name alone decides which field receives
		// the node, and a repeat of any name replaces the earlier node.
		if ("stCondLst".equals(uri)) {
			startConditions = new ConditionList();
			return startConditions;
		} else if ("endCondLst".equals(uri)) {
			endConditions = new ConditionList();
			return endConditions;
		} else if ("endSync".equals(uri)) {
			endSync = new EndSync();
			return endSync;
		} else if ("iterate".equals(uri)) {
			iterate = new IterateData();
			return iterate;
		} else if ("childTnLst".equals(uri)) {
			childTimeNodes = new TimeNodeList();
			return childTimeNodes;
		} else if ("subTnLst".equals(uri)) {
			subTimeNodes = new TimeNodeList();
			return subTimeNodes;
		}

		throw new RuntimeException("Element 'CT_TLCommonTimeNodeData' sholdn't have child element '" + uri + "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		// id and grpId are the only attributes parsed as long. Non-numeric text or values beyond
		// long range throw NumberFormatException.
		String valueString = attributes.getValue("id");
		if (null != valueString)
			nodeId = Long.parseLong(valueString);

		valueString = attributes.getValue("presetID");
		if (null != valueString)
			presetId = Integer.parseInt(valueString);

		valueString = attributes.getValue("presetClass");
		if (null != valueString)
			presetClass = new String(valueString);

		valueString = attributes.getValue("presetSubtype");
		if (null != valueString)
			presetSubtype = Integer.parseInt(valueString);

		// dur, repeatCount and repeatDur stay strings, so non-numeric values are kept exactly as
		// written. repeatCount falls back to "1000" when absent.
		valueString = attributes.getValue("dur");
		if (null != valueString)
			duration = new String(valueString);

		valueString = attributes.getValue("repeatCount");
		if (null != valueString)
			repeatCount = new String(valueString);

		valueString = attributes.getValue("repeatDur");
		if (null != valueString)
			repeatDuration = new String(valueString);

		// spd, accel and decel are parsed as int. spd="200000" sets speed to 200000, while
		// "3000000000" exceeds int range and throws NumberFormatException.
		valueString = attributes.getValue("spd");
		if (null != valueString)
			speed = Integer.parseInt(valueString);

		valueString = attributes.getValue("accel");
		if (null != valueString)
			acceleration = Integer.parseInt(valueString);

		valueString = attributes.getValue("decel");
		if (null != valueString)
			deceleration = Integer.parseInt(valueString);

		valueString = attributes.getValue("autoRev");
		if (null != valueString)
			autoReverse = Boolean.parseBoolean(valueString) || "1".equals(valueString);

		valueString = attributes.getValue("restart");
		if (null != valueString)
			restart = new String(valueString);

		valueString = attributes.getValue("fill");
		if (null != valueString)
			fill = new String(valueString);

		valueString = attributes.getValue("syncBehavior");
		if (null != valueString)
			syncBehavior = new String(valueString);

		valueString = attributes.getValue("tmFilter");
		if (null != valueString)
			transitionFilter = new String(valueString);

		valueString = attributes.getValue("evtFilter");
		if (null != valueString)
			eventFilter = new String(valueString);

		// The flags in this method become true only for "1" or "true" in any case; any other
		// present value sets false.
		valueString = attributes.getValue("display");
		if (null != valueString)
			display = Boolean.parseBoolean(valueString) || "1".equals(valueString);

		valueString = attributes.getValue("masterRel");
		if (null != valueString)
			masterRelation = new String(valueString);

		valueString = attributes.getValue("bldLvl");
		if (null != valueString)
			buildLevel = Integer.parseInt(valueString);

		valueString = attributes.getValue("grpId");
		if (null != valueString)
			groupId = Long.parseLong(valueString);

		valueString = attributes.getValue("afterEffect");
		if (null != valueString)
			afterEffect = Boolean.parseBoolean(valueString) || "1".equals(valueString);

		valueString = attributes.getValue("nodeType");
		if (null != valueString)
			nodeType = new String(valueString);

		valueString = attributes.getValue("nodePh");
		if (null != valueString)
			nodePlaceholder = Boolean.parseBoolean(valueString) || "1".equals(valueString);
	}
}
