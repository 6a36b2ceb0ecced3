/*
 * Decodes packed property records from binary readers into document model property sets. Each
 * record starts with a 16-bit opcode: the top three bits pick the operand size through
 * getParamSize, bits 10 to 12 pick a group, and the low nine bits pick the operation.
 * readParagraphState, readSectionState and readSprmsToState collect group-1 records into a
 * PropertyFlags. readSprmsInto and readSprmsWithStyle send group-5 records to applySprm, which
 * writes into a ContentState's section list or, when no state is given, into components of a
 * StyleSelector. Both loops follow opcodes 70 and 107 into length-prefixed blocks taken from the
 * second reader, and they reposition the main reader past every operand, so a handler may read
 * less than its full operand.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.io2.SeekModes.SeekOrigin;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.BorderValue;
import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ObjectValue;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.base.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.base.IntTriple;
import com.lanrobex.office.wio.docmodel.base.PointList;
import com.lanrobex.office.wio.docmodel.base.PropertyMap;
import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.wio.docmodel.base.ShapeStyle;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.base.TableStyle;
import com.lanrobex.office.wio.docmodel.base.WidthValue;
import com.lanrobex.office.wio.anchor.ByteArrayReader;
import com.lanrobex.office.wio.anchor.ContentState;
import com.lanrobex.office.wio.anchor.DataReader;
import com.lanrobex.office.wio.anchor.DocumentBridge;
import com.lanrobex.office.wio.anchor.StyleSelector;
import com.lanrobex.office.wio.fib.FibHeader.FibVersion;

import java.io.IOException;
import java.util.ArrayList;

import junit.framework.Assert;

/**
 * Keeps no fields of its own. The inherited context supplies the file version and the getStart and
 * getEnd index lookups used below.
 */
public final class SprmDecoder extends PropertyDecoder {

	// maps the 3-bit number format code of a list level to a list format
	static int listTypeMap[] = new int[] { 1, 2, 3, 4, 5, 1, 6 };

	public SprmDecoder(DocumentBridge context) {
		super(context);
	}

	/**
	 * Reads one signed byte into property 208. Values of 5 or more are clamped to 3 (for example,
	 * 7 stores 3); smaller and negative values are stored unchanged.
	 */
	private static void readJustification(DataReader reader, ParagraphDefaults props) throws IOException {
		byte value = reader.readByte();
		if (value >= 5) {
			value = 3;
		}
		props.put(208, IntProperty.valueOf(value));
	}

	/**
	 * With a ContentState, table-level properties go to its charProps. Without one, they go to the
	 * ShapeStyle held as the "inside" of the style's component, which is created and attached on
	 * first use so later records for the same style add to one object.
	 */
	private static ShapeStyle resolveTableProps(ContentState state, StyleSelector style) {
		ShapeStyle result;
		if (state == null) {
			result = (ShapeStyle) style.getOrCreateComponent().getInside();
			if (result == null) {
				result = new ShapeStyle();
				style.getOrCreateComponent().setInside(result);
			}
		} else {
			result = state.charProps;
		}
		return result;
	}

	/**
	 * Same pattern as resolveTableProps, but yields state.paraProps or the component's "top"
	 * ParagraphStyle, created on first use.
	 */
	private static ParagraphStyle resolveSectionProps(ContentState state, StyleSelector style) {
		ParagraphStyle result;
		if (state == null) {
			result = (ParagraphStyle) style.getOrCreateComponent().getTop();
			if (result == null) {
				result = new ParagraphStyle();
				style.getOrCreateComponent().setTop(result);
			}
		} else {
			result = state.paraProps;
		}
		return result;
	}

	/**
	 * The operand holds start and end section indices, a bit mask and a 32-bit color converted by
	 * toBorder. Each section in [start, end) gets the color under 508, 510, 509 or 511 for mask
	 * bits 1, 2, 4 and 8; for example, mask 5 writes 508 and 509. Nothing is written when the
	 * range is rejected or the color is BorderValue.NONE.
	 */
	private static void applyBorderColors(DataReader reader, ContentState state) throws IOException {
		int start = reader.readUnsignedShort();
		short end = reader.readUnsignedShort();
		short kind = reader.readUnsignedShort();
		BorderValue colorValue = toBorder(reader.readInt());
		if (state.isValidRange(start, end) && colorValue != BorderValue.NONE) {
			while (start < end) {
				TableStyle style = state.getSection(start);
				if ((kind & 1) != 0) {
					style.put(508, colorValue);
				}
				if ((kind & 2) != 0) {
					style.put(510, colorValue);
				}
				if ((kind & 4) != 0) {
					style.put(509, colorValue);
				}
				if ((kind & 8) != 0) {
					style.put(511, colorValue);
				}
				++start;
			}
		}
	}

	/**
	 * The operand holds one 32-bit color per section, starting at section 0, so size must be a
	 * multiple of four; 12 bytes cover sections 0 to 2. Each section's existing border under prop
	 * is rebuilt with its old type and width and the new color.
	 */
	private static void applyTableBorderColors(DataReader reader, ContentState state, int size, int prop)
			throws IOException {
		Assert.assertNotNull(state);
		Assert.assertEquals(0, size % 4);
		int len = size / 4;
		if (state.isValidRange(0, len)) {
			for (int i = 0; i < len; i++) {
				TableStyle style = state.getSection(i);
				BorderValue border = (BorderValue) style.findProperty(prop);
				// The color is read before the null test so the stream stays aligned on the next
				// section's color even when this section has no border to recolor.
				ColorValue colorValue = toColor(reader.readInt());
				if (border == null) {
					continue;
				}
				style.put(prop, BorderValue.create(border.getType(), border.getWidth(), colorValue));
			}
		}
	}

