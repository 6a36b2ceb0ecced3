/*
 * Reads one embedded picture's header from a shared DataReader and exposes its image bytes as a
 * stream. The constructor seeks to the record. For inline pictures it also fills the geometry and
 * crop fields. It then hands the remaining byte range to PictureRecord.parse, which finds the
 * image payload and its format. getStream wraps that offset and length in a PictureStream and adds
 * inflation when the record reports compression. Every use of the shared reader holds the reader's
 * lock and starts with an absolute seek, so no call depends on where an earlier user left the
 * reader.
 */
package com.lanrobex.office.wio.picture;

import com.lanrobex.io2.SeekModes;
import com.lanrobex.office.p.UnitConverter;
import com.lanrobex.office.wio.docmodel.EmbeddedObject;
import com.lanrobex.office.wio.anchor.DataReader;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.zip.InflaterInputStream;

public final class Picture implements Serializable, Cloneable {

	/**
	 * The stream is transient, so a deserialized copy has no reader to reparse from or stream out
	 * of.
	 */
	private transient DataReader stream;
	private int streamOffset;
	private EmbeddedObject.Placement placement;
	private int recordSize;
	private int frame;
	private short frameType;
	private short frameFlags;
	private short originX;
	private short originY;
	private short width;
	private short height;
	private int widthScale;
	private int heightScale;
	private short cropLeft;
	private short cropTop;
	private short cropRight;
	private short cropBottom;
	/**
	 * Absolute offset and length of the image payload. They start as the span after the inline
	 * header and are then narrowed by PictureRecord.
	 */
	private int dataOffset;
	private int dataSize;
	private boolean deflated;
	/**
	 * Becomes true only when PictureRecord yields a payload range; otherwise getStream would read
	 * an unset range.
	 */
	private boolean valid = false;
	private ImageType type = ImageType.eUnknown;
	private int bitmapNumber = -1;
	private int bitmapCount = -1;
	private int index = -1;
	private String name;



	public enum ImageType {

		eJpg, ePng, eGif, eBmp,
		eTiff, eWmf, eEmf, eDib,
		ePict, eUnknown;

	}
	
	
	
	public Picture(DataReader stream, int offset, EmbeddedObject.Placement placement) throws IOException {

		this.stream = stream;
		this.streamOffset = offset;
		this.placement = placement;

		// Locking the reader keeps the seek-then-read sequences below from interleaving with
		// PictureStream reads on the same reader.
		synchronized (this.stream) {

			if (EmbeddedObject.Placement.Inline == this.placement) {
				
				this.stream.seek(SeekModes.SeekOrigin.begin, streamOffset);
				this.recordSize = stream.readInt();
				this.frame = this.stream.readUnsignedInt(); // 4 +
				this.frameType = this.stream.readShort(); // 8 +
				this.frameFlags = this.stream.readShort(); // 10 +
				this.originX = this.stream.readShort(); // 12 +
				this.originY = this.stream.readShort(); // 14

				// Skips 14 bytes so that width is read at record offset 30.
				this.stream.seek(SeekModes.SeekOrigin.current, 14); // 16 +

				this.width = this.stream.readShort(); // 30 +
				this.height = this.stream.readShort(); // 32 +
				this.widthScale = this.stream.readUnsignedInt(); // 34 +
				this.heightScale = this.stream.readUnsignedInt(); // 38 +
				this.cropLeft = this.stream.readShort(); // 42 +
				this.cropTop = this.stream.readShort(); // 44 +
				this.cropRight = this.stream.readShort(); // 46 +
				this.cropBottom = this.stream.readShort(); // 48

				// frame holds the header length, so the payload starts frame bytes into the
				// record; for example, recordSize 5000 and frame 68 give a 4932-byte payload at
				// streamOffset + 68.
				this.dataOffset = streamOffset + frame;
				this.dataSize = recordSize - frame;

				// For frame type 0x66 a length-prefixed name sits at offset 0x44, and the payload
				// start is moved past it by nameLen + 1 bytes. A name that fails to decode is
				// ignored and name stays null.
				if (frameType == 0x66) {
					this.stream.seek(SeekModes.SeekOrigin.begin, streamOffset + 0x44);
					short nameLen = this.stream.readUnsignedShort();
					this.dataOffset += nameLen + 1;
					this.dataSize -= nameLen + 1;

					if (nameLen > 0) {
						try {
							this.name = this.stream.readString(nameLen, "UTF-8");
						} catch (Exception e) {
							;
						}
					}
				}
				
				// A non-positive size skips parsing, which leaves valid false and type eUnknown.
				if (dataSize > 0) {
					PictureRecord rec = PictureRecord.parse(stream, dataOffset, dataSize, placement);

					if (null != rec) {

						// An incomplete parse still keeps the picture id found in the container,
						// but the payload range and type are not taken from it.
						if (rec.complete) {

							dataOffset = rec.getDataOffset();
							dataSize = rec.getDataSize();
							type = rec.getImageType();
							deflated = rec.isCompressed();
							index = rec.pictureId;
							valid = true;

						} else {

							index = rec.pictureId;
							valid = false;
						}	
					}
				}

				
		    } else if (EmbeddedObject.Placement.Anchor == this.placement) {  
		    	
				// The int at offset 4 is the body length; adding the 8-byte header gives the size
				// of the whole record.
				this.stream.seek(SeekModes.SeekOrigin.begin, streamOffset + 4);
		    	this.recordSize = stream.readInt();
		    	this.recordSize += 8;
		    	
		    	this.stream.seek(SeekModes.SeekOrigin.begin, streamOffset);
	            PictureRecord rec = PictureRecord.parse(stream, streamOffset, recordSize, placement);
		    	
	            if (null != rec) {
	            	this.dataOffset = rec.getDataOffset();
	            	this.dataSize = rec.getDataSize();
	            	this.type = rec.getImageType();
	            	this.deflated = rec.isCompressed();
	            	this.index = rec.pictureId;
	            	this.valid = true;
	            }		    		
		    }
		}
	}

	
	
