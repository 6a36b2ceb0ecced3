/*
 * Half-open integer range [start, end), where -1 in both fields marks a range that has not been
 * set.
 */
package com.lanrobex.office.word.image;

import com.lanrobex.office.word.layout.IntRange;

public final class TextRange extends IntRange {
  public int start = -1;
  public int end = -1;

  public TextRange() {
  }

  public TextRange(int start, int end) {
    this.start = start;
    this.end = end;
  }

  public TextRange(TextRange other) {
    this.start = other.start;
    this.end = other.end;
  }
  
  @Override
  public final int getStart() {
    return start;
  }

  @Override
  public final int getEnd() {
    return end;
  }

  @Override
  public final void setStart(int start) {
    // Always throws, so start can be changed only through the fields, setRange or extendRange.
    throw new UnsupportedOperationException();
  }

  public final void setRange(int start, int end) {
    // The order is normalized, so setRange(9, 3) stores [3, 9).
    this.start = Math.min(start, end);
    this.end = Math.max(start, end);
  }

  public final void extendRange(int start, int end) {
    if (start > end) {
      throw new IllegalArgumentException("wrong range: [" + start + ", " + end + ")");
    }
    // Grows the range to cover its argument; on an unset range, start stays -1, so extendRange(5,
    // 8) yields [-1, 8).
    this.start = Math.min(start, this.start);
    this.end = Math.max(end, this.end);
  }

  @Override
  public final String toString() {
    return getClass().getSimpleName() + "[" + start + ", " + end + ")";
  }
  
}
