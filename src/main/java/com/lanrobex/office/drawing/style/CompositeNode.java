/*
 * Holds up to nine typed child nodes in public fields next to a private list that records every
 * child added. addChild is the only way into that list: it appends the child, then tests the
 * child's class against a fixed chain and stores it in the first matching field. The fields are
 * public, so code elsewhere can read or overwrite them without going through addChild. The class
 * is marked not thread-safe, so callers must serialize access.
 */
package com.lanrobex.office.drawing.style;

import com.lanrobex.office.model.Attribute;
import com.lanrobex.office.model.converter.Converter;
import com.lanrobex.office.drawing2.ExtensionListNode;
import com.lanrobex.office.drawing2.Fill;
import com.lanrobex.office.drawing2.ImageNode;
import com.lanrobex.office.drawing2.Stub;
import com.lanrobex.office.drawing2.TableNode;
import com.lanrobex.office.drawing2.ToggleSetting;
import com.lanrobex.office.drawing2.VisibilityNode;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public final class CompositeNode extends Attribute {

    public ImageNode shape;
    public VisibilityNode fillStyle;
    public TableNode lineStyle;
    public Fill picture;
    public Stub group;
    public ExtensionListNode extension;
    public NumberedNode textBox;
    public StyleBaseNode hyperlink;
    public ToggleSetting caption;


    @Nullable
    public Boolean hidden = Converter.BOOLEAN.convert("false");

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

    /**
     * The child list keeps every child in insertion order, while each field keeps only the last
     * match. Adding ImageNode a and then ImageNode b leaves children as [a, b] but shape as b.
     */
    public final void addChild(Attribute child) {
        children.add(child);
        // The first matching test wins, so a type that extends one tested earlier fills the
        // earlier field. A null child fails every test and is only appended to the list.
        if (ImageNode.class.isInstance(child)) {
            this.shape = (ImageNode)child;
        } else if (VisibilityNode.class.isInstance(child)) {
            this.fillStyle = (VisibilityNode)child;
        } else if (TableNode.class.isInstance(child)) {
            this.lineStyle = (TableNode)child;
        } else if (Fill.class.isInstance(child)) {
            this.picture = (Fill)child;
        } else if (Stub.class.isInstance(child)) {
            this.group = (Stub)child;
        } else if (ExtensionListNode.class.isInstance(child)) {
            this.extension = (ExtensionListNode)child;
        } else if (NumberedNode.class.isInstance(child)) {
            this.textBox = (NumberedNode)child;
        } else if (StyleBaseNode.class.isInstance(child)) {
            this.hyperlink = (StyleBaseNode)child;
        } else if (ToggleSetting.class.isInstance(child)) {
            this.caption = (ToggleSetting)child;
        }
    }
}
