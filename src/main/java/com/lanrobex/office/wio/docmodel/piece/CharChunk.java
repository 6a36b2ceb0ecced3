package com.lanrobex.office.wio.docmodel.piece;

import java.io.Serializable;

/**
 * Internal structure holding a block of characters.
 * 
 */
final class CharChunk implements Serializable {

	/**
	 * Fixed block of 4096 chars. A fresh chunk starts with start 0 and end -1.
	 */
	char[] chars = new char[4096];

	int end = -1;

	int start = 0;
}
