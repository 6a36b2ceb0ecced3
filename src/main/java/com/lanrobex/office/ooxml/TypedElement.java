/*
 * Abstract ContentElement that adds no members, only passing the tag name and namespace id
 * through.
 */
package com.lanrobex.office.ooxml;

public abstract class TypedElement extends ContentElement {

    public TypedElement(String tagName) {
        super(tagName);
    }

    public TypedElement(int namespaceID, String tagName) {
        super(namespaceID, tagName);
    }
}
