package com.lanrobex.office.powerpoint.drawing.style;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Open XML Theme Structure
 * 
 * This element defines the structure which is used within Open XML
 * documents to describe the look and feel of a document. By default, all
 * control and shape definitions shall be self describing and use the
 * theme's corresponding definitions to render their look and feel. This
 * allows a theme to be specified at a document-level with all shapes
 * rendering using these properties.
 */
public final class Theme extends XmlElementNode {
	/**
	 * name is optional and stays null when the attribute is absent.
	 */
	@Override
	public final void readAttributes(Attributes attrs) throws SAXException {
		String value;

		if ((value = attrs.getValue("name")) != null)
			name = new String(value);
	}

	/**
	 * Maps the five allowed children to their fields. The parameter name shadows the theme's name
	 * field, so this method never changes that field. A repeated child replaces the earlier one,
	 * and absent children leave their fields null.
	 */
	@Override
	public final XmlElementNode createChild(String name) {
		if ("themeElements".equals(name)) {
			themeElements = new BaseStyles();
			return themeElements;
		} else if ("objectDefaults".equals(name)) {
			objectDefaults = new ObjectStyleDefaults();
			return objectDefaults;
		} else if ("extraClrSchemeLst".equals(name)) {
			extraColorSchemes = new ColorSchemeList();
			return extraColorSchemes;
		} else if ("custClrLst".equals(name)) {
			customColors = new CustomColorList();
			return customColors;
		} else if ("extLst".equals(name)) {
			extLst = new ExtensionList();
			return extLst;
		}
		// Any other child name throws a RuntimeException, so a theme with an unlisted child cannot
		// be read.
		throw new RuntimeException(
				"Element 'CT_OfficeStyleSheet' sholdn't have child element '"
						+ name + "'!");

	}

	/**
	 * Unique Name Specifier
	 * 
	 * This element specifies a unique name which shall be used to identify
	 * this theme.
	 */
	public String name;

	/**
	 * Document Theme Properties
	 * 
	 * This element specifies the set of properties which correspond to a
	 * given theme. These including many of the style elements of a
	 * document. Stylistic properties such as fonts and colors for the theme
	 * shall be retrieved from these theme properties at render time.
	 */
	public BaseStyles themeElements;

	/**
	 * Object Styling Defaults
	 * 
	 * This element specifies the formats which are to be used as a starting
	 * style for any new objects added to the current presentation. This
	 * format shall be used to render newly added shapes which are inserted
	 * into the document but do not have any associated shape or style
	 * properties.
	 */
	public ObjectStyleDefaults objectDefaults;

	/**
	 * Extra Color Scheme List
	 * 
	 * This element describes additional color scheme mappings which shall be
	 * used by the generating application to provide additional color scheme
	 * replacements. This allows the generating application to provide
	 * multiple color replacements on the fly.
	 */
	public ColorSchemeList extraColorSchemes;

	/**
	 * Custom Color List
	 * 
	 * This element specifies the list of custom color definitions which are
	 * stored with this theme. The custom colors which are stored within this
	 * list shall also be used for an actual theme when the custom color is
	 * used as a color definition, such as when a custom color is selected
	 * from a palette and applied as a property to a shape.
	 */
	public CustomColorList customColors;

	/**
	 * DrawingML Extension List
	 * 
	 * This element specifies the extensions which shall be used to extend
	 * the documents defined using DrawingML. Since no normal movechild
	 * functionality shall be defined in DrawingML, these extensions may be
	 * used to store further data which may be used by a generating
	 * application. Loading applications which do not recognize these
	 * extensions shall gracefully ignore the information.
	 * 
	 */
	public ExtensionList extLst;

}
