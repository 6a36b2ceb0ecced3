/*
 * Holds the parsed content of a background properties element: readAttributes sets the
 * shadeToTitle flag, and createChild builds one node per recognised child element, keeps it in the
 * matching public field and returns it. Any child name outside the nine listed below raises a
 * RuntimeException. Only fill, effect and extension children are accepted.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.BlipFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.EffectContainer;
import com.lanrobex.office.powerpoint.drawing.style.EffectList;
import com.lanrobex.office.powerpoint.drawing.style.GradientFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.GroupFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.NoFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.PatternFillProperties;
import com.lanrobex.office.powerpoint.drawing.style.SolidFillProperties;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class BackgroundProperties extends XmlElementNode {
	// 子节点
	public NoFillProperties noFill;
	public SolidFillProperties solidFill;
	public GradientFillProperties gradFill;
	public BlipFillProperties blipFill;
	public PatternFillProperties pattFill;
	public GroupFillProperties grpFill;
	public EffectList effectList;
	public EffectContainer effectDag;
	public ExtensionList extensionList;
	
	// 属性
	public boolean shadeToTitle = false;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		String str;

		if ((str = attr.getValue("shadeToTitle")) != null) {
			// Accepts 'true' in any letter case or '1'; every other value, such as '0' or 'false',
			// gives false, and an absent attribute leaves the default false.
			shadeToTitle = Boolean.parseBoolean(str) || "1".equals(str);
		}
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		XmlElementNode child = null;

		// Names are compared exactly and case-sensitively; a repeated child replaces the earlier
		// node in its field, so only the last occurrence is kept.
		if ("noFill".equals(elemName)) {
			noFill = new NoFillProperties();
			child = noFill;
		} else if ("solidFill".equals(elemName)) {
			solidFill = new SolidFillProperties();
			child = solidFill;
		} else if ("gradFill".equals(elemName)) {
			gradFill = new GradientFillProperties();
			child = gradFill;
		} else if ("blipFill".equals(elemName)) {
			blipFill = new BlipFillProperties();
			child = blipFill;
		} else if ("pattFill".equals(elemName)) {
			pattFill = new PatternFillProperties();
			child = pattFill;
		} else if ("grpFill".equals(elemName)) {
			grpFill = new GroupFillProperties();
			child = grpFill;
		} else if ("effectLst".equals(elemName)) {
			effectList = new EffectList();
			child = effectList;
		} else if ("effectDag".equals(elemName)) {
			effectDag = new EffectContainer();
			child = effectDag;
		} else if ("extLst".equals(elemName)) {
			extensionList = new ExtensionList();
			child = extensionList;
		} else {
			throw new RuntimeException("Element 'CT_BackgroundProperties' sholdn't have child element '" + elemName + "'!");
		}

		return child;
	}

}
