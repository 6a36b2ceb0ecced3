/*
 * Walks the records, each with an 8-byte header, that come before an embedded picture's image
 * bytes. It works out where the payload starts, how long it is and which format it has. For inline
 * pictures, parse scans a run of records, takes a picture id from one container type and stops at
 * the record that readRecord decodes. For anchored pictures, readRecord is called directly at the
 * given offset. readRecord reduces the record type to a small code, which both getImageType and
 * isCompressed switch on, and sets dataOffset and dataSize.
 */
package com.lanrobex.office.wio.picture;

import com.lanrobex.io2.SeekModes;
import com.lanrobex.office.wio.docmodel.EmbeddedObject;
import com.lanrobex.office.wio.anchor.DataReader;

import java.io.IOException;

public final class PictureRecord {
	/**
	 * A 60-byte pattern compared with the bytes near the start of a code-4 payload in readRecord.
	 */
	public static final byte[] signatureBytes;

	static {
		signatureBytes = new byte[] { 20, 0, 0, 0, 38, 6, 15, 0, 30,
            0, -1, -1, -1, -1, 4, 0, 20, 0, 0, 0, 87, 111, 114, 100, 14,
            0, 77, 105, 99, 114, 111, 115, 111, 102, 116, 32, 87, 111, 114,
            100, 14, 0, 0, 0, 38, 6, 15, 0, 18, 0, 87, 111, 114, 100, -1,
            -1, 8, 0, 0, 0 };
	}

	public short recordType;
	public int pictureId;
	public int dataOffset;
	byte recordVersion;
	byte instance;
	short option;
	int cropLeft;
	int cropTop;
	int cropRight;
	byte borderTop;
	byte nameLength;
	byte borderLeft;
	byte borderRight;
	public byte blipFlags;
	public int dataSize;
	/**
	 * Set only when parse reaches the 0xF007 record; Picture treats false as an unusable payload.
	 */
	public boolean complete = false;
	byte[] guid = new byte[16];
	
	public static final PictureRecord parse(DataReader stream, int offset, int size, EmbeddedObject.Placement placement) throws IOException {

		PictureRecord ret = null;

		if (EmbeddedObject.Placement.Inline == placement) {
			ret = new PictureRecord();

			final RecordHeader headerRecord = new RecordHeader();
			// Each pass reads an 8-byte header, so pos always advances. An unknown type returns
			// null. Running out of size before reaching 0xF007 returns the record with complete
			// still false.
			for (int pos = 0; pos < size;) {

				pos += headerRecord.read(stream, offset + pos);

				switch (headerRecord.recordType) {
				case (short) 0xF004:
					// pictureId starts at 0, so the first container is always searched; once a
					// search returns -1, later containers are not searched.
					if (-1 != ret.pictureId) {
						ret.pictureId = readRecordPictureId(stream, offset + pos, headerRecord.recordLength);
					}
					// A body length that is negative or runs past size ends the walk and returns
					// what was found so far.
					if (headerRecord.recordLength < 0 || headerRecord.recordLength > size - pos) {
						return ret;
					}
					pos += headerRecord.recordLength;
					break;

				case (short) 0xF007:
					ret.readRecord(stream, offset + pos, placement);
					ret.complete = true;
					return ret;

				default:
					return null;
				}

			}

		} else if (EmbeddedObject.Placement.Anchor == placement) {
			// Anchored records have no inline prefix, so readRecord starts at the record header
			// itself; complete stays false on this path.
			ret = new PictureRecord();
			ret.readRecord(stream, offset, placement);
		}

		return ret;
	}

	// Scans the child records for 0xF00A and returns the int that follows its header, or -1 if none is found.
	private static int readRecordPictureId(DataReader stream, int offset, int length) throws IOException {
		final RecordHeader headerRecord = new RecordHeader();
		for (int pos = 0; pos < length;) {
			pos += headerRecord.read(stream, offset + pos);
			if (headerRecord.recordType == (short) 0xF00A) {
				// After the header read the reader sits just past its 8 bytes, so this int is the
				// child's first body field.
				return stream.readInt();
			}
			if (headerRecord.recordLength < 0 || headerRecord.recordLength > length - pos) {
				return -1;
			}
			pos += headerRecord.recordLength;
		}
		return -1;
	}
	
