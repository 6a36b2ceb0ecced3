/*
 * Picture data backed by a file on disk. The constructor maps a caller-given extension string to
 * an ImageFormat, and getFormat returns that mapping. openStream opens a new FileInputStream on
 * every call, which the caller must close. Equality and hashing add the format and the file to the
 * name-based rules of NamedElement, and the file's name serves as that name.
 */
package com.lanrobex.office.powerpoint.drawing.model;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.drawing.ImageFormat;
import com.lanrobex.office.powerpoint.drawing.PictureData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileImage extends NamedElement implements PictureData {
	
    private File file;
    private ImageFormat type;

    public FileImage(PresentationContext context, File file, String type) {
        super(context, file.getName());
        this.file = file;
        
        // first, map the file extension to type
        String ext = type.trim().toLowerCase();
        if(ext.charAt(0) == '.') {
        	ext = ext.substring(1);
        }
        
        if("jpg".equals(ext) || "jpeg".equals(ext)) {
            this.type = ImageFormat.JPG;
        } else if("png".equals(ext)){
            this.type = ImageFormat.PNG;
        } else if("emf".equals(ext)){
            this.type = ImageFormat.EMF;
        } else if("wmf".equals(ext)){
            this.type = ImageFormat.WMF;
        } else if("bmp".equals(ext)){
            this.type = ImageFormat.BMP;
        } else if("dib".equals(ext)){
            this.type = ImageFormat.DIB;
        } else if("gif".equals(ext)){
            this.type = ImageFormat.GIF;
        } else if("tiff".equals(ext) || "tif".equals(ext)){
            this.type = ImageFormat.TIFF;
        } else if("pict".equals(ext)) {
        	this.type = ImageFormat.PICT;
        } else {
            this.type = ImageFormat.UNKNOW;
        }
    }
    
    /*
     * (non-Javadoc)
     * @see com.lanrobex.office.powerpoint.drawing.PictureData#getFormat()
     */
    @Override
	public final ImageFormat getFormat() {
		return type;
	}

    /*
     * (non-Javadoc)
     * @see com.lanrobex.office.powerpoint.drawing.PictureData#openStream()
     */
    @Override
	public final InputStream openStream() throws IOException {
		return new FileInputStream(file);
	}
    
    public final File getFile() {
    	return file;
    }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + ((type == null) ? 0 : type.hashCode());
		result = prime * result + ((file == null) ? 0 : file.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		// super.equals already rejects null and a different class and compares names, so the cast
		// below cannot fail; this method only adds the type and file checks.
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		FileImage other = (FileImage) obj;
		if (type != other.type)
			return false;
		if (file == null) {
			if (other.file != null)
				return false;
		} else if (!file.equals(other.file))
			return false;
		return true;
	}
}
