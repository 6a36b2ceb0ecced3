package com.lanrobex.office.word.image;

final class ScrollState {
    private final WordView view;

    /**
     * MIN_VALUE marks that no position has been set yet.
     */
    int position = Integer.MIN_VALUE;
    private boolean dirty = false;

    public ScrollState(WordView view) {
        this.view = view;
    }

    /**
     * A finger scroll moves the view without the scroller, so its end is reported here as the
     * view going idle.
     */
    final void onScrollEnd() {
        view.clientNotifier.onIdle();
    }

}
