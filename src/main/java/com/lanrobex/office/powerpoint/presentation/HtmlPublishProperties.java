/*
 * Parses HTML publishing settings. readAttributes overwrites the speaker-notes flag (default true)
 * and the browser value (default "v3v4") only when those attributes appear, leaves title null when
 * it is absent, and always reads the relationship id. createChild records which slide-selection
 * child appears (all slides, a range or a custom show) plus an optional extension list.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class HtmlPublishProperties extends XmlElementNode {
	public String browserVersion;
	public boolean showSpeakerNotes;
	public String title;
	public String relationshipId;

	public EmptyElement showAllSlides;
	public SlideRangeList slideRange;
	public CustomShowId customShow;
	public ExtensionList extensionList;

	public HtmlPublishProperties() {
		showSpeakerNotes = true;
		browserVersion = "v3v4";
	}

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String showSpeakerNotes = attributes.getValue("showSpeakerNotes");
		if (showSpeakerNotes != null) {
			this.showSpeakerNotes = Boolean.parseBoolean(showSpeakerNotes) || "1".equals(showSpeakerNotes);
		}

		String pubBrowser = attributes.getValue("pubBrowser");
		if (pubBrowser != null) {
			this.browserVersion = new String(pubBrowser);
		}

		String title = attributes.getValue("title");
		if (title != null) {
			this.title = new String(title);
		}

		// The id is looked up by namespace URI and local name, so the prefix used in the document
		// does not matter; there is no null check, so the attribute must be present or new String
		// throws NullPointerException.
		String id = attributes.getValue("http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id");
		this.relationshipId = new String(id);
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		// Each selection child has its own field, so whichever ones appear are all kept, and a
		// repeated one replaces the earlier node.
		if ("sldAll".equals(localName)) {
			this.showAllSlides = new EmptyElement();
			return this.showAllSlides;
		}
		if ("sldRg".equals(localName)) {
			this.slideRange = new SlideRangeList();
			return this.slideRange;
		}
		if ("custShow".equals(localName)) {
			this.customShow = new CustomShowId();
			return this.customShow;
		}
		if ("extLst".equals(localName)) {
			this.extensionList = new ExtensionList();
			return this.extensionList;
		}
		throw new RuntimeException("Element 'CT_HtmlPublishProperties' sholdn't have child element '" + localName + "'!");
	}
}