	/**
	 * Parses a style-level operand: a leading short goes into style.kind, then a run of embedded
	 * group-5 records is applied with a null state. size counts the bytes still unread; read
	 * covers the opcode, any length prefix and the operand, measured from start. For example, with
	 * size 10 there are 8 left after the kind, and a record with a 2-byte operand uses 4, leaving
	 * 4.
	 */
	private void readNestedSprms(DataReader reader2, StyleSelector style, int size) throws IOException {
		style.kind = reader2.readShort();
		long start = reader2.getPosition();
		size -= 2;
		while (size > 0) {
			short sprm = reader2.readShort();
			int len = getParamSize(reader2, (byte) ((0xe000 & sprm) >> 13), sprm);
			Assert.assertEquals(5, (byte) ((sprm & 0x1c00) >> 10));
			long offset = reader2.getPosition();
			applySprm(reader2, len, sprm, null, style);
			// Seeks past the operand because applySprm may read fewer than len bytes.
			reader2.seek(SeekOrigin.begin, offset + len);
			int read = (int) (offset + len - start);
			size -= read;
			start += read;
		}
	}

	/**
	 * Sets boolean property 502 on sections [start, end) from one byte, where nonzero means true.
	 * The byte is read only when the range is accepted.
	 */
	private static void applyCharFlag(DataReader reader, ContentState state) throws IOException {
		Assert.assertNotNull(state);
		short start = reader.readUnsignedShort();
		short end = reader.readUnsignedShort();
		if (state.isValidRange(start, end)) {
			BooleanValue value = BooleanValue.valueOf(reader.readByte() != 0);
			for (int i = start; i < end; i++) {
				state.getSection(i).put(502, value);
			}
		}
	}

	/**
	 * Maps the mode word to property 514 on each section in [start, end): 1 stays 1, 2 stays 2,
	 * and any other value, including 0, becomes 0.
	 */
	private static void applyDisplayMode(DataReader reader, ContentState state) throws IOException {
		int start = reader.readUnsignedShort();
		short end = reader.readUnsignedShort();
		short mode = reader.readUnsignedShort();
		if (state.isValidRange(start, end)) {
			IntProperty formattedMode;
			if (mode == 0 || (mode != 1 && (mode != 2))) {
				formattedMode = IntProperty.valueOf(0);
			} else if (mode == 2) {
				formattedMode = IntProperty.valueOf(2);
			} else {
				formattedMode = IntProperty.valueOf(1);
			}
			for (; start < end; start++) {
				state.getSection(start).put(514, formattedMode);
			}
		}
	}

	/**
	 * The operand holds one short per section from section 0, so size 6 covers sections 0 to 2.
	 * Each short is passed to the inherited applyShading with target properties 517, 515 and 516.
	 */
	private static void applyTableRows(DataReader reader, ContentState state, int size) throws IOException {
		Assert.assertNotNull(state);
		int len = size >> 1;
		if (state.isValidRange(0, len)) {
			for (int i = 0; i < len; i++) {
				applyShading(reader.readShort(), state.getSection(i), 517, 515, 516);
			}
		}
	}

	/**
	 * After the range, reads two ints and a short once, then passes the same three values to
	 * applyBorders for every section in [start, end).
	 */
	private static void applyTableBorders(DataReader reader, ContentState state) throws IOException {
		Assert.assertNotNull(state);
		short start = reader.readUnsignedShort();
		short end = reader.readUnsignedShort();
		if (state.isValidRange(start, end)) {
			int top = reader.readInt();
			int bottom = reader.readInt();
			short inHori = reader.readShort();
			for (int i = start; i < end; i++) {
				applyBorders(top, bottom, inHori, state.getSection(i), 517, 515, 516);
			}
		}
	}

	/**
	 * kind is used as the first section index, and the range length is size / 10. For example,
	 * kind 22 with size 30 covers sections 22, 23 and 24. Each section gets applyBorderPair with
	 * properties 517, 515 and 516.
	 */
	private void applyCellRanges(DataReader reader, ContentState state, short kind, int size) throws IOException {
		Assert.assertNotNull(state);
		int start = kind;
		short end = (short) (start + size / 10);

		if (state.isValidRange(start, end)) {
			for (int i = start; i < end; i++) {
				applyBorderPair(reader, state.getSection(i), 517, 515, 516);
			}
		}
	}

	/**
	 * The section count is size / 4, starting from section 0. Each section receives four
	 * readColor2 values, stored in order under 508, 510, 509 and 511.
	 */
	private void applyCellBorders(DataReader reader, ContentState state, int size) throws IOException {
		Assert.assertNotNull(state);
		size = size >> 2;
		if (state.isValidRange(0, size)) {
			for (int i = 0; i < size; i++) {
				TableStyle style = state.getSection(i);
				style.put(508, readColor2(reader));
				style.put(510, readColor2(reader));
				style.put(509, readColor2(reader));
				style.put(511, readColor2(reader));
			}
		}
	}

	/**
	 * Flag bits 1, 2, 4 and 8 write the spec from readBorderSpec to 504, 506, 505 and 507 on each
	 * section in [start, end). A NIL spec writes nothing, and the flags and spec are read only
	 * when the range is accepted.
	 */
	private void applyBorderSet(DataReader reader2, ContentState state, int size) throws IOException {
		Assert.assertNotNull(state);
		Assert.assertEquals(6, size);
		int start = reader2.readUnsignedShort();
		short end = reader2.readUnsignedShort();
		if (state.isValidRange(start, end)) {
			byte flags = reader2.readByte();
			WidthValue border = readBorderSpec(reader2);
			if (border != WidthValue.NIL) {
				while (start < end) {
					TableStyle style = state.getSection(start);

					if ((flags & 1) != 0) {
						style.put(504, border);
					}
					if ((flags & 2) != 0) {
						style.put(506, border);
					}
					if ((flags & 4) != 0) {
						style.put(505, border);
					}
					if ((flags & 8) != 0) {
						style.put(507, border);
					}
					++start;
				}
			}
		}
	}

