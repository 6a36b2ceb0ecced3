/*
 * Connects a soft keyboard to WordView by replaying composition updates as document edits.
 * setComposingText inserts only the new tail when the composing text grows, or deletes the
 * previous composition and inserts the new text otherwise, while composingText remembers what was
 * last written. Key events go to the view's key handlers, and cursor-relative queries and
 * deletions are answered through the view's selection and text-range methods.
 */
package com.lanrobex.office.word.image;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

public final class WordInputConnection extends InputConnectionStub {
	private WordView view;
	private String composingText;
	
 	/**
 	 * Asks for a multi-line text keyboard with sentence capitalization, no fullscreen extract UI
 	 * and no special enter action.
 	 */
 	public WordInputConnection(WordView wordView, EditorInfo outAttrs) {
		view = wordView;
		outAttrs.inputType = EditorInfo.TYPE_CLASS_TEXT
				| EditorInfo.TYPE_TEXT_VARIATION_LONG_MESSAGE
				| EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES
				| EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE;
		outAttrs.imeOptions = EditorInfo.IME_FLAG_NO_EXTRACT_UI
				| EditorInfo.IME_FLAG_NO_ENTER_ACTION;
		outAttrs.initialCapsMode = 0;
	}
	
	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		// Applies the commit as a final composition update, then forgets it so the next
		// composition starts fresh.
		setComposingText(text, newCursorPosition);
		composingText = null;
		return true;
	}

	@Override
	public boolean sendKeyEvent(KeyEvent event) {
		int action = event.getAction();
		int keyCode = event.getKeyCode();
		if (action == KeyEvent.ACTION_DOWN) {
			view.onKeyDown(keyCode, event);
		} else if (action == KeyEvent.ACTION_MULTIPLE) {
			view.onKeyMultiple(keyCode, event.getRepeatCount(), event);
		} else {
			view.onKeyUp(keyCode, event);
		}
		return true;
	}

	@Override
	public boolean setComposingText(CharSequence text, int newCursorPosition) {
		int size = text.length();
		if(composingText == null){
			if (size > 0) {
				view.insertText(text.toString());
			}
		}else{
			boolean test = false;
			int sz = composingText.length();
			// With "hel" composed and "hello" arriving, the prefix matches and only "lo" is
			// inserted; with "help" it does not, so the three characters before the selection
			// start are deleted and "help" is inserted, which assumes the cursor sits right after
			// the composed text.
			if((size >= sz) && composingText.contentEquals(text.subSequence(0, sz))){
				test = true;
			}
			if(test){
				if(sz < size){
					CharSequence cs = text.subSequence(sz, size);
					view.insertText(cs.toString());
				}
			}else{
				int selStart = view.getSelectionStart();
				// delete the last sz characters.
				view.deleteRange(selStart - sz, selStart);
				if(size > 0){
					view.insertText(text.toString());
				}
			}
		}
		composingText = text.toString();
		return true;
	}

	@Override
	public boolean finishComposingText() {
		// Only the composing state is forgotten; the composed text stays in the document.
		if(composingText != null){
			composingText = null;
		}
		
		return true;
	}

	@Override
	public CharSequence getTextBeforeCursor(int size, int alt) {
	    int selStart = view.getSelectionStart();
        int xstart, count;
        // Clamps at the document start: selStart 3 with size 10 gives the range 0 to 3, and a
        // cursor at 0 gives null.
        if(selStart >= size){
            xstart = selStart - size;
            count = size;
        }else{
            xstart = 0;
            count = selStart;
        }
        if(count <= 0){
            return null;
        }
        return view.getTextRange(xstart, xstart + count);
	}

	@Override
	public CharSequence getTextAfterCursor(int length, int alt) {
		int selEnd = view.getSelectionEnd();
		return view.getTextRange(selEnd, selEnd + length);
	}

	@Override
	public boolean deleteSurroundingText(int beforeLength, int afterLength) {
		if(beforeLength > 0){
			int selStart = view.getSelectionStart();
			view.deleteRange(selStart - beforeLength, selStart);
		}
		if(afterLength > 0){
			// The selection start is read again because the deletion before it may have moved the
			// cursor.
			int selStart = view.getSelectionStart();
			view.deleteRange(selStart, selStart + afterLength);
		}
		return false;
	}
	@Override
	public int getCursorCapsMode(int reqModes) {
		return view.getCapsMode(reqModes);
	}
	
}
