/*
 * Collects the properties of one spPr element: the bwMode attribute as raw text, and one field per
 * known child element. createChild maps the child's local name to its field, stores a fresh node
 * there and returns it so the parser can descend into it. Every field stays null until its element
 * is met.
 */
package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * CT_ShapeProperties (spPr: the transform, geometry, fill, outline, effects and 3D look of a shape; a repeated child replaces the earlier one)
 */
public final class ShapeProperties extends XmlElementNode {

	/**
	 * Kept as the raw attribute text; null when bwMode is absent.
	 */
	public String blackWhiteMode;
	public Transform2D transform;
	public CustomGeometry customGeometry;
	public PresetGeometry presetGeometry;
	/**
	 * Each fill kind has its own field, and createChild never clears a sibling. Every fill element
	 * met is therefore kept, and a fill field is non-null only if its element appeared.
	 */
	public NoFillProperties noFill;
	public SolidFillProperties solidFill;
	public GradientFillProperties gradFill;
	public BlipFillProperties blipFill;
	public PatternFillProperties pattFill;
	public GroupFillProperties grpFill;
	public RawLineProperties line;
	/**
	 * effectLst and effectDag are likewise separate fields, and both may be set after parsing.
	 */
	public EffectList effectList;
	public EffectContainer effectDag;
	public Scene3d scene3d;
	public Shape3d shape3d;
	public ExtensionList extLst;

	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;
		if ((value = attrs.getValue("bwMode")) != null) {
			blackWhiteMode = value;
		}
	}

	@Override
	public final XmlElementNode createChild(String localName) {
		if ("xfrm".equals(localName)) {
			transform = new Transform2D();
			return transform;
		} else if ("custGeom".equals(localName)) {
			customGeometry = new CustomGeometry();
			return customGeometry;
		} else if ("prstGeom".equals(localName)) {
			presetGeometry = new PresetGeometry();
			return presetGeometry;
		} else if ("noFill".equals(localName)) {
			noFill = new NoFillProperties();
			return noFill;
		} else if ("solidFill".equals(localName)) {
			solidFill = new SolidFillProperties();
			return solidFill;
		} else if ("gradFill".equals(localName)) {
			gradFill = new GradientFillProperties();
			return gradFill;
		} else if ("blipFill".equals(localName)) {
			blipFill = new BlipFillProperties();
			return blipFill;
		} else if ("pattFill".equals(localName)) {
			pattFill = new PatternFillProperties();
			return pattFill;
		} else if ("grpFill".equals(localName)) {
			grpFill = new GroupFillProperties();
			return grpFill;
		} else if ("ln".equals(localName)) {
			line = new RawLineProperties();
			return line;
		} else if ("effectLst".equals(localName)) {
			effectList = new EffectList();
			return effectList;
		} else if ("effectDag".equals(localName)) {
			effectDag = new EffectContainer();
			return effectDag;
		} else if ("scene3d".equals(localName)) {
			scene3d = new Scene3d();
			return scene3d;
		} else if ("sp3d".equals(localName)) {
			shape3d = new Shape3d();
			return shape3d;
		} else if ("extLst".equals(localName)) {
			extLst = new ExtensionList();
			return extLst;
		}
		// Reached for any name not matched above; the message carries the local name of the
		// unexpected child.
		throw new RuntimeException("Element 'CT_ShapeProperties' sholdn't have child element '" + localName + "'!");
	}
}
