/*
 * Keeps a list of font property sets, where each font's key is the name stored under property
 * 1700. Lookups go through the base list's indexOfKey and itemAt, and additions go through its
 * addUnique. ensureIndex seeds six common fonts when they are missing, and every seeded entry is
 * built with the same set of properties. The masked constructor hands a boolean array to the base
 * list. RangeCopier sizes that array to the source font table and marks the fonts that a copied
 * range refers to.
 */
package com.lanrobex.office.wio.docmodel.copy;

import com.lanrobex.office.p.IndexedList;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.FontSignatureValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.PanoseValue;
import com.lanrobex.office.wio.docmodel.base.SectionProperties;
import com.lanrobex.office.wio.docmodel.base.StringValue;

import java.io.Serializable;

public final class FontTable extends IndexedList
{
	/**
	 * Each constant is built once, when the class loads, and is shared by every entry ensureIndex
	 * creates for that font. arialInfo and courierInfo hold equal arrays.
	 */
	private static final FontSignatureValue.FontSignatureData calibriInfo = new FontSignatureValue.FontSignatureData(
			new int[] { 0xe00002ff, 0x4000acff, 0x00000001, 0x00000000 },
			new int[] { 0x0000019f, 0x00000000 });
	private static final FontSignatureValue.FontSignatureData arialInfo = new FontSignatureValue.FontSignatureData(
			new int[] { 0xe0002aff, 0xc0007843, 0x00000009, 0x00000000 },
			new int[] { 0x000001ff, 0x00000000 });
	private static final FontSignatureValue.FontSignatureData timesInfo = new FontSignatureValue.FontSignatureData(
			new int[] { 0xe0002eff, 0xc0007843, 0x00000009, 0x00000000 },
			new int[] { 0x000001ff, 0x00000000 });
	private static final FontSignatureValue.FontSignatureData tahomaInfo = new FontSignatureValue.FontSignatureData(
			new int[] { 0xe1002eff, 0xc000605b, 0x00000029, 0x00000000 },
			new int[] { 0x000001ff, 0x00000000 });
	private static final FontSignatureValue.FontSignatureData verdanaInfo = new FontSignatureValue.FontSignatureData(
			new int[] { 0xa10006ff, 0x4000205b, 0x00000010, 0x00000000 },
			new int[] { 0x0000019f, 0x00000000 });
	private static final FontSignatureValue.FontSignatureData courierInfo = new FontSignatureValue.FontSignatureData(
			new int[] { 0xe0002aff, 0xc0007843, 0x00000009, 0x00000000 },
			new int[] { 0x000001ff, 0x00000000 });

	/**
	 * The key is the string under 1700. Any stored item that is not a BasePropertySet fails the
	 * cast. An item with no name fails checkNotNull with a NullPointerException, so every entry
	 * added here must carry property 1700.
	 */
	@Override
	protected final String keyOf(Serializable user) {
		String key = ((BasePropertySet) user).getStringProperty(
				1700, null);
		return com.google.common.base.Preconditions.checkNotNull(key);
	}

	public FontTable() {
		super();
	}

	/**
	 * The mask goes to the base list unchanged. In RangeCopier, index i of the mask is true only
	 * for source fonts that were marked while copying.
	 */
	public FontTable(FontTable source, boolean[] mask) {
		super(source, mask);
	}

