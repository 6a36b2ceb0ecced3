/*
 * Value holder for an alias and a start and end pair, set directly by callers. No code relates
 * start to end, so start may exceed end, and either may be missing while the other is set.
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
 * Element carrying an optional alias and optional start and end values, any of which may be null.
 */
@NotThreadSafe
public class DocGridElement extends Attribute {

    @Nonnull
    private List<Attribute> children = new LinkedList<>();


    @Nullable
    public String alias;
    /**
     * BigInteger keeps values past the long range without overflow; null means the value is
     * absent.
     */
    @Nullable
    public BigInteger start;
    @Nullable
    public BigInteger end;
}
