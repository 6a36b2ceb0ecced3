package com.lanrobex.office.wio.anchor;

import java.io.IOException;

/**
 * Combines a flush action with an integer flag set.
 */
public interface BufferController
{
	void flush() throws IOException;
	
	void clearFlag(int i);
	
	void setFlag(int i);
	
	boolean hasFlag(int i);
}
