/*
 * Reads a Windows metafile as a sequence of drawing records on top of RecordReader. readHeader
 * builds a Header once and keeps it; the Header consumes the placeable and standard header bytes,
 * so it must run before the first readRecord, or those bytes would be parsed as records. Each
 * readRecord call reads one record's size and function, picks a record object for the function,
 * lets it read its own data, and then calls checkOffset with the data start and the chunk. Points
 * made while records are read pass through makePoint, which also grows the bounds.
 */
package com.lanrobex.metafile.wmf;

import android.graphics.Point;
import android.graphics.Rect;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.drawing.Chunk;
import com.lanrobex.drawing.DrawOp;
import com.lanrobex.drawing.ImageInfo;
import com.lanrobex.drawing.RecordReader;
import com.lanrobex.metafile.io.PointMappingReader;
import com.lanrobex.metafile.wmf.records.WmfCreatePatternBrush;
import com.lanrobex.metafile.wmf.records.WmfBitBlt;
import com.lanrobex.metafile.wmf.records.WmfEllipse;
import com.lanrobex.metafile.wmf.records.WmfCreateRegion;
import com.lanrobex.metafile.wmf.records.WmfFrameRegion;
import com.lanrobex.metafile.wmf.records.WmfCreatePenIndirect;
import com.lanrobex.metafile.wmf.records.WmfExcludeClipRect;
import com.lanrobex.metafile.wmf.records.WmfUnknownRecord;
import com.lanrobex.metafile.wmf.records.NoOpRecord;
import com.lanrobex.metafile.wmf.records.WmfOffsetClipRgn;
import com.lanrobex.metafile.wmf.records.WmfEscape;
import com.lanrobex.metafile.wmf.records.PatternBrushRecord;
import com.lanrobex.metafile.wmf.records.WmfExtTextOut;
import com.lanrobex.metafile.wmf.records.WmfChord;
import com.lanrobex.metafile.wmf.records.WmfDeleteObject;
import com.lanrobex.metafile.wmf.records.WmfCreateFontIndirect;
import com.lanrobex.metafile.wmf.records.WmfCreateBrushIndirect;
import com.lanrobex.metafile.wmf.records.WmfCreatePalette;
import com.lanrobex.metafile.wmf.records.WmfExtFloodFill;
import com.lanrobex.metafile.wmf.records.WmfOffsetViewportOrg;
import com.lanrobex.metafile.wmf.records.WmfInvertRegion;
import com.lanrobex.metafile.wmf.records.WmfFillRegion;
import com.lanrobex.metafile.wmf.records.WmfMoveTo;
import com.lanrobex.metafile.wmf.records.WmfLineTo;
import com.lanrobex.metafile.wmf.records.WmfIntersectClipRect;
import com.lanrobex.metafile.wmf.records.WmfPolygon;
import com.lanrobex.metafile.wmf.records.WmfPolyline;
import com.lanrobex.metafile.wmf.records.WmfRectangle;
import com.lanrobex.metafile.wmf.records.WmfSelectObject;
import com.lanrobex.metafile.wmf.records.WmfWindowExt;
import com.lanrobex.metafile.wmf.records.WmfWindowOrg;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the records of a Windows metafile (WMF). The reader that created it has already taken
 * the first four bytes: the key of the placeable header, or, when legacyHeader is set, the start
 * of the standard header.
 */
public final class WmfRecordSource extends RecordReader implements PointMappingReader {

	/** Set when the file has no placeable header. */
	public boolean legacyHeader;

	/**
	 * Null until the first readHeader call, then reused by every later call.
	 */
	private Header header;

	public WmfRecordSource(InputStream input) {
		super(input, true);
	}

	@Override
	public final ImageInfo readHeader() throws IOException {
		// Caching the header keeps a second call from reading further bytes out of the record
		// stream.
		if (header == null) {
			header = new Header(this, legacyHeader);
		}
		return header;
	}

