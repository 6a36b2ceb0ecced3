/*
 * Reads a shape's lock flags from its binary drawing properties and turns them into a
 * LockProperty. getLayout lists twelve lock kinds and passes them to readLocks. readLocks checks
 * each lock against one of three bit-field properties (127, 511 or 831) and returns a map, which
 * getLayout copies field by field into a LockProperty.Builder. A null properties object yields
 * null rather than an all-unlocked result.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.drawing.format.property.IntProperty;
import com.lanrobex.office.drawing.escher.records.ShapeProperties;
import com.lanrobex.office.wio.shapes.PresetShapes;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.geometry.LayoutProvider;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ShapeLocks implements LayoutProvider {

	
	/**
	 * The drawing properties the locks are read from.
	 */
	ShapeProperties properties;
	
	/**
	 * properties may be null; getLayout then returns null.
	 */
	public ShapeLocks(ShapeProperties properties) {
		this.properties = properties;
	}

	/**
     * Reads locking properties.
     */
	@Override
    public final LockProperty getLayout() {
        if (null != properties) {
            // list of locks
            List<PresetShapes.ShapeLocks> shapelockProp = new ArrayList<PresetShapes.ShapeLocks>();
            // The order of this list only affects the order in which the map is filled; the
            // builder reads each lock back by key.
            shapelockProp.add(PresetShapes.ShapeLocks.noAdjustHandles);
            shapelockProp.add(PresetShapes.ShapeLocks.noChangeArrowheads);
            shapelockProp.add(PresetShapes.ShapeLocks.noChangeAspect);
            shapelockProp.add(PresetShapes.ShapeLocks.noChangeShapeType);
            shapelockProp.add(PresetShapes.ShapeLocks.noEditPoints);
            shapelockProp.add(PresetShapes.ShapeLocks.noGroup);
            shapelockProp.add(PresetShapes.ShapeLocks.noUnGroup);
            shapelockProp.add(PresetShapes.ShapeLocks.noMove);
            shapelockProp.add(PresetShapes.ShapeLocks.noRotation);
            shapelockProp.add(PresetShapes.ShapeLocks.noSelection);
            shapelockProp.add(PresetShapes.ShapeLocks.noTextEdit);
            shapelockProp.add(PresetShapes.ShapeLocks.noCrop);
            // read locks
	        Map<PresetShapes.ShapeLocks, Boolean> locks = readLocks(shapelockProp, properties);

	        // readLocks always returns a non-null map with one entry per listed lock. With
	        // properties present, this check therefore passes, and a LockProperty is built even
	        // when every lock is false.
	        if (null != locks && !locks.isEmpty()) {
	        	LockProperty.Builder builder = new LockProperty.Builder();
	        	// Every one of these twelve keys was put by readLocks with a boolean value, so
	        	// locks.get never returns null here.
	        	builder.lockAdjustHandles = BooleanValue.of(locks.get(PresetShapes.ShapeLocks.noAdjustHandles));
	        	builder.lockAspectRatio = BooleanValue.of(locks.get(PresetShapes.ShapeLocks.noChangeAspect));
	        	builder.lockCropping = BooleanValue.of(locks.get(PresetShapes.ShapeLocks.noCrop));
	        	builder.lockGrouping = BooleanValue.of(locks.get(PresetShapes.ShapeLocks.noGroup));
	        	builder.lockUnGrouping = BooleanValue.of(locks.get(PresetShapes.ShapeLocks.noUnGroup));
	        	builder.lockPosition = BooleanValue.of(locks.get(PresetShapes.ShapeLocks.noMove));
	        	builder.lockRotation = BooleanValue.of(locks.get(PresetShapes.ShapeLocks.noRotation));
	        	builder.lockSelection = BooleanValue.of(locks.get(PresetShapes.ShapeLocks.noSelection));
	        	builder.lockShapeType = BooleanValue.of(locks.get(PresetShapes.ShapeLocks.noChangeShapeType));
	        	builder.lockText = BooleanValue.of(locks.get(PresetShapes.ShapeLocks.noTextEdit));
	        	builder.lockArrowHeads = BooleanValue.of(locks.get(PresetShapes.ShapeLocks.noChangeArrowheads));
	        	builder.lockVerticies = BooleanValue.of(locks.get(PresetShapes.ShapeLocks.noEditPoints));
	        	return builder.build();
	        } else {
	            return null;
	        }
        } else {
        	return null;
        }
    }
    

	/**
	 * Returns one entry per list element, and each entry is false when its source property is
	 * missing. A duplicated list element would overwrite the same key.
	 */
	private static Map<PresetShapes.ShapeLocks, Boolean> readLocks(List<PresetShapes.ShapeLocks> shapeLockList, ShapeProperties properties) {
		boolean lockPro;
		IntProperty propLock = null;
		IntProperty propText = null;
		IntProperty propGeo = null;			
		Map<PresetShapes.ShapeLocks, Boolean> shapeLocks=new HashMap<PresetShapes.ShapeLocks, Boolean>();
		if (properties != null) {
			// The casts require these properties to be IntProperty instances; any other Property
			// subtype throws ClassCastException.
			propLock = (IntProperty) properties
					.getProperty(127);
			propText = (IntProperty) properties
					.getProperty(511);
			propGeo = (IntProperty) properties
					.getProperty(831);
		} 		
		// A lock is true only when two bits are both set: a bit in the upper half and the bit 16
		// places lower. For example, noAdjustHandles needs 0x00020000 and 0x00000002, so
		// 0x00020002 locks it, but 0x00020000 alone does not.
		for (int i = 0; i != shapeLockList.size(); ++i) {
			final PresetShapes.ShapeLocks l = (shapeLockList.get(i));
			lockPro = false;
			switch (l) {
			case noAdjustHandles:
				if (propLock != null) {
					lockPro = ((propLock.getValue() & 0x00020000) != 0)
							&& ((propLock.getValue() & 0x00000002) != 0); 
				}
				break;
			case noGroup:
				if (propLock != null) {
					lockPro = ((propLock.getValue() & 0x00010000) != 0)
							&& ((propLock.getValue() & 0x00000001) != 0);
				}
				break;
			case noSelection:
				if (propLock != null) {
					lockPro = ((propLock.getValue() & 0x00200000) != 0)
							&& ((propLock.getValue() & 0x00000020) != 0);
				}
				break;
			case noRotation:
				if (propLock != null) {
					lockPro = ((propLock.getValue() & 0x01000000) != 0)
							&& ((propLock.getValue() & 0x00000100) != 0); 
				}
				break;
			case noChangeAspect:
				if (propLock != null) {
					lockPro = ((propLock.getValue() & 0x00800000) != 0)
							&& ((propLock.getValue() & 0x00000080) != 0);
				}
				break;
			case noMove:
				if (propLock != null) {
					lockPro = ((propLock.getValue() & 0x00400000) != 0)
							&& ((propLock.getValue() & 0x00000040) != 0); 
				}
				break;
			case noEditPoints:
				if (propLock != null) {
					lockPro = ((propLock.getValue() & 0x00080000) != 0)
							&& ((propLock.getValue() & 0x00000008) != 0); 
				}
				break;
			case noTextEdit:
				if (propLock != null) {
					lockPro = ((propLock.getValue() & 0x00040000) != 0)
							&& ((propLock.getValue() & 0x00000004) != 0); 	
				}
				break;
			case noUnGroup:
				if (propLock != null) {
					lockPro = ((propLock.getValue() & 0x02000000) != 0)
							&& ((propLock.getValue() & 0x00000200) != 0); 
				}
				break;
			case noChangeArrowheads:
				// noChangeArrowheads reads the flags from property 511, and noChangeShapeType
				// reads them from property 831; every other lock reads property 127.
				if (propText != null) {
					lockPro = ((propText.getValue() & 0x00100000) != 0)
							&& ((propText.getValue() & 0x00000010) != 0); 
				}
				break;
			case noCrop:
				if (propLock != null) {
					// noCrop tests the same bit pair as noChangeArrowheads, 0x00100000 with 0x10,
					// but on property 127.
					lockPro=((propLock.getValue() & 0x00100000) != 0)
							&& ((propLock.getValue() & 0x00000010) != 0);
				}
				break;
			case noChangeShapeType:
				if (propGeo != null) {
					lockPro=((propGeo.getValue() & 0x00080000) != 0)
							&& ((propGeo.getValue() & 0x00000008) != 0);
				}
				break;
			default:
				lockPro=false;
				break;
				
			}
			// Every lock in the list is stored, including false ones, so the map's size equals the
			// list's size when no element repeats.
			shapeLocks.put(l, lockPro);
		}
		return shapeLocks;
	}
}