	/**
	 * Style-level counterpart of applyBorderSet. The two leading shorts must be 0 and 1, and flag
	 * bits 1, 2, 4 and 8 write the spec to 1003, 1005, 1004 and 1006 of the given ShapeStyle
	 * unless the spec is NIL.
	 */
	private void applyTableStyle(DataReader reader2, ShapeStyle style, int size) throws IOException {
		Assert.assertEquals(6, size);
		Assert.assertEquals(0, reader2.readUnsignedShort());
		Assert.assertEquals(1, reader2.readUnsignedShort());
		byte kind = reader2.readByte();
		WidthValue value = readBorderSpec(reader2);
		if (value != WidthValue.NIL) {
			if ((kind & 1) != 0) {
				style.put(1003, value);
			}
			if ((kind & 2) != 0) {
				style.put(1005, value);
			}
			if ((kind & 4) != 0) {
				style.put(1004, value);
			}
			if ((kind & 8) != 0) {
				style.put(1006, value);
			}
		}
	}

	/**
	 * Sets the index of every section in [start, end) to the 32-bit width. It writes WidthValue(2,
	 * width) under 503 only where no value is present yet, so an earlier explicit width is kept.
	 */
	private static void applyWidthRange(DataReader reader, ContentState state) throws IOException {
		Assert.assertNotNull(state);
		short start = reader.readUnsignedShort();
		short end = reader.readUnsignedShort();
		int width = reader.readUnsignedInt();
		if (state.isValidRange(start, end)) {
			while (start < end) {
				TableStyle style = state.getSection(start);
				style.setIndex(width);
				if ((WidthValue) style.findProperty(503) == null) {
					style.put(503, new WidthValue(2, width));
				}
				++start;
			}
		}
	}

	/**
	 * Inserts count new sections at index, each with the width as its index and WidthValue(2,
	 * width) under 503. An index equal to the current size appends; a negative index or one beyond
	 * the size inserts nothing. Every insert uses the same position and the new styles are alike,
	 * so earlier inserts simply shift right.
	 */
	private static void insertCells(DataReader reader, ContentState state) throws IOException {
		Assert.assertNotNull(state);
		short index = reader.readUnsignedShort();
		short count = reader.readUnsignedShort();
		int cellWidth = reader.readUnsignedInt();
		if (index < 0 || index > state.sections.size()) {
			return;
		}
		for (int i = 0; i < count; i++) {
			TableStyle style = new TableStyle();
			style.setIndex(cellWidth);
			style.put(503, new WidthValue(2, cellWidth));
			state.sections.add(index, style);
		}
	}

	/**
	 * Expects an 11-byte operand: start, end, a bit mask and a color read by the inherited
	 * readColor. Mask bits 1, 2, 4 and 8 pick 508, 510, 509 and 511 for each section in range. A
	 * null color writes nothing.
	 */
	private void applyCellShading(DataReader reader, ContentState state, int size) throws IOException {
		Assert.assertNotNull(state);
		Assert.assertEquals(11, size);
		int start = reader.readUnsignedShort();
		short end = reader.readUnsignedShort();
		if (state.isValidRange(start, end)) {
			short kind = reader.readUnsignedShort();
			BorderValue colorValue = readColor(reader);
			if (colorValue != null) {
				while (start < end) {
					TableStyle style = state.getSection(start);

					if ((kind & 1) != 0) {
						style.put(508, colorValue);
					}
					if ((kind & 2) != 0) {
						style.put(510, colorValue);
					}
					if ((kind & 4) != 0) {
						style.put(509, colorValue);
					}
					if ((kind & 8) != 0) {
						style.put(511, colorValue);
					}
					++start;
				}
			}
		}
	}

	/**
	 * Writes one spec from readBorderSpec under 503 for each section in [start, end). NIL is
	 * written too, unlike in applyBorderSet.
	 */
	private void applyStyleRange(DataReader reader, ContentState state, int size) throws IOException {
		Assert.assertNotNull(state);
		Assert.assertEquals(5, size);
		int start = reader.readUnsignedShort();
		short end = reader.readUnsignedShort();
		if (state.isValidRange(start, end)) {
			WidthValue value = readBorderSpec(reader);
			while (start < end) {
				TableStyle style = state.getSection(start);
				style.put(503, value);
				++start;
			}
		}
	}

	/**
	 * Stores the spec under kind whatever it is, NIL included.
	 */
	private void applyValue(DataReader reader2, PropertyMap propertySet, int kind) throws IOException {
		WidthValue border = readBorderSpec(reader2);
		propertySet.put(kind, border);
	}

	/**
	 * The layout is a count, then count shorts of starting values, then count bytes, one per
	 * level. Each byte's low three bits index listTypeMap, with 7 falling back to 1, and bits 3 to
	 * 5 plus one give the level, with 7 and 8 folded back to 1. For example, byte 0x1A has low
	 * bits 2, giving kind 3, and bits 3 to 5 equal to 3, giving level 4. The triples are stored as
	 * one PointList under 221.
	 */
	private static void readListDefinition(DataReader reader2, ParagraphDefaults props) throws IOException {
		short count = reader2.readUnsignedShort();
		short[] starts = new short[count];
		for (int i = 0; i < count; i++) {
			starts[i] = reader2.readShort();
		}
		ArrayList<IntTriple> list = new ArrayList<IntTriple>();
		for (int i = 0; i < count; i++) {
			byte level = reader2.readByte();
			int beginAt = level & 0x7;
			int kind;
			if (beginAt < listTypeMap.length) {
				kind = listTypeMap[beginAt];
			} else {
				kind = 1;
			}
			level = (byte) (level & 0x38);
			level = (byte) (level >> 3);
			level += 1;
			if (level > 6) {
				level = 1;
			}
			list.add(new IntTriple(kind, starts[i], level));
		}
		props.put(221, new PointList(list));
	}

	/**
	 * The short becomes the border type, and an index that reads as negative becomes type 2. Width
	 * 4 and ColorValue.AUTO are always used.
	 */
	private static BorderValue readColor2(DataReader reader) throws IOException {
		short index = reader.readUnsignedShort();
		return BorderValue.create(index < 0 ? 2 : (int) index, 4, ColorValue.AUTO);
	}

