/*
 * Sorts the property children of a table row into typed lists, using the same class chain and
 * value strings as TableRowProps but without its revision and change slots. addChild appends each
 * child to children first, and then the first matching class decides the list. ValueProperty,
 * TableMeasure and Shading children are split further by value. TableRowPropsEx holds one of these
 * in its base field.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class TableRowPropsBase extends Attribute {
    /**
     * An unlisted class, including RevisionMark and TableRowPropsEx, or an unlisted value string,
     * leaves the child only in children. For example, a Shading with value "hidden" fails the
     * cantSplit and tblHeader tests and lands in hiddenRows.
     */
    @Override
    public final void addChild(Attribute attr) {
        children.add(attr);
        if (CnfStyleElement.class.isInstance(attr)) {
            cnfStyles.add((CnfStyleElement)attr);
        } else if (ValueProperty.class.isInstance(attr)) {
            ValueProperty value = (ValueProperty)attr;
            // A null value makes equals throw after the child is already in children.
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
        }
    }

    /**
     * Every child in arrival order; the typed lists share the same references.
     */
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
}
