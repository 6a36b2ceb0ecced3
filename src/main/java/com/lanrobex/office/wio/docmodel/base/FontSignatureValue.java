/*
 * Property value wrapping two int arrays of font signature data; two values match only when both
 * arrays are equal element by element.
 */
package com.lanrobex.office.wio.docmodel.base;

import java.io.Serializable;
import java.util.Arrays;

public final class FontSignatureValue extends PropertyValue {

	public static final class FontSignatureData implements Serializable {
		public int[] usb;
		public int[] csb;
		
		/**
		 * The zero-filled arrays have the exact lengths that toString indexes: four usb entries
		 * and two csb entries.
		 */
		public FontSignatureData() {
			usb = new int[4];
			csb = new int[2];
		}
		
		/**
		 * The arrays are stored as passed, so toString needs usb with at least 4 and csb with at
		 * least 2 elements.
		 */
		public FontSignatureData(int[] usb, int[] csb) {
			this.usb = usb;
			this.csb = csb;
		}
	}
	
	private FontSignatureData data;

	public FontSignatureValue(FontSignatureData signature) {
		data = signature;
	}
	
	@Override
	public final boolean matches(PropertyValue other) {
		boolean ret = false;
		if (other instanceof FontSignatureValue) {
			FontSignatureValue foo = (FontSignatureValue) other;
			ret = Arrays.equals(data.usb, foo.data.usb) && Arrays.equals(data.csb, foo.data.csb);
		}
		return ret;
	}
	@Override
	public final String toString() {
		// Digits are joined with no separator, so usb {1,2,3,4} prints as USB(1234).
		return "FontSignature( USB("+ data.usb[0] + data.usb[1] + data.usb[2] + data.usb[3]  +"), CSB(" + data.csb[0] + data.csb[1] + "))";
	}

}
