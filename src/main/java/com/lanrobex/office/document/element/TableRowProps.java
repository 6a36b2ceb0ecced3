/*
 * Collects the property children of a table row into typed lists and three single-valued slots as
 * they are added. addChild appends each child to the private children list, then matches it
 * against a class chain where the first hit wins. ValueProperty, TableMeasure and Shading children
 * are split further by their value string. Revision marks with value ins or del, and a
 * TableRowPropsEx change record, are kept as single references, with the last one added winning.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class TableRowProps extends Attribute {
    /**
     * A child whose class matches no branch, or whose value is not a listed string, is kept only
     * in children. For example, a TableMeasure with value "tblCellSpacing" fails the wBefore and
     * wAfter tests and goes to cellSpacing.
     */
    @Override
    public final void addChild(Attribute attr) {
        children.add(attr);
        if (CnfStyleElement.class.isInstance(attr)) {
            cnfStyles.add((CnfStyleElement)attr);
        } else if (ValueProperty.class.isInstance(attr)) {
            ValueProperty value = (ValueProperty)attr;
            // A null value makes equals throw NullPointerException after the child is already in
            // children.
            if (value.value.equals("divId")) {
                divIds.add(value);
            } else if (value.value.equals("gridBefore")) {
                gridBefore.add(value);
            } else if (value.value.equals("gridAfter")) {
                gridAfter.add(value);
            }
        } else if (TableMeasure.class.isInstance(attr)) {
            TableMeasure value = (TableMeasure)attr;
            if (value.value.equals("wBefore")) {
                widthBefore.add(value);
            } else if (value.value.equals("wAfter")) {
                widthAfter.add(value);
            } else if (value.value.equals("tblCellSpacing")) {
                cellSpacing.add(value);
            }
        } else if (Shading.class.isInstance(attr)) {
            Shading value = (Shading)attr;
            if (value.value.equals("cantSplit")) {
                cantSplitRows.add(value);
            } else if (value.value.equals("tblHeader")) {
                tblHeaderRows.add(value);
            } else if (value.value.equals("hidden")) {
                hiddenRows.add(value);
            }
        } else if (TableRowHeightElement.class.isInstance(attr)) {
            heights.add((TableRowHeightElement)attr);
        } else if (Alias.class.isInstance(attr)) {
            justifications.add((Alias)attr);
        } else if (RevisionMark.class.isInstance(attr)) {
            // Only one inserted and one deleted revision is retained: a second ins mark replaces
            // the first in insRevision, though both stay in children.
            RevisionMark value = (RevisionMark)attr;
            if (value.value.equals("ins")) {
                insRevision = value;
            } else if (value.value.equals("del")) {
                delRevision = value;
            }
        } else if (TableRowPropsEx.class.isInstance(attr)) {
            // Holds only the most recently added TableRowPropsEx child.
            propertiesChange = (TableRowPropsEx)attr;
        }
    }

    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    public List<CnfStyleElement> cnfStyles = new ArrayList<>();
    public List<ValueProperty> divIds = new ArrayList<>();
    public List<ValueProperty> gridBefore = new ArrayList<>();
    public List<ValueProperty> gridAfter = new ArrayList<>();
    public List<TableMeasure> widthBefore = new ArrayList<>();
    public List<TableMeasure> widthAfter = new ArrayList<>();
    public List<Shading> cantSplitRows = new ArrayList<>();
    public List<TableRowHeightElement> heights = new ArrayList<>();
    public List<Shading> tblHeaderRows = new ArrayList<>();
    public List<TableMeasure> cellSpacing = new ArrayList<>();
    public List<Alias> justifications = new ArrayList<>();
    public List<Shading> hiddenRows = new ArrayList<>();
    /**
     * These three stay null until a matching child is added.
     */
    public RevisionMark insRevision;
    public RevisionMark delRevision;
    public TableRowPropsEx propertiesChange;
}
