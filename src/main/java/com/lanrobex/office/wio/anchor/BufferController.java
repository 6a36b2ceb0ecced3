package com.lanrobex.office.wio.anchor;

import java.io.IOException;

/**
 * Follows one range of text while it is read: started at the range start, advanced per
 * position, completed at its end.
 */
public interface BufferController
{
	void complete() throws IOException;
	
	void start(int i);
	
	void advance(int i);
	
	boolean isAtEnd(int i);
}
