/*
 * A callback for the end of a view's scroll, with NONE as a do-nothing instance to hold instead of
 * null.
 */
package com.lanrobex.office.listener;

/**
 * Told when a scroll of a view comes to an end.
 */
public interface ScrollListener {

    /** A listener that does nothing, used when none is set. */
    ScrollListener NONE = new ScrollListener() {
        @Override
        public void onEndScroll(boolean finished) {
        }
    };

    /**
     * @param finished whether the view has come to rest
     */
    void onEndScroll(boolean finished);
}
