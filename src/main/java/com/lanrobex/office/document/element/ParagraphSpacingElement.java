/*
 * Holds six optional strings and two optional BigInteger numbers, all assigned directly by
 * callers. No code relates them, so any mix of set and null fields is possible.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.math.BigInteger;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Holds attribute values only, and every one of them may be absent. It has no addChild method for
 * filing children.
 */
@NotThreadSafe
public class ParagraphSpacingElement extends Attribute {
	
    @Nullable
    public String name;

    
    /**
     * The value is a BigInteger, so large values are not truncated to int or long.
     */
    @Nullable
    public BigInteger sizeValue;

    
    @Nullable
    public String typeface;

    
    @Nullable
    public String altTypeface;

    
    /**
     * Like sizeValue, this is kept exactly as a BigInteger. It may be negative, since nothing here
     * checks its sign.
     */
    @Nullable
    public BigInteger offsetValue;

    @Nullable
    public String themeA;

    @Nullable
    public String themeB;

    @Nullable
    public String hint;

    
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

}
