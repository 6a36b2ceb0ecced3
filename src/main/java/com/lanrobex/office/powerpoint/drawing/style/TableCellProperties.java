/*
 * Reads a table cell's properties: margins, vert, anchor and overflow from attributes, and line,
 * 3D, fill and extension children. Each attribute field starts at a default that readAttributes
 * replaces only when the attribute is present. createChild stores each child in its own field. The
 * six fill fields are independent, so nothing here stops more than one from being set.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class TableCellProperties extends XmlElementNode {
	public RawLineProperties lnL;
	public RawLineProperties lnR;
	public RawLineProperties lnT;
	public RawLineProperties lnB;
	public RawLineProperties lnTlToBr;
	public RawLineProperties lnBlToTr;
	public Cell3D cell3D;
	public NoFillProperties noFill;
	public SolidFillProperties solidFill;
	public GradientFillProperties gradFill;
	public BlipFillProperties blipFill;
	public PatternFillProperties pattFill;
	public GroupFillProperties grpFill;
	public ExtensionList extensionList;
	
	/**
	 * Margins default to 91440 on left and right and 45720 on top and bottom, where 45720 is half
	 * of 91440. A cell with no margin attributes keeps these values.
	 */
	public int marL = 91440;
	public int marR = 91440;
	public int marT = 45720;
	public int marB = 45720;
	/**
	 * These string defaults are replaced by the attribute text as given, without checking it
	 * against any set of allowed values.
	 */
	public String vert = "horz";
	public String anchor = "t";
	public boolean anchorCtr = false;
	public String horzOverflow = "clip";
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		// Integer.parseInt throws NumberFormatException for a non-integer margin, so one bad value
		// stops the remaining attributes from being read.
		String attr = attrs.getValue("marL");
		if(attr != null) {
			marL= Integer.parseInt(attr);
		}
		
		attr = attrs.getValue("marR");
		if(attr != null) {
			marR = Integer.parseInt(attr);
		}

		attr = attrs.getValue("marT");
		if(attr != null) {
			marT = Integer.parseInt(attr);
		}

		attr = attrs.getValue("marB");
		if(attr != null) {
			marB = Integer.parseInt(attr);
		}

		attr = attrs.getValue("vert");
		if(attr != null) {
			vert = new String(attr);
		}

		attr = attrs.getValue("anchor");
		if(attr != null) {
			anchor = new String(attr);
		}

		attr = attrs.getValue("anchorCtr");
		if(attr != null) {
			// anchorCtr is true for "true" in any case or for "1". Any other present value,
			// including "0", sets it to false.
			anchorCtr = Boolean.parseBoolean(attr) || "1".equals(attr);
		}

		attr = attrs.getValue("horzOverflow");
		if(attr != null) {
			horzOverflow = new String(attr);
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = null;
		
		if ("lnL".equals(localName)) {
			lnL = new RawLineProperties();
			childNode = lnL;
		} else if("lnR".equals(localName)) {
			lnR = new RawLineProperties();
			childNode = lnR;
		} else if("lnT".equals(localName)) {
			lnT = new RawLineProperties();
			childNode = lnT;
		}else if("lnB".equals(localName)) {
			lnB = new RawLineProperties();
			childNode = lnB;
		} else if("lnTlToBr".equals(localName)) {
			lnTlToBr = new RawLineProperties();
			childNode = lnTlToBr;
		} else if("lnBlToTr".equals(localName)) {
			lnBlToTr = new RawLineProperties();
			childNode = lnBlToTr;
		}else if("cell3D".equals(localName)) {
			cell3D = new Cell3D();
			childNode = cell3D;
		} else if("noFill".equals(localName)) {
			noFill = new NoFillProperties();
			childNode = noFill;
		} else if("solidFill".equals(localName)) {
			solidFill = new SolidFillProperties();
			childNode = solidFill;
		} else if("gradFill".equals(localName)) {
			gradFill = new GradientFillProperties();
			childNode = gradFill;
		}else if("blipFill".equals(localName)) {
			// blipFill is assigned and returned in one expression, which has the same effect as
			// the two-step branches around it.
			childNode = blipFill = new BlipFillProperties();
		} else if("pattFill".equals(localName)) {
			pattFill = new PatternFillProperties();
			childNode = pattFill;
		} else if("grpFill".equals(localName)) {
			grpFill = new GroupFillProperties();
			childNode = grpFill;
		}else if("extLst".equals(localName)) {
			extensionList = new ExtensionList();
			childNode = extensionList;
		} else {
			throw new RuntimeException("Element 'CT_TableCellProperties' sholdn't have child element '" + localName + "'!");
		}

		return childNode;
	}
}
