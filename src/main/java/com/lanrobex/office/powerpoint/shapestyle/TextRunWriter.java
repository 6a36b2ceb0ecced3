/*
 * Turns one text source from a slide's binary records into plain text plus two collections of
 * style objects keyed by text offset. writeRun chooses the text: either from the runTable entry
 * named by the source's index record, or from the source's own records, where footer, date or
 * number text can stand in for a field. It appends that text to output through writeText. With raw
 * run data, collectRuns (through writeRuns and buildCharacterProperties) and splitAndWriteLines
 * (through buildParagraphProperties) merge the run records with the line breaks; without it,
 * presets are resolved through ShapeStyleResolver and StylePropertyResolver. Each produced object
 * is inserted into charProps or paraProps under the offset of the last character it covers, and
 * output, charProps and paraProps are used without null checks, so the caller sets them before
 * writeRun.
 */
package com.lanrobex.office.powerpoint.shapestyle;

import com.lanrobex.office.graphics.color.ArgbColor;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.format.binary.records.containers.info.SlideInfo;
import com.lanrobex.office.powerpoint.hslf.record.model.container.headerfooter.HeaderFooterSettings;
import com.lanrobex.office.powerpoint.hslf.record.model.container.outline.RunTable;
import com.lanrobex.office.powerpoint.document.ColorSchemeAtom;
import com.lanrobex.office.powerpoint.paragraph.RecordHeader;
import com.lanrobex.office.powerpoint.paragraph.ReservedByteRecord;
import com.lanrobex.office.powerpoint.paragraph.IdAtom;
import com.lanrobex.office.powerpoint.hslf.record.model.text.IndexRecord;
import com.lanrobex.office.powerpoint.paragraph.IntValueRecord;
import com.lanrobex.office.powerpoint.paragraph.ShapeProperties;
import com.lanrobex.office.powerpoint.paragraph.ShapeContainer;
import com.lanrobex.office.powerpoint.paragraph.ShortPairImmutable;
import com.lanrobex.office.powerpoint.paragraph.ParagraphPreset;
import com.lanrobex.office.powerpoint.hslf.record.model.text.ParagraphRunEntry;
import com.lanrobex.office.powerpoint.hslf.record.model.text.ParagraphRunList;
import com.lanrobex.office.powerpoint.paragraph.PlaceholderAtom;
import com.lanrobex.office.powerpoint.paragraph.ProgTagEntry;
import com.lanrobex.office.powerpoint.paragraph.PropertySet;
import com.lanrobex.office.powerpoint.paragraph.RawDataRecord;
import com.lanrobex.office.powerpoint.paragraph.ShapeEntry;
import com.lanrobex.office.powerpoint.hslf.record.model.text.SlideNumberFieldRecord;
import com.lanrobex.office.powerpoint.paragraph.StringRecord;
import com.lanrobex.office.powerpoint.paragraph.ShortPair;
import com.lanrobex.office.powerpoint.hslf.record.model.text.TextFieldRecord;
import com.lanrobex.office.powerpoint.paragraph.TextRecord;
import com.lanrobex.office.powerpoint.hslf.record.model.text.TextSource;
import com.lanrobex.office.powerpoint.paragraph.TripleEntry;
import com.lanrobex.office.powerpoint.paragraph.TripleEntryList;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.ColorValue;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.ParagraphProperties;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.StyleProperties;
import com.lanrobex.office.powerpoint.property2.TabStop;
import com.lanrobex.office.powerpoint.property2.TabStopList;
import com.lanrobex.office.powerpoint.property2.ValueToken;
import com.lanrobex.office.powerpoint.style.enums.AutoNumberScheme;
import com.lanrobex.office.powerpoint.style.enums.TextBreakType;
import com.lanrobex.office.powerpoint.style.enums.TextFormats;
import com.lanrobex.office.powerpoint.style.enums.TextRunStyles;
import com.lanrobex.office.powerpoint.property2.Property.ReferenceProperty;
import com.lanrobex.office.powerpoint.collection.IndexedCollection;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Holds both the inputs read during conversion and the outputs it builds. writeRun overwrites
 * indentLevel, masterStyle and bodyStyle on each call, while output, charProps and paraProps are
 * only added to here. One instance can therefore feed several text sources into the same buffers,
 * one call after another. The package-visible fields are filled in by code outside this class
 * before writeRun is called.
 */
public final class TextRunWriter {

    /**
     * Chosen inside buildParagraphProperties to decide what property 218 of a paragraph holds: a
     * character token for CharBullet, an auto-number token for AutoNumberBullet, and the singleton
     * token while it stays NoneBullet. Any kind other than NoneBullet also causes the bullet
     * colour, size and font to be written.
     */
    public enum BulletKind {
        CharBullet, AutoNumberBullet, BlipBullet, NoneBullet
    }

    /**
     * Leaves styleId and numberValue at 0 and colorTable null. buildCharacterProperties calls
     * colorTable.get for every run, and buildParagraphProperties does so for every bullet, so an
     * instance made this way has its colorTable set another way before any character properties
     * are built.
     */
    public TextRunWriter() {
    }

    /**
     * styleId picks which list of runTable entries an index record refers to. numberValue is the
     * number written in place of a source that carries an IntValue record. colorTable is looked up
     * with the font indices the builders resolve, and it is passed to both style resolvers.
     */
    public TextRunWriter(int styleId, int numberValue, Map<Integer, StyleProperties> colorTable) {
        this();
        this.styleId = styleId;
        this.numberValue = numberValue;
        this.colorTable = colorTable;
    }

