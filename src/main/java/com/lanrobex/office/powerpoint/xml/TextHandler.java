/*
 * Marks node types that accept element text; the stack handlers call setText once for each
 * character chunk the parser delivers.
 */
package com.lanrobex.office.powerpoint.xml;

public interface TextHandler {
    void setText(String s);
}
