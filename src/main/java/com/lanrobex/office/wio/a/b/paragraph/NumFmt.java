/*
 * Turns the val attribute of a numbering format element into an integer list type code and reports
 * it to the parent listener. The name-to-code table is static: the first constructor call fills
 * it, and every later instance reuses it. Recognized names map through the table, unrecognized
 * ones fall back to the code used for none, and a missing val makes no call.
 */
package com.lanrobex.office.wio.a.b.paragraph;

import com.lanrobex.office.ooxml.ControlHandler;
import com.lanrobex.office.ooxml.XmlDocumentHandler;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.wio.docmodel.base.IntProperty;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.xml.sax.Attributes;

public final class NumFmt extends ControlHandler {
	
	/**
	 * Interface to communicate with parent element
	 *
	 */
	public interface NumFmtListener {
		void setNumberFormat( IntProperty style );
	}
	
	/**
	 * The element name comes from the caller rather than being fixed, so the same handler logic
	 * can be registered under different element names.
	 */
	public NumFmt(String name, NumFmtListener listener) {
		super(name);
		if (listener != null) {
			this.listener = new WeakReference<NumFmtListener>(listener);
		}
		// Filled only once, on the first construction; before any NumFmt exists, the table is
		// null.
		if (formatCodes == null) {
			formatCodes = new HashMap<String,Integer>();
			// numbering format name -> internal list number type
			formatCodes.put( "decimal", Integer.valueOf(0) );
			// Lookup is by exact name; for example, upperRoman gives 1 and lowerLetter gives 4.
			formatCodes.put( "upperRoman", Integer.valueOf(1) );
			formatCodes.put( "lowerRoman", Integer.valueOf(2) );
			formatCodes.put( "upperLetter", Integer.valueOf(3) );
			formatCodes.put( "lowerLetter", Integer.valueOf(4) );
			formatCodes.put( "ordinal", Integer.valueOf(5) );
			formatCodes.put( "cardinalText", Integer.valueOf(6) );
			formatCodes.put( "ordinalText", Integer.valueOf(7) );
			formatCodes.put( "hex", Integer.valueOf(8) );
			formatCodes.put( "chicago", Integer.valueOf(9) );
			formatCodes.put( "ideographDigital", Integer.valueOf(10) );
			formatCodes.put( "japaneseCounting", Integer.valueOf(11) );
			formatCodes.put( "aiueo", Integer.valueOf(12) );
			formatCodes.put( "iroha", Integer.valueOf(13) );
			formatCodes.put( "decimalFullWidth", Integer.valueOf(14) );
			formatCodes.put( "decimalHalfWidth", Integer.valueOf(15) );
			formatCodes.put( "japaneseLegal", Integer.valueOf(16) );
			formatCodes.put( "japaneseDigitalTenThousand", Integer.valueOf(17) );
			formatCodes.put( "decimalEnclosedCircle", Integer.valueOf(18) );
			formatCodes.put( "decimalFullWidth2", Integer.valueOf(19) );
			formatCodes.put( "aiueoFullWidth", Integer.valueOf(20) );
			formatCodes.put( "irohaFullWidth", Integer.valueOf(21) );
			formatCodes.put( "decimalZero", Integer.valueOf(22) );
			formatCodes.put( "bullet", Integer.valueOf(23) );
			formatCodes.put( "ganada", Integer.valueOf(24) );
			formatCodes.put( "chosung", Integer.valueOf(25) );
			formatCodes.put( "decimalEnclosedFullstop", Integer.valueOf(26) );
			formatCodes.put( "decimalEnclosedParen", Integer.valueOf(27) );
			formatCodes.put( "decimalEnclosedCircleChinese", Integer.valueOf(28) );
			formatCodes.put( "ideographEnclosedCircle", Integer.valueOf(29) );
			formatCodes.put( "ideographTraditional", Integer.valueOf(30) );
			formatCodes.put( "ideographZodiac", Integer.valueOf(31) );
			formatCodes.put( "ideographZodiacTraditional", Integer.valueOf(32) );
			formatCodes.put( "taiwaneseCounting", Integer.valueOf(33) );
			formatCodes.put( "ideographLegalTraditional", Integer.valueOf(34) );
			formatCodes.put( "taiwaneseCountingThousand", Integer.valueOf(35) );
			formatCodes.put( "taiwaneseDigital", Integer.valueOf(36) );
			formatCodes.put( "chineseCounting", Integer.valueOf(37) );
			formatCodes.put( "chineseLegalSimplified", Integer.valueOf(38) );
			formatCodes.put( "chineseCountingThousand", Integer.valueOf(39) );
			// Codes are not consecutive: 40 is unused, and codes from 45 up are assigned out of
			// name order, so each value must be read from its own entry.
			formatCodes.put( "koreanDigital", Integer.valueOf(41) );
			formatCodes.put( "koreanCounting", Integer.valueOf(42) );
			formatCodes.put( "koreanLegal", Integer.valueOf(43) );
			formatCodes.put( "koreanDigital2", Integer.valueOf(44) );
			formatCodes.put( "vietnameseCounting", Integer.valueOf(56) );
			formatCodes.put( "russianLower", Integer.valueOf(58) );
			formatCodes.put( "russianUpper", Integer.valueOf(59) );
			// none has code 60, the same value startElement uses for unrecognized names.
			formatCodes.put( "none", Integer.valueOf(60) );
			formatCodes.put( "numberInDash", Integer.valueOf(57) );
			formatCodes.put( "hebrew1", Integer.valueOf(45) );
			formatCodes.put( "hebrew2", Integer.valueOf(47) );
			formatCodes.put( "arabicAlpha", Integer.valueOf(46) );
			formatCodes.put( "arabicAbjad", Integer.valueOf(48) );
			formatCodes.put( "hindiVowels", Integer.valueOf(49) );
			formatCodes.put( "hindiConsonants", Integer.valueOf(50) );
			formatCodes.put( "hindiNumbers", Integer.valueOf(51) );
			formatCodes.put( "hindiCounting", Integer.valueOf(52) );
			formatCodes.put( "thaiLetters", Integer.valueOf(53) );
			formatCodes.put( "thaiNumbers", Integer.valueOf(54) );
			formatCodes.put( "thaiCounting", Integer.valueOf(55) );
		}
	}

	/**
	 * Only val is read; other attributes are ignored.
	 */
	@Override
	public final void startElement(String name, Attributes att,
			XmlDocumentHandler handler) throws UnexpectedElementException {
		super.startElement(name, att, handler);
	
		// Without a listener, the attribute is not read and nothing is reported.
		if (listener != null) {
			
			String style = getAttribute(att, "val", handler);
			// A missing val attribute produces no call at all, unlike an unknown value.
			if(style != null) {
				Integer code = formatCodes.get(style);
				if ( code == null ) {
					// unsupported numbering format: treat as "none"
					listener.get().setNumberFormat( IntProperty.valueOf( 60 ) );
				}
				else {
					// Example: val ordinalText finds 7, and the listener receives
					// IntProperty.valueOf(7).
					listener.get().setNumberFormat( IntProperty.valueOf( code.intValue() ) );
				}
			}			
		}
	}	
	
	protected WeakReference<NumFmtListener> listener;
	/**
	 * Shared by all instances and publicly reachable; the map is only populated once a NumFmt has
	 * been constructed.
	 */
	public static HashMap<String,Integer> formatCodes;
}
