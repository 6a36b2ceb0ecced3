/*
 * Holds a fixed table of eleven attribute ids and a BasePropertySet reference exposed through a
 * getter.
 */
package com.lanrobex.office.word.image;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;

public final class PropertyIdTable {

  public static final int[] ATTRIBUTE_IDS = new int[] { 208, 200, 201,
          202, 203, 204, 205, 206,
          207, 209, 210 };

  private BasePropertySet props;

  public final BasePropertySet getProps() {
    return props;
  }

}
