/*
 * A single package relationship with an id, a target, a type and an optional target mode. The type
 * is stored as a Lid split against the schema base URI, so a type beginning with that URI keeps
 * only the tail as its name, while any other type keeps the full string with a null namespace.
 */
package com.lanrobex.office.ooxml;

import java.io.Serializable;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class Relationship implements Serializable {
    @Nonnull
    public String id;
    @Nonnull
    public String target;
    @Nullable
    public Lid type;
    @Nonnull
    public String targetMode;

    public Relationship(String id, String target, Lid type, String targetMode) {
        this.id = id;
        this.target = target;
        this.type = type;
        this.targetMode = targetMode;
    }

    public Relationship(String id, String target, String type, String targetMode) {
        this.id = id;
        this.target = target;
        this.type = new Lid("http://schemas.openxmlformats.org/", type);
        this.targetMode = targetMode;
    }

    /**
     * Reads a relationship element's attributes: Target, Type and Id are required, and any missing
     * one throws UnexpectedElementException, while TargetMode may be absent and is then left null.
     */
    public Relationship(Attributes attributes) throws SAXException {
        String value = attributes.getValue("Target");
        if (value == null) {
            throw new UnexpectedElementException();
        }
        this.target = value;

        value = attributes.getValue("Type");
        if (value == null) {
            throw new UnexpectedElementException();
        }
        this.type = new Lid("http://schemas.openxmlformats.org/", value);

        value = attributes.getValue("Id");
        if (value == null) {
            throw new UnexpectedElementException();
        }
        this.id = value;

        this.targetMode = attributes.getValue("TargetMode");
    }

    @Override
    public final String toString() {

        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append("<Relationship");
        strBuilder.append(' ').append("Id=").append(id);
        strBuilder.append(' ').append("Type=").append(type);
        strBuilder.append(' ').append("Target=").append(target);

        // TargetMode is written only when present, so an absent mode adds nothing to the output.
        if (targetMode != null) {
            strBuilder.append(' ').append("TargetMode=").append(targetMode);
        }

        strBuilder.append("/>");

        return strBuilder.toString();
    }
}
