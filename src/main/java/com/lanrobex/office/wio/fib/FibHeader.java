/*
 * Parses the fixed 32-byte opening of a Word binary file information block from a
 * SectorStreamReader and exposes its flag bits. read() checks the 0xA5EC magic value, stores the
 * version, language, auto-text offset, two flag words, key and four reserved values, then checks
 * the auto-text offset against the template and auto-text bits. The is* accessors and toString
 * test bits of the stored fields with BitMask constants, so their results mean something only
 * after read() has run. The class is abstract, and getHeaderSize can be overridden to report a
 * different byte count.
 */
package com.lanrobex.office.wio.fib;

import com.google.a.a.a.u;
import com.lanrobex.office.binary.BitMask;
import com.lanrobex.office.binary.BitMaskFactory;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

import java.io.IOException;
import java.io.Serializable;

public abstract class FibHeader implements Serializable {
	protected int fibVersion;
	protected int langId;
	protected int autoTextOffset;
	protected short flags;
	protected int fibBack;
	protected int key;
	protected short flags2;
	protected int reserved1;
	protected int reserved2;
	protected int reserved3;
	protected int reserved4;

	/**
	 * Each mask from 0x1 to 0x8000 picks one bit of the 16-bit flags word, except VERSION_MASK,
	 * which covers the four bits 0xF0.
	 */
	private static final BitMask TEMPLATE_BIT = BitMaskFactory.getInstance(0x1);

	private static BitMask ONLY_AUTOTEXT_BIT = BitMaskFactory.getInstance(0x2);

	private static BitMask INCREMENTAL_SAVE_BIT = BitMaskFactory.getInstance(0x4);

	private static BitMask HAS_PICTURES_BIT = BitMaskFactory.getInstance(0x8);

	private static BitMask VERSION_MASK = BitMaskFactory.getInstance(0xf0);

	private static BitMask ENCRYPTED_BIT = BitMaskFactory.getInstance(0x100);

	private static BitMask USE_1_TABLE_BIT = BitMaskFactory.getInstance(0x200);

	private static BitMask BIT_1024 = BitMaskFactory.getInstance(0x400);

	private static BitMask WRITE_RESERVATION_BIT = BitMaskFactory.getInstance(0x800);

	private static BitMask BIT_4096 = BitMaskFactory.getInstance(0x1000);

	private static BitMask LOAD_OVERRIDE_BIT = BitMaskFactory.getInstance(0x2000);

	private static BitMask FAR_EAST_BIT = BitMaskFactory.getInstance(0x4000);

	private static BitMask OBFUSCATED_BIT = BitMaskFactory.getInstance(0x8000);

	/**
	 * Of this group, toString tests LOAD_OVERRIDE_PAGE_BIT, and it tests it against the flags2
	 * byte rather than flags.
	 */
	private static BitMask TEMPLATE_FLAG = BitMaskFactory.getInstance(0x1);

	private static BitMask ONLY_AUTOTEXT_FLAG = BitMaskFactory.getInstance(0x2);

	private static BitMask LOAD_OVERRIDE_PAGE_BIT = BitMaskFactory.getInstance(0x4);

	private static BitMask BIT_8 = BitMaskFactory.getInstance(0x8);

	private static BitMask BIT_16 = BitMaskFactory.getInstance(0x10);

	private static BitMask KEY_MASK = BitMaskFactory.getInstance(0x1c0);

	// number of bytes consumed by read()
	public int getHeaderSize() {
		// Matches what read() consumes: seven shorts (14 bytes), the int key (4), two single bytes
		// (2), two reserved shorts (4) and two reserved ints (8) add up to 32.
		return 32;
	}