	/**
	 * Always consumes three bytes, a kind byte and then a short, before deciding, so the short is
	 * read even when unused. Kind 0 gives NIL, 1 gives AUTO, 2 gives a WidthValue of type 1, and
	 * any other kind gives type 2; for example, kind 3 with 1440 gives WidthValue(2, 1440).
	 */
	private static WidthValue readBorderSpec(DataReader reader2) throws IOException {
		byte kind = reader2.readByte();
		short value = reader2.readShort();
		if (kind == 0) {
			return WidthValue.NIL;
		}
		if (kind == 1) {
			return WidthValue.AUTO;
		}
		if (kind == 2) {
			return new WidthValue(1, value);
		}
		return new WidthValue(2, value);
	}

	/**
	 * Ignores any ContentState and always uses the style's "bottom" TableStyle, creating and
	 * attaching it on first use.
	 */
	private static TableStyle resolveCharProps(StyleSelector style) {
		TableStyle charsStyle = (TableStyle) style.getOrCreateComponent().getBottom();
		if (charsStyle == null) {
			charsStyle = new TableStyle();
			style.getOrCreateComponent().setBottom(charsStyle);
		}
		return charsStyle;
	}

	/**
	 * Seeks the shared reader to an absolute offset, then reads a short length and that many bytes
	 * into an in-memory reader. Holding the reader's lock stops another block read that locks the
	 * same reader from moving it between the seek and the reads. A length outside 1 to 16290
	 * yields null, a null reader fails with an assertion error, and the shared reader is left just
	 * after the block.
	 */
	private static ByteArrayReader readBlock(DataReader reader, int offset) throws IOException {
		if (reader != null) {

			synchronized (reader) {
				reader.seek(SeekOrigin.begin, offset);
				short length = reader.readShort();
				if (length > 0 && length <= 16290) {
					byte[] buffer = new byte[length];
					reader.read(buffer);
					return new ByteArrayReader(buffer);
				}
			}
		} else {
			Assert.fail();
		}
		return null;
	}

	/**
	 * Size code 6 means the operand carries its own length. Opcode -10744 reads a 32-bit length
	 * and subtracts one; other opcodes read a 16-bit length. All other size codes use the
	 * inherited rule.
	 */
	@Override
	protected final int getParamSize(DataReader reader, byte gct, short param) throws IOException {
		if (gct == 6) {
			if (param == -10744) {
				return reader.readUnsignedInt() - 1;
			} else {
				return reader.readUnsignedShort();
			}
		}
		return super.getParamSize(reader, gct, param);
	}

	/**
	 * Left-pads a one-digit decimal string with a zero, so "7" becomes "07" while "12" stays "12".
	 * A non-numeric string throws NumberFormatException.
	 */
	private static String padTwoDigits(String value) {
		int one = Integer.valueOf(value);
		if (one < 10) {
			return "0" + value;
		} else {
			return value;
		}
	}

