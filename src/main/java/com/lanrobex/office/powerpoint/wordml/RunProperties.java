/*
 * Collects the formatting properties of a run. createChild matches each allowed child name, builds
 * the node, stores it in the matching field and returns that same object; readAttributes reads
 * nothing. Every property is a single field, so a property that appears twice keeps only its last
 * node, and one that never appears stays null. Many flags share the OnOff type and are told apart
 * only by their field. An rPrChange child is read as a RunPropertiesChange rather than as another
 * instance of this class.
 */
package com.lanrobex.office.powerpoint.wordml;

import com.lanrobex.office.powerpoint.xml.XmlElementNode;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class RunProperties extends XmlElementNode {
    @Override
    public final void readAttributes(Attributes attrs) throws SAXException {

    }

    @Override
    public final XmlElementNode createChild(String name) {
        XmlElementNode child;
        // Short element names map to longer field names: b to bold, dstrike to doubleStrike, shd
        // to shading, w to width, and so on. This chain is the only place that mapping exists.
        if ("rStyle".equals(name)) {
            rStyle = new StringValue();
            child = rStyle;
        } else if ("rFonts".equals(name)) {
            rFonts = new Fonts();
            child = rFonts;
        } else if ("b".equals(name)) {
            bold = new OnOff();
            child = bold;
        } else if ("bCs".equals(name)) {
            boldComplex = new OnOff();
            child = boldComplex;
        } else if ("i".equals(name)) {
            italic = new OnOff();
            child = italic;
        } else if ("iCs".equals(name)) {
            italicComplex = new OnOff();
            child = italicComplex;
        } else if ("caps".equals(name)) {
            caps = new OnOff();
            child = caps;
        } else if ("smallCaps".equals(name)) {
            smallCaps = new OnOff();
            child = smallCaps;
        } else if ("strike".equals(name)) {
            strike = new OnOff();
            child = strike;
        } else if ("dstrike".equals(name)) {
            doubleStrike = new OnOff();
            child = doubleStrike;
        } else if ("outline".equals(name)) {
            outline = new OnOff();
            child = outline;
        } else if ("shadow".equals(name)) {
            shadow = new OnOff();
            child = shadow;
        } else if ("emboss".equals(name)) {
            emboss = new OnOff();
            child = emboss;
        } else if ("imprint".equals(name)) {
            imprint = new OnOff();
            child = imprint;
        } else if ("noProof".equals(name)) {
            noProof = new OnOff();
            child = noProof;
        } else if ("snapToGrid".equals(name)) {
            snapToGrid = new OnOff();
            child = snapToGrid;
        } else if ("vanish".equals(name)) {
            vanish = new OnOff();
            child = vanish;
        } else if ("webHidden".equals(name)) {
            webHidden = new OnOff();
            child = webHidden;
        } else if ("color".equals(name)) {
            color = new Color();
            child = color;
        } else if ("spacing".equals(name)) {
            spacing = new SignedTwipsMeasure();
            child = spacing;
        } else if ("w".equals(name)) {
            width = new TextScale();
            child = width;
        } else if ("kern".equals(name)) {
            kern = new HpsMeasure();
            child = kern;
        } else if ("position".equals(name)) {
            position = new SignedHpsMeasure();
            child = position;
        } else if ("sz".equals(name)) {
            size = new HpsMeasure();
            child = size;
        } else if ("szCs".equals(name)) {
            sizeComplex = new HpsMeasure();
            child = sizeComplex;
        } else if ("highlight".equals(name)) {
            highlight = new Highlight();
            child = highlight;
        } else if ("u".equals(name)) {
            underline = new Underline();
            child = underline;
        } else if ("effect".equals(name)) {
            effect = new TextEffect();
            child = effect;
        } else if ("bdr".equals(name)) {
            border = new Border();
            child = border;
        } else if ("shd".equals(name)) {
            shading = new Shd();
            child = shading;
        } else if ("fitText".equals(name)) {
            fitText = new FitText();
            child = fitText;
        } else if ("vertAlign".equals(name)) {
            verticalAlign = new VerticalAlignRun();
            child = verticalAlign;
        } else if ("rtl".equals(name)) {
            rtl = new OnOff();
            child = rtl;
        } else if ("cs".equals(name)) {
            complexScript = new OnOff();
            child = complexScript;
        } else if ("em".equals(name)) {
            emphasis = new Em();
            child = emphasis;
        } else if ("lang".equals(name)) {
            lang = new Language();
            child = lang;
        } else if ("eastAsianLayout".equals(name)) {
            eastAsianLayout = new EastAsianLayout();
            child = eastAsianLayout;
        } else if ("specVanish".equals(name)) {
            specVanish = new OnOff();
            child = specVanish;
        } else if ("oMath".equals(name)) {
            oMath = new OnOff();
            child = oMath;
        } else if ("rPrChange".equals(name)) {
            propertiesChange = new RunPropertiesChange();
            child = propertiesChange;
        } else {
            throw new RuntimeException("Element 'CT_RPr' sholdn't have child element '" + name + "'!");
        }
        return child;
    }

    /**
     * Each field is null until its child element is read, and a repeated child overwrites it.
     */
    public StringValue rStyle;
    public Fonts rFonts;
    public OnOff bold;
    public OnOff boldComplex;
    public OnOff italic;
    public OnOff italicComplex;
    public OnOff caps;
    public OnOff smallCaps;
    public OnOff strike;
    public OnOff doubleStrike;
    public OnOff outline;
    public OnOff shadow;
    public OnOff emboss;
    public OnOff imprint;
    public OnOff noProof;
    public OnOff snapToGrid;
    public OnOff vanish;
    public OnOff webHidden;
    public Color color;
    public SignedTwipsMeasure spacing;
    public TextScale width;
    public HpsMeasure kern;
    public SignedHpsMeasure position;
    public HpsMeasure size;
    public HpsMeasure sizeComplex;
    public Highlight highlight;
    public Underline underline;
    public TextEffect effect;
    public Border border;
    public Shd shading;
    public FitText fitText;
    public VerticalAlignRun verticalAlign;
    public OnOff rtl;
    public OnOff complexScript;
    public Em emphasis;
    public Language lang;
    public EastAsianLayout eastAsianLayout;
    public OnOff specVanish;
    public OnOff oMath;
    /**
     * Null unless an rPrChange child was read.
     */
    public RunPropertiesChange propertiesChange;
}
