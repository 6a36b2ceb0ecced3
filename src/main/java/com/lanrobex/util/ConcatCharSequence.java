/*
 * Read-only view of two character sequences joined end to end, without copying their characters;
 * the first sequence's length is fixed when the view is constructed.
 */
package com.lanrobex.util;

public final class ConcatCharSequence implements CharSequence {
	
	CharSequence first;
	CharSequence second;
	int firstLength;
	
	/**
	 * @param s1 First char sequence.
	 * @param s2 Second char sequence.
	 */
	public ConcatCharSequence(CharSequence s1, CharSequence s2) {
		first = s1;
		second = s2;
		firstLength = s1.length();
	}

	@Override
	public char charAt(int index) {
		// Indexes at or beyond the first length go to the second sequence, shifted back by that
		// length.
		return index < firstLength ? first.charAt(index) : second.charAt(index - firstLength);
	}

	@Override
	public int length() {
		return firstLength + second.length();
	}

	@Override
	public CharSequence subSequence(int start, int end) {
		// With first "abc" and second "de": (1,4) spans both and gives "bc" plus "d", (3,5) gives
		// "de" from the second sequence, and (0,2) gives "ab" from the first.
		return end >= firstLength ? 
				start < firstLength ? 
						new ConcatCharSequence(first.subSequence(start, firstLength), second.subSequence(0, end - firstLength)) :
						second.subSequence(start - firstLength, end - firstLength) 
						: first.subSequence(start, end);
	}

}
