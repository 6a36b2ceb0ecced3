/*
 * Converts a Spanned to HTML and back, so that the text layer's styling survives a save and a
 * reload. toHtml cuts the text at each run of newlines and hands every line to withinParagraph,
 * which opens and closes one set of tags per span transition and escapes the characters through
 * withinStyle. fromHtml makes one pass over the source: a Reader folds white space and decodes
 * entities, and handleTag keeps a stack of open Marks. When a tag closes, its spans are set
 * through setMergedSpan, which rejoins pieces that toHtml cut apart. Unknown tags add no style,
 * but their text is kept.
 */
package com.google.android.apps.markers;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Locale;

/**
 * The HTML of a page's text layer (text.htm). It lays out paragraphs and line breaks as
 * android.text.Html does (one newline is a br, two close the paragraph, and fromHtml ends each
 * paragraph with two newlines), and also keeps what the text layer sets: bold, italic and
 * underline, the font family (font face), the text size in dp (span font-size in px) and the
 * text colour (font color).
 */
public class ExHtml {

  private ExHtml() {
  }

  /**
   * Always writes at least one paragraph, so empty text gives an empty p element followed by a
   * newline.
   */
  public static String toHtml(final Spanned text) {
    final StringBuilder out = new StringBuilder();
    final int end = text.length();
    out.append("<p dir=\"ltr\">");
    int next;
    for (int i = 0; i < end; i = next) {
      // Finds the end of the current line. When no newline is left, the line runs to the end of
      // the text.
      next = indexOf(text, '\n', i, end);
      if (next < 0) {
        next = end;
      }
      // Counts the newlines that follow the line and moves next past all of them, so the next line
      // starts after the whole run.
      int nl = 0;
      while (next < end && text.charAt(next) == '\n') {
        nl++;
        next++;
      }
      // For "ab\n\ncd" the first call gets start 0, end 2, nl 2 and last false, writes "ab" and
      // returns true, so the paragraph closes. The second call gets the range 4 to 6 with nl 0 and
      // last true, writes "cd" and returns false. nl is 0 only on the last line.
      if (withinParagraph(out, text, i, next - nl, nl, next == end)) {
        out.append("</p>\n<p dir=\"ltr\">");
      }
    }
    out.append("</p>\n");
    return out.toString();
  }