	/**
	 * Dispatches on the low nine bits of the opcode. With state set, the targets are that state's
	 * sections, charProps and paraProps; with state null, they are the style's components. Because
	 * the callers seek past the operand afterwards, cases that return early or read only part of
	 * the operand still leave the stream aligned.
	 */
	private void applySprm(DataReader reader, int bytes, short sprm, ContentState state, StyleSelector style)
			throws IOException {
		FibVersion version = context.getTable().getVersion();
		switch (sprm & 0x1ff) {

		case 0: {
			// The value is read before the version test, but only word97 and word2000 files store
			// it under 1013. Case 138 stores the same property for any version.
			short value = reader.readShort();
			if (version != FibVersion.word97 && version != FibVersion.word2000) {
				break;
			}
			resolveTableProps(state, style).put(1013, IntProperty.valueOf(value));
			break;
		}
		case 1: {
			short value = reader.readShort();
			resolveTableProps(state, style).put(1002, new WidthValue(2, value));
			break;
		}
		case 2: {
			short value = reader.readShort();
			// Subtracts the operand from an existing indent under 1002, so 500 minus 120 gives
			// 380. Without an existing indent the operand is ignored.
			WidthValue indent = (WidthValue) resolveTableProps(state, style).findProperty(1002);
			if (indent != null) {
				long newIndent = indent.getValue() - value;
				resolveTableProps(state, style).put(1002, new WidthValue(2, newIndent));
			}
			break;
		}
		case 4: {
			byte val = reader.readByte();
			// The header flag is kept only on a ContentState, and it is true only for the value 1.
			if (state != null) {
				state.paraProps.put(ParagraphStyle.TBL_HEADER, BooleanValue.valueOf(val == 1));
			}
			break;
		}
		case 5: {
			ParagraphStyle sectionProps = resolveSectionProps(state, style);
			// Reads six colors through the inherited applyColor, in the order 1007, 1009, 1008,
			// 1010, 1011, 1012.
			Assert.assertEquals(24, bytes);
			applyColor(reader, sectionProps, 1007);
			applyColor(reader, sectionProps, 1009);
			applyColor(reader, sectionProps, 1008);
			applyColor(reader, sectionProps, 1010);
			applyColor(reader, sectionProps, 1011);
			applyColor(reader, sectionProps, 1012);
			break;
		}
		case 7: {
			// The sign selects the mode stored in 1103 and the magnitude goes to 1102. Zero gives
			// mode 0 only, 240 gives mode 2 with 240, and -240 gives mode 1 with 240.
			short next = reader.readShort();
			if (next == 0) {
				resolveSectionProps(state, style).put(1103, IntProperty.valueOf(0));
			} else if (next >= 0) {
				resolveSectionProps(state, style).put(1103, IntProperty.valueOf(2));
				resolveSectionProps(state, style).put(1102, IntProperty.valueOf(next));
			} else {
				resolveSectionProps(state, style).put(1103, IntProperty.valueOf(1));
				resolveSectionProps(state, style).put(1102, IntProperty.valueOf(-next));
			}
			break;
		}
		case 8: {
			Assert.assertNotNull(state);
			// Builds the section list only when it is empty; a second such record for the same
			// state throws AssertionError. count+1 boundary shorts follow. The first goes to
			// charProps 1002, and each section's width is the difference from the previous
			// boundary; for example, boundaries 100, 1500 and 3000 with count 2 give widths 1400
			// and 1500.
			short count = reader.readUnsignedShort();
			if (state.sections.size() == 0) {
				state.sections.clear();
				for (int i = 0; i < count; i++) {
					state.sections.add(new TableStyle());
				}
				short last = reader.readShort();
				int index = 0;
				state.charProps.put(1002, new WidthValue(2, last));
				while (index < count) {
					short now = reader.readShort();
					int diff = now - last;
					last = now;
					TableStyle cellStyle = state.getSection(index);
					cellStyle.setIndex(diff);
					cellStyle.put(503, new WidthValue(2, diff));
					index++;
				}
				// bytes now counts what follows the count and the boundaries, and per-section
				// descriptors are read only while some bytes remain.
				bytes -= (2 + (count + 1) * 2);
				for (int i = 0; i < count && bytes > 0; i++, bytes -= 20) {
					TableStyle cellStyle = state.getSection(i);
					short words = reader.readShort();
					short width = reader.readShort();
					// In the descriptor word, bits 5 and 6 set 519 (3 gives 0, 1 gives 1, any
					// other value leaves it unset). Bits 9 to 11 choose the width form under 503
					// (1 AUTO, 2 type 1, 3 type 2, otherwise the boundary width stays). Bits 7 and
					// 8 go to 514, with 2 remapped to 3. For example, 0x460 gives 519 = 0,
					// WidthValue(1, width) and 514 = 0.
					int holz = (words >> 5) & 3;
					if (holz == 3) {
						cellStyle.put(519, IntProperty.valueOf(0));
					}
					if (holz == 1) {
						cellStyle.put(519, IntProperty.valueOf(1));
					}
					int ftsWidth = (words >> 9) & 7;
					if (ftsWidth == 1) {
						cellStyle.put(503, WidthValue.AUTO);
					} else if (ftsWidth == 2) {
						cellStyle.put(503, new WidthValue(1, width));
					} else if (ftsWidth == 3) {
						cellStyle.put(503, new WidthValue(2, width));
					}
					int wJust = (words >> 7) & 3;
					if (wJust == 2) {
						wJust = 3;
					}
					cellStyle.put(514, IntProperty.valueOf(wJust));
					applyColor(reader, cellStyle, 508);
					applyColor(reader, cellStyle, 510);
					applyColor(reader, cellStyle, 509);
					applyColor(reader, cellStyle, 511);
				}
			} else {
				throw new AssertionError();
			}
			break;
		}
		case 9: {
			// Decoded only for word97 and word2000 files; for other versions the operand is left
			// for the caller to skip.
			if (version != FibVersion.word97 && version != FibVersion.word2000) {
				break;
			}
			applyTableRows(reader, state, bytes);
			break;
		}
		case 11: {
			short val = reader.readShort();
			resolveTableProps(state, style).put(1017, BooleanValue.valueOf(val != 0));
			break;
		}
		case 12:
		case 18:
		case 45: {
			if (version != FibVersion.word97 && version != FibVersion.word2000) {
				break;
			}
			applyTableBorders(reader, state);
			break;
		}
		case 19: {
			ParagraphStyle sectionProps = resolveSectionProps(state, style);
			Assert.assertEquals(48, bytes);
			applyOptionalColor(reader, sectionProps, 1007);
			applyOptionalColor(reader, sectionProps, 1009);
			applyOptionalColor(reader, sectionProps, 1008);
			applyOptionalColor(reader, sectionProps, 1010);
			applyOptionalColor(reader, sectionProps, 1011);
			applyOptionalColor(reader, sectionProps, 1012);
			break;
		}
		case 20: {
			applyValue(reader, resolveTableProps(state, style), 1000);
			break;
		}
		case 21: {
			// The byte is consumed without being used.
			reader.readByte();
			break;
		}
		case 22: {
			if (version != FibVersion.word97 && version != FibVersion.word2000) {
				break;
			}
			applyCellRanges(reader, state, (short) 22, bytes);
			break;
		}
		case 26: {
			// Cases 26 to 29 recolor existing borders under 508, 510, 509 and 511 respectively.
			applyTableBorderColors(reader, state, bytes, 508);
			break;
		}
		case 27: {
			applyTableBorderColors(reader, state, bytes, 510);
			break;
		}
		case 28: {
			applyTableBorderColors(reader, state, bytes, 509);
			break;
		}
		case 29: {
			applyTableBorderColors(reader, state, bytes, 511);
			break;
		}
		case 32: {
			applyBorderColors(reader, state);
			break;
		}
		case 33: {
			insertCells(reader, state);
			break;
		}
		case 35: {
			applyWidthRange(reader, state);
			break;
		}
		case 43: {
			// The first byte is a section index. The second byte sets 519 to 1 for value 1 and to
			// 0 for value 3, and any other value stores a null value.
			TableStyle section = state.getSection(reader.readByte());
			byte kind = reader.readByte();
			if (kind == 1) {
				section.put(519, IntProperty.valueOf(1));
			} else if (kind == 3) {
				section.put(519, IntProperty.valueOf(0));
			} else {
				section.put(519, (PropertyValue) null);
			}
			break;
		}
		case 44: {
			applyDisplayMode(reader, state);
			break;
		}
		case 47: {
			applyCellShading(reader, state, bytes);
			break;
		}
		case 50: {
			applyBorderSet(reader, state, bytes);
			break;
		}
		case 51: {
			ShapeStyle tableStyle = resolveTableProps(state, style);
			Assert.assertEquals(6, bytes);
			// Asserts leading shorts 0 and 1 and a mask of 15, then stores a non-NIL spec as a
			// single value under 1001.
			Assert.assertEquals(0, reader.readUnsignedShort());
			Assert.assertEquals(1, reader.readUnsignedShort());
			Assert.assertEquals(15, reader.readByte());
			WidthValue value = readBorderSpec(reader);
			if (value != WidthValue.NIL) {
				tableStyle.put(1001, value);
			}
			break;
		}
		case 52: {
			applyTableStyle(reader, resolveTableProps(state, style), bytes);
			break;
		}
		case 53: {
			applyStyleRange(reader, state, bytes);
			break;
		}
		case 54: {
			applyCharFlag(reader, state);
			break;
		}
		case 58: {
			// The 32-bit value is mapped through context.getEnd, and a result of -1 stores
			// nothing.
			int index = context.getEnd(reader.readUnsignedInt());
			if (index != -1) {
				resolveTableProps(state, style).put(0, IntProperty.valueOf(index));
			}
			break;
		}
		case 62: {
			// Valid only at style level; the assertion rejects a ContentState.
			Assert.assertNull(state);
			applyTableStyle(reader, resolveTableProps(state, style), bytes);
			break;
		}
		case 96: {
			applyBorderPair(reader, resolveTableProps(state, style), 1016, 1014, 1015);
			break;
		}
		case 97: {
			applyValue(reader, resolveTableProps(state, style), 1002);
			break;
		}
		case 98: {
			applyCellBorders(reader, state, bytes);
			break;
		}
		case 100: {
			short val = reader.readShort();
			resolveTableProps(state, style).put(1017, BooleanValue.valueOf(val != 0));
			break;
		}
		case 106: {
			Assert.assertNull(state);
			readNestedSprms(reader, style, bytes);
			break;
		}
		case 112: {
			// Cases 112, 113 and 114 address sections starting at 0, 22 and 44 respectively, as
			// applyCellRanges uses kind as the first index.
			applyCellRanges(reader, state, (short) 0, bytes);
			break;
		}
		case 113: {
			applyCellRanges(reader, state, (short) 22, bytes);
			break;
		}
		case 114: {
			applyCellRanges(reader, state, (short) 44, bytes);
			break;
		}
		case 124: {
			// As with wJust in case 8, alignment 2 is stored as 3. The value goes to the style's
			// bottom TableStyle even when a state is present.
			byte alignment = reader.readByte();
			if (alignment == 2) {
				alignment = 3;
			}
			resolveCharProps(style).put(514, IntProperty.valueOf(alignment));
			break;
		}
		case 127: {
			// Cases 127 to 134 write optional colors into the style's bottom TableStyle under 508,
			// 509, 510, 511, 512, 513, 520 and 521, so they need a style.
			applyOptionalColor(reader, resolveCharProps(style), 508);
			break;
		}
		case 128: {
			applyOptionalColor(reader, resolveCharProps(style), 509);
			break;
		}
		case 129: {
			applyOptionalColor(reader, resolveCharProps(style), 510);
			break;
		}
		case 130: {
			applyOptionalColor(reader, resolveCharProps(style), 511);
			break;
		}
		case 131: {
			applyOptionalColor(reader, resolveCharProps(style), 512);
			break;
		}
		case 132: {
			applyOptionalColor(reader, resolveCharProps(style), 513);
			break;
		}
		case 133: {
			applyOptionalColor(reader, resolveCharProps(style), 520);
			break;
		}
		case 134: {
			applyOptionalColor(reader, resolveCharProps(style), 521);
			break;
		}
		case 135: {
			applyBorderPair(reader, resolveCharProps(style), 517, 515, 516);
			break;
		}
		case 136: {
			byte verti = reader.readByte();
			// Row and column counts are written directly to style.style, so these two cases need a
			// non-null style.
			style.style.setRowCount(verti);
			break;
		}
		case 137: {
			byte horiz = reader.readByte();
			style.style.setColumnCount(horiz);
			break;
		}
		case 138: {
			short value = reader.readShort();
			resolveTableProps(state, style).put(1013, IntProperty.valueOf(value));
			break;
		}

		default: {
			break;
		}
		}
	}

