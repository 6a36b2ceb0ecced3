/*
 * Turns a binary-drawing blip body into a picture file, its pixel size and a thumbnail, stored in
 * the inherited data, width, height and thumbnailData fields. The type fixed by create picks the
 * path in setData: metafile types go through readMetafile, which skips the ids and header and
 * inflates the file when it is compressed, and all others go through readBitmap, which finds where
 * the file starts, wraps a DIB as a BMP and asks BitmapFactory for the size and thumbnail.
 */
package com.lanrobex.office.drawing.blip.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.graphics.bitmap.model.ImageData;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * A picture read from a blip record of the binary drawing format. The type is the record type less
 * 0xF018: 2 EMF, 3 WMF, 4 PICT, 5 JPEG, 6 PNG, 7 DIB, 17 TIFF, 18 CMYK JPEG. A blip body starts with
 * one or two 16-byte ids; a bitmap then has a 1-byte tag and its file, a metafile a 34-byte header
 * and its file, usually deflated.
 */
public class PictureData extends ImageData {
	private static final int THUMBNAIL_SIZE = 96;

	private final int type;
	private int offset;

	private PictureData(int type) {
		this.type = type;
	}

	public static PictureData create(int type) {
		return new PictureData(type);
	}

	/** The file name extension of a picture of that type. */
	public static String extensionFor(int type) {
		switch (type) {
		case 2:
			return ".emf";
		case 3:
			return ".wmf";
		case 4:
			return ".pict";
		case 5:
		case 18:
			return ".jpg";
		case 6:
			return ".png";
		case 7:
			return ".bmp";
		case 17:
			return ".tiff";
		default:
			return ".dat";
		}
	}

	/** Where the blip record starts in the picture stream. */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * Takes the blip record's body and keeps the picture file it holds and its size; a bitmap also
	 * gets a thumbnail, a metafile an empty one.
	 */
	public void setData(byte[] blip) {
		if (type >= 2 && type <= 4)
			readMetafile(blip);
		else
			readBitmap(blip);
	}

	private void readMetafile(byte[] blip) {
		// The header's compressed size tells whether one or two ids come first.
		int start = 16;
		// With two ids the 34-byte header starts at 32, its compressed-size field lies at 32 + 28
		// = 60, and the stored file after it is blip.length - 66 bytes; so a 1066-byte body whose
		// int at 60 is 1000 is read with start 32.
		if (blip.length >= 66 && ByteUtil.readInt(blip, 60) == blip.length - 66)
			start = 32;
		if (blip.length < start + 34) {
			data = new byte[0];
			return;
		}
		int size = ByteUtil.readInt(blip, start);
		// ptSize, in EMUs, gives the size at 96 dots an inch.
		width = ByteUtil.readInt(blip, start + 20) / 9525;
		height = ByteUtil.readInt(blip, start + 24) / 9525;
		int body = start + 34;
		byte[] stored = new byte[blip.length - body];
		System.arraycopy(blip, body, stored, 0, stored.length);
		// A compression byte of 0 means deflated, so those bytes are inflated with the header's
		// uncompressed size as a buffer hint; any other value keeps the bytes as stored.
		data = blip[start + 32] == 0 ? inflate(stored, size) : stored;
		thumbnailData = new byte[0];
	}

