/*
 * Turns raw image bytes into an Android Bitmap. The bytes are checked for a BMP "BM" prefix, a
 * JFIF marker at offsets 6 to 10 or the PNG signature, and matching data is streamed unchanged.
 * Other data of at least 36 bytes is treated as a BMP info header plus pixels and gets a 14-byte
 * BMP file header prepended before BitmapFactory decodes it.
 */
package com.lanrobex.office.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lanrobex.office.binary.ByteUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;

public final class ImageDecoder {

    /**
     * 把图片data转化为bitmap数据
     * @param data 图片数据
     * @return Bitmap
     */
	public static Bitmap decode(byte[] data){
   	   
   	  // BitmapFactory.decodeStream returns null when it cannot decode the stream, and that null is
   	  // passed straight to the caller.
   	  Bitmap bitmap = BitmapFactory.decodeStream(toInputStream(data, 0, data.length));
            
            return bitmap;
	}
	
    /**
	 * 把图片转换为输入流
	 */
    private static InputStream toInputStream(byte[] data, int offset, int length)
    {
    	InputStream inputStream = null;
    	
        // The signature checks read from index 0 regardless of offset, which decode always passes
        // as 0.
        if (length > 2 && data[0] == 'B' && data[1] == 'M')         // BMP
        {
            inputStream = new ByteArrayInputStream(data, offset, length);
        }
        else if (length > 10 && data[6] == 'J' && data[7] == 'F' && data[8] == 'I' && data[9] == 'F' && data[10] == 0)
            // JPG
        {
            inputStream = new ByteArrayInputStream(data, offset, length);
        }
        else if (length > 10 && data[0] == (byte)0x89 && data[1] == (byte)0x50 && data[2] == (byte)0x4E
                 && data[3] == (byte)0x47 && data[4] == (byte)0x0D && data[5] == (byte)0x0A && data[6] == (byte)0x1A
                 && data[7] == (byte)0x0A)    // PNG
        {
            inputStream = new ByteArrayInputStream(data, offset, length);
        }
        // 是这个BMP
        else
        {
        	// Fewer than 36 bytes cannot hold the color-count field at offsets 32 to 35, so such
        	// data is streamed as is.
        	if (length >= 36) {
                try {
                    int header = 14;
                    // size is the info header length at offset 0, and colorCount is the palette
                    // entry count at offset 32, each entry taking 4 bytes.
                    int size = ByteUtil.readInt(data, 0);
                    int colorCount = ByteUtil.readInt(data, 32);
                    colorCount = colorCount * 4;

                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    DataOutputStream dos = new DataOutputStream(byteArrayOutputStream);
                    dos.write('B');
                    dos.write('M');
                    // BMP header fields are little-endian while DataOutputStream writes
                    // big-endian, hence reverseBytes; the file size is the data length plus 14.
                    dos.writeInt(Integer.reverseBytes(length + header));
                    // Two reserved 16-bit fields, written as zero.
                    dos.writeInt(0);
                    // The pixel-data offset skips the file header, info header and palette: a
                    // 40-byte header with 256 colors gives 14+40+1024=1078.
                    dos.writeInt(Integer.reverseBytes(size + header + colorCount));
                    dos.write(data, 0, length);
                    byteArrayOutputStream.close();
                    
                    return new ByteArrayInputStream(byteArrayOutputStream
                            .toByteArray());
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            inputStream = new ByteArrayInputStream(data, offset, length);
        }
    	return inputStream;
    }
}
