/*
 * Lists four presentation formats, each keeping its lower-case file extension, which getCode
 * returns without the dot.
 */
package com.lanrobex.office;

/**
 * File formats that have a document extractor, with their file extension as code.
 */
public enum FileFormat {
    PPT("ppt"), PPS("pps"), PPTX("pptx"), PPSX("ppsx");

    private final String code;

    FileFormat(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
