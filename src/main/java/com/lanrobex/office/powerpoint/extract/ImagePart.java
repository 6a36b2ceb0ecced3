/*
 * Tracks a decoded picture and the files it is written to. setImage keeps the ImageData only
 * weakly. saveImage records the image's width and height, writes the image bytes and then the
 * thumbnail bytes to two files, and remembers both files only when both writes succeed.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.graphics.bitmap.model.ImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;

/**
 * {@link ImagePart} store information of pictures
 * 
 */
public final class ImagePart extends Part<ImageData> {
	/**
	 * The raw image file.
	 */
	private File file;
	private int width;
	private int height;
	private File thumbFile;
	
	private String name;

	/**
	 * The decoded image.
	 */
	private WeakReference<ImageData> imageRef;

	public ImagePart(PartName partName) {
		super(partName);
	}

	public void setImage(ImageData image) {
		this.imageRef = new WeakReference<ImageData>(image);
	}

	public void saveImage(File imagePart, File thumbPart,ImageData image) {
		// The dimensions are taken before any write. They are kept even if a write fails, while
		// the early return leaves file and thumbFile unchanged.
		width=image.getWidth();
		height=image.getHeight();
		try {
			FileOutputStream fos = new FileOutputStream(imagePart);
			fos.write(image.getData());
			fos.flush();
			fos.close();
			
			fos = new FileOutputStream(thumbPart);
			fos.write(image.thumbnailData);
			fos.flush();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		this.file = imagePart;
		this.thumbFile = thumbPart;
	}

	public File getFile() {
		return file;
	}

	public void setName(String name){
		this.name = name;
	}
	
	public String getName(){
		return name;
	}
	
}
