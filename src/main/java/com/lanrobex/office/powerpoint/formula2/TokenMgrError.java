/*
 * Builds a one-line lexical error message from the position, the offending character and the text
 * read before it.
 */
package com.lanrobex.office.powerpoint.formula2;

/**
 * Thrown by the token manager when the input holds a character that no token can start with.
 */
public class TokenMgrError extends Error {
	private static final long serialVersionUID = 1L;

	public TokenMgrError(boolean eofSeen, int lexState, int errorLine, int errorColumn,
			String errorAfter, char curChar, int reason) {
		// At end of input the character is replaced by <EOF>; otherwise it is quoted with its
		// code, so '#' shows as "#" (35).
		super("Lexical error at line " + errorLine + ", column " + errorColumn + ".  Encountered: "
				+ (eofSeen ? "<EOF> " : ("\"" + curChar + "\" (" + (int) curChar + "), "))
				+ "after : \"" + errorAfter + "\"");
	}
}
