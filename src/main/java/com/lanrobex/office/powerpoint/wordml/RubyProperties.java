/*
 * Collects the single-valued settings of one element from its children: each recognised name
 * creates a node, stores it in its field and returns it for the caller to fill, and any other name
 * throws a RuntimeException.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RubyProperties extends XmlElementNode{
	public RubyAlign rubyAlign;
	public HpsMeasure hps;
	public HpsMeasure hpsRaise;
	public HpsMeasure hpsBaseText;
	public Lang lid;
	public OnOff dirty;
    
	@Override
	public final void readAttributes(Attributes attributes) throws SAXException {

	}

	/**
	 * A repeated child replaces the earlier node in its field, so the last occurrence wins, and
	 * fields for absent children stay null.
	 */
	@Override
	public final XmlElementNode createChild(String uri) {
		if("rubyAlign".equals(uri)){
			rubyAlign = new RubyAlign();
			return rubyAlign;
		}

		if("hps".equals(uri)){
			hps = new HpsMeasure();
			return hps;
		}

		if("hpsRaise".equals(uri)){
			hpsRaise = new HpsMeasure();
			return hpsRaise;
		}

		if("hpsBaseText".equals(uri)){
			hpsBaseText = new HpsMeasure();
			return hpsBaseText;
		}

		if("lid".equals(uri)){
			lid = new Lang();
			return lid;
		}

		if("dirty".equals(uri)){
			dirty = new OnOff();
			return dirty;
		}

		throw new RuntimeException("Element 'CT_RubyPr' sholdn't have child element '" + uri + "'!");
	}

}