	@Override
	public final DrawOp readRecord() throws IOException {
		// A record is its size in 16-bit words (header included), its function and its data.
		int first = readUnsignedByte();
		// A -1 on the first byte means the stream ended cleanly between records, so null marks the
		// end.
		if (first == -1) {
			return null;
		}
		// The four bytes are joined low byte first; the last is widened to long so that a high bit
		// of 1 doesn't make the size negative.
		long words = (first | readByteChecked() << 8 | readByteChecked() << 16 | (long) readByteChecked() << 24);
		int function = readInt16();
		// The data length is the size in bytes minus the six bytes already read, four for the size
		// and two for the function; for example, a size of 5 words gives 10 - 6 = 4 data bytes.
		currentChunk = new Chunk(function, words * 2 - 6);
		// Taken after the size and function are read, so it marks where the record's data begins.
		long recordStart = position;
		EmfRecord record = create(function);
		record.read(this, (int) currentChunk.length);
		checkOffset(recordStart, currentChunk);
		return record;
	}

	@Override
	public Point makePoint(int x, int y) {
		// Each point a record makes goes through expandBounds before it is returned.
		expandBounds(x, y);
		return new Point(x, y);
	}

	/** A new record for a function; functions this reader does not draw are skipped. */
	private static EmfRecord create(int function) {
		// The case values are the 16-bit function read in readRecord; the default case still
		// returns an object, so readRecord can always call read on the result.
		switch (function) {
		case 0x0000:
			return new NoOpRecord();
		case 0x00f7:
			return new WmfCreatePalette();
		case 0x012a:
			return new WmfInvertRegion();
		case 0x012d:
			return new WmfSelectObject();
		case 0x0142:
			return new PatternBrushRecord();
		case 0x01f0:
			return new WmfDeleteObject();
		case 0x01f9:
			return new WmfCreatePatternBrush();
		case 0x020b:
			return new WmfWindowOrg();
		case 0x020c:
			return new WmfWindowExt();
		case 0x0211:
			return new WmfOffsetViewportOrg();
		case 0x0213:
			return new WmfLineTo();
		case 0x0214:
			return new WmfMoveTo();
		case 0x0220:
			return new WmfOffsetClipRgn();
		case 0x0228:
			return new WmfFillRegion();
		case 0x02fa:
			return new WmfCreatePenIndirect();
		case 0x02fb:
			return new WmfCreateFontIndirect();
		case 0x02fc:
			return new WmfCreateBrushIndirect();
		case 0x0324:
			return new WmfPolygon();
		case 0x0325:
			return new WmfPolyline();
		case 0x0415:
			return new WmfExcludeClipRect();
		case 0x0416:
			return new WmfIntersectClipRect();
		case 0x0418:
			return new WmfEllipse();
		case 0x041b:
			return new WmfRectangle();
		case 0x0429:
			return new WmfFrameRegion();
		case 0x0548:
			return new WmfExtFloodFill();
		case 0x0626:
			return new WmfEscape();
		case 0x06ff:
			return new WmfCreateRegion();
		case 0x0830:
			return new WmfChord();
		case 0x0922:
			return new WmfBitBlt();
		case 0x0a32:
			return new WmfExtTextOut();
		default:
			return new WmfUnknownRecord(function);
		}
	}

	/**
	 * Bounds and resolution from the placeable header; a file without one has empty bounds.
	 */
	private static final class Header implements ImageInfo {

		private final Rect bounds;
		/**
		 * Stays zero when the file is legacy.
		 */
		private int dpi;

		Header(WmfRecordSource reader, boolean legacy) throws IOException {
			int standardRead;
			// Here the four bytes already taken are the first four of the 18-byte standard header,
			// so fourteen remain to skip.
			if (legacy) {
				bounds = new Rect();
				standardRead = 4;
			} else {
				// The four bytes already taken were the placeable key, so reading starts at the
				// handle.
				reader.readInt16(); // handle
				int left = reader.readShort();
				int top = reader.readShort();
				int right = reader.readShort();
				int bottom = reader.readShort();
				bounds = new Rect(left, top, right, bottom);
				dpi = reader.readInt16();
				reader.readOffset(); // reserved
				reader.readInt16(); // checksum
				reader.readInt16(); // type
				reader.readInt16(); // header size in words
				// The type and header size just read are the first four bytes of the standard
				// header, which makes this the same count as the legacy branch.
				standardRead = 4;
			}
			// The rest of the 18-byte standard header: version, size, object count, largest
			// record and parameter count.
			reader.skipBytes(18 - standardRead);
		}

		@Override
		public Rect getRect() {
			return bounds;
		}

		@Override
		public int getDpi() {
			return dpi;
		}
	}
}
