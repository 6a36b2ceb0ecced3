package com.lanrobex.office.theme;

import com.lanrobex.office.ooxml.theme.model.BookmarkStart;

/**
 * Source of the theme that scheme colours and fonts are resolved against.
 */
public interface ThemeProvider
{
	BookmarkStart getTheme();
}
