package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.style.enums.ColorTransformType;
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
	public byte[] value;
	/**
	 * Each createChild appends to this list, so children stay in document order. Duplicates are
	 * all kept, and an element with no modifiers leaves the list empty.
	 */
	public List<XmlElementNode> children=new ArrayList<XmlElementNode>();
	
	
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
			

		String tmp = attrs.getValue("val");
		// val is required, because new String(null) throws NullPointerException when the attribute
		// is absent.
		val=new String(tmp);
		
		tmp = attrs.getValue("lastClr");
		if(tmp!=null){
			// lastClr is stored as the bytes of its text in the platform default charset, not
			// parsed as a number. When the attribute is absent, value stays null.
			value=new String(tmp).getBytes();
		}
		
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		XmlElementNode childNode = null;
		
		// Every recognized modifier is both returned for parsing and added to children; a branch
		// that skips the add would parse the element and then lose it. Several names share one
		// class, such as Percentage, so the ColorTransformType value passed in is the only thing that
		// tells, for example, sat from satOff apart.
		if ("tint".equals(localName)) {
			childNode = new ShadeTintModifier(ColorTransformType.Tint);
			children.add(childNode);
		} else if("shade".equals(localName)) {
			childNode = new ShadeTintModifier(ColorTransformType.Shade);
			children.add(childNode);
		} else if("comp".equals(localName)) {
			childNode = new ComplementTransform(ColorTransformType.Complement);
			children.add(childNode);
		} else if("inv".equals(localName)) {
			childNode = new InverseModifier(ColorTransformType.Inverse);
			children.add(childNode);
		} else if("gray".equals(localName)) {
			childNode = new GrayscaleTransform(ColorTransformType.Gray);
			children.add(childNode);
		} else if("alpha".equals(localName)) {
			childNode = new ShadeTintModifier(ColorTransformType.Alpha);
			children.add(childNode);
		} else if("alphaOff".equals(localName)) {
			childNode = new FixedPercentage(ColorTransformType.AlphaOffset);
			children.add(childNode);
		} else if("alphaMod".equals(localName)) {
			childNode = new ModulationModifier(ColorTransformType.AlphaModulation);
			children.add(childNode);
		} else if("hue".equals(localName)) {
			childNode = new HueModifier(ColorTransformType.Hue);
			children.add(childNode);
		} else if("hueOff".equals(localName)) {
			childNode = new Angle(ColorTransformType.HueOffset);
			children.add(childNode);
		}else if("hueMod".equals(localName)) {
			childNode = new ModulationModifier(ColorTransformType.HueModulation);
			children.add(childNode);
		} else if("sat".equals(localName)) {
			childNode = new Percentage(ColorTransformType.Saturation);
			children.add(childNode);
		} else if("satOff".equals(localName)) {
			childNode = new Percentage(ColorTransformType.SaturationOffset);
			children.add(childNode);
		} else if("satMod".equals(localName)) {
			childNode = new Percentage(ColorTransformType.SaturationModulation);
			children.add(childNode);
		} else if("lum".equals(localName)) {
			childNode = new Percentage(ColorTransformType.Luminance);
			children.add(childNode);
		} else if("lumOff".equals(localName)) {
			childNode = new Percentage(ColorTransformType.LuminanceOffset);
			children.add(childNode);
		} else if("lumMod".equals(localName)) {
			childNode = new Percentage(ColorTransformType.LuminanceModulation);
			children.add(childNode);
		} else if("red".equals(localName)) {
			childNode = new Percentage(ColorTransformType.Red);
			children.add(childNode);
		} else if("redOff".equals(localName)) {
			childNode = new Percentage(ColorTransformType.RedOffset);
			children.add(childNode);
		} else if("redMod".equals(localName)) {
			childNode = new Percentage(ColorTransformType.RedModulation);
			children.add(childNode);
		} else if("green".equals(localName)) {
			childNode = new Percentage(ColorTransformType.Green);
			children.add(childNode);
		} else if("greenOff".equals(localName)) {
			childNode = new Percentage(ColorTransformType.GreenOffset);
			children.add(childNode);
		} else if("greenMod".equals(localName)) {
			childNode = new Percentage(ColorTransformType.GreenModulation);
			children.add(childNode);
		}else if("blue".equals(localName)) {
			childNode = new Percentage(ColorTransformType.Blue);
			children.add(childNode);
		} else if("blueOff".equals(localName)) {
			childNode = new Percentage(ColorTransformType.BlueOffset);
			children.add(childNode);
		} else if("blueMod".equals(localName)) {
			childNode = new Percentage(ColorTransformType.BlueModulation);
			children.add(childNode);
		} else if("gamma".equals(localName)) {
			childNode = new GammaTransform(ColorTransformType.Gamma);
			children.add(childNode);
		} else if("invGamma".equals(localName)) {
			childNode = new GammaTransform(ColorTransformType.InverseGamma);
			children.add(childNode);
		}else {
			// Any name not listed above throws an unchecked exception, so a new modifier needs its
			// own branch here.
			throw new RuntimeException("Element 'CT_ScRgbColor' sholdn't have child element '" + localName + "'!");
		}

		return childNode;
	}
}
