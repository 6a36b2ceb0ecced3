/*
 * Pairs two strings with two BigInteger values, all assigned directly. The numbers are kept
 * exactly, so a reader converting widthValue or spaceValue with intValue would lose the high bits
 * of very large values.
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
 * All values may be null; the width and space values are BigInteger, so they have no size limit.
 */
@NotThreadSafe
public class PageNumberTypeElement extends Attribute {
    @Nullable
    public String fillValue;
    @Nullable
    public BigInteger widthValue;
    @Nullable
    public BigInteger spaceValue;
    @Nullable
    public String fillColor;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();
}
