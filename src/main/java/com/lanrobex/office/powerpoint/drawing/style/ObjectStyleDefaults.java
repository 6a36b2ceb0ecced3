package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Default Object Shape Styles
 * 
 * This group of properties specifies the default styles for each shape.
 * The WordProcessingML and SpreadsheetML vector shape types have defaults
 * which specify the defaults (in the absence of an explicitly set style)
 * for each shape. By separating these styles from presentation styles, the
 * defaults need not be inherited and can instead be controlled specifically.
 */
public final class ObjectStyleDefaults extends XmlElementNode {
	/**
	 * No attributes are read for this element.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
	}

	/**
	 * spDef, lnDef and txDef all produce the same DefaultShapeDefinition type. Only the element
	 * name decides which field receives it, so each name check must stay paired with its own
	 * field. A repeated child replaces the earlier one.
	 */
	@Override
	public final XmlElementNode createChild(String name) {
		if ("spDef".equals(name)) {
			spDefault = new DefaultShapeDefinition();
			return spDefault;
		} else if ("lnDef".equals(name)) {
			lnDefault = new DefaultShapeDefinition();
			return lnDefault;

		} else if ("txDef".equals(name)) {
			txDefault = new DefaultShapeDefinition();
			return txDefault;
		} else if ("extLst".equals(name)) {
			extLst = new ExtensionList();
			return extLst;
		}

		// Any other child name throws a RuntimeException.
		throw new RuntimeException(
				"Element 'CT_ObjectStyleDefaults' sholdn't have child element '"
						+ name + "'!");
	}

	/**
	 * Default Shape Properties Style
	 * 
	 * This element specifies the default shape properties style for this
	 * document. This information is used directly by shapes which inherit
	 * their default style information from the document default (specified
	 * using this item).
	 */
	public DefaultShapeDefinition spDefault;

	/**
	 * Default Shape Outline Style
	 * 
	 * This element specifies the default shape outline style for this
	 * document. This information is used indirectly by any shape via linking
	 * directly to the style using a style reference.
	 */
	public DefaultShapeDefinition lnDefault;

	/**
	 * Default Text Shape Style
	 * 
	 * This element specifies the default shape outline style for this
	 * document. This information is used indirectly by any shape via linking
	 * directly to the style using a style reference.
	 */
	public DefaultShapeDefinition txDefault;

	/**
	 * Future Extension List
	 * 
	 * This element specifies the future extension list for this group of image
	 * fill models. This list can be extended in the future with a single
	 * extension when (and if) a specific image fill extension is created.
	 * 
	 */
	public ExtensionList extLst;

}
