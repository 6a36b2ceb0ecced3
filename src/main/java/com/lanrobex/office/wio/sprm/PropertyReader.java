/*
 * Decodes a stream of character property records into a CharacterProperties object; each record is
 * a 16-bit header followed by an operand. readProperties walks the records until the reader
 * reports its end. It dispatches on the opcode to toggle, integer, color, date and font-mapping
 * handlers, which write into cp.properties or into cp's own fields. It then folds the raw values
 * borderLeft, borderRight, borderInside, lineSpacing, borderTop and borderBottom into properties
 * 115 and 114. Toggles with operand 129, and the final fold, read baseStyle, which each
 * readProperties call overwrites, so one instance serves one read at a time.
 */
package com.lanrobex.office.wio.sprm;

import android.util.SparseIntArray;

import com.lanrobex.io2.SeekModes;
import com.lanrobex.office.boxes.BooleanBox;
import com.lanrobex.office.wio.anchor.DataReader;
import com.lanrobex.office.wio.anchor.DocumentBridge;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.wio.docmodel.base.HighlightColor;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ObjectValue;
import com.lanrobex.office.wio.docmodel.base.PropertyList;
import com.lanrobex.office.wio.docmodel.base.PropertyMap;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docmodel.styles.CharacterStyle;

import java.io.IOException;
import java.util.ArrayList;

public final class PropertyReader extends PropertyDecoder {
	// Underline codes of the file mapped to the model's underline values
	static final SparseIntArray opcodeMap;
	/**
	 * Base style of the read in progress; null under readWithoutContext, so 129 toggles then
	 * resolve against false and the fold sees -1 as the inherited value.
	 */
	CharacterStyle baseStyle;
	boolean dirty = false;
	static {
		// append is cheapest when keys arrive in ascending order, as they do here; lookups use get
		// with a default of 1 for codes missing from this table.
		opcodeMap = new SparseIntArray();
		opcodeMap.append(0, 0);
		opcodeMap.append(1, 1);
		opcodeMap.append(2, 17);
		opcodeMap.append(3, 2);
		opcodeMap.append(4, 4);
		opcodeMap.append(6, 3);
		opcodeMap.append(7, 5);
		opcodeMap.append(9, 6);
		opcodeMap.append(10, 7);
		opcodeMap.append(11, 9);
		opcodeMap.append(20, 16);
		opcodeMap.append(23, 14);
		opcodeMap.append(25, 13);
		opcodeMap.append(26, 12);
		opcodeMap.append(27, 11);
		opcodeMap.append(39, 8);
		opcodeMap.append(43, 10);
		opcodeMap.append(55, 15);
	}

	// Resolves a toggle operand: 0 and 1 set the value, 128 keeps the
	// inherited value and 129 inverts it. "updated" is set when 0, 1 or 129
	// was seen.
	private static boolean applyToggle(int value, boolean isInline,
			BooleanBox updated) {
		// Operands other than 0, 1, 128 and 129 return false without setting updated, so they
		// neither count as a change nor keep the inherited value. Example: value 128 with isInline
		// true returns true and leaves updated false.
		boolean result = false;
		switch (value) {
		case 0:
			updated.value = true;
			result = false;
			break;
		case 1:
			updated.value = true;
			result = true;
			break;
		case 128:
			result = isInline;
			break;
		case 129:
			updated.value = true;
			result = !isInline;
			break;
		}
		return result;
	}

	private static void writeBoolean(DataReader sr, int itemId,
			TextDefaults properties) throws IOException {
		// Reads a 32-bit operand and stores the value toColor builds from it under itemId.
		int val = sr.readInt();
		properties.put(itemId, toColor(val));
	}

	private void writeToggle(DataReader reader, int id, TextDefaults prop)
			throws IOException {
		// Only operands 0, 1, 128 and 129 act; any other value writes nothing. For 129 the base
		// style's value for the same id is inverted, and a missing base style or value counts as
		// false, so 129 then stores TRUE.
		short val = reader.readUnsignedShort();
		if (val == 0) {
			prop.put(id, BooleanValue.FALSE);
		} else if (val == 1) {
			prop.put(id, BooleanValue.TRUE);
		} else if (val == 128) {
			// keeps the inherited value
		} else if (val == 129) {
			boolean old = false;
			if (baseStyle != null) {
				TextDefaults cp = (TextDefaults) baseStyle.getCharacterProperties();
				if (cp != null) {
					BooleanValue bv = (BooleanValue) cp.findProperty(id);
					if (bv != null) {
						old = bv.getValue();
					}
				}
			}
			prop.put(id, BooleanValue.of(!old));
		}
	}

