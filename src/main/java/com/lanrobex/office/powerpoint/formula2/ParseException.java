/*
 * Carries the parser's position and expectations in public fields and builds its message from them
 * once, at construction; the no-argument form leaves every field null.
 */
package com.lanrobex.office.powerpoint.formula2;

/**
 * Thrown when the trace text does not follow the grammar. When raised by the parser's token check
 * it names the token found and the token sequences that were expected there.
 */
public class ParseException extends Exception {
	private static final long serialVersionUID = 1L;

	public Token currentToken;
	public int[][] expectedTokenSequences;
	public String[] tokenImage;

	public ParseException() {
		super();
	}

	public ParseException(Token currentToken, int[][] expectedTokenSequences, String[] tokenImage) {
		super(message(currentToken, expectedTokenSequences, tokenImage));
		this.currentToken = currentToken;
		this.expectedTokenSequences = expectedTokenSequences;
		this.tokenImage = tokenImage;
	}

	private static String message(Token currentToken, int[][] expected, String[] tokenImage) {
		StringBuilder expectedText = new StringBuilder();
		// Each sequence becomes its token images separated by spaces and ended by a bar, so {1,2}
		// and {3} read as image 1, image 2, bar, image 3, bar.
		for (int[] sequence : expected) {
			for (int kind : sequence)
				expectedText.append(tokenImage[kind]).append(' ');
			expectedText.append("| ");
		}
		// currentToken must be non-null; the token reported is the one after it when the chain has
		// one, and kind 0 prints the image listed for kind 0.
		Token found = currentToken.next != null ? currentToken.next : currentToken;
		return "Encountered \"" + (found.kind == 0 ? tokenImage[0] : found.image) + "\" at line "
				+ found.beginLine + ", column " + found.beginColumn + ". Was expecting: " + expectedText;
	}
}