	public final boolean isValid() {
		return valid;
	}
	
	
	
	/**
	 * Converts the twip height to EMU through UnitConverter and scales it by heightScale in
	 * thousandths, rounding half up. For example, 12700 EMU at scale 500 gives (500 + 6350000) /
	 * 1000 = 6350. The long cast keeps the product from overflowing an int.
	 */
	public final int getDisplayHeight() {
		return (int) ((500 + (long) UnitConverter.twipsToEmu(height) * heightScale) / 1000);
	}

	
	
	/**
	 * Uses the same rounding as getDisplayHeight, applied to width and widthScale.
	 */
	public final int getDisplayWidth() {
		return (int) ((500 + (long) UnitConverter.twipsToEmu(width) * widthScale) / 1000);
	}
	
	
	
	public final int getIndex() {
		return index;
	}
	


	/**
	 * Each call returns a new stream positioned at the payload start, so the picture can be read
	 * more than once.
	 */
	public final InputStream getStream() {

		InputStream rawStream = new PictureStream(dataOffset, dataSize);

		InputStream decodedStream = deflated ? new InflaterInputStream(
				rawStream) : rawStream;

		return decodedStream;
	}

	
	
	/**
	 * Types without a branch here, such as eUnknown, fall back to image/unknown.
	 */
	public final String getMimeType() {
		String sMime = "image/unknown";

		if (ImageType.eJpg == this.type) {
			sMime = "image/jpeg";

		} else if (ImageType.ePng == this.type) {
			sMime = "image/png";

		} else if (ImageType.eWmf == this.type) {
			sMime = "image/x-wmf";

		} else if (ImageType.eEmf == this.type) {
			sMime = "image/x-emf";

		} else if (ImageType.eBmp == this.type) {
			sMime = "image/bmp";

		} else if (ImageType.eDib == this.type) {
			sMime = "image/dib";

		} else if (ImageType.eGif == this.type) {
			sMime = "image/gif";

		} else if (ImageType.eTiff == this.type) {
			sMime = "image/tiff";

		} else if (ImageType.ePict == this.type) {
			sMime = "image/x-pict";
		}

		return sMime;
	}
	
	

	/**
	 * A bounded view of the range from startOffset up to endOffset in the enclosing Picture's
	 * reader. It keeps its own position and reseeks before every read, so several instances can be
	 * read alternately.
	 */
	final class PictureStream extends InputStream {

		long startOffset;
		long endOffset;
		long position;

		public PictureStream(int offset, int dataSize) {
			super();

			startOffset = offset;
			endOffset = offset + dataSize;
			position = offset;
		}

		@Override
		public final int available() {
			// Bytes left before endOffset.
			return (int) (endOffset - position);
		}

		@Override
		public final int read() throws IOException {

			int result = 0;

			synchronized (stream) {

				// A single-byte read past the end returns -1, like the array read.
				if (position >= endOffset) {
					return -1;
				}

				stream.seek(SeekModes.SeekOrigin.begin, position);
				result = stream.readByte() & 0xFF;
				position++;
			}

			return result;
		}

		@Override
		public final int read(byte[] bytes) throws IOException {
			return read(bytes, 0, bytes.length);
		}

		@Override
		public final int read(byte[] bytes, int off, int len) throws IOException {

			int result = -1;

			synchronized (stream) {

				if (position >= endOffset) {
					return result;
				}

				// Caps the request at the bytes left, so a read never crosses endOffset; position
				// then advances by the count readRange reports.
				int count = (int) Math.min(len, endOffset - position);

				stream.seek(SeekModes.SeekOrigin.begin, position);
				result = stream.readRange(bytes, off, count);

				position += result;
			}

			return result;
		}

		@Override
		public final void reset() {

			// Rewinds to the payload start; no mark is kept, so every reset goes back to the
			// start.
			synchronized (this) {
				position = startOffset;
			}
		}

		@Override
		public final long skip(long n) {

			// The new position is clamped to between 0 and endOffset. The return value is the
			// distance actually moved; for example, with 10 bytes left, skip(50) returns 10.
			long result = position;

			position += n;

			if (position < 0) {
				position = 0;
			}

			if (position > endOffset) {
				position = endOffset;
			}

			result = position - result;
			return result;
		}
	}
	
}
