/*
 * Registry of element lists: each public field is an initially empty ArrayList that callers fill
 * directly. Each list is typed to one element class, so the compiler rejects mismatched entries.
 * Several lists share the same element type, so the field a caller picks, not the element class,
 * decides which group an element joins. nodeTypes, and the path through groupTypes to
 * ElementGroupO.groups, both hold ElementRegistry instances, which lets registries nest. A private
 * LinkedList of children is also kept, but no method here uses it.
 */
package com.lanrobex.office.elements;

import com.lanrobex.office.document.element.BlockContainer;
import com.lanrobex.office.document.element.Caption;
import com.lanrobex.office.document.element.CustomXmlRangeEnd;
import com.lanrobex.office.document.element.ElementContainer;
import com.lanrobex.office.document.element.Endnote;
import com.lanrobex.office.document.element.InlineContents;
import com.lanrobex.office.document.element.Language2;
import com.lanrobex.office.document.element.NamedElement;
import com.lanrobex.office.document.element.Paragraph4;
import com.lanrobex.office.document.element.ParagraphContainer;
import com.lanrobex.office.document.element.RangeMarker;
import com.lanrobex.office.document.element.RangeStart;
import com.lanrobex.office.document.element.RevisionMark;
import com.lanrobex.office.document.element.SdtRun;
import com.lanrobex.office.model.Attribute;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * No synchronisation, and the public lists are plain ArrayLists, so adds from several threads at
 * once can corrupt them.
 */
@NotThreadSafe
public class ElementRegistry extends Attribute {

    public List<Paragraph4> shapeTypes = new ArrayList<>();
    public List<ParagraphContainer> fillTypes = new ArrayList<>();
    public List<BlockContainer> lineTypes = new ArrayList<>();
    public List<ElementContainer> textTypes = new ArrayList<>();
    public List<SdtRun> effectTypes = new ArrayList<>();
    public List<Caption> frameTypes = new ArrayList<>();
    public List<Endnote> bodyTypes = new ArrayList<>();
    public List<Language2> cellTypes = new ArrayList<>();
    public List<NamedElement> paraTypes = new ArrayList<>();
    /**
     * runTypes, borderTypes, outlineTypes, glowTypes and reflectionTypes all take RangeMarker, so
     * the same marker type fits any of them.
     */
    public List<RangeMarker> runTypes = new ArrayList<>();
    public List<RangeStart> tabTypes = new ArrayList<>();
    public List<RangeMarker> borderTypes = new ArrayList<>();
    public List<RangeStart> shadowTypes = new ArrayList<>();
    public List<RangeMarker> outlineTypes = new ArrayList<>();
    public List<RangeMarker> glowTypes = new ArrayList<>();
    public List<RangeMarker> reflectionTypes = new ArrayList<>();
    /**
     * The gradient, gradient-stop, image and revision lists share RevisionMark, while the pattern,
     * pattern-stop, mask and effect-list lists share CustomXmlRangeEnd.
     */
    public List<RevisionMark> gradientTypes = new ArrayList<>();
    public List<CustomXmlRangeEnd> patternTypes = new ArrayList<>();
    public List<RevisionMark> gradientStopTypes = new ArrayList<>();
    public List<CustomXmlRangeEnd> patternStopTypes = new ArrayList<>();
    public List<RevisionMark> imageTypes = new ArrayList<>();
    public List<CustomXmlRangeEnd> maskTypes = new ArrayList<>();
    public List<RevisionMark> revisionTypes = new ArrayList<>();
    public List<CustomXmlRangeEnd> effectListTypes = new ArrayList<>();
    /**
     * The chart, series, axis and legend lists all take InlineContents.
     */
    public List<InlineContents> chartTypes = new ArrayList<>();
    public List<InlineContents> seriesTypes = new ArrayList<>();
    public List<InlineContents> axisTypes = new ArrayList<>();
    public List<InlineContents> legendTypes = new ArrayList<>();
    public List<ElementGroupO> groupTypes = new ArrayList<>();
    /**
     * Holds registries of this same class, so the structure can form a tree of any depth.
     */
    public List<ElementRegistry> nodeTypes = new ArrayList<>();
    public List<ElementListA> aTypes = new ArrayList<>();
    public List<ElementListB> bTypes = new ArrayList<>();
    /**
     * Go by the element type here: cTypes holds ElementListD and dTypes holds ElementListC.
     */
    public List<ElementListD> cTypes = new ArrayList<>();
    public List<ElementListC> dTypes = new ArrayList<>();
    public List<ElementListE> eTypes = new ArrayList<>();
    public List<ElementListF> fTypes = new ArrayList<>();
    public List<ElementListG> gTypes = new ArrayList<>();
    public List<ElementListH> hTypes = new ArrayList<>();
    public List<ElementListI> iTypes = new ArrayList<>();
    public List<ElementListJ> jTypes = new ArrayList<>();
    public List<ElementListK> kTypes = new ArrayList<>();
    public List<ElementListL> lTypes = new ArrayList<>();
    public List<ElementListM> mTypes = new ArrayList<>();
    public List<ElementListP> pTypes = new ArrayList<>();
    public List<ElementListR> rTypes = new ArrayList<>();
    public List<ElementListS> sTypes = new ArrayList<>();
    public List<ElementListT> tTypes = new ArrayList<>();
    public List<ElementListU> uTypes = new ArrayList<>();
    public List<ElementListV> vTypes = new ArrayList<>();
    public List<ElementListQ> qTypes = new ArrayList<>();

    @Nonnull
    private List<Attribute> children = new LinkedList<>();

}
