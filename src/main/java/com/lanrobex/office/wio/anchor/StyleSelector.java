/*
 * Selects one part of a table style by a numeric kind and hands back that part's border set. On
 * first use it creates and stores an empty set, so later calls return that same object and edits
 * to it reach the style.
 */
package com.lanrobex.office.wio.anchor;

import com.lanrobex.office.wio.docmodel.styles.TableStyle;
import com.lanrobex.office.wio.docmodel.styles.TableStyle.TableBorders;

public final class StyleSelector {
    /**
     * Must be non-null before getOrCreateComponent runs, since every branch calls a getter on it.
     */
    public TableStyle style;
    /**
     * Left at 0 by the constructor, which selects the whole-table part until a caller sets another
     * kind.
     */
    public int kind;
    
    public StyleSelector(TableStyle style) {
        this.style = style;
    }
    
    /**
     * Each case reads its slot and, only if the slot is null, fills it with a new TableBorders.
     * For example, kind 512 reads conditional slot 1 and, when that slot is empty, stores and
     * returns a new set.
     */
    public final TableBorders getOrCreateComponent() {
        TableBorders cflags = null;
        switch(this.kind) {
            case 0: {
                cflags = this.style.getWholeTableStyle();
                if (cflags == null) {
                    cflags = new TableBorders();
                    this.style.setWholeTableStyle(cflags);
                }
                break;
            }
            // Kinds 256, 512, 1024 and 2048 map to conditional slots 0 to 3 in that order.
            case 256: {
                cflags = this.style.getConditionalStyle(0);
                if (cflags == null) {
                    cflags = new TableBorders();
                    this.style.setConditionalStyle(0, cflags);
                }
                break;
            }
            case 512: {
                cflags = this.style.getConditionalStyle(1);
                if (cflags == null) {
                    cflags = new TableBorders();
                    this.style.setConditionalStyle(1, cflags);
                }
                break;
            }
            case 1024: {
                cflags = this.style.getConditionalStyle(2);
                if (cflags == null) {
                    cflags = new TableBorders();
                    this.style.setConditionalStyle(2, cflags);
                }
                break;
            }
            case 2048: {
                cflags = this.style.getConditionalStyle(3);
                if (cflags == null) {
                    cflags = new TableBorders();
                    this.style.setConditionalStyle(3, cflags);
                }
                break;
            }
            // Band kinds: 128 and 64 pick row bands 1 and 2, and 32 and 16 pick column bands 1 and
            // 2.
            case 128: {
                cflags = this.style.getRowBand1Style();
                if (cflags == null) {
                    cflags = new TableBorders();
                    this.style.setRowBand1Style(cflags);
                }
                break;
            }
            case 64: {
                cflags = this.style.getRowBand2Style();
                if (cflags == null) {
                    cflags = new TableBorders();
                    this.style.setRowBand2Style(cflags);
                }
                break;
            }
            case 32: {
                cflags = this.style.getColumnBand1Style();
                if (cflags == null) {
                    cflags = new TableBorders();
                    this.style.setColumnBand1Style(cflags);
                }
                break;
            }
            case 16: {
                cflags = this.style.getColumnBand2Style();
                if (cflags == null) {
                    cflags = new TableBorders();
                    this.style.setColumnBand2Style(cflags);
                }
                break;
            }
            // Edge kinds: 4 picks the first row, 8 the first column, 1 the last row and 2 the last
            // column.
            case 4: {
                cflags = this.style.getFirstRowStyle();
                if (cflags == null) {
                    cflags = new TableBorders();
                    this.style.setFirstRowStyle(cflags);
                }
                break;
            }
            case 8: {
                cflags = this.style.getFirstColumnStyle();
                if (cflags == null) {
                    cflags = new TableBorders();
                    this.style.setFirstColumnStyle(cflags);
                }
                break;
            }
            case 1: {
                cflags = this.style.getLastRowStyle();
                if (cflags == null) {
                    cflags = new TableBorders();
                    this.style.setLastRowStyle(cflags);
                }
                break;
            }
            case 2: {
                cflags = this.style.getLastColumnStyle();
                if (cflags == null) {
                    cflags = new TableBorders();
                    this.style.setLastColumnStyle(cflags);
                }
                break;
            }
            // Values are matched exactly, so a sum of kinds such as 4 + 8 = 12, or any unlisted
            // value, falls back to the whole-table part just like kind 0.
            default: {
                cflags = this.style.getWholeTableStyle();
                if (cflags == null) {
                    cflags = new TableBorders();
                    this.style.setWholeTableStyle(cflags);
                }
                break;
            }
        }
        return cflags;
    }
}
