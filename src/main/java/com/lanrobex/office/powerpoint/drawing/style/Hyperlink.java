/*
 * Turns a hyperlink element from SAX input into an object: readAttributes copies each attribute
 * that is present into a public field and leaves absent ones at their defaults, while createChild
 * builds the sound or extension-list node for the parser to fill.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_Hyperlink (hlinkClick, hlinkHover: the relationship of a link target, its action, frame, tooltip and sound)
 */
public final class Hyperlink extends XmlElementNode {

	public String relationshipId;
	public String invalidUrl;
	public String action;
	public String targetFrame;
	public String tooltip;
	/**
	 * history starts true, so an element without the attribute keeps it on, while the other flags
	 * start false.
	 */
	public boolean history = true;
	public boolean highlightClick;
	public boolean endSound;
	public EmbeddedWavAudioFile sound;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		// The id is looked up by namespace URI, so any prefix bound to the relationships namespace
		// matches.
		if ((value = attrs.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id")) != null) {
			relationshipId = value;
		}
		if ((value = attrs.getValue("invalidUrl")) != null) {
			invalidUrl = value;
		}
		if ((value = attrs.getValue("action")) != null) {
			action = value;
		}
		if ((value = attrs.getValue("tgtFrame")) != null) {
			targetFrame = value;
		}
		if ((value = attrs.getValue("tooltip")) != null) {
			tooltip = value;
		}
		if ((value = attrs.getValue("history")) != null) {
			// Both "true" (any case) and "1" give true, and any other value, such as "0", gives
			// false.
			history = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("highlightClick")) != null) {
			highlightClick = Boolean.parseBoolean(value) || "1".equals(value);
		}
		if ((value = attrs.getValue("endSnd")) != null) {
			endSound = Boolean.parseBoolean(value) || "1".equals(value);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		// A repeated snd or extLst child replaces the node stored earlier.
		if ("snd".equals(localName)) {
			sound = new EmbeddedWavAudioFile();
			return sound;
		} else if ("extLst".equals(localName)) {
			extLst = new ExtensionList();
			return extLst;
		}
		// Any other child name aborts parsing with an unchecked exception.
		throw new RuntimeException("Element 'CT_Hyperlink' sholdn't have child element '" + localName + "'!");
	}
}
