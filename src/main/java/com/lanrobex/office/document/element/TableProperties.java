/*
 * Collects a table's property children and keeps one reference for each property, so every field
 * reflects the last child of its kind. Most fields are chosen by type alone. TableStyle, Alias2
 * and TableMeasure children each feed several fields and are sorted by their value string. Every
 * child also goes into a private list in arrival order.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableProperties extends Attribute {
	
    
    /**
     * Set only by a TableStyle whose value is "tblStyle"; caption and description come from the
     * same class under other values.
     */
    public TableStyle tableStyle;

    
    public TableAlignment tablePosition;

    
    
    public TableLook tableOverlap;

    
    
    public Shading bidiVisual;

    /**
     * rowBandSize and colBandSize both come from Alias2 children, told apart by value
     * "tblStyleRowBandSize" or "tblStyleColBandSize".
     */
    public Alias2 rowBandSize;

    
    
    public Alias2 colBandSize;

    
    
    /**
     * tableWidth, cellSpacing and indent all come from TableMeasure children, told apart by value
     * "tblW", "tblCellSpacing" or "tblInd".
     */
    public TableMeasure tableWidth;

    
    
    
    
    
    public Alias justification;

    
    
    public TableMeasure cellSpacing;

    
    
    public TableMeasure indent;

    
    
    public TableBorders borders;

    
    
    
    public ColorProperty shading;

    public TableLayoutElement layout;

    public CellBorders cellMargins;

    public TableOverlap tableLook;

    public TableStyle caption;

    public TableStyle description;

    public Table floating;

    
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    // Records the child, then files it by its type and, where shared, by its element name.
    public final void addChild(Attribute child) {
        children.add(child);
        // For the three value-keyed types the value must be non-null. An unrecognised value leaves
        // that child only in children, and the fields it could have set keep their earlier
        // contents.
        if (TableStyle.class.isInstance(child)) {
            TableStyle item = (TableStyle) child;
            if (item.value.equals("tblStyle")) { 
            tableStyle = item;
            } else if (item.value.equals("tblCaption")) { 
            caption = item;
            } else if (item.value.equals("tblDescription")) { 
            description = item;
            } 
        }
        else if (TableAlignment.class.isInstance(child)) {
            // A repeated child of the same kind overwrites its field, while all copies remain in
            // children.
            tablePosition = (TableAlignment) child;
        }
        else if (TableLook.class.isInstance(child)) {
            tableOverlap = (TableLook) child;
        }
        else if (Shading.class.isInstance(child)) {
            bidiVisual = (Shading) child;
        }
        else if (Alias2.class.isInstance(child)) {
            Alias2 item = (Alias2) child;
            if (item.value.equals("tblStyleRowBandSize")) { 
            rowBandSize = item;
            } else if (item.value.equals("tblStyleColBandSize")) { 
            colBandSize = item;
            } 
        }
        else if (TableMeasure.class.isInstance(child)) {
            // TableMeasure is tested after Alias2 and before Alias, so a child matching more than
            // one listed type is handled only by the first branch it matches.
            TableMeasure item = (TableMeasure) child;
            if (item.value.equals("tblW")) { 
            tableWidth = item;
            } else if (item.value.equals("tblCellSpacing")) { 
            cellSpacing = item;
            } else if (item.value.equals("tblInd")) { 
            indent = item;
            } 
        }
        else if (Alias.class.isInstance(child)) {
            justification = (Alias) child;
        }
        else if (TableBorders.class.isInstance(child)) {
            borders = (TableBorders) child;
        }
        else if (ColorProperty.class.isInstance(child)) {
            shading = (ColorProperty) child;
        }
        else if (TableLayoutElement.class.isInstance(child)) {
            layout = (TableLayoutElement) child;
        }
        else if (CellBorders.class.isInstance(child)) {
            cellMargins = (CellBorders) child;
        }
        else if (TableOverlap.class.isInstance(child)) {
            tableLook = (TableOverlap) child;
        }
        else if (Table.class.isInstance(child)) {
            floating = (Table) child;
        }
    }
}
