/*
 * Caches one 512-byte sector at byte offset index × 512. load seeks and reads while holding the
 * reader's lock, so no other thread that also locks the reader can move it between those two
 * calls. bytesRead keeps the count that the read returned.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.io2.SeekModes.SeekOrigin;
import com.lanrobex.office.wio.anchor.SectorStreamReader;

import java.io.IOException;

public class SectorBlock {
	public int sectorIndex;
	public final byte buffer[] = new byte[512];
	protected int offset;
	protected int bytesRead = 512;
	protected SectorBlock(){
		this(0);
	}

	public SectorBlock(int index) {
		sectorIndex = index;
		offset = index * 512;
	}
	protected void load(SectorStreamReader r,  int index) throws IOException
	{
		offset = index*512;
		synchronized (r) {
			r.seek(SeekOrigin.begin, offset);
			bytesRead = r.read(buffer);
		}
		sectorIndex = index;
	}

}
