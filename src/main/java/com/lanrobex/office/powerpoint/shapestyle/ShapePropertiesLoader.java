/*
 * Turns the font collection of the document's environment into property sets keyed by font index.
 * loadShapeProperties reads the "DocumentContainer" part from the registry, walks each collection
 * entry, and stores the name, character set, pitch, family and subsetting flag under fixed keys.
 * The returned map is the loader's own field, so a later call adds to the same map, and a font
 * index seen again replaces the earlier set. When the part, its environment or its collection is
 * absent, the map is returned unchanged.
 */
package com.lanrobex.office.powerpoint.shapestyle;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.format.binary.record.main.DocumentContainer;
import com.lanrobex.office.powerpoint.paragraph.EnvironmentContainer;
import com.lanrobex.office.powerpoint.paragraph.FontCollectionContainer;
import com.lanrobex.office.powerpoint.paragraph.FontCollectionEntry;
import com.lanrobex.office.powerpoint.paragraph.FontEntityAtom;
import com.lanrobex.office.powerpoint.drawing.model.TitledShape;
import com.lanrobex.office.powerpoint.extract.DocumentPart;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.StringValue;
import com.lanrobex.office.powerpoint.property2.StyleProperties;
import com.lanrobex.office.powerpoint.style.enums.SpacingTypes;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds one property set per entry of the document container's collection,
 * keyed by the entry's key.
 */
public final class ShapePropertiesLoader {
	
	/**
	 * Filled only by grabMetaShapeProperties and handed out directly by loadShapeProperties.
	 */
	private Map<Integer, StyleProperties> shapeProps = new HashMap<Integer, StyleProperties>();
	public Map<String, TitledShape> titledShapes = new HashMap<String, TitledShape>();

	public PresentationContext context;
	
	public ShapePropertiesLoader() {  }
	
	public ShapePropertiesLoader(PresentationContext context) {
		this();
		this.context = context;
	}
	
	public Map<Integer, StyleProperties> loadShapeProperties(PartRegistry records) {
		grabMetaShapeProperties(records);
		
		return shapeProps;
	}

	/**
	 * Reads the "DocumentContainer" part and stores the properties of each entry.
	 */
	private void grabMetaShapeProperties(PartRegistry state) {
		PartName name = new PartName("/", "DocumentContainer");
		if (state.containsName(name)) {
			RecordList part = ((DocumentPart) state.getPart(name)).getDocument();

			if (part instanceof DocumentContainer) {
				EnvironmentContainer documentContainer = ((DocumentContainer) part).getEnvironment();

				if (documentContainer != null) {
					FontCollectionContainer fonts = documentContainer.getFontCollection();

					if (fonts != null) {
						FontCollectionEntry[] markers = fonts.getGroups();

						for (int i = 0; i != markers.length; i++) {
							FontEntityAtom record = markers[i].marker;
							
							StyleProperties props = new StyleProperties();
							props.setProperty(1701, new StringValue(record.getName()));
							props.setProperty(1702, IntValue2.of(record.getCharSet()));
							
							SpacingTypes.SpacingMode mode = SpacingTypes.SpacingMode.DEFAULT;
							// Pitch 0, 1 and 2 map to DEFAULT, FIXED and VARIABLE; any other value
							// keeps the DEFAULT set above, so pitch 7 is stored as DEFAULT.
							switch (record.getPitch()) {
							case 0: mode = SpacingTypes.SpacingMode.DEFAULT; break;
							case 1: mode = SpacingTypes.SpacingMode.FIXED; break;
							case 2: mode = SpacingTypes.SpacingMode.VARIABLE; break;
							}
							props.setProperty(1704, EnumProperty.of(mode));
							
							int level = 0;
							// Family values 0 to 5 pass through unchanged; anything else keeps the
							// initial 0, so family 9 is stored as 0.
							switch (record.getFamily()) {
							case 0: level = 0; break;
							case 1: level = 1; break;
							case 2: level = 2; break;
							case 3: level = 3; break;
							case 4: level = 4; break;
							case 5: level = 5; break;
							}
							props.setProperty(1705, IntValue2.of(level));
							
							props.setProperty(1708, BooleanValue.of(record.isEmbedSubsetted()));
							
							// Keyed by the atom's font index; when two entries share an index,
							// only the later entry's properties remain.
							shapeProps.put(new Integer(record.getFontIndex()), props);
						}
					}
				}
			}
		}
	}
}
