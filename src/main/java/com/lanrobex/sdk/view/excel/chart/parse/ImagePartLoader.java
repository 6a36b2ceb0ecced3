/*
 * Reads the zip entry named by the part name fully into memory as a byte array, instead of parsing
 * it as XML.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Load binary content of image file
 */
public final class ImagePartLoader extends XmlHandler {
    private byte[] data;
    private String partName = null;

    public ImagePartLoader(String aPartName) {
        if (aPartName != null) {
            partName = new String(aPartName);
        }
    }

    @Override
    protected final boolean shouldParse() {
        return (source != null &&
                partName != null) ? source.openEntry(partName) : false;
    }

    /**
     * Copies byte by byte until read returns -1. When the entry does not open or reading throws,
     * data keeps its previous value (null at first), and the method returns true in every case.
     */
    @Override
    public final boolean parse(ZipStreamReader src) {
        source = src;
        boolean result = shouldParse();
        try {
            if (result) {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                while (true) {

                    int ch = source.read();
                    if (ch == -1) {
                        break;
                    }

                    data.write(ch);
                }// end while(true)

                // toByteArray copies the buffer, and closing a ByteArrayOutputStream has no
                // effect.
                this.data = data.toByteArray();
                data.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }

    public final byte[] getData() {
        return data;
    }
}
