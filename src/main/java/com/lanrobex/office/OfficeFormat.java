package com.lanrobex.office;

/**
 * A list of the supported office formats.
 */
public enum OfficeFormat {
    /**
     * The numeric codes are kept in a private field that no code shown here reads.
     */
    WORD(1), EXCEL(2), PPT(3), PDF(4), CHM(5);

    private final int code;

    OfficeFormat(int value) {
        code = value;
    }
}
