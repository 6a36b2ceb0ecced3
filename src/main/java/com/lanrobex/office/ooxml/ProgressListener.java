package com.lanrobex.office.ooxml;

/**
 * Receives parse start and byte progress, where total can be -1 when the size is unknown.
 */
public interface ProgressListener {
	
	void onElement() throws UnexpectedElementException;
	
	void onProgress(long totalRead, long total);

}
