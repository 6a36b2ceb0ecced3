/*
 * Holds default paragraph values in a shared INSTANCE and declares the PropertyValue type accepted
 * under each id from 201 to 221. The first static block registers id names from 200 up and fills
 * the type table. The second block runs after it and stores one default per id. accepts looks up
 * the id and tests the value with isInstance.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.style.enums.TextFormats;

import java.util.ArrayList;

public class ParagraphProperties extends PropertyContainer {
	
	public static final ParagraphProperties INSTANCE = new ParagraphProperties();
	private static final SparseArray<Class<? extends PropertyValue>> TYPES_BY_ID = new SparseArray<Class<? extends PropertyValue>>();
	
	static {
		PropertyRegistry.getInstance().registerConstants(ParagraphProperties.class, 200);
		
		TYPES_BY_ID.append(201, SizeValue.class);
		TYPES_BY_ID.append(202, SizeValue.class);
		TYPES_BY_ID.append(203, IntValue2.class);
		TYPES_BY_ID.append(204, SizeValue.class);
		TYPES_BY_ID.append(205, EnumProperty.class);
		TYPES_BY_ID.append(206, SizeValue.class);
		TYPES_BY_ID.append(207, BooleanValue.class);
		TYPES_BY_ID.append(208, BooleanValue.class);
		TYPES_BY_ID.append(209, EnumProperty.class);
		TYPES_BY_ID.append(210, BooleanValue.class);
		TYPES_BY_ID.append(211, BooleanValue.class);
		TYPES_BY_ID.append(212, SizeValue.class);
		TYPES_BY_ID.append(213, SizeValue.class);
		TYPES_BY_ID.append(214, SizeValue.class);
		TYPES_BY_ID.append(215, ColorValue.class);
		TYPES_BY_ID.append(216, SizeValue.class);
		TYPES_BY_ID.append(217, ContainerValue.class);
		TYPES_BY_ID.append(218, ValueToken.class);
		TYPES_BY_ID.append(219, TabStopList.class);
		TYPES_BY_ID.append(220, ContainerValue.class);
		TYPES_BY_ID.append(221, ContainerValue.class);
	}
	
	static {
		INSTANCE.setProperty(201, SizeValue.of(2, 0));
		INSTANCE.setProperty(202, SizeValue.of(2, 0));
		INSTANCE.setProperty(203, IntValue2.ZERO);
		INSTANCE.setProperty(204, SizeValue.of(2, 0));
		INSTANCE.setProperty(205, EnumProperty.of(TextFormats.ParagraphAlignment.Left));
		// This literal is the same number that getDefaultWidth returns; the two are written
		// separately, so changing one does not change the other.
		INSTANCE.setProperty(206, SizeValue.of(2, 376300));
		INSTANCE.setProperty(207, BooleanValue.FALSE);
		INSTANCE.setProperty(208, BooleanValue.TRUE);
		INSTANCE.setProperty(209, EnumProperty.of(TextFormats.TextVerticalAnchor.Automatic));
		INSTANCE.setProperty(210, BooleanValue.TRUE);
		INSTANCE.setProperty(211, BooleanValue.FALSE);
		INSTANCE.setProperty(212, SizeValue.of(1, 100000));
		INSTANCE.setProperty(213, SizeValue.of(3, 0));
		INSTANCE.setProperty(214, SizeValue.of(3, 0));
		// Built by colorRef from the TextColor slot of ColorScheme.ThemeColorSlot.
		INSTANCE.setProperty(215, ColorValue.colorRef(ColorScheme.ThemeColorSlot.TextColor));
		INSTANCE.setProperty(216, SizeValue.AUTO);
		INSTANCE.setProperty(217, new ContainerValue(StyleProperties.EMPTY));
		INSTANCE.setProperty(218, ValueToken.SingletonToken.getInstance());
		// A new empty ArrayList is wrapped here, so the default tab stop list starts with no
		// stops; ValueList rejects a null list.
		INSTANCE.setProperty(219, new TabStopList(new ArrayList<TabStop>()));
		INSTANCE.setProperty(220, PropertyValue.EMPTY);
		INSTANCE.setProperty(221, PropertyValue.EMPTY);
	}
	
	/**
	 * Returns a bare int, not a SizeValue, so callers get the number without the first argument 2
	 * that the default for 206 carries.
	 */
	public static final int getDefaultWidth() {
		return 376300;
	}
	
	@Override
	public final boolean accepts(int id, PropertyValue val) {
		Class<? extends PropertyValue> cls = TYPES_BY_ID.get(id);
		return cls != null && cls.isInstance(val);
	}
}
