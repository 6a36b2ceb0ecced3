package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Grid whose columns are kept in the order they are added.
 */
@NotThreadSafe
public class TabStopsElement extends Attribute {
	
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    public List<TabStopElement> columns = new ArrayList<TabStopElement>();

    /**
     * TabStopElement children go into columns in arrival order. Every child, of any type, also goes
     * into children.
     */
    public final void addChild(Attribute child) {
        children.add(child);
        if (TabStopElement.class.isInstance(child)) {
            columns.add((TabStopElement) child);
        }
    }
}
