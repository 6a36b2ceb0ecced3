/*
 * Reads a binary word-processing file into the DocumentModel held by the load task. checkEncrypted
 * parses the WordFib header and reports whether the file is encrypted. load then decrypts if
 * needed and seeks mainStream to each FIB offset to build the piece, property, list, style,
 * bookmark, note, comment and drawing tables, and finally walks each text story with readRange.
 * readRange decodes characters piece by piece through ReaderSession, and dispatchChar turns each
 * one into text, special spans, fields, pictures or table marks on whichever EditCommands sink is
 * current. Footnote, comment and endnote stories are read before the main text so that the
 * storage-id maps they fill are ready when the main text refers to them.
 */
package com.lanrobex.office.wio.anchor;

import android.util.SparseArray;
import android.util.SparseIntArray;

import com.lanrobex.io2.SeekModes.SeekOrigin;
import com.lanrobex.office.exceptions.LimitExceededException;
import com.lanrobex.office.exceptions.transfer.TransferTimeoutException;
import com.lanrobex.office.exceptions.transfer.ValidationException;
import com.lanrobex.office.drawing.escher.records.BlipStoreEntry;
import com.lanrobex.office.drawing.escher.records.ShapeNode;
import com.lanrobex.office.wio.docmodel.DocumentModel;
import com.lanrobex.office.wio.docmodel.EditCommands;
import com.lanrobex.office.wio.docmodel.EmbeddedObject;
import com.lanrobex.office.wio.docmodel.ParagraphWriter;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.BorderBase;
import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.wio.docmodel.base.DefaultProps;
import com.lanrobex.office.wio.docmodel.base.DefaultStyle;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.CellStyle;
import com.lanrobex.office.wio.docmodel.base.MiscProps;
import com.lanrobex.office.wio.docmodel.base.ObjectValue;
import com.lanrobex.office.wio.docmodel.base.PageDefaults;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.base.ParagraphProperties;
import com.lanrobex.office.wio.docmodel.base.PropertyMap;
import com.lanrobex.office.wio.docmodel.base.SizeValue;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.base.TableStyle;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docmodel.base.UnknownData;
import com.lanrobex.office.wio.docmodel.color.ColorValue;
import com.lanrobex.office.wio.docmodel.color.ThemeColors;
import com.lanrobex.office.wio.docmodel.styles.DocumentTheme;
import com.lanrobex.office.wio.docmodel.styles.ParagraphStyle;
import com.lanrobex.office.wio.shapes.DocumentLoadTask;
import com.lanrobex.office.wio.sprm.CharacterOffsetTable;
import com.lanrobex.office.wio.sprm.CharacterProperties;
import com.lanrobex.office.wio.sprm.DocumentVariableTable;
import com.lanrobex.office.wio.sprm.FibBase;
import com.lanrobex.office.wio.sprm.FileOffsetValue;
import com.lanrobex.office.wio.sprm.FontTable;
import com.lanrobex.office.wio.sprm.FormatSource;
import com.lanrobex.office.wio.sprm.FormatSource;
import com.lanrobex.office.wio.sprm.FormatTable;
import com.lanrobex.office.wio.sprm.ListDefinition;
import com.lanrobex.office.wio.sprm.ListOverride;
import com.lanrobex.office.wio.sprm.ListOverrideLevel;
import com.lanrobex.office.wio.sprm.IntegerTable;
import com.lanrobex.office.wio.sprm.ParagraphSprmDecoder;
import com.lanrobex.office.wio.sprm.Plc;
import com.lanrobex.office.wio.sprm.PlcCharPositions;
import com.lanrobex.office.wio.sprm.PropertyFlags;
import com.lanrobex.office.wio.sprm.AnnotationReader;
import com.lanrobex.office.wio.sprm.NamedRange;
import com.lanrobex.office.wio.sprm.PositionEntry;
import com.lanrobex.office.wio.sprm.ShapeAnchor;
import com.lanrobex.office.wio.sprm.ShapeAnchorTable;
import com.lanrobex.office.wio.sprm.ShapeRecord;
import com.lanrobex.office.wio.sprm.ShapeTable;
import com.lanrobex.office.wio.sprm.ShortPlc;
import com.lanrobex.office.wio.sprm.SizedPlc;
import com.lanrobex.office.wio.sprm.StringTable;
import com.lanrobex.office.wio.sprm.StyleSheetReader;
import com.lanrobex.office.wio.sprm.TextPieceTable;
import com.lanrobex.office.wio.sprm.WordFib;
import com.lanrobex.office.word.layout.PositionedShape;

import java.io.IOException;
import java.nio.CharBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Stack;
import java.util.TreeSet;

import junit.framework.Assert;

/**
 * Acts both as the load task and as the DocumentBridge that the list, style and annotation readers
 * call back into (applyRecord, revertRecord, applyProperty, getListIndex, getStart, getEnd). Most
 * reading state therefore lives in fields shared by load, readRange, dispatchChar and the marker
 * helpers, and those methods depend on being called in the order load uses.
 */
