/*
 * Receives nvPr during parsing. readAttributes sets the two flags, which stay false when their
 * attribute is absent. createChild makes a typed node for each known child, stores it in its field
 * and returns it for the parser to fill. Each media child has its own field, so several can be
 * present at once.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.drawing.style.AudioCD;
import com.lanrobex.office.powerpoint.drawing.style.AudioFile;
import com.lanrobex.office.powerpoint.drawing.style.EmbeddedWavAudioFile;
import com.lanrobex.office.powerpoint.drawing.style.ExtensionList;
import com.lanrobex.office.powerpoint.drawing.style.VideoFile;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_ApplicationNonVisualDrawingProps (nvPr): the placeholder a shape stands for, its media and
 * customer data. Absent children stay null.
 */
public final class ApplicationNonVisualProperties extends XmlElementNode {
	public boolean isPhoto = false;
	public boolean userDrawn = false;
	public PlaceholderShape placeholder;
	public AudioCD audioCd;
	public EmbeddedWavAudioFile wavAudioFile;
	public AudioFile audioFile;
	public VideoFile videoFile;
	public AudioFile quickTimeFile;
	public CustomerDataList customerData;
	public ExtensionList extensionList;

	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {
		String tmp;
		if ((tmp = attributes.getValue("isPhoto")) != null) {
			// Boolean.parseBoolean ignores case, so "true", "TRUE" and "1" give true, while "0",
			// "false" or anything else gives false.
			this.isPhoto = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
		if ((tmp = attributes.getValue("userDrawn")) != null) {
			this.userDrawn = Boolean.parseBoolean(tmp) || "1".equals(tmp);
		}
	}

	@Override
	public final XmlElementNode createChild(String name) {
		if ("ph".equals(name)) {
			// A repeated child replaces the node stored before it.
			return placeholder = new PlaceholderShape();
		} else if ("audioCd".equals(name)) {
			return audioCd = new AudioCD();
		} else if ("wavAudioFile".equals(name)) {
			return wavAudioFile = new EmbeddedWavAudioFile();
		} else if ("audioFile".equals(name)) {
			return audioFile = new AudioFile();
		} else if ("videoFile".equals(name)) {
			return videoFile = new VideoFile();
		} else if ("quickTimeFile".equals(name)) {
			// Reuses the AudioFile type but keeps this node apart from audioFile.
			return quickTimeFile = new AudioFile();
		} else if ("custDataLst".equals(name)) {
			return customerData = new CustomerDataList();
		} else if ("extLst".equals(name)) {
			return extensionList = new ExtensionList();
		}
		// An unknown name throws before any field changes.
		throw new RuntimeException("Element 'CT_ApplicationNonVisualDrawingProps' sholdn't have child element '" + name + "'!");
	}
}
