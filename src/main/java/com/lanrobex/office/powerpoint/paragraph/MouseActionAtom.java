/*
 * Reads and writes a type-4063 record with an 8-byte body of two little-endian ints. The action
 * name comes from the instance: 0 gives MouseClick, 1 gives MouseOver, and any other value leaves
 * it null.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Record (type 4063) for a mouse action, either a click or a mouse over.
 */
public final class MouseActionAtom extends Record2
{
	/**
	 * Action name
	 */
	private String actionName;

	/**
	 * first arg
	 */
	private int firstArg;

	/**
	 * second arg
	 */
	private int secondArg;

	/**
	 * Create MouseActionAtom
	 * 
	 * recVer (4 bits): 0x0. recInstance (12 bits): the action type. recType (2 bytes): 4063. recLen (4 bytes): 8.
	 * 
	 * @param type
	 *            (int) Action type, same like recInstance; only 0 (mouse click) and 1 (mouse over) set up the record.
	 */
	public MouseActionAtom(int type)
	{
		super();

		// For any other type nothing is set, so the header fields keep whatever Record2 starts
		// them at.
		if (0 == type || 1 == type)
		{
			version = 0;
			setRecordInstance(type);
			recordType = 4063;
			length = 8;

			if (0 == type)
			{
				actionName = "MouseClick";
			}
			else if (1 == type)
			{
				actionName = "MouseOver";
			}
		}
	}

	/**
	 * Read MouseActionAtom
	 * 
	 * @param data
	 *            (byte) record data
	 * @param offset
	 *            (int) Offset
	 * @param len
	 *            (int) Lenght of record
	 */
	public MouseActionAtom(byte[] data, int offset, int len)
	{
		super();

		this.readHeader(data, offset);

		// The action type is the version field shifted right by 4, the bits above the 4-bit
		// recVer; for example, version 0x0010 gives 1, which is MouseOver.
		short actionType = (short) (version >> 4);

		if (0 == actionType)
		{
			actionName = "MouseClick";
		}
		else if (1 == actionType)
		{
			actionName = "MouseOver";
		}

		this.firstArg = LittleEndian.readInt(data, offset + 0 + 8);
		this.secondArg = LittleEndian.readInt(data, offset + 4 + 8);
	}

	@Override
	public final void writeTo(OutputStream outputStream) throws IOException
	{
		this.writeHeader(outputStream);

		// Both args are written as they were read. A record built from a type keeps them at 0,
		// because that constructor never assigns them.
		this.writeInt(firstArg, outputStream);
		this.writeInt(secondArg, outputStream);
	}
}
