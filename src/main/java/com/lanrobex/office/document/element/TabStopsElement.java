/*
 * addChild appends every child to children and each TabStopElement also to the public tabStops
 * list. While only addChild writes tabStops, it is an ordered subsequence of children. Duplicates
 * are kept: adding the same stop twice lists it twice in both.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * Tab stops, kept in the order they are added.
 */
@NotThreadSafe
public class TabStopsElement extends Attribute {
	
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    public List<TabStopElement> tabStops = new ArrayList<TabStopElement>();

    /**
     * TabStopElement children go into tabStops in arrival order. Every child, of any type, also goes
     * into children.
     */
    public final void addChild(Attribute child) {
        children.add(child);
        if (TabStopElement.class.isInstance(child)) {
            tabStops.add((TabStopElement) child);
        }
    }
}
