/*
 * Holds flag constants as nested enums; the private constructor means the class is never
 * instantiated.
 */
package com.lanrobex.metafile.emf.records;

/**
 * Flag values carried by metafile records.
 */
public final class RecordFlags {

	private RecordFlags() {
	}

	/**
	 * Text alignment bits of EMR_SETTEXTALIGN. TA_CENTER includes the TA_RIGHT bit and TA_BASELINE
	 * the TA_BOTTOM bit, so a test for them must compare the whole mask.
	 */
	public static enum TextAlignFlags {
		TA_RIGHT(0x0002),
		TA_CENTER(0x0006),
		TA_BOTTOM(0x0008),
		TA_BASELINE(0x0018);

		private final int value;

		TextAlignFlags(int value) {
			this.value = value;
		}

		/**
		 * Returns the raw mask. For the value 0x06, masking with TA_RIGHT's 0x02 is non-zero even
		 * though the value equals TA_CENTER.
		 */
		public int getValue() {
			return value;
		}
	}
}
