/*
 * Lid built directly from the schema base namespace and a name, without splitting any string.
 */
package com.lanrobex.office.ooxml;

public final class TargetUri extends Lid {
    public TargetUri(String name) {
        namespace = "http://schemas.openxmlformats.org/";
        this.name = name;
    }
}
