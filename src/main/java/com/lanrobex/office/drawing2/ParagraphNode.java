/*
 * Holds paragraph text plus six typed child slots, filled by addChild. addChild appends each child
 * to a private list and routes it into the first field whose type it matches. Only
 * RunGroup.addChild in this code collects ParagraphNode instances.
 */
package com.lanrobex.office.drawing2;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ParagraphNode extends Attribute {

    /**
     * Has no initializer, so it stays null until a caller assigns it.
     */
    @Nonnull
    public String text;
    public PathList properties;
    public ShapeList fill;
    public NodeList border;
    public ListBox spacing;
    public ColorDefinition indent;
    public GradientStops tabs;

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

    /**
     * Every child is appended to the list in order, but each field keeps only the latest child of
     * its type. For example, after adding two NodeList children, the list holds both while border
     * holds the second.
     */
    public final void addChild(Attribute child) {
        children.add(child);
        // The checks run in a fixed order and stop at the first match, so a subtype of an earlier
        // type fills the earlier field. Unmatched or null children go only into the list.
        if (PathList.class.isInstance(child)) {
            this.properties = (PathList)child;
        } else if (ShapeList.class.isInstance(child)) {
            this.fill = (ShapeList)child;
        } else if (NodeList.class.isInstance(child)) {
            this.border = (NodeList)child;
        } else if (ListBox.class.isInstance(child)) {
            this.spacing = (ListBox)child;
        } else if (ColorDefinition.class.isInstance(child)) {
            this.indent = (ColorDefinition)child;
        } else if (GradientStops.class.isInstance(child)) {
            this.tabs = (GradientStops)child;
        }
    }
}
