/*
 * Document-level lookup. Sections, embedded parts and story property sets are fetched by int, and
 * styles come from getStyles. count, nameAt and indexOfName address a list of names. Listener is
 * an empty nested interface.
 */
package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.styles.DocumentTheme;
import com.lanrobex.office.wio.docmodel.styles.StyleSheet;

public interface StoryStructure {
    DocumentTheme getSection(int n);

    StyleSheet getStyles();

    EmbeddedObject getPart(int name);

    BasePropertySet getStory(int n);

    int count();

    String nameAt(int i);

    int indexOfName(String str);

    interface Listener {
    }
}
