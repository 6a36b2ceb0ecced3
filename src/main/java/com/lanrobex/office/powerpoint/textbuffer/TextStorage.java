package com.lanrobex.office.powerpoint.textbuffer;

import java.io.Serializable;

/**
 * Holds the text buffers a {@link TextTree} reads from.
 * The primary buffer always exists; the secondary one only when requested.
 */
public final class TextStorage implements Serializable {

    protected TextBuffer primary = new SimpleTextBuffer();
    protected TextBuffer secondary;

    /**
     * The secondary buffer stays null unless hasSecondary is true, and only the primary buffer has
     * a getter.
     */
    public TextStorage(boolean hasSecondary) {
        if (hasSecondary) {
            secondary = new SimpleTextBuffer();
        }
    }

    public final TextBuffer getPrimary() {
        return primary;
    }
}
