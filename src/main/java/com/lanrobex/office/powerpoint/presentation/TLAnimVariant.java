/*
 * Holds one animation variant value whose type depends on which child element appears: boolean,
 * integer, float, string or colour, each parsed by its own node class. createChild stores the node
 * in the matching field and returns it. Unknown names raise a RuntimeException. The element itself
 * has no attributes.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.ColorValue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TLAnimVariant extends XmlElementNode {
	// 子节点
	public TLAnimVariantBooleanVal boolVal;
	public TLAnimVariantIntegerVal intVal;	
	public TLAnimVariantFloatVal fltVal;	
	public TLAnimVariantStringVal strVal;	
	public ColorValue clrVal;	

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		XmlElementNode child = null;

		// Nothing clears the other fields, so if more than one value child occurs, each kind keeps
		// its own node.
		if ("boolVal".equals(elemName)) {
			boolVal = new TLAnimVariantBooleanVal();
			child = boolVal;
		} else if ("intVal".equals(elemName)) {
			intVal = new TLAnimVariantIntegerVal();
			child = intVal;
		} else if ("fltVal".equals(elemName)) {
			fltVal = new TLAnimVariantFloatVal();
			child = fltVal;
		} else if ("strVal".equals(elemName)) {
			strVal = new TLAnimVariantStringVal();
			child = strVal;
		} else if ("clrVal".equals(elemName)) {
			clrVal = new ColorValue();
			child = clrVal;
		} else {
			throw new RuntimeException("Element 'CT_TLAnimVariant' sholdn't have child element '" + elemName + "'!");
		}

		return child;
	}

}