	// Adds the common fonts that are not in the table yet.
	public final void ensureIndex() {
		if (indexOfKey("Calibri") == -1) {
			// Every seeded entry gets the same seven properties: 1700 (name), 1701, 1702, 1707,
			// 1703, 1704 (panose) and 1705 (signature). Only the name, the 1702 value, the panose
			// bytes and the signature differ between fonts.
			SectionProperties prop = new SectionProperties();
			prop.put(1700, new StringValue("Calibri"));
			prop.put(1701, BooleanValue.TRUE);
			prop.put(1702, IntProperty.valueOf(2));
			prop.put(1707, IntProperty.valueOf(2));
			prop.put(1703, IntProperty.valueOf(0));
			prop.put(1704, new PanoseValue(new byte[] {2, 15, 5, 2, 2, 2, 4, 3, 2, 4}));
			prop.put(1705, new FontSignatureValue(calibriInfo));
			addUnique(prop);
		}

		if (indexOfKey("Arial") == -1) {
			SectionProperties prop = new SectionProperties();
			prop.put(1700, new StringValue("Arial"));
			prop.put(1701, BooleanValue.TRUE);
			prop.put(1702, IntProperty.valueOf(2));
			prop.put(1707, IntProperty.valueOf(2));
			prop.put(1703, IntProperty.valueOf(0));
			prop.put(1704, new PanoseValue(new byte[] {2, 11, 6, 4, 2, 2, 2, 2, 2, 4}));
			prop.put(1705, new FontSignatureValue(arialInfo));
			addUnique(prop);
		}

		if (indexOfKey("Times New Roman") == -1) {
			SectionProperties prop = new SectionProperties();
			prop.put(1700, new StringValue("Times New Roman"));
			prop.put(1701, BooleanValue.TRUE);
			prop.put(1702, IntProperty.valueOf(1));
			prop.put(1707, IntProperty.valueOf(2));
			prop.put(1703, IntProperty.valueOf(0));
			prop.put(1704, new PanoseValue(new byte[] {2, 2, 6, 3, 5, 4, 5, 2, 3, 4}));
			prop.put(1705, new FontSignatureValue(timesInfo));
			addUnique(prop);
		}

		if (indexOfKey("Tahoma") == -1) {
			SectionProperties prop = new SectionProperties();
			prop.put(1700, new StringValue("Tahoma"));
			prop.put(1701, BooleanValue.TRUE);
			prop.put(1702, IntProperty.valueOf(1));
			prop.put(1707, IntProperty.valueOf(2));
			prop.put(1703, IntProperty.valueOf(0));
			prop.put(1704, new PanoseValue(new byte[] {2, 11, 6, 4, 3, 5, 4, 4, 2, 4}));
			prop.put(1705, new FontSignatureValue(tahomaInfo));
			addUnique(prop);
		}

		if (indexOfKey("Verdana") == -1) {
			SectionProperties prop = new SectionProperties();
			prop.put(1700, new StringValue("Verdana"));
			prop.put(1701, BooleanValue.TRUE);
			prop.put(1702, IntProperty.valueOf(1));
			prop.put(1707, IntProperty.valueOf(2));
			prop.put(1703, IntProperty.valueOf(0));
			// These panose bytes are the same as Tahoma's.
			prop.put(1704, new PanoseValue(new byte[] {2, 11, 6, 4, 3, 5, 4, 4, 2, 4}));
			prop.put(1705, new FontSignatureValue(verdanaInfo));
			addUnique(prop);
		}

		if (indexOfKey("Courier New") == -1) {
			SectionProperties prop = new SectionProperties();
			prop.put(1700, new StringValue("Courier New"));
			prop.put(1701, BooleanValue.TRUE);
			prop.put(1702, IntProperty.valueOf(3));
			prop.put(1707, IntProperty.valueOf(2));
			prop.put(1703, IntProperty.valueOf(0));
			prop.put(1704, new PanoseValue(new byte[] {2, 7, 3, 9, 2, 2, 5, 2, 4, 4}));
			prop.put(1705, new FontSignatureValue(courierInfo));
			addUnique(prop);
		}
	}

	/**
	 * Returns whatever index the base addUnique reports for the entry.
	 */
	public final int addFontEntry(BasePropertySet prop) {
		return this.addUnique(prop);
	}

	public final BasePropertySet fontAt(int index) {
		return (BasePropertySet) this.itemAt(index);
	}

	public final int indexOfName(String name) {
		return indexOfKey(name);
	}

	/**
	 * Returns "Verdana" only when itemAt gives null. An entry that exists but has no 1700 name
	 * throws from checkNotNull instead.
	 */
	public final String fontNameAt(int index) {
		BasePropertySet font = (BasePropertySet) this.itemAt(index);
		if (font != null) {
			return com.google.common.base.Preconditions.checkNotNull(font.getStringProperty(1700,
					null));
		}
		return "Verdana";
	}
}
