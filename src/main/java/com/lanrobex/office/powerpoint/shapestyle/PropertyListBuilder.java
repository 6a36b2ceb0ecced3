/*
 * Resolves each text style entry of a placeholder into a DefaultProperties list. Both resolvers
 * share the style map and color scheme given to the constructor. For entry i, a character pass
 * runs first, then a paragraph pass whose result is stored.
 */
package com.lanrobex.office.powerpoint.shapestyle;

import com.lanrobex.office.powerpoint.paragraph.ParagraphPreset;
import com.lanrobex.office.powerpoint.paragraph.PlaceholderAtom;
import com.lanrobex.office.powerpoint.document.ColorSchemeAtom;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;
import com.lanrobex.office.powerpoint.property2.ParagraphProperties;
import com.lanrobex.office.powerpoint.property2.StyleProperties;

import java.util.Map;

/**
 * Builds the properties of each text style entry of a placeholder.
 */
public final class PropertyListBuilder {
	private Map<Integer, StyleProperties> shapeProps;
	private ColorSchemeAtom theme;
	
	public PropertyListBuilder(Map<Integer, StyleProperties> shapeProps, ColorSchemeAtom theme) {
		super();
		this.shapeProps = shapeProps;
		this.theme = theme;
	}

	public DefaultProperties build(int mode, PlaceholderAtom placeholder, PlaceholderAtom mainType, PlaceholderAtom secondaryType, PlaceholderAtom tertiaryType) {		
		DefaultProperties propList = new DefaultProperties();
		
		ShapeStyleResolver shapeStyle = new ShapeStyleResolver(shapeProps, theme);
		StylePropertyResolver builder = new StylePropertyResolver(shapeProps, theme);
		
		short entryCount = placeholder.getEntryCount();
		
		ParagraphPreset[] textStyles = placeholder.getEntries();
		
		// With an entry count of zero the loop never runs, and an empty list is returned.
		for (int i = 0; i != entryCount; i++) {
			int index = -1;
			
			// The first five entries map to key 805 + i, so entry 2 is stored under 807; any later
			// entry keeps the index -1.
			switch (i) {
			case 0: index = 805; break;
			case 1: index = 806; break;
			case 2: index = 807; break;
			case 3: index = 808; break;
			case 4: index = 809; break;
			}
			
			com.lanrobex.office.powerpoint.paragraph.ParagraphProperties depth0TextStyle = textStyles[i].paragraph;
			
			builder.buildProperties(i, mode, textStyles[i].characterProperties, mainType, secondaryType, tertiaryType);
    		// Both resolvers receive the same entry index, mode and three placeholder types, which
    		// keeps the two passes aligned on one entry.
    		ParagraphProperties finalProps = shapeStyle.resolveProperties(i, mode, depth0TextStyle, mainType, secondaryType, tertiaryType);
    		propList.setProperty(index, new ContainerValue(finalProps));
		}

		return propList;
	}
}
