/*
 * Shared helpers for sprm decoders. They turn packed color, border and shading words into property
 * values, write them into a PropertyMap, and work out a sprm's operand length from its size class.
 * Subclasses call getParamSize before each operand and use the apply helpers, each of which reads
 * its words from the DataReader in a fixed order.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.exceptions.transfer.ValidationException;
import com.lanrobex.office.wio.docmodel.base.BorderValue;
import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.wio.docmodel.base.HighlightColor;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.PropertyMap;
import com.lanrobex.office.wio.anchor.DataReader;
import com.lanrobex.office.wio.anchor.DocumentBridge;

import java.io.IOException;

/**
 * Base class for decoders of sprm properties.
 * 
 */
public class PropertyDecoder {
	DocumentBridge context;

	public PropertyDecoder(DocumentBridge context) {
		this.context = context;
	}

	/**
	 * Parses a Word color value f and returns the corresponding
	 * {@code ColorValue} object.
	 * 
	 * @param f
	 *            a Word color value; a top byte of 0xFF means automatic
	 * @return the corresponding {@code ColorValue} for {@code f}
	 */
	public static ColorValue toColor(int f) {
		// Swaps the lowest and third bytes and forces the top byte to 0xFF. For example,
		// 0x00123456 becomes 0xFF563412.
		return ((f & 0xFF000000) != 0xff000000) ? new ColorValue(0xFF000000
				| ((f & 0xFF) << 16) | (f & 0x0000FF00)
				| ((f & 0x00FF0000) >> 16)) : ColorValue.AUTO;
	}

	/**
	 * Parses a packed Word border field f and returns the
	 * corresponding {@code BorderValue} object.
	 * 
	 * @param f
	 *            a packed border value
	 * @return the corresponding {@code BorderValue} for {@code f}
	 */
	public static BorderValue toBorder(int f) {
		BorderValue result;
		// Both all-ones and zero mean no border.
		if (f == 0xFFFFFFFF || f == 0) {
			result = BorderValue.NONE;
		} else {
			// Bits 8 to 15 give the type, bits 0 to 7 the second argument and bits 16 to 23 the
			// color index. For example, 0x00020301 gives type 3, 1 and index 2.
			short lineType = (short) ((f >> 0x8) & 0xFF);
			result = BorderValue.create((lineType < 0) ? 1
					: lineType, (short) (f & 0xFF),
					HighlightColor.colorOf((short) ((f >> 0x10) & 0xFF)));
		}
		return result;
	}

	/** Puts a width and two colors into the map. */
	public static void applyBorders(int brcTop, int brcLeft, short dxWidth,
			PropertyMap m, int widthID, int topID, int leftID) {
		m.put(widthID, IntProperty.valueOf(dxWidth));
		m.put(topID, PropertyDecoder.toColor(brcTop));
		m.put(leftID, PropertyDecoder.toColor(brcLeft));
	}

	/** Decodes a shading value and sets it appropriately. */
	public static void applyShading(short shd, PropertyMap m, int FPATTERNID,
			int BACKCOLORID, int FORECOLORID) {
		// Splits the 16 bits into fields of 5, 5 and 6 bits at bits 0, 5 and 10. For example,
		// 0x0421 gives 1, 1 and 1.
		int iForeRed = (shd >> 0) & 0x1F;
		int iForeGreen = (shd >> 5) & 0x1F;
		int iForceBlue = (shd >> 10) & 0x3F;
		// When all three fields are at their maximum, only the pattern is written, as 0, and no
		// colors are set.
		if (iForeRed == 0x1F && iForeGreen == 0x1F && iForceBlue == 0x3F) {
			m.put(FPATTERNID, IntProperty.valueOf(0));
		} else {
			// The third field becomes the pattern, the first the back color and the second the
			// fore color.
			final int fPattern = iForceBlue;
			m.put(FPATTERNID, IntProperty.valueOf(fPattern));
			m.put(BACKCOLORID, HighlightColor.colorOf(iForeRed));
			m.put(FORECOLORID, HighlightColor.colorOf(iForeGreen));
		}
	}

	protected int getParamSize(DataReader reader, byte spra, short sprm)
			throws IOException {
		int cch;
		switch (spra) {
		case 0:
		case 1:
			cch = 1; // single byte
			break;
		case 2:
		case 4:
		case 5:
			cch = 2; // 2-byte
			break;
		case 3:
			cch = 4; // 4-byte
			break;
		case 7:
			cch = 3; // 3-byte
			break;
		// This is the only size class that consumes input, advancing the reader past a 2-byte
		// length.
		case 6: // variable length
			cch = reader.readUnsignedShort();
			break;
		default:
			throw new ValidationException("Unknow sprm parameters size : 0");
		}
		return cch;
	}

	/**
	 * Reads one 4-byte word. A word of zero or all ones stores nothing, which leaves any existing
	 * entry for id as it was.
	 */
	protected static void applyColor(DataReader reader, PropertyMap format,
			int id) throws IOException {
		// A BRC word
		int brc = reader.readInt();
		// if not empty border
		BorderValue color = PropertyDecoder.toBorder(brc);
		if (color != BorderValue.NONE) {
			format.put(id, color);
		}
	}

	protected final void applyOptionalColor(DataReader reader,
			PropertyMap format, int id) throws IOException {
		BorderValue val = PropertyDecoder.readColor(reader);
		// A null result from readColor means unset and leaves the map untouched, while a NONE
		// result is still stored, unlike in applyColor.
		if (val != null) {
			format.put(id, val);
		}
	}

	protected static void applyBorder(DataReader reader, PropertyMap format,
			int FPATTERNID, int BACKCOLORID, int FORECOLORID) throws IOException {
		short shd = reader.readShort();
		applyShading(shd, format, FPATTERNID, BACKCOLORID, FORECOLORID);
	}

	protected static void applyBorderPair(DataReader reader,
			PropertyMap format, int ipat, int ico1, int ico2)
			throws IOException {
		// Reads 10 bytes: two 4-byte color words, then a 2-byte width. The width is stored under
		// ipat and the colors under ico1 and ico2.
		int brcTop = reader.readInt();
		int brcLeft = reader.readInt();
		short dxWidth = reader.readShort();
		applyBorders(brcTop, brcLeft, dxWidth, format, ipat, ico1, ico2);
	}

	protected static BorderValue readColor(DataReader reader)
			throws IOException {
		// Reads an 8-byte pair: a color word, then a border word.
		int color = reader.readInt();
		int border = reader.readInt();
		if (border == 0xFFFFFFFF) {
			return BorderValue.NONE;
		}
		int xpx_line_width = (border) & 0xFF;
		int ipat_xpx = (short) ((border >> 8) & 0xFF);
		if (ipat_xpx == 0xFF) // "Unset"
		{
			return null;
		}

		// A type of 64 or more scales the low byte by 8. For example, border 0x00004003 gives type
		// 64 and width 24.
		int ipat = (ipat_xpx >= 64) ? (xpx_line_width * 8) : xpx_line_width;
		return BorderValue.create(ipat_xpx < 0 ? 1 : ipat_xpx,
				ipat, PropertyDecoder.toColor(color));
	}

}
