/*
 * Declares extract options holding a single placeholder session option.
 */
package com.lanrobex.office.powerpoint;

public interface ExtractOptions {
    enum SessionOption {
        /**
         * Placeholder
         */
        Stub(0);

        SessionOption(int value) {}
    }
}
