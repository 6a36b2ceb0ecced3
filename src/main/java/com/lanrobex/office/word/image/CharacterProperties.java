/*
 * Holds a run's character formatting as a map from Property to an int and converts it to a
 * TextDefaults property set. loadFrom fills every Property from a RunInfo, and toRunProperties
 * writes one entry per stored Property under numeric ids. Boolean flags are stored as 0 or 1, and
 * enumerated choices as small codes. Equality and hashing depend only on the stored map.
 */
package com.lanrobex.office.word.image;

import com.lanrobex.office.wio.util.UnitConverter;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.ColorValue;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.word.layout.RunInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Text properties.
 */
public final class CharacterProperties {
  /**
   * Keys of the props map; a key is either absent or maps to an int, with booleans stored as 0 or
   * 1.
   */
  public enum Property {
    FONT_SIZE,
    FONT_ID,
    BOLD,
    ITALIC,
    BASELINE,
    TEXT_COLOR,
    BACK_COLOR,
    STRIKETHROUGH,
    SMALL_CAPS,
    ALL_CAPS,
    TEXT_DECORATION,
    UNDERLINE_TYPE,
    UNDERLINE_COLOR,
  }

  /**
   * Only loadFrom and removeProperty change this map, so an instance compares equal to another
   * holding the same keys and values.
   */
  private final Map<Property, Integer> props = new HashMap<Property, Integer>();

  public final boolean hasProperty(Property key) {
    return props.containsKey(key);
  }

  public final void removeProperty(Property key) {
    props.remove(key);
  }

  /**
   * Auto-unboxing a missing key throws NullPointerException, so callers check hasProperty first,
   * as toRunProperties does.
   */
  public final int getValue(Property key) {
    return props.get(key);
  }

  /**
   * True for any value above zero, so a stored flag of 1 reads as set; it throws like getValue
   * when the key is absent.
   */
  public final boolean isPositive(Property key) {
    return props.get(key) > 0;
  }

  /**
   * Overwrites all thirteen keys, so a removed property comes back after a reload.
   */
  public final void loadFrom(RunInfo style) {
    float points = UnitConverter.toPoints(style.getFontSize());
    // The font size is stored in whole points; for example, 10.6 points from toPoints is stored as
    // 11.
    int fontSize = Math.round(points);
    props.put(Property.FONT_SIZE, fontSize);
    props.put(Property.FONT_ID, style.getFontIndex());
    props.put(Property.BOLD, toInt(style.isBold()));
    props.put(Property.ITALIC, toInt(style.isItalic()));
    props.put(Property.UNDERLINE_TYPE, style.getUnderlineType());
    props.put(Property.UNDERLINE_COLOR, style.getUnderlineColor());
    // Baseline codes: 0 normal, 1 superscript, 2 subscript; superscript wins if the style reports
    // both.
    int baseline = 0;
    if (style.isSuperscript()) {
      baseline = 1;
    } else if (style.isSubscript()) {
      baseline = 2;
    }
    props.put(Property.BASELINE, baseline);
    props.put(Property.TEXT_COLOR, style.getColor());
    props.put(Property.BACK_COLOR, style.getBackColor());
    props.put(Property.STRIKETHROUGH, style.getStrikeType());
    props.put(Property.SMALL_CAPS, toInt(style.isSmallCaps()));
    props.put(Property.ALL_CAPS, toInt(style.isAllCaps()));
    // Outline (4) takes priority over emboss (2); neither gives 0.
    int textDecoration = 0;
    if (style.isOutline()) {
      textDecoration = 4;
    } else if (style.isEmboss()) {
      textDecoration = 2;
    }
    props.put(Property.TEXT_DECORATION, textDecoration);
  }

  private static int toInt(boolean value) {
    return value ? 1 : 0;
  }

  /**
   * Each entry is written only when its key is present, so a property removed with removeProperty
   * is left out of the result rather than reset.
   */
  public final TextDefaults toRunProperties() {
    TextDefaults defaults = new TextDefaults();
    if (hasProperty(Property.FONT_SIZE)) {
      // The stored point value is not written as is but through UnitConverter.scaleByOneAndHalf
      // first.
      int scaleByOneAndHalf = UnitConverter.scaleByOneAndHalf(getValue(Property.FONT_SIZE));
      defaults.put(107, IntProperty.valueOf(scaleByOneAndHalf));
    }
    if (hasProperty(Property.FONT_ID)) {
      defaults.put(100, IntProperty.valueOf(getValue(Property.FONT_ID)));
    }
    if (hasProperty(Property.BOLD)) {
      defaults.put(105, BooleanValue.of(isPositive(Property.BOLD)));
    }
    if (hasProperty(Property.ITALIC)) {
      defaults.put(104, BooleanValue.of(isPositive(Property.ITALIC)));
    }
    if (hasProperty(Property.BASELINE)) {
      defaults.put(112, IntProperty.valueOf(getValue(Property.BASELINE)));
    }
    if (hasProperty(Property.TEXT_COLOR)) {
      int color = getValue(Property.TEXT_COLOR);
      // One sentinel value maps to ColorValue.AUTO instead of a concrete color; the same test is
      // used for back and underline colors.
      defaults.put(108,
          color == -16777217 ? ColorValue.AUTO : ColorValue.create(color));
    }
    if (hasProperty(Property.BACK_COLOR)) {
      int color = getValue(Property.BACK_COLOR);
      defaults.put(109,
          color == -16777217 ? ColorValue.AUTO : ColorValue.create(color));
      // Id 111 is set to 1 whenever a back color is present, whatever that color is.
      defaults.put(111, IntProperty.valueOf(1));
    }
    if (hasProperty(Property.STRIKETHROUGH)) {
      defaults.put(114, IntProperty.valueOf(getValue(Property.STRIKETHROUGH)));
    }
    if (hasProperty(Property.SMALL_CAPS)) {
      defaults.put(127, BooleanValue.of(isPositive(Property.SMALL_CAPS)));
    }
    if (hasProperty(Property.ALL_CAPS)) {
      defaults.put(128, BooleanValue.of(isPositive(Property.ALL_CAPS)));
    }
    if (hasProperty(Property.TEXT_DECORATION)) {
      defaults.put(115, IntProperty.valueOf(getValue(Property.TEXT_DECORATION)));
    }
    if (hasProperty(Property.UNDERLINE_TYPE)) {
      defaults.put(106, IntProperty.valueOf(getValue(Property.UNDERLINE_TYPE)));
      // An underline color is written only together with an underline type; a color without a type
      // is dropped.
      if (hasProperty(Property.UNDERLINE_COLOR)) {
        int color = getValue(Property.UNDERLINE_COLOR);
        defaults.put(113,
            color == -16777217 ? ColorValue.AUTO : ColorValue.create(color));
      }
    }
    return defaults;
  }

  /**
   * The hash is derived from the map alone, so changing a property while the object is a hash key
   * changes its bucket.
   */
  @Override
  public final int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + ((props == null) ? 0 : props.hashCode());
    return result;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj)
      return true;
    if (obj == null)
      return false;
    if (getClass() != obj.getClass())
      return false;
    CharacterProperties other = (CharacterProperties) obj;
    if (props == null) {
      if (other.props != null)
        return false;
    } else if (!props.equals(other.props))
      return false;
    return true;
  }

}
