/*
 * Holds the twelve colors of a document theme (two dark, two light, six accents, hyperlink and
 * followed hyperlink) as ColorValue fields that are filled one at a time through setters. As a
 * ThemeColors, it is the kind of object that ColorValue.applyTransforms takes as its argument.
 */
package com.lanrobex.office.wio.docmodel.color;

import java.io.Serializable;

/**
 * Theme based color scheme.
 */
public final class ThemeColorScheme implements ThemeColors, Serializable {

    /**
     * Each slot stays null until its setter runs. The setters check nothing and assign the
     * reference they are given, so the scheme shares the caller's ColorValue objects, and calling
     * a setter again simply replaces the earlier value.
     */
    private ColorValue dark1;
    private ColorValue light1;
    private ColorValue dark2;
    private ColorValue light2;
    private ColorValue accent1;
    private ColorValue accent2;
    private ColorValue accent3;
    private ColorValue accent4;
    private ColorValue accent5;
    private ColorValue accent6;
    private ColorValue hyperlink;
    private ColorValue followedHyperlink;

    public final void setDark1(ColorValue dark1) {
        this.dark1 = dark1;
    }

    public final void setLight1(ColorValue light1) {
        this.light1 = light1;
    }

    public final void setDark2(ColorValue dark2) {
        this.dark2 = dark2;
    }

    public final void setLight2(ColorValue light2) {
        this.light2 = light2;
    }

    public final void setAccent1(ColorValue accent1) {
        this.accent1 = accent1;
    }

    public final void setAccent2(ColorValue accent2) {
        this.accent2 = accent2;
    }

    public final void setAccent3(ColorValue accent3) {
        this.accent3 = accent3;
    }

    public final void setAccent4(ColorValue accent4) {
        this.accent4 = accent4;
    }

    public final void setAccent5(ColorValue accent5) {
        this.accent5 = accent5;
    }

    public final void setAccent6(ColorValue accent6) {
        this.accent6 = accent6;
    }

    public final void setHyperlink(ColorValue hyperlink) {
        this.hyperlink = hyperlink;
    }

    public final void setFollowedHyperlink(ColorValue followedHyperlink) {
        this.followedHyperlink = followedHyperlink;
    }
}
