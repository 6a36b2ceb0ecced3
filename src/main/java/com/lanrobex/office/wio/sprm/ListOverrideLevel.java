package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.binary.BitMask;
import com.lanrobex.office.binary.BitMaskFactory;
import com.lanrobex.office.wio.anchor.DocumentBridge;
import com.lanrobex.office.wio.anchor.SectorStreamReader;
import com.lanrobex.office.wio.docmodel.base.DefaultProps;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

import java.io.IOException;
import java.util.Arrays;

public final class ListOverrideLevel {

	int startAt;
	FormatSource level;
	byte flags;
	byte[] reserved = new byte[3];

	private static BitMask START_OVERRIDE_MASK = BitMaskFactory.getInstance(32);
	private static BitMask FORMAT_OVERRIDE_MASK = BitMaskFactory.getInstance(16);
	private static BitMask LEVEL_MASK = BitMaskFactory.getInstance(15);

	public ListOverrideLevel(SectorStreamReader in) throws IOException {
		startAt = in.readInt();
		flags = in.readByte();
		in.read(reserved);

		// Without bit 0x20 no FormatSource bytes are consumed, so the next read starts right after
		// the reserved bytes.
		if (START_OVERRIDE_MASK.getValue(flags) > 0) {
			level = new FormatSource(in);
		}
	}

	@Override
	public final boolean equals(final Object obj) {
		if (obj != null) {
			final ListOverrideLevel other = (ListOverrideLevel) obj;
			// level may be null, so it is compared null-safely before the primitive fields.
			return (level == null ? other.level == null : level
					.equals(other.level))
					&& other.startAt == startAt && other.flags == flags
					&& Arrays.equals(other.reserved, reserved);
		}
		return false;
	}

	public final DefaultProps toDocModel(DocumentBridge documentBridge)
			throws IOException {
		DefaultProps result;
		// Returns null when no FormatSource was read, so callers must check the result before
		// using it.
		if (level == null) {
			result = null;
		} else {
			result = level.toDocModel(documentBridge);
			// Example: flags 0x33 has bit 0x20 set, so a level was read, and bit 0x10 set, so
			// property 901 gets the low four bits, 3.
			if (FORMAT_OVERRIDE_MASK.getValue(flags) != 0) {
				result.setProperty(901, IntProperty.valueOf(LEVEL_MASK.getValue(flags)));
			}
		}
		return result;
	}

}
