/*
 * Records twelve independent lock flags for a drawing element; each is a BooleanValue that is null
 * when the flag is not stated. Values are assembled through Builder, whose build() passes its
 * public fields by reference into a new instance. copy() rebuilds through a fresh Builder from
 * copies of the non-null flags, and clone() delegates to it. matches() pairs the flags one by one
 * through flagMatches.
 */
package com.lanrobex.office.wio.docmodel.geometry;

import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.PropertyValue;

/**
 * 描述所选图形在不同类别下的限制情况的属性。
 *
 */
public final class LockProperty extends PropertyValue {

    /**
     * No flag has an initializer, so each starts null. Null means the flag is not stated, which is
     * a separate state from an explicit false value.
     */
    private BooleanValue lockAdjustHandles;
    private BooleanValue lockAspectRatio;
    private BooleanValue lockCropping;
    private BooleanValue lockGrouping;
    private BooleanValue lockPosition;
    private BooleanValue lockRotation;
    private BooleanValue lockSelection;
    private BooleanValue lockShapeType;
    private BooleanValue lockText;
    private BooleanValue lockUnGrouping;
    private BooleanValue lockVerticies;
    private BooleanValue lockArrowHeads;

    @Override
    public final Object clone() throws CloneNotSupportedException {
        // Delegates to copy(), so the clone is built from copied flags rather than shared ones.
        return copy();
    }

    /**
     * Each flag is compared with matches on this side; a null flag here matches only a null flag
     * there.
     */
    @Override
    public final boolean matches(PropertyValue other) {
        boolean result = false;
        if (other instanceof LockProperty) {
            LockProperty that = (LockProperty) other;
            if (flagMatches(lockAdjustHandles, that.lockAdjustHandles)
                    && flagMatches(lockAspectRatio, that.lockAspectRatio)
                    && flagMatches(lockCropping, that.lockCropping)
                    && flagMatches(lockGrouping, that.lockGrouping)
                    && flagMatches(lockPosition, that.lockPosition)
                    && flagMatches(lockRotation, that.lockRotation)
                    && flagMatches(lockSelection, that.lockSelection)
                    && flagMatches(lockShapeType, that.lockShapeType)
                    && flagMatches(lockText, that.lockText)
                    && flagMatches(lockUnGrouping, that.lockUnGrouping)
                    && flagMatches(lockVerticies, that.lockVerticies)
                    && flagMatches(lockArrowHeads, that.lockArrowHeads))
                result = true;
        }
        return result;
    }

    /**
     * Shared by all twelve comparisons in matches, so the null rule lives in one place. A non-null
     * flag here passes the other flag to BooleanValue.matches whether or not that flag is null.
     */
    private static boolean flagMatches(BooleanValue mine, BooleanValue theirs) {
        return mine == null ? theirs == null : mine.matches(theirs);
    }

    public final LockProperty copy() throws CloneNotSupportedException {
        // The Builder's flags all default to null, so a flag that is null here stays null in the
        // copy. The copy therefore states exactly the same set of flags as this instance.
        Builder builder = new Builder();
        if (lockAdjustHandles != null) {
            builder.lockAdjustHandles = lockAdjustHandles.copy();
        }
        if (lockAspectRatio != null) {
            builder.lockAspectRatio = lockAspectRatio.copy();
        }
        if (lockCropping != null) {
            builder.lockCropping = lockCropping.copy();
        }
        if (lockGrouping != null) {
            builder.lockGrouping = lockGrouping.copy();
        }
        if (lockPosition != null) {
            builder.lockPosition = lockPosition.copy();
        }
        if (lockRotation != null) {
            builder.lockRotation = lockRotation.copy();
        }
        if (lockSelection != null) {
            builder.lockSelection = lockSelection.copy();
        }
        if (lockShapeType != null) {
            builder.lockShapeType = lockShapeType.copy();
        }
        if (lockText != null) {
            builder.lockText = lockText.copy();
        }
        if (lockUnGrouping != null) {
            builder.lockUnGrouping = lockUnGrouping.copy();
        }
        if (lockVerticies != null) {
            builder.lockVerticies = lockVerticies.copy();
        }
        if (lockArrowHeads != null) {
            builder.lockArrowHeads = lockArrowHeads.copy();
        }
        return builder.build();
    }

    @Override
    public final String toString() {
        // Unstated flags print as null.
        return "LockProperty: "
                + "[lockAdjustHandles=" + lockAdjustHandles
                + ", lockAspectRatio=" + lockAspectRatio
                + ", lockCropping=" + lockCropping
                + ", lockGrouping=" + lockGrouping
                + ", lockPosition=" + lockPosition
                + ", lockRotation=" + lockRotation
                + ", lockSelection=" + lockSelection
                + ", lockShapeType=" + lockShapeType
                + ", lockText=" + lockText
                + ", lockUnGrouping=" + lockUnGrouping
                + ", lockVerticies=" + lockVerticies
                + ", lockArrowHeads=" + lockArrowHeads
                + "]";
    }

    /**
     * A {@link LockProperty} is built while its properties are assigned along the way.
     * <p/>
     * This is the mutable object in the builder pattern.
     *
     */
    public static final class Builder {

        /**
         * All of these are public and null by default, so a Builder built without any assignments
         * yields a LockProperty with no flag stated.
         */
        public BooleanValue lockAdjustHandles;
        public BooleanValue lockAspectRatio;
        public BooleanValue lockCropping;
        public BooleanValue lockGrouping;
        public BooleanValue lockPosition;
        public BooleanValue lockRotation;
        public BooleanValue lockSelection;
        public BooleanValue lockShapeType;
        public BooleanValue lockText;
        public BooleanValue lockUnGrouping;
        public BooleanValue lockVerticies;
        public BooleanValue lockArrowHeads;

        /**
         * Each call makes a new LockProperty but passes the Builder's BooleanValue references on
         * unchanged. Two builds from one Builder therefore share their flag objects.
         */
        public final LockProperty build() {
            LockProperty lock = new LockProperty();
            lock.lockAdjustHandles = this.lockAdjustHandles;
            lock.lockAspectRatio = this.lockAspectRatio;
            lock.lockCropping = this.lockCropping;
            lock.lockGrouping = this.lockGrouping;
            lock.lockPosition = this.lockPosition;
            lock.lockRotation = this.lockRotation;
            lock.lockSelection = this.lockSelection;
            lock.lockShapeType = this.lockShapeType;
            lock.lockText = this.lockText;
            lock.lockUnGrouping = this.lockUnGrouping;
            lock.lockVerticies = this.lockVerticies;
            lock.lockArrowHeads = this.lockArrowHeads;
            return lock;
        }
    }

}