	private static byte[] inflate(byte[] stored, int size) {
		Inflater inflater = new Inflater();
		inflater.setInput(stored);
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(size, 64));
		byte[] buffer = new byte[8192];
		try {
			while (!inflater.finished()) {
				int n = inflater.inflate(buffer);
				if (n == 0 && (inflater.needsInput() || inflater.needsDictionary()))
					break;
				out.write(buffer, 0, n);
			}
		} catch (DataFormatException e) {
			// keep what was inflated before the damage
		} finally {
			inflater.end();
		}
		return out.toByteArray();
	}

	private void readBitmap(byte[] blip) {
		// A bitmap body puts a 1-byte tag after one 16-byte id, so the file starts at 17, or at 33
		// after two ids; 17 is used when the signature matches there or the body is too short for
		// 33.
		int start = looksLikeFile(blip, 17) || blip.length < 33 ? 17 : 33;
		byte[] file = new byte[Math.max(0, blip.length - start)];
		System.arraycopy(blip, Math.min(start, blip.length), file, 0, file.length);
		data = type == 7 ? toBmp(file) : file;
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		// With inJustDecodeBounds only the header is read and no pixels are allocated; outWidth
		// and outHeight are negative on failure, which the max calls below turn into 0.
		BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
		width = Math.max(0, bounds.outWidth);
		height = Math.max(0, bounds.outHeight);
		thumbnailData = thumbnail(data, width, height);
	}

	/** Whether a picture file of this type starts at that offset. */
	private boolean looksLikeFile(byte[] blip, int at) {
		if (blip.length < at + 4)
			return false;
		int b0 = blip[at] & 0xFF, b1 = blip[at + 1] & 0xFF;
		switch (type) {
		case 5:
		case 18:
			return b0 == 0xFF && b1 == 0xD8;
		case 6:
			return b0 == 0x89 && b1 == 'P';
		case 7:
			int headerSize = ByteUtil.readInt(blip, at);
			return headerSize == 12 || headerSize == 40 || headerSize == 52 || headerSize == 56
					|| headerSize == 108 || headerSize == 124;
		case 17:
			return (b0 == 'I' && b1 == 'I') || (b0 == 'M' && b1 == 'M');
		default:
			return true;
		}
	}

	/** A DIB made into a BMP file: the 14-byte file header is put in front. */
	private static byte[] toBmp(byte[] dib) {
		if (dib.length < 16)
			return dib;
		int headerSize = ByteUtil.readInt(dib, 0);
		int bitCount = headerSize == 12 ? ByteUtil.readUnsignedShort(dib, 10) : ByteUtil.readUnsignedShort(dib, 14);
		int colors = 0;
		if (bitCount <= 8) {
			int used = headerSize >= 40 ? ByteUtil.readInt(dib, 32) : 0;
			// The palette is the used-colour count, or 2^bitCount when that is 0, times 3 bytes
			// per entry for a core header or 4 otherwise; an 8-bit DIB with a 40-byte header and 0
			// used gives 256 * 4 = 1024, so the pixel offset is 14 + 40 + 1024 = 1078.
			colors = (used != 0 ? used : 1 << bitCount) * (headerSize == 12 ? 3 : 4);
		}
		if (headerSize == 40 && ByteUtil.readInt(dib, 16) == 3)
			colors += 12; // BI_BITFIELDS masks
		byte[] bmp = new byte[14 + dib.length];
		bmp[0] = 'B';
		bmp[1] = 'M';
		ByteUtil.putInt(bmp, 2, bmp.length);
		ByteUtil.putInt(bmp, 10, 14 + headerSize + colors);
		System.arraycopy(dib, 0, bmp, 14, dib.length);
		return bmp;
	}

	/**
	 * A PNG of the picture sampled down by the largest power of two that keeps both sides at least
	 * THUMBNAIL_SIZE, or no bytes when the picture cannot be decoded.
	 */
	private static byte[] thumbnail(byte[] file, int width, int height) {
		if (width <= 0 || height <= 0)
			return new byte[0];
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		// Doubles the sample size while both sides would stay at least 96 after one more halving;
		// a 1000 by 400 picture stops at 4 and gives 250 by 100.
		while (width / (options.inSampleSize * 2) >= THUMBNAIL_SIZE
				&& height / (options.inSampleSize * 2) >= THUMBNAIL_SIZE)
			options.inSampleSize *= 2;
		Bitmap bitmap = BitmapFactory.decodeByteArray(file, 0, file.length, options);
		if (bitmap == null)
			return new byte[0];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		bitmap.recycle();
		return out.toByteArray();
	}
}
