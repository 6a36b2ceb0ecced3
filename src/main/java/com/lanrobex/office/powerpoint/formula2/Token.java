/*
 * Plain data holder filled in by the token manager; every field is public, unset ones stay 0 or
 * null, and toString yields null when image was never set.
 */
package com.lanrobex.office.powerpoint.formula2;

/**
 * One token read by the token manager: its kind (an index into
 * ParserConstants.tokenImages), its text and where it stands in the input. Tokens are chained
 * through next as the parser looks ahead.
 */
public class Token {
	public int kind;
	public int beginLine;
	public int beginColumn;
	public int endLine;
	public int endColumn;
	public String image;
	public Token next;

	public Token() {
	}

	public Token(int kind, String image) {
		this.kind = kind;
		this.image = image;
	}

	public static Token newToken(int kind, String image) {
		return new Token(kind, image);
	}

	@Override
	public String toString() {
		return image;
	}
}
