/*
 * Holds the default geometry and text-run values for ids 101 to 132 in one shared INSTANCE, and
 * declares which PropertyValue type each of those ids accepts. Class initialization registers the
 * id constants' names, fills the type table, and then stores a default under every id. Static
 * blocks run in source order, so the table is complete before any default is set. accepts looks up
 * the id and tests the value with isInstance, so subclasses of a listed type also pass.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.style.enums.TextBreakType;
import com.lanrobex.office.powerpoint.style.enums.TextRunStyles;
import com.lanrobex.office.powerpoint.span.FallbackParagraphStyle;
import com.lanrobex.office.powerpoint.span.SpanPropertiesGetterBase;

public class GeometryProperties extends PropertyContainer {

	public static final GeometryProperties INSTANCE = new GeometryProperties();

	/**
	 * Built from INSTANCE while field initializers are still running, before either static block
	 * below has stored any default in it.
	 */
	public static final SpanPropertiesGetterBase GEOMETRY_DEFAULT = new FallbackParagraphStyle(GeometryProperties.INSTANCE);

	private static final SparseArray<Class<? extends PropertyValue>> TYPES_BY_ID = new SparseArray<Class<? extends PropertyValue>>(); 
	
	static {
		// Names come from this class's public static final int fields whose values are at least
		// 100; registering the same id a second time fails the registry's state check.
		PropertyRegistry.getInstance().registerConstants(GeometryProperties.class, 100);
		
		TYPES_BY_ID.append(101, BooleanValue.class);
		TYPES_BY_ID.append(102, LocaleValue.class);
		TYPES_BY_ID.append(103, LocaleValue.class);
		TYPES_BY_ID.append(104, SizeValue.class);
		TYPES_BY_ID.append(105, BooleanValue.class);
		TYPES_BY_ID.append(106, BooleanValue.class);
		// Property-typed ids accept any Property subclass, such as ReferenceProperty or UNSET.
		TYPES_BY_ID.append(107, Property.class);
		TYPES_BY_ID.append(108, ContainerValue.class);
		TYPES_BY_ID.append(109, ContainerValue.class);
		TYPES_BY_ID.append(110, EnumProperty.class);
		TYPES_BY_ID.append(111, ContainerValue.class);
		TYPES_BY_ID.append(112, Property.class);
		TYPES_BY_ID.append(113, EnumProperty.class);
		TYPES_BY_ID.append(114, ColorValue.class);
		TYPES_BY_ID.append(115, SizeValue.class);
		TYPES_BY_ID.append(116, EnumProperty.class);
		TYPES_BY_ID.append(117, SizeValue.class);
		TYPES_BY_ID.append(118, BooleanValue.class);
		TYPES_BY_ID.append(119, SizeValue.class);
		TYPES_BY_ID.append(120, BooleanValue.class);
		TYPES_BY_ID.append(121, BooleanValue.class);
		TYPES_BY_ID.append(122, BooleanValue.class);
		TYPES_BY_ID.append(123, BooleanValue.class);
		TYPES_BY_ID.append(124, IntValue2.class);
		TYPES_BY_ID.append(125, StringValue.class);
		TYPES_BY_ID.append(126, ContainerValue.class);
		TYPES_BY_ID.append(127, ContainerValue.class);
		TYPES_BY_ID.append(128, ContainerValue.class);
		TYPES_BY_ID.append(129, ContainerValue.class);
		TYPES_BY_ID.append(130, ContainerValue.class);
		TYPES_BY_ID.append(131, ContainerValue.class);
		TYPES_BY_ID.append(132, EnumProperty.class);
	}
	
	static {
        INSTANCE.setProperty(101, BooleanValue.FALSE);
        // Ids 102 and 103 share the same LocaleValue.DEFAULT object.
        INSTANCE.setProperty(102, LocaleValue.DEFAULT);
        INSTANCE.setProperty(103, LocaleValue.DEFAULT);
        INSTANCE.setProperty(104, SizeValue.of(3, 1800));
        INSTANCE.setProperty(105, BooleanValue.FALSE);
        INSTANCE.setProperty(106, BooleanValue.FALSE);
        // The default for 107 wraps ColorValue.BLACK in a ReferenceProperty, which matches the
        // Property type that the table lists for 107.
        INSTANCE.setProperty(107, new Property.ReferenceProperty(ColorValue.BLACK));

        // Ids 108 and 111 hold different line defaults: LineProperties.DEFAULT here,
        // LineProperties.NONE below.
        INSTANCE.setProperty(108, ContainerValue.of(LineProperties.DEFAULT));
        INSTANCE.setProperty(109, PropertyValue.EMPTY);
        // Ids 110, 113, 116 and 132 each start with the NONE or None constant of their own enum.
        INSTANCE.setProperty(110, EnumProperty.of(TextRunStyles.UnderlineType.NONE));
        INSTANCE.setProperty(111, ContainerValue.of(LineProperties.NONE));
        // Id 112 is also Property-typed, and it starts as the UNSET constant.
        INSTANCE.setProperty(112, Property.UNSET);

        INSTANCE.setProperty(113, EnumProperty.of(TextRunStyles.StrikeType.None));
        INSTANCE.setProperty(114, ColorValue.TRANSPARENT);
        INSTANCE.setProperty(115, SizeValue.ZERO_EMU);
        INSTANCE.setProperty(116, EnumProperty.of(TextRunStyles.CapsType.None));
        INSTANCE.setProperty(117, SizeValue.of(3, 0));

        INSTANCE.setProperty(118, BooleanValue.FALSE);
        INSTANCE.setProperty(119, SizeValue.of(1, 0));
        INSTANCE.setProperty(120, BooleanValue.TRUE);
        INSTANCE.setProperty(121, BooleanValue.FALSE);
        INSTANCE.setProperty(122, BooleanValue.FALSE);
        INSTANCE.setProperty(123, BooleanValue.FALSE);

        // Ids 124 to 131 all start as the explicit EMPTY value, so by default they hold no value.
        INSTANCE.setProperty(124, PropertyValue.EMPTY);
        INSTANCE.setProperty(125, PropertyValue.EMPTY);
        INSTANCE.setProperty(126, PropertyValue.EMPTY);
        INSTANCE.setProperty(127, PropertyValue.EMPTY);
        INSTANCE.setProperty(128, PropertyValue.EMPTY);

        INSTANCE.setProperty(129, PropertyValue.EMPTY);
        INSTANCE.setProperty(130, PropertyValue.EMPTY);
        INSTANCE.setProperty(131, PropertyValue.EMPTY);
        INSTANCE.setProperty(132, EnumProperty.of(TextBreakType.None));
	}
	
	/**
	 * For an id absent from the table, such as 133, get returns null and every value is rejected;
	 * otherwise the result is the isInstance test of the listed class.
	 */
	@Override
	public final boolean accepts(int id, PropertyValue val) {
		Class<? extends PropertyValue> cls = TYPES_BY_ID.get(id);
		return cls != null && cls.isInstance(val);
	}
}
