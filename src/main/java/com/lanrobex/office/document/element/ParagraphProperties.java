/*
 * Gathers the child attributes of a paragraph's properties and gives typed access to them.
 * addChild appends each child to a private list, then routes it to one public field by its runtime
 * type. For Shading and Alias2 children, the value string picks the field. Fields start null,
 * reflect only children added so far, and a later child of the same kind replaces an earlier one.
 * Nested RunProperties, ParagraphBorders and SectionProperties objects are held as fields, not
 * merged.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

@NotThreadSafe
public class ParagraphProperties extends Attribute {
    /**
     * Every public field below is null until addChild sees a matching child; nothing else in this
     * class assigns them.
     */
    public ParagraphPropertiesChangeElement propertiesChange;
    public TableStyle style;
    public Shading keepNext;
    public Shading keepLines;
    public Shading pageBreakBefore;
    public FramePropertiesElement frameProperties;
    public Shading widowControl;
    public NumberingPropertiesElement numbering;
    public Shading suppressLineNumbers;
    public ParagraphBorders borders;
    public ColorProperty shading;
    public TabStopsElement tabs;
    public Shading suppressAutoHyphens;
    public Shading kinsoku;
    public Shading wordWrap;
    public Shading overflowPunct;
    public Shading topLinePunct;
    public Shading autoSpaceDE;
    public Shading autoSpaceDN;
    public Shading bidi;
    public Shading adjustRightInd;
    public Shading snapToGrid;
    public ParagraphSpacingElement spacing;
    public IndentationElement indentation;
    public Shading contextualSpacing;
    public Shading mirrorIndents;
    public Shading suppressOverlap;
    public JustificationElement justification;
    public TextDirectionElement textDirection;
    public TextAlignmentElement textAlignment;
    public TableLabel textboxTightWrap;
    public Alias2 outlineLevel;
    public Alias2 divId;
    public CnfStyleElement cnfStyle;
    public RunProperties runProperties;
    public SectionProperties sectionProperties;

    /**
     * Holds every added child in arrival order, including those that match no field.
     */
    @Nonnull
    private List<Attribute> children = new LinkedList<Attribute>();

    /**
     * Type checks run in the order written and the first isInstance match wins. A child that is an
     * instance of two listed types, for example through subclassing, lands only in the earlier
     * field, so reordering the branches changes where such children go.
     */
    public final void addChild(Attribute child) {
        // Appending happens before dispatch, so the list keeps the child even when no branch
        // matches or a null value makes equals throw.
        children.add(child);
        if (TableStyle.class.isInstance(child)) {
            style = (TableStyle) child;
        } else if (Shading.class.isInstance(child)) {
            final Shading prop = (Shading) child;
            // Names are compared exactly and case-sensitively: a Shading valued "keepNext" sets
            // keepNext, while "KeepNext" or any unlisted name matches nothing and is left only in
            // the list.
            if (prop.value.equals("keepNext")) {
                keepNext = (Shading) prop;
            } else if (prop.value.equals("keepLines")) {
                keepLines = (Shading) prop;
            } else if (prop.value.equals("pageBreakBefore")) {
                pageBreakBefore = (Shading) prop;
            } else if (prop.value.equals("widowControl")) {
                widowControl = (Shading) prop;
            } else if (prop.value.equals("suppressLineNumbers")) {
                suppressLineNumbers = (Shading) prop;
            } else if (prop.value.equals("suppressAutoHyphens")) {
                suppressAutoHyphens = (Shading) prop;
            } else if (prop.value.equals("kinsoku")) {
                kinsoku = (Shading) prop;
            } else if (prop.value.equals("wordWrap")) {
                wordWrap = (Shading) prop;
            } else if (prop.value.equals("overflowPunct")) {
                overflowPunct = (Shading) prop;
            } else if (prop.value.equals("topLinePunct")) {
                topLinePunct = (Shading) prop;
            } else if (prop.value.equals("autoSpaceDE")) {
                autoSpaceDE = (Shading) prop;
            } else if (prop.value.equals("autoSpaceDN")) {
                autoSpaceDN = (Shading) prop;
            } else if (prop.value.equals("bidi")) {
                bidi = (Shading) prop;
            } else if (prop.value.equals("adjustRightInd")) {
                adjustRightInd = (Shading) prop;
            } else if (prop.value.equals("snapToGrid")) {
                snapToGrid = (Shading) prop;
            } else if (prop.value.equals("contextualSpacing")) {
                contextualSpacing = (Shading) prop;
            } else if (prop.value.equals("mirrorIndents")) {
                mirrorIndents = (Shading) prop;
            } else if (prop.value.equals("suppressOverlap")) {
                suppressOverlap = (Shading) prop;
            }
        } else if (FramePropertiesElement.class.isInstance(child)) {
            frameProperties = (FramePropertiesElement) child;
        } else if (NumberingPropertiesElement.class.isInstance(child)) {
            numbering = (NumberingPropertiesElement) child;
        } else if (ParagraphBorders.class.isInstance(child)) {
            borders = (ParagraphBorders) child;
        } else if (ColorProperty.class.isInstance(child)) {
            shading = (ColorProperty) child;
        } else if (TabStopsElement.class.isInstance(child)) {
            tabs = (TabStopsElement) child;
        } else if (ParagraphSpacingElement.class.isInstance(child)) {
            spacing = (ParagraphSpacingElement) child;
        } else if (IndentationElement.class.isInstance(child)) {
            indentation = (IndentationElement) child;
        } else if (JustificationElement.class.isInstance(child)) {
            justification = (JustificationElement) child;
        } else if (TextDirectionElement.class.isInstance(child)) {
            textDirection = (TextDirectionElement) child;
        } else if (TextAlignmentElement.class.isInstance(child)) {
            textAlignment = (TextAlignmentElement) child;
        } else if (TableLabel.class.isInstance(child)) {
            textboxTightWrap = (TableLabel) child;
        } else if (Alias2.class.isInstance(child)) {
            final Alias2 prop = (Alias2) child;
            // The value checked is "outlineLvl", not the field name outlineLevel. An Alias2 with
            // any value other than outlineLvl or divId is kept only in the list.
            if (prop.value.equals("outlineLvl")) {
                outlineLevel = (Alias2) child;
            } else if (prop.value.equals("divId")) {
                divId = (Alias2) child;
            }
        } else if (CnfStyleElement.class.isInstance(child)) {
            cnfStyle = (CnfStyleElement) child;
        } else if (RunProperties.class.isInstance(child)) {
            // The RunProperties child is stored by reference; this method neither reads nor merges
            // its fields.
            runProperties = (RunProperties) child;
        } else if (SectionProperties.class.isInstance(child)) {
            sectionProperties = (SectionProperties) child;
        } else if (ParagraphPropertiesChangeElement.class.isInstance(child)) {
            // Checked last, so it is reached only when the child matched none of the types above.
            propertiesChange = (ParagraphPropertiesChangeElement) child;
        }
    }
}
