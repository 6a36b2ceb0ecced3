package com.lanrobex.office.wio.docmodel;

/**
 * Listener of a story's text, paragraph and attribute changes; the stories only keep a list of
 * them.
 */
public interface ITextDocumentListener {
}
