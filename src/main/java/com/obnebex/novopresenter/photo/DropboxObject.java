/*
 * Mutable public-field record read by DropboxAdapter to draw one row: title, date, folder flag and
 * byte size.
 */
package com.obnebex.novopresenter.photo;

import com.dropbox.core.v2.files.FileMetadata;

import java.util.Date;

public class DropboxObject {
	public String path;
	public String title;
	public Date createddate;
	public boolean bFolder;
	public FileMetadata data;
	public long size;
}
