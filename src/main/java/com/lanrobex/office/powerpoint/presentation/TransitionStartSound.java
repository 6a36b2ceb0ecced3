/*
 * Reads the sound that starts with a transition: the optional loop attribute sets loop, and the
 * snd child is read as an EmbeddedWavAudioFile into sound.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;
import com.lanrobex.office.powerpoint.drawing.style.EmbeddedWavAudioFile;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TransitionStartSoundAction element.
 */
public final class TransitionStartSound extends XmlElementNode {
    
    // snd (Embedded Audio)
    public EmbeddedWavAudioFile sound;
    
    // Attributes
    public boolean loop = false;
    
    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
        String l = attr.getValue("loop");
        if(l != null) {
            // loop stays false when the attribute is absent; "true" in any case or "1" turns it
            // on, so loop="1" gives true and loop="0" gives false.
            this.loop = Boolean.parseBoolean(l) || "1".equals(l);
        }
    }

	// Elements:

	@Override
	public final XmlElementNode createChild(String elementName) {
		if ("snd".equals(elementName)) {
			this.sound = new EmbeddedWavAudioFile();
			return this.sound;
		} else {
			throw new RuntimeException("Element 'CT_TransitionStartSoundAction' sholdn't have child element '" + elementName + "'!");
		}
	}     
}
