/*
 * Plain pair of optional numbers set by callers. As BigInteger values they must be compared with
 * compareTo rather than ==, and a null bound must be checked before any arithmetic.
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
 * Both bounds may be null and are BigInteger with no range check; nothing here orders start
 * against end.
 */
@NotThreadSafe
public class PaperSourceElement extends Attribute {
    @Nullable
    public BigInteger startValue;
    @Nullable
    public BigInteger endValue;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();
}
