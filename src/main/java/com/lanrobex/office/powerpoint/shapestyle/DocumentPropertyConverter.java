/*
 * Turns the root "DocumentContainer" record into one flat ShapeProperties keyed by numeric ids.
 * buildProperties looks the part up in the registry and copies the document atom's sizes, first
 * slide number, scale and flags. It adds font embedding flags, slide info, kinsoku data and
 * hyperlink settings when those sub-records exist. Last, it resolves each placeholder text entry
 * through ShapeStyleResolver and StylePropertyResolver, both built over the style map given to the
 * constructor. A successful call stores a new object in slideProperties and returns it. Any
 * earlier failure returns a separate empty ShapeProperties.
 */
package com.lanrobex.office.powerpoint.shapestyle;

import android.graphics.Color;

import com.lanrobex.office.powerpoint.extract.DocumentPart;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.binary.ppt.records.document.DocumentAtom;
import com.lanrobex.office.powerpoint.format.binary.record.main.DocumentContainer;
import com.lanrobex.office.powerpoint.format.ppt.records.docinfo.slideinfo.SlideInfoValue;
import com.lanrobex.office.powerpoint.paragraph.KinsokuContainer;
import com.lanrobex.office.powerpoint.paragraph.EnvironmentContainer;
import com.lanrobex.office.powerpoint.paragraph.FontCollectionEntry;
import com.lanrobex.office.powerpoint.paragraph.ParagraphPreset;
import com.lanrobex.office.powerpoint.paragraph.ParagraphProperties;
import com.lanrobex.office.powerpoint.paragraph.PlaceholderAtom;
import com.lanrobex.office.powerpoint.interactive.HyperlinkAtom;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.LocaleValue;
import com.lanrobex.office.powerpoint.property2.ShapeProperties;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.StringValue;
import com.lanrobex.office.powerpoint.property2.StyleProperties;
import com.lanrobex.office.powerpoint.style.enums.ShowType;
import com.lanrobex.office.powerpoint.style.enums.ViewType;

import java.util.Map;

/**
 * Reads the root "DocumentContainer" part into a ShapeProperties keyed by numeric property ids.
 * Whenever the part or its document atom is missing, an empty ShapeProperties is returned instead of
 * null.
 */
public final class DocumentPropertyConverter {

    /**
     * The resulting properties.
     */
    private ShapeProperties slideProperties;

    /**
     * The shape styles of the presentation.
     */
    private Map<Integer, StyleProperties> shapeStyles;

    /**
     * Creates a new converter.
     *
     * @param shapeStyles the style map taken from the presentation.
     */
    public DocumentPropertyConverter(final Map<Integer, StyleProperties> shapeStyles) {
        super();
        // The map is kept as given and is handed to both resolvers on every later buildProperties
        // call, so it must be set up before buildProperties runs.
        this.shapeStyles = shapeStyles;
    }

