/*
 * Decodes a shape's property table into a map keyed by property number. readBody walks the 6-byte
 * entries while a second cursor points at the complex data after the table, moving by each complex
 * property's length so the next one is read from the right place. The getters then look entries
 * up, and the array getters return the raw array bytes.
 */
package com.lanrobex.office.drawing.escher.records;

import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.drawing.format.property.ArrayProperty;
import com.lanrobex.office.drawing.format.property.IntProperty;
import com.lanrobex.office.drawing.format.property.Property;

import java.util.HashMap;
import java.util.Map;

/**
 * The property table of a shape. The record instance is the number of properties; each takes 6
 * bytes (id with the complex flag in bit 15, then a 4-byte value), and the data of the complex
 * properties follows the table in the same order, each as long as its value says.
 */
public class ShapeProperties extends ChildRecord {
	private static final int VERTICES = 325;
	private static final int SEGMENTS = 326;
	private static final int GUIDES = 342;
	/** The complex properties that hold arrays: geometry arrays, shade colours, dash style. */
	private static final int[] ARRAYS = { VERTICES, SEGMENTS, 337, 338, 341, GUIDES, 343, 407, 463 };

	private final Map<Integer, Property> properties = new HashMap<Integer, Property>();

	@Override
	protected void readBody(byte[] data, int offset, int size, DrawingParser parser) {
		int end = offset + size;
		int count = getRecordInstance();
		int pos = offset;
		// The complex data starts right after the table; with 3 properties at offset 100 it starts
		// at 118.
		int complexPos = offset + count * 6;
		for (int i = 0; i < count && pos + 6 <= end; i++, pos += 6) {
			int id = ByteUtil.readUnsignedShort(data, pos);
			int value = ByteUtil.readInt(data, pos + 2);
			// The low 14 bits are the number; the complex flag in bit 15 and bit 14 are masked
			// off.
			int number = id & 0x3FFF;
			Property property;
			if ((id & 0x8000) == 0) {
				property = new IntProperty(value);
			} else if (isArray(number)) {
				ArrayProperty array = new ArrayProperty(value, data, complexPos, end);
				complexPos += array.getDataLength();
				property = array;
			} else {
				property = new Property(value);
				// A complex property that is not an array only skips its data, and a negative
				// length moves the cursor by 0.
				complexPos += Math.max(0, value);
			}
			// A repeated number replaces the earlier entry in the map.
			properties.put(number, property);
		}
	}

	private static boolean isArray(int number) {
		for (int a : ARRAYS) {
			if (a == number)
				return true;
		}
		return false;
	}

	/** The property with that number, or null. */
	public Property getProperty(int number) {
		return properties.get(number);
	}

	/** The path's vertex array, header included, or null. */
	public byte[] getVertexData() {
		return arrayData(VERTICES);
	}

	/** The path's segment array, header included, or null. */
	public byte[] getSegmentData() {
		return arrayData(SEGMENTS);
	}

	/** The formula array, header included, or null. */
	public byte[] getGuideData() {
		return arrayData(GUIDES);
	}

	private byte[] arrayData(int number) {
		Property p = properties.get(number);
		return p instanceof ArrayProperty ? ((ArrayProperty) p).getData() : null;
	}
}
