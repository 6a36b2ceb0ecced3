/*
 * Text source that can also translate an index through mapIndex.
 */
package com.lanrobex.office.powerpoint.tablecontainer;

public interface TextIndexMapper extends TextSource {

	int mapIndex(int index, int toOrigin);

}