  private static int indexOf(final CharSequence s, final char c, final int start, final int end) {
    for (int i = start; i < end; i++) {
      if (s.charAt(i) == c) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Writes the text of one line and the breaks after it. Returns true when the paragraph must be
   * closed and a new one opened.
   */
  private static boolean withinParagraph(final StringBuilder out, final Spanned text, final int start,
      final int end, final int nl, final boolean last) {
    if (start == 0 && end == 0) {
      // empty lines at the very start: a paragraph break there would be read back as nothing
      for (int i = 0; i < nl; i++) {
        out.append("<br>\n");
      }
      return false;
    }
    int next;
    for (int i = start; i < end; i = next) {
      // Between two transitions no CharacterStyle starts or ends, so one set of tags covers the
      // whole run.
      next = text.nextSpanTransition(i, end, CharacterStyle.class);
      // The tags open in array order and close in reverse order, which keeps them nested inside
      // the run.
      final CharacterStyle[] styles = text.getSpans(i, next, CharacterStyle.class);
      for (final CharacterStyle style : styles) {
        out.append(openTag(style));
      }
      withinStyle(out, text, i, next);
      for (int j = styles.length - 1; j >= 0; j--) {
        out.append(closeTag(styles[j]));
      }
    }
    // A single newline stays inside the paragraph as one br.
    if (nl == 1) {
      out.append("<br>\n");
      return false;
    }
    // With three or more newlines, each one beyond the two that end the paragraph becomes a br.
    // For example, "a\n\n\nb" writes one br and then closes the paragraph.
    for (int i = 2; i < nl; i++) {
      out.append("<br>");
    }
    // Newlines at the very end of the text open no new paragraph, because toHtml writes the final
    // closing tag itself.
    return !last;
  }

  private static String openTag(final CharacterStyle style) {
    if (style instanceof StyleSpan) {
      // A normal StyleSpan writes no tag. BOLD_ITALIC writes two tags, and closeTag closes them in
      // reverse order.
      switch (((StyleSpan) style).getStyle()) {
        case Typeface.BOLD:
          return "<b>";
        case Typeface.ITALIC:
          return "<i>";
        case Typeface.BOLD_ITALIC:
          return "<b><i>";
        default:
          return "";
      }
    }
    if (style instanceof UnderlineSpan) {
      return "<u>";
    }
    if (style instanceof TypefaceSpan) {
      final String family = ((TypefaceSpan) style).getFamily();
      // A null family writes nothing, and closeTag tests the same condition, so opening and
      // closing tags stay balanced.
      return family == null ? "" : "<font face=\"" + escape(family) + "\">";
    }
    if (style instanceof AbsoluteSizeSpan) {
      // Only the size number is written. fromHtml reads it back as a dip size.
      return "<span style=\"font-size:" + ((AbsoluteSizeSpan) style).getSize() + "px\">";
    }
    if (style instanceof ForegroundColorSpan) {
      final int color = ((ForegroundColorSpan) style).getForegroundColor();
      // An opaque colour is written with six hex digits, so opaque red becomes "#ff0000". Any
      // other colour keeps its alpha first, so 0x80ff0000 becomes "#80ff0000". parseColor reads
      // both forms back.
      final String value = Color.alpha(color) == 0xff
          ? String.format(Locale.US, "#%06x", color & 0xffffff)
          : String.format(Locale.US, "#%08x", color);
      return "<font color=\"" + value + "\">";
    }
    return "";
  }

  private static String closeTag(final CharacterStyle style) {
    if (style instanceof StyleSpan) {
      switch (((StyleSpan) style).getStyle()) {
        case Typeface.BOLD:
          return "</b>";
        case Typeface.ITALIC:
          return "</i>";
        case Typeface.BOLD_ITALIC:
          return "</i></b>";
        default:
          return "";
      }
    }
    if (style instanceof UnderlineSpan) {
      return "</u>";
    }
    if (style instanceof TypefaceSpan) {
      return ((TypefaceSpan) style).getFamily() == null ? "" : "</font>";
    }
    if (style instanceof AbsoluteSizeSpan) {
      return "</span>";
    }
    if (style instanceof ForegroundColorSpan) {
      return "</font>";
    }
    return "";
  }

  /**
   * A run of spaces is written as non-breaking entities before one plain space (all entities at
   * the start of a line), so that reading it back does not fold or drop them.
   */
  private static void withinStyle(final StringBuilder out, final CharSequence text, final int start,
      final int end) {
    for (int i = start; i < end; i++) {
      final char c = text.charAt(i);
      if (c == '<') {
        out.append("&lt;");
      } else if (c == '>') {
        out.append("&gt;");
      } else if (c == '&') {
        out.append("&amp;");
      } else if (Character.isHighSurrogate(c) && i + 1 < end && Character.isLowSurrogate(text.charAt(i + 1))) {
        out.append("&#").append(Character.toCodePoint(c, text.charAt(i + 1))).append(';');
        i++;
      } else if (c > 0x7e || c < ' ') {
        out.append("&#").append((int) c).append(';');
      } else if (c == ' ') {
        // lineStart is taken before the loop below moves i, so it describes the character before
        // the first space of the run.
        final boolean lineStart = i == 0 || text.charAt(i - 1) == '\n';
        // For "a   b", the first two spaces become "&nbsp;&nbsp;" and the last one a plain space.
        // A run at the start of a line is written only as entities, because the Reader drops a
        // plain space there.
        while (i + 1 < end && text.charAt(i + 1) == ' ') {
          out.append("&nbsp;");
          i++;
        }
        out.append(lineStart ? "&nbsp;" : " ");
      } else {
        out.append(c);
      }
    }
  }

  private static String escape(final String s) {
    // The ampersand is replaced first, so the entities added by the later replacements are not
    // escaped a second time.
    return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /**
   * Returns a SpannableStringBuilder; its spans are SPAN_EXCLUSIVE_EXCLUSIVE.
   */
  public static Spanned fromHtml(final String source) {
    // A Mark that is still open when the source ends sets no span.
    final Reader reader = new Reader();
    final ArrayList<Mark> open = new ArrayList<Mark>();
    final int n = source.length();
    int i = 0;
    while (i < n) {
      final char c = source.charAt(i);
      if (c == '<') {
        // A '<' with no '>' after it is kept as literal text, together with the rest of the
        // source.
        final int close = source.indexOf('>', i + 1);
        if (close < 0) {
          reader.appendText(source.substring(i));
          break;
        }
        handleTag(reader.text, open, source.substring(i + 1, close));
        i = close + 1;
      } else {
        // Text runs up to the next '<'. Each chunk goes through the same Reader, so white space
        // folds across chunks and across tags.
        int lt = source.indexOf('<', i);
        if (lt < 0) {
          lt = n;
        }
        reader.appendText(source.substring(i, lt));
        i = lt;
      }
    }
    return reader.text;
  }

  private static class Reader {
    /**
     * Only grows: fromHtml never deletes text, so the positions recorded in hardSpaces stay valid.
     */
    final SpannableStringBuilder text = new SpannableStringBuilder();
    /** Positions of spaces that came from an entity, which white space after them does not fold into. */
    final BitSet hardSpaces = new BitSet();

    /**
     * White space folds into one space and is dropped at the start of a line; entities are
     * decoded, and a non-breaking space entity gives a plain space that is never folded.
     */
    void appendText(final String raw) {
      final int n = raw.length();
      for (int i = 0; i < n; i++) {
        final char c = raw.charAt(i);
        if (c == ' ' || c == '\n' || c == '\r' || c == '\t' || c == '\f') {
          final int len = text.length();
          // At the start of the text the previous character counts as a newline, so leading white
          // space is dropped.
          final char pred = len == 0 ? '\n' : text.charAt(len - 1);
          // A space goes in only after a character that is neither a newline nor a folding space,
          // so "a \n b" becomes "a b". A space from an nbsp entity never absorbs the white space
          // that follows it.
          if (pred != '\n' && (pred != ' ' || hardSpaces.get(len - 1))) {
            text.append(' ');
          }
        } else if (c == '&') {
          final int semi = raw.indexOf(';', i + 1);
          // The entity name runs up to the first ';' after the '&', even across spaces. A name
          // that cannot be decoded leaves only the '&' as text, and the characters after it are
          // read as usual.
          final String name = semi < 0 ? null : raw.substring(i + 1, semi);
          final String decoded = name == null ? null : decodeEntity(name);
          if (decoded == null) {
            text.append('&');
          } else {
            if (name.equals("nbsp")) {
              // Records the position the decoded space is about to take.
              hardSpaces.set(text.length());
            }
            text.append(decoded);
            i = semi;
          }
        } else {
          text.append(c);
        }
      }
    }
  }

  private static String decodeEntity(final String name) {
    if (name.equals("lt")) {
      return "<";
    } else if (name.equals("gt")) {
      return ">";
    } else if (name.equals("amp")) {
      return "&";
    } else if (name.equals("quot")) {
      return "\"";
    } else if (name.equals("apos")) {
      return "'";
    } else if (name.equals("nbsp")) {
      return " ";
    } else if (name.startsWith("#")) {
      try {
        final int cp = name.startsWith("#x") || name.startsWith("#X")
            ? Integer.parseInt(name.substring(2), 16)
            : Integer.parseInt(name.substring(1));
        return new String(Character.toChars(cp));
      } catch (IllegalArgumentException e) {
        return null;
      }
    }
    return null;
  }

  private static void handleTag(final SpannableStringBuilder text, final ArrayList<Mark> open, final String body) {
    String tag = body.trim();
    final boolean closing = tag.startsWith("/");
    if (closing) {
      tag = tag.substring(1).trim();
    }
    int nameEnd = 0;
    // The name ends at white space or '/', so "br/" and "br /" both give "br".
    while (nameEnd < tag.length() && !Character.isWhitespace(tag.charAt(nameEnd)) && tag.charAt(nameEnd) != '/') {
      nameEnd++;
    }
    final String name = tag.substring(0, nameEnd).toLowerCase(Locale.US);
    final String attrs = tag.substring(nameEnd);

    // A closing br is ignored. An opening one appends one newline.
    if (name.equals("br")) {
      if (!closing) {
        text.append('\n');
      }
      return;
    }
    // Opening and closing p and div tags add the same paragraph break.
    if (name.equals("p") || name.equals("div")) {
      handleP(text);
      return;
    }
    if (closing) {
      // Searches from the top of the stack for the newest Mark with this name. Marks above it stay
      // open, and an unmatched closing tag changes nothing.
      for (int k = open.size() - 1; k >= 0; k--) {
        final Mark mark = open.get(k);
        if (mark.tag.equals(name)) {
          open.remove(k);
          final int end = text.length();
          // A tag that enclosed no text sets no span.
          if (end != mark.start) {
            for (final Object span : mark.spans) {
              setMergedSpan(text, span, mark.start, end);
            }
          }
          break;
        }
      }
      return;
    }

    // Every opening tag pushes a Mark, even one with no spans, so that its closing tag finds it
    // and does not close an outer tag with the same name.
    final Mark mark = new Mark(name, text.length());
    if (name.equals("b") || name.equals("strong")) {
      mark.spans.add(new StyleSpan(Typeface.BOLD));
    } else if (name.equals("i") || name.equals("em")) {
      mark.spans.add(new StyleSpan(Typeface.ITALIC));
    } else if (name.equals("u")) {
      mark.spans.add(new UnderlineSpan());
    } else if (name.equals("font")) {
      final String face = attribute(attrs, "face");
      if (face != null) {
        mark.spans.add(new TypefaceSpan(face));
      }
      final Integer color = parseColor(attribute(attrs, "color"));
      if (color != null) {
        mark.spans.add(new ForegroundColorSpan(color));
      }
    } else if (name.equals("span")) {
      final String style = attribute(attrs, "style");
      if (style != null) {
        // For example, "font-size:14px; color:#ff0000" gives a size span and a colour span.
        // Declarations without a colon are skipped.
        for (final String decl : style.split(";")) {
          final int colon = decl.indexOf(':');
          if (colon < 0) {
            continue;
          }
          final String prop = decl.substring(0, colon).trim().toLowerCase(Locale.US);
          final String value = decl.substring(colon + 1).trim();
          if (prop.equals("font-size") && value.endsWith("px")) {
            try {
              // The size is rounded to a whole number and marked as dip, so "14.6px" gives 15.
              mark.spans.add(new AbsoluteSizeSpan(
                  Math.round(Float.parseFloat(value.substring(0, value.length() - 2).trim())), true));
            } catch (NumberFormatException e) {
              // not a size: the text keeps the size around it
            }
          } else if (prop.equals("color")) {
            final Integer color = parseColor(value);
            if (color != null) {
              mark.spans.add(new ForegroundColorSpan(color));
            }
          }
        }
      }
    }
    open.add(mark);
  }

  /**
   * toHtml cuts a span wherever another one starts or ends; a span equal to one that ends where it
   * starts is joined to that one again.
   */
  private static void setMergedSpan(final SpannableStringBuilder text, final Object span, int start,
      final int end) {
    // Looks for a span of the same class at start. Only one that ends exactly there and has the
    // same style is absorbed. For example, "<b>ab</b><b><u>cd</u></b>" gives a single bold span
    // over "abcd".
    for (final Object other : text.getSpans(start, start, span.getClass())) {
      if (text.getSpanEnd(other) == start && sameStyle(span, other)) {
        start = text.getSpanStart(other);
        text.removeSpan(other);
        break;
      }
    }
    text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  /**
   * b is of the same class as a, because setMergedSpan looks up only spans of a's class.
   */
  private static boolean sameStyle(final Object a, final Object b) {
    if (a instanceof StyleSpan) {
      return ((StyleSpan) a).getStyle() == ((StyleSpan) b).getStyle();
    }
    if (a instanceof TypefaceSpan) {
      // The families are not null here, because fromHtml creates a TypefaceSpan only from a face
      // attribute that was found.
      return ((TypefaceSpan) a).getFamily().equals(((TypefaceSpan) b).getFamily());
    }
    if (a instanceof AbsoluteSizeSpan) {
      return ((AbsoluteSizeSpan) a).getSize() == ((AbsoluteSizeSpan) b).getSize()
          && ((AbsoluteSizeSpan) a).getDip() == ((AbsoluteSizeSpan) b).getDip();
    }
    if (a instanceof ForegroundColorSpan) {
      return ((ForegroundColorSpan) a).getForegroundColor() == ((ForegroundColorSpan) b).getForegroundColor();
    }
    // Any two underlines count as the same style.
    return a instanceof UnderlineSpan;
  }

  /**
   * Adds the break before or after a paragraph: two newlines, or one when the text already ends
   * with one, none at the start of the text or after an empty line.
   */
  private static void handleP(final SpannableStringBuilder text) {
    // For example, "<p>a</p><p>b</p>" reads as "a\n\nb\n\n": the first closing tag adds two
    // newlines, and the next opening tag finds them and adds nothing.
    final int len = text.length();
    if (len >= 1 && text.charAt(len - 1) == '\n') {
      if (len >= 2 && text.charAt(len - 2) == '\n') {
        return;
      }
      text.append('\n');
      return;
    }
    if (len != 0) {
      text.append("\n\n");
    }
  }

  /**
   * Returns the value of the first attribute whose name matches, ignoring case. Values may be
   * double-quoted, single-quoted or bare, and a quote with no closing quote runs to the end. An
   * attribute named without '=' gives null.
   */
  private static String attribute(final String attrs, final String name) {
    int i = 0;
    final int n = attrs.length();
    while (i < n) {
      while (i < n && (Character.isWhitespace(attrs.charAt(i)) || attrs.charAt(i) == '/')) {
        i++;
      }
      final int nameStart = i;
      while (i < n && attrs.charAt(i) != '=' && !Character.isWhitespace(attrs.charAt(i))) {
        i++;
      }
      final String key = attrs.substring(nameStart, i);
      while (i < n && Character.isWhitespace(attrs.charAt(i))) {
        i++;
      }
      String value = null;
      if (i < n && attrs.charAt(i) == '=') {
        i++;
        while (i < n && Character.isWhitespace(attrs.charAt(i))) {
          i++;
        }
        if (i < n && (attrs.charAt(i) == '"' || attrs.charAt(i) == '\'')) {
          final char quote = attrs.charAt(i);
          final int endQuote = attrs.indexOf(quote, i + 1);
          final int stop = endQuote < 0 ? n : endQuote;
          value = attrs.substring(i + 1, stop);
          i = stop + 1;
        } else {
          final int valueStart = i;
          while (i < n && !Character.isWhitespace(attrs.charAt(i))) {
            i++;
          }
          value = attrs.substring(valueStart, i);
        }
      }
      if (key.equalsIgnoreCase(name)) {
        if (value == null) {
          return null;
        }
        // The value is passed through a Reader, so its entities are decoded and its white space
        // folds, as in text.
        final Reader decoded = new Reader();
        decoded.appendText(value);
        return decoded.text.toString();
      }
      if (key.isEmpty()) {
        i++;
      }
    }
    return null;
  }

  private static Integer parseColor(final String value) {
    if (value == null) {
      return null;
    }
    final String s = value.trim();
    try {
      // "#rrggbb" gets full alpha ORed in.
      if (s.startsWith("#") && s.length() == 7) {
        return 0xff000000 | Integer.parseInt(s.substring(1), 16);
      }
      if (s.startsWith("#") && s.length() == 9) {
        // Eight hex digits go through Long, because values with alpha 0x80 or above overflow
        // Integer.parseInt. The cast then keeps the 32 bits, so "#80ff0000" becomes the int
        // 0x80ff0000.
        return (int) Long.parseLong(s.substring(1), 16);
      }
      // Any other form, such as a colour name, goes to Color.parseColor. Its
      // IllegalArgumentException, and the NumberFormatException subclass from the branches above,
      // both turn into null.
      return Color.parseColor(s);
    } catch (IllegalArgumentException e) {
      return null;
    }
  }

  /**
   * An open tag on the stack of fromHtml: its lower-case name, the text length when it opened, and
   * the spans to set when it closes.
   */
  private static class Mark {
    final String tag;
    final int start;
    final ArrayList<Object> spans = new ArrayList<Object>();

    Mark(final String tag, final int start) {
      this.tag = tag;
      this.start = start;
    }
  }
}
