/*
 * Groups child nodes under four typed fields and a private list that records every child added.
 * addChild appends each child, then assigns it to the first field whose type matches, in the order
 * RunGroup, FrameNode, GroupNode, Percentages.
 */
package com.lanrobex.office.drawing2;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class SectionNode extends Attribute {

    public RunGroup body;
    public FrameNode header;
    public GroupNode table;
    public Percentages frame;


    @Nonnull
    private List<Attribute> children = new LinkedList<>();

    /**
     * A later child of the same type replaces the field value, but the list keeps both. Children
     * matching none of the four types, or null, are only appended to the list.
     */
    public final void addChild(Attribute child) {
        children.add(child);
        if (RunGroup.class.isInstance(child)) {
            this.body = (RunGroup)child;
        } else if (FrameNode.class.isInstance(child)) {
            this.header = (FrameNode)child;
        } else if (GroupNode.class.isInstance(child)) {
            this.table = (GroupNode)child;
        } else if (Percentages.class.isInstance(child)) {
            this.frame = (Percentages)child;
        }
    }
}
