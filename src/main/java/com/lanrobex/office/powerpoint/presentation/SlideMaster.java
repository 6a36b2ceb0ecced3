/*
 * Models a slide master element: readAttributes reads the preserve flag, and createChild turns
 * each recognised child element into a new node. Most nodes go into a single-valued field, while
 * AlternateContent nodes are appended to a list. Unrecognised child names raise a
 * RuntimeException.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.parser.xml.shapes.AlternateContent;
import com.lanrobex.office.powerpoint.drawing.style.ColorMapping;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class SlideMaster extends XmlElementNode {
	// 子节点
	public CommonSlideData commonSlideData;
	public ColorMapping colorMap;
	public SlideLayoutIdList slideLayoutIdList;
	public SlideTransition transition;
	public SlideTiming timing;
	public HeaderFooter headerFooter;
	public SlideMasterTextStyles textStyles;
	public ExtensionListContainer extensionList;
	/**
	 * Created with the object, so it is never null; AlternateContent children are appended in the
	 * order createChild receives them, so every block is kept, unlike the single fields, which
	 * keep only the last occurrence.
	 */
	public List<AlternateContent> alternateContents = new ArrayList<AlternateContent>();
	
	// 属性
	public boolean preserve = false;

	@Override
	public final void readAttributes(Attributes attr) throws SAXException {
		String str;

		if ((str = attr.getValue("preserve")) != null) {
			// '1' or 'true' in any case sets the flag; any other text gives false, and an absent
			// attribute leaves the default false.
			preserve = Boolean.parseBoolean(str) || "1".equals(str);
		}		
	}

	@Override
	public final XmlElementNode createChild(String elemName) {
		XmlElementNode child = null;

		if ("cSld".equals(elemName)) {
			commonSlideData = new CommonSlideData();
			child = commonSlideData;
		} else if ("clrMap".equals(elemName)) {
			colorMap = new ColorMapping();
			child = colorMap;
		} else if ("sldLayoutIdLst".equals(elemName)) {
			slideLayoutIdList = new SlideLayoutIdList();
			child = slideLayoutIdList;
		} else if ("transition".equals(elemName)) {
			transition = new SlideTransition();
			child = transition;
		} else if ("timing".equals(elemName)) {
			timing = new SlideTiming();
			child = timing;
		} else if ("hf".equals(elemName)) {
			headerFooter = new HeaderFooter();
			child = headerFooter;
		} else if ("txStyles".equals(elemName)) {
			textStyles = new SlideMasterTextStyles();
			child = textStyles;
		} else if ("extLst".equals(elemName)) {
			extensionList = new ExtensionListContainer();
			child = extensionList;
		} else if ("AlternateContent".equals(elemName)) {
			// The same object is added to the list and returned, so the list and the caller share
			// one node.
			child = new AlternateContent();
			alternateContents.add((AlternateContent) child);
		}
		else {
			throw new RuntimeException("Element 'CT_SlideMaster' sholdn't have child element '" + elemName + "'!");
		}

		return child;
	}
}
