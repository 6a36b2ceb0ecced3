/*
 * Holds one RecordTail so that BlockRecordList can keep its parsed blocks in an array.
 */
package com.lanrobex.office.powerpoint.paragraph;

public final class BlockHolder {
	RecordTail block;

	public BlockHolder(final RecordTail block) {
		this.block = block;
	}
}
