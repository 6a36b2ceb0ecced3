/*
 * Reads and writes a container whose body starts with a fixed 20-byte block, followed by optional
 * child records. The block holds an inner version, instance, inner length, four flag bytes, a
 * container type and a checksum. The type number selects a readable name through resolveName,
 * which both constructors call after containerType is set. The class's own version and length
 * fields hide the inherited ones, so super.version and super.length mean the outer record header,
 * while the unqualified names mean the inner block. writeTo rebuilds the record in memory and
 * patches the outer length once the size of the children is known.
 */
package com.lanrobex.office.powerpoint.binary.format.record.diff.entry;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A diff container whose kind is given by its container type.
 */
public final class DiffContainer extends ContainerRecord {
	public DiffContainer(byte[] buffer, int offset, int len) {
		readHeader(buffer, offset);
		int pos = offset + 8;
		this.version = LittleEndian.readShort(buffer, pos);
		pos += 2;
		this.instance = LittleEndian.readShort(buffer, pos);
		pos += 2;
		this.length = LittleEndian.readInt(buffer, pos);

		pos += 4;
		this.flagA = buffer[pos];
		pos += 1;
		this.flagB = buffer[pos];
		pos += 1;
		this.flagC = buffer[pos];
		pos += 1;
		this.flagD = buffer[pos];
		pos += 1;

		this.containerType = LittleEndian.readInt(buffer, pos);
		pos += 4;
		resolveName();
		this.checksum = LittleEndian.readInt(buffer, pos);
		pos += 4;

		// The children get whatever the outer length leaves after the inner length plus 8 bytes
		// for the inner version, instance and length. With super.length 50 and an inner length of
		// 12, 30 bytes of children are read from pos. When nothing remains, children is not
		// assigned here.
		if (super.length - this.length - 8 > 0) {
			this.children = RecordList.readRecords(buffer, pos,
					super.length - this.length - 8);
		}
	}

	public DiffContainer(int containerType) {
		super.version = 0x0f;
		this.recordType = RECORD_ID;

		this.version = 0;
		this.instance = 0x2EEE;
		// 12 counts the four flag bytes, containerType and checksum: the part of the fixed block
		// after the inner length field.
		this.length = CONTAINER_HEADER_LENGTH;
		switch (containerType) {
		case 0:
			this.flagA = 0;
			break;
		case 2:
			this.flagA = 0;
			break;
		case 3:
			this.flagA = 0;
			break;
		case 4:
			this.flagA = 0;
			break;
		case 5:
			this.flagA = 0;
			break;
		case 6:
			this.flagA = 0;
			break;
		case 7:
			this.flagA = 0;
			break;
		case 9:
			this.flagA = 0;
			break;
		case 10:
			this.flagA = 0;
			break;
		case 11:
			this.flagA = 0;
			break;
		case 14:
			this.flagA = 0;
			break;
		case 15:
			this.flagA = 0;
			break;
		case 18:
			this.flagA = 0;
			break;
		case 19:
			this.flagA = 0;
			break;
		case 21:
			this.flagA = 0;
			break;
		case 22:
			this.flagA = 0;
			break;
		}
		this.containerType = containerType;
		resolveName();
	}

	private void resolveName() {
		// A type with no case, such as 1, 8 or 13, leaves containerName unchanged, which is null
		// on a new object.
		switch (this.containerType) {
		case 0:
			this.containerName = "DocDiff10Container";
			break;
		case 2:
			this.containerName = "SlideDiffContainer";
			break;
		case 3:
			this.containerName = "MainMasterDiffContainer";
			break;
		case 4:
			this.containerName = "SlideListDiffContainer";
			break;
		case 5:
			this.containerName = "MasterListDiffContainer";
			break;
		case 6:
			this.containerName = "ShapeListDiffContainer";
			break;
		case 7:
			this.containerName = "ShapeDiffContainer";
			break;
		case 9:
			this.containerName = "TextDiffContainer";
			break;
		case 10:
			this.containerName = "NotesDiffContainer";
			break;
		case 11:
			this.containerName = "SlideShowDiffContainer";
			break;
		case 12:
			this.containerName = "HeaderFooterDiffContainer";
			break;
		case 14:
			this.containerName = "NamedShowDiffContainer";
			break;
		case 15:
			this.containerName = "NamedShowListDiffContainer";
			break;
		case 18:
			this.containerName = "RecolorInfoDiffContainer";
			break;
		case 19:
			this.containerName = "ExternalObjectDiffContainer";
			break;
		case 21:
			this.containerName = "TableListDiffContainer";
			break;
		case 22:
			this.containerName = "TableDiffContainer";
			break;
		case 23:
			this.containerName = "InteractiveInfoDiffContainer";
			break;
		}
	}

	private short version, instance;

	private int length;

	private byte flagA, flagB, flagC, flagD;

	private int containerType, checksum;

	@Override
	public void writeTo(OutputStream out) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		LittleEndian.writeShortTo(super.version, bos);
		LittleEndian.writeShortTo(this.recordType, bos);
		// placeholder for the record length, patched below
		bos.write(new byte[4]);
		LittleEndian.writeShortTo(this.version, bos);
		LittleEndian.writeShortTo(this.instance, bos);
		LittleEndian.writeIntTo(this.length, bos);
		bos.write(this.flagA);
		bos.write(this.flagB);
		bos.write(this.flagC);
		bos.write(this.flagD);
		LittleEndian.writeIntTo(this.containerType, bos);
		LittleEndian.writeIntTo(this.checksum, bos);
		// Children are optional, and a null or empty list writes only the fixed block.
		if (this.children != null && this.children.length > 0) {
			for (int i = 0; i != this.children.length; ++i) {
				children[i].writeTo(bos);
			}
		}
		byte[] buffer = bos.toByteArray();
		// The outer length excludes the 8-byte outer header. With no children the buffer is 28
		// bytes and 20 is stored. The inner length is written as stored and is not recomputed from
		// the children.
		LittleEndian.writeInt(buffer, 4, buffer.length - 8);
		out.write(buffer);
	}

	public static final short RECORD_ID = 0x2EED;

	private static final int CONTAINER_HEADER_LENGTH = 12;

	private String containerName;
}
