/*
 * Reads an SVG stream with a pull parser and namespaces off. Prefixed names therefore arrive as
 * written and are matched by the part after the colon. The first start tag must be svg, and it
 * sets the document size. Every later image start tag becomes an Image, with missing or unreadable
 * lengths set to zero. The stream is always closed, and parser failures come out as IOException.
 */
package com.google.android.apps.markers;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The parts of a page.svg that a notebook page uses: the document size from the root svg element
 * and every image element, at any depth, with its x, y, width, height and (xlink:)href.
 */
public class SVG {
  private Length mWidth;
  private Length mHeight;
  private float[] mViewBox;
  private final List<SvgObject> mElements = new ArrayList<SvgObject>();

  public static SVG getFromInputStream(final InputStream is) throws IOException {
    final SVG svg = new SVG();
    try {
      final XmlPullParser parser = Xml.newPullParser();
      parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
      // A null encoding lets the parser detect the encoding from the stream itself.
      parser.setInput(is, null);
      boolean root = true;
      for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
        // Only start tags matter, so end tags, text and attributes of other elements are skipped.
        if (event != XmlPullParser.START_TAG) {
          continue;
        }
        final String tag = localName(parser.getName());
        if (root) {
          if (!"svg".equals(tag)) {
            throw new IOException("not an svg document: <" + parser.getName() + ">");
          }
          // Each of these stays null when the attribute is missing or not a plain number, as with
          // "100%".
          svg.mWidth = Length.parse(attribute(parser, "width"));
          svg.mHeight = Length.parse(attribute(parser, "height"));
          svg.mViewBox = parseViewBox(attribute(parser, "viewBox"));
          root = false;
        } else if ("image".equals(tag)) {
          final Image image = new Image();
          image.href = attribute(parser, "href");
          image.x = orZero(Length.parse(attribute(parser, "x")));
          image.y = orZero(Length.parse(attribute(parser, "y")));
          image.width = orZero(Length.parse(attribute(parser, "width")));
          image.height = orZero(Length.parse(attribute(parser, "height")));
          // An image without an href is read but not kept.
          if (image.href != null) {
            svg.mElements.add(image);
          }
        }
      }
      // Still true here only when the stream held no element at all.
      if (root) {
        throw new IOException("empty svg document");
      }
    } catch (XmlPullParserException e) {
      throw new IOException(e);
    } finally {
      is.close();
    }
    return svg;
  }

  /**
   * The width of the root element, or the viewBox width when it has none; -1 when neither is
   * given.
   */
  public float getDocumentWidth() {
    if (mWidth != null) {
      return mWidth.value;
    }
    // With viewBox "0 0 800 600", the width is 800, taken from the third of the four numbers.
    return mViewBox != null ? mViewBox[2] : -1f;
  }

  public float getDocumentHeight() {
    if (mHeight != null) {
      return mHeight.value;
    }
    // The fourth viewBox number gives the height.
    return mViewBox != null ? mViewBox[3] : -1f;
  }

  /**
   * Returns a new list, in document order, of the kept elements that are instances of clazz or of
   * a subclass.
   */
  public List<SvgObject> getElementsByTagName(final Class<? extends SvgObject> clazz) {
    final List<SvgObject> result = new ArrayList<SvgObject>();
    for (final SvgObject obj : mElements) {
      if (clazz.isInstance(obj)) {
        result.add(obj);
      }
    }
    return result;
  }

  private static String localName(final String name) {
    final int colon = name.indexOf(':');
    // "xlink:href" becomes "href". A name with no colon is returned unchanged.
    return colon < 0 ? name : name.substring(colon + 1);
  }

  /**
   * Finds an attribute by its local name, so "xlink:href" and "href" both answer "href".
   */
  private static String attribute(final XmlPullParser parser, final String name) {
    // The first matching attribute wins, so when both href and xlink:href are present, the one
    // written first is used.
    for (int i = 0; i < parser.getAttributeCount(); i++) {
      if (name.equals(localName(parser.getAttributeName(i)))) {
        return parser.getAttributeValue(i);
      }
    }
    return null;
  }

  private static float[] parseViewBox(final String value) {
    if (value == null) {
      return null;
    }
    // Spaces, commas or both may separate the numbers, so "0,0 800 600" gives four parts. Any
    // count other than four, or any part that is not a number, gives null.
    final String[] parts = value.trim().split("[\\s,]+");
    if (parts.length != 4) {
      return null;
    }
    try {
      final float[] box = new float[4];
      for (int i = 0; i < 4; i++) {
        box[i] = Float.parseFloat(parts[i]);
      }
      return box;
    } catch (NumberFormatException e) {
      return null;
    }
  }

  private static Length orZero(final Length length) {
    return length != null ? length : new Length(0f);
  }

  public abstract static class SvgObject {
  }

  public static class Image extends SvgObject {
    public String href;
    public Length x;
    public Length y;
    public Length width;
    public Length height;
  }

  /**
   * A length in user units (pixels); a "px" suffix is accepted.
   */
  public static class Length {
    public final float value;

    Length(final float value) {
      this.value = value;
    }

    /**
     * "12.5px" gives 12.5. Other units, such as "1em", and text that is not a number give null.
     */
    static Length parse(final String text) {
      if (text == null) {
        return null;
      }
      String s = text.trim();
      if (s.endsWith("px")) {
        s = s.substring(0, s.length() - 2).trim();
      }
      try {
        return new Length(Float.parseFloat(s));
      } catch (NumberFormatException e) {
        return null;
      }
    }
  }
}
