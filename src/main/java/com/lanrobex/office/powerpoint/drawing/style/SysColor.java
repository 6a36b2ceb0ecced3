package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.property2.PropertyEnums;
import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * A named system color with an optional lastClr and any number of modifier children.
 */
public final class SysColor extends XmlElementNode{
	
	public String val;
	public byte[] lastColor;
	/**
	 * Each createChild appends to this list, so modifiers stay in document order. Duplicates are
	 * all kept, and an element with no modifiers leaves the list empty.
	 */
	public List<XmlElementNode> modifiers=new ArrayList<XmlElementNode>();
	
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
			

		String tmp = attrs.getValue("val");
		// val is required, because new String(null) throws NullPointerException when the attribute
		// is absent.
		val=new String(tmp);
		
		tmp = attrs.getValue("lastClr");
		if(tmp!=null){
			// lastClr is stored as the bytes of its text in the platform default charset, not
			// parsed as a number. When the attribute is absent, lastColor stays null.
			lastColor=new String(tmp).getBytes();
		}
		
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = null;
		
		// Every recognized modifier is both returned for parsing and added to modifiers; a branch
		// that skips the add would parse the element and then lose it. Several names share one
		// class, such as Percentage, so the PropertyEnums value passed in is the only thing that
		// tells, for example, sat from satOff apart.
		if ("tint".equals(localName)) {
			childNode = new ShadeTintModifier(PropertyEnums.Tint);
			modifiers.add(childNode);
		} else if("shade".equals(localName)) {
			childNode = new ShadeTintModifier(PropertyEnums.Shade);
			modifiers.add(childNode);
		} else if("comp".equals(localName)) {
			childNode = new ComplementTransform(PropertyEnums.Complement);
			modifiers.add(childNode);
		} else if("inv".equals(localName)) {
			childNode = new InverseModifier(PropertyEnums.Inverse);
			modifiers.add(childNode);
		} else if("gray".equals(localName)) {
			childNode = new GrayscaleTransform(PropertyEnums.Gray);
			modifiers.add(childNode);
		} else if("alpha".equals(localName)) {
			childNode = new ShadeTintModifier(PropertyEnums.Alpha);
			modifiers.add(childNode);
		} else if("alphaOff".equals(localName)) {
			childNode = new FixedPercentage(PropertyEnums.AlphaOffset);
			modifiers.add(childNode);
		} else if("alphaMod".equals(localName)) {
			childNode = new ModulationModifier(PropertyEnums.AlphaModulation);
			modifiers.add(childNode);
		} else if("hue".equals(localName)) {
			childNode = new HueModifier(PropertyEnums.Hue);
			modifiers.add(childNode);
		} else if("hueOff".equals(localName)) {
			childNode = new Angle(PropertyEnums.HueOffset);
			modifiers.add(childNode);
		}else if("hueMod".equals(localName)) {
			childNode = new ModulationModifier(PropertyEnums.HueModulation);
			modifiers.add(childNode);
		} else if("sat".equals(localName)) {
			childNode = new Percentage(PropertyEnums.Saturation);
			modifiers.add(childNode);
		} else if("satOff".equals(localName)) {
			childNode = new Percentage(PropertyEnums.SaturationOffset);
			modifiers.add(childNode);
		} else if("satMod".equals(localName)) {
			childNode = new Percentage(PropertyEnums.SaturationModulation);
			modifiers.add(childNode);
		} else if("lum".equals(localName)) {
			childNode = new Percentage(PropertyEnums.Luminance);
			modifiers.add(childNode);
		} else if("lumOff".equals(localName)) {
			childNode = new Percentage(PropertyEnums.LuminanceOffset);
			modifiers.add(childNode);
		} else if("lumMod".equals(localName)) {
			childNode = new Percentage(PropertyEnums.LuminanceModulation);
			modifiers.add(childNode);
		} else if("red".equals(localName)) {
			childNode = new Percentage(PropertyEnums.Red);
			modifiers.add(childNode);
		} else if("redOff".equals(localName)) {
			childNode = new Percentage(PropertyEnums.RedOffset);
			modifiers.add(childNode);
		} else if("redMod".equals(localName)) {
			childNode = new Percentage(PropertyEnums.RedModulation);
			modifiers.add(childNode);
		} else if("green".equals(localName)) {
			childNode = new Percentage(PropertyEnums.Green);
			modifiers.add(childNode);
		} else if("greenOff".equals(localName)) {
			childNode = new Percentage(PropertyEnums.GreenOffset);
			modifiers.add(childNode);
		} else if("greenMod".equals(localName)) {
			childNode = new Percentage(PropertyEnums.GreenModulation);
			modifiers.add(childNode);
		}else if("blue".equals(localName)) {
			childNode = new Percentage(PropertyEnums.Blue);
			modifiers.add(childNode);
		} else if("blueOff".equals(localName)) {
			childNode = new Percentage(PropertyEnums.BlueOffset);
			modifiers.add(childNode);
		} else if("blueMod".equals(localName)) {
			childNode = new Percentage(PropertyEnums.BlueModulation);
			modifiers.add(childNode);
		} else if("gamma".equals(localName)) {
			childNode = new GammaTransform(PropertyEnums.Gamma);
			modifiers.add(childNode);
		} else if("invGamma".equals(localName)) {
			childNode = new InverseGammaModifier(PropertyEnums.InverseGamma);
			modifiers.add(childNode);
		}else {
			// Any name not listed above throws an unchecked exception, so a new modifier needs its
			// own branch here.
			throw new RuntimeException("Element 'CT_ScRgbColor' sholdn't have child element '" + localName + "'!");
		}

		return childNode;
	}
}
