/*
 * Loads one 512-byte sector and reads a paragraph index from it. The last byte gives the paragraph
 * count n, from 1 to 29, and the sector begins with n+1 int boundary positions. These are followed
 * by n records of 13 bytes, of which only the first byte of each is kept in values. seekParagraph
 * then finds the paragraph covering a position and records it in currentIndex as one past that
 * paragraph's index.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.exceptions.transfer.ValidationException;
import com.lanrobex.office.wio.anchor.ByteArrayReader;
import com.lanrobex.office.wio.anchor.DocumentBridge;
import com.lanrobex.office.wio.anchor.SectorStreamReader;
import com.lanrobex.util.IntArraySearch;

import java.io.IOException;

public final class ParagraphTable extends SectorBlock {

	public ByteArrayReader sprmReader;
	public int[] cpPositions;
	public SprmDecoder reader;
	public int currentIndex;
	public SectorStreamReader stream;
	public short[] values;
	public int paragraphCount;

	public ParagraphTable(DocumentBridge context, SectorStreamReader stream) {
		// The arrays are sized for the largest allowed count: 29 paragraphs need 30 boundaries.
		this.cpPositions = new int[30];
		this.values = new short[29];
		this.sprmReader = new ByteArrayReader();
		this.reader = new SprmDecoder(context);
		this.stream = stream;
	}

	@Override
	public final void load(SectorStreamReader reader, int index)
			throws IOException {
		super.load(reader, index);
		// The count lives in the sector's last byte. Zero or more than 29 is rejected, since the
		// arrays cannot hold more.
		this.paragraphCount = ByteUtil.getUByte(super.buffer, 511);
		if (this.paragraphCount <= 0 || this.paragraphCount > 29) {
			throw new ValidationException("Unknow paragraph count : "
					+ this.paragraphCount);
		}
		for (int i = 0; i < this.paragraphCount + 1; ++i) {
			this.cpPositions[i] = ByteUtil.getInt(super.buffer, i * 4);
		}
		// Example: with n = 3 the boundaries take bytes 0 to 15, and the records start at bytes
		// 16, 29 and 42.
		final int paraOffStart = (this.paragraphCount + 1) * 4;
		for (int j = 0; j < this.paragraphCount; ++j) {
			this.values[j] = (short) ByteUtil.getUByte(super.buffer, paraOffStart + j
					* 13);
		}
		// Every load resets the cached paragraph to the first one.
		this.currentIndex = 1;
	}

	public final void seekParagraph(final int cp) {
		// The cached paragraph is reused while cp lies in [cpPositions[currentIndex-1],
		// cpPositions[currentIndex]). Only outside that range is the array searched.
		if (cp < this.cpPositions[this.currentIndex - 1]
				|| this.cpPositions[this.currentIndex] <= cp) {
			final int paraindex = IntArraySearch.search(this.cpPositions, cp, 0,
					this.paragraphCount);
			// An exact hit on a boundary moves one past it, because a boundary starts the
			// paragraph that follows it.
			if (this.cpPositions[paraindex] != cp) {
				this.currentIndex = paraindex;
			} else {
				this.currentIndex = paraindex + 1;
			}
		}
	}
}