	/**
	 * Returns an empty PropertyFlags for an empty reader. Otherwise the first short is a style
	 * index, mapped through context.getEnd and stored as property 0 before the records; opcode 2
	 * in readSprmsToState depends on that value.
	 */
	public final PropertyFlags readParagraphState(DataReader reader, DataReader reader2) throws IOException {
		final PropertyFlags state = new PropertyFlags();
		if (reader.isAtEnd()) {
			return state;
		}
		final short styleIndex = reader.readShort();
		int styleIdentifier = context.getEnd(styleIndex);
		state.data.put(0, IntProperty.valueOf(styleIdentifier));
		readSprmsToState(reader, reader2, state);
		return state;
	}

	/**
	 * Follows an offset into reader2 and parses the block found there with the same state. reader2
	 * stays the source for any further nested blocks.
	 */
	private void applyBlock(DataReader reader, int position, PropertyFlags state) throws IOException {
		final ByteArrayReader input = readBlock(reader, position);
		if (input != null) {
			readSprmsToState(input, reader, state);
		}
	}

	/**
	 * Skips a leading two-byte word, then decodes the records into the state with no style.
	 */
	public final void readSprmsInto(DataReader reader, DataReader reader2, ContentState state) throws IOException {
		reader.seek(SeekOrigin.current, 2L);
		readSprmsWithStyle(reader, reader2, state, null);
	}

