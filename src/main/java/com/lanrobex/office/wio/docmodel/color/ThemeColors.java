/*
 * Declares only the ThemeColorName enum, which lists the named slots a theme color can refer to.
 */
package com.lanrobex.office.wio.docmodel.color;

public interface ThemeColors {
    public static enum ThemeColorName {
        Accent1,
        Accent2,
        Accent3,
        Accent4,
        Accent5,
        Accent6,
        Text1,
        Text2,
        Background1,
        Background2,
        Light1,
        Light2,
        Dark1,
        Dark2,
        HyperlinkFollowed,
        Hyperlink,
        StyleColor,
        TextColor
    }
}
