package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.binary.BitMask;
import com.lanrobex.office.binary.BitMaskFactory;
import com.lanrobex.office.wio.anchor.ByteArrayReader;
import com.lanrobex.office.wio.anchor.DocumentBridge;
import com.lanrobex.office.wio.anchor.SectorStreamReader;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.DefaultProps;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ObjectValue;
import com.lanrobex.office.wio.docmodel.base.StringValue;

import java.io.IOException;
import java.util.Arrays;

public final class FormatSource {
	private String name = null;
	private byte[] reserved;
	private int fontIndex;
	private int textIndent;
	private int startAt;
	private byte alignment;
	private byte flags;
	private byte numberFormat;
	private int paragraphPropertiesSize;
	private int characterPropertiesSize;
	private byte[] paragraphPropertiesBytes;
	private byte[] characterPropertiesBytes;
	private short layoutFlags;

	private static BitMask TRAILING_FLAG = BitMaskFactory.getInstance(4);
	private static BitMask NUMBER_FLAG = BitMaskFactory.getInstance(16);
	private static BitMask NUMBER_TYPE_MASK = BitMaskFactory.getInstance(3);

	/**
	 * The record is laid out sequentially, so the reads must follow this order. The two size
	 * shorts are read unsigned, giving each block 0 to 65535 bytes, and they must be read before
	 * the arrays are allocated.
	 */
	public FormatSource(SectorStreamReader in) throws IOException {
		startAt = in.readInt();
		flags = in.readByte();
		numberFormat = in.readByte();
		reserved = new byte[9];
		in.read(reserved);
		alignment = in.readByte();
		textIndent = in.readInt();
		fontIndex = in.readInt();
		paragraphPropertiesSize = in.readUnsignedShort();
		characterPropertiesSize = in.readUnsignedShort();
		layoutFlags = in.readShort();
		paragraphPropertiesBytes = new byte[characterPropertiesSize];
		characterPropertiesBytes = new byte[paragraphPropertiesSize];
		in.read(paragraphPropertiesBytes);
		in.read(characterPropertiesBytes);
		// A zero or negative length yields an empty name, so name is never null after
		// construction. equals relies on this when it calls compareTo.
		short nameLength = in.readShort();
		if (nameLength <= 0) {
			name = "";
		} else {
			name = in.readChars(nameLength);
		}
	}

	// Level placeholders 0..8 become %1..%9, a literal % is escaped as %%
	private static String toFormatString(String templateString) {
		// Example: a name made of char 0x00, '.', char 0x01 becomes "%1.%2", and "5%" becomes
		// "5%%".
		String res = new String();
		for (int i = 0; i < templateString.length(); i++) {
			final int codepoint = templateString.charAt(i);
			if (codepoint <= 0x08 || codepoint == 0x25) {
				if (codepoint != 0x25) {
					res += "%" + (char) (codepoint + 0x31);
				} else {
					res += "%%";
				}
			} else {
				res += (char) codepoint;
			}
		}
		return res;
	}

	@Override
	public final boolean equals(final Object obj) {
		if (obj != null) {
			final FormatSource other = (FormatSource) obj;
			return paragraphPropertiesSize == other.paragraphPropertiesSize
					&& other.characterPropertiesSize == characterPropertiesSize
					&& other.startAt == startAt
					&& other.textIndent == textIndent
					&& Arrays.equals(other.characterPropertiesBytes,
							characterPropertiesBytes)
					&& Arrays.equals(other.paragraphPropertiesBytes,
							paragraphPropertiesBytes)
					&& other.numberFormat == numberFormat
					&& other.fontIndex == fontIndex
					&& other.alignment == alignment && other.flags == flags
					&& other.name.compareTo(name) == 0
					&& Arrays.equals(other.reserved, reserved)
					&& other.layoutFlags == layoutFlags;
		}
		return false;
	}

	public final DefaultProps toDocModel(DocumentBridge documentBridge)
			throws IOException {
		DefaultProps result = new DefaultProps();
		// Property 902 receives the flags byte sign-extended, so 0x80 becomes -128.
		result.setProperty(902, IntProperty.valueOf(flags));
		result.setProperty(900, IntProperty.valueOf(startAt));
		// Only the low two bits of numberFormat pick property 908: values 1 and 2 pass through,
		// while 0 and 3 both store 0. Example: numberFormat 0x07 has low bits 3, so 908 is 0, and
		// bit 0x04 is set, so 905 is added below.
		switch (NUMBER_TYPE_MASK.getValue(numberFormat)) {
		default:
			result.setProperty(908, IntProperty.valueOf(0));
			break;
		case 1:
			result.setProperty(908, IntProperty.valueOf(1));
			break;
		case 2:
			result.setProperty(908, IntProperty.valueOf(2));
			break;
		}

		// Property 905 is added only when the bit is set; otherwise the key stays absent rather
		// than being stored as false.
		if (TRAILING_FLAG.isSet(numberFormat)) {
			result.setProperty(905, BooleanValue.TRUE);
		}

		result.setProperty(906, IntProperty.valueOf(alignment));
		result.setProperty(907, new StringValue(toFormatString(name)));

		// paragraph properties
		SprmDecoder sprmDecoder = new SprmDecoder(documentBridge);
		// One reader serves both blocks. The reset further down points it at the character block
		// before the second decode.
		ByteArrayReader reader = new ByteArrayReader();
		reader.reset(paragraphPropertiesBytes, 0,
				paragraphPropertiesBytes.length);
		PropertyFlags pf = new PropertyFlags();
		sprmDecoder.readSprmsToState(reader, null, pf);
		result.setProperty(909, new ObjectValue(pf.data));

		// character properties
		PropertyReader propertyReader = new PropertyReader(documentBridge);
		reader.reset(characterPropertiesBytes, 0,
				characterPropertiesBytes.length);
		CharacterProperties cp = new CharacterProperties();
		propertyReader.readProperties(reader, cp, null);
		result.setProperty(910, new ObjectValue(cp.properties));

		return result;
	}

}
