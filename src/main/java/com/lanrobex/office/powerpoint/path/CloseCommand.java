/*
 * Marks a path as closed; it carries no data, so every instance prints the same text.
 */
package com.lanrobex.office.powerpoint.path;

public final class CloseCommand extends PathCommand {

    public CloseCommand() {
    }

    @Override
    public final String toString() {
        return "CloseCommand []";
    }
}
