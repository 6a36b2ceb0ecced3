/*
 * Node holding a value, whose parent is null at the root.
 */
package com.lanrobex.office.powerpoint.tree;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface Hierarchy<E> {
    @Nullable
    Hierarchy<E> getParent();

    @Nonnull
    E getValue();
}
