/*
 * Replaces the static WebIconDatabase.getInstance under Robolectric, so the browser screen gets
 * one shared object whose methods all do nothing.
 */
package com.obnebex.novopresenter.phone.fragment;

import android.content.ContentResolver;
import android.webkit.WebIconDatabase;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no WebView provider behind WebIconDatabase.getInstance(): this shadow gives the
 * browser screen an icon database that keeps no icons (pages still load in the shadowed WebView).
 */
@Implements(WebIconDatabase.class)
public class ShadowWebIconDatabase {
    /**
     * Each override accepts its call and returns at once, so no icon is kept and no listener is
     * ever called back.
     */
    private static final WebIconDatabase NONE = new WebIconDatabase() {
        public void open(String path) {
        }

        public void close() {
        }

        public void removeAllIcons() {
        }

        public void requestIconForPageUrl(String url, IconListener listener) {
        }

        public void bulkRequestIconForPageUrl(ContentResolver cr, String where, IconListener listener) {
        }

        public void retainIconForPageUrl(String url) {
        }

        public void releaseIconForPageUrl(String url) {
        }
    };

    @Implementation
    protected static WebIconDatabase getInstance() {
        return NONE;
    }
}
