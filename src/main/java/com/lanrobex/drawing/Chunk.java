package com.lanrobex.drawing;

/**
 * Region of the stream: size in bytes starting at absolute offset.
 */
public final class Chunk {

	public Chunk(int size, long offset) {
		this.size = size;
		this.offset = offset;
	}
	
	public long offset;
	
	public int size;
	
}
