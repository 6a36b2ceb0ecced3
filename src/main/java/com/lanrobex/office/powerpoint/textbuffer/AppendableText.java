package com.lanrobex.office.powerpoint.textbuffer;

import java.io.Serializable;

/**
 * Basic concept for text to which more text can be appended.
 */
public interface AppendableText extends Measurable, Serializable {

    /**
     * Return a view of {@code length} characters starting at {@code start}.
     */
    CharSequence subSequence2(int start, int length);

    /**
     * Append the given text to the buffer.
     */
    void append(CharSequence text);
}