public final class BinaryDocumentReader extends DocumentLoadTask implements
        DocumentBridge {

    /**
     * Built from mainStream at the FIB base offset, using the version reported by fibHeader.
     */
    private FibBase fibBase;
    /**
     * TextPieceTable read at the font table offset; its piece table is the position-to-byte
     * mapping that ReaderSession and readRange walk when decoding text.
     */
    private transient TextPieceTable fontTable;
    /**
     * Shared text-reading state: mode is the current piece index, state the byte offset, lastTag
     * the character position after the last character read, and sink, decoder and chunkDecoder the
     * readers positioned with it.
     */
    private transient ReaderSession positionIterator;
    /**
     * Section table read at the section table offset; ParagraphRangeListener moves it along with
     * the text, and dispatchChar asks it whether a page-break character sits exactly on a section
     * end.
     */
    private transient ShapeAnchorTable charPropIterator;
    /**
     * Decodes a section's property bytes into PageDefaults inside loadCharProps.
     */
    private transient ParagraphSprmDecoder paraPropIterator;
    /**
     * Created only when the FIB drawing size is nonzero, and otherwise stays null; case 0x08 of
     * dispatchChar looks shapes up through it.
     */
    transient ColorReader colorReader;
    transient List<BlipStoreEntry> themeColorList;
    /**
     * tableStream is the stream returned by getWordDocumentStream and holds the FIB and the text
     * bytes; mainStream comes from getTableStream and holds every table located by a FIB offset;
     * dataStream stays null when getDataStream fails.
     */
    protected transient DocumentStreams docStream;
    protected transient SectorStreamReader tableStream;
    protected transient SectorStreamReader mainStream;
    protected transient SectorStreamReader dataStream;
    transient StyleSheetReader styleSheet;
    WordFib fibHeader;

    /**
     * Note, comment, bookmark and link position tables; load builds each one only when its FIB
     * size is positive, so each can be null.
     */
    transient Plc footnoteReferences;
    transient ShortPlc footnoteRanges;
    transient Plc endnoteReferences;
    transient ShortPlc endnoteRanges;
    transient ShortPlc annotationRanges;
    transient ShortPlc auxiliaryRanges;
    /**
     * bookmarkStarts, bookmarkNames and bookmarkEnds are built together or not at all, which is
     * why emitBookmarks checks only bookmarkStarts for null.
     */
    transient DocumentVariableTable bookmarkStarts;
    transient StringTable bookmarkNames;
    transient SizedPlc bookmarkEnds;
    transient ShortPlc hyperlinkRanges;
    transient CharacterOffsetTable fieldPositions;
    transient IntegerTable bookmarkPositions;
    transient FontTable hyperlinkTable;

    transient FormatTable fieldRanges;
    transient ShapeTable shapeRecords;

    /**
     * Sum of all seven story lengths, clamped to at least 1; it is the divisor of the progress
     * value.
     */
    transient int totalCharCount;
    /**
     * Characters appended to the current run that flushRun has not yet closed; insertSpecial
     * requires it to be zero, so every caller closes the run first.
     */
    transient int pendingCharCount;
    /**
     * Number of characters waiting in charBuffer; flushBuffer writes them and resets it to zero.
     */
    transient int bufferLength;
    /**
     * Bookmark cursors; readRange resets them to zero and emitBookmarks only moves them forward.
     */
    transient int bookmarkEndIndex;
    transient int bookmarkStartIndex;
    /**
     * Characters counted for the current paragraph, including ones routed into field code text or
     * only counted for hidden paragraphs; readRange resets it per paragraph and uses it to decide
     * whether a paragraph, cell or row is written.
     */
    transient int charsWritten;
    /**
     * Sequence numbers of ranges completed in the comment, endnote and footnote stories; each is
     * the key under which addHyperlink, addListMarker or addPictureMarker stores its storage id.
     */
    transient int hyperlinkIndex;
    transient int listIndex;
    transient int pictureIndex;
    /**
     * Characters read across all stories; only used for the progress value.
     */
    transient int processedChars;
    /**
     * Cursors into hyperlinkRanges and bookmarkPositions for emitAnnotationMarkers, reset by
     * readRange.
     */
    transient int rangeCursor;
    transient int fieldCursor;
    /**
     * Current table nesting depth; it moves in step with pushes and pops of listStack, so it
     * matches that stack's size.
     */
    transient int listLevel;
    int maxLevel = 0;
    /**
     * Output batch for plain characters; appendChar flushes it when it reaches 512 characters.
     */
    transient char[] charBuffer = new char[512];

    /**
     * Receives all output for the story being read; load points it at the footnote, comment,
     * endnote and main writers in turn and releases each one after its story.
     */
    transient EditCommands currentSink;
    /**
     * Model ids keyed by the index given to applyProperty, applyRecord and revertRecord
     * respectively; read back through getLevel, getListIndex and getStart.
     */
    transient SparseIntArray shapeIds = new SparseIntArray();
    transient SparseIntArray paragraphStyleIds = new SparseIntArray();
    transient SparseIntArray tableStyleIds = new SparseIntArray();
    /**
     * One TextFlag per open field, pushed at 0x13 and popped at 0x15; load throws if any remain
     * when reading ends.
     */
    transient Stack<TextFlag> styleStack = new Stack<TextFlag>();
    /**
     * Started bookmarks keyed by the end index that closes them; load throws if any remain when
     * reading ends.
     */
    transient SparseArray<BorderBase> pendingRuns = new SparseArray<BorderBase>();
    /**
     * Storage ids returned by the sink for each footnote, endnote and comment range, keyed by the
     * range's sequence number.
     */
    transient SparseIntArray pictureStorageIds = new SparseIntArray();
    transient SparseIntArray listStorageIds = new SparseIntArray();
    transient SparseIntArray hyperlinkStorageIds = new SparseIntArray();
    /**
     * Storage ids whose char style emitAnnotationMarkers has started; a 0x05 character removes its
     * id, and emitAnnotationMarkers only ends styles still present.
     */
    transient TreeSet<Integer> emittedHyperlinks = new TreeSet<Integer>();
    /**
     * True from a field start (0x13) until its separator or end, while appendChar sends characters
     * to the field code text instead of charBuffer.
     */
    transient boolean inNestedRun;
    /**
     * Set just before the main text is read, so 0x0C characters in the note and comment stories
     * are ignored.
     */
    transient boolean sectionBreakEnabled;
    protected LinkedList<EmbeddedObject> paragraphList = new LinkedList<EmbeddedObject>();
    /**
     * One ContentState per open table level, holding the cell, row and table properties gathered
     * so far.
     */
    transient Stack<ContentState> listStack = new Stack<ContentState>();
    /**
     * Three slots each, one per header/footer kind, mapping a section index to the id that
     * writeSection stores under the matching header or footer property id.
     */
    transient SparseIntArray[] listNumberIds = new SparseIntArray[3];
    transient SparseIntArray[] listFormatIds = new SparseIntArray[3];

    /**
     * Stays false in this class, so each branch guarded by !strictMode raises AssertionError when
     * reached.
     */
    private static boolean strictMode = false;

    /**
     * Fills all three header/footer slots so writeSection can read them without null checks.
     */
    public BinaryDocumentReader() {
        for (int i = 0; i <= 2; i++) {
            listNumberIds[i] = new SparseIntArray();
            listFormatIds[i] = new SparseIntArray();
        }
    }

    /**
     * Opens the container, parses the FIB from the document stream and returns whether it is
     * encrypted. An unsupported FIB throws LimitExceededException before encryption is checked.
     * When encrypted, tableStream and fibHeader are cleared, so load must rebuild both from the
     * decrypted stream.
     */
    @Override
    protected final boolean checkEncrypted() throws Exception {
        docStream = new DocumentStreams(this.mInputFile, true);
        tableStream = docStream.getWordDocumentStream();
        fibHeader = new WordFib(tableStream);
        if (fibHeader.isUnsupported()) {
            throw new LimitExceededException();
        }
        boolean encrypted = fibHeader.isEncrypted();
        if (encrypted) {
            tableStream = null;
            fibHeader = null;
        }
        return encrypted;
    }

    /**
     * The FIB read again from the decrypted stream must still be one this reader can read.
     */
    private void afterDecryption() throws Exception {
        if (fibHeader.isUnsupported()) {
            throw new LimitExceededException();
        }
    }

    /**
     * Reads all tables and then every story. The order is fixed: the style sheet must exist before
     * list level ids are resolved through getEnd, list definitions must be registered before
     * overrides look them up, and notes and comments must be read before the main text refers to
     * their storage ids.
     */
    @Override
    protected final void load() throws Exception {
        // When mSucceeded is set, the file is decrypted first; a null password from mDocument
        // stops the load with TransferTimeoutException, and the stream and FIB are read again from
        // the decrypted data and checked again.
        if (mSucceeded) {
            String password = mDocument.getValue();
            if (password == null) {
                throw new TransferTimeoutException();
            }
            docStream.initDecryption(password);
            this.tableStream = docStream.getWordDocumentStream();
            this.fibHeader = new WordFib(tableStream);
            afterDecryption();
        }
        mainStream = docStream.getTableStream();
        try {
            dataStream = docStream.getDataStream();
        } catch (Exception e) {
            dataStream = null;
        }
        // The FIB fields are read only now, after any decryption, and every table below is found
        // by seeking mainStream to the offset they give.
        fibHeader.readFields(tableStream);
        mainStream.seek(SeekOrigin.begin, fibHeader.getFibBaseOffset());
        fibBase = new FibBase(mainStream, fibHeader.getVersion());
        mainStream.seek(SeekOrigin.begin, fibHeader.getFontTableOffset());
        fontTable = new TextPieceTable(mainStream);
        mainStream.seek(SeekOrigin.begin, fibHeader.getCharPositionsOffset());
        PlcCharPositions plcCharPositions = new PlcCharPositions(mainStream, fibHeader.getCharPositionsSize());
        mainStream.seek(SeekOrigin.begin, fibHeader.getParaPositionsOffset());
        PlcCharPositions plcCharPositions2 = new PlcCharPositions(mainStream, fibHeader.getParaPositionsSize());
        // The session combines the text stream, the piece table and both position tables, so all
        // text reading goes through this one object.
        positionIterator = new ReaderSession(tableStream, this, fontTable.getPieceTable(), plcCharPositions, plcCharPositions2, dataStream);
        mainStream.seek(SeekOrigin.begin, fibHeader.getSectionTableOffset());
        charPropIterator = new ShapeAnchorTable(mainStream, fibHeader.getSectionTableSize());
        paraPropIterator = new ParagraphSprmDecoder(this);
        mainStream.seek(SeekOrigin.begin, fibHeader.getShapeTableOffset());
        shapeRecords = new ShapeTable(mainStream, fibHeader.getShapeTableSize());

        // Without drawing data neither colorReader nor the theme is set up.
        if (fibHeader.getDrawingSize() != 0) {
            colorReader = new ColorReader(mainStream, fibHeader.getDrawingOffset(), fibHeader.getDrawingSize());
            themeColorList = colorReader.getThemeColors();

            /* Fixed default theme colors. */
            final DocumentTheme.ThemeBuilder builder = new DocumentTheme.ThemeBuilder();
            builder.setColor(ThemeColors.ThemeColorName.Background1, ColorValue.fromArgb(0xFFFFFF));
            builder.setColor(ThemeColors.ThemeColorName.Text1, ColorValue.fromArgb(0x000000));
            builder.setColor(ThemeColors.ThemeColorName.Dark1, ColorValue.fromArgb(0x808080));
            builder.setColor(ThemeColors.ThemeColorName.Text2, ColorValue.fromArgb(0x000000));
            builder.setColor(ThemeColors.ThemeColorName.Light1, ColorValue.fromArgb(0xE3E0BB));
            builder.setColor(ThemeColors.ThemeColorName.Accent1, ColorValue.fromArgb(0x993333));
            builder.setColor(ThemeColors.ThemeColorName.Hyperlink, ColorValue.fromArgb(0x999900));
            builder.setColor(ThemeColors.ThemeColorName.HyperlinkFollowed, ColorValue.fromArgb(0x00CC99));

            DocumentTheme documentTheme = builder.build();
            this.mModel.addTheme(documentTheme);
        }

        mainStream.seek(SeekOrigin.begin, fibHeader.getPropertiesOffset());
        AnnotationReader.readAnnotations(mainStream, this);

        // List tables are read only when both the list offset and the list size are nonzero. Each
        // definition becomes a CellDefaults with 801 set to 0 for a simple list and 1 otherwise,
        // plus one DefaultStyle per level, and is registered through applyRecord under its
        // entriesById key.
        int i = fibHeader.getListOffset();
        int j = fibHeader.getListOverrideOffset();
        if (i != 0 && fibHeader.getListSize() != 0) {
            fieldRanges = new FormatTable(mainStream, i, j);
            for (int k = 0; k < fieldRanges.entriesById.size(); k++) {
                ListDefinition valueArray = fieldRanges.entriesById.valueAt(k);
                CellDefaults record = new CellDefaults();
                if (valueArray.isSimpleList()) {
                    record.setProperty(801, IntProperty.valueOf(0));
                } else {
                    record.setProperty(801, IntProperty.valueOf(1));
                }
                FormatSource arrayOfProperties[] = valueArray.getLevels();
                for (int l1 = 0; l1 < arrayOfProperties.length; l1++) {
                    DefaultProps fb = arrayOfProperties[l1].toDocModel(this);

                    // Levels whose id is 4095 get no link; for the others, 904 holds the raw level
                    // id until the style sheet is read and it can be replaced.
                    int i2 = valueArray.getLevelId(l1);
                    if (i2 != 4095) {
                        fieldRanges.ranges.add(new FormatTable.Link(i2, fb));
                        fb.setProperty(904, IntProperty.valueOf(i2));
                    }
                    record.setProperty(CellDefaults.cellIds[l1], new DefaultStyle(fb));
                }
                applyRecord(record, fieldRanges.entriesById.keyAt(k));
            }

            // Overrides are numbered 0, 1, 2 in reading order through revertRecord, and property
            // 800 holds the model id of their list found through getListIndex; getStart later
            // reads them with a one-based index, so getStart(1) returns the first override.
            int j1 = 0;
            for (final ListOverride r : fieldRanges.records) {
                CellDefaults record = new CellDefaults();
                record.setProperty(800, IntProperty.valueOf(getListIndex(r.listId)));
                ListOverrideLevel arrayOfProperties1[] = r.overrideLevels;
                for (int l1 = 0; l1 < arrayOfProperties1.length; l1++) {
                    DefaultProps d3 = arrayOfProperties1[l1].toDocModel(this);
                    record.setProperty(CellDefaults.cellIds[l1], new DefaultStyle(d3));
                }

                revertRecord(record, j1++);
            }
        }

        // The style sheet reader calls back into this object while reading, and getEnd below
        // depends on it being set.
        styleSheet = new StyleSheetReader();
        mainStream.seek(SeekOrigin.begin, fibHeader.getStyleSheetOffset());
        styleSheet.read(mainStream, dataStream, this);

        if (fieldRanges != null) {
            // Replaces each stored level id in 904 with getEnd(levelId), the style sheet's
            // lookupIndex for it; the link list is not needed afterwards.
            for (int k = 0; k < fieldRanges.ranges.size(); k++) {
                FormatTable.Link fieldRecord = fieldRanges.ranges.get(k);
                int i1 = getEnd(fieldRecord.offset);
                fieldRecord.properties.setProperty(904, IntProperty.valueOf(i1));
            }

            fieldRanges.ranges = null;
        }

        // Character defaults carry only 107 set to 24; the paragraph defaults start empty.
        PropertyMap mvalues = new PropertyMap();
        mvalues.setProperty(107, IntProperty.valueOf(24));
        this.mModel.setCharacterDefaults(mvalues);

        ParagraphDefaults properties1 = new ParagraphDefaults();
        this.mModel.setParagraphDefaults(properties1);

        // Bookmarks need names, starts and ends; if any of the three sizes is zero none of them is
        // built.
        if (fibHeader.getBookmarkNamesSize() > 0 && fibHeader.getBookmarkStartsSize() > 0
                && fibHeader.getBookmarkEndsSize() > 0) {
            mainStream.seek(SeekOrigin.begin, fibHeader.getBookmarkNamesOffset());
            bookmarkNames = new StringTable(mainStream);
            mainStream.seek(SeekOrigin.begin, fibHeader.getBookmarkStartsOffset());
            bookmarkStarts = new DocumentVariableTable(mainStream, fibHeader.getBookmarkStartsSize());
            mainStream.seek(SeekOrigin.begin, fibHeader.getBookmarkEndsOffset());
            bookmarkEnds = new SizedPlc(mainStream, fibHeader.getBookmarkEndsSize());
        }

        // Each table below follows the same rule: it is read only when its FIB size is positive
        // and otherwise left null.
        if (fibHeader.getFootnoteReferencesSize() > 0) {
            mainStream.seek(SeekOrigin.begin, fibHeader.getFootnoteReferencesOffset());
            footnoteReferences = new Plc(mainStream, fibHeader.getFootnoteReferencesSize());
        }

        if (fibHeader.getFootnoteRangesSize() > 0) {
            mainStream.seek(SeekOrigin.begin, fibHeader.getFootnoteRangesOffset());
            footnoteRanges = new ShortPlc(mainStream, fibHeader.getFootnoteRangesSize());
        }

        if (fibHeader.getEndnoteReferencesSize() > 0) {
            mainStream.seek(SeekOrigin.begin, fibHeader.getEndnoteReferencesOffset());
            endnoteReferences = new Plc(mainStream, fibHeader.getEndnoteReferencesSize());
        }

        if (fibHeader.getEndnoteRangesSize() > 0) {
            mainStream.seek(SeekOrigin.begin, fibHeader.getEndnoteRangesOffset());
            endnoteRanges = new ShortPlc(mainStream, fibHeader.getEndnoteRangesSize());
        }

        if (fibHeader.getAnnotationRangesSize() > 0) {
            mainStream.seek(SeekOrigin.begin, fibHeader.getAnnotationRangesOffset());
            annotationRanges = new ShortPlc(mainStream, fibHeader.getAnnotationRangesSize());
        }

        if (fibHeader.getBookmarkPositionsSize() > 0) {
            mainStream.seek(SeekOrigin.begin, fibHeader.getBookmarkPositionsOffset());
            bookmarkPositions = new IntegerTable(mainStream, fibHeader.getBookmarkPositionsSize());
        }

        if (fibHeader.getHyperlinkRangesSize() > 0) {
            mainStream.seek(SeekOrigin.begin, fibHeader.getHyperlinkRangesOffset());
            hyperlinkRanges = new ShortPlc(mainStream, fibHeader.getHyperlinkRangesSize());
        }

        if (fibHeader.getHyperlinkTableSize() > 0) {
            mainStream.seek(SeekOrigin.begin, fibHeader.getHyperlinkTableOffset());
            hyperlinkTable = new FontTable(mainStream, fibHeader.getHyperlinkTableSize());
        }

        if (fibHeader.getFieldPositionsSize() > 0) {
            mainStream.seek(SeekOrigin.begin, fibHeader.getFieldPositionsOffset());
            fibHeader.getFieldPositionsSize();
            fieldPositions = new CharacterOffsetTable(mainStream);
        }

        if (fibHeader.getAuxiliaryRangesSize() > 0) {
            mainStream.seek(SeekOrigin.begin, fibHeader.getAuxiliaryRangesOffset());
            auxiliaryRanges = new ShortPlc(mainStream, fibHeader.getAuxiliaryRangesSize());
        }

        checkCancelled();

        // Example: with a main length of 1000, a footnote length of 200 and every other length 0,
        // the total is 1200; if every length is 0 the clamp makes it 1, so the progress division
        // in readRange never divides by zero.
        int j2 = fibHeader.getMainTextLength() + fibHeader.getFootnoteTextLength() + fibHeader.getHeaderTextLength()
                + fibHeader.getAnnotationTextLength() + fibHeader.getEndnoteTextLength()
                + fibHeader.getTextboxTextLength() + fibHeader.getHeaderTextboxTextLength();
        totalCharCount = j2 > 0 ? j2 : 1;
        pictureIndex = 0;
        // The footnote story follows the main text: with a main length of 1000 and a footnote
        // length of 200 it covers positions 1000 to 1200. PictureRangeListener records one storage
        // id per footnote range, which the main text later attaches to its footnote references.
        currentSink = this.mModel.getFootnoteWriter();
        int k2 = fibHeader.getMainTextLength();
        int l2 = k2 + fibHeader.getFootnoteTextLength();
        if (k2 < l2) {
            readRange(k2, l2, new BufferController[]{new PictureRangeListener(k2)});
        }
        currentSink.release();
        hyperlinkIndex = 0;
        currentSink = this.mModel.getCommentWriter();
        // The comment story starts after the main, footnote and header lengths; the header range
        // between them is skipped by these calls. HyperlinkRangeListener records one storage id
        // per comment range.
        k2 = fibHeader.getMainTextLength() + fibHeader.getFootnoteTextLength() + fibHeader.getHeaderTextLength();
        l2 = k2 + fibHeader.getAnnotationTextLength();
        if (k2 < l2) {
            readRange(k2, l2, new BufferController[]{new HyperlinkRangeListener(k2)});
        }
        currentSink.release();
        listIndex = 0;
        // The endnote story starts after the comment story; ListRangeListener records one storage
        // id per endnote range.
        currentSink = this.mModel.getEndnoteWriter();
        k2 = fibHeader.getMainTextLength() + fibHeader.getFootnoteTextLength() + fibHeader.getHeaderTextLength()
                + fibHeader.getAnnotationTextLength();
        l2 = k2 + fibHeader.getEndnoteTextLength();
        if (k2 < l2) {
            readRange(k2, l2, new BufferController[]{new ListRangeListener(k2)});
        }
        currentSink.release();
        // Only the main text honours section breaks and closes sections through
        // ParagraphRangeListener.
        sectionBreakEnabled = true;
        currentSink = this.mModel.getEditCommands();
        BufferController m[] = new BufferController[]{new ParagraphRangeListener()};
        readRange(0, fibHeader.getMainTextLength(), m);

        // ParagraphRangeListener writes each section as its range completes; when the last
        // section's position lies at or past the end of the main text, that section is written
        // here with the last index.
        if (charPropIterator.getLastPosition() >= fibHeader.getMainTextLength()) {
            writeSection(charPropIterator.getItem(charPropIterator.getCount() - 1),
                    charPropIterator.getCount() - 1);
        }

        setProgress(1000);
        this.mModel.getEditCommands().release();
        this.mModel.reload();
        // A bookmark that was started and never ended, or a field that was never closed, makes the
        // load fail after the model is built.
        if (pendingRuns.size() != 0) {
            throw new Exception();
        }
        if (!styleStack.empty()) {
            throw new Exception();
        }
    }

    /**
     * Outside field code, characters go into charBuffer and count toward the open run; inside
     * field code they are appended to the innermost TextFlag's text, and an empty field stack
     * raises ValidationException. charsWritten grows in both cases.
     */
    private void appendChar(char c) throws IOException {
        if (!inNestedRun) {
            charBuffer[bufferLength] = c;
            bufferLength++;
            if (bufferLength == 512) {
                flushBuffer();
            }
            pendingCharCount++;
        } else {
            if (styleStack.empty()) {
                throw new ValidationException();
            }
            TextFlag sa = styleStack.peek();
            sa.text += c;
        }
        charsWritten++;
    }

    /**
     * Registers a list definition with the model and remembers its model id under the file's index
     * for getListIndex.
     */
    @Override
    public final void applyRecord(CellDefaults record, int index) {
        int id = this.mModel.addCellDefaults(record);
        paragraphStyleIds.append(index, id);
    }

    /**
     * Registers a property set as a font key and remembers its model id under the file's index for
     * getLevel.
     */
    @Override
    public final void applyProperty(BasePropertySet propertySet, int index) {
        int id = this.mModel.fontKey(propertySet);
        shapeIds.append(index, id);
    }

    /**
     * Registers a list override with the model and remembers its model id under its zero-based
     * sequence number for getStart.
     */
    @Override
    public final void revertRecord(CellDefaults record, int index) {
        int id = this.mModel.addCellDefaults(record);
        tableStyleIds.append(index, id);
    }

    /**
     * Drops the tables, maps and buffers after loading so they can be collected; no reading method
     * may run after this because they would meet null fields.
     */
    @Override
    public final void clearReferences() throws Exception {
        super.clearReferences();
        fontTable = null;
        charPropIterator = null;
        shapeRecords = null;
        colorReader = null;
        styleSheet = null;
        shapeIds = null;
        paragraphStyleIds = null;
        tableStyleIds = null;
        pictureStorageIds = null;
        listStorageIds = null;
        bookmarkNames = null;
        bookmarkStarts = null;
        bookmarkEnds = null;
        footnoteReferences = null;
        footnoteRanges = null;
        endnoteReferences = null;
        endnoteRanges = null;
        annotationRanges = null;
        bookmarkPositions = null;
        hyperlinkRanges = null;
        hyperlinkTable = null;
        emittedHyperlinks = null;
        hyperlinkStorageIds = null;
        fieldRanges = null;
        styleStack = null;
        positionIterator = null;
        charBuffer = null;
        currentSink = null;
        paraPropIterator = null;
        pendingRuns = null;
        listStack = null;
    }

    /**
     * Writes a string as a span of its own, with the character properties copied and 126 set to
     * TRUE. It counts the string toward charsWritten and requires that no run is open; when the
     * properties are null it stores fresh TextDefaults on propertyrow before copying.
     */
    private void insertSpecial(String string, CharacterProperties propertyrow) {
        if (pendingCharCount != 0) {
            throw new AssertionError();
        }
        charsWritten += string.length();
        if (propertyrow.properties == null) {
            propertyrow.properties = new TextDefaults();
        }
        PropertyMap mv = (PropertyMap) propertyrow.properties.copy();
        mv.setProperty(126, BooleanValue.TRUE);
        currentSink.setSpanProperties(mv);
        currentSink.appendText(string);
        currentSink.endSpan();
    }

    /**
     * Closes the open run: buffered text goes out first, then the span properties if given, then
     * the span end, and the run count restarts at zero.
     */
    private void flushRun(CharacterProperties pr) {
        flushBuffer();
        if (pr != null) {
            currentSink.setSpanProperties(pr.properties);
        }
        currentSink.endSpan();
        pendingCharCount = 0;
    }

    /**
     * Builds section properties from the record, adds the header and footer ids stored for section
     * index i in any of the three slots, and ends the section on the current sink.
     */
    private void writeSection(ShapeAnchor record, int i) throws IOException {
        if (record == null) {
            throw new AssertionError();
        }
        PageDefaults s = loadCharProps(record);
        for (int j = 0; j <= 2; j++) {
            int k = listNumberIds[j].get(i, -1);
            if (k != -1) {
                s.setProperty(PageDefaults.HEADER_PROPERTY_IDS[j], IntProperty.valueOf(k));
            }
            k = listFormatIds[j].get(i, -1);
            if (k != -1) {
                s.setProperty(PageDefaults.FOOTER_PROPERTY_IDS[j], IntProperty.valueOf(k));
            }
        }

        currentSink.setSectionProperties(s);
        currentSink.endSection();
    }

    /**
     * Text is passed as a view over charBuffer, and bufferLength is reset even when nothing was
     * written.
     */
    private void flushBuffer() {
        if (bufferLength > 0) {
            currentSink.appendText(CharBuffer.wrap(charBuffer, 0, bufferLength));
        }
        bufferLength = 0;
    }

    /**
     * Returns the model id that applyRecord stored for a list; an unknown key yields 0, the
     * SparseIntArray default.
     */
    @Override
    public final int getListIndex(int fileOffset) {
        return paragraphStyleIds.get(fileOffset);
    }

    /**
     * Finds the storage id of the comment whose end range has the given index. It scans
     * bookmarkPositions for the first entry whose low 16 bits equal that index, for example value
     * 0x00020003 for index 3, then maps that entry through fieldPositions and hyperlinkTable to
     * the comment's sequence number. It returns -1 when no entry matches or when the comment had
     * no storage id, and a match with no hyperlinkTable entry raises AssertionError.
     */
    private int findFieldStorageId(int hyperlinkRangeIndex) {
        int fieldBookmarkIndex = 0;
        while (fieldBookmarkIndex < bookmarkPositions.getCount()) {
            if ((0xFFFF & bookmarkPositions.values.get(fieldBookmarkIndex)) != hyperlinkRangeIndex) {
                fieldBookmarkIndex++;
            } else {
                int fieldTableIndex = fieldPositions.getOffset(fieldBookmarkIndex);
                int fieldBookmarkId = hyperlinkTable.indexOfEntry(fieldTableIndex);
                if (fieldBookmarkId != -1) {
                    return hyperlinkStorageIds.get(fieldBookmarkId, -1);
                }
                if (!strictMode) {
                    throw new AssertionError();
                }
                return -1;
            }
        }

        return -1;
    }

    @Override
    public final WordFib getTable() {
        return fibHeader;
    }

    /**
     * Returns the model id registered by applyProperty under index i, or -1 when none was
     * registered.
     */
    @Override
    public final int getLevel(int i) {
        return shapeIds.get(i, -1);
    }

    /**
     * Takes a one-based override number and returns the id revertRecord stored under i - 1, or -1
     * if unknown; 0 raises AssertionError.
     */
    @Override
    public final int getStart(int i) {
        if (!strictMode && i == 0) {
            throw new AssertionError();
        }
        return tableStyleIds.get(i - 1, -1);
    }

    @Override
    public final DocumentModel getDocument() {
        return this.mModel;
    }

    /**
     * Returns empty PageDefaults when the record has no property position (cp is -1). Otherwise it
     * reads a length prefix at cp and limits tableStream to that many bytes so the decoder cannot
     * read past the record; an IOException while decoding gives null. The earlier position and
     * length are restored in both cases, so tableStream is left as it was found.
     */
    private PageDefaults loadCharProps(ShapeAnchor arecord01) throws IOException {
        PageDefaults s;
        if (arecord01.cp != -1) {
            long n2 = tableStream.position;
            tableStream.seek(SeekOrigin.begin, arecord01.cp);
            int i = tableStream.readUnsignedInt();
            tableStream.setLength(tableStream.position + i);
            try {
                s = new PageDefaults();
                paraPropIterator.decode(tableStream, s);
            } catch (IOException e) {
                tableStream.resetLength();
                s = null;
            }
            tableStream.resetLength();
            tableStream.seek(SeekOrigin.begin, n2);
        } else {
            s = new PageDefaults();
        }

        return s;
    }

    /**
     * Resolves a list level id through the style sheet; calling it before load has created
     * styleSheet raises AssertionError.
     */
    @Override
    public final int getEnd(int i) {
        if (styleSheet == null) {
            throw new AssertionError();
        }
        return styleSheet.lookupIndex(i);
    }


    /**
     * Opens and closes bookmarks at a character position. Both cursors first move past entries
     * before the position, so positions must arrive in ascending order within one readRange. Every
     * start at the position with a known name opens a field (names starting with '_' also get 401
     * set to TRUE) and is parked in pendingRuns under the start entry's fileOffset. Every end at
     * the position then closes the field parked under its own index, so a start whose fileOffset
     * equals an end's index pairs with that end.
     */
    private void emitBookmarks(int index) {
        if (bookmarkStarts != null) {
            while (bookmarkStarts.getPosition(bookmarkStartIndex) < index) {
                bookmarkStartIndex++;
            }

            while (bookmarkEnds.getPosition(bookmarkEndIndex) < index) {
                bookmarkEndIndex++;
            }

            boolean onStart = bookmarkStarts.getPosition(bookmarkStartIndex) == index;
            boolean onEnd = bookmarkEnds.getPosition(bookmarkEndIndex) == index;
            if (onStart || onEnd) {
                // Buffered text is written first so it lands before the field start or end in the
                // sink.
                flushBuffer();
                if (onStart) {
                    int i = bookmarkStartIndex;
                    do {
                        if (bookmarkStarts.getPosition(i) != index) {
                            break;
                        }

                        String value;
                        // Starts without a matching name string open no field, and their ends then
                        // find nothing in pendingRuns.
                        if (i >= bookmarkNames.strings.size()) {
                            value = null;
                        } else {
                            value = bookmarkNames.strings.elementAt(i);
                        }
                        if (value != null) {
                            BorderBase bookmarkRecord = new BorderBase();
                            bookmarkRecord.setProperty(400, new StringValue(value));
                            if (value.charAt(0) == '_') {
                                bookmarkRecord.setProperty(401, BooleanValue.TRUE);
                            }
                            currentSink.startField(bookmarkRecord);
                            PositionEntry entry = (PositionEntry) bookmarkStarts.getItem(i);
                            pendingRuns.append(entry.fileOffset, bookmarkRecord);
                        }
                    } while (++i < bookmarkStarts.getCount() + 1);
                }

                if (onEnd) {
                    int j = bookmarkEndIndex;
                    do {
                        if (bookmarkEnds.getPosition(j) != index) {
                            break;
                        }

                        BorderBase pagedefaults = pendingRuns.get(j);
                        if (pagedefaults != null) {
                            currentSink.endField(pagedefaults);
                            pendingRuns.delete(j);
                        }
                        j++;
                    } while (j < bookmarkEnds.getCount() + 1);
                }
            }
        }
    }

    /**
     * Starts and ends comment ranges at a character position: starts come from bookmarkPositions
     * and ends from hyperlinkRanges. Unlike emitBookmarks, both cursors stop at the last entry
     * instead of running past it. A started range is tracked in emittedHyperlinks, and an end
     * closes it only if it is still tracked there.
     */
    private void emitAnnotationMarkers(int index) {
        if (bookmarkPositions != null) {
            while (bookmarkPositions.getPosition(fieldCursor) < index && fieldCursor != bookmarkPositions.getCount() - 1) {
                fieldCursor++;
            }

            while (hyperlinkRanges.getPosition(rangeCursor) < index && rangeCursor != hyperlinkRanges.getCount() - 1) {
                rangeCursor++;
            }

            boolean onStart = bookmarkPositions.getPosition(fieldCursor) == index;
            boolean onEnd = hyperlinkRanges.getPosition(rangeCursor) == index;
            if (onStart || onEnd) {
                flushBuffer();
                if (onStart) {
                    int i = fieldCursor;
                    do {
                        if (i >= bookmarkPositions.getCount() || bookmarkPositions.getPosition(i) != index) {
                            break;
                        }

                        // The entry's fieldPositions offset identifies a hyperlinkTable entry,
                        // whose sequence number in turn gives the storage id recorded by
                        // addHyperlink.
                        int fieldTableIndex = fieldPositions.getOffset(i);
                        int annotationId = hyperlinkTable.indexOfEntry(fieldTableIndex);
                        if (annotationId == -1) {
                            annotationId = -1;
                        } else {
                            annotationId = hyperlinkStorageIds.get(annotationId, -1);
                        }
                        if (annotationId != -1) {
                            currentSink.startCharStyle(annotationId);
                            emittedHyperlinks.add(annotationId);
                        } else if (!strictMode) {
                            throw new AssertionError();
                        }
                        i++;
                    } while (true);
                }

                if (onEnd) {
                    int j = rangeCursor;
                    do {
                        if (j >= hyperlinkRanges.getCount() || hyperlinkRanges.getPosition(j) != index) {
                            break;
                        }

                        // The end index is mapped back to its comment through the low 16 bits of
                        // bookmarkPositions in findFieldStorageId.
                        int k = findFieldStorageId(j);
                        if (k != -1) {
                            if (emittedHyperlinks.contains(k)) {
                                currentSink.endCharStyle(k);
                            } else if (!strictMode) {
                                throw new AssertionError();
                            }
                        } else if (!strictMode) {
                            throw new AssertionError();
                        }
                        j++;
                    } while (true);
                }
            }
        }
    }

    /**
     * Called as each comment range ends; the current sink must be a ParagraphWriter. The nth
     * comment range is paired with the nth hyperlinkTable entry, whose name becomes 1401, and the
     * index the writer returns is kept under n for the main text's comment markers.
     */
    public final void addHyperlink() {
        ParagraphWriter writer = (ParagraphWriter) currentSink;
        CellStyle hyperlinkRecord = new CellStyle();
        NamedRange extraData = (NamedRange) hyperlinkTable.getItem(hyperlinkIndex);
        hyperlinkRecord.setProperty(1401, new StringValue(extraData.name));
        int index = writer.indexOf(hyperlinkRecord);
        hyperlinkStorageIds.append(hyperlinkIndex, index);
        hyperlinkIndex++;
    }

    /**
     * Called as each endnote range ends; stores the writer's index for a MiscProps record under
     * the endnote's sequence number, which the main text later sets as 124 on the matching
     * reference.
     */
    public final void addListMarker() {
        ParagraphWriter writer = (ParagraphWriter) currentSink;
        MiscProps listMarkerRecord = new MiscProps();
        listMarkerRecord.setProperty(1500, IntProperty.valueOf(0));
        int index = writer.indexOf(listMarkerRecord);
        listStorageIds.append(listIndex, index);
        listIndex++;
    }

    /**
     * Called as each footnote range ends; stores the writer's index under the footnote's sequence
     * number, which the main text later sets as 125 on the matching reference.
     */
    public final void addPictureMarker() {
        ParagraphWriter writer = (ParagraphWriter) currentSink;
        MiscProps fakeRecord = new MiscProps();
        fakeRecord.setProperty(1500, IntProperty.valueOf(0));
        int index = writer.indexOf(fakeRecord);
        pictureStorageIds.append(pictureIndex, index);
        pictureIndex++;
    }

    /**
     * Moves the section table along with the main text; when a section boundary is reached,
     * complete writes the section just finished, at index getCurrentIndex() - 1. isAtEnd ignores
     * its argument and checks the session's current position.
     */
    final class ParagraphRangeListener implements BufferController {
        public void start(int i) {
            charPropIterator.locate(i);
        }

        public void advance(int i) {
            charPropIterator.advanceTo(i);
        }

        public void complete() throws IOException {
            int index = charPropIterator.getCurrentIndex() - 1;
            writeSection(charPropIterator.getItem(index), index);
        }

        public boolean isAtEnd(int i) {
            return charPropIterator.isAtPosition(positionIterator.lastTag);
        }
    }

    /**
     * The comment range table counts from the start of the comment story, so every position is
     * shifted by start: with the story at 1500, position 1504 is looked up as 4.
     */
    final class HyperlinkRangeListener implements BufferController {
        public void complete() throws IOException {
            addHyperlink();
        }

        public boolean isAtEnd(int i) {
            return annotationRanges.isAtPosition(i - start);
        }

        public void advance(int i) {
            annotationRanges.advanceTo(i - start);
        }

        public void start(int i) {
            annotationRanges.locate(i - start);
        }

        int start;

        public HyperlinkRangeListener(int i) {
            start = i;
        }
    }

    /**
     * Same as HyperlinkRangeListener but for endnote ranges, which also count from their story's
     * start.
     */
    final class ListRangeListener implements BufferController {
        public void complete() throws IOException {
            addListMarker();
        }

        public boolean isAtEnd(int i) {
            return endnoteRanges.isAtPosition(i - start);
        }

        public void advance(int i) {
            endnoteRanges.advanceTo(i - start);
        }

        public void start(int i) {
            endnoteRanges.locate(i - start);
        }

        int start;

        public ListRangeListener(int i) {
            start = i;
        }
    }

    /**
     * Same pattern for footnote ranges: with the story at 1000, position 1005 is looked up as 5.
     */
    final class PictureRangeListener implements BufferController {

        public void complete() throws IOException {
            addPictureMarker();
        }

        public boolean isAtEnd(int i) {
            return footnoteRanges.isAtPosition(i - start);
        }

        public void advance(int i) {
            footnoteRanges.advanceTo(i - start);
        }

        public void start(int i) {
            footnoteRanges.locate(i - start);
        }

        int start;

        public PictureRangeListener(int i) {
            start = i;
        }
    }

    /**
     * Reads the characters in [textStart, textEnd) one paragraph at a time and writes them to
     * currentSink. It locates the starting piece, positions the byte reader, the property decoders
     * and every controller, and emits markers sitting at textStart. Each paragraph then has its
     * properties decoded, table depth adjusted, characters dispatched in runs of equal formatting,
     * and finally the paragraph, cell or row closed.
     */
    private void readRange(int textStart, int textEnd, BufferController[] controllers)
            throws IOException, ValidationException,
            CloneNotSupportedException {
        Assert.assertTrue(textStart < textEnd);
        Assert.assertTrue(controllers != null);

        pendingCharCount = 0;
        ReaderSession c1 = positionIterator;
        c1.lastTag = textStart;
        // The start must fall inside a piece that has a following boundary; otherwise the piece
        // table is reported in a ValidationException.
        if ((c1.mode = c1.bufferReader.findPieceIndex(textStart)) >= c1.bufferReader.pieces.length
                || c1.mode < 0 || c1.mode + 1 >= c1.bufferReader.cpBoundaries.length) {
            String s = Arrays.toString(c1.bufferReader.cpBoundaries);
            throw new ValidationException("Start enumeration CP : " + textStart + " is not in mapping(PLC) : " + s);
        }
        int j1 = c1.bufferReader.cpBoundaries[c1.mode];
        int k1 = c1.bufferReader.cpBoundaries[c1.mode + 1];
        FileOffsetValue flags = c1.bufferReader.pieces[c1.mode];
        // isPlainValue marks 2-byte characters. Example: a piece starting at position 100 with
        // byte offset 4096 and 2-byte characters puts position 110 at byte 4096 + 2 * 10 = 4116,
        // which lies in sector 4116 / 512 = 8.
        int l1 = flags.isPlainValue ? 2 : 1;
        int l6 = textStart - j1;
        c1.state = l1 * l6 + flags.value;
        int l2 = c1.state / 512;
        // The sink is only restarted when the sector changes; the seek limit is the piece's length
        // in characters.
        if (c1.sink.sectorIndex != l2) {
            c1.sink.start(c1.reader, l2, flags.isPlainValue);
        }
        c1.sink.seek(c1.state, k1 - j1);
        c1.decoder.seek(textStart);
        c1.chunkDecoder.seek(textStart);
        for (BufferController listener : controllers) {
            listener.start(textStart);
        }

        // All four marker cursors start over because each story is read with its own call.
        bookmarkStartIndex = 0;
        bookmarkEndIndex = 0;
        fieldCursor = 0;
        rangeCursor = 0;
        emitBookmarks(textStart);
        emitAnnotationMarkers(textStart);

        if (footnoteReferences != null) {
            footnoteReferences.locate(textStart);
        }
        if (endnoteReferences != null) {
            endnoteReferences.locate(textStart);
        }

        // Each pass handles one paragraph; lastTag is advanced by the inner loop as characters are
        // read.
        while (positionIterator.lastTag < textEnd) {
            checkCancelled();
            positionIterator.chunkDecoder.next();
            CharRunIterator charRunIterator = positionIterator.chunkDecoder;
            if (charRunIterator.exhausted) {
                throw new AssertionError();
            }
            PropertyFlags p = new PropertyFlags();
            // The paragraph's property offset is stored in words, so it is doubled to get a byte
            // offset; 0 means no properties. If the byte there is nonzero it gives the length:
            // with 3 at byte 20, the properties are the 5 bytes from 21. If it is 0, the next byte
            // counts words: with 4 there, 8 bytes are read from 22. checkRange guards every read
            // against the buffer.
            Assert.assertTrue(charRunIterator.cursor.currentIndex - 1 <= charRunIterator.cursor.paragraphCount);
            checkRange(charRunIterator.cursor.currentIndex - 2, 1, charRunIterator.cursor.values.length);
            short flagwpar = (short) (charRunIterator.cursor.values[charRunIterator.cursor.currentIndex - 2] * 2);
            if (flagwpar != 0) {
                checkRange(flagwpar, 1, charRunIterator.cursor.buffer.length);
                short sb = (short) (0xFF & charRunIterator.cursor.buffer[flagwpar]);
                if (sb == 0) {
                    checkRange(flagwpar + 1, 1, charRunIterator.cursor.buffer.length);
                    sb = (short) (0xFF & charRunIterator.cursor.buffer[flagwpar + 1]);
                    checkRange(flagwpar + 2, sb * 2, charRunIterator.cursor.buffer.length);
                    charRunIterator.cursor.sprmReader.reset(charRunIterator.cursor.buffer, flagwpar + 2, sb * 2);
                } else {
                    checkRange(flagwpar + 1, sb * 2 - 1, charRunIterator.cursor.buffer.length);
                    charRunIterator.cursor.sprmReader.reset(charRunIterator.cursor.buffer, flagwpar + 1, sb * 2 - 1);
                }
                p = charRunIterator.cursor.reader.readParagraphState(charRunIterator.cursor.sprmReader, charRunIterator.cursor.stream);
            }

            // Property 0 holds the paragraph style index; without it the style sheet's main story
            // style is used.
            IntProperty sh = (IntProperty) p.data.getProperty(0);

            ParagraphStyle c = (sh == null ? styleSheetDefault() : (ParagraphStyle) styleSheet.getElement(sh.getValue()));

            // The paragraph's depth is compared with the open table depth: going from 0 to 2
            // starts two tables and pushes two ContentStates, and going back closes each level
            // with the properties gathered for it.
            if (p.index != listLevel) {
                if (p.index > listLevel) {
                    while (p.index > listLevel) {
                        currentSink.startTable();
                        ContentState s5 = new ContentState();
                        s5.sectionIndex = ++listLevel;
                        listStack.push(s5);
                    }

                } else {
                    while (p.index < listLevel) {
                        ContentState s6 = listStack.pop();
                        currentSink.setTableProperties(s6.charProps);
                        currentSink.endTable();
                        listLevel--;
                    }

                }
            }

            // For a locked paragraph the same property bytes are read again into the innermost
            // table state; a hidden one first drops the last cell entry. Outside a table this
            // raises AssertionError.
            if (p.locked) {
                if (!listStack.isEmpty()) {
                    ContentState s7 = listStack.peek();
                    if (p.hidden) {
                        if (s7.pages.isEmpty()) {
                            throw new AssertionError();
                        }
                        s7.pages.remove(s7.pages.size() - 1);
                    }
                    CharRunIterator k4 = positionIterator.chunkDecoder;
                    if (k4.exhausted) {
                        throw new AssertionError();
                    }
                    Assert.assertTrue(k4.cursor.currentIndex - 1 <= k4.cursor.paragraphCount);
                    checkRange(k4.cursor.currentIndex - 2, 1, k4.cursor.values.length);
                    flagwpar = (short) (k4.cursor.values[k4.cursor.currentIndex - 2] * 2);
                    if (flagwpar != 0) {
                        checkRange(flagwpar, 1, k4.cursor.buffer.length);
                        short sb = (short) (0xFF & k4.cursor.buffer[flagwpar]);
                        if (sb == 0) {
                            checkRange(flagwpar + 1, 1, k4.cursor.buffer.length);
                            sb = (short) (0xFF & k4.cursor.buffer[flagwpar + 1]);
                            checkRange(flagwpar + 2, sb * 2, k4.cursor.buffer.length);
                            k4.cursor.sprmReader.reset(k4.cursor.buffer, flagwpar + 2, sb * 2);
                        } else {
                            checkRange(flagwpar + 1, sb * 2 - 1, k4.cursor.buffer.length);
                            k4.cursor.sprmReader.reset(k4.cursor.buffer, flagwpar + 1, sb * 2 - 1);
                        }
                        k4.cursor.reader.readSprmsInto(k4.cursor.sprmReader, k4.cursor.stream, s7);
                    }
                } else if (!strictMode) {
                    throw new AssertionError();
                }
            }
            // Counting restarts for each paragraph; flag6 remembers whether a cell mark was seen.
            charsWritten = 0;
            boolean flag6 = false;
            // Each outer pass is one run of equally formatted characters, and s4 holds its
            // properties once decoded.
            while (positionIterator.isRunning()) {
                positionIterator.processPending();
                CharacterProperties s4 = null;
                while (positionIterator.isWaiting() && positionIterator.isRunning()) {
                    ReaderSession session = positionIterator;
                    // Move to the next sector or text piece when the current one is used up
                    if (session.sink.atEnd()) {
                        // Within the same piece the next sector is read, limited to the characters
                        // left in the piece; once the piece is used up, the next piece is loaded
                        // from its own byte offset, and the reader restarts only if the sector or
                        // the character width changes.
                        if (session.lastTag < session.bufferReader.cpBoundaries[session.mode + 1]) {
                            session.sink.restart(session.reader, session.sink.sectorIndex + 1);
                            session.sink.setLimit(session.bufferReader.cpBoundaries[session.mode + 1] - session.lastTag);
                        } else {
                            session.mode++;
                            if (session.mode != session.bufferReader.pieces.length) {
                                if (session.mode > session.bufferReader.pieces.length
                                        || session.mode + 1 >= session.bufferReader.cpBoundaries.length) {
                                    throw new ValidationException();
                                }
                                FileOffsetValue nextPiece = session.bufferReader.pieces[session.mode];
                                session.state = nextPiece.value;
                                int page = session.state / 512;
                                if (session.sink.sectorIndex != page || session.sink.isUnicode() != nextPiece.isPlainValue) {
                                    session.sink.start(session.reader, page, nextPiece.isPlainValue);
                                }
                                session.sink.seek(session.state,
                                        session.bufferReader.cpBoundaries[session.mode + 1]
                                                - session.bufferReader.cpBoundaries[session.mode]);
                            }
                        }
                    }
                    char c2 = session.sink.currentChar();
                    session.state = session.sink.advance();
                    session.lastTag++;
                    for (int i = 0; i < controllers.length; i++) {
                        controllers[i].advance(positionIterator.lastTag);
                    }
                    // Cancellation is checked every 100 characters.
                    if (positionIterator.lastTag % 100 == 0) {
                        checkCancelled();
                    }
                    // Character properties are decoded once per run, from the paragraph style, and
                    // reused for all its characters.
                    if (s4 == null) {
                        s4 = positionIterator.decode(c);
                    }
                    // A symbol in the properties replaces the decoded character.
                    if (s4.hasSymbol) {
                        c2 = s4.symbol;
                    }
                    processedChars++;
                    // Progress runs from 0 to 1000: 300 characters processed out of 1200 gives
                    // 250.
                    setProgress(processedChars * 1000 / totalCharCount);
                    flag6 = dispatchChar(c2, s4, p, c);
                    // lastTag already points past the character, so lastTag - 1 is its own
                    // position. A footnote reference closes its run at once, with 125 set to the
                    // footnote's storage id on a copy of the properties.
                    if (footnoteReferences != null) {
                        if (footnoteReferences.isAtPosition(positionIterator.lastTag - 1)) {
                            CharacterProperties noteProps = (CharacterProperties) s4.clone();
                            int noteIndex = footnoteReferences.getCurrentIndex();
                            int noteId = pictureStorageIds.get(noteIndex, -1);
                            if (noteId != -1) {
                                noteProps.properties.setProperty(125, IntProperty.valueOf(noteId));
                                flushRun(noteProps);
                            }
                        }
                        footnoteReferences.advanceTo(positionIterator.lastTag);
                    }
                    // Same for endnote references, which carry 124 and the endnote's storage id.
                    if (endnoteReferences != null) {
                        if (endnoteReferences.isAtPosition(positionIterator.lastTag - 1)) {
                            CharacterProperties noteProps = (CharacterProperties) s4.clone();
                            int noteIndex = endnoteReferences.getCurrentIndex();
                            int noteId = listStorageIds.get(noteIndex, -1);
                            if (noteId != -1) {
                                noteProps.properties.setProperty(124, IntProperty.valueOf(noteId));
                                flushRun(noteProps);
                            }
                        }
                        endnoteReferences.advanceTo(positionIterator.lastTag);
                    }
                    // Markers are emitted after the character, at the position that follows it.
                    emitBookmarks(positionIterator.lastTag);
                    emitAnnotationMarkers(positionIterator.lastTag);
                }

                // Any characters still open when the run ends are closed with freshly decoded
                // properties.
                if (pendingCharCount > 0) {
                    CharacterProperties pr = positionIterator.decode(c);
                    flushRun(pr);
                }
            }

            // A hidden paragraph that wrote characters is not written as a paragraph; its content
            // is handled as a row end below.
            if (!p.hidden || charsWritten <= 0) {
                flushBuffer();
                currentSink.setParagraphProperties(p.data);
                currentSink.endParagraph();
            }
            // Controllers whose range ends here complete it, which records note and comment
            // storage ids or writes a section.
            for (BufferController amm2 : controllers) {
                if (amm2.isAtEnd(positionIterator.lastTag)) {
                    amm2.complete();
                }
            }

            // A hidden paragraph ends a table row: the row is written only if it had characters,
            // and the state is reset for the next row with a first cell entry.
            if (p.hidden) {
                ContentState s2 = listStack.peek();
                if (charsWritten > 0) {
                    currentSink.setTableRowProperties(s2.paraProps);
                    currentSink.endRow();
                }
                s2.pages.clear();
                s2.sections.clear();
                s2.paraProps = new com.lanrobex.office.wio.docmodel.base.ParagraphStyle();
                s2.addPage();
            } else if (flag6 || p.fixed) {
                if (!listStack.isEmpty()) {
                    if (charsWritten > 0) {
                        ContentState s3 = listStack.peek();
                        if (!s3.pages.isEmpty()) {
                            TableStyle pi = s3.pages.get(s3.pages.size() - 1);
                            currentSink.setCellProperties(pi);
                            currentSink.endCell();
                        } else {
                            throw new AssertionError();
                        }
                    }
                    ContentState state = listStack.peek();
                    state.addPage();
                } else {
                    throw new AssertionError();
                }
            }
        }
    }

    private ParagraphStyle styleSheetDefault() {
        return styleSheet.getMainStory();
    }

    /**
     * Rejects negative values and ranges past the end: start 10 with length 5 needs at least 15
     * available.
     */
    private static void checkRange(int start, int length, int available) throws ValidationException {
        if (start < 0 || length < 0 || start + length > available) {
            throw new ValidationException();
        }
    }

    /**
     * Handles one character of the text stream; returns true when a cell mark ended a table cell.
     */
    private boolean dispatchChar(char c, CharacterProperties props,
                                 PropertyFlags paragraph, ParagraphStyle style)
            throws IOException {
        // Characters with no case below are appended as text.
        boolean cellEnd = false;
        switch (c) {
            default:
                appendChar(c);
                break;
            case 0x05: {
                // In the comment story, 0x05 becomes a special span of its own. Elsewhere it marks
                // a comment at its own position: a comment with a storage id whose range has not
                // been started gets an empty char style here, while one already started is only
                // removed from emittedHyperlinks. A position absent from hyperlinkTable keeps 0x05
                // as text, and with no hyperlinkTable nothing is written.
                if (currentSink == mModel.getCommentWriter()) {
                    if (pendingCharCount > 0) {
                        flushRun(props);
                    }
                    insertSpecial("\ue00a", props);
                } else {
                    int fileOffset = lastTagValue() - 1;
                    if (hyperlinkTable != null) {
                        int hyperlinkId = hyperlinkTable.indexOfPosition(fileOffset);
                        if (hyperlinkId != -1) {
                            hyperlinkId = hyperlinkStorageIds.get(hyperlinkId, -1);
                            if (hyperlinkId != -1) {
                                if (!emittedHyperlinks.contains(hyperlinkId)) {
                                    currentSink.startCharStyle(hyperlinkId);
                                    currentSink.endCharStyle(hyperlinkId);
                                } else {
                                    emittedHyperlinks.remove(hyperlinkId);
                                }
                            }
                        } else {
                            appendChar((char) 0x5);
                        }
                    }
                }
            }
            break;
            case 0x02: {
                // A footnote or endnote reference in the main text becomes a private-use
                // character, and the reference handling in readRange closes its run. Otherwise,
                // inside a footnote or endnote story it is written as a special span, and in other
                // stories it is kept as text.
                if (footnoteReferences != null && footnoteReferences.isAtPosition(lastTagValue() - 1)) {
                    appendChar('\ue004');
                } else if (endnoteReferences != null && endnoteReferences.isAtPosition(lastTagValue() - 1)) {
                    appendChar('\ue003');
                } else {
                    if (pendingCharCount > 0) {
                        flushRun(props);
                    }

                    if (currentSink == mModel.getFootnoteWriter()) {
                        insertSpecial("\ue006", props);
                    } else if (currentSink == mModel.getEndnoteWriter()) {
                        insertSpecial("\ue007", props);
                    } else {
                        appendChar(c);
                    }
                }
            }
            break;
            case 0x07: {
                // In a hidden paragraph the mark is only counted, so the row logic sees content;
                // otherwise it becomes a newline and reports a cell end.
                if (paragraph.hidden) {
                    ++charsWritten;
                } else {
                    appendChar((char) 0x0A);
                    cellEnd = true;
                }
            }
            break;
            case 0x0D: {
                // Paragraph marks become newlines, or are only counted in hidden paragraphs.
                if (paragraph.hidden) {
                    ++charsWritten;
                } else {
                    appendChar((char) 0x0A);
                }
            }
            break;
            // Written as a special span of its own, closing any open run first.
            case 0x0B: {
                if (pendingCharCount > 0) {
                    flushRun(props);
                }
                insertSpecial("\ue002", props);
            }
            break;
            case 0x0C: {
                // Ignored outside the main text. A break that sits exactly on a section end
                // becomes a newline; any other is written as a special span with properties
                // decoded from the paragraph style.
                if (!sectionBreakEnabled) {
                    break;
                }

                if (!charPropIterator.isAtPosition(lastTagValue())) {
                    CharacterProperties prs = positionIterator.decode(style);
                    if (pendingCharCount > 0) {
                        flushRun(prs);
                    }
                    insertSpecial("\ue000", prs);
                } else {
                    appendChar((char) 0x0A);
                }
            }
            break;
            case 0x0E: {
                // Written as a special span with properties decoded from the paragraph style
                // instead of the run's.
                CharacterProperties prs = positionIterator.decode(style);
                if (pendingCharCount > 0) {
                    flushRun(prs);
                }
                insertSpecial("\ue001", prs);
            }
            break;
            case 0x01: {
                // Handled only while not collecting field code and when no field is open or the
                // innermost field has not reached its separator. The part is read from dataStream
                // when the properties carry a data offset, and maxLevel keeps the largest index
                // seen. Every part is added to the model and to paragraphList, but only a valid
                // one writes a span with its part index in 121 and, when both sizes are positive,
                // its display size in 122.
                if (!inNestedRun && (styleStack.size() <= 0 || !styleStack.peek().enabled)) {
                    if (pendingCharCount > 0) {
                        flushRun(props);
                    }

                    StreamPart part;
                    if (props.dataOffset != -1) {
                        part = new StreamPart(dataStream, props.dataOffset, EmbeddedObject.Placement.Inline);
                        updateMaxLevel(part.delegate == null ? 0 : part.delegate.getIndex());
                    } else {
                        part = new StreamPart();
                    }

                    paragraphList.add(part);

                    int i = this.mModel.addPart(part);
                    if (part.delegate.isValid()) {
                        props.properties.setProperty(121, IntProperty.valueOf(i));
                        SizeValue size = null;
                        if (part.delegate != null) {
                            int w = part.delegate.getDisplayWidth();
                            int h = part.delegate.getDisplayHeight();
                            if (w > 0 && h > 0) {
                                size = new SizeValue(w, h);
                            }
                        }
                        if (size != null) {
                            props.properties.setProperty(122, size);
                        }
                        ++charsWritten;
                        currentSink.setSpanProperties(props.properties);
                        currentSink.appendText("\ue001");
                        currentSink.endSpan();
                    }
                }
            }
            break;
            case 0x08: {
                // Ignored while collecting field code. The shape record that starts at this
                // character's position gives a shape id; if the drawing holds that shape and the
                // factory yields a positioned shape, it is added to the model and a span with its
                // index in 139 is written.
                if (!inNestedRun) {
                    if (pendingCharCount > 0) {
                        flushRun(props);
                    }
                    PropertyMap mv2 = new PropertyMap();
                    mv2 = (PropertyMap) props.properties.copy();
                    int j2 = lastTagValue() - 1;
                    ShapeRecord shapeRecord = shapeRecords.findByStart(j2);
                    if (shapeRecord != null) {
                        int k2 = shapeRecord.getSpid();
                        ShapeNode shapeNode = colorReader.findShape(k2);
                        if (shapeNode != null) {
                            ShapeFactory factory = new ShapeFactory(shapeNode, shapeRecord, this);

                            PositionedShape ps = factory.getText();
                            if (ps != null) {
                                int ishape = this.mModel.addPositionedShape(ps);
                                mv2.setProperty(139, IntProperty.valueOf(ishape));
                                ++charsWritten;
                                currentSink.setSpanProperties(mv2);
                                currentSink.appendText("\ue008");
                                currentSink.endSpan();
                            }
                        }
                    }
                }
            }
            break;
            case 0x13: {
                // Field start: the open run is closed and later characters collect as field code
                // text in a new TextFlag.
                if (pendingCharCount > 0) {
                    flushRun(props);
                }
                inNestedRun = true;
                TextFlag sa1 = new TextFlag();
                styleStack.push(sa1);
            }
            break;
            case 0x14: {
                // Separator: the collected code opens a range with the run's properties.
                startNestedRun(props);
            }
            break;
            case 0x15: {
                // A field ended without a separator still opens its range, with no properties, so
                // every startRange has a matching endRange.
                if (!styleStack.peek().enabled) {
                    startNestedRun(null);
                }
                styleStack.pop();
                currentSink.endRange();
            }
            break;
            case '\36': { // Non-breaking hyphen
                appendChar('\u2011');
            }
            break;
            case '\37': { // Non-required hyphen
                if (pendingCharCount > 0) {
                    flushRun(props);
                }
                insertSpecial("\ue00b", props);
            }
            break;
            // Parentheses and 0x03 are appended just as in the default case.
            case 40: {
                appendChar(c);
            }
            break;
            case 3: {
                appendChar(c);
            }
            break;
        }
        return cellEnd;
    }

    /**
     * Position after the character just read; callers subtract 1 to get the character's own
     * position.
     */
    private int lastTagValue() {
        return positionIterator.lastTag;
    }

    /**
     * Stops collecting field code and marks the innermost field as past its separator, so 0x15
     * does not open the range a second time. The range starts with the collected text in 700 and,
     * when the properties carry a data offset, an UnknownData record holding it in 1.
     */
    private void startNestedRun(CharacterProperties props) {
        inNestedRun = false;
        FieldCodes fieldCodes = new FieldCodes();
        TextFlag flag = styleStack.peek();
        flag.enabled = true;
        fieldCodes.setProperty(700, new StringValue(flag.text));
        if (props != null && props.dataOffset != -1) {
            fieldCodes.setProperty(1, new UnknownData(UnknownData.minValue, props.dataOffset, 0));
        }
        currentSink.startRange(fieldCodes);
    }

    /**
     * Keeps the largest value passed so far; smaller or equal values leave maxLevel unchanged.
     */
    public final void updateMaxLevel(int newLevel) {
        if (maxLevel < newLevel) {
            maxLevel = newLevel;
        }
    }
}