	/**
	 * The reads must keep this exact order because each one advances the stream. If the magic
	 * check fails, the stream is left two bytes in and every field keeps its previous value.
	 */
	public final void read(SectorStreamReader in) throws IOException {
		short wIdent = in.readShort();
		// readShort yields a signed value, so the magic number is cast to short before comparing.
		// 0xA5EC arrives as a negative number, and in the error message it prints sign-extended to
		// eight hex digits.
		if (wIdent != (short) 0xA5EC) {
			throw new IOException("Illegal magic number : 0x"
					+ Integer.toHexString(wIdent));
		}
		fibVersion = in.readShort();
		// Any version other than 0xC1 is only reported to u.d and reading goes on. isUnsupported
		// decides later whether the layout can be used.
		if (fibVersion != 0x0c1) {
			u.d("Unknow fib version : 0x" + Integer.toHexString(fibVersion));
		}
		in.readShort(); // unused
		langId = in.readShort();
		autoTextOffset = in.readShort();
		this.flags = in.readShort();
		this.fibBack = in.readShort();
		this.key = in.readInt();
		in.readByte(); // unused
		this.flags2 = in.readByte();

		this.reserved1 = in.readShort();
		this.reserved2 = in.readShort();
		this.reserved3 = in.readInt();
		this.reserved4 = in.readInt();

		// Only a template that is not auto-text-only may carry a non-zero auto-text offset. Every
		// other combination throws on a non-zero offset, with the message chosen by the auto-text
		// bit. Example: flags 0x0002 with offset 0x400 throws the auto-text message, while flags
		// 0x0001 accepts any offset.
		if (isOnlyAutoText() == false && isTemplate()) {

		} else {
			if (autoTextOffset != 0) {
				if (isOnlyAutoText()) {
					throw new IOException(
							"This document only contain autotext but fib autotext offset is : 0x"
									+ Integer.toHexString(autoTextOffset));
				} else {
					throw new IOException(
							"This document doesn't a template document but fib autotext offset is : 0x"
									+ Integer.toHexString(autoTextOffset));
				}
			}
		}
	}

	private boolean isTemplate() {
		return TEMPLATE_BIT.isSet(flags);
	}

	private boolean isOnlyAutoText() {
		return ONLY_AUTOTEXT_BIT.isSet(flags);
	}

	/**
	 * Files written before Word 97 (nFib below 0xC1) use another layout and cannot be read.
	 */
	public final boolean isUnsupported() {
		// fibVersion holds a sign-extended short, so a stored version of 0x8000 or above is
		// negative and also counts as unsupported.
		return fibVersion < 0x0c1;
	}

	public final boolean isEncrypted() {
		return ENCRYPTED_BIT.isSet(flags);
	}

	public final boolean isUse1Table() {
		return USE_1_TABLE_BIT.isSet(flags);
	}

	public final boolean isObfuscated() {
		return OBFUSCATED_BIT.isSet(flags);
	}

	public final int getKey() {
		// Returns the raw 32-bit value that read() takes at byte offset 14 of the header.
		return key;
	}

	@Override
	public String toString() {
		// Prints one field per line inside braces. Flag bits that have no accessor of their own
		// are tested inline here.
		StringBuffer buf = new StringBuffer();
		buf.append("{\n");
		buf.append("\tFibVersion=0x").append(Integer.toHexString(fibVersion))
				.append(";\n");
		buf.append("\tLangID=").append(langId).append(";\n");
		buf.append("\tAutoTextOffset=0x")
				.append(Integer.toHexString(autoTextOffset)).append(";\n");
		buf.append("\tIsTemlate=").append(isTemplate()).append(";\n");
		buf.append("\tIsOnlyAutoText=").append(isOnlyAutoText()).append(";\n");
		buf.append("\tIsIncrementalSave=").append(INCREMENTAL_SAVE_BIT.isSet(flags))
				.append(";\n");
		buf.append("\tIsHasPictures=").append(HAS_PICTURES_BIT.isSet(flags))
				.append(";\n");
		buf.append("\tIsEncrypted=").append(isEncrypted()).append(";\n");
		buf.append("\tIsUse1Table=").append(isUse1Table()).append(";\n");
		buf.append("\tIsWriteReservation=")
				.append(WRITE_RESERVATION_BIT.isSet(flags)).append(";\n");
		buf.append("\tIsLoadOverride=").append(LOAD_OVERRIDE_BIT.isSet(flags))
				.append(";\n");
		buf.append("\tIsFarEast=").append(FAR_EAST_BIT.isSet(flags)).append(";\n");
		buf.append("\tIsObfuscated=").append(isObfuscated()).append(";\n");

		buf.append("\tFibBack=").append(fibBack).append(";\n");
		buf.append("\tKey=").append(key).append(";\n");
		buf.append("\tIsLoadOverridePage=").append(LOAD_OVERRIDE_PAGE_BIT.isSet(flags2))
				.append(";\n");
		buf.append("}");
		return buf.toString();
	}

	public enum FibVersion {
		word97, word2000, word2002, word2003, word2007
	}

}
