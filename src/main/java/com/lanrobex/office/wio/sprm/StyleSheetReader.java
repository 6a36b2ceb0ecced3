/*
 * Reads a style sheet: a header, then one length-prefixed entry per style slot, each holding fixed
 * fields, a UTF-16 name and property groups decoded by SprmDecoder and PropertyReader. The first
 * pass builds paragraph, character, table or list styles, adds each to the document and records
 * which document index each file slot received. A second pass then resolves the slot references
 * held in styleKind, nextStyleId and baseStyleId through that map and applies flag bits, so it
 * must follow the first. Styles with ids 0, 65, 105 and 107 are kept as story styles for later
 * lookups.
 */
package com.lanrobex.office.wio.sprm;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.lanrobex.io2.SeekModes;
import com.lanrobex.office.exceptions.transfer.ValidationException;
import com.lanrobex.office.binary.BitMask;
import com.lanrobex.office.binary.BitMaskFactory;
import com.lanrobex.office.wio.anchor.DocumentBridge;
import com.lanrobex.office.wio.anchor.SectorStreamReader;
import com.lanrobex.office.wio.anchor.StyleSelector;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.styles.CharacterStyle;
import com.lanrobex.office.wio.docmodel.styles.ListStyle;
import com.lanrobex.office.wio.docmodel.styles.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.styles.Style;
import com.lanrobex.office.wio.docmodel.styles.TableStyle;

import java.io.IOException;

public final class StyleSheetReader {
	/**
	 * Fixed fields of one entry, filled in stream order; nextStyleId, cbGrpprl and linkedStyleId
	 * stay 0 when version is 10 or lower.
	 */
	public static final class StyleRecord {
		public static BitMask maskA = BitMaskFactory.of(65520);
		public static BitMask maskB = BitMaskFactory.of(4);
		public static BitMask maskC = BitMaskFactory.of(1);
		public static BitMask maskD = BitMaskFactory.of(8);
		public static BitMask maskE = BitMaskFactory.of(4096);
		public static BitMask maskF = BitMaskFactory.of(16384);
		public static BitMask maskG = BitMaskFactory.of(2);
		public static BitMask maskH = BitMaskFactory.of(1024);
		public static BitMask maskI = BitMaskFactory.of(8192);
		public static BitMask maskJ = BitMaskFactory.of(512);
		public static BitMask maskK = BitMaskFactory.of(32768);
		public static BitMask maskL = BitMaskFactory.of(128);
		public static BitMask maskM = BitMaskFactory.of(64);
		public static BitMask maskN = BitMaskFactory.of(16);
		public static BitMask maskO = BitMaskFactory.of(32);
		public static BitMask maskP = BitMaskFactory.of(4096);
		public static BitMask maskQ = BitMaskFactory.of(57344);
		public static BitMask maskR = BitMaskFactory.of(4096);
		public static BitMask maskS = BitMaskFactory.of(256);
		public static BitMask maskT = BitMaskFactory.of(57344);
		public static BitMask maskU = BitMaskFactory.of(2048);
		public static BitMask maskV = BitMaskFactory.of(65520);
		public static BitMask maskW = BitMaskFactory.of(7);
		public static BitMask maskX = BitMaskFactory.of(4095);
		public static BitMask maskY = BitMaskFactory.of(65520);
		public static BitMask maskZ = BitMaskFactory.of(15);
		public static BitMask maskAA = BitMaskFactory.of(4095);
		public static BitMask maskBB = BitMaskFactory.of(15);
		public static BitMask maskCC = BitMaskFactory.of(8);
		public short baseStyleId;
		public int cbGrpprl;
		public short flags;
		public short linkedStyleId;
		public short nextStyleId;
		public short reserved;
		public short styleId;
		public short styleKind;
	}

	private DocumentBridge ctx;
	private int[] sizes;
	private int cbStsh;
	private int offsetB;
	private int baseOffset;
	private int offsetC;
	private int offsetD;
	private int version;
	protected Style endnoteStory;
	protected ParagraphStyle mainStory;
	protected Style footnoteStory;
	protected Style headerStory;
	/**
	 * Maps a file slot number to the index returned by addStyle; empty slots have no key.
	 */
	protected SparseIntArray styleIndexMap = new SparseIntArray();
	/**
	 * Keyed by file slot and kept for the second pass.
	 */
	protected SparseArray<StyleRecord> styleRecords = new SparseArray<StyleRecord>();
	/**
	 * Keyed by the document index that addStyle returned.
	 */
	protected SparseArray<Style> elementsById = new SparseArray<Style>();
	private SprmDecoder tableReader;
	private PropertyReader propertyReader;

