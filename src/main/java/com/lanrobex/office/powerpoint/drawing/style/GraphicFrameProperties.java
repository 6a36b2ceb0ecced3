package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Non-Visual Properties for an Graphic Frame
 * 
 * This element specifies the non-visual properties for the graphic frame and
 * is what allows a graphic frame to be identified programatically by the end
 * user.
 */
public final class GraphicFrameProperties extends XmlElementNode {
	/**
	 * No attributes are read for this element.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	/**
	 * graphicFrameLocks and extLst replace their field on repeat, keeping only the last one;
	 * fields stay null when the child is absent.
	 */
	@Override
	public final XmlElementNode createChild(String name) {
		if ("graphicFrameLocks".equals(name)) {
			graphicFrameLocks = new GraphicalObjectFrameLocking();
			return graphicFrameLocks;
		}else if ("extLst".equals(name)) {
			extLst = new ExtensionList();
			return extLst;
		}
		// Any other child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_NonVisualGraphicFrameProperties' sholdn't have child element '"
						+ name + "'!");
	}

	/**
	 * Graphic Frame Locks
	 * 
	 * This element specifies all locking properties for a graphic frame. These
	 * properties inform the generating application about specific properties
	 * which have been previously locked and thus should not be allowed to
	 * change.
	 */
	public GraphicalObjectFrameLocking graphicFrameLocks;

	/**
	 * Extension list
	 * 
	 * This element specifies the extension list for this non-visual graphic
	 * frame drawing properties collection. The schema as defined here allows
	 * and may contain arbitrary data at this level; future backwards
	 * compatible extensions should be made at this extension level.
	 */
	public ExtensionList extLst;
}
