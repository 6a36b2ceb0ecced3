/*
 * Attribute subclass with a nullable visible flag and a private linked list of child attributes
 * that starts empty.
 */
package com.lanrobex.office.drawing2;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.model.converter.Converter;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class VisibilityNode extends Attribute {

    /**
     * Defaults to Converter.BOOLEAN's result for "false"; being nullable and public, it may be
     * null when read.
     */
    @Nullable
    public Boolean visible = Converter.BOOLEAN.convert("false");

    @Nonnull
    private List<Attribute> children = new LinkedList<>();
}
