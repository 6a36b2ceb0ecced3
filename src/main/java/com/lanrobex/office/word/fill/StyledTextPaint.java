/*
 * Anti-aliased TextPaint that also carries public text color, font size and two style flags.
 */
package com.lanrobex.office.word.fill;

import android.graphics.Paint;
import android.text.TextPaint;

public final class StyledTextPaint extends TextPaint {
   public int textColor;
   public int fontSize;
   public boolean reducedSize;
   public boolean themed;

   public StyledTextPaint() {
      super(Paint.ANTI_ALIAS_FLAG);
   }
}
