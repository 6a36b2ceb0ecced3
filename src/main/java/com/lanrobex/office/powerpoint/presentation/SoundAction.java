/*
 * Reads a transition sound action with no attributes: an stSnd child is read as a
 * TransitionStartSound into startSound, and an endSnd child is recorded as an EmptyElement in
 * endSound.
 */
package com.lanrobex.office.powerpoint.presentation;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Reader for the CT_TransitionSoundAction element.
 */
public final class SoundAction extends XmlElementNode {
    
    public TransitionStartSound startSound;
    /**
     * A non-null value here shows that an endSnd child was present.
     */
    public EmptyElement endSound;
    
    @Override
    public final void readAttributes(Attributes attr) throws SAXException {
    	
    }

	// Elements:

	@Override
	public final XmlElementNode createChild(String elementName) {
		if ("stSnd".equals(elementName)) {
			this.startSound = new TransitionStartSound();
			return this.startSound;
		} else if ("endSnd".equals(elementName)) {
			this.endSound = new EmptyElement();
			return this.endSound;
		} else {
			throw new RuntimeException("Element 'CT_TransitionSoundAction' sholdn't have child element '" + elementName + "'!");
		}
	}     
}
