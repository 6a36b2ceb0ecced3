package com.lanrobex.office.powerpoint.drawing;

import com.lanrobex.office.powerpoint.drawing.ColorScheme.ColorSchemeHolder;
import com.lanrobex.office.powerpoint.drawing.ColorScheme.ThemeColorSlot;
import com.lanrobex.office.powerpoint.property2.ColorValue;

/**
 * Color mapping object.
 * 
 * This class redirects the color slot name according to the mapping table,
 * then looks the resulting slot up in the scheme of its holder.
 */
public final class ColorMapping implements ColorScheme {
	// color mapping
	/** Accent1 color slot name */
	public ThemeColorSlot accent1;
	public ThemeColorSlot accent2;
	public ThemeColorSlot accent3;
	public ThemeColorSlot accent4;
	public ThemeColorSlot accent5;
	public ThemeColorSlot accent6;
	/** Background1 color slot name */
	public ThemeColorSlot background1;
	public ThemeColorSlot background2;
	public ThemeColorSlot hyperlink;
	public ThemeColorSlot hyperlinkFollowed;
	/** Text1 color slot name */
	public ThemeColorSlot text1;
	public ThemeColorSlot text2;

	private ColorSchemeHolder colorScheme;

	/**
	 * Create color mapping table.
	 */
	public ColorMapping(ColorSchemeHolder parent) {
		// The holder is kept rather than its scheme, so a scheme replaced later is picked up on
		// the next lookup.
		this.colorScheme = parent;
		// By default every slot maps to itself, so an untouched mapping passes names straight
		// through.
		accent1 = ThemeColorSlot.Accent1;
		accent2 = ThemeColorSlot.Accent2;
		accent3 = ThemeColorSlot.Accent3;
		accent4 = ThemeColorSlot.Accent4;
		accent5 = ThemeColorSlot.Accent5;
		accent6 = ThemeColorSlot.Accent6;
		text1 = ThemeColorSlot.Text1;
		text2 = ThemeColorSlot.Text2;
		background1 = ThemeColorSlot.Background1;
		background2 = ThemeColorSlot.Background2;
		hyperlink = ThemeColorSlot.Hyperlink;
		hyperlinkFollowed = ThemeColorSlot.HyperlinkFollowed;
	}

	@Override
	public final ColorValue getColor(ThemeColorSlot name) {
		switch (name) {
		case Accent1:
			name = accent1;
			break;
		case Accent2:
			name = accent2;
			break;
		case Accent3:
			name = accent3;
			break;
		case Accent4:
			name = accent4;
			break;
		case Accent5:
			name = accent5;
			break;
		case Accent6:
			name = accent6;
			break;
		case Background1:
			name = background1;
			break;
		case Background2:
			name = background2;
			break;
		case Hyperlink:
			name = hyperlink;
			break;
		case HyperlinkFollowed:
			name = hyperlinkFollowed;
			break;
		case Text1:
			name = text1;
			break;
		case Text2:
			name = text2;
			break;
		// Light, Dark and placeholder slots pass through unchanged.
		default:
			// nothing
		}
		// A null mapping field passes null to the scheme, whose switch would then throw.
		return colorScheme.getScheme().getColor(name);
	}
}
