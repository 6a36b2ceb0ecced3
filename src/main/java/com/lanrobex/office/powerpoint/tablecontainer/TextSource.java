/*
 * Read access to text by range, and to style runs by index and property type, each with its offset
 * and length.
 */
package com.lanrobex.office.powerpoint.tablecontainer;

import com.lanrobex.office.powerpoint.property2.StyleRecord;
import com.lanrobex.office.powerpoint.style.enums.TextPropertiesType;

public interface TextSource {

	CharSequence getText(int start, int end);

	StyleRecord getRun(int index, TextPropertiesType type);

	int getOffset(int index, TextPropertiesType type);

	int getLength(int index, TextPropertiesType type);

}