    /**
     * Entry point for one text source. When dest has an index record, the text and run data come
     * from the matching runTable entry; otherwise they come from dest itself. Nothing is written
     * when the chosen text is null or only whitespace. isMasterProperty is passed down to the run
     * builders and decides whether attributes missing from a run are inherited from the
     * placeholder presets.
     */
    public final void writeRun(final TextSource dest, boolean isMasterProperty) {
        this.indentLevel = dest.getIndentLevel();

        // 解析MasterProperty
        boolean foundMaster = false;
        // The scan stores the type-0 entry in masterStyle and the type-1 entry in bodyStyle, and
        // stops once both have been seen. A repeated type seen before that point replaces the
        // earlier one. When levelStyles is null or lacks a type, the field keeps whatever an
        // earlier call left there, because nothing here resets it.
        boolean foundBody = false;
        if (this.levelStyles != null) {
            for (int i = 0; i != this.levelStyles.length; i++) {
                if (this.levelStyles[i].getPlaceholderType() == 0) {
                    this.masterStyle = this.levelStyles[i];
                    foundMaster = true;
                } else if (1 == this.levelStyles[i].getPlaceholderType()) {
                    this.bodyStyle = this.levelStyles[i];
                    foundBody = true;
                }
                if (foundMaster && foundBody) {
                    break;
                }
            }
        }

        // An index record means the text lives in the shared runTable rather than in dest. Without
        // one, the second branch reads dest's own id, text, field and raw-data records.
        IndexRecord indexRecord = dest.getIndexRecord();

        if (indexRecord != null) {
            // The index is the entry's position within the list that belongs to styleId.
            final int index = indexRecord.getIndex();

            if (this.runTable != null) {
                // entriesFor gives the entries that belong to styleId. An index that is negative
                // or past the end leaves this source without text or properties, and nothing
                // reports it. A null runTable has the same effect.
                final RunTable.Entry[] listStyleEntry = this.runTable.entriesFor(this.styleId);
                if (index >= 0 && index < listStyleEntry.length) {
                    final RunTable.Entry targetEntry = listStyleEntry[index];
                    final IdAtom identifier = targetEntry.id;
                    final StringRecord sRecord = targetEntry.stringRecord;
                    // The entry carries its own id, text records and raw run data, so dest's id
                    // and text records are not read on this path. dest's paragraph runs are still
                    // read when the entry has no raw data.
                    final TextRecord tRecord = targetEntry.record;

                    // A string record wins over a text record when both are present. When neither
                    // is present the source is skipped.
                    if (sRecord != null || tRecord != null) {
                        String targetText = null;
                        // The entry's id is used as the placeholder type, and every builder below
                        // uses it to pick its style chain.
                        final int phType = identifier.getId();

                        if (sRecord != null) {
                            // keepString receives the type along with the raw text. Its result,
                            // not the raw text, is what gets tested, written and measured below.
                            targetText = PptValueMappers.keepString(sRecord.getText(), phType);
                        } else if (tRecord != null) {
                            targetText = PptValueMappers.keepString(tRecord.getText(), phType);
                        }
                        // Text is written to output only after this test, so whitespace-only text
                        // leaves output and both collections untouched.
                        if (targetText != null && targetText.trim().length() > 0) {
                            PlaceholderAtom atomStyle = null;

                            // The first levelStyles entry whose placeholder type equals phType
                            // becomes the style whose presets are indexed by paragraph level
                            // later.
                            if (this.levelStyles != null) {
                                for (int i = 0; i != this.levelStyles.length; i++) {
                                    if (this.levelStyles[i].getPlaceholderType() == phType) {
                                        atomStyle = this.levelStyles[i];
                                        break;
                                    }
                                }
                            }
                            // Type 4 falls back to otherStyle only when levelStyles has no entry
                            // of its own. Type 2 always takes titleStyle, replacing any match
                            // found above, even when titleStyle is null.
                            if (4 == phType && atomStyle == null) {
                                atomStyle = this.otherStyle;
                            }
                            if (2 == phType) {
                                atomStyle = this.titleStyle;
                            }

                            // The whole text goes to output before any properties are built. The
                            // builders key their properties by offsets inside targetText, counted
                            // from 0.
                            this.writeText(targetText);
                            final RawDataRecord rawData = targetEntry.rawData;

                            // With raw run data, paragraph and character runs come from the
                            // record; otherwise they come from the presets below.
                            if (rawData != null) {
                                // parse receives the text length before collectRuns and
                                // splitAndWriteLines read the entries and properties from the
                                // record.
                                rawData.parse(targetText.length());
                                // collectRuns supplies the character properties and
                                // splitAndWriteLines the paragraph properties; for type 2
                                // splitAndWriteLines builds character properties as well. No list
                                // style exists on this path, so margins and indents come from the
                                // style chain in buildParagraphProperties.
                                this.collectRuns(isMasterProperty, phType, targetText, rawData, null, atomStyle);
                                this.splitAndWriteLines(isMasterProperty, phType, targetText, rawData, null, atomStyle);
                            } else {
                                // Without raw run data, properties are resolved from the
                                // placeholder presets by the two resolvers. Both share colorTable
                                // and colorScheme with this writer.
                                final ShapeStyleResolver sr = new ShapeStyleResolver(this.colorTable,
                                        this.colorScheme);
                                final StylePropertyResolver pr = new StylePropertyResolver(this.colorTable,
                                        this.colorScheme);

                                final ParagraphRunList paraRunList = dest.getParagraphRuns();

                                // Paragraph runs from dest, when present, give each run's level
                                // and end position. Otherwise the code below derives runs from the
                                // carriage returns in the text.
                                if (paraRunList != null) {
                                    final ParagraphRunEntry[] paraRunEntries = paraRunList.getEntries();
                                    // With no placeholder style the preset array is empty, so
                                    // every paragraph run is skipped and nothing is inserted for
                                    // it.
                                    final ParagraphPreset[] prs = atomStyle != null ? atomStyle.getEntries()
                                            : new ParagraphPreset[0];

                                    // Both loops resolve a run the same way, and the type only
                                    // picks which loop runs, so a change to one loop belongs in
                                    // the other as well.
                                    if (phType >= 5) {
                                        for (int i = 0; i != paraRunEntries.length; i++) {
                                            final ParagraphRunEntry entry = paraRunEntries[i];
                                            // A run whose level has no preset is skipped, so its
                                            // range gets no entry in either collection. The level
                                            // doubles as the index into the preset array.
                                            if (entry.paraStyle < prs.length) {
                                                final ParagraphPreset sourceAtom = prs[entry.paraStyle];
                                                final int pos = entry.position;
                                                final short style = entry.paraStyle;
                                                final GeometryProperties charS = pr.buildProperties(style, phType,
                                                        sourceAtom.characterProperties, this.masterStyle, this.bodyStyle,
                                                        this.otherStyle);
                                                // entry.position is treated as the run's end, so the
                                                // object is keyed to the run's last character: a run
                                                // ending at 12 is stored under 11.
                                                this.charProps.insert(charS, pos - 1);
                                                final ParagraphProperties paraS = sr.resolveProperties(style, phType,
                                                        sourceAtom.paragraph, this.masterStyle, this.bodyStyle,
                                                        this.otherStyle);
                                                // Paragraph properties are keyed the same way as
                                                // character properties, so both collections close
                                                // each run at the same offset.
                                                this.paraProps.insert(paraS, pos - 1);
                                            }
                                        }
                                    } else {
                                        for (int i = 0; i != paraRunEntries.length; i++) {
                                            final ParagraphRunEntry entry = paraRunEntries[i];
                                            if (entry.paraStyle < prs.length) {
                                                final ParagraphPreset sourceAtom = prs[entry.paraStyle];
                                                final int pos = entry.position;
                                                final short style = entry.paraStyle;
                                                final GeometryProperties charS = pr.buildProperties(style, phType,
                                                        sourceAtom.characterProperties, this.masterStyle, this.bodyStyle,
                                                        this.otherStyle);
                                                this.charProps.insert(charS, pos - 1);
                                                final ParagraphProperties paraS = sr.resolveProperties(style, phType,
                                                        sourceAtom.paragraph, this.masterStyle, this.bodyStyle,
                                                        this.otherStyle);
                                                this.paraProps.insert(paraS, pos - 1);
                                            }
                                        }
                                    }
                                } else {
                                    // Without paragraph runs, runs are derived from the text
                                    // itself. offset is the text length, so a single run covering
                                    // everything is keyed at offset - 1.
                                    final int offset = targetText.length();

                                    // Placeholder types outside 0, 1, 2, 4, 5, 6, 7 and 8, and types
                                    // with no matching style, get one empty character run and one
                                    // empty paragraph run covering the whole text.
                                    if (atomStyle == null || 6 != phType && phType != 0 && 5 != phType && 7 != phType && 8 != phType
                                            && 1 != phType && 4 != phType && 2 != phType) {
                                        // Both fresh objects are keyed to the last character, for
                                        // example under 4 for a five-character text. The whole
                                        // text then shares one character run and one paragraph run
                                        // built from freshly constructed objects.
                                        this.charProps.insert(new GeometryProperties(), offset - 1);
                                        this.paraProps.insert(new ParagraphProperties(), offset - 1);
                                    } else {
                                        // Only the level-0 preset of the placeholder style is used
                                        // for derived runs, and the style must hold at least one
                                        // entry for this index to succeed.
                                        final ParagraphPreset psr = atomStyle.getEntries()[0];

                                        // Text without a carriage return becomes one run covering
                                        // every character, resolved at level 0.
                                        if (!targetText.contains("\r")) {
                                            final GeometryProperties charS = pr.buildProperties(0, phType,
                                                    psr.characterProperties, this.masterStyle, this.bodyStyle, this.otherStyle);
                                            this.charProps.insert(charS, offset - 1);
                                            final ParagraphProperties paraS = sr.resolveProperties(0, phType,
                                                    psr.paragraph, this.masterStyle, this.bodyStyle, this.otherStyle);
                                            this.paraProps.insert(paraS, offset - 1);
                                        } else if (targetText.endsWith("\r")) {
                                            // The sentinel keeps trailing empty lines that
                                            // String.split would drop. Text a CR CR becomes a CR
                                            // CR ppt, which splits into a, an empty piece and ppt.
                                            // The loop stops before ppt, yielding the lines a CR
                                            // and CR.
                                            final String[] texts = (targetText + "ppt").split("\r");
                                            final int count = texts.length;
                                            int c_offset = 0;
                                            // count - 1 skips the sentinel piece, and each
                                            // remaining piece gets its carriage return back.
                                            for (int i = 0; i != count - 1; i++) {
                                                final String cur_text = texts[i] + "\r";
                                                final int cur_len = cur_text.length();
                                                final GeometryProperties charS = pr.buildProperties(0, phType,
                                                        psr.characterProperties, this.masterStyle, this.bodyStyle,
                                                        this.otherStyle);
                                                // The key is the line's last character, which is its
                                                // carriage return. For the lines a CR and CR
                                                // starting at 0, the keys are 1 and 2.
                                                this.charProps.insert(charS, c_offset + cur_len - 1);

                                                // A line that is only a carriage return gets a bare
                                                // paragraph object holding just the singleton token
                                                // under 218. This is the same token
                                                // buildParagraphProperties writes when a paragraph
                                                // has no bullet, and the resolver is not called for
                                                // such a line.
                                                if ("\r".equals(cur_text)) {
                                                    final ParagraphProperties paraS = new ParagraphProperties();
                                                    paraS.setProperty(218, ValueToken.SingletonToken.getInstance());
                                                    this.paraProps.insert(paraS, c_offset + cur_len - 1);
                                                } else {
                                                    final ParagraphProperties paraS = sr.resolveProperties(0, phType,
                                                            psr.paragraph, this.masterStyle, this.bodyStyle,
                                                            this.otherStyle);
                                                    this.paraProps.insert(paraS, c_offset + cur_len - 1);
                                                }
                                                // c_offset advances by the line's full length,
                                                // carriage return included, so the next line's keys
                                                // start right after it.
                                                c_offset += cur_len;
                                            }
                                        } else {
                                            // Text that does not end with a carriage return keeps
                                            // split's pieces as they are, and every piece but the
                                            // last gets its carriage return back. For example, a
                                            // CR b gives a CR keyed at 1 and b keyed at 2. Leading
                                            // and inner empty pieces survive split, so CR a yields
                                            // a lone CR line first.
                                            final String[] texts = targetText.split("\r");
                                            final int count = texts.length;
                                            int c_offset = 0;
                                            for (int i = 0; i != count; i++) {
                                                String cur_text;
                                                if (i == count - 1) {
                                                    cur_text = texts[i];
                                                } else {
                                                    cur_text = texts[i] + "\r";
                                                }
                                                final int cur_len = cur_text.length();
                                                final GeometryProperties charS = pr.buildProperties(0, phType,
                                                        psr.characterProperties, this.masterStyle, this.bodyStyle,
                                                        this.otherStyle);
                                                this.charProps.insert(charS, c_offset + cur_len - 1);

                                                if ("\r".equals(cur_text)) {
                                                    final ParagraphProperties paraS = new ParagraphProperties();
                                                    paraS.setProperty(218, ValueToken.SingletonToken.getInstance());
                                                    this.paraProps.insert(paraS, c_offset + cur_len - 1);
                                                } else {
                                                    final ParagraphProperties paraS = sr.resolveProperties(0, phType,
                                                            psr.paragraph, this.masterStyle, this.bodyStyle,
                                                            this.otherStyle);
                                                    this.paraProps.insert(paraS, c_offset + cur_len - 1);
                                                }
                                                c_offset += cur_len;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Without an index record, the id, text, field and raw-data records are read from dest
            // directly.
            final IdAtom identifier = dest.getIdAtom();
            final StringRecord textRecord = dest.getStringRecord();
            final TextRecord tRecord = dest.getTextRecord();

            if (textRecord != null || tRecord != null) {
                // The id is read only once a text record exists, and it is dereferenced without a
                // check, so dest carries an id record whenever it carries text.
                final int r_type = identifier.getId();
                String text;

                if (textRecord != null) {
                    text = PptValueMappers.keepString(textRecord.getText(), r_type);
                } else if (tRecord != null) {
                    text = PptValueMappers.keepString(tRecord.getText(), r_type);
                } else {
                    text = null;
                }
                // As on the indexed path, null or whitespace-only text ends the call before
                // anything is written, field replacements included.
                if (text != null && text.trim().length() > 0) {
                    PlaceholderAtom atomStyle = null;

                    if (this.levelStyles != null) {
                        for (int i = 0; i != this.levelStyles.length; i++) {
                            if (this.levelStyles[i].getPlaceholderType() == r_type) {
                                atomStyle = this.levelStyles[i];
                                break;
                            }
                        }
                    }
                    // Same style choice as on the indexed path: otherStyle only backs up type 4,
                    // and titleStyle always replaces the match for type 2.
                    if (4 == r_type && atomStyle == null) {
                        atomStyle = this.otherStyle;
                    }
                    if (2 == r_type) {
                        atomStyle = this.titleStyle;
                    }

                    // The header and footer settings decide what text a date field stands for.
                    // Without settings no date text is produced, both flags stay false and
                    // dateFormat stays -1.
                    boolean isTodayDate = false;
                    boolean isUserDate = false;
                    short dateFormat = -1;

                    if (this.headerFooter != null) {
                        final HeaderFooterSettings hfSettings = this.headerFooter.getSettings();
                        if (hfSettings != null) {
                            hfSettings.isDateVisible();
                            isTodayDate = hfSettings.isTodayDate();
                            isUserDate = hfSettings.isUserDate();
                            dateFormat = hfSettings.getDateFormat();
                            hfSettings.isFooterVisible();
                            hfSettings.isSlideNumberVisible();
                        }
                    }

                    // These records mark the text as a field. A date or slide-number record leads
                    // to the date text, a text field to the footer text, and an IntValue record to
                    // numberValue, and the order of the tests below sets that priority.
                    final ReservedByteRecord tDateField = dest.getDateField();
                    final SlideNumberFieldRecord tSlideNumField = dest.getSlideNumberField();
                    final TextFieldRecord tField = dest.getTextField();
                    final IntValueRecord tKData = dest.getIntValue();

                    // kData starts empty because the raw-data branch below tests its length even
                    // when no IntValue record was present.
                    String kData = "";
                    String field;
                    String dateFieldText;

                    // With neither a date nor a slide-number record: a text field writes the
                    // footer text, otherwise an IntValue record writes numberValue, otherwise the
                    // source's own text is written. Only this last case writes the text itself, so
                    // a field's stored text never reaches output.
                    if (tDateField == null && tSlideNumField == null) {
                        if (tField != null) {
                            if (this.headerFooter != null && this.headerFooter.getFooter() != null) {
                                field = this.headerFooter.getFooter().getText();
                            } else {
                                field = "";
                            }
                            if (field.length() > 0) {
                                // An empty or absent footer writes nothing to output.
                                this.writeText(field);
                            }
                            dateFieldText = "";
                        } else if (tKData != null) {
                            // String.valueOf of an int is never empty, so numberValue is always
                            // written; for example 7 is written as the text 7.
                            kData = String.valueOf(this.numberValue);
                            if (kData.length() > 0) {
                                this.writeText(kData);
                            }
                            field = "";
                            dateFieldText = "";
                        } else {
                            this.writeText(text);
                            field = "";
                            dateFieldText = "";
                        }
                    } else {
                        // A today-date setting formats a date through PptValueMappers.formatDate
                        // with dateFormat. Otherwise a user-date setting takes the stored user
                        // date text. Otherwise the text is empty and nothing is written.
                        if (isTodayDate) {
                            dateFieldText = PptValueMappers.formatDate(dateFormat);
                        } else if (isUserDate && this.headerFooter != null && this.headerFooter.getUserDate() != null) {
                            dateFieldText = this.headerFooter.getUserDate().getText();
                        } else {
                            dateFieldText = "";
                        }
                        if (dateFieldText.length() > 0) {
                            this.writeText(dateFieldText);
                        }
                        field = "";
                    }

                    // The list style, when dest has one, replaces the margin and indent chain in
                    // non-master mode inside buildParagraphProperties.
                    final RawDataRecord rawDataRecord = dest.getRawData();
                    final ShapeContainer liststyle = dest.getListStyle();

                    if (rawDataRecord != null) {
                        // parse is sized by the source's own text, even when a footer, number or
                        // date stands in for it below.
                        rawDataRecord.parse(text.length());
                        // Runs are built for a field's replacement text only when that text is
                        // non-empty; otherwise they are built for the source text.
                        if (tDateField == null && tSlideNumField == null || dateFieldText.length() <= 0) {
                            if (tField != null && field.length() > 0) {
                                // The first character property and the first paragraph entry are
                                // set to the replacement's length, so the whole replacement shares
                                // the first run's styling. A four-character footer gives both a
                                // length of 4.
                                rawDataRecord.getProperties()[0].index = field.length();
                                rawDataRecord.getEntries()[0].count = field.length();
                                this.collectRuns(isMasterProperty, r_type, field, rawDataRecord, liststyle, atomStyle);
                                this.splitAndWriteLines(isMasterProperty, r_type, field, rawDataRecord, liststyle,
                                        atomStyle);
                            } else if (tKData != null && kData.length() > 0) {
                                // The number text is given the same treatment: a numberValue of 12
                                // gives the first property and entry a length of 2.
                                rawDataRecord.getProperties()[0].index = kData.length();
                                rawDataRecord.getEntries()[0].count = kData.length();
                                this.collectRuns(isMasterProperty, r_type, kData, rawDataRecord, liststyle, atomStyle);
                                this.splitAndWriteLines(isMasterProperty, r_type, kData, rawDataRecord, liststyle,
                                        atomStyle);
                            } else {
                                // Type 2 skips collectRuns because splitAndWriteLines builds that
                                // type's character properties itself, line by line.
                                if (2 != r_type) {
                                    this.collectRuns(isMasterProperty, r_type, text, rawDataRecord, liststyle,
                                            atomStyle);
                                }
                                this.splitAndWriteLines(isMasterProperty, r_type, text, rawDataRecord, liststyle,
                                        atomStyle);
                            }
                        } else {
                            // A non-empty date text takes over the first run's length in the same
                            // way, so the date shares the first run's styling.
                            rawDataRecord.getProperties()[0].index = dateFieldText.length();
                            rawDataRecord.getEntries()[0].count = dateFieldText.length();
                            this.collectRuns(isMasterProperty, r_type, dateFieldText, rawDataRecord, liststyle,
                                    atomStyle);
                            this.splitAndWriteLines(isMasterProperty, r_type, dateFieldText, rawDataRecord, liststyle,
                                    atomStyle);
                        }
                    } else {
                        // The direct path without raw data resolves presets the same way as the
                        // indexed path does.
                        final ShapeStyleResolver sr = new ShapeStyleResolver(this.colorTable, this.colorScheme);
                        final StylePropertyResolver pr = new StylePropertyResolver(this.colorTable, this.colorScheme);
                        // This branch reads atomStyle entries directly. A placeholder type with no
                        // matching style gets an empty preset array.
                        final ParagraphPreset[] prs = atomStyle != null ? atomStyle.getEntries()
                                : new ParagraphPreset[0];
                        final ParagraphRunList paraRunList = dest.getParagraphRuns();

                        // Paragraph runs, when present, decide the run ends and levels, and each
                        // entry's level indexes the preset array.
                        if (paraRunList != null) {
                            final ParagraphRunEntry[] paraRunEntries = paraRunList.getEntries();
                            // As on the indexed path, the two loops are identical apart from which
                            // type selects them.
                            if (r_type >= 5) {
                                for (int i = 0; i != paraRunEntries.length; i++) {
                                    final ParagraphRunEntry entry = paraRunEntries[i];
                                    if (entry.paraStyle < prs.length) {
                                        final ParagraphPreset sourceAtom = prs[entry.paraStyle];
                                        final int pos = entry.position;
                                        final short style = entry.paraStyle;
                                        final GeometryProperties charS = pr.buildProperties(style, r_type,
                                                sourceAtom.characterProperties, this.masterStyle, this.bodyStyle,
                                                this.otherStyle);
                                        // Keyed at position - 1, the run's last character: a run
                                        // ending at position 8 is stored under 7.
                                        this.charProps.insert(charS, pos - 1);
                                        final ParagraphProperties paraS = sr.resolveProperties(style, r_type,
                                                sourceAtom.paragraph, this.masterStyle, this.bodyStyle,
                                                this.otherStyle);
                                        this.paraProps.insert(paraS, pos - 1);
                                    }
                                }
                            } else {
                                for (int i = 0; i != paraRunEntries.length; i++) {
                                    final ParagraphRunEntry entry = paraRunEntries[i];
                                    if (entry.paraStyle < prs.length) {
                                        final ParagraphPreset sourceAtom = prs[entry.paraStyle];
                                        final int pos = entry.position;
                                        final short style = entry.paraStyle;
                                        final GeometryProperties charS = pr.buildProperties(style, r_type,
                                                sourceAtom.characterProperties, this.masterStyle, this.bodyStyle,
                                                this.otherStyle);
                                        this.charProps.insert(charS, pos - 1);
                                        final ParagraphProperties paraS = sr.resolveProperties(style, r_type,
                                                sourceAtom.paragraph, this.masterStyle, this.bodyStyle,
                                                this.otherStyle);
                                        this.paraProps.insert(paraS, pos - 1);
                                    }
                                }
                            }
                        } else {
                            // With no paragraph runs, runs are cut at carriage returns and
                            // resolved from the level-0 preset, each keyed at its line's last
                            // character.
                            final int offset = text.length();

                            // A type with no matching style gets empty runs too.
                            if (atomStyle == null || 6 != r_type && r_type != 0 && 5 != r_type && 7 != r_type && 8 != r_type
                                    && 1 != r_type && 4 != r_type && 2 != r_type) {
                                this.charProps.insert(new GeometryProperties(), offset - 1);
                                this.paraProps.insert(new ParagraphProperties(), offset - 1);
                            } else {
                                // getEntries()[0] requires at least one preset in the chosen
                                // style.
                                final ParagraphPreset psr = atomStyle.getEntries()[0];

                                if (!text.contains("\r")) {
                                    final GeometryProperties charS = pr.buildProperties(0, r_type, psr.characterProperties,
                                            this.masterStyle, this.bodyStyle, this.otherStyle);
                                    this.charProps.insert(charS, offset - 1);
                                    final ParagraphProperties paraS = sr.resolveProperties(0, r_type, psr.paragraph,
                                            this.masterStyle, this.bodyStyle, this.otherStyle);
                                    this.paraProps.insert(paraS, offset - 1);
                                } else if (text.endsWith("\r")) {
                                    // The same sentinel applies as on the indexed path. Text Hi CR
                                    // plus ppt splits into Hi and ppt, so the single line Hi CR is
                                    // keyed at 2.
                                    final String[] texts = (text + "ppt").split("\r");
                                    final int count = texts.length;
                                    int c_offset = 0;
                                    for (int i = 0; i != count - 1; i++) {
                                        final String cur_text = texts[i] + "\r";
                                        final int cur_len = cur_text.length();
                                        final GeometryProperties charS = pr.buildProperties(0, r_type, psr.characterProperties,
                                                this.masterStyle, this.bodyStyle, this.otherStyle);
                                        this.charProps.insert(charS, c_offset + cur_len - 1);

                                        // A blank line gets only the singleton token under 218
                                        // rather than resolved properties, matching how
                                        // splitAndWriteLines treats blank lines.
                                        if ("\r".equals(cur_text)) {
                                            final ParagraphProperties paraS = new ParagraphProperties();
                                            paraS.setProperty(218, ValueToken.SingletonToken.getInstance());
                                            this.paraProps.insert(paraS, c_offset + cur_len - 1);
                                        } else {
                                            final ParagraphProperties paraS = sr.resolveProperties(0, r_type,
                                                    psr.paragraph, this.masterStyle, this.bodyStyle, this.otherStyle);
                                            this.paraProps.insert(paraS, c_offset + cur_len - 1);
                                        }
                                        c_offset += cur_len;
                                    }
                                } else {
                                    // For text such as ab CR c, the lines are ab CR keyed at 2 and
                                    // c keyed at 3.
                                    final String[] texts = text.split("\r");
                                    final int count = texts.length;
                                    int c_offset = 0;
                                    for (int i = 0; i != count; i++) {
                                        String cur_text;
                                        if (i == count - 1) {
                                            cur_text = texts[i];
                                        } else {
                                            cur_text = texts[i] + "\r";
                                        }
                                        final int cur_len = cur_text.length();
                                        final GeometryProperties charS = pr.buildProperties(0, r_type, psr.characterProperties,
                                                this.masterStyle, this.bodyStyle, this.otherStyle);
                                        this.charProps.insert(charS, c_offset + cur_len - 1);

                                        if ("\r".equals(cur_text)) {
                                            final ParagraphProperties paraS = new ParagraphProperties();
                                            paraS.setProperty(218, ValueToken.SingletonToken.getInstance());
                                            this.paraProps.insert(paraS, c_offset + cur_len - 1);
                                        } else {
                                            final ParagraphProperties paraS = sr.resolveProperties(0, r_type,
                                                    psr.paragraph, this.masterStyle, this.bodyStyle, this.otherStyle);
                                            this.paraProps.insert(paraS, c_offset + cur_len - 1);
                                        }
                                        c_offset += cur_len;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns true as soon as a bullet-table entry has a header type of 1, and false when
     * bulletTable is null or no entry matches. splitAndWriteLines uses it to choose line-by-line
     * pairing, and buildParagraphProperties requires it before it produces an auto-number bullet.
     */
    private boolean hasAutoNumbering() {
        boolean retVal = false;
        if (this.bulletTable != null) {
            final TripleEntry[] triples = this.bulletTable.getEntries();
            for (int i = 0; i != triples.length; i++) {
                if (1 == triples[i].header.type) {
                    return true;
                }
            }
            return retVal;
        }
        return retVal;
    }

    /**
     * Builds paragraph properties for text split into lines. With auto-numbering in the bullet
     * table, or for placeholder type 2, it pairs paragraph entries with character properties per
     * line. Otherwise it only cuts paragraph entries at line ends. Both modes key each result at
     * the last character of its range.
     */
    private void splitAndWriteLines(final boolean isMasterProperty, final int r_type, final String text,
                                    final RawDataRecord rawData, final ShapeContainer liststyle,
                                    final PlaceholderAtom atomStyle) {
        // This mode gives buildParagraphProperties the character property of each paragraph piece,
        // because that property is where the bullet index is read from. Type 2 also gets its
        // character properties here, since the direct path of writeRun skips collectRuns for it.
        if (this.hasAutoNumbering() || 2 == r_type) {
            final ShapeEntry[] entries = rawData.getEntries();
            final ProgTagEntry[] properties = rawData.getProperties();
            final List<String> texts = new ArrayList<>();

            // Lines keep their carriage returns, and the sentinel preserves trailing empty lines
            // as in writeRun: a CR b CR gives a CR and b CR.
            if (!text.endsWith("\r")) {
                final String[] content = text.split("\r");
                final int max = content.length;
                for (int i = 0; i != max; i++) {
                    texts.add(i == max - 1 ? content[i] : content[i] + "\r");
                }
            } else {
                final String[] content = (text + "ppt").split("\r");
                final int max = content.length - 1;
                for (int i = 0; i != max; i++) {
                    texts.add(content[i] + "\r");
                }
            }

            // stylelist holds paragraph-entry pieces, charlist holds character-property pieces,
            // and lineList holds the pairs handed to the builders.
            final Vector<StyleSegment> stylelist = new Vector<>();
            final Vector<CharSegment> charlist = new Vector<>();
            final Vector<LineSegment> lineList = new Vector<>();

            // split the paragraph entries along the line boundaries
            int index = 0;
            // index walks the text, counter walks the paragraph entries and numberCount walks the
            // lines. remainEntry and remainNumber hold how much of the current entry and line is
            // still unused, and -1 means the next one starts fresh.
            int counter = 0;
            int numberCount = 0;
            int remainEntry = -1;
            int remainNumber = -1;
            // The loop stops when the entries or the lines run out, or when index passes the end
            // of the text after a trimmed last piece.
            while (index <= text.length() && counter < entries.length && numberCount < texts.size()) {
                final ShapeEntry targetEntry = entries[counter];
                final String value = texts.get(numberCount);
                final int entryCount = targetEntry.count;
                int resolvedLength = value.length();
                // remainCheck is true only when neither side carries a leftover. That is the one
                // case where a full entry and a full line of equal length are taken together in
                // one step.
                final boolean remainCheck = remainEntry == -1 && remainNumber == -1;
                if (remainEntry == -1) {
                    remainEntry = entryCount;
                }
                if (remainNumber == -1) {
                    remainNumber = resolvedLength;
                }
                int nextNumber;
                int nextEntry;
                // The branches compare the two remainders, emit the shorter as one piece, move
                // past whichever side is used up and carry the other side's leftover into the next
                // step. With one entry of 5 and the lines ab CR and cd, the first step emits ab CR
                // and leaves 2 of the entry. The second step emits cd and moves past both.
                resolve: {
                    if (entryCount == resolvedLength && remainCheck) {
                        counter++;
                        numberCount++;
                        nextNumber = -1;
                        nextEntry = -1;
                    } else if (remainEntry < entryCount) {
                        if (remainEntry == remainNumber) {
                            counter++;
                            numberCount++;
                            nextEntry = -1;
                            nextNumber = -1;
                            resolvedLength = remainEntry;
                        } else if (remainEntry < remainNumber) {
                            counter++;
                            nextNumber = remainNumber - remainEntry;
                            nextEntry = -1;
                            resolvedLength = remainEntry;
                        } else {
                            numberCount++;
                            nextNumber = -1;
                            resolvedLength = remainNumber;
                            nextEntry = remainEntry - remainNumber;
                        }
                    } else {
                        // Here the entry is fresh. A partly used line is compared by its leftover,
                        // and a fresh line that is not longer than the entry falls through to the
                        // step that ends the line.
                        if (remainNumber < resolvedLength) {
                            if (remainEntry == remainNumber) {
                                counter++;
                                numberCount++;
                                nextNumber = -1;
                                resolvedLength = remainNumber;
                                nextEntry = -1;
                                break resolve;
                            }
                            if (remainNumber >= remainEntry) {
                                counter++;
                                nextNumber = remainNumber - remainEntry;
                                nextEntry = -1;
                                resolvedLength = remainEntry;
                                break resolve;
                            }
                        } else if (remainEntry < remainNumber) {
                            counter++;
                            nextNumber = remainNumber - remainEntry;
                            nextEntry = -1;
                            resolvedLength = remainEntry;
                            break resolve;
                        }
                        // The line is used up first: numberCount moves on, and the entry keeps
                        // remainEntry - remainNumber characters for the next line.
                        numberCount++;
                        nextNumber = -1;
                        resolvedLength = remainNumber;
                        nextEntry = remainEntry - remainNumber;
                    }
                }
                // Counts may reach one character past the text, and the piece is then cut by one.
                // Text of length 5 with index 3 and resolvedLength 3 gives an end of 6 and a piece
                // of 2 characters.
                final int end = index + resolvedLength;
                if (end > text.length()) {
                    resolvedLength--;
                }
                final String targetString = text.substring(index, resolvedLength + index);
                stylelist.add(new StyleSegment(targetString, targetEntry));
                // index takes the untrimmed end, so after a trimmed piece it lies past the text
                // length and the loop condition stops the walk.
                index = end;
                remainEntry = nextEntry;
                remainNumber = nextNumber;
            }

            // split the character entries along the line boundaries
            int lineCount = 0;
            int remainLine = -1;
            int propCount = 0;
            int remainProp = -1;
            int propEnd;
            for (int propOffset = 0; propOffset <= text.length() && propCount < properties.length
                    && lineCount < texts.size(); propOffset = propEnd) {
                final ProgTagEntry targetProp = properties[propCount];
                final String value = texts.get(lineCount);
                final int entryCount = targetProp.index;
                int resolvedLength = value.length();
                final boolean remainCheck = remainProp == -1 && remainLine == -1;
                if (remainProp == -1) {
                    remainProp = entryCount;
                }
                if (remainLine == -1) {
                    remainLine = resolvedLength;
                }
                resolve: {
                    // A fresh property whose length equals a fresh line covers exactly that line,
                    // for example a property of 3 against the line ab CR.
                    if (entryCount == resolvedLength && remainCheck) {
                        propCount++;
                        lineCount++;
                        remainProp = -1;
                        remainLine = -1;
                    } else if (remainProp < entryCount) {
                        if (remainProp == remainLine) {
                            propCount++;
                            lineCount++;
                            remainLine = -1;
                            resolvedLength = remainProp;
                            remainProp = -1;
                        } else if (remainProp < remainLine) {
                            propCount++;
                            remainLine -= remainProp;
                            resolvedLength = remainProp;
                            remainProp = -1;
                        } else {
                            lineCount++;
                            remainProp -= remainLine;
                            resolvedLength = remainLine;
                            remainLine = -1;
                        }
                    } else {
                        // A partly used line is compared by its leftover. When the property is not
                        // longer, it ends first and the line keeps the rest.
                        if (remainLine < resolvedLength) {
                            if (remainProp == remainLine) {
                                propCount++;
                                lineCount++;
                                remainProp = -1;
                                resolvedLength = remainLine;
                                remainLine = -1;
                                break resolve;
                            }
                            if (remainLine >= remainProp) {
                                propCount++;
                                remainLine -= remainProp;
                                resolvedLength = remainProp;
                                remainProp = -1;
                                break resolve;
                            }
                        } else if (remainProp < remainLine) {
                            propCount++;
                            remainLine -= remainProp;
                            resolvedLength = remainProp;
                            remainProp = -1;
                            break resolve;
                        }
                        // The line ends first: the property keeps remainProp - remainLine
                        // characters for the next line.
                        lineCount++;
                        remainProp -= remainLine;
                        resolvedLength = remainLine;
                        remainLine = -1;
                    }
                }
                // The same one-character trim as in the paragraph merge. propOffset then jumps to
                // the untrimmed end, and the loop condition ends the walk.
                propEnd = propOffset + resolvedLength;
                if (propEnd > text.length()) {
                    resolvedLength--;
                }
                final String targetString = text.substring(propOffset, resolvedLength + propOffset);
                charlist.add(new CharSegment(targetString, targetProp));
            }

            // pair each paragraph segment with the character segment that covers its end
            int styleIndex = 0;
            // covered counts the characters of the character pieces used up for the current
            // paragraph piece. When it equals that piece's length, the pair is recorded with the
            // last character piece used up, and covered resets for the next paragraph piece.
            int charIndex = 0;
            int covered = 0;
            // The walk relies on the character pieces' boundaries falling on each paragraph
            // piece's end. Against the paragraph piece ab CR, the character pieces a and b CR give
            // covered 1 and then 3, and the pair takes its character property from b CR.
            while (styleIndex < stylelist.size() && charIndex <= charlist.size()) {
                final String styleText = stylelist.get(styleIndex).text;
                final int length = styleText.length();
                if (length == covered) {
                    lineList.add(new LineSegment(styleText, stylelist.get(styleIndex).paraStyle,
                            charlist.get(charIndex - 1).charStyle));
                    styleIndex++;
                    covered = 0;
                    continue;
                }
                if (length > covered) {
                    final String charText = charlist.get(charIndex).text;
                    charIndex++;
                    covered = charText.length() + covered;
                }
            }

            // position is the offset of the current line piece within text. A blank piece moves it
            // by one, and any other piece by its length.
            int position = 0;
            for (int i = 0; i != lineList.size(); i++) {
                final LineSegment line = lineList.get(i);
                final String value = line.text;
                // Type 2 builds both paragraph and character properties here, because writeRun
                // gives it no separate character pass on the direct path.
                if (2 == r_type) {
                    // A blank line gets the singleton token under 218 and a character object
                    // carrying the EmptyText break type under 132, both keyed at the carriage
                    // return's own offset.
                    if ("\r".equals(value)) {
                        final ParagraphProperties s = new ParagraphProperties();
                        s.setProperty(218, ValueToken.SingletonToken.getInstance());
                        this.paraProps.insert(s, position + 1 - 1);
                        final GeometryProperties emptyProp = new GeometryProperties();
                        emptyProp.setProperty(132, EnumProperty.of(TextBreakType.EmptyText));
                        this.charProps.insert(emptyProp, position + 1 - 1);
                        position++;
                    } else {
                        // The paragraph object is built first. Character objects follow for the
                        // pieces between vertical tabs, with a Br break object keyed at each tab's
                        // offset.
                        this.buildParagraphProperties(isMasterProperty, r_type, atomStyle, position, value.length(),
                                line.paraStyle, line.charStyle, liststyle);
                        final short style = line.paraStyle.style;
                        if (value.contains(PptValueMappers.verticalTabString)) {
                            if (value.endsWith(PptValueMappers.verticalTabString)) {
                                // A trailing vertical tab needs the sentinel for the same reason
                                // as a carriage return. For the value ab followed by a tab at
                                // position 0, the piece ab is keyed at 1 and the break at 2.
                                final String[] parts = (value + "ppt").split(PptValueMappers.verticalTabString);
                                final int count = parts.length;
                                int offset = position;
                                for (int k = 0; k != count - 1; k++) {
                                    if (parts[k].length() > 0) {
                                        this.buildCharacterProperties(isMasterProperty, style, r_type, atomStyle,
                                                offset, parts[k].length(), line.charStyle);
                                    }
                                    final int breakOffset = parts[k].length() + offset;
                                    final GeometryProperties brProp = new GeometryProperties();
                                    brProp.setProperty(132, EnumProperty.of(TextBreakType.Br));
                                    this.charProps.insert(brProp, breakOffset + 1 - 1);
                                    offset = breakOffset + 1;
                                }
                            } else {
                                // Without a trailing tab, every piece but the last is followed by
                                // a break. The value a, tab, b at position 5 gives a at 5, the
                                // break at 6 and b at 7. Empty pieces from adjacent tabs get no
                                // character object but still get their break.
                                final String[] parts = value.split(PptValueMappers.verticalTabString);
                                final int count = parts.length;
                                int offset = position;
                                for (int k = 0; k != count; k++) {
                                    if (parts[k].length() > 0) {
                                        this.buildCharacterProperties(isMasterProperty, style, r_type, atomStyle,
                                                offset, parts[k].length(), line.charStyle);
                                    }
                                    offset = parts[k].length() + offset;
                                    if (k != count - 1) {
                                        final GeometryProperties brProp = new GeometryProperties();
                                        brProp.setProperty(132, EnumProperty.of(TextBreakType.Br));
                                        this.charProps.insert(brProp, offset + 1 - 1);
                                        offset++;
                                    }
                                }
                            }
                        } else {
                            this.buildCharacterProperties(isMasterProperty, style, r_type, atomStyle, position,
                                    value.length(), line.charStyle);
                        }
                        // The line's full length, tabs included, moves position forward, so the
                        // break offsets above count each tab as one character.
                        position = value.length() + position;
                    }
                } else if ("\r".equals(value)) {
                    final ParagraphProperties s = new ParagraphProperties();
                    s.setProperty(218, ValueToken.SingletonToken.getInstance());
                    this.paraProps.insert(s, position + 1 - 1);
                    position++;
                } else {
                    this.buildParagraphProperties(isMasterProperty, r_type, atomStyle, position, value.length(),
                            line.paraStyle, line.charStyle, liststyle);
                    position = value.length() + position;
                }
            }
            return;
        }

        // Without auto-numbering and outside type 2, only paragraph entries are cut at line ends,
        // and no character property is paired with them.
        final ShapeEntry[] entries = rawData.getEntries();
        final List<String> texts = new ArrayList<>();

        if (!text.endsWith("\r")) {
            final String[] content = text.split("\r");
            final int max = content.length;
            for (int i = 0; i != max; i++) {
                texts.add(i == max - 1 ? content[i] : content[i] + "\r");
            }
        } else {
            final String[] content = (text + "ppt").split("\r");
            final int max = content.length - 1;
            for (int i = 0; i != max; i++) {
                texts.add(content[i] + "\r");
            }
        }

        int index = 0;
        int numberCount = 0;
        int counter = 0;
        int remainEntry = -1;
        int remainNumber = -1;

        // This is the same entry-against-line merge as in the other mode, except that each piece
        // becomes a paragraph object at once instead of being collected.
        while (index <= text.length() && counter < entries.length && numberCount < texts.size()) {
            final ShapeEntry targetEntry = entries[counter];
            final String value = texts.get(numberCount);
            final int entryCount = targetEntry.count;
            int resolvedLength = value.length();
            final boolean remainCheck = remainEntry == -1 && remainNumber == -1;
            if (remainEntry == -1) {
                remainEntry = entryCount;
            }
            if (remainNumber == -1) {
                remainNumber = resolvedLength;
            }
            int nextEntry;
            int nextNumber;
            resolve: {
                if (entryCount == resolvedLength && remainCheck) {
                    counter++;
                    numberCount++;
                    nextEntry = -1;
                    nextNumber = -1;
                } else if (remainEntry < entryCount) {
                    if (remainEntry == remainNumber) {
                        counter++;
                        numberCount++;
                        nextEntry = -1;
                        nextNumber = -1;
                        resolvedLength = remainEntry;
                    } else if (remainEntry < remainNumber) {
                        counter++;
                        nextNumber = remainNumber - remainEntry;
                        nextEntry = -1;
                        resolvedLength = remainEntry;
                    } else {
                        numberCount++;
                        nextEntry = remainEntry - remainNumber;
                        nextNumber = -1;
                        resolvedLength = remainNumber;
                    }
                } else {
                    if (remainNumber < resolvedLength) {
                        if (remainEntry == remainNumber) {
                            counter++;
                            numberCount++;
                            nextEntry = -1;
                            nextNumber = -1;
                            resolvedLength = remainNumber;
                            break resolve;
                        }
                        if (remainNumber >= remainEntry) {
                            counter++;
                            nextNumber = remainNumber - remainEntry;
                            nextEntry = -1;
                            resolvedLength = remainEntry;
                            break resolve;
                        }
                    } else if (remainEntry < remainNumber) {
                        counter++;
                        nextNumber = remainNumber - remainEntry;
                        nextEntry = -1;
                        resolvedLength = remainEntry;
                        break resolve;
                    }
                    numberCount++;
                    nextEntry = remainEntry - remainNumber;
                    nextNumber = -1;
                    resolvedLength = remainNumber;
                }
            }
            final int end = index + resolvedLength;
            if (end > text.length()) {
                resolvedLength--;
            }
            final String targetString = text.substring(index, resolvedLength + index);
            // A blank line gets only the singleton token and skips the property chain. The state
            // update is repeated before continue because the shared tail below is skipped.
            if ("\r".equals(targetString)) {
                final ParagraphProperties s = new ParagraphProperties();
                s.setProperty(218, ValueToken.SingletonToken.getInstance());
                this.paraProps.insert(s, index + 1 - 1);
                remainNumber = nextNumber;
                remainEntry = nextEntry;
                index = end;
                continue;
            }
            // charStyle is null here, so buildParagraphProperties cannot look up auto-numbering,
            // and a bullet on this path can only be a character bullet.
            this.buildParagraphProperties(isMasterProperty, r_type, atomStyle, index, targetString.length(),
                    targetEntry, null, liststyle);
            remainNumber = nextNumber;
            remainEntry = nextEntry;
            index = end;
        }
    }

    /**
     * Merges paragraph entries, measured by their count, with character properties, measured by
     * their index field, into segments that each have one paragraph entry and one character
     * property. It then passes them to writeRuns. Each segment carries its start offset, which
     * writeRuns uses as the base for its keys.
     */
    private void collectRuns(final boolean isMasterProperty, final int r_type, final String text,
                             final RawDataRecord rawData, final ShapeContainer liststyle,
                             final PlaceholderAtom atomStyle) {
        final ShapeEntry[] entries = rawData.getEntries();
        final ProgTagEntry[] properties = rawData.getProperties();
        final Vector<RunSegment> runs = new Vector<>();

        int numberCount = 0;
        int remainEntry = -1;
        int remainCount = -1;
        int counter = 0;
        int end;

        // The walk ends when either list runs out, or when a trimmed last segment pushes index
        // past the end of the text.
        for (int index = 0; index <= text.length() && counter < entries.length
                && numberCount < properties.length; index = end) {
            final ShapeEntry targetEntry = entries[counter];
            final ProgTagEntry targetProp = properties[numberCount];
            final int entryCount = targetEntry.count;
            final int textCount = targetProp.index;
            final boolean remainCheck = remainEntry == -1 && remainCount == -1;

            if (remainEntry == -1) {
                remainEntry = entryCount;
            }
            if (remainCount == -1) {
                remainCount = textCount;
            }
            boolean startsRun;
            boolean endsRun;
            int nextEntry;
            int nextCount;
            // remainCount doubles as the length of the resolved segment
            if (entryCount == textCount && remainCheck) {
                startsRun = false;
                endsRun = false;
                counter++;
                numberCount++;
                nextEntry = -1;
                nextCount = -1;
                remainCount = textCount;
            } else if (remainEntry < entryCount) {
                startsRun = true;
                if (remainEntry == remainCount) {
                    endsRun = false;
                    counter++;
                    numberCount++;
                    nextEntry = -1;
                    nextCount = -1;
                    remainCount = remainEntry;
                } else if (remainEntry < remainCount) {
                    endsRun = true;
                    counter++;
                    nextCount = remainCount - remainEntry;
                    nextEntry = -1;
                    remainCount = remainEntry;
                } else {
                    endsRun = false;
                    numberCount++;
                    nextEntry = remainEntry - remainCount;
                    nextCount = -1;
                }
            } else if (remainCount < textCount) {
                endsRun = true;
                if (remainEntry == remainCount) {
                    startsRun = false;
                    counter++;
                    numberCount++;
                    nextEntry = -1;
                    nextCount = -1;
                } else if (remainCount < remainEntry) {
                    startsRun = true;
                    numberCount++;
                    nextEntry = remainEntry - remainCount;
                    nextCount = -1;
                } else {
                    startsRun = false;
                    counter++;
                    nextCount = remainCount - remainEntry;
                    nextEntry = -1;
                    remainCount = remainEntry;
                }
            } else if (remainEntry < remainCount) {
                startsRun = false;
                endsRun = true;
                counter++;
                nextCount = remainCount - remainEntry;
                nextEntry = -1;
                remainCount = remainEntry;
            } else {
                startsRun = true;
                endsRun = false;
                numberCount++;
                nextEntry = remainEntry - remainCount;
                nextCount = -1;
            }

            // The same one-character trim as in splitAndWriteLines. Text of length 4 with a final
            // segment starting at 2 with length 3 gives cd.
            end = index + remainCount;
            if (end > text.length()) {
                remainCount--;
            }

            final String targetString = text.substring(index, index + remainCount);
            // start and length let writeRuns key each character object at start + length - 1.
            runs.add(new RunSegment(targetString, index, remainCount, targetEntry, targetProp, startsRun,
                    endsRun));
            remainCount = nextCount;
            remainEntry = nextEntry;
        }

        this.writeRuns(isMasterProperty, r_type, atomStyle, runs);
    }

    /**
     * Appends target to output with each vertical-tab separator turned into one space: a, tab, b
     * becomes a space b, and two adjacent tabs become two spaces. Each separator therefore takes
     * one position in output, which matches how the break offsets count it.
     */
    private void writeText(final String target) {
        int i = 0;
        if (target.contains(PptValueMappers.verticalTabString)) {
            if (target.endsWith(PptValueMappers.verticalTabString)) {
                // split would drop a trailing separator, so the sentinel keeps it: ab followed by
                // a tab is written as ab and a space.
                final String[] texts = (target + "ppt").split(PptValueMappers.verticalTabString);
                final int count = texts.length;
                for (; i != count - 1; i++) {
                    if (texts[i].length() > 0) {
                        this.output.append(texts[i]);
                    }
                    this.output.append(String.valueOf(' '));
                }
                return;
            }
            final String[] texts = target.split(PptValueMappers.verticalTabString);
            final int count = texts.length;
            for (; i != count; i++) {
                if (texts[i].length() > 0) {
                    this.output.append(texts[i]);
                }
                if (i != count - 1) {
                    this.output.append(String.valueOf(' '));
                }
            }
        } else {
            this.output.append(target);
        }
    }

    private void writeRuns(final boolean isMasterProperty, final int r_type,
                           final PlaceholderAtom atomStyle, final Vector<RunSegment> runs) {
        // Segments are handled in the order collectRuns produced them, which is text order.
        for (int i = 0; i != runs.size(); i++) {
            final RunSegment s = runs.get(i);
            final String value = s.text;

            // Empty segments are skipped, so no character object is inserted for them.
            if (value.length() > 0) {
                // The segment's paragraph entry supplies the level used to pick presets in
                // buildCharacterProperties.
                final short style = s.paraStyle.style;
                if (value.contains(PptValueMappers.verticalTabString)) {
                    if (value.endsWith(PptValueMappers.verticalTabString)) {
                        // Tabs are handled as in splitAndWriteLines: pieces get character objects,
                        // each tab gets a Br break object at its own offset, and offsets count
                        // each tab as one character.
                        final String[] texts = (value + "ppt").split(PptValueMappers.verticalTabString);
                        final int count = texts.length;
                        int offset = s.start;
                        for (int k = 0; k != count - 1; k++) {
                            if (texts[k].length() > 0) {
                                this.buildCharacterProperties(isMasterProperty, style, r_type, atomStyle, offset,
                                        texts[k].length(), s.charStyle);
                            }
                            final int breakOffset = texts[k].length() + offset;
                            final GeometryProperties brProp = new GeometryProperties();
                            brProp.setProperty(132, EnumProperty.of(TextBreakType.Br));
                            this.charProps.insert(brProp, breakOffset + 1 - 1);
                            offset = breakOffset + 1;
                        }
                        continue;
                    }
                    final String[] texts = value.split(PptValueMappers.verticalTabString);
                    final int count = texts.length;
                    int offset = s.start;
                    for (int k = 0; k != count; k++) {
                        if (texts[k].length() > 0) {
                            this.buildCharacterProperties(isMasterProperty, style, r_type, atomStyle, offset,
                                    texts[k].length(), s.charStyle);
                        }
                        offset = texts[k].length() + offset;
                        if (k != count - 1) {
                            final GeometryProperties brProp = new GeometryProperties();
                            brProp.setProperty(132, EnumProperty.of(TextBreakType.Br));
                            this.charProps.insert(brProp, offset + 1 - 1);
                            offset++;
                        }
                    }
                } else {
                    // A segment without tabs gets one character object keyed at start + length -
                    // 1; start 4 and length 3 give 6.
                    this.buildCharacterProperties(isMasterProperty, style, r_type, atomStyle, s.start, s.length,
                            s.charStyle);
                }
            }
        }
    }

    /**
     * Resolves one paragraph's attributes into a new ParagraphProperties, inserts it at offset +
     * length - 1 and returns it. Each attribute comes from the entry's own format when present;
     * otherwise, mostly in master mode only, it comes from a chain chosen by type. Types 0 and 6
     * try the placeholder preset at the level, then masterStyle. Types 1, 5, 7 and 8 try the
     * preset, bodyStyle at the level, then bodyStyle level 0. Type 4 does likewise with otherStyle
     * and type 2 with titleStyle. Other types try the preset alone.
     */
    private ParagraphProperties buildParagraphProperties(final boolean isMasterProperty, final int r_type,
                                                         final PlaceholderAtom atomStyle, final int offset,
                                                         final int length, final ShapeEntry paraStyle,
                                                         final ProgTagEntry charStyle, final ShapeContainer liststyle) {
        // The paragraph level indexes every preset array below, and a level without a preset
        // leaves that source null.
        final short style = paraStyle.getLevel();

        com.lanrobex.office.powerpoint.paragraph.ParagraphProperties phProp;
        // phProp is the placeholder preset at the level. It is null when atomStyle is null or the
        // level lies outside its entries.
        found: {
            if (atomStyle != null) {
                final ParagraphPreset[] phPresets = atomStyle.getEntries();
                for (int i = 0; i != atomStyle.getEntryCount(); i++) {
                    if (style == i) {
                        phProp = phPresets[i].getFormat();
                        break found;
                    }
                }
            }
            phProp = null;
        }

        com.lanrobex.office.powerpoint.paragraph.ParagraphProperties wrMaster;
        found: {
            // Only types 0 and 6 read masterStyle.
            if ((6 == r_type || r_type == 0) && this.masterStyle != null) {
                final ParagraphPreset[] masterPresets = this.masterStyle.getEntries();
                for (int i = 0; i != this.masterStyle.getEntryCount(); i++) {
                    if (style == i) {
                        wrMaster = masterPresets[i].getFormat();
                        break found;
                    }
                }
            }
            wrMaster = null;
        }

        com.lanrobex.office.powerpoint.paragraph.ParagraphProperties bodyLevel0 = null;
        com.lanrobex.office.powerpoint.paragraph.ParagraphProperties bodyMatch = null;
        // bodyLevel0 is taken on the first pass, before any break, so it is set whenever bodyStyle
        // has entries, even when the level itself has no preset.
        if ((5 == r_type || 7 == r_type || 8 == r_type || 1 == r_type) && this.bodyStyle != null) {
            final ParagraphPreset[] bodyPresets = this.bodyStyle.getEntries();
            for (int i = 0; i != this.bodyStyle.getEntryCount(); i++) {
                if (i == 0) {
                    bodyLevel0 = bodyPresets[i].getFormat();
                }
                if (style == i) {
                    bodyMatch = bodyPresets[i].getFormat();
                    break;
                }
            }
        }

        com.lanrobex.office.powerpoint.paragraph.ParagraphProperties otherLevel0 = null;
        com.lanrobex.office.powerpoint.paragraph.ParagraphProperties otherMatch = null;
        // otherStyle feeds only type 4 and titleStyle only type 2, each in the same
        // match-then-level-0 way.
        if (4 == r_type && this.otherStyle != null) {
            final ParagraphPreset[] otherPresets = this.otherStyle.getEntries();
            for (int i = 0; i != this.otherStyle.getEntryCount(); i++) {
                if (i == 0) {
                    otherLevel0 = otherPresets[i].getFormat();
                }
                if (style == i) {
                    otherMatch = otherPresets[i].getFormat();
                    break;
                }
            }
        }

        com.lanrobex.office.powerpoint.paragraph.ParagraphProperties titleMatch = null;
        com.lanrobex.office.powerpoint.paragraph.ParagraphProperties titleLevel0 = null;
        if (2 == r_type && this.titleStyle != null) {
            final ParagraphPreset[] titlePresets = this.titleStyle.getEntries();
            for (int i = 0; i != this.titleStyle.getEntryCount(); i++) {
                if (i == 0) {
                    titleLevel0 = titlePresets[i].getFormat();
                }
                if (style == i) {
                    titleMatch = titlePresets[i].getFormat();
                    break;
                }
            }
        }

        // The entry's own format is consulted first for every attribute, in both modes.
        final com.lanrobex.office.powerpoint.paragraph.ParagraphProperties wrProp = paraStyle.getParagraphFormat();
        final ParagraphProperties rowProps = new ParagraphProperties();

        int leftMargin;
        int firstLine;
        // In non-master mode a list style fixes margin and indent by level, and any level above 4
        // reads 0 from it.
        if (liststyle != null && !isMasterProperty) {
            leftMargin = getLeftMargin(liststyle, style);
            firstLine = getIndent(liststyle, style);
        } else {
            // Without a list style the entry's margin wins. Otherwise master mode walks the type
            // chain, while non-master mode inherits only for types 4 and 2 and leaves 0 for every
            // other type.
            short referredLeftMargin = 0;
            if (wrProp.hasLeftMargin()) {
                referredLeftMargin = wrProp.getLeftMargin();
            } else if (isMasterProperty) {
                if (6 != r_type && r_type != 0) {
                    if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                        if (4 == r_type) {
                            if (phProp != null && phProp.hasLeftMargin()) {
                                referredLeftMargin = phProp.getLeftMargin();
                            } else if (otherMatch != null && otherMatch.hasLeftMargin()) {
                                referredLeftMargin = otherMatch.getLeftMargin();
                            } else if (otherLevel0 != null && otherLevel0.hasLeftMargin()) {
                                referredLeftMargin = otherLevel0.getLeftMargin();
                            }
                        } else if (2 == r_type) {
                            if (phProp != null && phProp.hasLeftMargin()) {
                                referredLeftMargin = phProp.getLeftMargin();
                            } else if (titleMatch != null && titleMatch.hasLeftMargin()) {
                                referredLeftMargin = titleMatch.getLeftMargin();
                            } else if (titleLevel0 != null && titleLevel0.hasLeftMargin()) {
                                referredLeftMargin = titleLevel0.getLeftMargin();
                            }
                        } else if (phProp != null && phProp.hasLeftMargin()) {
                            referredLeftMargin = phProp.getLeftMargin();
                        }
                    } else if (phProp != null && phProp.hasLeftMargin()) {
                        referredLeftMargin = phProp.getLeftMargin();
                    } else if (bodyMatch != null && bodyMatch.hasLeftMargin()) {
                        referredLeftMargin = bodyMatch.getLeftMargin();
                    } else if (bodyLevel0 != null && bodyLevel0.hasLeftMargin()) {
                        referredLeftMargin = bodyLevel0.getLeftMargin();
                    }
                } else if (phProp != null && phProp.hasLeftMargin()) {
                    referredLeftMargin = phProp.getLeftMargin();
                } else if (wrMaster != null && wrMaster.hasLeftMargin()) {
                    referredLeftMargin = wrMaster.getLeftMargin();
                }
            } else if (4 == r_type) {
                if (phProp != null && phProp.hasLeftMargin()) {
                    referredLeftMargin = phProp.getLeftMargin();
                } else if (otherMatch != null && otherMatch.hasLeftMargin()) {
                    referredLeftMargin = otherMatch.getLeftMargin();
                } else if (otherLevel0 != null && otherLevel0.hasLeftMargin()) {
                    referredLeftMargin = otherLevel0.getLeftMargin();
                }
            } else if (2 == r_type) {
                if (phProp != null && phProp.hasLeftMargin()) {
                    referredLeftMargin = phProp.getLeftMargin();
                } else if (titleMatch != null && titleMatch.hasLeftMargin()) {
                    referredLeftMargin = titleMatch.getLeftMargin();
                } else if (titleLevel0 != null && titleLevel0.hasLeftMargin()) {
                    referredLeftMargin = titleLevel0.getLeftMargin();
                }
            }

            // The first-line indent follows exactly the same chain as the margin.
            short referredFirstLine = 0;
            if (wrProp.hasIndent()) {
                referredFirstLine = wrProp.getIndent();
            } else if (isMasterProperty) {
                if (6 != r_type && r_type != 0) {
                    if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                        if (4 == r_type) {
                            if (phProp != null && phProp.hasIndent()) {
                                referredFirstLine = phProp.getIndent();
                            } else if (otherMatch != null && otherMatch.hasIndent()) {
                                referredFirstLine = otherMatch.getIndent();
                            } else if (otherLevel0 != null && otherLevel0.hasIndent()) {
                                referredFirstLine = otherLevel0.getIndent();
                            }
                        } else if (2 == r_type) {
                            if (phProp != null && phProp.hasIndent()) {
                                referredFirstLine = phProp.getIndent();
                            } else if (titleMatch != null && titleMatch.hasIndent()) {
                                referredFirstLine = titleMatch.getIndent();
                            } else if (titleLevel0 != null && titleLevel0.hasIndent()) {
                                referredFirstLine = titleLevel0.getIndent();
                            }
                        } else if (phProp != null && phProp.hasIndent()) {
                            referredFirstLine = phProp.getIndent();
                        }
                    } else if (phProp != null && phProp.hasIndent()) {
                        referredFirstLine = phProp.getIndent();
                    } else if (bodyMatch != null && bodyMatch.hasIndent()) {
                        referredFirstLine = bodyMatch.getIndent();
                    } else if (bodyLevel0 != null && bodyLevel0.hasIndent()) {
                        referredFirstLine = bodyLevel0.getIndent();
                    }
                } else if (phProp != null && phProp.hasIndent()) {
                    referredFirstLine = phProp.getIndent();
                } else if (wrMaster != null && wrMaster.hasIndent()) {
                    referredFirstLine = wrMaster.getIndent();
                }
            } else if (4 == r_type) {
                if (phProp != null && phProp.hasIndent()) {
                    referredFirstLine = phProp.getIndent();
                } else if (otherMatch != null && otherMatch.hasIndent()) {
                    referredFirstLine = otherMatch.getIndent();
                } else if (otherLevel0 != null && otherLevel0.hasIndent()) {
                    referredFirstLine = otherLevel0.getIndent();
                }
            } else if (2 == r_type) {
                if (phProp != null && phProp.hasIndent()) {
                    referredFirstLine = phProp.getIndent();
                } else if (titleMatch != null && titleMatch.hasIndent()) {
                    referredFirstLine = titleMatch.getIndent();
                } else if (titleLevel0 != null && titleLevel0.hasIndent()) {
                    referredFirstLine = titleLevel0.getIndent();
                }
            }
            // Both values are in master units here and are converted together below.
            leftMargin = referredLeftMargin;
            firstLine = referredFirstLine;
        }

        // master units (576 per inch) to EMU
        rowProps.setProperty(201, SizeValue.of(2, (int) (leftMargin / 576.0F * 914400.0F)));
        // The first-line value is stored relative to the margin: a margin of 576 with a first line
        // of 0 gives -914400, and equal values give 0.
        rowProps.setProperty(204, SizeValue.of(2, (int) ((firstLine - leftMargin) / 576.0F * 914400.0F)));
        // The level itself is stored under 203 for every paragraph.
        rowProps.setProperty(203, IntValue2.of(style));

        // Alignment is set only when the entry has one or master mode resolves one, so non-master
        // paragraphs without their own alignment get nothing under 205. Master mode defaults to
        // Left, but to Center for types 0 and 6.
        if (wrProp.hasAlignment()) {
            rowProps.setProperty(205, EnumProperty.of(PptValueMappers.toTextAlignment(wrProp.getAlignment())));
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        TextFormats.ParagraphAlignment aOption = TextFormats.ParagraphAlignment.Left;
                        if (phProp != null && phProp.hasAlignment()) {
                            aOption = PptValueMappers.toTextAlignment(phProp.getAlignment());
                        } else if (otherMatch != null && otherMatch.hasAlignment()) {
                            aOption = PptValueMappers.toTextAlignment(otherMatch.getAlignment());
                        } else if (otherLevel0 != null && otherLevel0.hasAlignment()) {
                            aOption = PptValueMappers.toTextAlignment(otherLevel0.getAlignment());
                        }
                        rowProps.setProperty(205, EnumProperty.of(aOption));
                    } else if (2 == r_type) {
                        TextFormats.ParagraphAlignment aOption = TextFormats.ParagraphAlignment.Left;
                        if (phProp != null && phProp.hasAlignment()) {
                            aOption = PptValueMappers.toTextAlignment(phProp.getAlignment());
                        } else if (titleMatch != null && titleMatch.hasAlignment()) {
                            aOption = PptValueMappers.toTextAlignment(titleMatch.getAlignment());
                        } else if (titleLevel0 != null && titleLevel0.hasAlignment()) {
                            aOption = PptValueMappers.toTextAlignment(titleLevel0.getAlignment());
                        }
                        rowProps.setProperty(205, EnumProperty.of(aOption));
                    } else {
                        final TextFormats.ParagraphAlignment aOption = TextFormats.ParagraphAlignment.Left;
                        rowProps.setProperty(205, EnumProperty.of(phProp != null && phProp.hasAlignment()
                                ? PptValueMappers.toTextAlignment(phProp.getAlignment()) : aOption));
                    }
                } else {
                    TextFormats.ParagraphAlignment aOption = TextFormats.ParagraphAlignment.Left;
                    if (phProp != null && phProp.hasAlignment()) {
                        aOption = PptValueMappers.toTextAlignment(phProp.getAlignment());
                    } else if (bodyMatch != null && bodyMatch.hasAlignment()) {
                        aOption = PptValueMappers.toTextAlignment(bodyMatch.getAlignment());
                    } else if (bodyLevel0 != null && bodyLevel0.hasAlignment()) {
                        aOption = PptValueMappers.toTextAlignment(bodyLevel0.getAlignment());
                    }
                    rowProps.setProperty(205, EnumProperty.of(aOption));
                }
            } else {
                TextFormats.ParagraphAlignment aOption = TextFormats.ParagraphAlignment.Center;
                if (phProp != null && phProp.hasAlignment()) {
                    aOption = PptValueMappers.toTextAlignment(phProp.getAlignment());
                } else if (wrMaster != null && wrMaster.hasAlignment()) {
                    aOption = PptValueMappers.toTextAlignment(wrMaster.getAlignment());
                }
                rowProps.setProperty(205, EnumProperty.of(aOption));
            }
        }

        // The default tab size is written as 0 when nothing supplies it.
        short defaultTab = 0;
        if (wrProp.hasDefaultTabSize()) {
            defaultTab = wrProp.getDefaultTabSize();
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (phProp != null && phProp.hasDefaultTabSize()) {
                            defaultTab = phProp.getDefaultTabSize();
                        } else if (otherMatch != null && otherMatch.hasDefaultTabSize()) {
                            defaultTab = otherMatch.getDefaultTabSize();
                        } else if (otherLevel0 != null && otherLevel0.hasDefaultTabSize()) {
                            defaultTab = otherLevel0.getDefaultTabSize();
                        }
                    } else if (2 == r_type) {
                        if (phProp != null && phProp.hasDefaultTabSize()) {
                            defaultTab = phProp.getDefaultTabSize();
                        } else if (titleMatch != null && titleMatch.hasDefaultTabSize()) {
                            defaultTab = titleMatch.getDefaultTabSize();
                        } else if (titleLevel0 != null && titleLevel0.hasDefaultTabSize()) {
                            defaultTab = titleLevel0.getDefaultTabSize();
                        }
                    } else if (phProp != null && phProp.hasDefaultTabSize()) {
                        defaultTab = phProp.getDefaultTabSize();
                    }
                } else if (phProp != null && phProp.hasDefaultTabSize()) {
                    defaultTab = phProp.getDefaultTabSize();
                } else if (bodyMatch != null && bodyMatch.hasDefaultTabSize()) {
                    defaultTab = bodyMatch.getDefaultTabSize();
                } else if (bodyLevel0 != null && bodyLevel0.hasDefaultTabSize()) {
                    defaultTab = bodyLevel0.getDefaultTabSize();
                }
            } else if (phProp != null && phProp.hasDefaultTabSize()) {
                defaultTab = phProp.getDefaultTabSize();
            } else if (wrMaster != null && wrMaster.hasDefaultTabSize()) {
                defaultTab = wrMaster.getDefaultTabSize();
            }
        }
        rowProps.setProperty(206, SizeValue.of(2, defaultTab));

        // The flag is true only when the resolved line-break mode equals 1.
        boolean bulletFlg = false;
        if (wrProp.hasLineBreakMode()) {
            bulletFlg = 1 == wrProp.getLineBreakMode();
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (phProp != null && phProp.hasLineBreakMode()) {
                            bulletFlg = 1 == phProp.getLineBreakMode();
                        } else if (otherMatch != null && otherMatch.hasLineBreakMode()) {
                            bulletFlg = 1 == otherMatch.getLineBreakMode();
                        } else if (otherLevel0 != null && otherLevel0.hasLineBreakMode()) {
                            bulletFlg = 1 == otherLevel0.getLineBreakMode();
                        }
                    } else if (2 == r_type) {
                        if (phProp != null && phProp.hasLineBreakMode()) {
                            bulletFlg = 1 == phProp.getLineBreakMode();
                        } else if (titleMatch != null && titleMatch.hasLineBreakMode()) {
                            bulletFlg = 1 == titleMatch.getLineBreakMode();
                        } else if (titleLevel0 != null && titleLevel0.hasLineBreakMode()) {
                            bulletFlg = 1 == titleLevel0.getLineBreakMode();
                        }
                    } else if (phProp != null && phProp.hasLineBreakMode()) {
                        bulletFlg = 1 == phProp.getLineBreakMode();
                    }
                } else if (phProp != null && phProp.hasLineBreakMode()) {
                    bulletFlg = 1 == phProp.getLineBreakMode();
                } else if (bodyMatch != null && bodyMatch.hasLineBreakMode()) {
                    bulletFlg = 1 == bodyMatch.getLineBreakMode();
                } else if (bodyLevel0 != null && bodyLevel0.hasLineBreakMode()) {
                    bulletFlg = 1 == bodyLevel0.getLineBreakMode();
                }
            } else if (phProp != null && phProp.hasLineBreakMode()) {
                bulletFlg = 1 == phProp.getLineBreakMode();
            } else if (wrMaster != null && wrMaster.hasLineBreakMode()) {
                bulletFlg = 1 == wrMaster.getLineBreakMode();
            }
        }
        rowProps.setProperty(207, BooleanValue.of(bulletFlg));

        // This flag defaults to true unless some source in the chain states otherwise.
        boolean bulletTextFlg = true;
        if (wrProp.hasBulletText()) {
            bulletTextFlg = wrProp.isBulletText();
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (phProp != null && phProp.hasBulletText()) {
                            bulletTextFlg = phProp.isBulletText();
                        } else if (otherMatch != null && otherMatch.hasBulletText()) {
                            bulletTextFlg = otherMatch.isBulletText();
                        } else if (otherLevel0 != null && otherLevel0.hasBulletText()) {
                            bulletTextFlg = otherLevel0.isBulletText();
                        }
                    } else if (2 == r_type) {
                        if (phProp != null && phProp.hasBulletText()) {
                            bulletTextFlg = phProp.isBulletText();
                        } else if (titleMatch != null && titleMatch.hasBulletText()) {
                            bulletTextFlg = titleMatch.isBulletText();
                        } else if (titleLevel0 != null && titleLevel0.hasBulletText()) {
                            bulletTextFlg = titleLevel0.isBulletText();
                        }
                    } else if (phProp != null && phProp.hasBulletText()) {
                        bulletTextFlg = phProp.isBulletText();
                    }
                } else if (phProp != null && phProp.hasBulletText()) {
                    bulletTextFlg = phProp.isBulletText();
                } else if (bodyMatch != null && bodyMatch.hasBulletText()) {
                    bulletTextFlg = bodyMatch.isBulletText();
                } else if (bodyLevel0 != null && bodyLevel0.hasBulletText()) {
                    bulletTextFlg = bodyLevel0.isBulletText();
                }
            } else if (phProp != null && phProp.hasBulletText()) {
                bulletTextFlg = phProp.isBulletText();
            } else if (wrMaster != null && wrMaster.hasBulletText()) {
                bulletTextFlg = wrMaster.isBulletText();
            }
        }
        rowProps.setProperty(208, BooleanValue.of(bulletTextFlg));

        // The anchor stays Automatic unless the entry or, in master mode, the chain supplies one.
        TextFormats.TextVerticalAnchor anchor = TextFormats.TextVerticalAnchor.Automatic;
        if (wrProp.hasVerticalAnchor()) {
            anchor = PptValueMappers.toTextVerticalAnchor(wrProp.getVerticalAnchor());
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (phProp != null && phProp.hasVerticalAnchor()) {
                            anchor = PptValueMappers.toTextVerticalAnchor(phProp.getVerticalAnchor());
                        } else if (otherMatch != null && otherMatch.hasVerticalAnchor()) {
                            anchor = PptValueMappers.toTextVerticalAnchor(otherMatch.getVerticalAnchor());
                        } else if (otherLevel0 != null && otherLevel0.hasVerticalAnchor()) {
                            anchor = PptValueMappers.toTextVerticalAnchor(otherLevel0.getVerticalAnchor());
                        }
                    } else if (2 == r_type) {
                        if (phProp != null && phProp.hasVerticalAnchor()) {
                            anchor = PptValueMappers.toTextVerticalAnchor(phProp.getVerticalAnchor());
                        } else if (titleMatch != null && titleMatch.hasVerticalAnchor()) {
                            anchor = PptValueMappers.toTextVerticalAnchor(titleMatch.getVerticalAnchor());
                        } else if (titleLevel0 != null && titleLevel0.hasVerticalAnchor()) {
                            anchor = PptValueMappers.toTextVerticalAnchor(titleLevel0.getVerticalAnchor());
                        }
                    } else if (phProp != null && phProp.hasVerticalAnchor()) {
                        anchor = PptValueMappers.toTextVerticalAnchor(phProp.getVerticalAnchor());
                    }
                } else if (phProp != null && phProp.hasVerticalAnchor()) {
                    anchor = PptValueMappers.toTextVerticalAnchor(phProp.getVerticalAnchor());
                } else if (bodyMatch != null && bodyMatch.hasVerticalAnchor()) {
                    anchor = PptValueMappers.toTextVerticalAnchor(bodyMatch.getVerticalAnchor());
                } else if (bodyLevel0 != null && bodyLevel0.hasVerticalAnchor()) {
                    anchor = PptValueMappers.toTextVerticalAnchor(bodyLevel0.getVerticalAnchor());
                }
            } else if (phProp != null && phProp.hasVerticalAnchor()) {
                anchor = PptValueMappers.toTextVerticalAnchor(phProp.getVerticalAnchor());
            } else if (wrMaster != null && wrMaster.hasVerticalAnchor()) {
                anchor = PptValueMappers.toTextVerticalAnchor(wrMaster.getVerticalAnchor());
            }
        }
        rowProps.setProperty(209, EnumProperty.of(anchor));

        // These two flags default to true and false and follow the general master chain.
        boolean latinFont = true;
        if (wrProp.hasLatinFont()) {
            latinFont = wrProp.isLatinFont();
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (phProp != null && phProp.hasLatinFont()) {
                            latinFont = phProp.isLatinFont();
                        } else if (otherMatch != null && otherMatch.hasLatinFont()) {
                            latinFont = otherMatch.isLatinFont();
                        } else if (otherLevel0 != null && otherLevel0.hasLatinFont()) {
                            latinFont = otherLevel0.isLatinFont();
                        }
                    } else if (2 == r_type) {
                        if (phProp != null && phProp.hasLatinFont()) {
                            latinFont = phProp.isLatinFont();
                        } else if (titleMatch != null && titleMatch.hasLatinFont()) {
                            latinFont = titleMatch.isLatinFont();
                        } else if (titleLevel0 != null && titleLevel0.hasLatinFont()) {
                            latinFont = titleLevel0.isLatinFont();
                        }
                    } else if (phProp != null && phProp.hasLatinFont()) {
                        latinFont = phProp.isLatinFont();
                    }
                } else if (phProp != null && phProp.hasLatinFont()) {
                    latinFont = phProp.isLatinFont();
                } else if (bodyMatch != null && bodyMatch.hasLatinFont()) {
                    latinFont = bodyMatch.isLatinFont();
                } else if (bodyLevel0 != null && bodyLevel0.hasLatinFont()) {
                    latinFont = bodyLevel0.isLatinFont();
                }
            } else if (phProp != null && phProp.hasLatinFont()) {
                latinFont = phProp.isLatinFont();
            } else if (wrMaster != null && wrMaster.hasLatinFont()) {
                latinFont = wrMaster.isLatinFont();
            }
        }
        rowProps.setProperty(210, BooleanValue.of(latinFont));

        boolean eastFont = false;
        if (wrProp.hasEastFont()) {
            eastFont = wrProp.isEastFont();
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (phProp != null && phProp.hasEastFont()) {
                            eastFont = phProp.isEastFont();
                        } else if (otherMatch != null && otherMatch.hasEastFont()) {
                            eastFont = otherMatch.isEastFont();
                        } else if (otherLevel0 != null && otherLevel0.hasEastFont()) {
                            eastFont = otherLevel0.isEastFont();
                        }
                    } else if (2 == r_type) {
                        if (phProp != null && phProp.hasEastFont()) {
                            eastFont = phProp.isEastFont();
                        } else if (titleMatch != null && titleMatch.hasEastFont()) {
                            eastFont = titleMatch.isEastFont();
                        } else if (titleLevel0 != null && titleLevel0.hasEastFont()) {
                            eastFont = titleLevel0.isEastFont();
                        }
                    } else if (phProp != null && phProp.hasEastFont()) {
                        eastFont = phProp.isEastFont();
                    }
                } else if (phProp != null && phProp.hasEastFont()) {
                    eastFont = phProp.isEastFont();
                } else if (bodyMatch != null && bodyMatch.hasEastFont()) {
                    eastFont = bodyMatch.isEastFont();
                } else if (bodyLevel0 != null && bodyLevel0.hasEastFont()) {
                    eastFont = bodyLevel0.isEastFont();
                }
            } else if (phProp != null && phProp.hasEastFont()) {
                eastFont = phProp.isEastFont();
            } else if (wrMaster != null && wrMaster.hasEastFont()) {
                eastFont = wrMaster.isEastFont();
            }
        }
        rowProps.setProperty(211, BooleanValue.of(eastFont));

        // Line spacing defaults to 100. Non-master paragraphs inherit it too: types 4 and 2 from
        // otherStyle or titleStyle, skipping the placeholder preset, and types 1 and 7 from
        // bodyStyle; types 5 and 8 keep 100.
        short lineSpacing = 100;
        if (wrProp.hasLineSpacing()) {
            lineSpacing = wrProp.getLineSpacing();
        } else if (isMasterProperty) {
            if (r_type != 0 && 6 != r_type) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (phProp != null && phProp.hasLineSpacing()) {
                            lineSpacing = phProp.getLineSpacing();
                        } else if (otherMatch != null && otherMatch.hasLineSpacing()) {
                            lineSpacing = otherMatch.getLineSpacing();
                        } else if (otherLevel0 != null && otherLevel0.hasLineSpacing()) {
                            lineSpacing = otherLevel0.getLineSpacing();
                        }
                    } else if (2 == r_type) {
                        if (phProp != null && phProp.hasLineSpacing()) {
                            lineSpacing = phProp.getLineSpacing();
                        } else if (titleMatch != null && titleMatch.hasLineSpacing()) {
                            lineSpacing = titleMatch.getLineSpacing();
                        } else if (titleLevel0 != null && titleLevel0.hasLineSpacing()) {
                            lineSpacing = titleLevel0.getLineSpacing();
                        }
                    } else if (phProp != null && phProp.hasLineSpacing()) {
                        lineSpacing = phProp.getLineSpacing();
                    }
                } else if (phProp != null && phProp.hasLineSpacing()) {
                    lineSpacing = phProp.getLineSpacing();
                } else if (bodyMatch != null && bodyMatch.hasLineSpacing()) {
                    lineSpacing = bodyMatch.getLineSpacing();
                } else if (bodyLevel0 != null && bodyLevel0.hasLineSpacing()) {
                    lineSpacing = bodyLevel0.getLineSpacing();
                }
            } else if (phProp != null && phProp.hasLineSpacing()) {
                lineSpacing = phProp.getLineSpacing();
            } else if (wrMaster != null && wrMaster.hasLineSpacing()) {
                lineSpacing = wrMaster.getLineSpacing();
            }
        } else if (7 != r_type && 1 != r_type) {
            if (4 == r_type) {
                if (otherMatch != null && otherMatch.hasLineSpacing()) {
                    lineSpacing = otherMatch.getLineSpacing();
                } else if (otherLevel0 != null && otherLevel0.hasLineSpacing()) {
                    lineSpacing = otherLevel0.getLineSpacing();
                }
            } else if (2 == r_type) {
                if (titleMatch != null && titleMatch.hasLineSpacing()) {
                    lineSpacing = titleMatch.getLineSpacing();
                } else if (titleLevel0 != null && titleLevel0.hasLineSpacing()) {
                    lineSpacing = titleLevel0.getLineSpacing();
                }
            }
        } else if (bodyMatch != null && bodyMatch.hasLineSpacing()) {
            lineSpacing = bodyMatch.getLineSpacing();
        } else if (bodyLevel0 != null && bodyLevel0.hasLineSpacing()) {
            lineSpacing = bodyLevel0.getLineSpacing();
        }
        // negative values are absolute (master units), positive ones are percentages
        if (lineSpacing < 0) {
            // -80 gives -(-10 * 100) = 1000, and integer division truncates first, so -84 also
            // gives 1000.
            rowProps.setProperty(212, SizeValue.of(3, -(lineSpacing / 8 * 100)));
        } else {
            // 90 gives 90000, and the default 100 gives 100000.
            rowProps.setProperty(212, SizeValue.of(1, lineSpacing * 1000));
        }

        // Space before follows the same inheritance as line spacing, non-master fallbacks
        // included, and uses the same two formulas: -16 gives 200 and 20 gives 20000.
        short spaceBefore = 0;
        if (wrProp.hasSpaceBefore()) {
            spaceBefore = wrProp.getSpaceBefore();
        } else if (isMasterProperty) {
            if (r_type != 0 && 6 != r_type) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (phProp != null && phProp.hasSpaceBefore()) {
                            spaceBefore = phProp.getSpaceBefore();
                        } else if (otherMatch != null && otherMatch.hasSpaceBefore()) {
                            spaceBefore = otherMatch.getSpaceBefore();
                        } else if (otherLevel0 != null && otherLevel0.hasSpaceBefore()) {
                            spaceBefore = otherLevel0.getSpaceBefore();
                        }
                    } else if (2 == r_type) {
                        if (phProp != null && phProp.hasSpaceBefore()) {
                            spaceBefore = phProp.getSpaceBefore();
                        } else if (titleMatch != null && titleMatch.hasSpaceBefore()) {
                            spaceBefore = titleMatch.getSpaceBefore();
                        } else if (titleLevel0 != null && titleLevel0.hasSpaceBefore()) {
                            spaceBefore = titleLevel0.getSpaceBefore();
                        }
                    } else if (phProp != null && phProp.hasSpaceBefore()) {
                        spaceBefore = phProp.getSpaceBefore();
                    }
                } else if (phProp != null && phProp.hasSpaceBefore()) {
                    spaceBefore = phProp.getSpaceBefore();
                } else if (bodyMatch != null && bodyMatch.hasSpaceBefore()) {
                    spaceBefore = bodyMatch.getSpaceBefore();
                } else if (bodyLevel0 != null && bodyLevel0.hasSpaceBefore()) {
                    spaceBefore = bodyLevel0.getSpaceBefore();
                }
            } else if (phProp != null && phProp.hasSpaceBefore()) {
                spaceBefore = phProp.getSpaceBefore();
            } else if (wrMaster != null && wrMaster.hasSpaceBefore()) {
                spaceBefore = wrMaster.getSpaceBefore();
            }
        } else if (7 != r_type && 1 != r_type) {
            if (4 == r_type) {
                if (otherMatch != null && otherMatch.hasSpaceBefore()) {
                    spaceBefore = otherMatch.getSpaceBefore();
                } else if (otherLevel0 != null && otherLevel0.hasSpaceBefore()) {
                    spaceBefore = otherLevel0.getSpaceBefore();
                }
            } else if (2 == r_type) {
                if (titleMatch != null && titleMatch.hasSpaceBefore()) {
                    spaceBefore = titleMatch.getSpaceBefore();
                } else if (titleLevel0 != null && titleLevel0.hasSpaceBefore()) {
                    spaceBefore = titleLevel0.getSpaceBefore();
                }
            }
        } else if (bodyMatch != null && bodyMatch.hasSpaceBefore()) {
            spaceBefore = bodyMatch.getSpaceBefore();
        } else if (bodyLevel0 != null && bodyLevel0.hasSpaceBefore()) {
            spaceBefore = bodyLevel0.getSpaceBefore();
        }
        if (spaceBefore < 0) {
            rowProps.setProperty(213, SizeValue.of(3, -(spaceBefore / 8 * 100)));
        } else {
            rowProps.setProperty(213, SizeValue.of(1, spaceBefore * 1000));
        }

        // Space after follows space before in both inheritance and encoding.
        short spaceAfter = 0;
        if (wrProp.hasSpaceAfter()) {
            spaceAfter = wrProp.getSpaceAfter();
        } else if (isMasterProperty) {
            if (r_type != 0 && 6 != r_type) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (phProp != null && phProp.hasSpaceAfter()) {
                            spaceAfter = phProp.getSpaceAfter();
                        } else if (otherMatch != null && otherMatch.hasSpaceAfter()) {
                            spaceAfter = otherMatch.getSpaceAfter();
                        } else if (otherLevel0 != null && otherLevel0.hasSpaceAfter()) {
                            spaceAfter = otherLevel0.getSpaceAfter();
                        }
                    } else if (2 == r_type) {
                        if (phProp != null && phProp.hasSpaceAfter()) {
                            spaceAfter = phProp.getSpaceAfter();
                        } else if (titleMatch != null && titleMatch.hasSpaceAfter()) {
                            spaceAfter = titleMatch.getSpaceAfter();
                        } else if (titleLevel0 != null && titleLevel0.hasSpaceAfter()) {
                            spaceAfter = titleLevel0.getSpaceAfter();
                        }
                    } else if (phProp != null && phProp.hasSpaceAfter()) {
                        spaceAfter = phProp.getSpaceAfter();
                    }
                } else if (phProp != null && phProp.hasSpaceAfter()) {
                    spaceAfter = phProp.getSpaceAfter();
                } else if (bodyMatch != null && bodyMatch.hasSpaceAfter()) {
                    spaceAfter = bodyMatch.getSpaceAfter();
                } else if (bodyLevel0 != null && bodyLevel0.hasSpaceAfter()) {
                    spaceAfter = bodyLevel0.getSpaceAfter();
                }
            } else if (phProp != null && phProp.hasSpaceAfter()) {
                spaceAfter = phProp.getSpaceAfter();
            } else if (wrMaster != null && wrMaster.hasSpaceAfter()) {
                spaceAfter = wrMaster.getSpaceAfter();
            }
        } else if (7 != r_type && 1 != r_type) {
            if (4 == r_type) {
                if (otherMatch != null && otherMatch.hasSpaceAfter()) {
                    spaceAfter = otherMatch.getSpaceAfter();
                } else if (otherLevel0 != null && otherLevel0.hasSpaceAfter()) {
                    spaceAfter = otherLevel0.getSpaceAfter();
                }
            } else if (2 == r_type) {
                if (titleMatch != null && titleMatch.hasSpaceAfter()) {
                    spaceAfter = titleMatch.getSpaceAfter();
                } else if (titleLevel0 != null && titleLevel0.hasSpaceAfter()) {
                    spaceAfter = titleLevel0.getSpaceAfter();
                }
            }
        } else if (bodyMatch != null && bodyMatch.hasSpaceAfter()) {
            spaceAfter = bodyMatch.getSpaceAfter();
        } else if (bodyLevel0 != null && bodyLevel0.hasSpaceAfter()) {
            spaceAfter = bodyLevel0.getSpaceAfter();
        }
        if (spaceAfter < 0) {
            rowProps.setProperty(214, SizeValue.of(3, -(spaceAfter / 8 * 100)));
        } else {
            rowProps.setProperty(214, SizeValue.of(1, spaceAfter * 1000));
        }

        // Bullet defaults: a reference to the text colour slot, 100 percent size, font index 0, no
        // character and no bullet.
        ColorValue bColor = ColorValue.colorRef(ColorScheme.ThemeColorSlot.TextColor);
        short percent = 100;
        Character cMark = null;
        BulletKind bKind = BulletKind.NoneBullet;
        ValueToken.ObjectToken aToken;
        ValueToken.CharToken bulletToken;
        short fontIndex = 0;

        // The bullet-on branch tries an auto-number bullet first, then a character bullet. The
        // bullet-off branch below can still produce a character bullet from style presets.
        if (wrProp.hasBulletFlags() && wrProp.isBulletOn()) {
            RecordHeader numbering;
            PropertySet runStyle;
            // The bullet-table entry comes from the run's character style. Master mode uses the
            // style's bullet index whenever the style exists, while non-master mode needs the
            // style to carry one. Without a table there is no numbering, and the index has to fall
            // inside the table.
            if (charStyle != null) {
                runStyle = charStyle.getStyle();
                if (isMasterProperty) {
                    if (runStyle != null) {
                        final short bulletIndex = runStyle.getBulletIndex();
                        if (this.bulletTable != null) {
                            numbering = this.bulletTable.getEntries()[bulletIndex].getNumbering();
                        } else {
                            numbering = null;
                        }
                    } else {
                        numbering = null;
                    }
                } else if (runStyle != null && runStyle.hasBulletIndex()) {
                    final short bulletIndex = runStyle.getBulletIndex();
                    if (this.bulletTable != null) {
                        numbering = this.bulletTable.getEntries()[bulletIndex].getNumbering();
                    } else {
                        numbering = null;
                    }
                } else {
                    numbering = null;
                }
            } else {
                numbering = null;
                runStyle = null;
            }

            // An auto-number bullet needs a character style, an entry of type 1 somewhere in the
            // bullet table, and this paragraph's numbering enabled with type 1. Without a scheme
            // it numbers in ArabicPeriod form from 1. With one, for example a start of 3, the
            // token carries that scheme and 3.
            if (charStyle != null && this.hasAutoNumbering() && numbering != null && numbering.isEnabled()
                    && 1 == numbering.getType()) {
                if (runStyle != null && this.bulletTable != null && numbering != null && numbering.isEnabled()) {
                    final boolean numberVal = 1 == numbering.getType();
                    AutoNumberScheme numberScheme = AutoNumberScheme.ArabicPeriod;
                    if (numberVal) {
                        short number;
                        if (numbering.hasScheme()) {
                            final ShortPairImmutable sValue = numbering.getScheme();
                            numberScheme = PptValueMappers.toAutoNumberScheme(sValue.getSchemeType());
                            number = sValue.getStartAt();
                        } else {
                            number = 1;
                        }
                        bKind = BulletKind.AutoNumberBullet;
                        aToken = ValueToken.ObjectToken.of(numberScheme, number);
                        bulletToken = null;
                        cMark = null;
                    } else {
                        aToken = null;
                        bulletToken = null;
                        cMark = null;
                    }
                } else {
                    aToken = null;
                    bulletToken = null;
                    cMark = null;
                }
            } else {
                // The character-bullet chain runs in both master and non-master mode, unlike most
                // attributes here. Types 0 and 6 only try the placeholder preset and never
                // masterStyle.
                if (wrProp.hasBulletChar()) {
                    cMark = (char) wrProp.getBulletChar();
                } else if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (phProp != null && phProp.hasBulletChar()) {
                            cMark = (char) phProp.getBulletChar();
                        } else if (otherMatch != null && otherMatch.hasBulletChar()) {
                            cMark = (char) otherMatch.getBulletChar();
                        } else if (otherLevel0 != null && otherLevel0.hasBulletChar()) {
                            cMark = (char) otherLevel0.getBulletChar();
                        } else {
                            cMark = null;
                        }
                    } else if (2 == r_type) {
                        if (phProp != null && phProp.hasBulletChar()) {
                            cMark = (char) phProp.getBulletChar();
                        } else if (titleMatch != null && titleMatch.hasBulletChar()) {
                            cMark = (char) titleMatch.getBulletChar();
                        } else if (titleLevel0 != null && titleLevel0.hasBulletChar()) {
                            cMark = (char) titleLevel0.getBulletChar();
                        } else {
                            cMark = null;
                        }
                    } else if (phProp != null && phProp.hasBulletChar()) {
                        cMark = (char) phProp.getBulletChar();
                    } else {
                        cMark = null;
                    }
                } else if (phProp != null && phProp.hasBulletChar()) {
                    cMark = (char) phProp.getBulletChar();
                } else if (bodyMatch != null && bodyMatch.hasBulletChar()) {
                    cMark = (char) bodyMatch.getBulletChar();
                } else if (bodyLevel0 != null && bodyLevel0.hasBulletChar()) {
                    cMark = (char) bodyLevel0.getBulletChar();
                } else {
                    cMark = null;
                }
                // A character found anywhere in the chain makes the paragraph a character bullet.
                if (cMark != null) {
                    bKind = BulletKind.CharBullet;
                    bulletToken = ValueToken.CharToken.of(cMark.charValue());
                    aToken = null;
                } else {
                    aToken = null;
                    bulletToken = null;
                }
            }

            // A bullet colour that is present but marked unused keeps the default. Master-mode
            // inheritance covers types 4 and 2 and the types 5, 7 and 8; type 1, like types 0 and
            // 6, keeps the default.
            if (wrProp.hasBulletColor()) {
                if (wrProp.isBulletColorUsed()) {
                    bColor = ColorValue.argb(this.resolveColor(wrProp.getBulletColor().getValue()).getArgb());
                }
            } else if (isMasterProperty) {
                if (5 != r_type && 7 != r_type && 8 != r_type) {
                    if (4 == r_type) {
                        if (phProp != null && phProp.hasBulletColor()) {
                            bColor = ColorValue.argb(this.resolveColor(phProp.getBulletColor().getValue()).getArgb());
                        } else if (otherMatch != null && otherMatch.hasBulletColor()) {
                            bColor = ColorValue.argb(this.resolveColor(otherMatch.getBulletColor().getValue()).getArgb());
                        } else if (otherLevel0 != null && otherLevel0.hasBulletColor()) {
                            bColor = ColorValue.argb(this.resolveColor(otherLevel0.getBulletColor().getValue()).getArgb());
                        }
                    } else if (2 == r_type) {
                        if (phProp != null && phProp.hasBulletColor()) {
                            bColor = ColorValue.argb(this.resolveColor(phProp.getBulletColor().getValue()).getArgb());
                        } else if (titleMatch != null && titleMatch.hasBulletColor()) {
                            bColor = ColorValue.argb(this.resolveColor(titleMatch.getBulletColor().getValue()).getArgb());
                        } else if (titleLevel0 != null && titleLevel0.hasBulletColor()) {
                            bColor = ColorValue.argb(this.resolveColor(titleLevel0.getBulletColor().getValue()).getArgb());
                        }
                    }
                } else if (phProp != null && phProp.hasBulletColor()) {
                    bColor = ColorValue.argb(this.resolveColor(phProp.getBulletColor().getValue()).getArgb());
                } else if (bodyMatch != null && bodyMatch.hasBulletColor()) {
                    bColor = ColorValue.argb(this.resolveColor(bodyMatch.getBulletColor().getValue()).getArgb());
                } else if (bodyLevel0 != null && bodyLevel0.hasBulletColor()) {
                    bColor = ColorValue.argb(this.resolveColor(bodyLevel0.getBulletColor().getValue()).getArgb());
                }
            }

            // Size and font follow the same rules as the colour: unused values keep the default,
            // and master inheritance leaves types 0, 1 and 6 at the defaults.
            if (wrProp.hasBulletSize()) {
                if (wrProp.isBulletSizeUsed()) {
                    percent = wrProp.getBulletSize();
                }
            } else if (isMasterProperty) {
                if (5 != r_type && 7 != r_type && 8 != r_type) {
                    if (4 == r_type) {
                        if (phProp != null && phProp.hasBulletSize()) {
                            percent = phProp.getBulletSize();
                        } else if (otherMatch != null && otherMatch.hasBulletSize()) {
                            percent = otherMatch.getBulletSize();
                        } else if (otherLevel0 != null && otherLevel0.hasBulletSize()) {
                            percent = otherLevel0.getBulletSize();
                        }
                    } else if (2 == r_type) {
                        if (phProp != null && phProp.hasBulletSize()) {
                            percent = phProp.getBulletSize();
                        } else if (titleMatch != null && titleMatch.hasBulletSize()) {
                            percent = titleMatch.getBulletSize();
                        } else if (titleLevel0 != null && titleLevel0.hasBulletSize()) {
                            percent = titleLevel0.getBulletSize();
                        }
                    }
                } else if (phProp != null && phProp.hasBulletSize()) {
                    percent = phProp.getBulletSize();
                } else if (bodyMatch != null && bodyMatch.hasBulletSize()) {
                    percent = bodyMatch.getBulletSize();
                } else if (bodyLevel0 != null && bodyLevel0.hasBulletSize()) {
                    percent = bodyLevel0.getBulletSize();
                }
            }

            if (wrProp.hasBulletFont()) {
                if (wrProp.isBulletFontUsed()) {
                    fontIndex = wrProp.getBulletFont();
                }
            } else if (isMasterProperty) {
                if (5 != r_type && 7 != r_type && 8 != r_type) {
                    if (4 == r_type) {
                        if (phProp != null && phProp.hasBulletFont()) {
                            fontIndex = phProp.getBulletFont();
                        } else if (otherMatch != null && otherMatch.hasBulletFont()) {
                            fontIndex = otherMatch.getBulletFont();
                        } else if (otherLevel0 != null && otherLevel0.hasBulletFont()) {
                            fontIndex = otherLevel0.getBulletFont();
                        }
                    } else if (2 == r_type) {
                        if (phProp != null && phProp.hasBulletFont()) {
                            fontIndex = phProp.getBulletFont();
                        } else if (titleMatch != null && titleMatch.hasBulletFont()) {
                            fontIndex = titleMatch.getBulletFont();
                        } else if (titleLevel0 != null && titleLevel0.hasBulletFont()) {
                            fontIndex = titleLevel0.getBulletFont();
                        }
                    }
                } else if (phProp != null && phProp.hasBulletFont()) {
                    fontIndex = phProp.getBulletFont();
                } else if (bodyMatch != null && bodyMatch.hasBulletFont()) {
                    fontIndex = bodyMatch.getBulletFont();
                } else if (bodyLevel0 != null && bodyLevel0.hasBulletFont()) {
                    fontIndex = bodyLevel0.getBulletFont();
                }
            }
        } else {
            // With bullets off, non-master mode gives no bullet except to type 1 when the entry's
            // bullet mode is 0 and the placeholder preset carries bullet flags. Master mode gives
            // no bullet when the entry has bullet flags, or for types 0 and 6. Otherwise it takes
            // the character, colour, size and font from otherStyle for type 4, titleStyle for type
            // 2, bodyStyle for types 1, 7 and 8, and the placeholder preset for the rest.
            if (isMasterProperty) {
                if (wrProp.hasBulletFlags() || r_type == 0 || 6 == r_type) {
                    cMark = null;
                    fontIndex = 0;
                    percent = 100;
                } else if (7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (otherMatch != null && otherMatch.hasBulletChar()) {
                            cMark = (char) otherMatch.getBulletChar();
                        } else if (otherLevel0 != null && otherLevel0.hasBulletChar()) {
                            cMark = (char) otherLevel0.getBulletChar();
                        }
                        if (otherMatch != null && otherMatch.hasBulletColor()) {
                            bColor = ColorValue.argb(this.resolveColor(otherMatch.getBulletColor().getValue()).getArgb());
                        } else if (otherLevel0 != null && otherLevel0.hasBulletColor()) {
                            bColor = ColorValue.argb(this.resolveColor(otherLevel0.getBulletColor().getValue()).getArgb());
                        }
                        if (otherMatch != null && otherMatch.hasBulletSize()) {
                            percent = otherMatch.getBulletSize();
                        } else if (otherLevel0 != null && otherLevel0.hasBulletSize()) {
                            percent = otherLevel0.getBulletSize();
                        }
                        if (otherMatch != null && otherMatch.hasBulletFont()) {
                            fontIndex = otherMatch.getBulletFont();
                        } else if (otherLevel0 != null && otherLevel0.hasBulletFont()) {
                            fontIndex = otherLevel0.getBulletFont();
                        } else {
                            fontIndex = 0;
                        }
                    } else if (2 == r_type) {
                        if (titleMatch != null && titleMatch.hasBulletChar()) {
                            cMark = (char) titleMatch.getBulletChar();
                        } else if (titleLevel0 != null && titleLevel0.hasBulletChar()) {
                            cMark = (char) titleLevel0.getBulletChar();
                        }
                        if (titleMatch != null && titleMatch.hasBulletColor()) {
                            bColor = ColorValue.argb(this.resolveColor(titleMatch.getBulletColor().getValue()).getArgb());
                        } else if (titleLevel0 != null && titleLevel0.hasBulletColor()) {
                            bColor = ColorValue.argb(this.resolveColor(titleLevel0.getBulletColor().getValue()).getArgb());
                        }
                        if (titleMatch != null && titleMatch.hasBulletSize()) {
                            percent = titleMatch.getBulletSize();
                        } else if (titleLevel0 != null && titleLevel0.hasBulletSize()) {
                            percent = titleLevel0.getBulletSize();
                        }
                        if (titleMatch != null && titleMatch.hasBulletFont()) {
                            fontIndex = titleMatch.getBulletFont();
                        } else if (titleLevel0 != null && titleLevel0.hasBulletFont()) {
                            fontIndex = titleLevel0.getBulletFont();
                        } else {
                            fontIndex = 0;
                        }
                    } else if (phProp == null || !phProp.hasBulletFlags()) {
                        cMark = null;
                        fontIndex = 0;
                        percent = 100;
                    } else {
                        if (phProp.hasBulletChar()) {
                            cMark = (char) phProp.getBulletChar();
                        }
                        if (phProp.hasBulletColor()) {
                            bColor = ColorValue.argb(this.resolveColor(phProp.getBulletColor().getValue()).getArgb());
                        }
                        if (phProp.hasBulletSize()) {
                            percent = phProp.getBulletSize();
                        }
                        if (phProp.hasBulletFont()) {
                            fontIndex = phProp.getBulletFont();
                        } else {
                            fontIndex = 0;
                        }
                    }
                } else {
                    if (bodyMatch != null && bodyMatch.hasBulletChar()) {
                        cMark = (char) bodyMatch.getBulletChar();
                    } else if (bodyLevel0 != null && bodyLevel0.hasBulletChar()) {
                        cMark = (char) bodyLevel0.getBulletChar();
                    }
                    if (bodyMatch != null && bodyMatch.hasBulletColor()) {
                        // In this branch a stored body bullet colour of 0 leaves the default
                        // colour in place. A bodyMatch that has a colour ends the search even when
                        // that colour is 0.
                        if (bodyMatch.getBulletColor().getValue() != 0) {
                            bColor = ColorValue.argb(this.resolveColor(bodyMatch.getBulletColor().getValue()).getArgb());
                        }
                    } else if (bodyLevel0 != null && bodyLevel0.hasBulletColor()
                            && bodyLevel0.getBulletColor().getValue() != 0) {
                        bColor = ColorValue.argb(this.resolveColor(bodyLevel0.getBulletColor().getValue()).getArgb());
                    }
                    if (bodyMatch != null && bodyMatch.hasBulletSize()) {
                        percent = bodyMatch.getBulletSize();
                    } else if (bodyLevel0 != null && bodyLevel0.hasBulletSize()) {
                        percent = bodyLevel0.getBulletSize();
                    }
                    if (bodyMatch != null && bodyMatch.hasBulletFont()) {
                        fontIndex = bodyMatch.getBulletFont();
                    } else if (bodyLevel0 != null && bodyLevel0.hasBulletFont()) {
                        fontIndex = bodyLevel0.getBulletFont();
                    } else {
                        fontIndex = 0;
                    }
                }
            } else if (1 != r_type || wrProp.getBulletMode() != 0 || phProp == null || !phProp.hasBulletFlags()) {
                cMark = null;
                fontIndex = 0;
                percent = 100;
            } else {
                if (phProp.hasBulletChar()) {
                    cMark = (char) phProp.getBulletChar();
                }
                if (phProp.hasBulletColor()) {
                    bColor = ColorValue.argb(this.resolveColor(phProp.getBulletColor().getValue()).getArgb());
                }
                if (phProp.hasBulletSize()) {
                    percent = phProp.getBulletSize();
                }
                if (phProp.hasBulletFont()) {
                    fontIndex = phProp.getBulletFont();
                } else {
                    fontIndex = 0;
                }
            }
            // Any character found above makes the paragraph a character bullet, even on this
            // branch.
            if (cMark != null) {
                bKind = BulletKind.CharBullet;
                bulletToken = ValueToken.CharToken.of(cMark.charValue());
                aToken = null;
            } else {
                bulletToken = null;
                aToken = null;
            }
        }

        // Only a bullet kind writes colour, size and font. A size of 0 counts as 100, so 75 goes
        // out as 75000 and 0 as 100000. A font index absent from colorTable wraps null.
        if (bKind != BulletKind.NoneBullet) {
            if (BulletKind.CharBullet == bKind && bulletToken != null && cMark != null) {
                rowProps.setProperty(218, bulletToken);
            } else if (BulletKind.AutoNumberBullet == bKind && aToken != null) {
                rowProps.setProperty(218, aToken);
            }
            rowProps.setProperty(215, bColor);
            rowProps.setProperty(216, SizeValue.of(1, (percent == 0 ? (short) 100 : percent) * 1000));
            rowProps.setProperty(217, new ContainerValue(this.colorTable.get(new Integer(fontIndex))));
        } else {
            // With no bullet, the singleton token goes under 218. writeRun and splitAndWriteLines
            // put the same marker on blank lines.
            rowProps.setProperty(218, ValueToken.SingletonToken.getInstance());
        }

        /**
         * タブストップ位置を取得する
         */
        TabStopList tabList = new TabStopList(new ArrayList<>());

        // Tab stops follow the general master chain. When the entry claims tab stops but returns
        // none, the list stays empty. The stated count of stops is read from the pairs array,
        // which must be at least that long.
        if (wrProp.hasTabStops()) {
            if (wrProp.getTabStops() != null) {
                final List<TabStop> tMax = new ArrayList<>();
                final short tCount = wrProp.getTabStops().getCount();
                final ShortPair[] tPairs = wrProp.getTabStops().getStops();
                for (int t = 0; t != tCount; t++) {
                    // Each pair becomes a TabStop with its position unchanged and its alignment
                    // mapped through PptValueMappers.toTabAlignment.
                    tMax.add(new TabStop(tPairs[t].getPosition(), PptValueMappers.toTabAlignment(tPairs[t].getAlignment())));
                }
                tabList = new TabStopList(tMax);
            }
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (phProp != null && phProp.hasTabStops()) {
                            final List<TabStop> tMax = new ArrayList<>();
                            final short tCount = phProp.getTabStops().getCount();
                            final ShortPair[] tPairs = phProp.getTabStops().getStops();
                            for (int t = 0; t != tCount; t++) {
                                tMax.add(new TabStop(tPairs[t].getPosition(), PptValueMappers.toTabAlignment(tPairs[t].getAlignment())));
                            }
                            tabList = new TabStopList(tMax);
                        } else if (otherMatch != null && otherMatch.hasTabStops()) {
                            final List<TabStop> tMax = new ArrayList<>();
                            final short tCount = otherMatch.getTabStops().getCount();
                            final ShortPair[] tPairs = otherMatch.getTabStops().getStops();
                            for (int t = 0; t != tCount; t++) {
                                tMax.add(new TabStop(tPairs[t].getPosition(), PptValueMappers.toTabAlignment(tPairs[t].getAlignment())));
                            }
                            tabList = new TabStopList(tMax);
                        } else if (otherLevel0 != null && otherLevel0.hasTabStops()) {
                            final List<TabStop> tMax = new ArrayList<>();
                            final short tCount = otherLevel0.getTabStops().getCount();
                            final ShortPair[] tPairs = otherLevel0.getTabStops().getStops();
                            for (int t = 0; t != tCount; t++) {
                                tMax.add(new TabStop(tPairs[t].getPosition(), PptValueMappers.toTabAlignment(tPairs[t].getAlignment())));
                            }
                            tabList = new TabStopList(tMax);
                        }
                    } else if (2 == r_type) {
                        if (phProp != null && phProp.hasTabStops()) {
                            final List<TabStop> tMax = new ArrayList<>();
                            final short tCount = phProp.getTabStops().getCount();
                            final ShortPair[] tPairs = phProp.getTabStops().getStops();
                            for (int t = 0; t != tCount; t++) {
                                tMax.add(new TabStop(tPairs[t].getPosition(), PptValueMappers.toTabAlignment(tPairs[t].getAlignment())));
                            }
                            tabList = new TabStopList(tMax);
                        } else if (titleMatch != null && titleMatch.hasTabStops()) {
                            final List<TabStop> tMax = new ArrayList<>();
                            final short tCount = titleMatch.getTabStops().getCount();
                            final ShortPair[] tPairs = titleMatch.getTabStops().getStops();
                            for (int t = 0; t != tCount; t++) {
                                tMax.add(new TabStop(tPairs[t].getPosition(), PptValueMappers.toTabAlignment(tPairs[t].getAlignment())));
                            }
                            tabList = new TabStopList(tMax);
                        } else if (titleLevel0 != null && titleLevel0.hasTabStops()) {
                            final List<TabStop> tMax = new ArrayList<>();
                            final short tCount = titleLevel0.getTabStops().getCount();
                            final ShortPair[] tPairs = titleLevel0.getTabStops().getStops();
                            for (int t = 0; t != tCount; t++) {
                                tMax.add(new TabStop(tPairs[t].getPosition(), PptValueMappers.toTabAlignment(tPairs[t].getAlignment())));
                            }
                            tabList = new TabStopList(tMax);
                        }
                    } else if (phProp != null && phProp.hasTabStops()) {
                        final List<TabStop> tMax = new ArrayList<>();
                        final short tCount = phProp.getTabStops().getCount();
                        final ShortPair[] tPairs = phProp.getTabStops().getStops();
                        for (int t = 0; t != tCount; t++) {
                            tMax.add(new TabStop(tPairs[t].getPosition(), PptValueMappers.toTabAlignment(tPairs[t].getAlignment())));
                        }
                        tabList = new TabStopList(tMax);
                    }
                } else if (phProp != null && phProp.hasTabStops()) {
                    final List<TabStop> tMax = new ArrayList<>();
                    final short tCount = phProp.getTabStops().getCount();
                    final ShortPair[] tPairs = phProp.getTabStops().getStops();
                    for (int t = 0; t != tCount; t++) {
                        tMax.add(new TabStop(tPairs[t].getPosition(), PptValueMappers.toTabAlignment(tPairs[t].getAlignment())));
                    }
                    tabList = new TabStopList(tMax);
                } else if (bodyMatch != null && bodyMatch.hasTabStops()) {
                    final List<TabStop> tMax = new ArrayList<>();
                    final short tCount = bodyMatch.getTabStops().getCount();
                    final ShortPair[] tPairs = bodyMatch.getTabStops().getStops();
                    for (int t = 0; t != tCount; t++) {
                        tMax.add(new TabStop(tPairs[t].getPosition(), PptValueMappers.toTabAlignment(tPairs[t].getAlignment())));
                    }
                    tabList = new TabStopList(tMax);
                } else if (bodyLevel0 != null && bodyLevel0.hasTabStops()) {
                    final List<TabStop> tMax = new ArrayList<>();
                    final short tCount = bodyLevel0.getTabStops().getCount();
                    final ShortPair[] tPairs = bodyLevel0.getTabStops().getStops();
                    for (int t = 0; t != tCount; t++) {
                        tMax.add(new TabStop(tPairs[t].getPosition(), PptValueMappers.toTabAlignment(tPairs[t].getAlignment())));
                    }
                    tabList = new TabStopList(tMax);
                }
            } else if (phProp != null && phProp.hasTabStops()) {
                final List<TabStop> tMax = new ArrayList<>();
                final short tCount = phProp.getTabStops().getCount();
                final ShortPair[] tPairs = phProp.getTabStops().getStops();
                for (int t = 0; t != tCount; t++) {
                    tMax.add(new TabStop(tPairs[t].getPosition(), PptValueMappers.toTabAlignment(tPairs[t].getAlignment())));
                }
                tabList = new TabStopList(tMax);
            } else if (wrMaster != null && wrMaster.hasTabStops()) {
                final List<TabStop> tMax = new ArrayList<>();
                final short tCount = wrMaster.getTabStops().getCount();
                final ShortPair[] tPairs = wrMaster.getTabStops().getStops();
                for (int t = 0; t != tCount; t++) {
                    tMax.add(new TabStop(tPairs[t].getPosition(), PptValueMappers.toTabAlignment(tPairs[t].getAlignment())));
                }
                tabList = new TabStopList(tMax);
            }
        }

        rowProps.setProperty(219, tabList);
        // Keyed at the paragraph's last character: offset 10 and length 5 give 14.
        this.paraProps.insert(rowProps, offset + length - 1);
        return rowProps;
    }

    /**
     * Resolves one character run's attributes into a new GeometryProperties, inserts it at offset
     * + length - 1 and returns it. It uses the same type chains as buildParagraphProperties,
     * applied to the presets' character sets, with paraStyle as the level that indexes them.
     * charStyle must not be null because its property set is read directly.
     */
    private GeometryProperties buildCharacterProperties(final boolean isMasterProperty, final int paraStyle,
                                                        final int r_type, final PlaceholderAtom atomStyle,
                                                        final int offset, final int length,
                                                        final ProgTagEntry charStyle) {
        PropertySet cSet;
        found: {
            // cSet is the placeholder preset's character set at the level, or null when atomStyle
            // is null or has no preset there.
            if (atomStyle != null) {
                final ParagraphPreset[] phPresets = atomStyle.getEntries();
                for (int i = 0; i != atomStyle.getEntryCount(); i++) {
                    if (paraStyle == i) {
                        cSet = phPresets[i].characterProperties;
                        break found;
                    }
                }
            }
            cSet = null;
        }

        PropertySet masterProp;
        found: {
            // masterStyle is read for types 0 and 6 only.
            if ((6 == r_type || r_type == 0) && this.masterStyle != null) {
                final ParagraphPreset[] masterPresets = this.masterStyle.getEntries();
                for (int i = 0; i != this.masterStyle.getEntryCount(); i++) {
                    if (paraStyle == i) {
                        masterProp = masterPresets[i].characterProperties;
                        break found;
                    }
                }
            }
            masterProp = null;
        }

        PropertySet bodyLevel0 = null;
        PropertySet bodyMatch = null;
        // As for paragraphs, level 0 of the body, other and title styles is kept as the last
        // fallback.
        if ((5 == r_type || 7 == r_type || 8 == r_type || 1 == r_type) && this.bodyStyle != null) {
            final ParagraphPreset[] bodyPresets = this.bodyStyle.getEntries();
            for (int i = 0; i != this.bodyStyle.getEntryCount(); i++) {
                if (i == 0) {
                    bodyLevel0 = bodyPresets[i].characterProperties;
                }
                if (paraStyle == i) {
                    bodyMatch = bodyPresets[i].characterProperties;
                    break;
                }
            }
        }

        PropertySet otherLevel0 = null;
        PropertySet otherMatch = null;
        if (4 == r_type && this.otherStyle != null) {
            final ParagraphPreset[] otherPresets = this.otherStyle.getEntries();
            for (int i = 0; i != this.otherStyle.getEntryCount(); i++) {
                if (i == 0) {
                    otherLevel0 = otherPresets[i].characterProperties;
                }
                if (paraStyle == i) {
                    otherMatch = otherPresets[i].characterProperties;
                    break;
                }
            }
        }

        PropertySet titleMatch = null;
        PropertySet titleLevel0 = null;
        if (2 == r_type && this.titleStyle != null) {
            final ParagraphPreset[] titlePresets = this.titleStyle.getEntries();
            for (int i = 0; i != this.titleStyle.getEntryCount(); i++) {
                if (i == 0) {
                    titleLevel0 = titlePresets[i].characterProperties;
                }
                if (paraStyle == i) {
                    titleMatch = titlePresets[i].characterProperties;
                    break;
                }
            }
        }

        // The run's own set is checked first for each attribute. isFlagSet tells whether the set
        // specifies the attribute and hasOption gives its value; the same pair is used with masks
        // 1, 2 and 4 below.
        final PropertySet prop = charStyle.properties;
        final GeometryProperties res = new GeometryProperties();

        boolean bold = false;
        if (prop.isFlagSet(128)) {
            bold = prop.hasOption(128);
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (cSet != null && cSet.isFlagSet(128)) {
                            bold = cSet.hasOption(128);
                        } else if (otherMatch != null && otherMatch.isFlagSet(128)) {
                            bold = otherMatch.hasOption(128);
                        } else if (otherLevel0 != null && otherLevel0.isFlagSet(128)) {
                            bold = otherLevel0.hasOption(128);
                        }
                    } else if (2 == r_type) {
                        if (cSet != null && cSet.isFlagSet(128)) {
                            bold = cSet.hasOption(128);
                        } else if (titleMatch != null && titleMatch.isFlagSet(128)) {
                            bold = titleMatch.hasOption(128);
                        } else if (titleLevel0 != null && titleLevel0.isFlagSet(128)) {
                            bold = titleLevel0.hasOption(128);
                        }
                    } else if (cSet != null && cSet.isFlagSet(128)) {
                        bold = cSet.hasOption(128);
                    }
                } else if (cSet != null && cSet.isFlagSet(128)) {
                    bold = cSet.hasOption(128);
                } else if (bodyMatch != null && bodyMatch.isFlagSet(128)) {
                    bold = bodyMatch.hasOption(128);
                } else if (bodyLevel0 != null && bodyLevel0.isFlagSet(128)) {
                    bold = bodyLevel0.hasOption(128);
                }
            } else if (cSet != null && cSet.isFlagSet(128)) {
                bold = cSet.hasOption(128);
            } else if (masterProp != null && masterProp.isFlagSet(128)) {
                bold = masterProp.hasOption(128);
            }
        }
        // The resolved value is stored under 101 even when it stays false, so each character
        // object carries it.
        res.setProperty(101, BooleanValue.of(bold));

        // The font size defaults to 18. In master mode the chains stop before level 0 for types 4
        // and 2, and before bodyLevel0 for the types 1, 5, 7 and 8. In non-master mode only type 1
        // inherits: from the preset, bodyStyle at the level, then bodyStyle level 0.
        short fontSize = 18;
        if (prop.isFlagSet(131072)) {
            fontSize = prop.fontSize;
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (cSet != null && cSet.isFlagSet(131072)) {
                            fontSize = cSet.fontSize;
                        } else if (otherMatch != null && otherMatch.isFlagSet(131072)) {
                            fontSize = otherMatch.fontSize;
                        }
                    } else if (2 == r_type) {
                        if (cSet != null && cSet.isFlagSet(131072)) {
                            fontSize = cSet.fontSize;
                        } else if (titleMatch != null && titleMatch.isFlagSet(131072)) {
                            fontSize = titleMatch.fontSize;
                        }
                    } else if (cSet != null && cSet.isFlagSet(131072)) {
                        fontSize = cSet.fontSize;
                    }
                } else if (cSet != null && cSet.isFlagSet(131072)) {
                    fontSize = cSet.fontSize;
                } else if (bodyMatch != null && bodyMatch.isFlagSet(131072)) {
                    fontSize = bodyMatch.fontSize;
                }
            } else if (cSet != null && cSet.isFlagSet(131072)) {
                fontSize = cSet.fontSize;
            } else if (masterProp != null && masterProp.isFlagSet(131072)) {
                fontSize = masterProp.fontSize;
            }
        } else if (1 == r_type && !prop.isFlagSet(131072)) {
            if (cSet != null && cSet.isFlagSet(131072)) {
                fontSize = cSet.fontSize;
            } else if (bodyMatch != null && bodyMatch.isFlagSet(131072)) {
                fontSize = bodyMatch.fontSize;
            } else if (bodyLevel0 != null && bodyLevel0.isFlagSet(131072)) {
                fontSize = bodyLevel0.fontSize;
            }
        }
        // A size of 0 counts as 18, and the value is scaled by 100, so 24 goes out as 2400 and 0
        // as 1800.
        res.setProperty(104, SizeValue.of(3, (fontSize == 0 ? (short) 18 : fontSize) * 100));

        boolean italic = false;
        if (prop.isFlagSet(1)) {
            italic = prop.hasOption(1);
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (cSet != null && cSet.isFlagSet(1)) {
                            italic = cSet.hasOption(1);
                        } else if (otherMatch != null && otherMatch.isFlagSet(1)) {
                            italic = otherMatch.hasOption(1);
                        } else if (otherLevel0 != null && otherLevel0.isFlagSet(1)) {
                            italic = otherLevel0.hasOption(1);
                        }
                    } else if (2 == r_type) {
                        if (cSet != null && cSet.isFlagSet(1)) {
                            italic = cSet.hasOption(1);
                        } else if (titleMatch != null && titleMatch.isFlagSet(1)) {
                            italic = titleMatch.hasOption(1);
                        } else if (titleLevel0 != null && titleLevel0.isFlagSet(1)) {
                            italic = titleLevel0.hasOption(1);
                        }
                    } else if (cSet != null && cSet.isFlagSet(1)) {
                        italic = cSet.hasOption(1);
                    }
                } else if (cSet != null && cSet.isFlagSet(1)) {
                    italic = cSet.hasOption(1);
                } else if (bodyMatch != null && bodyMatch.isFlagSet(1)) {
                    italic = bodyMatch.hasOption(1);
                } else if (bodyLevel0 != null && bodyLevel0.isFlagSet(1)) {
                    italic = bodyLevel0.hasOption(1);
                }
            } else if (cSet != null && cSet.isFlagSet(1)) {
                italic = cSet.hasOption(1);
            } else if (masterProp != null && masterProp.isFlagSet(1)) {
                italic = masterProp.hasOption(1);
            }
        }
        res.setProperty(105, BooleanValue.of(italic));

        // This flag follows the general master chain and defaults to false.
        boolean second = false;
        if (prop.isFlagSet(2)) {
            second = prop.hasOption(2);
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (cSet != null && cSet.isFlagSet(2)) {
                            second = cSet.hasOption(2);
                        } else if (otherMatch != null && otherMatch.isFlagSet(2)) {
                            second = otherMatch.hasOption(2);
                        } else if (otherLevel0 != null && otherLevel0.isFlagSet(2)) {
                            second = otherLevel0.hasOption(2);
                        }
                    } else if (2 == r_type) {
                        if (cSet != null && cSet.isFlagSet(2)) {
                            second = cSet.hasOption(2);
                        } else if (titleMatch != null && titleMatch.isFlagSet(2)) {
                            second = titleMatch.hasOption(2);
                        } else if (titleLevel0 != null && titleLevel0.isFlagSet(2)) {
                            second = titleLevel0.hasOption(2);
                        }
                    } else if (cSet != null && cSet.isFlagSet(2)) {
                        second = cSet.hasOption(2);
                    }
                } else if (cSet != null && cSet.isFlagSet(2)) {
                    second = cSet.hasOption(2);
                } else if (bodyMatch != null && bodyMatch.isFlagSet(2)) {
                    second = bodyMatch.hasOption(2);
                } else if (bodyLevel0 != null && bodyLevel0.isFlagSet(2)) {
                    second = bodyLevel0.hasOption(2);
                }
            } else if (cSet != null && cSet.isFlagSet(2)) {
                second = cSet.hasOption(2);
            } else if (masterProp != null && masterProp.isFlagSet(2)) {
                second = masterProp.hasOption(2);
            }
        }
        res.setProperty(106, BooleanValue.of(second));

        // The colour defaults to black. Non-master runs inherit it too: type 7 from bodyStyle,
        // type 4 from otherStyle, type 2 from titleStyle, and any other type from the placeholder
        // preset's character set.
        ColorValue fColor = ColorValue.BLACK;
        if (prop.isFlagSet(262144)) {
            fColor = ColorValue.argb(this.resolveColorValue(prop.color.rgb).argb);
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (cSet != null && cSet.isFlagSet(262144)) {
                            fColor = ColorValue.argb(this.resolveColorValue(cSet.color.rgb).argb);
                        } else if (otherMatch != null && otherMatch.isFlagSet(262144)) {
                            fColor = ColorValue.argb(this.resolveColorValue(otherMatch.color.rgb).argb);
                        } else if (otherLevel0 != null && otherLevel0.isFlagSet(262144)) {
                            fColor = ColorValue.argb(this.resolveColorValue(otherLevel0.color.rgb).argb);
                        }
                    } else if (2 == r_type) {
                        if (cSet != null && cSet.isFlagSet(262144)) {
                            fColor = ColorValue.argb(this.resolveColorValue(cSet.color.rgb).argb);
                        } else if (titleMatch != null && titleMatch.isFlagSet(262144)) {
                            fColor = ColorValue.argb(this.resolveColorValue(titleMatch.color.rgb).argb);
                        } else if (titleLevel0 != null && titleLevel0.isFlagSet(262144)) {
                            fColor = ColorValue.argb(this.resolveColorValue(titleLevel0.color.rgb).argb);
                        }
                    } else if (cSet != null && cSet.isFlagSet(262144)) {
                        fColor = ColorValue.argb(this.resolveColorValue(cSet.color.rgb).argb);
                    }
                } else if (cSet != null && cSet.isFlagSet(262144)) {
                    fColor = ColorValue.argb(this.resolveColorValue(cSet.color.rgb).argb);
                } else if (bodyMatch != null && bodyMatch.isFlagSet(262144)) {
                    fColor = ColorValue.argb(this.resolveColorValue(bodyMatch.color.rgb).argb);
                } else if (bodyLevel0 != null && bodyLevel0.isFlagSet(262144)) {
                    fColor = ColorValue.argb(this.resolveColorValue(bodyLevel0.color.rgb).argb);
                }
            } else if (cSet != null && cSet.isFlagSet(262144)) {
                fColor = ColorValue.argb(this.resolveColorValue(cSet.color.rgb).argb);
            } else if (masterProp != null && masterProp.isFlagSet(262144)) {
                fColor = ColorValue.argb(this.resolveColorValue(masterProp.color.rgb).argb);
            }
        } else if (7 == r_type) {
            if (bodyMatch != null && bodyMatch.isFlagSet(262144)) {
                fColor = ColorValue.argb(this.resolveColorValue(bodyMatch.color.rgb).argb);
            } else if (bodyLevel0 != null && bodyLevel0.isFlagSet(262144)) {
                fColor = ColorValue.argb(this.resolveColorValue(bodyLevel0.color.rgb).argb);
            }
        } else if (4 == r_type) {
            if (otherMatch != null && otherMatch.isFlagSet(262144)) {
                fColor = ColorValue.argb(this.resolveColorValue(otherMatch.color.rgb).argb);
            } else if (otherLevel0 != null && otherLevel0.isFlagSet(262144)) {
                fColor = ColorValue.argb(this.resolveColorValue(otherLevel0.color.rgb).argb);
            }
        } else if (2 == r_type) {
            if (titleMatch != null && titleMatch.isFlagSet(262144)) {
                fColor = ColorValue.argb(this.resolveColorValue(titleMatch.color.rgb).argb);
            } else if (titleLevel0 != null && titleLevel0.isFlagSet(262144)) {
                fColor = ColorValue.argb(this.resolveColorValue(titleLevel0.color.rgb).argb);
            }
        } else if (cSet != null && cSet.isFlagSet(262144)) {
            fColor = ColorValue.argb(this.resolveColorValue(cSet.color.rgb).argb);
        }
        res.setProperty(107, new ReferenceProperty(fColor));

        // Underline is written as SINGLE or NONE from the resolved flag.
        boolean uLine = false;
        if (prop.isFlagSet(4)) {
            uLine = prop.hasOption(4);
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (cSet != null && cSet.isFlagSet(4)) {
                            uLine = cSet.hasOption(4);
                        } else if (otherMatch != null && otherMatch.isFlagSet(4)) {
                            uLine = otherMatch.hasOption(4);
                        } else if (otherLevel0 != null && otherLevel0.isFlagSet(4)) {
                            uLine = otherLevel0.hasOption(4);
                        }
                    } else if (2 == r_type) {
                        if (cSet != null && cSet.isFlagSet(4)) {
                            uLine = cSet.hasOption(4);
                        } else if (titleMatch != null && titleMatch.isFlagSet(4)) {
                            uLine = titleMatch.hasOption(4);
                        } else if (titleLevel0 != null && titleLevel0.isFlagSet(4)) {
                            uLine = titleLevel0.hasOption(4);
                        }
                    } else if (cSet != null && cSet.isFlagSet(4)) {
                        uLine = cSet.hasOption(4);
                    }
                } else if (cSet != null && cSet.isFlagSet(4)) {
                    uLine = cSet.hasOption(4);
                } else if (bodyMatch != null && bodyMatch.isFlagSet(4)) {
                    uLine = bodyMatch.hasOption(4);
                } else if (bodyLevel0 != null && bodyLevel0.isFlagSet(4)) {
                    uLine = bodyLevel0.hasOption(4);
                }
            } else if (cSet != null && cSet.isFlagSet(4)) {
                uLine = cSet.hasOption(4);
            } else if (masterProp != null && masterProp.isFlagSet(4)) {
                uLine = masterProp.hasOption(4);
            }
        }
        res.setProperty(110, EnumProperty.of(uLine ? TextRunStyles.UnderlineType.SINGLE
                : TextRunStyles.UnderlineType.NONE));

        // The highlight reuses fColor, so when no source gives a highlight, property 112 receives
        // the same colour as property 107. In non-master mode only types 7, 4 and 2 inherit a
        // highlight.
        if (prop.hasHighlightColor()) {
            fColor = ColorValue.argb(this.resolveColorValue(prop.getHighlightColor().getValue()).getArgb());
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (cSet != null && cSet.hasHighlightColor()) {
                            fColor = ColorValue.argb(this.resolveColorValue(cSet.getHighlightColor().getValue()).getArgb());
                        } else if (otherMatch != null && otherMatch.hasHighlightColor()) {
                            fColor = ColorValue.argb(this.resolveColorValue(otherMatch.getHighlightColor().getValue()).getArgb());
                        } else if (otherLevel0 != null && otherLevel0.hasHighlightColor()) {
                            fColor = ColorValue.argb(this.resolveColorValue(otherLevel0.getHighlightColor().getValue()).getArgb());
                        }
                    } else if (2 == r_type) {
                        if (cSet != null && cSet.hasHighlightColor()) {
                            fColor = ColorValue.argb(this.resolveColorValue(cSet.getHighlightColor().getValue()).getArgb());
                        } else if (titleMatch != null && titleMatch.hasHighlightColor()) {
                            fColor = ColorValue.argb(this.resolveColorValue(titleMatch.getHighlightColor().getValue()).getArgb());
                        } else if (titleLevel0 != null && titleLevel0.hasHighlightColor()) {
                            fColor = ColorValue.argb(this.resolveColorValue(titleLevel0.getHighlightColor().getValue()).getArgb());
                        }
                    } else if (cSet != null && cSet.hasHighlightColor()) {
                        fColor = ColorValue.argb(this.resolveColorValue(cSet.getHighlightColor().getValue()).getArgb());
                    }
                } else if (cSet != null && cSet.hasHighlightColor()) {
                    fColor = ColorValue.argb(this.resolveColorValue(cSet.getHighlightColor().getValue()).getArgb());
                } else if (bodyMatch != null && bodyMatch.hasHighlightColor()) {
                    fColor = ColorValue.argb(this.resolveColorValue(bodyMatch.getHighlightColor().getValue()).getArgb());
                } else if (bodyLevel0 != null && bodyLevel0.hasHighlightColor()) {
                    fColor = ColorValue.argb(this.resolveColorValue(bodyLevel0.getHighlightColor().getValue()).getArgb());
                }
            } else if (cSet != null && cSet.hasHighlightColor()) {
                fColor = ColorValue.argb(this.resolveColorValue(cSet.getHighlightColor().getValue()).getArgb());
            } else if (masterProp != null && masterProp.hasHighlightColor()) {
                fColor = ColorValue.argb(this.resolveColorValue(masterProp.getHighlightColor().getValue()).getArgb());
            }
        } else if (7 == r_type) {
            if (bodyMatch != null && bodyMatch.hasHighlightColor()) {
                fColor = ColorValue.argb(this.resolveColorValue(bodyMatch.getHighlightColor().getValue()).getArgb());
            } else if (bodyLevel0 != null && bodyLevel0.hasHighlightColor()) {
                fColor = ColorValue.argb(this.resolveColorValue(bodyLevel0.getHighlightColor().getValue()).getArgb());
            }
        } else if (4 == r_type) {
            if (otherMatch != null && otherMatch.hasHighlightColor()) {
                fColor = ColorValue.argb(this.resolveColorValue(otherMatch.getHighlightColor().getValue()).getArgb());
            } else if (otherLevel0 != null && otherLevel0.hasHighlightColor()) {
                fColor = ColorValue.argb(this.resolveColorValue(otherLevel0.getHighlightColor().getValue()).getArgb());
            }
        } else if (2 == r_type) {
            if (titleMatch != null && titleMatch.hasHighlightColor()) {
                fColor = ColorValue.argb(this.resolveColorValue(titleMatch.getHighlightColor().getValue()).getArgb());
            } else if (titleLevel0 != null && titleLevel0.hasHighlightColor()) {
                fColor = ColorValue.argb(this.resolveColorValue(titleLevel0.getHighlightColor().getValue()).getArgb());
            }
        }
        res.setProperty(112, new ReferenceProperty(fColor));
        // Strike is always written as None.
        res.setProperty(113, EnumProperty.of(TextRunStyles.StrikeType.None));

        short lowerOffset = 0;
        if (prop.hasBaseline()) {
            lowerOffset = prop.getBaseline();
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (cSet != null && cSet.hasBaseline()) {
                            lowerOffset = cSet.getBaseline();
                        } else if (otherMatch != null && otherMatch.hasBaseline()) {
                            lowerOffset = otherMatch.getBaseline();
                        } else if (otherLevel0 != null && otherLevel0.hasBaseline()) {
                            lowerOffset = otherLevel0.getBaseline();
                        }
                    } else if (2 == r_type) {
                        if (cSet != null && cSet.hasBaseline()) {
                            lowerOffset = cSet.getBaseline();
                        } else if (titleMatch != null && titleMatch.hasBaseline()) {
                            lowerOffset = titleMatch.getBaseline();
                        } else if (titleLevel0 != null && titleLevel0.hasBaseline()) {
                            lowerOffset = titleLevel0.getBaseline();
                        }
                    } else if (cSet != null && cSet.hasBaseline()) {
                        lowerOffset = cSet.getBaseline();
                    }
                } else if (cSet != null && cSet.hasBaseline()) {
                    lowerOffset = cSet.getBaseline();
                } else if (bodyMatch != null && bodyMatch.hasBaseline()) {
                    lowerOffset = bodyMatch.getBaseline();
                } else if (bodyLevel0 != null && bodyLevel0.hasBaseline()) {
                    lowerOffset = bodyLevel0.getBaseline();
                }
            } else if (cSet != null && cSet.hasBaseline()) {
                lowerOffset = cSet.getBaseline();
            } else if (masterProp != null && masterProp.hasBaseline()) {
                lowerOffset = masterProp.getBaseline();
            }
        }
        // The baseline offset is scaled by 1000, so 30 becomes 30000 and -25 becomes -25000.
        res.setProperty(119, SizeValue.of(1, lowerOffset * 1000));

        // Font indices default to 0 and are looked up in colorTable. The four font slots follow
        // the general master chain and do not inherit in non-master mode.
        short latinFont = 0;
        if (prop.hasLatinFont()) {
            latinFont = prop.getLatinFont();
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (cSet != null && cSet.hasLatinFont()) {
                            latinFont = cSet.getLatinFont();
                        } else if (otherMatch != null && otherMatch.hasLatinFont()) {
                            latinFont = otherMatch.getLatinFont();
                        } else if (otherLevel0 != null && otherLevel0.hasLatinFont()) {
                            latinFont = otherLevel0.getLatinFont();
                        }
                    } else if (2 == r_type) {
                        if (cSet != null && cSet.hasLatinFont()) {
                            latinFont = cSet.getLatinFont();
                        } else if (titleMatch != null && titleMatch.hasLatinFont()) {
                            latinFont = titleMatch.getLatinFont();
                        } else if (titleLevel0 != null && titleLevel0.hasLatinFont()) {
                            latinFont = titleLevel0.getLatinFont();
                        }
                    } else if (cSet != null && cSet.hasLatinFont()) {
                        latinFont = cSet.getLatinFont();
                    }
                } else if (cSet != null && cSet.hasLatinFont()) {
                    latinFont = cSet.getLatinFont();
                } else if (bodyMatch != null && bodyMatch.hasLatinFont()) {
                    latinFont = bodyMatch.getLatinFont();
                } else if (bodyLevel0 != null && bodyLevel0.hasLatinFont()) {
                    latinFont = bodyLevel0.getLatinFont();
                }
            } else if (cSet != null && cSet.hasLatinFont()) {
                latinFont = cSet.getLatinFont();
            } else if (masterProp != null && masterProp.hasLatinFont()) {
                latinFont = masterProp.getLatinFont();
            }
        }
        // An index absent from colorTable wraps null, as with the bullet font.
        res.setProperty(126, new ContainerValue(this.colorTable.get(new Integer(latinFont))));

        short eastAsianFont = 0;
        if (prop.hasEastAsianFont()) {
            eastAsianFont = prop.getEastAsianFont();
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (cSet != null && cSet.hasEastAsianFont()) {
                            eastAsianFont = cSet.getEastAsianFont();
                        } else if (otherMatch != null && otherMatch.hasEastAsianFont()) {
                            eastAsianFont = otherMatch.getEastAsianFont();
                        } else if (otherLevel0 != null && otherLevel0.hasEastAsianFont()) {
                            eastAsianFont = otherLevel0.getEastAsianFont();
                        }
                    } else if (2 == r_type) {
                        if (cSet != null && cSet.hasEastAsianFont()) {
                            eastAsianFont = cSet.getEastAsianFont();
                        } else if (titleMatch != null && titleMatch.hasEastAsianFont()) {
                            eastAsianFont = titleMatch.getEastAsianFont();
                        } else if (titleLevel0 != null && titleLevel0.hasEastAsianFont()) {
                            eastAsianFont = titleLevel0.getEastAsianFont();
                        }
                    } else if (cSet != null && cSet.hasEastAsianFont()) {
                        eastAsianFont = cSet.getEastAsianFont();
                    }
                } else if (cSet != null && cSet.hasEastAsianFont()) {
                    eastAsianFont = cSet.getEastAsianFont();
                } else if (bodyMatch != null && bodyMatch.hasEastAsianFont()) {
                    eastAsianFont = bodyMatch.getEastAsianFont();
                } else if (bodyLevel0 != null && bodyLevel0.hasEastAsianFont()) {
                    eastAsianFont = bodyLevel0.getEastAsianFont();
                }
            } else if (cSet != null && cSet.hasEastAsianFont()) {
                eastAsianFont = cSet.getEastAsianFont();
            } else if (masterProp != null && masterProp.hasEastAsianFont()) {
                eastAsianFont = masterProp.getEastAsianFont();
            }
        }
        res.setProperty(127, new ContainerValue(this.colorTable.get(new Integer(eastAsianFont))));

        short complexScriptFont = 0;
        if (prop.hasComplexScriptFont()) {
            complexScriptFont = prop.getComplexScriptFont();
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (cSet != null && cSet.hasComplexScriptFont()) {
                            complexScriptFont = cSet.getComplexScriptFont();
                        } else if (otherMatch != null && otherMatch.hasComplexScriptFont()) {
                            complexScriptFont = otherMatch.getComplexScriptFont();
                        } else if (otherLevel0 != null && otherLevel0.hasComplexScriptFont()) {
                            complexScriptFont = otherLevel0.getComplexScriptFont();
                        }
                    } else if (2 == r_type) {
                        if (cSet != null && cSet.hasComplexScriptFont()) {
                            complexScriptFont = cSet.getComplexScriptFont();
                        } else if (titleMatch != null && titleMatch.hasComplexScriptFont()) {
                            complexScriptFont = titleMatch.getComplexScriptFont();
                        } else if (titleLevel0 != null && titleLevel0.hasComplexScriptFont()) {
                            complexScriptFont = titleLevel0.getComplexScriptFont();
                        }
                    } else if (cSet != null && cSet.hasComplexScriptFont()) {
                        complexScriptFont = cSet.getComplexScriptFont();
                    }
                } else if (cSet != null && cSet.hasComplexScriptFont()) {
                    complexScriptFont = cSet.getComplexScriptFont();
                } else if (bodyMatch != null && bodyMatch.hasComplexScriptFont()) {
                    complexScriptFont = bodyMatch.getComplexScriptFont();
                } else if (bodyLevel0 != null && bodyLevel0.hasComplexScriptFont()) {
                    complexScriptFont = bodyLevel0.getComplexScriptFont();
                }
            } else if (cSet != null && cSet.hasComplexScriptFont()) {
                complexScriptFont = cSet.getComplexScriptFont();
            } else if (masterProp != null && masterProp.hasComplexScriptFont()) {
                complexScriptFont = masterProp.getComplexScriptFont();
            }
        }
        res.setProperty(128, new ContainerValue(this.colorTable.get(new Integer(complexScriptFont))));

        short symbolFont = 0;
        if (prop.hasSymbolFont()) {
            symbolFont = prop.getSymbolFont();
        } else if (isMasterProperty) {
            if (6 != r_type && r_type != 0) {
                if (5 != r_type && 7 != r_type && 8 != r_type && 1 != r_type) {
                    if (4 == r_type) {
                        if (cSet != null && cSet.hasSymbolFont()) {
                            symbolFont = cSet.getSymbolFont();
                        } else if (otherMatch != null && otherMatch.hasSymbolFont()) {
                            symbolFont = otherMatch.getSymbolFont();
                        } else if (otherLevel0 != null && otherLevel0.hasSymbolFont()) {
                            symbolFont = otherLevel0.getSymbolFont();
                        }
                    } else if (2 == r_type) {
                        if (cSet != null && cSet.hasSymbolFont()) {
                            symbolFont = cSet.getSymbolFont();
                        } else if (titleMatch != null && titleMatch.hasSymbolFont()) {
                            symbolFont = titleMatch.getSymbolFont();
                        } else if (titleLevel0 != null && titleLevel0.hasSymbolFont()) {
                            symbolFont = titleLevel0.getSymbolFont();
                        }
                    } else if (cSet != null && cSet.hasSymbolFont()) {
                        symbolFont = cSet.getSymbolFont();
                    }
                } else if (cSet != null && cSet.hasSymbolFont()) {
                    symbolFont = cSet.getSymbolFont();
                } else if (bodyMatch != null && bodyMatch.hasSymbolFont()) {
                    symbolFont = bodyMatch.getSymbolFont();
                } else if (bodyLevel0 != null && bodyLevel0.hasSymbolFont()) {
                    symbolFont = bodyLevel0.getSymbolFont();
                }
            } else if (cSet != null && cSet.hasSymbolFont()) {
                symbolFont = cSet.getSymbolFont();
            } else if (masterProp != null && masterProp.hasSymbolFont()) {
                symbolFont = masterProp.getSymbolFont();
            }
        }
        res.setProperty(129, new ContainerValue(this.colorTable.get(new Integer(symbolFont))));

        // Two further slots always receive an empty container.
        res.setProperty(130, new ContainerValue(null));
        res.setProperty(131, new ContainerValue(null));
        // Keyed at the run's last character, as in buildParagraphProperties.
        this.charProps.insert(res, offset + length - 1);
        return res;
    }

    /**
     * Reads the indent for a list level from the list style's ShapeProperties, one field per level
     * from 0 to 4, and gives 0 for any other level. Only non-master paragraphs with a list style
     * call it.
     */
    private static int getIndent(final ShapeContainer liststyle, final int level) {
        short retVal = 0;
        final ShapeProperties item = liststyle.getShapeProperties();
        switch (level) {
            case 0:
                retVal = item.left;
                break;
            case 1:
                retVal = item.right;
                break;
            case 2:
                retVal = item.zOrder;
                break;
            case 3:
                retVal = item.parentId;
                break;
            case 4:
                retVal = item.extraValue;
                break;
            default:
                break;
        }
        return retVal;
    }

    /**
     * Reads the left margin for a list level from a second set of ShapeProperties fields, levels 0
     * to 4, and gives 0 for any other level.
     */
    private static int getLeftMargin(final ShapeContainer liststyle, final int level) {
        short retVal = 0;
        final ShapeProperties item = liststyle.getShapeProperties();
        switch (level) {
            case 0:
                retVal = item.rotation;
                break;
            case 1:
                retVal = item.top;
                break;
            case 2:
                retVal = item.bottom;
                break;
            case 3:
                retVal = item.shapeId;
                break;
            case 4:
                retVal = item.index;
                break;
            default:
                break;
        }
        return retVal;
    }

    /**
     * Turns a stored bullet colour into an opaque ArgbColor, and -1 gives null. A non-zero value
     * whose low 24 bits are all zero and whose high byte is between 0 and 7 refers to a scheme
     * slot and is replaced by colorScheme.colorAt, so 0x03000000 reads slot 3. Any other value, 0
     * included, is used as the colour itself.
     */
    private ArgbColor resolveColor(final int toResolve) {
        ArgbColor retVal;
        if (toResolve == -1) {
            retVal = null;
        } else {
            final int value = toResolve >> 24;
            // values with only the high byte set refer to a scheme color slot
            final int toResolve2 = toResolve != 0 && toResolve % 16777216 == 0 && value >= 0 && value <= 7
                    ? this.colorScheme.colorAt(value) : toResolve;
            final ArgbColor c = new ArgbColor(toResolve2, true);
            // The alpha is forced to 255 whatever the source value held.
            retVal = new ArgbColor(c.getRed(), c.getGreen(), c.getBlue(), 255);
        }
        return retVal;
    }

    /**
     * The same as resolveColor, except that 0 also counts as a scheme reference and reads slot 0.
     * Run text and highlight colours go through this one.
     */
    private ArgbColor resolveColorValue(final int toResolve) {
        ArgbColor retVal;
        if (toResolve == -1) {
            retVal = null;
        } else {
            final int value = toResolve >> 24;
            final int toResolve2 = toResolve % 16777216 == 0 && value >= 0 && value <= 7
                    ? this.colorScheme.colorAt(value) : toResolve;
            final ArgbColor c = new ArgbColor(toResolve2, true);
            retVal = new ArgbColor(c.getRed(), c.getGreen(), c.getBlue(), 255);
        }
        return retVal;
    }

    /**
     * A slice of the text covered by one character property within one line, produced by the
     * second merge in splitAndWriteLines.
     */
    private final class CharSegment {
        String text;
        ProgTagEntry charStyle;

        public CharSegment(final String text, final ProgTagEntry propSet) {
            this.text = text;
            this.charStyle = propSet;
        }
    }

    /**
     * A slice of the text covered by one paragraph entry within one line.
     */
    private final class StyleSegment {
        String text;
        ShapeEntry paraStyle;

        public StyleSegment(final String text, final ShapeEntry propSet) {
            this.text = text;
            this.paraStyle = propSet;
        }
    }

    /**
     * A paragraph slice paired with the character property that ends it, handed to the builders
     * one line piece at a time.
     */
    private final class LineSegment {
        String text;
        ShapeEntry paraStyle;
        ProgTagEntry charStyle;

        public LineSegment(final String text, final ShapeEntry p_style, final ProgTagEntry c_style) {
            this.text = text;
            this.paraStyle = p_style;
            this.charStyle = c_style;
        }
    }

    /**
     * One slice where a single paragraph entry and a single character property overlap, with its
     * start offset and length in the text.
     */
    protected final class RunSegment {
        String text;
        int start;
        int length;
        ShapeEntry paraStyle;
        ProgTagEntry charStyle;

        @SuppressWarnings("unused")
        private boolean startsRun;

        @SuppressWarnings("unused")
        private boolean endsRun;

        public RunSegment(final String text, final int start, final int length,
                          final ShapeEntry p_style, final ProgTagEntry c_style, final boolean b_start,
                          final boolean b_end) {
            this.text = text;
            this.start = start;
            this.length = length;
            this.paraStyle = p_style;
            this.charStyle = c_style;
            this.startsRun = b_start;
            this.endsRun = b_end;
        }
    }

    /**
     * Receives the plain text through writeText, and must be set before writeRun because it is
     * appended to without a null check.
     */
    StringBuilder output;
    /**
     * Character objects keyed by the offset of the last character they cover; must be set before
     * writeRun.
     */
    IndexedCollection<GeometryProperties> charProps;
    /**
     * Paragraph objects keyed the same way as charProps.
     */
    IndexedCollection<ParagraphProperties> paraProps;
    /**
     * Consulted only for sources with an index record; when it is null such sources are skipped.
     */
    RunTable runTable;
    /**
     * Read by both colour resolvers and handed to the style resolvers. A scheme-slot colour with
     * no scheme set throws a NullPointerException.
     */
    ColorSchemeAtom colorScheme;
    /**
     * Placeholder styles scanned by each writeRun call, both to set masterStyle and bodyStyle and
     * to find the style for the source's own type.
     */
    PlaceholderAtom[] levelStyles;
    /**
     * Fallback style for type 4, and the source of that type's inherited attributes.
     */
    PlaceholderAtom otherStyle;
    /**
     * Style used for type 2 in every case, even when levelStyles has a match.
     */
    PlaceholderAtom titleStyle;
    /**
     * Supplies the footer text, the user date and the date settings for field sources; may be
     * null.
     */
    SlideInfo headerFooter;
    /**
     * Bullet table read by hasAutoNumbering and indexed by a run's bullet index; may be null.
     */
    TripleEntryList bulletTable;
    /**
     * Copied from the source at the start of writeRun.
     */
    private int indentLevel;
    /**
     * Type-0 placeholder style taken from levelStyles in writeRun and kept between calls.
     */
    private PlaceholderAtom masterStyle;
    /**
     * Type-1 placeholder style, set and kept the same way as masterStyle.
     */
    private PlaceholderAtom bodyStyle;
    /**
     * Chooses the runTable entry list for sources with an index record.
     */
    private int styleId;
    /**
     * Written in place of a source that carries an IntValue record.
     */
    private int numberValue;
    /**
     * Font lookup table and input to both resolvers; set only through the three-argument
     * constructor.
     */
    private Map<Integer, StyleProperties> colorTable;
}
