/*
 * addChild appends each child to a private ordered list and sets one of three public fields,
 * telling the two TableStyle fields apart by the child's value name. Fields stay null until a
 * matching child arrives, and a later match overwrites an earlier one.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class GlossaryDocPartProps extends Attribute {
    public TableStyle galleryDocPart;
    public TableStyle categoryDocPart;
    public Shading docPartProperties;
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();


    // Keeps every child; gallery and category entries are told apart by element name.
    public final void addChild(final Attribute child) {
        children.add(child);
        if (TableStyle.class.isInstance(child)) {
            TableStyle docPart = (TableStyle) child;
            // A null value throws here; any other name leaves both fields unchanged.
            if (docPart.value.equals("docPartGallery")) {
                galleryDocPart = docPart;
            } else if (docPart.value.equals("docPartCategory")) {
                categoryDocPart = docPart;
            }
        } else if (Shading.class.isInstance(child)) {
            docPartProperties = (Shading) child;
        }
    }
}
