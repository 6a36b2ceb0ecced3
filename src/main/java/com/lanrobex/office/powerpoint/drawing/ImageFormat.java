/*
 * Lists picture formats, each tied to a MIME type string that the constructor stores in a private
 * field.
 */
package com.lanrobex.office.powerpoint.drawing;

public enum ImageFormat {
	JPG("image/jpeg"), PNG("image/png"), WMF("image/x-wmf"), EMF("image/x-emf"), BMP(
			"image/bmp"), DIB("image/dib"), GIF("image/gif"), TIFF("image/tiff"), PICT(
			"image/pict"), UNKNOW("");

	ImageFormat(String mineType) {
		this.mimeType = mineType;
	}

	private String mimeType;
}
