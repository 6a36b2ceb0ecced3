package com.lanrobex.office.powerpoint.textbuffer;

import com.google.common.base.Preconditions;

import java.util.Arrays;

/**
 * An inner node of a {@link TextTree}; its children are {@link TextPiece}s.
 * A node counts as full once it holds 256 slots.
 */
public final class TextNode extends WeightedList {

    @Override
    protected final Measurable[] newArray(int size) {
        // Caps the array at 512 slots. Growth in steps of 5 reaches 260 slots when count hits 256,
        // which stays well under the cap.
        Preconditions.checkArgument(size <= 512);
        return new TextPiece[size];
    }

    @Override
    protected final int branchFactor() {
        // This is both the initial capacity and the growth step of the piece arrays.
        return 5;
    }

    /**
     * Grow the length of the last child by {@code diff}.
     */
    public final void extendLast(int diff) {
        // This only moves the last prefix sum. The piece itself must be extended separately, as
        // TextTree.append does.
        prefixSums[count - 1] = prefixSums[count - 1] + diff;
    }

    public final boolean isFull() {
        // count includes the empty slot 0, so a full node holds 255 pieces.
        return count == 256;
    }

    @Override
    public final String toString() {
        return Arrays.toString(children);
    }
}
