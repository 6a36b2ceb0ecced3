package com.lanrobex.drawing;

/**
 * Record header read from the stream: the record type and the number of data bytes that follow
 * the header.
 */
public final class Chunk {

	public Chunk(int type, long length) {
		this.type = type;
		this.length = length;
	}
	
	public long length;
	
	public int type;
	
}
