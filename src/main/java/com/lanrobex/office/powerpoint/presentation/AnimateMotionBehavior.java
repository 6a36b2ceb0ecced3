/*
 * Builds an in-memory node for a motion animation element during XML parsing. createChild turns
 * each recognized child element name into a fresh node and stores it in its own field.
 * readAttributes copies the element's optional attributes into fields.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AnimateMotionBehavior extends XmlElementNode {
	public CommonBehaviorData commonBehavior;
	public AnimationValue byValue;
	public AnimationValue fromValue;
	public AnimationValue toValue;
	public AnimationValue rotationCenter;
	public String origin;
	public String path;
	public String pathEditMode;
	public int rotationAngle;
	public String pointTypes;

	/**
	 * Each of the five names has its own field, so a second child with the same name replaces the
	 * first. Any other name throws a RuntimeException that names the element.
	 */
	@Override
	public final XmlElementNode createChild(String uri) {
		if ("cBhvr".equals(uri)) {
			commonBehavior = new CommonBehaviorData();
			return commonBehavior;
		} else if ("by".equals(uri)) {
			byValue = new AnimationValue();
			return byValue;
		} else if ("from".equals(uri)) {
			fromValue = new AnimationValue();
			return fromValue;
		} else if ("to".equals(uri)) {
			toValue = new AnimationValue();
			return toValue;
		} else if ("rCtr".equals(uri)) {
			rotationCenter = new AnimationValue();
			return rotationCenter;
		}

		throw new RuntimeException("Element 'CT_TLAnimateMotionBehavior' sholdn't have child element '" + uri + "'!");
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String valueString = attributes.getValue("origin");
		if (null != valueString)
			origin = new String(valueString);

		valueString = attributes.getValue("path");
		if (null != valueString)
			path = new String(valueString);

		valueString = attributes.getValue("pathEditMode");
		if (null != valueString)
			pathEditMode = new String(valueString);

		// rAng is parsed as an int and stays 0 when absent. Text such as "90.5", or a value beyond
		// int range, throws NumberFormatException.
		valueString = attributes.getValue("rAng");
		if (null != valueString)
			rotationAngle = Integer.parseInt(valueString);

		valueString = attributes.getValue("ptsTypes");
		if (null != valueString)
			pointTypes = new String(valueString);
	}
}
