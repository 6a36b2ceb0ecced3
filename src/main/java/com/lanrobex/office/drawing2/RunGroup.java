/*
 * Collects child attributes and, separately, every ParagraphNode among them, each list in the
 * order the children were added.
 */
package com.lanrobex.office.drawing2;

import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class RunGroup extends Attribute {

    @Nonnull
    private List<Attribute> children = new LinkedList<>();
    public List<ParagraphNode> items = new ArrayList<>();

    /**
     * Unlike the single-slot nodes, each ParagraphNode is appended to items, so three paragraphs
     * give three entries rather than only the last one.
     */
    public final void addChild(Attribute child) {
        children.add(child);
        if (ParagraphNode.class.isInstance(child)) {
            this.items.add((ParagraphNode)child);
        }
    }
}
