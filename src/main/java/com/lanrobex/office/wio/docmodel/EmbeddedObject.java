/*
 * Serializable embedded part that has a name and an openStream method, which may throw
 * IOException. Placement lists two layouts: Inline and Anchor.
 */
package com.lanrobex.office.wio.docmodel;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

public interface EmbeddedObject extends Serializable {
    String getName();

    InputStream openStream() throws IOException;

    enum Placement {
        Inline, Anchor
    }
}