	/**
	 * Collects group-1 records into state, sets state.deleted for any group-5 record, and skips
	 * all other groups.
	 */
	public final void readSprmsToState(DataReader reader, DataReader reader2, PropertyFlags state) throws IOException {
		while (!reader.isAtEnd()) {
			final short sprm;
			try {
				sprm = reader.readShort();
			} catch (IOException e) {
				return;
			}
			int len = getParamSize(reader, (byte) ((0xe000 & sprm) >> 13), sprm);
			final byte sprmValue = (byte) ((sprm & 0x1c00) >> 10);
			if (sprmValue == 5) {
				state.deleted = true;
				reader.seek(SeekOrigin.current, len);

			} else if (sprmValue == 1) {
				long offset = reader.getPosition();
				final byte sprmId = (byte) (sprm & 0x1ff);
				switch (sprmId) {
				case 0: {
					int styleIndex = reader.readShort();
					state.data.put(0, IntProperty.valueOf(context.getEnd(styleIndex)));
					break;
				}
				case 1:
					break;
				case 2: {
					IntProperty prop = (IntProperty) state.data.findProperty(0);
					if (prop != null) {
						final int val = prop.getValue();
						// Only a property 0 between 1 and 9 is shifted by the signed operand byte,
						// so 3 with byte 2 gives 5. Otherwise the byte is not read.
						if (val <= 9 && val > 0) {
							byte beginAt = reader.readByte();
							state.data.put(0, IntProperty.valueOf(val + beginAt));
						}
					}
					break;
				}
				case 3: {
					// Only word97 reads the justification here; other versions skip the byte.
					// Opcode 97 below applies it for any version.
					if (context.getTable().getVersion() != FibVersion.word97) {
						reader.seek(SeekOrigin.current, 1L);
					} else {
						readJustification(reader, state.data);
					}
					break;
				}
				case 10: {
					byte val = reader.readByte();
					state.data.put(210, IntProperty.valueOf(val));
					break;
				}
				case 11: {
					short val3 = reader.readShort();
					// Operand 0 or 0xF801 stores -1 under 209. Other values are made positive and
					// mapped through context.getStart, so -12 is looked up as 12; a lookup result
					// of -1 leaves 209 unchanged.
					if (val3 != 0 && val3 != (short) 0xF801) {
						if (val3 < 0) {
							val3 = (short) -val3;
						}
						int idwht = context.getStart(val3);
						if (idwht != -1) {
							state.data.put(209, IntProperty.valueOf(idwht));
						}
						break;
					}
					state.data.put(209, IntProperty.valueOf(-1));
					break;
				}
				case 13: {
					ParagraphDefaults props = state.data;
					// The leading count of shorts is skipped here, and readListDefinition then
					// reads its own count and data from the bytes that follow.
					short count = reader.readUnsignedShort();
					reader.seek(SeekOrigin.current, count * 2);
					readListDefinition(reader, props);
					break;
				}
				case 14: {
					short val3 = reader.readShort();
					// Opcodes 14 to 16 take effect only for word97, though the operand is always
					// read. Opcodes 93, 94 and 96 below store the same properties for any version.
					if (context.getTable().getVersion() == FibVersion.word97) {
						state.data.put(201, IntProperty.valueOf(val3));
					}
					break;
				}
				case 15: {
					short offset1 = reader.readShort();
					if (context.getTable().getVersion() == FibVersion.word97) {
						state.data.put(200, IntProperty.valueOf(offset1));
					}
					break;
				}
				case 16: {
					short offset1 = reader.readShort();
					if (context.getTable().getVersion() == FibVersion.word97) {
						// Adds the signed operand to an existing 200, so 720 plus -360 gives 360.
						// Nothing is stored when 200 is absent.
						IntProperty prop = (IntProperty) state.data.findProperty(200);
						if (prop != null) {
							int sum = prop.getValue() + offset1;
							state.data.put(200, IntProperty.valueOf(sum));
						}
					}
					break;
				}
				case 17: {
					short val3 = reader.readShort();
					state.data.put(202, IntProperty.valueOf(val3));
					break;
				}
				case 18: {
					ParagraphDefaults props = state.data;
					// If the second 32-bit value is 1, the first goes to 206 with mode 0 in 205.
					// Otherwise a first value below 33856 goes to 206 with mode 1, and a larger
					// one is stored as 65536 minus it with mode 2; for example, 65296 becomes 240.
					int offset2 = reader.readUnsignedInt();
					if (reader.readUnsignedInt() == 1) {
						props.put(206, IntProperty.valueOf(offset2));
						props.put(205, IntProperty.valueOf(0));
					} else if (offset2 < 33856) {
						props.put(206, IntProperty.valueOf(offset2));
						props.put(205, IntProperty.valueOf(1));
					} else {
						props.put(206, IntProperty.valueOf(65536 - offset2));
						props.put(205, IntProperty.valueOf(2));
					}
					break;
				}
				case 19: {
					int next = reader.readUnsignedInt();
					state.data.put(203, IntProperty.valueOf(next));
					break;
				}
				case 20: {
					int next = reader.readUnsignedInt();
					state.data.put(204, IntProperty.valueOf(next));
					break;
				}
				case 21: {
					ParagraphDefaults props = state.data;
					short count = reader.readUnsignedShort();
					// The count shorts are skipped twice, so 4 × count bytes pass before the list
					// definition.
					reader.seek(SeekOrigin.current, count * 2);
					reader.seek(SeekOrigin.current, count * 2);
					readListDefinition(reader, props);
					break;
				}
				case 22:
					state.locked = reader.readByte() == 1;
					// Setting locked also forces state.index to 1; clearing it leaves index
					// unchanged.
					if (state.locked) {
						state.index = 1;
					}
					break;
				case 23:
					state.hidden = reader.readByte() == 1;
					break;
				case 36: {
					applyColor(reader, state.data, 214);
					break;
				}
				case 37: {
					applyColor(reader, state.data, 216);
					break;
				}
				case 38: {
					applyColor(reader, state.data, 215);
					break;
				}
				case 39: {
					applyColor(reader, state.data, 217);
					break;
				}
				case 40: {
					applyColor(reader, state.data, 218);
					break;
				}
				case 45: {
					applyBorder(reader, state.data, 213, 211, 212);
					break;
				}
				case 65: {
					byte val = reader.readByte();
					state.data.put(220, BooleanValue.valueOf(val == 1));
					break;
				}
				case 70:
					// Opcodes 70 and 107 both follow a 32-bit offset into reader2 and merge that
					// block's records into the same state. Here, unlike in readSprmsWithStyle, 107
					// does not stop the loop.
					applyBlock(reader2, reader.readInt(), state);
					break;
				case 73: {
					int offset2 = reader.readInt();
					state.index = offset2;
					break;
				}
				case 75:
					state.fixed = reader.readByte() == 1;
					break;
				case 76:
					state.hidden = reader.readByte() == 1;
					break;
				case 77: {
					applyBorderPair(reader, state.data, 213, 211, 212);
					break;
				}
				case 78: {
					applyOptionalColor(reader, state.data, 214);
					break;
				}
				case 79: {
					applyOptionalColor(reader, state.data, 216);
					break;
				}
				case 80: {
					applyOptionalColor(reader, state.data, 215);
					break;
				}
				case 81: {
					applyOptionalColor(reader, state.data, 217);
					break;
				}
				case 82: {
					applyOptionalColor(reader, state.data, 218);
					break;
				}
				case 93:
					state.data.put(201, IntProperty.valueOf(reader.readShort()));
					break;
				case 94:
					state.data.put(200, IntProperty.valueOf(reader.readShort()));
					break;
				case 96:
					state.data.put(202, IntProperty.valueOf(reader.readShort()));
					break;
				case 97:
					readJustification(reader, state.data);
					break;
				case 100: {
					PropertyMap wrapper = new PropertyMap();
					// The copy of state.data is taken at this point, after the records decoded so
					// far. It is wrapped under 1804 and then stored under 296.
					BasePropertySet properties = state.data.copy();
					wrapper.put(1804, new ObjectValue(properties));
					state.data.put(296, new ObjectValue(wrapper));
					break;
				}
				case 107:
					applyBlock(reader2, reader.readInt(), state);
					break;
				case 111: {
					// Marks 298 with a fixed string and skips a byte and a short. It then formats
					// the four bytes decoded by DateTimeStamp as year-month-dayThour:minute:00Z
					// with two-digit padding, so month 7 becomes "07"; seconds are always "00".
					state.data.put(298, new StringValue("unknow"));
					reader.readByte();
					reader.readShort();
					ParagraphDefaults props = state.data;
					final DateTimeStamp stamps = new DateTimeStamp(reader.readBytes(4), 0);
					String year = String.valueOf(stamps.year);
					String month = String.valueOf(stamps.month);
					String day = String.valueOf(stamps.day);
					String hour = String.valueOf(stamps.hour);
					String minute = String.valueOf(stamps.minute);
					String sec = "-";
					String min = ":";
					String time = "T";
					String timezone = "Z";
					String dateWithTime = year + sec + padTwoDigits(month) + sec + padTwoDigits(day) + time
							+ padTwoDigits(hour) + min + padTwoDigits(minute) + min + "00" + timezone;
					props.put(297, new StringValue(dateWithTime));
					break;
				}
				default: {
					// This seek lands on offset + len, the same place the unconditional seek below
					// goes.
					reader.seek(SeekOrigin.current, len);
				}
				}
				// Seeking from the recorded offset keeps the loop aligned whether a case read all,
				// part or none of the operand.
				reader.seek(SeekOrigin.begin, offset + len);
			} else {
				reader.seek(SeekOrigin.current, len);
			}
		}
	}

