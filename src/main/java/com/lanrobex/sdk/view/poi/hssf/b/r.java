package com.lanrobex.sdk.view.poi.hssf.b;

import org.apache.poi.hssf.usermodel.HSSFPictureData;

/**
 * The stored data of a picture: a.a() gives its bytes, a() its type (2 EMF, 3 WMF, 4 PICT,
 * 5 JPEG, 6 PNG, 7 DIB).
 */
public final class r {
	public final Blip a;
	private final int format;

	public r(HSSFPictureData data) {
		this.a = new Blip(data.getData());
		this.format = data.getFormat();
	}

	public int a() {
		return format;
	}

	/** The picture bytes. */
	public static final class Blip {
		private final byte[] data;

		Blip(byte[] data) {
			this.data = data;
		}

		public byte[] a() {
			return data;
		}
	}
}
