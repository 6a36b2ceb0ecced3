/*
 * Holds the parsed content of a group's shape properties element: the bwMode attribute and one
 * typed child node per known child element. readAttributes takes the element's attributes, and
 * createChild is called with each child's local name; it builds the matching node, stores it in
 * its field and returns it, so that node can receive the child's own content. Fields for children
 * that never appear stay null. Each fill kind has its own field, so more than one may be set if
 * the element holds several fills.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.BlipFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.EffectContainer;
import com.lanrobex.office.powerpoint.drawing.style.EffectList;
import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.drawing.style.GradientFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.GroupFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.NoFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.PatternFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.Scene3d;
import com.lanrobex.office.powerpoint.drawing.style.SolidFillProperties;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_GroupShapeProperties (grpSpPr): the group transform, fill and effects of a group; a repeated
 * child replaces the earlier one.
 */
public final class GroupShapeProperties extends XmlElementNode {
	/**
	 * The raw bwMode value, kept as written; null when the attribute is absent.
	 */
	public String blackWhiteMode;
	public GroupTransform2D transform;
	public NoFillProperties noFill;
	public SolidFillProperties solidFill;
	public GradientFillProperties gradFill;
	public BlipFillProperties blipFill;
	public PatternFillProperties pattFill;
	public GroupFillProperties grpFill;
	public EffectList effectList;
	public EffectContainer effectDag;
	public Scene3d scene3d;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		// Only a present attribute writes the field, so an absent bwMode leaves it as it was.
		if ((value = attrs.getValue("bwMode")) != null) {
			blackWhiteMode = value;
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("xfrm".equals(localName)) {
			return transform = new GroupTransform2D();
		} else if ("noFill".equals(localName)) {
			return noFill = new NoFillProperties();
		} else if ("solidFill".equals(localName)) {
			return solidFill = new SolidFillProperties();
		} else if ("gradFill".equals(localName)) {
			return gradFill = new GradientFillProperties();
		} else if ("blipFill".equals(localName)) {
			return blipFill = new BlipFillProperties();
		} else if ("pattFill".equals(localName)) {
			return pattFill = new PatternFillProperties();
		} else if ("grpFill".equals(localName)) {
			return grpFill = new GroupFillProperties();
		} else if ("effectLst".equals(localName)) {
			return effectList = new EffectList();
		} else if ("effectDag".equals(localName)) {
			return effectDag = new EffectContainer();
		} else if ("scene3d".equals(localName)) {
			return scene3d = new Scene3d();
		} else if ("extLst".equals(localName)) {
			return extLst = new ExtensionList();
		}
		// Any other local name stops parsing with an unchecked exception instead of being skipped.
		throw new RuntimeException("Element 'CT_GroupShapeProperties' sholdn't have child element '" + localName + "'!");
	}
}
