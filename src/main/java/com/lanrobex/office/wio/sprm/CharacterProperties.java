/*
 * Mutable per-run character state: the shared TextDefaults, the run's style index and flags, plus
 * run markers and an optional symbol.
 */
package com.lanrobex.office.wio.sprm;

import com.lanrobex.office.wio.docmodel.base.TextDefaults;

public final class CharacterProperties implements Cloneable {
    public TextDefaults properties;
    public int styleIndex = -1;
    public byte flags;
    public boolean hiddenRun;
    public boolean boldRun;
    public char fieldChar;
    /**
     * These six fields all start at 128. They are package-visible and are not carried over by
     * clone.
     */
    int borderTop = 128;
    int borderBottom = 128;
    int borderLeft = 128;
    int borderRight = 128;
    int borderInside = 128;
    int lineSpacing = 128;
    public boolean inTable = false;
    /** Offset of the run's picture or object data in the Data stream, -1 when it has none. */
    public int dataOffset = -1;
    public boolean hasSymbol;
    public char symbol;

    public CharacterProperties() {
        this.flags = 0;
        this.properties = new TextDefaults();
    }

    /**
     * The clone gets only properties (through copy()), styleIndex and flags. Every other field,
     * such as hiddenRun, inTable, dataOffset and symbol, takes its constructor default.
     */
    @Override
    public final Object clone()
            throws CloneNotSupportedException {
        CharacterProperties cp = new CharacterProperties();
        cp.properties = ((TextDefaults) this.properties.copy());
        cp.styleIndex = this.styleIndex;
        cp.flags = this.flags;
        return cp;
    }
}
