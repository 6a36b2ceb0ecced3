package com.lanrobex.office.wio.docmodel.copy;

import java.util.Iterator;

public interface GroupIterator<T> extends Iterator<T> {
	boolean isGroupStart();
	boolean isGroupEnd();
}
