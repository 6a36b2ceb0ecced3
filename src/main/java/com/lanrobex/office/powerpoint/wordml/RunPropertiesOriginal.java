/*
 * Collects the run properties held inside a formatting change. It accepts the same child names as
 * RunProperties except rPrChange, but keeps a list per name instead of a single field. createChild
 * builds the node for a name, appends it to that list and returns it; readAttributes reads
 * nothing. Repeats are therefore all kept in call order instead of the last one winning. Because
 * rPrChange is not accepted here, a change cannot hold another change.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RunPropertiesOriginal extends XmlElementNode {
    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {

    }

    @Override
    public final XmlElementNode createChild(String name) {
        XmlElementNode child;
        // Lists let every repeat survive. For example, two b children leave bolds holding two
        // OnOff nodes, where RunProperties would keep only the second.
        if ("rStyle".equals(name)) {
            child = new StringValue();
            rStyles.add((StringValue) child);
        } else if ("rFonts".equals(name)) {
            child = new Fonts();
            rFonts.add((Fonts) child);
        } else if ("b".equals(name)) {
            // b, i, caps and the other flag elements all build OnOff nodes. Only the list shows
            // which flag a node came from; for example, a node in italicComplexes came from iCs.
            child = new OnOff();
            bolds.add((OnOff) child);
        } else if ("bCs".equals(name)) {
            child = new OnOff();
            boldComplexes.add((OnOff) child);
        } else if ("i".equals(name)) {
            child = new OnOff();
            italics.add((OnOff) child);
        } else if ("iCs".equals(name)) {
            child = new OnOff();
            italicComplexes.add((OnOff) child);
        } else if ("caps".equals(name)) {
            // caps and smallCaps feed capsList and smallCapsList, not plural forms of the element
            // names.
            child = new OnOff();
            capsList.add((OnOff) child);
        } else if ("smallCaps".equals(name)) {
            child = new OnOff();
            smallCapsList.add((OnOff) child);
        } else if ("strike".equals(name)) {
            child = new OnOff();
            strikes.add((OnOff) child);
        } else if ("dstrike".equals(name)) {
            child = new OnOff();
            doubleStrikes.add((OnOff) child);
        } else if ("outline".equals(name)) {
            child = new OnOff();
            outlines.add((OnOff) child);
        } else if ("shadow".equals(name)) {
            child = new OnOff();
            shadows.add((OnOff) child);
        } else if ("emboss".equals(name)) {
            child = new OnOff();
            embosses.add((OnOff) child);
        } else if ("imprint".equals(name)) {
            child = new OnOff();
            imprints.add((OnOff) child);
        } else if ("noProof".equals(name)) {
            child = new OnOff();
            noProofs.add((OnOff) child);
        } else if ("snapToGrid".equals(name)) {
            child = new OnOff();
            snapToGrids.add((OnOff) child);
        } else if ("vanish".equals(name)) {
            child = new OnOff();
            vanishes.add((OnOff) child);
        } else if ("webHidden".equals(name)) {
            child = new OnOff();
            webHiddens.add((OnOff) child);
        } else if ("color".equals(name)) {
            // Beyond the flags, each kind keeps its own node type. color builds Color and
            // highlight builds Highlight, each into its own list.
            child = new Color();
            colors.add((Color) child);
        } else if ("spacing".equals(name)) {
            // spacing and position use different signed measure types, SignedTwipsMeasure and
            // SignedHpsMeasure, and keep separate lists.
            child = new SignedTwipsMeasure();
            spacings.add((SignedTwipsMeasure) child);
        } else if ("w".equals(name)) {
            child = new TextScale();
            widths.add((TextScale) child);
        } else if ("kern".equals(name)) {
            // kern, sz and szCs all build HpsMeasure but go to kerns, sizes and sizeComplexes, so
            // a consumer must choose the list to know what a value means.
            child = new HpsMeasure();
            kerns.add((HpsMeasure) child);
        } else if ("position".equals(name)) {
            child = new SignedHpsMeasure();
            positions.add((SignedHpsMeasure) child);
        } else if ("sz".equals(name)) {
            child = new HpsMeasure();
            sizes.add((HpsMeasure) child);
        } else if ("szCs".equals(name)) {
            child = new HpsMeasure();
            sizeComplexes.add((HpsMeasure) child);
        } else if ("highlight".equals(name)) {
            child = new Highlight();
            highlights.add((Highlight) child);
        } else if ("u".equals(name)) {
            child = new Underline();
            underlines.add((Underline) child);
        } else if ("effect".equals(name)) {
            child = new TextEffect();
            effects.add((TextEffect) child);
        } else if ("bdr".equals(name)) {
            child = new Border();
            borders.add((Border) child);
        } else if ("shd".equals(name)) {
            child = new Shd();
            shadings.add((Shd) child);
        } else if ("fitText".equals(name)) {
            child = new FitText();
            fitTexts.add((FitText) child);
        } else if ("vertAlign".equals(name)) {
            child = new VerticalAlignRun();
            verticalAligns.add((VerticalAlignRun) child);
        } else if ("rtl".equals(name)) {
            // rtl and cs are flags like b and build OnOff nodes into rtls and complexScripts.
            child = new OnOff();
            rtls.add((OnOff) child);
        } else if ("cs".equals(name)) {
            child = new OnOff();
            complexScripts.add((OnOff) child);
        } else if ("em".equals(name)) {
            // em goes to emphases and lang to langs. The list names follow the RunProperties field
            // names in plural form, not the element names.
            child = new Em();
            emphases.add((Em) child);
        } else if ("lang".equals(name)) {
            child = new Language();
            langs.add((Language) child);
        } else if ("eastAsianLayout".equals(name)) {
            child = new EastAsianLayout();
            eastAsianLayouts.add((EastAsianLayout) child);
        } else if ("specVanish".equals(name)) {
            child = new OnOff();
            specVanishes.add((OnOff) child);
        } else if ("oMath".equals(name)) {
            child = new OnOff();
            oMaths.add((OnOff) child);
        } else {
            throw new RuntimeException("Element 'CT_RPrOriginal' sholdn't have child element '" + name + "'!");
        }
        return child;
    }

    /**
     * This class creates every list empty and never replaces one, so a property that never appears
     * is an empty list rather than null, unlike the null fields of RunProperties.
     */
    public List<StringValue> rStyles = new ArrayList<>();
    public List<Fonts> rFonts = new ArrayList<>();
    public List<OnOff> bolds = new ArrayList<>();
    public List<OnOff> boldComplexes = new ArrayList<>();
    public List<OnOff> italics = new ArrayList<>();
    public List<OnOff> italicComplexes = new ArrayList<>();
    public List<OnOff> capsList = new ArrayList<>();
    public List<OnOff> smallCapsList = new ArrayList<>();
    public List<OnOff> strikes = new ArrayList<>();
    public List<OnOff> doubleStrikes = new ArrayList<>();
    public List<OnOff> outlines = new ArrayList<>();
    public List<OnOff> shadows = new ArrayList<>();
    public List<OnOff> embosses = new ArrayList<>();
    public List<OnOff> imprints = new ArrayList<>();
    public List<OnOff> noProofs = new ArrayList<>();
    public List<OnOff> snapToGrids = new ArrayList<>();
    public List<OnOff> vanishes = new ArrayList<>();
    public List<OnOff> webHiddens = new ArrayList<>();
    public List<Color> colors = new ArrayList<>();
    public List<SignedTwipsMeasure> spacings = new ArrayList<>();
    public List<TextScale> widths = new ArrayList<>();
    public List<HpsMeasure> kerns = new ArrayList<>();
    public List<SignedHpsMeasure> positions = new ArrayList<>();
    public List<HpsMeasure> sizes = new ArrayList<>();
    public List<HpsMeasure> sizeComplexes = new ArrayList<>();
    public List<Highlight> highlights = new ArrayList<>();
    public List<Underline> underlines = new ArrayList<>();
    public List<TextEffect> effects = new ArrayList<>();
    public List<Border> borders = new ArrayList<>();
    public List<Shd> shadings = new ArrayList<>();
    public List<FitText> fitTexts = new ArrayList<>();
    public List<VerticalAlignRun> verticalAligns = new ArrayList<>();
    public List<OnOff> rtls = new ArrayList<>();
    public List<OnOff> complexScripts = new ArrayList<>();
    public List<Em> emphases = new ArrayList<>();
    public List<Language> langs = new ArrayList<>();
    public List<EastAsianLayout> eastAsianLayouts = new ArrayList<>();
    public List<OnOff> specVanishes = new ArrayList<>();
    /**
     * The order within each list is the order of createChild calls for that name.
     */
    public List<OnOff> oMaths = new ArrayList<>();
}
