/*
 * Gathers the child attributes of a run's properties and gives typed access to them. addChild
 * appends each child to a private list, then routes it by runtime type to a public field.
 * RevisionMark, Shading and TitleNode children are further split by their value string. Fields
 * start null, a later child of the same kind replaces an earlier one, and only addChild sets them.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class RunProperties extends Attribute {
    /**
     * These four are filled by RevisionMark children whose value is exactly "ins", "del",
     * "moveFrom" or "moveTo".
     */
    public RevisionMark insRevision;
    public RevisionMark delRevision;
    public RevisionMark moveFromRevision;
    public RevisionMark moveToRevision;
    public TableStyle revisionInfo;
    public BreakProperty rStyle;
    /**
     * The Shading fields below are chosen by short value names, so bold takes value "b" and
     * doubleStrike takes "dstrike", not the field's own name.
     */
    public Shading bold;
    public Shading boldCs;
    public Shading italic;
    public Shading italicCs;
    public Shading caps;
    public Shading smallCaps;
    public Shading strike;
    public Shading doubleStrike;
    public Shading outline;
    public Shading shadow;
    public Shading emboss;
    public Shading imprint;
    public Shading noProof;
    public Shading snapToGrid;
    public Shading vanish;
    public Shading webHidden;
    public FourAttrNode textStyle;
    public DocPartGallery fonts;
    public TableNote fontSizeCs;
    public TitleNode kern;
    public DocPartName runStyle;
    public TitleNode fontSize;
    public TitleNode complexFontSize;
    public NameNode fontFamily;
    public TextFlowProperty fontPosition;
    public TableValue highlight;
    public BorderLine bidiRun;
    public ColorProperty language;
    public TextEntry underline;
    public NamedValueNode effect;
    public Shading rtl;
    public Shading cs;
    public StringValue border;
    public RunPropertiesChange shadingRun;
    public Placeholder fitText;
    public Shading specVanish;
    public Shading oMath;
    public NumberProperty eastAsianLayout;
    /**
     * Keeps every added child in arrival order, matched or not.
     */
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    /**
     * Branch order decides the outcome: the first isInstance check that passes picks the field. A
     * child that is an instance of two listed types goes only to the earlier one.
     * RunPropertiesChange, checked last, is reached only after every other test fails.
     */
    public final void addChild(Attribute child) {
        // Appended before dispatch, so the list holds the child even when no branch matches or a
        // null value makes equals throw.
        children.add(child);
        if (RevisionMark.class.isInstance(child)) {
            RevisionMark revision = (RevisionMark) child;
            // Any other revision value, such as "moveFromRangeStart", matches nothing and leaves
            // all four fields as they were.
            if (revision.value.equals("ins")) {
                insRevision = (RevisionMark) revision;
            } else if (revision.value.equals("del")) {
                delRevision = (RevisionMark) revision;
            } else if (revision.value.equals("moveFrom")) {
                moveFromRevision = (RevisionMark) revision;
            } else if (revision.value.equals("moveTo")) {
                moveToRevision = (RevisionMark) revision;
            }
        } else if (TableStyle.class.isInstance(child)) {
            // A TableStyle child is taken as revisionInfo here, whereas the paragraph properties
            // classes store it as style.
            revisionInfo = (TableStyle) child;
        } else if (BreakProperty.class.isInstance(child)) {
            rStyle = (BreakProperty) child;
        } else if (Shading.class.isInstance(child)) {
            final Shading prop = (Shading) child;
            // Exact, case-sensitive match: a Shading valued "b" sets bold and "B" sets nothing. A
            // second "b" replaces the first while both remain in the list.
            if (prop.value.equals("b")) {
                bold = (Shading) prop;
            } else if (prop.value.equals("bCs")) {
                boldCs = (Shading) prop;
            } else if (prop.value.equals("i")) {
                italic = (Shading) prop;
            } else if (prop.value.equals("iCs")) {
                italicCs = (Shading) prop;
            } else if (prop.value.equals("caps")) {
                caps = (Shading) prop;
            } else if (prop.value.equals("smallCaps")) {
                smallCaps = (Shading) prop;
            } else if (prop.value.equals("strike")) {
                strike = (Shading) prop;
            } else if (prop.value.equals("dstrike")) {
                doubleStrike = (Shading) prop;
            } else if (prop.value.equals("outline")) {
                outline = (Shading) prop;
            } else if (prop.value.equals("shadow")) {
                shadow = (Shading) prop;
            } else if (prop.value.equals("emboss")) {
                emboss = (Shading) prop;
            } else if (prop.value.equals("imprint")) {
                imprint = (Shading) prop;
            } else if (prop.value.equals("noProof")) {
                noProof = (Shading) prop;
            } else if (prop.value.equals("snapToGrid")) {
                snapToGrid = (Shading) prop;
            } else if (prop.value.equals("vanish")) {
                vanish = (Shading) prop;
            } else if (prop.value.equals("webHidden")) {
                webHidden = (Shading) prop;
            } else if (prop.value.equals("rtl")) {
                rtl = (Shading) prop;
            } else if (prop.value.equals("cs")) {
                cs = (Shading) prop;
            } else if (prop.value.equals("specVanish")) {
                specVanish = (Shading) prop;
            } else if (prop.value.equals("oMath")) {
                oMath = (Shading) prop;
            }
        } else if (FourAttrNode.class.isInstance(child)) {
            textStyle = (FourAttrNode) child;
        } else if (DocPartGallery.class.isInstance(child)) {
            fonts = (DocPartGallery) child;
        } else if (TableNote.class.isInstance(child)) {
            fontSizeCs = (TableNote) child;
        } else if (TitleNode.class.isInstance(child)) {
            final TitleNode prop = (TitleNode) child;
            // Three names share TitleNode: "kern" sets kern, "sz" sets fontSize and "szCs" sets
            // complexFontSize. Other values set no field.
            if (prop.value.equals("kern")) {
                kern = (TitleNode) prop;
            } else if (prop.value.equals("sz")) {
                fontSize = (TitleNode) prop;
            } else if (prop.value.equals("szCs")) {
                complexFontSize = (TitleNode) prop;
            }
        } else if (DocPartName.class.isInstance(child)) {
            runStyle = (DocPartName) child;
        } else if (NameNode.class.isInstance(child)) {
            fontFamily = (NameNode) child;
        } else if (TextFlowProperty.class.isInstance(child)) {
            fontPosition = (TextFlowProperty) child;
        } else if (TableValue.class.isInstance(child)) {
            highlight = (TableValue) child;
        } else if (BorderLine.class.isInstance(child)) {
            // Every BorderLine child goes to bidiRun without any value check, unlike
            // ParagraphBorders, which sorts BorderLine children by side.
            bidiRun = (BorderLine) child;
        } else if (ColorProperty.class.isInstance(child)) {
            // Any ColorProperty child is stored as language without inspecting its value.
            language = (ColorProperty) child;
        } else if (TextEntry.class.isInstance(child)) {
            underline = (TextEntry) child;
        } else if (NamedValueNode.class.isInstance(child)) {
            effect = (NamedValueNode) child;
        } else if (StringValue.class.isInstance(child)) {
            border = (StringValue) child;
        } else if (Placeholder.class.isInstance(child)) {
            fitText = (Placeholder) child;
        } else if (NumberProperty.class.isInstance(child)) {
            eastAsianLayout = (NumberProperty) child;
        } else if (RunPropertiesChange.class.isInstance(child)) {
            shadingRun = (RunPropertiesChange) child;
        }
    }
}