	public PropertyReader(DocumentBridge ctx) {
		super(ctx);
	}

	private String readDateTime(DataReader reader) throws IOException {
		// Four packed bytes are unpacked by DateTimeStamp. The result has the form
		// year-MM-ddTHH:mm:00Z, with seconds always zero and every part after the year padded to
		// two digits.
		byte[] b = reader.readBytes(4);
		DateTimeStamp d = new DateTimeStamp(b, 0);
		String year = String.valueOf(d.year);
		String month = String.valueOf(d.month);
		String day = String.valueOf(d.day);
		String hour = String.valueOf(d.hour);
		String minute = String.valueOf(d.minute);
		return year + "-" + padTwoDigits(month) + "-" + padTwoDigits(day) + "T"
				+ padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":00Z";
	}

	private static String padTwoDigits(String value) {
		// Parses the decimal string so that single-digit values gain a leading zero: "7" becomes
		// "07", while "12" is returned unchanged.
		int i = Integer.valueOf(value);
		if (i < 10) {
			return "0" + value;
		} else {
			return value;
		}
	}

	public final CharacterProperties read(DataReader reader,
			CharacterStyle context) throws IOException {
		// Delegates to readProperties, using the given style as the base for 129 toggles and for
		// the final fold.
		CharacterProperties result = new CharacterProperties();
		readProperties(reader, result, context);
		return result;
	}

