/*
 * Converts a packed DIB into an Android Bitmap. decode reads either the 12-byte core header or a
 * header of 40 bytes or more, works out where the palette, the optional masks and the pixel bits
 * begin, and then either hands compressed data to decodeWithPlatform or walks every row itself.
 * Each pixel becomes opaque ARGB through the palette or the channel masks, and rows are stored
 * bottom-up unless the height is negative.
 */
package com.lanrobex.office.graphics.dib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes a packed device independent bitmap (BITMAPINFO header, colour table, bits) as found in
 * metafile records.
 */
public final class DibDecoder {

	private static final int BI_RGB = 0;
	private static final int BI_BITFIELDS = 3;

	private DibDecoder() {
	}

	/**
	 * Returns the bitmap, or null when there is no data or the header is not understood.
	 * Uncompressed 1, 4, 8, 16, 24 and 32 bit data is decoded here; compressed data is handed to
	 * the platform's BMP decoder.
	 */
	public static Bitmap decode(byte[] dib) {
		if (dib == null || dib.length < 12) {
			return null;
		}
		// The first field is the header size, which tells the core form (12) apart from the info
		// forms (40 or more).
		int headerSize = int32(dib, 0);
		int width, height, bitCount, compression = BI_RGB, colorsUsed = 0, paletteEntrySize = 4;
		if (headerSize == 12) {
			width = uint16(dib, 4);
			// The cast to short turns values above 0x7FFF negative, so they are treated as
			// top-down below.
			height = (short) uint16(dib, 6);
			bitCount = uint16(dib, 10);
			// Core palette entries are 3 bytes long with no reserved byte, whereas the info form
			// uses 4.
			paletteEntrySize = 3;
		} else if (headerSize >= 40 && dib.length >= 40) {
			width = int32(dib, 4);
			height = int32(dib, 8);
			bitCount = uint16(dib, 14);
			compression = int32(dib, 16);
			colorsUsed = int32(dib, 32);
		} else {
			return null;
		}
		boolean topDown = height < 0;
		height = Math.abs(height);
		if (width <= 0 || height == 0) {
			return null;
		}
		// Only a 40-byte header is followed by separate masks; larger headers hold the masks
		// inside themselves, at the same offsets 40 to 51.
		int masksSize = (compression == BI_BITFIELDS && headerSize == 40) ? 12 : 0;
		// For example, 8 bits with colorsUsed 0 gives 256 entries; above 8 bits, only colorsUsed
		// entries are present, which is usually 0.
		int paletteSize = bitCount <= 8 ? (colorsUsed > 0 ? colorsUsed : 1 << bitCount) : colorsUsed;
		// For example, a 40-byte header at 8 bits with 256 four-byte entries gives 40 + 0 + 1024 =
		// 1064.
		int bitsOffset = headerSize + masksSize + paletteSize * paletteEntrySize;
		if (compression != BI_RGB && compression != BI_BITFIELDS) {
			// Any compression other than BI_RGB or BI_BITFIELDS is handed to decodeWithPlatform at
			// this point, before the length check below, because compressed data has no fixed
			// stride.
			return decodeWithPlatform(dib, bitsOffset);
		}
		// Rows are padded to a multiple of 4 bytes; for example, width 3 at 24 bits is 72 bits,
		// and (72 + 31) / 32 = 3 words, which is 12 bytes.
		int stride = ((width * bitCount + 31) / 32) * 4;
		// The long arithmetic keeps a large stride * height from wrapping, and data too short for
		// every row gives null.
		if ((long) stride * height + bitsOffset > dib.length) {
			return null;
		}
		// Math.max keeps a negative colorsUsed from giving a negative array size.
		int[] palette = new int[Math.max(paletteSize, 0)];
		for (int i = 0; i < palette.length; i++) {
			int p = headerSize + masksSize + i * paletteEntrySize;
			// Palette entries are stored blue, green, red, and alpha is forced to opaque.
			palette[i] = 0xFF000000 | (dib[p + 2] & 0xFF) << 16 | (dib[p + 1] & 0xFF) << 8 | (dib[p] & 0xFF);
		}
		int redMask, greenMask, blueMask;
		// Explicit masks apply only under BI_BITFIELDS; otherwise the defaults below are used.
		if (masksSize > 0 || (compression == BI_BITFIELDS && headerSize > 40)) {
			redMask = int32(dib, 40);
			greenMask = int32(dib, 44);
			blueMask = int32(dib, 48);
		} else if (bitCount == 16) {
			// The 16-bit default is 5 bits for each of red, green and blue, with the top bit
			// ignored.
			redMask = 0x7C00;
			greenMask = 0x03E0;
			blueMask = 0x001F;
		} else {
			redMask = 0xFF0000;
			greenMask = 0x00FF00;
			blueMask = 0x0000FF;
		}
		int[] pixels = new int[width * height];
		for (int row = 0; row < height; row++) {
			int line = bitsOffset + row * stride;
			// A bottom-up image stores its last row first, so stored row 0 goes to y = height - 1.
			int y = topDown ? row : height - 1 - row;
			for (int x = 0; x < width; x++) {
				int color;
				switch (bitCount) {
				case 1:
					// For 1-bit data the leftmost pixel is the high bit, so x = 0 reads bit 7 of
					// the first byte.
					color = paletteColor(palette, (dib[line + (x >> 3)] >> (7 - (x & 7))) & 1);
					break;
				case 4:
					// For 4-bit data an even x takes the high nibble and an odd x the low nibble.
					color = paletteColor(palette, (dib[line + (x >> 1)] >> ((x & 1) == 0 ? 4 : 0)) & 0xF);
					break;
				case 8:
					color = paletteColor(palette, dib[line + x] & 0xFF);
					break;
				case 16:
					color = masked(uint16(dib, line + x * 2), redMask, greenMask, blueMask);
					break;
				case 24: {
					int p = line + x * 3;
					// 24-bit pixels are stored blue, green, red, with no padding between pixels.
					color = 0xFF000000 | (dib[p + 2] & 0xFF) << 16 | (dib[p + 1] & 0xFF) << 8 | (dib[p] & 0xFF);
					break;
				}
				case 32:
					color = masked(int32(dib, line + x * 4), redMask, greenMask, blueMask);
					break;
				default:
					// Any other bit count, including 0, gives null, even after earlier pixels have
					// been converted.
					return null;
				}
				pixels[y * width + x] = color;
			}
		}
		return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
	}

