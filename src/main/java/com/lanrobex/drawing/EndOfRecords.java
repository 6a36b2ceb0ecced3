package com.lanrobex.drawing;

/**
 * Marker interface that signals the end of a metafile.
 */
public interface EndOfRecords {

}
