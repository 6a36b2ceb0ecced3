/*
 * Implemented by anything that can hand out the ThemeModel in use.
 */
package com.lanrobex.office.theme;

import com.lanrobex.office.drawingml.theme.ThemeModel;

public interface ThemeProvider
{
	ThemeModel getTheme();
}
