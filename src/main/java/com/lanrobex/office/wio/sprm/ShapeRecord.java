/*
 * Reads one shape record: five ints for the id and rectangle, a 16-bit flag word and a final int,
 * in that order. The flag word is decoded through static BitMask fields that are set once in the
 * static block and shared by all instances. Getters apply them to the stored flags, and toString
 * prints every field, including flag parts that have no getter. Two records are equal when their
 * spid values match.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.binary.BitMask;
import com.lanrobex.office.binary.BitMaskFactory;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

import java.io.IOException;

public final class ShapeRecord {
	/**
	 * 26 is the number of bytes the reading constructor consumes: five ints (20), one short (2)
	 * and one int (4). ShapeTable uses it to count entries.
	 */
	public static int getSize() {
		return 26;
	}

	private int spid;
	private int xaLeft;
	private int yaTop;
	private int xaRight;
	private int yaBottom;
	private short flags;
	private int cTxbx;
	private static BitMask bxMask;
	private static BitMask byMask;
	private static BitMask wrapMask;
	private static BitMask wrapKeepMask;
	private static BitMask headerMask;
	private static BitMask anchorLockMask;
	private static BitMask rcaSimpleMask;
	private static BitMask belowTextMask;

	static {
		// Each mask picks bits of flags: 6 covers bits 1 and 2, 24 bits 3 and 4, 480 bits 5 to 8
		// and 7680 bits 9 to 12. The masks 1, 8192, 16384 and 32768 are the single bits 0, 13, 14
		// and 15.
		ShapeRecord.bxMask = BitMaskFactory.getInstance(6);
		ShapeRecord.byMask = BitMaskFactory.getInstance(24);
		ShapeRecord.anchorLockMask = BitMaskFactory.getInstance(32768);
		ShapeRecord.belowTextMask = BitMaskFactory.getInstance(16384);
		ShapeRecord.headerMask = BitMaskFactory.getInstance(1);
		ShapeRecord.rcaSimpleMask = BitMaskFactory.getInstance(8192);
		ShapeRecord.wrapMask = BitMaskFactory.getInstance(480);
		ShapeRecord.wrapKeepMask = BitMaskFactory.getInstance(7680);
	}

	/**
	 * Leaves every field at zero.
	 */
	public ShapeRecord() {
	}

	public ShapeRecord(final SectorStreamReader reader) throws IOException {
		this.spid = reader.readInt();
		this.xaLeft = reader.readInt();
		this.yaTop = reader.readInt();
		this.xaRight = reader.readInt();
		this.yaBottom = reader.readInt();
		this.flags = reader.readShort();
		this.cTxbx = reader.readInt();
	}

	public final int getSpid() {
		return this.spid;
	}

	public final short getWrap() {
		return (short) ShapeRecord.wrapMask.getValue(this.flags);
	}

	public final short getWrapKeep() {
		return (short) ShapeRecord.wrapKeepMask.getValue(this.flags);
	}

	public final int getLeft() {
		return this.xaLeft;
	}

	public final int getRight() {
		return this.xaRight;
	}

	public final int getBottom() {
		return this.yaBottom;
	}

	public final int getTop() {
		return this.yaTop;
	}

	public final boolean isAnchorLocked() {
		return ShapeRecord.anchorLockMask.isSet(this.flags);
	}

	public final boolean isBelowText() {
		return ShapeRecord.belowTextMask.isSet(this.flags);
	}

	@Override
	public final String toString() {
		final StringBuffer sb = new StringBuffer();
		sb.append("spid: ").append(this.spid);
		sb.append(", xaLeft: ").append(this.xaLeft);
		sb.append(", yaTop: ").append(this.yaTop);
		sb.append(", xaRight: ").append(this.xaRight);
		sb.append(", yaBottom: ").append(this.yaBottom);
		sb.append(", options: ").append(this.flags);
		sb.append(" (fHdr: ").append(ShapeRecord.headerMask.isSet(this.flags));
		sb.append(", bx: ").append((short) ShapeRecord.bxMask.getValue(this.flags));
		sb.append(", by: ").append((short) ShapeRecord.byMask.getValue(this.flags));
		sb.append(", wr: ").append(this.getWrap());
		sb.append(", wrk: ").append(this.getWrapKeep());
		sb.append(", fRcaSimple: ").append(
				ShapeRecord.rcaSimpleMask.isSet(this.flags));
		sb.append(", fBelowText: ").append(this.isBelowText());
		sb.append(", fAnchorLock: ").append(this.isAnchorLocked());
		sb.append("), cTxbx: ").append(this.cTxbx);
		return sb.toString();
	}

	@Override
	public final boolean equals(final Object obj) {
		// instanceof is false for null, so a null argument gives false.
		return obj instanceof ShapeRecord
				&& this.spid == ((ShapeRecord) obj).spid;
	}
}
