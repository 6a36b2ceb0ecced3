/*
 * Root handler for a comments part, which passes each repeated comment child to one shared
 * CommentHandler.
 */
package com.lanrobex.office.wio.a.b.comments;

import com.lanrobex.office.ooxml.RepeatedChildElement;
import com.lanrobex.office.wio.convert.DocumentContext;

final public class CommentsElement extends RepeatedChildElement {

	public CommentsElement(DocumentContext document) {
		super("comments", new CommentHandler(document));
	}

}
