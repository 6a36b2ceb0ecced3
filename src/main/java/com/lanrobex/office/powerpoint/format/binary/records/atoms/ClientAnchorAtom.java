/*
 * Reads and writes one fixed-size record whose 28-byte body follows an 8-byte header: a 4-byte
 * AtomId, three ints, two shorts, six single bytes and a trailing short. The parsing constructor
 * reads each field at a fixed offset, and writeTo emits them in the same order, so a parsed record
 * is written back in the same layout.
 */
package com.lanrobex.office.powerpoint.format.binary.records.atoms;

import java.io.IOException;
import java.io.OutputStream;

import com.lanrobex.office.powerpoint.format.binary.model.record.Record2;
import com.lanrobex.office.powerpoint.format.binary.records.types.AtomId;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

public final class ClientAnchorAtom extends Record2 {

	// Fields
	private AtomId extraHeader;
	private int left;
	private int top;
	private int right;
	private short bottom;
	private short flags;
	private byte firstByte;
	private byte secondByte;
	private byte thirdByte;
	private byte fourthByte;
	private byte fifthByte;
	private byte sixthByte;
	private short trailer;


	// Constructor : ClientAnchorAtom
	public ClientAnchorAtom() {
		// A new record has every numeric field at zero; 28 is the body size, 4 + 3*4 + 2*2 + 6 +
		// 2.
		version = 1;
		recordType = 4081;
		length = 28;
		extraHeader = new AtomId();
	}


	// Constructor : ClientAnchorAtom
	public ClientAnchorAtom(byte[] rawData, int offset, int recordSize) {
		readHeader(rawData, offset);

		// The first four body bytes are copied out for AtomId, which is why the ints start at body
		// offset 4.
		byte[] verInstData = new byte[4];
		System.arraycopy(rawData, offset + 0 + 8, verInstData, 0, verInstData.length);
		extraHeader = new AtomId(verInstData);
		left = LittleEndian.readInt(rawData, offset + 4 + 8);
		top = LittleEndian.readInt(rawData, offset + 8 + 8);
		right = LittleEndian.readInt(rawData, offset + 12 + 8);
		bottom = LittleEndian.readShort(rawData, offset + 16 + 8);
		flags = LittleEndian.readShort(rawData, offset + 18 + 8);
		firstByte = rawData[offset + 20 + 8];
		secondByte = rawData[offset + 21 + 8];
		thirdByte = rawData[offset + 22 + 8];
		fourthByte = rawData[offset + 23 + 8];
		fifthByte = rawData[offset + 24 + 8];
		sixthByte = rawData[offset + 25 + 8];
		// The trailing short covers body bytes 26 and 27, so the full 28-byte body is consumed.
		trailer = LittleEndian.readShort(rawData, offset + 26 + 8);
	}


	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeHeader(out);
		extraHeader.writeTo(out);
		writeInt(left,out);
		writeInt(top,out);
		writeInt(right,out);
		writeShort(bottom,out);
		writeShort(flags,out);
		out.write(firstByte);
		out.write(secondByte);
		out.write(thirdByte);
		out.write(fourthByte);
		out.write(fifthByte);
		out.write(sixthByte);
		writeShort(trailer,out);
	}



}