	private static Bitmap decodeWithPlatform(byte[] dib, int bitsOffset) {
		// A BITMAPFILEHEADER in front turns the packed DIB into a BMP file.
		byte[] file = new byte[14 + dib.length];
		file[0] = 'B';
		file[1] = 'M';
		putInt32(file, 2, file.length);
		// Offset 10 of the file header gives where the bits start in the whole file: after the
		// 14-byte file header plus bitsOffset.
		putInt32(file, 10, 14 + bitsOffset);
		System.arraycopy(dib, 0, file, 14, dib.length);
		return BitmapFactory.decodeByteArray(file, 0, file.length);
	}

	private static int paletteColor(int[] palette, int index) {
		// An index past the end of the palette gives opaque black.
		return index < palette.length ? palette[index] : 0xFF000000;
	}

	private static int masked(int value, int redMask, int greenMask, int blueMask) {
		// Alpha is always opaque here, even when a 32-bit pixel has a value in its top byte.
		return 0xFF000000 | channel(value, redMask) << 16 | channel(value, greenMask) << 8 | channel(value, blueMask);
	}

	/** Scales the bits under mask to 0..255. */
	private static int channel(int value, int mask) {
		if (mask == 0) {
			return 0;
		}
		// For example, mask 0x03E0 shifts by 5 to a max of 31, so a field value of 31 gives 255
		// and 16 gives 4080 / 31 = 131.
		int shift = Integer.numberOfTrailingZeros(mask);
		int max = mask >>> shift;
		return (int) (((value & mask) >>> shift) * 255L / max);
	}

	private static int uint16(byte[] b, int p) {
		// Both readers are little-endian, the byte order the DIB fields are stored in.
		return (b[p] & 0xFF) | (b[p + 1] & 0xFF) << 8;
	}

	private static int int32(byte[] b, int p) {
		return (b[p] & 0xFF) | (b[p + 1] & 0xFF) << 8 | (b[p + 2] & 0xFF) << 16 | (b[p + 3] & 0xFF) << 24;
	}

	private static void putInt32(byte[] b, int p, int v) {
		// The value is written little-endian, matching how int32 reads it back.
		b[p] = (byte) v;
		b[p + 1] = (byte) (v >> 8);
		b[p + 2] = (byte) (v >> 16);
		b[p + 3] = (byte) (v >> 24);
	}
}