	public final void readProperties(DataReader reader,
			CharacterProperties cp, CharacterStyle context) throws IOException {
		// Kept in a field because writeToggle reads it for every 129 operand during the loop.
		this.baseStyle = context;
		while (!reader.isAtEnd()) {
			int s = reader.readShort();
			// The top three bits give the operand type and the low nine bits the opcode; for
			// header 0x4835, type is 2 and opCode is 53.
			int type = (s & 0xE000) >> 13;
			int opCode = s & 511;
			int size = this.getParamSize(reader, (byte) type, (short) s);
			// Taken after getParamSize, so position + size marks the end of this record's operand.
			long position = reader.getPosition();
			switch (opCode) {
			case -125: {
				PropertyMap changes = new PropertyMap();
				changes.put(1805, new ObjectValue(cp.properties.copy()));
				cp.properties.put(138, new ObjectValue(changes));
			}
				break;
			case -119: {
				cp.properties.put(198, new StringValue("unknow"));
				reader.readByte();
				reader.readShort();
				String time = this.readDateTime(reader);
				cp.properties.put(197, new StringValue(time));
			}
				break;
			case 0:
				this.writeToggle(reader, 131, cp.properties);
				break;
			case 1:
				this.writeToggle(reader, 132, cp.properties);
				break;
			case 2:
				this.writeToggle(reader, 116, cp.properties);
				break;
			case 3:
				cp.dataOffset = reader.readInt();
				break;
			case 4:
				cp.properties.put(1811, new StringValue("unknow"));
				break;
			case 5: {
				String time = this.readDateTime(reader);
				cp.properties.put(1813, new StringValue(time));
			}
				break;
			case 6:
				cp.flags = reader.readByte();
				break;
			case 9: {
				// Font and symbol are both read as 32-bit values, and the symbol is cut to a char.
				// The font is mapped through the decoder's context; -1 means no mapping and leaves
				// 100 and 103 unset, while the symbol is still recorded.
				int font = reader.readUnsignedInt();
				char symbol = (char) reader.readUnsignedInt();
				cp.hasSymbol = true;
				cp.symbol = symbol;
				int mappedIndex = this.context.getLevel(font);
				if (mappedIndex != -1) {
					cp.properties.put(100, IntProperty.valueOf(mappedIndex));
					cp.properties.put(103, IntProperty.valueOf(mappedIndex));
				}
			}
				break;
			case 10:
				byte specVal = reader.readByte();
				boolean flag = specVal != 0;
				cp.hiddenRun = flag;
				break;
			case 12: {
				short colorExId = reader.readUnsignedShort();
				cp.properties.put(119, HighlightColor.fromIndex(colorExId));
			}
				break;
			case 21:
				cp.properties.put(134, IntProperty.valueOf(reader.readInt()));
				break;
			case 22:
				cp.properties.put(135, IntProperty.valueOf(reader.readInt()));
				break;
			case 23:
				cp.properties.put(136, IntProperty.valueOf(reader.readInt()));
				break;
			case 48: {
				int index = this.context.getEnd(reader
						.readUnsignedInt());
				if (index != -1) {
					cp.properties.put(0, IntProperty.valueOf(index));
				}
			}
				break;
			case 53:
				this.writeToggle(reader, 105, cp.properties);
				break;
			case 54:
				this.writeToggle(reader, 104, cp.properties);
				break;
			case 55:
				cp.borderTop = reader.readUnsignedShort();
				break;
			case 56:
				cp.borderLeft = reader.readUnsignedShort();
				break;
			case 57:
				cp.borderRight = reader.readUnsignedShort();
				break;
			case 58:
				this.writeToggle(reader, 127, cp.properties);
				break;
			case 59:
				this.writeToggle(reader, 128, cp.properties);
				break;
			case 60:
				this.writeToggle(reader, 116, cp.properties);
				break;
			case 62: {
				TextDefaults props = cp.properties;
				byte underlineCode = reader.readByte();
				// Unknown underline codes fall back to 1: code 3 maps to 2, while code 5, absent
				// from opcodeMap, gives 1. A negative byte also misses every key and gives 1.
				props.put(106,
						IntProperty.valueOf(opcodeMap.get(underlineCode, 1)));
			}
				break;
			case 64: {
				short value = reader.readShort();
				cp.properties.put(117, IntProperty.valueOf(value));
			}
				break;
			case 66: {
				short cvShd = reader.readUnsignedShort();
				// This case sets property 108 only when it is absent, so an earlier value wins
				// over this record; case 112 overwrites 108 unconditionally. Operand 0 becomes
				// ColorValue.AUTO.
				if (cp.properties.findProperty(108) == null) {
					ColorValue r = cvShd == 0 ? ColorValue.AUTO
							: new ColorValue(HighlightColor.rgbOf(cvShd));
					cp.properties.put(108, r);
				}
			}
				break;
			case 67: {
				int nNum = reader.readUnsignedInt();
				cp.properties.put(107, IntProperty.valueOf(nNum));
			}
				break;
			case 69: {
				short hps = reader.readShort();
				cp.properties.put(130, IntProperty.valueOf(hps));
			}
				break;
			case 72: {
				short value = reader.readUnsignedShort();
				cp.properties.put(112, IntProperty.valueOf(value));
			}
				break;
			case 79: {
				int mappedIndex = this.context.getLevel(reader
						.readUnsignedInt());
				if (mappedIndex != -1) {
					cp.properties.put(100, IntProperty.valueOf(mappedIndex));
				}
			}
				break;
			case 80: {
				int mappedIndex = this.context.getLevel(reader
						.readUnsignedInt());
				if (mappedIndex != -1) {
					cp.properties.put(102, IntProperty.valueOf(mappedIndex));
				}
			}
				break;
			case 81: {
				int mappedIndex = this.context.getLevel(reader
						.readUnsignedInt());
				if (mappedIndex != -1) {
					cp.properties.put(103, IntProperty.valueOf(mappedIndex));
				}
			}
				break;
			case 82: {
				short value = reader.readShort();
				cp.properties.put(129, IntProperty.valueOf(value));
			}
				break;
			case 83:
				cp.borderBottom = reader.readUnsignedShort();
				break;
			case 84:
				cp.borderInside = reader.readUnsignedShort();
				break;
			case 87: {
				TextDefaults props = cp.properties;
				// Exactly seven raw bytes are kept as a list under 137.
				byte[] bordersCh = new byte[7];
				reader.read(bordersCh);
				ArrayList<Byte> bordersChList = new ArrayList<Byte>();
				for (int i = 0; i < bordersCh.length; i++) {
					bordersChList.add(Byte.valueOf(bordersCh[i]));
				}
				props.put(137, new PropertyList(bordersChList));
			}
				break;
			case 88:
				cp.lineSpacing = reader.readUnsignedShort();
				break;
			case 90:
				this.writeToggle(reader, 123, cp.properties);
				break;
			case 94: {
				int mappedIndex = this.context.getLevel(reader
						.readUnsignedInt());
				if (mappedIndex != -1) {
					cp.properties.put(101, IntProperty.valueOf(mappedIndex));
				}
			}
				break;
			case 99:
				cp.properties.put(1810, new StringValue("unknow"));
				break;
			case 100: {
				String time = this.readDateTime(reader);
				cp.properties.put(1812, new StringValue(time));
			}
				break;
			case 101:
				applyColor(reader, cp.properties, 120);
				break;
			case 102:
				applyBorder(reader, cp.properties, 111, 110, 109);
				break;
			case 112:
				writeBoolean(reader, 108, cp.properties);
				break;
			case 113:
				applyBorderPair(reader, cp.properties, 111, 110, 109);
				break;
			case 114:
				applyOptionalColor(reader, cp.properties, 120);
				break;
			case 119:
				writeBoolean(reader, 113, cp.properties);
				break;
			default:
				break;
			}
			// Seeking from the start to position + size reaches the next record whatever the case
			// consumed. This skips unknown opcodes in default as well as operands that a case read
			// only in part.
			reader.seek(SeekModes.SeekOrigin.begin, position + size);
		}

		// Property 115 is rebuilt from four raw values, each read as a toggle against whether the
		// base style's 115 implies it. Without a base style vertAlign stays -1, so every inherited
		// value is false.
		int vertAlign = -1;
		if (baseStyle != null) {
			vertAlign = ((TextDefaults) baseStyle.getCharacterProperties())
					.getIntProperty(115, -1);
		}
		BooleanBox dirty = new BooleanBox();
		dirty.value = false;
		boolean left = applyToggle(cp.borderLeft,
				vertAlign == 4 || vertAlign == 5, dirty);

		boolean right = applyToggle(cp.borderRight,
				vertAlign == 1 || vertAlign == 5, dirty);
		boolean inside = applyToggle(cp.borderInside, vertAlign == 3, dirty);
		boolean lineSpacing = applyToggle(cp.lineSpacing, vertAlign == 2,
				dirty);
		// Written only when some operand was 0, 1 or 129. Priority is left and right, then left,
		// right, inside, lineSpacing, else 0. Example: base 115 of 5, borderLeft 128 and
		// borderRight 0 give left true and right false with dirty set, so 115 becomes 4.
		if (dirty.value) {
			if (left && right) {
				cp.properties.put(115, IntProperty.valueOf(5));
			} else if (left) {
				cp.properties.put(115, IntProperty.valueOf(4));
			} else if (right) {
				cp.properties.put(115, IntProperty.valueOf(1));
			} else if (inside) {
				cp.properties.put(115, IntProperty.valueOf(3));
			} else if (lineSpacing) {
				cp.properties.put(115, IntProperty.valueOf(2));
			} else {
				cp.properties.put(115, IntProperty.valueOf(0));
			}
		}
		// The same fold for property 114, with top taking priority over bottom; base 114 of 2 with
		// borderTop 1 sets 114 to 1.
		vertAlign = (baseStyle != null ? ((TextDefaults) baseStyle
				.getCharacterProperties()).getIntProperty(114, -1) : -1);
		dirty = new BooleanBox();
		dirty.value = false;
		boolean top = applyToggle(cp.borderTop, vertAlign == 1, dirty);

		boolean bottom = applyToggle(cp.borderBottom, vertAlign == 2, dirty);
		if (dirty.value) {
			if (top) {
				cp.properties.put(114, IntProperty.valueOf(1));
			} else if (bottom) {
				cp.properties.put(114, IntProperty.valueOf(2));
			} else {
				cp.properties.put(114, IntProperty.valueOf(0));
			}
		}
	}

	public final CharacterProperties readWithoutContext(DataReader reader,
			CharacterStyle context) throws IOException {
		CharacterProperties result = new CharacterProperties();
		// Passes null instead of the given style, so 129 toggles resolve against false and the
		// fold sees no inherited value.
		readProperties(reader, result, null);
		return result;

	}
}