	public final void read(SectorStreamReader stream,
			SectorStreamReader tableStream, DocumentBridge ctx)
			throws IOException {
		this.ctx = ctx;
		this.tableReader = new SprmDecoder(ctx);
		this.propertyReader = new PropertyReader(ctx);
		this.cbStsh = stream.readShort();
		short entryCount = stream.readShort();
		this.version = stream.readShort();
		this.baseOffset = stream.readShort();
		this.offsetC = stream.readShort();
		this.offsetB = stream.readShort();
		this.offsetD = stream.readShort();
		this.sizes = new int[3];
		this.sizes[0] = stream.readShort();
		this.sizes[1] = stream.readShort();
		this.sizes[2] = stream.readShort();
		// cbStsh counts the bytes after its own field, and nine shorts (18 bytes) were read, so
		// this skips the rest of the header; for example, 22 skips 4 bytes.
		stream.seek(SeekModes.SeekOrigin.current, this.cbStsh - 18);
		for (int i = 0; i < entryCount; i++) {
			short strLen = stream.readShort();
			// A length of zero or less marks an empty slot: no style is created and the slot stays
			// out of styleIndexMap, so references to it map to -1.
			if (strLen > 0) {
				long next = stream.position;
				long pos = stream.position;
				StyleRecord sr = new StyleRecord();
				styleRecords.append(i, sr);
				sr.styleId = stream.readShort();
				sr.styleKind = stream.readShort();
				sr.baseStyleId = stream.readShort();
				sr.reserved = stream.readShort();
				sr.flags = stream.readShort();
				if (this.version > 10) {
					sr.nextStyleId = stream.readShort();
					sr.cbGrpprl = stream.readInt();
					sr.linkedStyleId = stream.readShort();
				}
				// The fixed part is version bytes long, so pos + version reaches the name whether
				// or not the extra fields were read.
				stream.seek(SeekModes.SeekOrigin.begin, pos
						+ this.version);
				int len = stream.readShort();
				String str = stream.readString(len * 2, "UTF-16LE");
				// The low four bits of baseStyleId give the number of property groups; each kind
				// reads groups only while count stays above zero.
				int count = StyleRecord.maskZ.getValue(sr.baseStyleId);
				Style s = null;
				// The low four bits of styleKind pick the kind: 1 paragraph, 2 character, 3 table,
				// 4 list; any other value aborts the whole read with ValidationException.
				switch (StyleRecord.maskBB.getValue(sr.styleKind)) {
				case 1: {
					s = new ParagraphStyle();
					ParagraphStyle ps = (ParagraphStyle) s;
					if (count > 0) {
						// Each group is a short byte length followed by its data. setLength caps
						// the stream at the group end while the sub-reader runs, and resetLength
						// lifts the cap. An odd length is followed by one pad byte, so cbUPX 5
						// consumes 2 + 5 + 1 bytes.
						short cbUPX = stream.readShort();
						stream.setLength(stream.position + cbUPX);
						PropertyFlags pf = tableReader
								.readSectionState(stream, tableStream);
						stream.resetLength();
						if ((cbUPX & 1) == 1)
							stream.seek(SeekModes.SeekOrigin.current, 1L);
						count--;
						ps.setParagraphProperties(pf.data);
						if (count > 0) {
							cbUPX = stream.readShort();
							stream.setLength(stream.position + cbUPX);
							CharacterProperties cp = propertyReader
									.readWithoutContext(stream, null);
							stream.resetLength();
							if ((cbUPX & 1) == 1)
								stream.seek(SeekModes.SeekOrigin.current, 1L);
							ps.setCharacterProperties(cp.properties);
						}
					}
				}
					break;
				case 2: {
					s = new CharacterStyle();
					CharacterStyle cs = (CharacterStyle) s;
					if (count > 0) {
						short cbUPX = stream.readShort();
						stream.setLength(stream.position + cbUPX);
						CharacterProperties cp = propertyReader
								.readWithoutContext(stream, null);
						stream.resetLength();
						if ((cbUPX & 1) == 1)
							stream.seek(SeekModes.SeekOrigin.current, 1L);
						cs.setCharacterProperties(cp.properties);
					}
				}
					break;
				case 3: {
					s = new TableStyle();
					TableStyle ts = (TableStyle) s;
					if (count > 0) {
						short cbUPX = stream.readShort();
						stream.setLength(stream.position + cbUPX);
						StyleSelector selector = new StyleSelector(ts);
						// Table groups come in order: sprms applied through the selector, then
						// section state, then character properties. The last two are stored
						// together on the whole-table borders, which are created if missing.
						tableReader.readSprmsWithStyle(stream, tableStream,
								null, selector);
						stream.resetLength();
						if ((cbUPX & 1) == 1)
							stream.seek(SeekModes.SeekOrigin.current, 1L);
						count--;
						if (count > 0) {
							cbUPX = stream.readShort();
							stream.setLength(stream.position + cbUPX);
							PropertyFlags pf = tableReader
									.readSectionState(stream, tableStream);
							stream.resetLength();
							if ((cbUPX & 1) == 1)
								stream.seek(SeekModes.SeekOrigin.current, 1L);
							count--;
							if (count > 0) {
								cbUPX = stream.readShort();
								stream.setLength(stream.position + cbUPX);
								CharacterProperties cp = propertyReader
										.readWithoutContext(stream, null);
								stream.resetLength();
								if ((cbUPX & 1) == 1)
									stream.seek(SeekModes.SeekOrigin.current, 1L);
								TableStyle.TableBorders tb = ts
										.getWholeTableStyle();
								if (tb == null) {
									tb = new TableStyle.TableBorders();
									ts.setWholeTableStyle(tb);
								}
								tb.setRight(cp.properties);
								tb.setLeft(pf.data);
							}
						}
					}
				}
					break;
				case 4: {
					s = new ListStyle();
					ListStyle ls = (ListStyle) s;
					if (count > 0) {
						short cbUPX = stream.readShort();
						stream.setLength(stream.position + cbUPX);
						PropertyFlags pf = tableReader
								.readSectionState(stream, tableStream);
						stream.resetLength();
						if ((cbUPX & 1) == 1)
							stream.seek(SeekModes.SeekOrigin.current, 1L);
						ls.setListProperties(pf.data);
					}
				}
					break;
				default:
					throw new ValidationException();
				}
				// Low twelve bits of styleId; the second pass keeps the styles with these four ids
				// as story styles.
				int id = StyleRecord.maskAA.getValue(sr.styleId);
				if (id == 0 || id == 65 || id == 105 || id == 107)
					s.setCustom(true);
				s.setName(str);
				int sid = ctx.getDocument().addStyle(s);
				elementsById.append(sid, s);
				styleIndexMap.append(i, sid);
				// next is the position after strLen, so this lands on the following entry even
				// when groups were left unread.
				stream.seek(SeekModes.SeekOrigin.begin, next + strLen);
			}
		}
		// Runs only after every entry has been added, so mapIndex can also resolve references to
		// slots later in the table.
		for (int i = 0; i < styleIndexMap.size(); i++) {
			int key = styleIndexMap.keyAt(i);
			int index = styleIndexMap.valueAt(i);
			Style s = elementsById.get(index);
			StyleRecord sr = styleRecords.get(key);
			s.setCapsFlag(StyleRecord.maskC.getValue(sr.flags) == 1);
			s.setIndex(mapIndex(StyleRecord.maskA.getValue(sr.styleKind)));
			if (s instanceof CharacterStyle) {
				CharacterStyle cs = (CharacterStyle) s;
				int csix = mapIndex(StyleRecord.maskX.getValue(sr.nextStyleId));
				cs.setCharacterIndex(csix);
			}
			if (s instanceof ParagraphStyle) {
				ParagraphStyle ps = (ParagraphStyle) s;
				int stdx = mapIndex(StyleRecord.maskY.getValue(sr.baseStyleId));
				ps.setParagraphIndex(stdx);
			}
			int id = StyleRecord.maskAA.getValue(sr.styleId);
			s.setBoldFlag(id == 4094);
			if (id == 0) {
				// The cast requires the entry with id 0 to be of kind 1.
				mainStory = (ParagraphStyle) s;
			} else if (id == 65) {
				headerStory = s;
			} else if (id == 105) {
				footnoteStory = s;
			} else if (id == 107) {
				endnoteStory = s;
			}
			s.setItalicFlag(StyleRecord.maskG.getValue(sr.flags) == 1);
			s.setUnderlineFlag(StyleRecord.maskJ.getValue(sr.flags) == 1);
			s.setStrikeFlag(StyleRecord.maskS.getValue(sr.flags) == 1);
			if (StyleRecord.maskP.getValue(sr.flags) == 1) {
				s.setProperty(1207, BooleanValue.TRUE);
			}
			s.setFontSize(StyleRecord.maskV.getValue(sr.linkedStyleId));
		}
	}

	// 4095 marks "no style"
	private int mapIndex(int idx) {
		// Example: a slot mapped to document index 7 gives 7, while 4095 or an empty slot gives
		// -1.
		return idx != 4095 ? styleIndexMap.get(idx, -1) : -1;
	}

	public final int lookupIndex(int oid) {
		// Turns a file slot into a document index, or -1 when the slot held no style.
		return styleIndexMap.get(oid, -1);
	}

	public final ParagraphStyle getMainStory() {
		return mainStory;
	}

	public final Style getElement(int index) {
		// Looks up by document index from addStyle, not by file slot; returns null when absent.
		return elementsById.get(index);
	}
}
