package com.lanrobex.office.powerpoint.drawing;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

/**
 * Used to access picture data.
 */
public interface PictureData extends Serializable {

	/**
	 * Get the picture format (png, jpg, .etc).
	 * 
	 * @return The picture format.
	 */
	ImageFormat getFormat();

	/**
	 * Each call may open a new stream; the caller is responsible for closing it.
	 */
	public InputStream openStream() throws IOException;
}
