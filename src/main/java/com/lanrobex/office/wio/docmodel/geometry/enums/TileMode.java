package com.lanrobex.office.wio.docmodel.geometry.enums;

/**
 * Clamp neither repeats nor mirrors the texture.
 */
public enum TileMode {
	Clamp,
	Mirror, // Tile the flip textures vertically and horizontally
	Repeat; // Tile the bitmap in texture
}
