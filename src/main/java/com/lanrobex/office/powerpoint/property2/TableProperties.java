/*
 * Holds defaults for table ids 501 to 519 in a shared INSTANCE and declares the accepted type for
 * each of them. Ids 502 and 505 have no entry, so accepts rejects every value under them. The
 * block that fills the type table runs before the block that stores defaults.
 */
package com.lanrobex.office.powerpoint.property2;

import android.util.SparseArray;

import com.lanrobex.office.powerpoint.style.enums.MergeType;
import com.lanrobex.office.powerpoint.style.enums.TextBodyEnums;

public class TableProperties extends PropertyContainer {
	
	private static final SparseArray<Class<? extends PropertyValue>> TYPES_BY_ID = new SparseArray<Class<? extends PropertyValue>>();
	public static final TableProperties INSTANCE = new TableProperties();
	
	static {
		PropertyRegistry.getInstance().registerConstants(TableProperties.class, 500);
		
		TYPES_BY_ID.append(501, SizeValue.class);
		TYPES_BY_ID.append(503, EnumProperty.class);
		TYPES_BY_ID.append(504, IntValue2.class);
		TYPES_BY_ID.append(506, Property.class);
		TYPES_BY_ID.append(509, SizeValue.class);
		// Keys are appended out of order here, such as 507 after 509. SparseArray.append falls
		// back to an ordinary insert when a key is below the last one, so lookups still find every
		// id.
		TYPES_BY_ID.append(507, SizeValue.class);
		TYPES_BY_ID.append(510, SizeValue.class);
		TYPES_BY_ID.append(508, SizeValue.class);
		TYPES_BY_ID.append(512, ContainerValue.class);
		TYPES_BY_ID.append(511, ContainerValue.class);
		TYPES_BY_ID.append(514, ContainerValue.class);
		TYPES_BY_ID.append(513, ContainerValue.class);
		TYPES_BY_ID.append(515, ContainerValue.class);
		TYPES_BY_ID.append(516, ContainerValue.class);
		TYPES_BY_ID.append(517, EnumProperty.class);
		TYPES_BY_ID.append(518, EnumProperty.class);
		TYPES_BY_ID.append(519, EnumProperty.class);
	}
	
	static {
		INSTANCE.setProperty(501, SizeValue.DEFAULT);
        INSTANCE.setProperty(503, EnumProperty.of(MergeType.NONE));
        INSTANCE.setProperty(504, IntValue2.ZERO);
        // Id 506 is Property-typed and starts as Property.EmptyProperty, the same default used for
        // picture id 1008.
        INSTANCE.setProperty(506, Property.EmptyProperty.getInstance());
        INSTANCE.setProperty(509, SizeValue.DEFAULT);
        INSTANCE.setProperty(507, SizeValue.DEFAULT);
        INSTANCE.setProperty(510, SizeValue.DEFAULT);
        INSTANCE.setProperty(508, SizeValue.DEFAULT);
        // The six ids 511 to 516 all default to a container of LineProperties.DEFAULT, each made
        // by its own ContainerValue.of call.
        INSTANCE.setProperty(512, ContainerValue.of(LineProperties.DEFAULT));
        INSTANCE.setProperty(511, ContainerValue.of(LineProperties.DEFAULT));
        INSTANCE.setProperty(514, ContainerValue.of(LineProperties.DEFAULT));
        INSTANCE.setProperty(513, ContainerValue.of(LineProperties.DEFAULT));
        INSTANCE.setProperty(515, ContainerValue.of(LineProperties.DEFAULT));
        INSTANCE.setProperty(516, ContainerValue.of(LineProperties.DEFAULT));
        // The last three ids hold enum defaults for text direction, anchor point and text
        // overflow.
        INSTANCE.setProperty(517, EnumProperty.of(TextBodyEnums.TextDirection.Horizontal));
        INSTANCE.setProperty(518, EnumProperty.of(TextBodyEnums.AnchorPoint.TOP_LEFT));
        INSTANCE.setProperty(519, EnumProperty.of(TextBodyEnums.TextOverflow.Overflow));
	}
	
	@Override
	public final boolean accepts(int id, PropertyValue val) {
		Class<? extends PropertyValue> cls = TYPES_BY_ID.get(id);
		return cls != null && cls.isInstance(val);
	}
}
