package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Non-Visual Picture Properties
 * 
 * This element specifies all non-visual properties for a picture. This element
 * is a container for the non-visual identification properties, shape
 * properties and application properties that are to be associated with a
 * graphic element. This allows for additional information that does not affect
 * the appearance of the picture to be stored.
 */
public final class NonVisualPictureProps extends XmlElementNode {
	/**
	 * Only preferRelativeResize is read. Its default is true, so only an explicit value such as
	 * "0" or "false" turns it off.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;

		// "true" in any letter case and "1" both count as true; any other text gives false.
		if ((value = attrs.getValue("preferRelativeResize")) != null)
			preferRelativeResize = Boolean.parseBoolean(value) || "1".equals(value);
	}

	/**
	 * Picture Protection Properties
	 * 
	 * This element specifies all locking properties for a graphic frame. These
	 * properties inform the generating application about specific properties
	 * that have been previously locked and thus should not be allowed to
	 * change.
	 */
	public PictureLocks pictureLocks;
	/**
	 * Extension List with Modification Flag
	 * 
	 * Specifies the extension list associated with the current non-visual
	 * picture properties complex type. Generating applications which require
	 * storage of additional non-visual picture properties may do so through the
	 * use of this extension list.
	 */
	public ExtensionList extLst;
	/**
	 * Relative Resize
	 * 
	 * Specifies that the generating application shall preserve the relative
	 * size of the picture as the picture is resized during editing. This means
	 * that the aspect ratio of the picture shall be maintained if the bounds of
	 * the picture are changed.
	 */
	public boolean preferRelativeResize = true;

	@Override
	public final XmlElementNode createChild(String name) {
		// picLocks and extLst replace their field on repeat; absent children leave the fields
		// null.
		if ("picLocks".equals(name)) {
			pictureLocks = new PictureLocks();
			return pictureLocks;
		} else if ("extLst".equals(name)) {
			extLst = new ExtensionList();
			return extLst;
		}

		// Any other child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_NonVisualPictureProperties' sholdn't have child element '"
						+ name + "'!");
	}

}