	/**
	 * Returns the number of bytes consumed: the inline prefix, the 8-byte header, the fixed prefix
	 * and the payload.
	 */
	private int readRecord(DataReader stream, int offset, EmbeddedObject.Placement placement) throws IOException {

		int headerSize;
		int recordSize = 0;
		long recordDataSize = 0;
		final RecordHeader headerRecord = new RecordHeader();
		
		if (EmbeddedObject.Placement.Inline == placement) {

			stream.seek(SeekModes.SeekOrigin.begin, offset);
			instance = stream.readByte();
			recordVersion = stream.readByte();
			stream.read(guid);
			option = stream.readShort();
			cropLeft = stream.readInt();
			cropTop = stream.readInt();
			cropRight = stream.readInt();
			borderTop = stream.readByte();
			nameLength = stream.readByte();
			borderLeft = stream.readByte();
			borderRight = stream.readByte();

			// The fixed fields read above total 36 bytes (1+1+16+2+4+4+4+1+1+1+1). The name
			// follows as nameLength two-byte units, so nameLength 5 puts the next header at offset
			// + 46.
			headerSize = 36 + nameLength * 2;

		} else {
			headerSize = 0;
		}

		recordSize += headerSize;

		recordDataSize = headerRecord.read(stream, offset + recordSize);
		recordSize += recordDataSize;
		// Adding 4072 to the signed short type folds six header types into codes 2 to 7; for
		// example, -4070 becomes 2 and -4065 becomes 7. Any other value matches neither case,
		// which leaves dataOffset and dataSize at 0.
		recordType = (short) (4072 + headerRecord.recordType);

		switch (recordType) {
		case 5:
		case 6:
		case 7:
			final int pos = offset + recordSize;
			final long recordLength = headerRecord.recordLength;

			boolean bIsPtrImg = false;
			switch (headerRecord.recordType + 4072) {
			case 5:
				bIsPtrImg = ((headerRecord.recordVersion >> 4 != 1130));
				break;
			case 6:
				bIsPtrImg = ((headerRecord.recordVersion >> 4 != 1760));
				break;
			case 7:
				bIsPtrImg = ((headerRecord.recordVersion >> 4 != 1960));
				break;
			}

			// The upper bits of the version select the prefix length: 33 bytes when they differ
			// from the per-type constant, 17 when they match.
			final int offsetPicture = (bIsPtrImg ? 32 : 16) + 1;
			dataOffset = pos + offsetPicture;
			// For example, recordLength 1000 with the 33-byte prefix leaves a 967-byte payload at
			// pos + 33.
			dataSize = (int) (recordLength - offsetPicture);
			
			recordSize += offsetPicture;
			recordSize += dataSize;

			break;
		
		case 2:
		case 3:
		case 4:
			int startPos = offset + recordSize;
			long recSize = headerRecord.recordLength;
			boolean bIsPtrDC = false;
			switch (headerRecord.recordType + 4072) {
			case 2:
				bIsPtrDC = ((headerRecord.recordVersion >> 4 != 980));
				break;
			case 3:
				bIsPtrDC = ((headerRecord.recordVersion >> 4 != 534));
				break;
			case 4:
				bIsPtrDC = ((headerRecord.recordVersion >> 4 != 1346));
				break;
			}
			// Chooses a 16- or 32-byte prefix the same way. Then 32 more bytes are skipped and
			// blipFlags is read. The added 34 also steps over one byte after blipFlags, so a
			// 16-byte prefix puts the payload at startPos + 50.
			recordDataSize = (bIsPtrDC ? 32 : 16);
			stream.seek(SeekModes.SeekOrigin.begin, startPos + recordDataSize);
			stream.seek(SeekModes.SeekOrigin.current, 32);
			blipFlags = stream.readByte();
			recordDataSize += 34;

			int newPos = startPos + (int) recordDataSize;
			dataOffset = newPos;
			stream.seek(SeekModes.SeekOrigin.begin, dataOffset);
			// For example, recSize 2000 with a 50-byte prefix gives dataSize 1950.
			dataSize = (int) (recSize - recordDataSize);
			recordSize += recordDataSize;
			recordSize += dataSize;

			// For code 4, the 60 bytes that follow an 18-byte skip from the payload start are
			// compared with signatureBytes.
			if (recordType == 4) {
				stream.seek(SeekModes.SeekOrigin.current, 18);
				byte[] signature = new byte[signatureBytes.length];
				stream.read(signature);

				byte[] pattern = signatureBytes;
				int index1 = 0;
				// When the data matches the known header, the two ints that follow give the real offset and size.
				if ((signature.length > 0)) {
					int patternLength = pattern.length;
					int maxOffset = signature.length - patternLength;
					byte[] cache = new byte[signature.length];
					byte[] value2 = new byte[pattern.length];
					System.arraycopy(signature, 0, cache, 0, signature.length);
					System.arraycopy(pattern, 0, value2, 0, pattern.length);

					// Both arrays have the same length, so maxOffset is 0 and the loop runs once:
					// a full match breaks with index1 at 0, and a mismatch leaves it at 1.
					for (; index1 <= maxOffset; index1++) {
						int jndex = index1;
						int kndex = 0;
						int end = kndex + patternLength;
						for (; jndex < end && cache[jndex] == value2[kndex]; kndex++) {
							jndex++;
						}

						if (jndex == end) {
							index1 = 0;
							break;
						}
					}
				}
				if ((index1 == 0)) {
					// The reader sits right after the compared bytes. The first int is added to
					// dataOffset and the second replaces dataSize.
					int type1 = stream.readInt();
					int size1 = stream.readInt();
					dataOffset = dataOffset + type1;
					dataSize = size1;
				}

			}

			break;
			
		}
	
		return recordSize;
	}

