/*
 * Decodes a run of paragraph sprms from a DataReader into a PageDefaults property map. decode
 * reads each 16-bit sprm and asks the inherited getParamSize for the operand length from the
 * sprm's top three bits. It then lets readSprm consume what it understands and seeks to the
 * operand start plus that length, so unknown or partly read operands never shift the next sprm.
 * Tab entries are gathered across the whole run in a TabBuilder and written once, as a list of
 * pairs, after the run ends.
 */
package com.lanrobex.office.wio.sprm;

import android.util.SparseIntArray;

import com.lanrobex.collections.IntList;
import com.lanrobex.io2.SeekModes.SeekOrigin;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.PageDefaults;
import com.lanrobex.office.wio.docmodel.base.IntPair;
import com.lanrobex.office.wio.docmodel.base.PointListBase;
import com.lanrobex.office.wio.anchor.DataReader;
import com.lanrobex.office.wio.anchor.DocumentBridge;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The class {@code ParagraphSprmDecoder} handles the decoding of paragraph
 * sprms.
 * 
 */
public final class ParagraphSprmDecoder extends PropertyDecoder {
	/**
	 * Maps stored justification codes to alignment values.
	 */
	protected SparseIntArray alignmentMap;

	/**
	 * Creates a new {@code ParagraphSprmDecoder} for the given context.
	 * 
	 * @param context
	 *            the document context
	 */
	public ParagraphSprmDecoder(DocumentBridge context) {
		super(context);
		alignmentMap = new SparseIntArray();
		// Stored code 0 maps to 2 and code 2 maps to 0, while 1, 3 and 4 keep their values.
		alignmentMap.append(0, 2);
		alignmentMap.append(1, 1);
		alignmentMap.append(2, 0);
		alignmentMap.append(3, 3);
		alignmentMap.append(4, 4);
	}

	/**
	 * Decodes one sprm and puts its property into the builder's target.
	 */
	private void readSprm(final DataReader reader, final short sprm,
			final TabBuilder tabBld) throws IOException {
		// the low nine bits select the operation
		byte op = (byte) (sprm & 0x01FF);
		short sval;
		int ival;
		int index;
		switch (op) {
		case 3:
			index = reader.readUnsignedShort();
			ival = reader.readUnsignedInt();
			// An entry is kept only for indexes 0 to 43 with a value of at least 718. Other
			// entries are read but dropped, and decode still skips their operand.
			if (index <= 43 && ival >= 718) {
				// ensureSize must run first so that replace finds a slot at index in both lists.
				tabBld.ensureSize(index);
				tabBld.tabPositions.replace(index, ival);
			}
			break;
		case 5:
			sval = reader.readUnsignedShort();
			tabBld.target.put(318, BooleanValue.of(sval != 0));
			break;
		case 9:
			sval = reader.readUnsignedShort();
			// Codes with no entry in alignmentMap fall back to 2.
			int align = this.alignmentMap.get(sval, 2);
			tabBld.target.put(300, IntProperty.valueOf(align));
			break;
		case 4:
			index = reader.readUnsignedShort();
			ival = reader.readUnsignedInt();
			// Unlike the position case, any value is accepted here as long as the index is within
			// 0 to 43.
			if (index <= 43) {
				tabBld.ensureSize(index);
				tabBld.tabValues.replace(index, ival);
			}
			break;
		case 25:
			sval = reader.readUnsignedShort();
			tabBld.target.put(314, BooleanValue.of(sval != 0));
			break;
		case 23:
			tabBld.target.put(310,
					IntProperty.valueOf(reader.readUnsignedInt()));
			break;
		case 24:
			tabBld.target.put(309,
					IntProperty.valueOf(reader.readUnsignedInt()));
			break;
		case 68:
			tabBld.target.put(311, IntProperty.valueOf(reader.readInt()));
			break;
		case 12:
			tabBld.target.put(313,
					IntProperty.valueOf(reader.readUnsignedInt()));
			break;
		case 11:
			tabBld.target.put(312,
					IntProperty.valueOf(reader.readUnsignedInt() + 1));
			break;
		case 31:
			tabBld.target.put(303,
					IntProperty.valueOf(reader.readUnsignedInt()));
			break;
		case 32:
			tabBld.target.put(302,
					IntProperty.valueOf(reader.readUnsignedInt()));
			break;
		case 33:
			tabBld.target.put(306,
					IntProperty.valueOf(reader.readUnsignedInt()));
			break;
		case 34:
			tabBld.target.put(307,
					IntProperty.valueOf(reader.readUnsignedInt()));
			break;
		case 35:
			// These two cases read a signed short, while the neighbouring cases read unsigned
			// ints.
			tabBld.target.put(304, IntProperty.valueOf(reader.readShort()));
			break;
		case 36:
			tabBld.target.put(305, IntProperty.valueOf(reader.readShort()));
			break;
		case 37:
			tabBld.target.put(308, IntProperty.valueOf(reader.readUnsignedInt()));
			break;
		case 10:
			sval = reader.readUnsignedShort();
			tabBld.target.put(325, BooleanValue.of(sval != 0));
			break;
		case 29:
			sval = reader.readUnsignedShort();
			// Only a stored 2 becomes 1; every other value, including 1, becomes 0.
			tabBld.target.put(301, IntProperty.valueOf((sval == 2) ? 1 : 0));
		
		break;
		}
	}

	
	/**
	 * Collects the tab entries of one decode call as parallel lists indexed by tab index. The
	 * lists are created lazily, so target receives the tab property only when at least one tab
	 * sprm passed the index limits.
	 */
	private static final class TabBuilder {

		public TabBuilder(PageDefaults o) {
			this.target = o;
		}

		public PageDefaults target;
		public IntList tabPositions;
		public IntList tabValues;

		/**
		 * Grows both lists together until index is valid, padding positions with -1 and values
		 * with 0. For example, size 2 and index 4 appends three pairs. This keeps the two lists
		 * the same length, which decode relies on when pairing them.
		 */
		void ensureSize(int index) {
			if (tabPositions == null) {
				tabPositions = new IntList();
				tabValues = new IntList();
			}
			for (int i = tabPositions.size(); i <= index; i += 1) {
				tabPositions.add(-1);
				tabValues.add(0);
			}
		}
	}
	
	public final void decode(final DataReader reader,
			final PageDefaults target) throws IOException {
		TabBuilder tabBld = new TabBuilder(target);
		while (!reader.isAtEnd()) {
			final short sprm = reader.readShort();
			// Bits 13 to 15 select the size class, giving 0 to 7. For class 6 getParamSize reads a
			// length word itself, so the operand start has to be taken after this call.
			final int cbSize = this.getParamSize(reader, (byte) ((sprm & 0xE000) >> 13), sprm);
			// decode the information
			long cbParamPos = reader.getPosition();
			this.readSprm(reader, sprm, tabBld);
			// Seeking from the recorded start puts the reader right after the operand no matter
			// how many bytes readSprm consumed, including none for unhandled ops.
			reader.seek(SeekOrigin.begin, cbParamPos + cbSize);
		}
		// Pairs are built index by index, and any slot that no sprm set keeps position -1 and
		// value 0.
		if(tabBld.tabPositions != null)
		{
			ArrayList<IntPair> b = new ArrayList<>();
			int l = tabBld.tabPositions.size();
			for(int i = 0; i < l; i++)
				b.add(new IntPair(tabBld.tabPositions.get(i), tabBld.tabValues.get(i)));
			tabBld.target.put(317, new PointListBase(b));
		}
	}
}