    /**
     * Builds the document properties.
     *
     * @param records the registry holding the slide data (required).
     * @return the resulting properties.
     */
    public ShapeProperties buildProperties(final PartRegistry records) {
        // The part must exist and hold a DocumentContainer. Otherwise control falls through to
        // the empty result at the end.
        PartName name = new PartName("/", "DocumentContainer");
        // containsName is checked before getPart, and the result of getPart is cast to
        // DocumentPart without a check. A part stored under this name must therefore be a
        // DocumentPart, or the cast throws ClassCastException.
        if (records.containsName(name)) {
            RecordList record = ((DocumentPart) records.getPart(name)).getDocument();
            if (record instanceof DocumentContainer) {
                DocumentContainer document = (DocumentContainer) record;

                DocumentAtom documentAtom = document.getDocumentAtom();
                // Without a document atom nothing is built and the slideProperties field is left
                // unchanged.
                if (documentAtom == null) {
                    return new ShapeProperties();
                }

                // A new object is made on every successful call, so a result returned by an
                // earlier call is not changed by a later one.
                this.slideProperties = new ShapeProperties();
                this.slideProperties.setProperty(2201, IntValue2.of(documentAtom.getFirstSlideNumber()));
                // The atom's width is multiplied by 1587.5 and truncated toward zero by the int
                // cast. For example, a width of 10 gives 15875 and a width of 3 gives 4762 (from
                // 4762.5). The height and the notes sizes below use the same factor.
                this.slideProperties.setProperty(2202, SizeValue.of(2, (int) (documentAtom.getWidth() * 1587.5F)));
                this.slideProperties.setProperty(2203, SizeValue.of(2, (int) (documentAtom.getHeight() * 1587.5F)));
                this.slideProperties.setProperty(2204, EnumProperty.of(PptValueMappers.toPageSize(documentAtom.getPageSize())));
                this.slideProperties.setProperty(2205, SizeValue.of(2, (int) (documentAtom.getNotesWidth() * 1587.5F)));
                this.slideProperties.setProperty(2206, SizeValue.of(2, (int) (documentAtom.getNotesHeight() * 1587.5F)));

                // The first flag becomes true if any font group is embedded, and the second if any
                // group is a subset. Each loop stops at the first match. Both flags stay false
                // when there is no environment, no font collection or no groups, and properties
                // 2207 and 2208 are still written in that case.
                boolean f1 = false;
                boolean f2 = false;
                if ((document.getEnvironment() != null) && (document.getEnvironment().getFontCollection() != null)) {
                    FontCollectionEntry r[] = document.getEnvironment().getFontCollection().getGroups();
                    for (int i = 0; i != r.length; ++i) {
                        if (r[i].embedding.isEmbedded()) {
                            f1 = true;
                            break;
                        }
                    }
                    for (int i = 0; i != r.length; ++i) {
                        if (r[i].embedding.isSubset()) {
                            f2 = true;
                            break;
                        }
                    }
                }
                this.slideProperties.setProperty(2207, BooleanValue.of(f1));
                this.slideProperties.setProperty(2208, BooleanValue.of(f2));

                // The division is integer division, so numerator 3 and denominator 2 give 1. When
                // the denominator is 0 the division is skipped, which avoids an
                // ArithmeticException, and property 2209 is then absent rather than zero.
                if (documentAtom.getScaleDenominator() != 0) {
                    this.slideProperties.setProperty(2209, IntValue.of(documentAtom.getScaleNumerator() / documentAtom.getScaleDenominator()));
                }
                this.slideProperties.setProperty(2210, BooleanValue.of(documentAtom.isRightToLeft()));
                this.slideProperties.setProperty(2211, BooleanValue.of(documentAtom.isShowComments()));

                // Property 2217 is written only when the holder, its slide info and that info's
                // value holder all exist.
                if (document.getSlideInfoHolder() != null && document.getSlideInfoHolder().getSlideInfo() != null && document.getSlideInfoHolder().getSlideInfo().getValueHolder() != null) {
                    SlideInfoValue h = document.getSlideInfoHolder().getSlideInfo().getValueHolder();
                    this.slideProperties.setProperty(2217, IntValue2.of(h.getValue()));
                }

                if (document.getEnvironment() != null && document.getEnvironment().getKinsoku() != null) {
                    KinsokuContainer kinsoku = document.getEnvironment().getKinsoku();
                    // Each of the three kinsoku properties is set on its own, so a missing level,
                    // leading or following record leaves only that property out. The level value
                    // is turned into text with String.valueOf.
                    if (kinsoku.getLevel() != null) {
                        this.slideProperties.setProperty(2218, new LocaleValue(String.valueOf(kinsoku.getLevel().getValue())));
                    }
                    if (kinsoku.getLeading() != null) {
                        this.slideProperties.setProperty(2219, new StringValue(kinsoku.getLeading().getText()));
                    }
                    if (kinsoku.getFollowing() != null) {
                        this.slideProperties.setProperty(2220, new StringValue(kinsoku.getFollowing().getText()));
                    }
                }

                HyperlinkAtom ha = document.getHyperlinkAtom();
                if (ha != null) {
                    ShowType type = ShowType.Browse;
                    // isShown is tested first, so an atom that is both shown and blocked still
                    // gives Browse. Kiosk is chosen only when the atom is blocked and not shown,
                    // and Present when it is neither.
                    if (ha.isShown()) {
                        type = ShowType.Browse;
                    } else if (ha.isBlock()) {
                        type = ShowType.Kiosk;
                    } else {
                        type = ShowType.Present;
                    }
                    this.slideProperties.setProperty(2224, EnumProperty.of(type));
                    // Color.rgb packs the three components into an opaque ARGB int with alpha
                    // 0xFF. getAtom() is dereferenced three times, so it must not return null when
                    // a hyperlink atom exists.
                    this.slideProperties.setProperty(2226, ColorValue.argb(Color.rgb(ha.getAtom().red, ha.getAtom().green, ha.getAtom().blue)));
                }

                // This view type is written on every successful call, whatever the document holds.
                this.slideProperties.setProperty(2228, EnumProperty.of(ViewType.SlideView));

                EnvironmentContainer container = document.getEnvironment();
                if (container != null) {
                    // Both resolvers and the text-style bag are created once per call and shared
                    // by all placeholder entries below.
                    ShapeStyleResolver shapeResolver = new ShapeStyleResolver(this.shapeStyles, null);
                    StylePropertyResolver styleResolver = new StylePropertyResolver(this.shapeStyles, null);
                    DefaultProperties textStyle = new DefaultProperties();

                    if (container.getDocumentProperty() != null) {
                        PlaceholderAtom atom = container.getDocumentProperty();
                        short entryCount = atom.getEntryCount();
                        ParagraphPreset entries[] = atom.getEntries();
                        // The loop is bounded by the atom's entryCount, not by entries.length, so
                        // the entries array must hold at least entryCount elements.
                        for (int i = 0; i != entryCount; ++i) {
                            int type = 0;
                            // Entry indexes 0 to 4 map to keys 805 to 809; for example, index 2
                            // gives 807. Every index of 5 or more maps to -1, so such entries
                            // share one key and the last one written wins.
                            switch (i) {
                                case 0:
                                    type = 805;
                                    break;
                                case 1:
                                    type = 806;
                                    break;
                                case 2:
                                    type = 807;
                                    break;
                                case 3:
                                    type = 808;
                                    break;
                                case 4:
                                    type = 809;
                                    break;
                                default:
                                    type = -1;
                                    break;
                            }

                            // The placeholder type is the same for every entry. Only the index i
                            // changes between calls to the resolvers.
                            int instance = atom.getPlaceholderType();

                            ParagraphProperties pp = entries[i].paragraph;

                            styleResolver.buildProperties(i, atom.getPlaceholderType(), entries[i].characterProperties, null, null, null);
                            com.lanrobex.office.powerpoint.property2.ParagraphProperties context = shapeResolver.resolveProperties(i, instance, pp, null, null, null);

                            // Each entry's resolved ParagraphProperties is wrapped in a
                            // ContainerValue and stored in textStyle under the key chosen by the
                            // switch.
                            textStyle.setProperty(type, new ContainerValue(context));
                        }

                        // Property 2229 is set whenever the environment holds a document property.
                        // With an entryCount of 0 it holds an empty textStyle.
                        this.slideProperties.setProperty(2229, ContainerValue.of(textStyle));
                    }
                }

                return this.slideProperties;
            }
        }
        // This is reached when the part is absent or is not a DocumentContainer. slideProperties
        // is left as it was.
        return new ShapeProperties();
    }
}
