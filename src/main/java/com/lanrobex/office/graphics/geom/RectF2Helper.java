/*
 * Gives code outside the package a way to create RectF2 values, since RectF2's constructor is
 * package-private; the helper itself has a private constructor and is never instantiated.
 */
package com.lanrobex.office.graphics.geom;

/**
 * Makes RectF2 values.
 */
public final class RectF2Helper {

    private RectF2Helper() {
    }

    /** Builds a rectangle from its left, top, width and height. */
    public static final class Builder {

        private final float x;
        private final float y;
        private final float width;
        private final float height;

        public Builder(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

        /**
         * Every call makes a new RectF2 from the same four values, so one builder can be reused.
         */
        public RectF2 build() {
            return new RectF2(x, y, width, height);
        }
    }
}
