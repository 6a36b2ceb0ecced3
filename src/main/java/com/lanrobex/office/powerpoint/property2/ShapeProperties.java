/*
 * Holds the defaults for ids 2201 to 2229 in a shared INSTANCE, including slide size, show type
 * and view type enum values, and declares which PropertyValue type each id accepts. The type table
 * is declared before INSTANCE, and the block that fills it runs before the block that stores
 * defaults, so the table is complete first. accepts uses the listed class with isInstance, so
 * subclasses of that class also pass.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.style.enums.ShowType;
import com.lanrobex.office.powerpoint.style.enums.SlideSize;
import com.lanrobex.office.powerpoint.style.enums.ViewType;

public class ShapeProperties extends PropertyContainer {

	private static final SparseArray<Class<? extends PropertyValue>> TYPES_BY_ID = new SparseArray<Class<? extends PropertyValue>>();
	public static final ShapeProperties INSTANCE = new ShapeProperties();

	static {
		// Registers names for this class's id constants whose values are 2200 or above.
		PropertyRegistry.getInstance().registerConstants(ShapeProperties.class, 2200);
		
		TYPES_BY_ID.append(2201, IntValue2.class);
		TYPES_BY_ID.append(2202, SizeValue.class);
		TYPES_BY_ID.append(2203, SizeValue.class);
		TYPES_BY_ID.append(2204, EnumProperty.class);
		TYPES_BY_ID.append(2205, SizeValue.class);
		TYPES_BY_ID.append(2206, SizeValue.class);
		TYPES_BY_ID.append(2207, BooleanValue.class);
		TYPES_BY_ID.append(2208, BooleanValue.class);
		TYPES_BY_ID.append(2209, IntValue.class);
		TYPES_BY_ID.append(2210, BooleanValue.class);
		TYPES_BY_ID.append(2211, BooleanValue.class);
		TYPES_BY_ID.append(2212, BooleanValue.class);
		TYPES_BY_ID.append(2213, BooleanValue.class);
		TYPES_BY_ID.append(2214, BooleanValue.class);
		TYPES_BY_ID.append(2215, BooleanValue.class);
		TYPES_BY_ID.append(2216, BooleanValue.class);
		TYPES_BY_ID.append(2217, IntValue2.class);
		TYPES_BY_ID.append(2218, LocaleValue.class);
		TYPES_BY_ID.append(2219, StringValue.class);
		TYPES_BY_ID.append(2220, StringValue.class);
		TYPES_BY_ID.append(2221, ContainerValue.class);
		TYPES_BY_ID.append(2222, ContainerValue.class);
		TYPES_BY_ID.append(2223, ContainerValue.class);
		TYPES_BY_ID.append(2224, EnumProperty.class);
		TYPES_BY_ID.append(2225, ValueList.class);
        TYPES_BY_ID.append(2226, ColorValue.class);
        TYPES_BY_ID.append(2227, ContainerValue.class);
        TYPES_BY_ID.append(2228, EnumProperty.class);
        TYPES_BY_ID.append(2229, ContainerValue.class);
	}

	static {
		// Ids 2201 and 2217 both start at IntValue2.of(1).
		INSTANCE.setProperty(2201, IntValue2.of(1));
		// Ids 2202 and 2206 both default to 9144000, and 2203 and 2205 both default to 6858000;
		// each value comes from its own SizeValue.of call.
		INSTANCE.setProperty(2202, SizeValue.of(2, 9144000));
		INSTANCE.setProperty(2203, SizeValue.of(2, 6858000));
		INSTANCE.setProperty(2204, EnumProperty.of(SlideSize.CUSTOM));
		INSTANCE.setProperty(2205, SizeValue.of(2, 6858000));
		INSTANCE.setProperty(2206, SizeValue.of(2, 9144000));
		
		INSTANCE.setProperty(2207, BooleanValue.FALSE);
		INSTANCE.setProperty(2208, BooleanValue.FALSE);
		// Id 2209 is the only id here typed IntValue rather than IntValue2, so its default comes
		// from IntValue.of, which creates a new object for 50000.
		INSTANCE.setProperty(2209, IntValue.of(50000));
		INSTANCE.setProperty(2210, BooleanValue.FALSE);
		INSTANCE.setProperty(2211, BooleanValue.TRUE);
		
		INSTANCE.setProperty(2212, BooleanValue.TRUE);
		INSTANCE.setProperty(2213, BooleanValue.FALSE);
		INSTANCE.setProperty(2214, BooleanValue.TRUE);
		INSTANCE.setProperty(2215, BooleanValue.FALSE);
		INSTANCE.setProperty(2216, BooleanValue.TRUE);
		
		INSTANCE.setProperty(2217, IntValue2.of(1));
		INSTANCE.setProperty(2218, LocaleValue.DEFAULT);
		// Ids 2219 and 2220 share the one StringValue.EMPTY2 object.
		INSTANCE.setProperty(2219, StringValue.EMPTY2);
		INSTANCE.setProperty(2220, StringValue.EMPTY2);
		
		INSTANCE.setProperty(2221, PropertyValue.EMPTY);
		
		INSTANCE.setProperty(2222, PropertyValue.EMPTY);
		INSTANCE.setProperty(2223, PropertyValue.EMPTY);
		INSTANCE.setProperty(2224, EnumProperty.of(ShowType.Browse));
		// Id 2225 is typed ValueList, so any ValueList subclass, such as TabStopList, passes
		// accepts.
		INSTANCE.setProperty(2225, PropertyValue.EMPTY);
		INSTANCE.setProperty(2226, ColorValue.TRANSPARENT);
		INSTANCE.setProperty(2227, PropertyValue.EMPTY);
		INSTANCE.setProperty(2228, EnumProperty.of(ViewType.SlideView));
		// Id 2229 nests the whole DefaultProperties.INSTANCE container as its default value.
		INSTANCE.setProperty(2229, ContainerValue.of(DefaultProperties.INSTANCE));
	}
	
	@Override
	public final boolean accepts(int id, PropertyValue val) {
		Class<? extends PropertyValue> cls = TYPES_BY_ID.get(id);
		return cls != null && cls.isInstance(val);
	}
}
