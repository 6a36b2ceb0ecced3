/*
 * A plain EditText subclass that only passes its context to the framework widget and adds no
 * behaviour.
 */
package com.google.android.apps.markers;

import android.content.Context;
import android.widget.EditText;

/**
 * The rich-text layer of a page: an EditText whose owner overrides onSelectionChanged to follow
 * the style at the caret.
 */
public class ExEditText extends EditText {
  public ExEditText(final Context context) {
    super(context);
  }
}
