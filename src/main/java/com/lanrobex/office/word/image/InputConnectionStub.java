/*
 * Base InputConnection whose overrides all return fixed values, so editor input through it changes
 * no text. Batch-edit, meta-key, completion, fullscreen and selection calls report success; text
 * edits, key events and editor actions report failure; text queries return null, and the caps mode
 * is 0. Subclasses override only the calls they handle.
 */
package com.lanrobex.office.word.image;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;

import com.lanrobex.office.word.gesture.InputConnectionBase;

/**
 * Being abstract, this class is used only through subclasses, which replace whichever of these
 * defaults they need.
 */
abstract class InputConnectionStub extends InputConnectionBase {
  @Override
  public boolean beginBatchEdit() {
    return true;
  }

  @Override
  public boolean clearMetaKeyStates(int states) {
    return true;
  }

  @Override
  public boolean commitCompletion(CompletionInfo text) {
    return true;
  }

  @Override
  public boolean endBatchEdit() {
    return true;
  }

  @Override
  public ExtractedText getExtractedText(ExtractedTextRequest request, int flags) {
    // Null tells the input method that no extracted text is available.
    return null;
  }

  @Override
  public boolean performContextMenuAction(int id) {
    return false;
  }

  @Override
  public boolean performEditorAction(int editorAction) {
    return false;
  }

  @Override
  public boolean performPrivateCommand(String action, Bundle data) {
    return false;
  }

  @Override
  public boolean reportFullscreenMode(boolean enabled) {
    return true;
  }

  @Override
  public boolean commitText(CharSequence text, int newCursorPosition) {
    return false;
  }

  @Override
  public boolean deleteSurroundingText(int beforeLength, int afterLength) {
    return false;
  }

  @Override
  public boolean finishComposingText() {
    return false;
  }

  @Override
  public int getCursorCapsMode(int reqModes) {
    // Zero requests no automatic capitalization from the input method.
    return 0;
  }

  @Override
  public CharSequence getSelectedText(int flags) {
    return null;
  }

  @Override
  public CharSequence getTextAfterCursor(int length, int flags) {
    return null;
  }

  @Override
  public CharSequence getTextBeforeCursor(int length, int flags) {
    return null;
  }

  @Override
  public boolean sendKeyEvent(KeyEvent event) {
    return false;
  }

  @Override
  public boolean setComposingText(CharSequence text, int newCursorPosition) {
    return false;
  }

  /**
   * The selection change is accepted but not applied.
   */
  @Override
  public boolean setSelection(int start, int end) {
    // Returning true tells the input method the request succeeded, though the caret does not move.
    return true;
  }

  @Override
  public boolean setComposingRegion(int start, int end) {
    return false;
  }
}