	public final Picture.ImageType getImageType() {
		Picture.ImageType imageType = null;
		
		switch (recordType) {
		case 2:
			imageType = Picture.ImageType.eEmf;
			break;
		case 3:
			imageType = Picture.ImageType.eWmf;
			break;
		case 4:
			imageType = Picture.ImageType.ePict;
			break;
		case 5:
			imageType = Picture.ImageType.eJpg;
			break;
		case 6:
			imageType = Picture.ImageType.ePng;
			break;
		case 7:
			imageType = Picture.ImageType.eDib;
			break;
		default:
			imageType = Picture.ImageType.eUnknown;
		}
		
		return imageType;
	}

	public final int getDataOffset() {
		return dataOffset;
	}

	public final int getDataSize() {
		return dataSize;
	}

	public final boolean isCompressed() {
    	// Only codes 2 to 4 count as compressed, and only when blipFlags is 0; in that case
    	// Picture reads the payload through an InflaterInputStream.
    	boolean isComp = false;
    	switch (recordType) {
    		case 2: // emf
    		case 3: // wmf
    		case 4: // pict
	    		isComp = true;
    	}
    	return (isComp && blipFlags == 0);
    }

	/**
	 * A reusable holder for one 8-byte header. Each read overwrites all three fields and always
	 * returns 8, so callers advance by exactly the header size.
	 */
	static final class RecordHeader {
		short recordVersion;
		short recordType;
		int recordLength;

		public final int read(DataReader stream, int offset) throws IOException {
			stream.seek(SeekModes.SeekOrigin.begin, offset);
			recordVersion = stream.readShort();
			recordType = stream.readShort();
			recordLength = stream.readInt();
			return 8;
		}

		RecordHeader() {
		}
	}

}
