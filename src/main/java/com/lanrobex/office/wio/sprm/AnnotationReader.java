/*
 * Reads a run of font records and turns each one into a SectionProperties map that it hands to the
 * DocumentBridge. A leading count gives the number of records. After its own size field, each
 * record has a fixed 39-byte head: a flag byte, two skipped bytes, a code page byte, a name-split
 * length, a 10-byte panose and six signature ints. UTF-16 name characters follow the head. Only
 * the size field decides how many name characters are read, which keeps the stream aligned from
 * one record to the next.
 */
package com.lanrobex.office.wio.sprm;

import java.io.IOException;

import com.lanrobex.io2.SeekModes;
import com.lanrobex.office.binary.BitMask;
import com.lanrobex.office.binary.BitMaskFactory;
import com.lanrobex.office.wio.anchor.DocumentBridge;
import com.lanrobex.office.wio.anchor.SectorStreamReader;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.FontSignatureValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.PanoseValue;
import com.lanrobex.office.wio.docmodel.base.SectionProperties;
import com.lanrobex.office.wio.docmodel.base.StringValue;

public final class AnnotationReader {
    /**
     * These masks are shared by every call and all apply to the record's first flag byte: 4 gives
     * the boolean stored under 1701, 112 the value stored under 1702, and 3 the value stored under
     * 1707.
     */
    static BitMask bitMaskFour = BitMaskFactory.getInstance(4);
    static BitMask bitMaskOneTwelve = BitMaskFactory.getInstance(112);
    static BitMask bitMaskThree = BitMaskFactory.getInstance(3);

    public static void readAnnotations(SectorStreamReader reader, DocumentBridge bridge) throws IOException {
        short numFonts = reader.readShort();
        // Two bytes between the count and the first record are skipped unread.
        reader.seek(SeekModes.SeekOrigin.current, 2L);
        byte[] panose = new byte[10];
        for (int i = 0; i < numFonts; i++) {
            short cbFfn = reader.readUnsignedShort();
            byte data1 = reader.readByte();
            reader.seek(SeekModes.SeekOrigin.current, 2L);
            byte wCodePage = reader.readByte();
            byte xszFfnLength = reader.readByte();
            reader.read(panose);
            FontSignatureValue.FontSignatureData fsig = new FontSignatureValue.FontSignatureData();
            fsig.usb[0] = reader.readInt();
            fsig.usb[1] = reader.readInt();
            fsig.usb[2] = reader.readInt();
            fsig.usb[3] = reader.readInt();
            fsig.csb[0] = reader.readInt();
            fsig.csb[1] = reader.readInt();
            // The size field counts the bytes after itself: 39 of them are the head read above,
            // and the rest are two-byte characters. For cbFfn 59 this gives (59 + 1 - 39) / 2 = 10
            // characters, and the +1 rounds an odd remainder up. A size below 37 makes the count
            // negative, and the array allocation then throws.
            int charCount = (cbFfn + 1 -
                    (panose.length + 5 + 24)) / 2;
            char[] fontNameChars = new char[charCount];
            for (int j = 0; j < charCount; j++) {
                char letter = reader.readChar();
                fontNameChars[j] = letter;
            }
            // A record with no name characters adds no properties, so the bridge is never called
            // for its index.
            if (charCount > 0) {
                String falt = null;
                String xszFfn;
                // a positive length splits the name from the alternative name
                if (xszFfnLength <= 0) {
                    // Without a split, the last character is dropped as the terminator, so 10
                    // characters give a 9-character name.
                    xszFfn = new String(fontNameChars, 0, charCount - 1);
                } else {
                    // With xszFfnLength 4 and 10 characters, the name is characters 0-2 and
                    // character 3 is skipped. The alternative name is characters 4-8, again
                    // leaving out the last one. A split at or past charCount makes the String
                    // constructor throw.
                    xszFfn = new String(fontNameChars, 0, xszFfnLength - 1);
                    falt =
                            new String(fontNameChars, xszFfnLength, charCount - xszFfnLength - 1);
                }
                SectionProperties properties = new SectionProperties();
                properties.put(1700, new StringValue(xszFfn));
                if (falt != null) {
                    properties.put(1706,
                            new StringValue(falt));
                }
                properties.put(1701, BooleanValue.valueOf(bitMaskFour.isSet(data1)));
                int family = bitMaskOneTwelve.getValue(data1);
                properties.put(1702, IntProperty.valueOf(family));
                // The byte is signed, so masking keeps code pages 128-255 positive.
                properties.put(1703, IntProperty.valueOf(wCodePage & 0xFF));
                properties.put(1704, new PanoseValue(panose));
                properties.put(1705, new FontSignatureValue(fsig));
                properties.put(1707, IntProperty.valueOf(bitMaskThree.getValue(data1)));
                // The loop position i, not a value read from the record, tells the bridge which
                // font this is.
                bridge.applyProperty(properties, i);
            }
        }
    }
}