	/**
	 * Like readParagraphState, but the leading short is discarded instead of being stored as
	 * property 0.
	 */
	public final PropertyFlags readSectionState(DataReader reader, DataReader reader2) throws IOException {
		final PropertyFlags state = new PropertyFlags();
		if (reader.isAtEnd()) {
			return state;
		}
		reader.readShort();
		readSprmsToState(reader, reader2, state);
		return state;
	}

	/**
	 * Decodes group-5 records through applySprm, follows 70 and 107 recursively into blocks from
	 * reader2, and skips all other records. Nested blocks share the same state and style.
	 */
	public final void readSprmsWithStyle(DataReader reader, DataReader reader2, ContentState state, StyleSelector style)
			throws IOException {
		boolean isEnd = false;
		while (!reader.isAtEnd() && !isEnd) {
			final short sprm = reader.readShort();
			final int bytes = getParamSize(reader, (byte) ((0xe000 & sprm) >> 13), sprm);
			final byte sgc = (byte) ((sprm & 0x1c00) >> 10);
			if (sgc == 5) {
				final long offset = reader.getPosition();
				applySprm(reader, bytes, sprm, state, style);
				// Seeking from the recorded offset lets a handler that reads less, or nothing,
				// still leave the loop on the next opcode.
				reader.seek(SeekOrigin.begin, offset + bytes);
			} else if (sgc == 1) {
				final long offset = reader.getPosition();
				final byte sprmId = (byte) (sprm & 0x1ff);
				// 107 points to a block that ends the list, 70 to one that continues it
				isEnd = sprmId == 107;
				if (isEnd || sprmId == 70) {
					final ByteArrayReader block = readBlock(reader2, reader.readInt());
					if (block != null) {
						readSprmsWithStyle(block, reader2, state, style);
					}
				} else {
					reader.seek(SeekOrigin.current, bytes);
				}
				// Checks that a followed opcode's operand was exactly the 4-byte offset read
				// above. For skipped opcodes, the position already equals offset + bytes.
				Assert.assertEquals(offset + bytes, reader.getPosition());
				reader.seek(SeekOrigin.begin, offset + bytes);
			} else {
				reader.seek(SeekOrigin.current, bytes);
			}
		}
		// Copies each section onto the page at the same index, for as many entries as both lists
		// have, and sets the page's index from the section's width. This also runs at the end of
		// every nested call.
		if (state != null) {
			final int size = Math.min(state.pages.size(), state.sections.size());

			for (int i = 0; i < size; i++) {
				TableStyle section = state.sections.get(i);
				TableStyle page = state.pages.get(i);
				section.copyTo(page);
				page.setIndex(section.getWidth());
			}
		}
	}

}
