/*
 * Copies one array-valued complex property out of a record, deciding from its header whether the
 * stated length already covers that header, and gives back the element count and single elements.
 */
package com.lanrobex.office.drawing.format.property;

import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.drawing.path.PathData;

/**
 * A complex property holding an array: a 6-byte header (element count, count allocated, element
 * size) and the elements.
 */
public class ArrayProperty extends Property {
	/** True when the property has no data at all. */
	public boolean empty;
	private byte[] data;

	/**
	 * Takes the array from data at offset, reading no further than end. Some writers give a length
	 * that leaves out the header; that is seen when the length equals the elements' size alone.
	 */
	public ArrayProperty(int value, byte[] data, int offset, int end) {
		super(value);
		int length = Math.max(0, value);
		empty = length == 0;
		if (!empty && offset + 6 <= end) {
			int count = ByteUtil.readUnsignedShort(data, offset);
			int elementSize = PathData.getElementSize(java.util.Arrays.copyOfRange(data, offset, offset + 6));
			// For example 4 elements of 8 bytes with a stated length of 32 means the header was
			// left out, so 38 bytes are taken.
			if (count * elementSize == length)
				length += 6;
		}
		// The copy is clipped at end, so a length running past the record gives a shorter array
		// and a smaller getDataLength.
		this.data = new byte[Math.max(0, Math.min(length, end - offset))];
		if (this.data.length > 0)
			System.arraycopy(data, offset, this.data, 0, this.data.length);
	}

	/** The bytes this property took in the record. */
	public int getDataLength() {
		return data.length;
	}

	public byte[] getData() {
		return data;
	}

	public int size() {
		return data.length < 2 ? 0 : ByteUtil.readUnsignedShort(data, 0);
	}

	public byte[] get(int index) {
		return PathData.getElement(index, data);
	}
}
