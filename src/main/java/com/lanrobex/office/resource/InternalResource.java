/*
 * Opens files stored beside this class through the class's resource lookup; the class has no
 * instances.
 */
package com.lanrobex.office.resource;

import java.io.InputStream;

/**
 * Files shipped inside the application package next to this class, such as the bundled fonts.
 */
public final class InternalResource {

    private InternalResource() {
    }

    /** The named file, or null when the package holds no such file. */
    public static InputStream openStream(String name) {
        // A name without a leading slash resolves relative to this class's package.
        return InternalResource.class.getResourceAsStream(name);
    }
}
