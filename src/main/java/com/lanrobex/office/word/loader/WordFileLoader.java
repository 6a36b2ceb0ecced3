/*
 * Opens a DocumentStream over the inherited store and returns it marked with status 1, unless its
 * status is 2, in which case it is closed and null is returned.
 */
package com.lanrobex.office.word.loader;

import android.content.Context;

import com.lanrobex.office.clipboard.ClipboardBase;
import com.lanrobex.office.wio.docmodel.copy.DocumentStream;

import java.io.IOException;

/**
 * The file loader of word.
 */
public final class WordFileLoader extends ClipboardBase
{
	public WordFileLoader(Context context)
	{
		super(context, "word");
	}

	public final DocumentStream loadDocument()
	{
		DocumentStream doc = new DocumentStream(this.store, true, true);
		if (doc.status == 2) {
            try {
                // A failed close is only printed, and null is still returned.
                doc.close(0);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        } else {
            doc.setStatus(1);

        }
		return doc;
	}

}
