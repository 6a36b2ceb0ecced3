/*
 * Loads a .docx package into the document model in a fixed order. checkEncrypted first inspects
 * the file header. load then opens the zip and reads theme, settings, fonts, styles and numbering,
 * followed by footnotes, comments, endnotes and core properties, and finally the main document.
 * The part parsers call back through DocumentContext. Text goes to currentSink, and relationship
 * ids resolve against currentPart, both of which are switched for each story. Lookup maps built
 * while notes, comments and styles are read turn XML ids into model indexes for the text read
 * later. A separate recording path serialises selected elements back into XML bytes.
 */
package com.lanrobex.office.wio.shapes.convert;

import com.lanrobex.office.crypto.OfficeDecryptor;
import com.lanrobex.office.drawingml.theme.ThemeModel;
import com.lanrobex.office.drawingml.theme.ThemePart;
import com.lanrobex.office.ooxml.Relationship;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.ooxml.namespaces.NamespaceDeclaration;
import com.lanrobex.office.wio.a.b.comments.CommentsPart;
import com.lanrobex.office.wio.a.b.docprops.CorePropertiesPart;
import com.lanrobex.office.wio.a.b.fonts.FontPartLoader;
import com.lanrobex.office.wio.convert.DocStyle;
import com.lanrobex.office.wio.convert.DocumentContext;
import com.lanrobex.office.wio.convert.ThemeConverter;
import com.lanrobex.office.wio.convert.ZipEntryPart;
import com.lanrobex.office.wio.docmodel.DocumentModel;
import com.lanrobex.office.wio.docmodel.EditCommands;
import com.lanrobex.office.wio.docmodel.ParagraphWriter;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.base.BorderBase;
import com.lanrobex.office.wio.docmodel.base.CellDefaults;
import com.lanrobex.office.wio.docmodel.base.CellStyle;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.MiscProps;
import com.lanrobex.office.wio.docmodel.base.PageDefaults;
import com.lanrobex.office.wio.docmodel.base.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.base.PropertyMap;
import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.wio.docmodel.base.SectionProperties;
import com.lanrobex.office.wio.docmodel.base.ShapeStyle;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.base.TableStyle;
import com.lanrobex.office.wio.docmodel.base.UnknownData;
import com.lanrobex.office.wio.docmodel.styles.CharacterStyle;
import com.lanrobex.office.wio.opc.relationships.OfficePackage;
import com.lanrobex.office.wio.reader.headerfooter.Footer;
import com.lanrobex.office.wio.reader.headerfooter.Header;
import com.lanrobex.office.wio.reader.numbering.NumberingFile;
import com.lanrobex.office.wio.reader.reference.ReferencePart;
import com.lanrobex.office.wio.shapes.DocumentLoadTask;
import com.lanrobex.office.wio.styles.StylesFile;
import com.lanrobex.office.wio.theme.ThemeFile;
import com.lanrobex.office.wio.zip.loader.ZipDocumentPart;
import com.lanrobex.office.word.layout.PositionedShape;
import com.lanrobex.tempfiles.TempFilesManager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.zip.ZipFile;

import org.xml.sax.Attributes;

/**
 * Reads a .docx package into the document model. The part readers (styles, numbering, notes,
 * comments, headers, the main document) report what they parse through the DocumentContext
 * methods; text goes to the story writer of the part being read.
 */
public final class DocxReader extends DocumentLoadTask implements DocumentContext {

	/**
	 * Encoding used by write to turn recorded XML text into bytes.
	 */
	private static final Charset UTF8 = Charset.forName("UTF-8");

	/**
	 * Opened in load. clearReferences closes it only when no picture part was taken from it.
	 */
	private transient ZipFile zip;
	/**
	 * A read-write temp file that OfficePackage receives together with the zip.
	 */
	private transient RandomAccessFile spoolFile;
	private transient OfficePackage pkg;
	private transient ThemeModel theme;

	/**
	 * The writer of the story being read: notes, comments, headers or the main text.
	 */
	private transient EditCommands currentSink;
	/**
	 * The part whose relationships resolve ids; null for the main document.
	 */
	private transient String currentPart;

	/**
	 * Every accepted DocStyle in arrival order; linkStyles and setTableProperties walk this list.
	 */
	private transient List<DocStyle> styles;
	/**
	 * Maps a style's linkedStyle string to the index returned by mModel.addStyle; getStyleIndex
	 * reads it.
	 */
	private transient Map<String, Integer> styleIds;
	/**
	 * Numbering ids from the numbering part mapped to addCellDefaults indexes. A repeated id
	 * overwrites the earlier entry.
	 */
	private transient Map<Integer, Integer> abstractNumberings;
	private transient Map<Integer, Integer> numberings;
	/**
	 * Note id to index in the note's story, filled by addReference for normal notes only.
	 */
	private transient Map<String, Integer> footnotes;
	private transient Map<String, Integer> endnotes;
	/**
	 * Numeric comment id to the index the comment writer returned in addComment.
	 */
	private transient Map<Integer, Integer> comments;
	/**
	 * Ids of comments whose range or reference point has already been written.
	 */
	private transient Set<String> emittedComments;
	/**
	 * Bookmarks whose start has been written and whose end has not, keyed by id.
	 */
	private transient Map<String, BorderBase> bookmarks;
	/**
	 * Package path to model part index, so a picture referenced twice is added once.
	 */
	private transient Map<String, Integer> parts;
	/**
	 * Header or footer part path to its story index, so a part shared by several sections is read
	 * only once.
	 */
	private transient Map<String, Integer> headers;
	private transient Map<String, Short> shapeTypes;
	/**
	 * Open fields with the innermost on top, so a nested field collects its own instruction.
	 */
	private transient Stack<Field> fields;
	/**
	 * One entry per open hyperlink, recording whether it opened a range that endHyperlink must
	 * close.
	 */
	private transient Stack<Boolean> hyperlinks;
	/**
	 * Collects core properties through setProperty; set as the model's current property set once
	 * the core part is read.
	 */
	private transient PropertyMap documentProperties;
	/**
	 * Largest shape id passed to registerShapeId.
	 */
	private transient int maxShapeId;
	private transient int wrapType;

	/**
	 * Raw XML of the elements a handler asks to keep (drawings, settings, embedded fonts), with
	 * the ranges that were kept.
	 */
	private transient ByteArrayOutputStream recorded;
	/**
	 * Byte offset in recorded where the element now being kept begins; getBytesRead reports it.
	 */
	private transient int recordStart;
	private transient int recordDepth;
	private transient List<UnknownData> binaryRanges;
	/**
	 * Namespace declarations grouped by id, with a list created the first time an id is used.
	 */
	private transient Map<Integer, LinkedList<NamespaceDeclaration>> namespaces;

	/**
	 * One complex or simple field: the instruction collected so far and whether its result range
	 * has been opened.
	 */
	private static final class Field {
		/**
		 * Appended by addInstructionText, replaced whole by setFieldInstruction, and trimmed when
		 * the range opens.
		 */
		final StringBuilder instruction = new StringBuilder();
		/**
		 * Set once the field's range has been started, so a separator followed by an end never
		 * opens it twice.
		 */
		boolean started;
	}

	@Override
	protected final boolean checkEncrypted() throws Exception {
		// An encrypted .docx is a compound file instead of a zip; load decrypts it first.
		DataInputStream in = new DataInputStream(new FileInputStream(mInputFile));
		try {
			int magic = in.readInt();
			if (magic == 0xD0CF11E0) {
				return true;
			}
			// Any header other than the two checked values is rejected, so load never runs on such
			// a file.
			if (magic != 0x504B0304) {
				throw new UnexpectedElementException("not a zip package");
			}
		} finally {
			// Closing in finally releases the stream on return, on normal fall-through and on an
			// exception.
			in.close();
		}
		return false;
	}

	@Override
	protected final void load() throws Exception {
		// Every collection is created fresh at the start of load, so all of them are null before
		// load runs. That is why clearReferences tests parts for null.
		styles = new ArrayList<DocStyle>();
		styleIds = new HashMap<String, Integer>();
		abstractNumberings = new HashMap<Integer, Integer>();
		numberings = new HashMap<Integer, Integer>();
		footnotes = new HashMap<String, Integer>();
		endnotes = new HashMap<String, Integer>();
		comments = new HashMap<Integer, Integer>();
		emittedComments = new HashSet<String>();
		bookmarks = new HashMap<String, BorderBase>();
		parts = new HashMap<String, Integer>();
		headers = new HashMap<String, Integer>();
		shapeTypes = new HashMap<String, Short>();
		fields = new Stack<Field>();
		hyperlinks = new Stack<Boolean>();
		documentProperties = new PropertyMap();
		recorded = new ByteArrayOutputStream();
		binaryRanges = new ArrayList<UnknownData>();
		namespaces = new HashMap<Integer, LinkedList<NamespaceDeclaration>>();

		// When mSucceeded is set, the package is decrypted into a new temp file using mDocument's
		// value, and mInputFile is switched to that file so every later read uses the decrypted
		// copy.
		if (mSucceeded) {
			File plain = mProgress.createTempFile();
			OfficeDecryptor.decryptFile(mInputFile, plain, mDocument.getValue());
			mInputFile = plain;
		}
		zip = new ZipFile(mInputFile);
		spoolFile = new RandomAccessFile(mProgress.createTempFile(), "rw");
		pkg = new OfficePackage(zip, spoolFile);

		// Runs before any part is read.
		mModel.ensureFontIndex();
		theme = new ThemeModel();
		// The theme is read before every other part, so getTheme returns the filled model to them.
		// Without a theme part the default theme is added and theme stays an empty ThemeModel, not
		// null.
		String themePath = pkg.getPartPath(2);
		if (themePath != null) {
			new ThemePart(zip, themePath, theme).parsePart(null);
			mModel.addTheme(new ThemeConverter(theme).toScheme());
		} else {
			mModel.addDefaultTheme();
		}
		// Progress moves through 50, 100, 200 and then 1000 after the main document.
		setProgress(50);

		if (pkg.getSettingsPath() != null) {
			new ThemeFile(zip, pkg, this).load(null);
		}
		if (pkg.getFontTablePath() != null) {
			new FontPartLoader(zip, pkg, mModel, this).load(null);
		}
		if (pkg.getStylesPath() != null) {
			new StylesFile(zip, pkg, this).load(null);
			// Links are resolved immediately after the whole styles part has been read, so ids
			// that refer forward have been registered and every style index is final before any
			// text uses it.
			linkStyles();
		}
		if (pkg.getNumberingPath() != null) {
			new NumberingFile(zip, pkg, this).load(null);
		}
		checkCancelled();
		setProgress(100);

		// Notes and comments are read before the main document, so the footnote, endnote and
		// comment indexes are already in their maps when the main text refers to them by id.
		readStory(mModel.getFootnoteWriter(), pkg.getPartPath(5), "footnotes", "footnote", 5);
		readComments();
		readStory(mModel.getEndnoteWriter(), pkg.getPartPath(6), "endnotes", "endnote", 6);
		// Core properties are read only when the part is both named by the package and present in
		// the zip.
		if (pkg.getCorePath() != null && zip.getEntry(pkg.getCorePath()) != null) {
			new CorePropertiesPart(zip, pkg, this).load(null);
			mModel.setCurrentPropertySet(documentProperties);
		}
		checkCancelled();
		setProgress(200);

		// The main text writes to the edit commands. A null currentPart makes relationship lookups
		// use the main document's relationships.
		currentSink = mModel.getEditCommands();
		currentPart = null;
		new ZipDocumentPart(zip, pkg, this).load(null);

		setProgress(1000);
		// The edit writer is released before the model reloads.
		mModel.getEditCommands().release();
		mModel.reload();
	}

	@Override
	public void clearReferences() throws Exception {
		// Clears the sink so that no writer stays reachable after loading.
		super.clearReferences();
		currentSink = null;
		// The spool file is always closed here, unlike the zip.
		if (spoolFile != null) {
			spoolFile.close();
			spoolFile = null;
		}
		if (zip != null) {
			// Pictures (ZipEntryPart) read their bytes from the open zip while the document is
			// shown, so it is closed here only when no part was taken from it.
			if (parts == null || parts.isEmpty()) {
				zip.close();
			}
			zip = null;
		}
	}

	private void readStory(EditCommands writer, String path, String rootTag, String noteTag, int partIndex)
			throws Exception {
		// A missing path or zip entry skips the story and leaves currentSink unchanged.
		if (path == null || zip.getEntry(path) == null) {
			return;
		}
		// Sink and part are not restored afterwards; load sets both again before the main
		// document.
		currentSink = writer;
		currentPart = path;
		// The part's own relationships are loaded first so ids inside this story resolve against
		// it.
		pkg.loadSubRels(zip, path);
		new ReferencePart(zip, pkg, this, rootTag, noteTag, partIndex).load(null);
		// Each story writer is released as soon as its part has been read.
		writer.release();
	}

	private void readComments() throws Exception {
		String path = pkg.getCommentsPath();
		if (path == null || zip.getEntry(path) == null) {
			return;
		}
		currentSink = mModel.getCommentWriter();
		currentPart = path;
		pkg.loadSubRels(zip, path);
		new CommentsPart(zip, pkg, this).load(null);
		currentSink.release();
	}

	/**
	 * Styles name their base, next and linked styles by id, which may come later in the part, so
	 * the indexes are set once every style is known.
	 */
	private void linkStyles() {
		for (DocStyle style : styles) {
			if (style.styleData == null) {
				continue;
			}
			// StyleHandler keeps basedOn in styleName and the link in basedOn
			style.styleData.setIndex(getStyleIndex(style.styleName));
			// Every style gets its base index. Paragraph styles also get their next-style index
			// and character styles an index from basedOn. An id with no match gives -1.
			if (style.styleData instanceof com.lanrobex.office.wio.docmodel.styles.ParagraphStyle) {
				((com.lanrobex.office.wio.docmodel.styles.ParagraphStyle) style.styleData)
						.setParagraphIndex(getStyleIndex(style.nextStyle));
			} else if (style.styleData instanceof CharacterStyle) {
				((CharacterStyle) style.styleData).setCharacterIndex(getStyleIndex(style.basedOn));
			}
		}
	}

	// --- DocumentContext: styles, numbering, fonts, theme

	@Override
	public final void addStyle(DocStyle docStyle) {
		// A null style or one without data is ignored entirely: it is not added to the model, the
		// list or the id map.
		if (docStyle == null || docStyle.styleData == null) {
			return;
		}
		int index = mModel.addStyle(docStyle.styleData);
		styles.add(docStyle);
		// Only styles with a linkedStyle can be found by id. For example, linkedStyle "Heading1"
		// with addStyle returning 4 makes getStyleIndex("Heading1") return 4.
		if (docStyle.linkedStyle != null) {
			styleIds.put(docStyle.linkedStyle, index);
		}
	}

	@Override
	public final int getStyleIndex(String id) {
		// A null id returns -1 without a map lookup.
		Integer index = id != null ? styleIds.get(id) : null;
		return index != null ? index.intValue() : -1;
	}

	@Override
	public final DocumentModel getDocumentStyles() {
		return mModel;
	}

	@Override
	public final void addAbstractNumbering(CellDefaults defs, int abstractNumId) {
		// A repeated abstractNumId replaces the previous mapping, though both defaults stay in the
		// model.
		abstractNumberings.put(abstractNumId, mModel.addCellDefaults(defs));
	}

	@Override
	public final int mapAbstractNumberingId(int abstractNumId) {
		Integer index = abstractNumberings.get(abstractNumId);
		return index != null ? index.intValue() : -1;
	}

	@Override
	public final void addNumbering(CellDefaults prop, int numId) {
		numberings.put(numId, mModel.addCellDefaults(prop));
	}

	@Override
	public final int mapNumId(int numId) {
		Integer index = numberings.get(numId);
		return index != null ? index.intValue() : -1;
	}

	@Override
	public final int getFontIndex(String name) {
		// An unknown name gets a new font entry holding the name as property 1700, and fontKey
		// supplies its index.
		int index = mModel.indexOfName(name);
		if (index == -1) {
			SectionProperties font = new SectionProperties();
			font.setProperty(1700, new StringValue(name));
			index = mModel.fontKey(font);
		}
		return index;
	}

	@Override
	public final ThemeModel getTheme() {
		return theme;
	}

	@Override
	public final void setProperty(int id, PropertyValue property) {
		documentProperties.setProperty(id, property);
	}

	// --- DocumentContext: text flow

	@Override
	public final EditCommands getEditCommands() {
		// Returns the writer that is current now; inside readHeaderFooter that is the header
		// writer.
		return currentSink;
	}

	@Override
	public final void addSection(PageDefaults defaults) {
		// Properties are set before the section is ended, so they apply to the section being
		// closed.
		currentSink.setSectionProperties(defaults);
		currentSink.endSection();
	}

	@Override
	public final void beginTable() {
		currentSink.startTable();
	}

	/**
	 * The view takes a table's borders from the table alone, so the borders of its style's tblPr
	 * (top, bottom, left, right, insideH, insideV: 1007 to 1012) stand where it gives none itself.
	 */
	@Override
	public final void setTableProperties(ShapeStyle shapeStyle) {
		// Property 0 carries the table's style index, and -1 when it is absent, which disables
		// copying.
		int styleIndex = shapeStyle.getIntProperty(0, -1);
		for (DocStyle style : styles) {
			if (styleIndex != -1 && style.styleData instanceof com.lanrobex.office.wio.docmodel.styles.TableStyle
					&& getStyleIndex(style.linkedStyle) == styleIndex) {
				BasePropertySet styleTable = ((com.lanrobex.office.wio.docmodel.styles.TableStyle) style.styleData)
						.getWholeTableStyle().getInside();
				// Only keys the table lacks are filled in, and the loop stops when the style has
				// no inside set. Example: a table with only 1007 and a style with 1007 and 1010
				// keeps its own 1007 and gains 1010.
				for (int key = 1007; styleTable != null && key <= 1012; key++) {
					if (shapeStyle.findProperty(key) == null && styleTable.findProperty(key) != null) {
						shapeStyle.setProperty(key, styleTable.findProperty(key));
					}
				}
			}
		}
		// The table properties are forwarded whether or not anything was copied.
		currentSink.setTableProperties(shapeStyle);
	}

	@Override
	public final void setRowProperties(ParagraphStyle paraStyle) {
		currentSink.setTableRowProperties(paraStyle);
	}

	@Override
	public final void setCellProperties(TableStyle tableStyle) {
		currentSink.setCellProperties(tableStyle);
	}

	@Override
	public final void endTableCell() {
		currentSink.endCell();
	}

	@Override
	public final void endTableRow() {
		currentSink.endRow();
	}

	@Override
	public final void endTable() {
		currentSink.endTable();
	}

	@Override
	public final void startBookmark(String id, String name) {
		// An unnamed bookmark is neither written nor stored, so its end is ignored later.
		if (name == null) {
			return;
		}
		BorderBase bookmark = new BorderBase();
		bookmark.setProperty(400, new StringValue(name));
		// hidden bookmarks (for example "_GoBack") start with an underscore
		if (name.length() > 0 && name.charAt(0) == '_') {
			bookmark.setProperty(401, BooleanValue.TRUE);
		}
		currentSink.startField(bookmark);
		// Stored so that endBookmark can close the same object. A second start with the same id
		// replaces the entry.
		bookmarks.put(id, bookmark);
	}

	@Override
	public final void endBookmark(String id) {
		// Removing the entry makes a repeated or unmatched end do nothing.
		BorderBase bookmark = bookmarks.remove(id);
		if (bookmark != null) {
			currentSink.endField(bookmark);
		}
	}

	/**
	 * A hyperlink is a HYPERLINK field around its runs, as in the binary format.
	 */
	@Override
	public final void setHyperlink(String relationId, String anchor) {
		StringBuilder instruction = new StringBuilder("HYPERLINK");
		String target = null;
		if (relationId != null) {
			// Any UnexpectedElementException while resolving leaves the link without a target.
			try {
				target = pkg.resolveSubRelTarget(currentPart, relationId);
				Relationship rel = pkg.getSubRelationship(currentPart, relationId);
				// When the relationship has a raw target, it replaces the resolved path. For
				// example, target other.docx with anchor top yields HYPERLINK "other.docx" \l
				// "top".
				if (rel != null && rel.target != null) {
					target = rel.target;
				}
			} catch (UnexpectedElementException e) {
				target = null;
			}
		}
		if (target != null) {
			instruction.append(" \"").append(target).append('"');
		}
		if (anchor != null) {
			instruction.append(" \\l \"").append(anchor).append('"');
		}
		// A range is opened only when there is a target or an anchor.
		boolean opened = target != null || anchor != null;
		if (opened) {
			FieldCodes codes = new FieldCodes();
			codes.setProperty(700, new StringValue(instruction.toString()));
			currentSink.startRange(codes);
		}
		// The flag is pushed even when nothing was opened, so each endHyperlink pops its own entry
		// and nesting stays aligned.
		hyperlinks.push(Boolean.valueOf(opened));
	}

	@Override
	public final void endHyperlink() {
		// An end with no open hyperlink, or one whose flag is false, writes nothing.
		if (!hyperlinks.isEmpty() && hyperlinks.pop().booleanValue()) {
			currentSink.endRange();
		}
	}

	@Override
	public final void beginField() {
		// Each begin pushes a new Field, so the instruction of a nested field never mixes with its
		// outer one.
		fields.push(new Field());
	}

	@Override
	public final void addInstructionText(String text) {
		// Instruction text that arrives outside any field is dropped.
		if (!fields.isEmpty()) {
			fields.peek().instruction.append(text);
		}
	}

	@Override
	public final void setFieldInstruction(String instruction) {
		if (!fields.isEmpty()) {
			Field field = fields.peek();
			// Replaces whatever was collected before rather than appending to it.
			field.instruction.setLength(0);
			field.instruction.append(instruction);
		}
	}

	/**
	 * The instruction is complete: the field result starts here.
	 */
	@Override
	public final void separateField() {
		if (!fields.isEmpty()) {
			openField(fields.peek());
		}
	}

	@Override
	public final void endFieldInstruction() {
		// The end of the instruction is treated exactly like a separator.
		separateField();
	}

	@Override
	public final void endField() {
		if (!fields.isEmpty()) {
			// Popping before the range closes makes the enclosing field the top one again.
			Field field = fields.pop();
			// a field without a separator has an empty result
			openField(field);
			currentSink.endRange();
		}
	}

	private void openField(Field field) {
		// The range opens at most once, with the trimmed instruction; for example, " PAGE "
		// becomes "PAGE".
		if (!field.started) {
			field.started = true;
			FieldCodes codes = new FieldCodes();
			codes.setProperty(700, new StringValue(field.instruction.toString().trim()));
			currentSink.startRange(codes);
		}
	}

	// --- DocumentContext: comments and notes

	@Override
	public final void addComment(int commentId, CellStyle properties) {
		// The cast requires the current sink to be a ParagraphWriter, which holds while the
		// comment writer is current.
		comments.put(commentId, ((ParagraphWriter) currentSink).indexOf(properties));
	}

	@Override
	public final void startCommentRange(String commentId) {
		// An unknown or unparsable id makes the start a no-op.
		Integer index = commentIndex(commentId);
		if (index != null) {
			currentSink.startCharStyle(index.intValue());
			emittedComments.add(commentId);
		}
	}

	@Override
	public final void endCommentRange(String commentId) {
		Integer index = commentIndex(commentId);
		// An end is written only for a comment whose id is in emittedComments and which has a
		// known index.
		if (index != null && emittedComments.contains(commentId)) {
			currentSink.endCharStyle(index.intValue());
		}
	}

	/**
	 * True when the comment's range was opened already, so its reference adds nothing.
	 */
	@Override
	public final boolean hasField(String commentId) {
		return emittedComments.contains(commentId);
	}

	@Override
	public final void registerField(String commentId) {
		emittedComments.add(commentId);
	}

	/**
	 * A comment with a reference but no range covers just the reference point.
	 */
	@Override
	public final void beginField(String commentId) {
		Integer index = commentIndex(commentId);
		if (index != null) {
			currentSink.startCharStyle(index.intValue());
			currentSink.endCharStyle(index.intValue());
		}
	}

	/**
	 * Ids are trimmed and parsed as ints, so " 3 " finds comment 3, while null or "x" gives null.
	 */
	private Integer commentIndex(String commentId) {
		try {
			return commentId != null ? comments.get(Integer.valueOf(commentId.trim())) : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * Closes one footnote or endnote in its story; separator notes get no number.
	 */
	@Override
	public final void addReference(String type, String id) throws UnexpectedElementException {
		MiscProps note = new MiscProps();
		// The note's index comes from the writer for a MiscProps marker whose property 1500 is 0.
		note.setProperty(1500, IntProperty.valueOf(0));
		int index = ((ParagraphWriter) currentSink).indexOf(note);
		// Only null or "normal" types are mapped. Other types get an index that is never stored,
		// so a later lookup for them returns -1.
		if (type == null || type.equals("normal")) {
			// The writer that is current decides whether the note counts as a footnote or an
			// endnote.
			if (currentSink == mModel.getFootnoteWriter()) {
				footnotes.put(id, index);
			} else {
				endnotes.put(id, index);
			}
		}
	}

	@Override
	public final int getFootnoteIndex(String id) {
		Integer index = id != null ? footnotes.get(id) : null;
		return index != null ? index.intValue() : -1;
	}

	@Override
	public final int getEndnoteIndex(String id) {
		Integer index = id != null ? endnotes.get(id) : null;
		return index != null ? index.intValue() : -1;
	}

	@Override
	public final int getHeaderIndex(int type, String relationId) {
		// type is ignored; the same relationship target always yields the same index.
		return readHeaderFooter(relationId, true);
	}

	@Override
	public final int getFooterIndex(int type, String relationId) {
		return readHeaderFooter(relationId, false);
	}

	/**
	 * Reads a header or footer part once into the header story and gives its index there; -1
	 * when the part is missing.
	 */
	private int readHeaderFooter(String relationId, boolean header) {
		try {
			// Resolved through the main document's relationships, not through those of
			// currentPart.
			String path = pkg.resolveRelTarget(relationId);
			if (path == null || zip.getEntry(path) == null) {
				return -1;
			}
			Integer known = headers.get(path);
			// A part that has already been read returns its cached index without being parsed
			// again.
			if (known != null) {
				return known.intValue();
			}
			// This runs in the middle of other text, so the sink and part are saved here and
			// restored in finally, even when parsing fails.
			EditCommands previousSink = currentSink;
			String previousPart = currentPart;
			currentSink = mModel.getHeaderWriter();
			currentPart = path;
			try {
				pkg.loadSubRels(zip, path);
				if (header) {
					new Header(zip, pkg, this, path).load(null);
				} else {
					new Footer(zip, pkg, this, path).load(null);
				}
				MiscProps story = new MiscProps();
				// The story marker's property 1500 is 0 for a header and 1 for a footer.
				story.setProperty(1500, IntProperty.valueOf(header ? 0 : 1));
				int index = ((ParagraphWriter) currentSink).indexOf(story);
				headers.put(path, index);
				return index;
			} finally {
				currentSink = previousSink;
				currentPart = previousPart;
			}
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	// --- DocumentContext: pictures and shapes

	/**
	 * The index of the picture that a relationship of the part being read points at; -1 when the
	 * id is unknown or the picture is outside the package.
	 */
	@Override
	public final int getIdByName(String relationId) throws UnexpectedElementException {
		if (relationId == null) {
			return -1;
		}
		// The relationship is looked up in the part being read, so ids in a note or header resolve
		// against that part.
		Relationship rel = pkg.getSubRelationship(currentPart, relationId);
		if (rel == null || "External".equals(rel.targetMode)) {
			return -1;
		}
		String path = pkg.resolveSubRelTarget(currentPart, relationId);
		if (path == null || zip.getEntry(path) == null) {
			return -1;
		}
		Integer known = parts.get(path);
		if (known == null) {
			// The part name is the text after the last slash, so word/media/image1.png becomes
			// image1.png.
			known = mModel.addPart(new ZipEntryPart(zip, path, path.substring(path.lastIndexOf('/') + 1)));
			parts.put(path, known);
		}
		return known.intValue();
	}

	@Override
	public final int addShape(PositionedShape shape) {
		return mModel.addPositionedShape(shape);
	}

	@Override
	public final void registerShapeId(int id) {
		// Keeps only the maximum; registering 3, 9 and then 5 leaves 9.
		maxShapeId = Math.max(maxShapeId, id);
	}

	@Override
	public final void setShortValue(String shapeTypeId, Short spt) {
		if (shapeTypeId != null) {
			// A null id is ignored, and a repeated id replaces the earlier value.
			shapeTypes.put(shapeTypeId, spt);
		}
	}

	@Override
	public final Map<String, Short> getShapeDefaults() {
		// Returns the live map, not a copy, so later additions show through.
		return shapeTypes;
	}

	@Override
	public final void setWrapType(int wrapType) {
		this.wrapType = wrapType;
	}

	@Override
	public final TempFilesManager getTempFilesManager() {
		return mProgress;
	}

	// --- DocumentContext: kept XML

	@Override
	public final void registerNamespaces(int id, LinkedList<NamespaceDeclaration> declarations) {
		namespacesOf(id).addAll(declarations);
	}

	@Override
	public final void registerNamespaces(int id, NamespaceDeclaration declaration) {
		namespacesOf(id).add(declaration);
	}

	private LinkedList<NamespaceDeclaration> namespacesOf(int id) {
		LinkedList<NamespaceDeclaration> list = namespaces.get(id);
		if (list == null) {
			list = new LinkedList<NamespaceDeclaration>();
			namespaces.put(id, list);
		}
		return list;
	}

	@Override
	public final void addBinaryRange(UnknownData range) {
		binaryRanges.add(range);
	}

	/**
	 * A handler that keeps an element's XML attaches this listener; the recording of that element
	 * starts here.
	 */
	@Override
	public final void onAttach() throws IOException {
		// The new element's start is the current end of recorded, since earlier recordings stay in
		// the buffer.
		recordStart = recorded.size();
		recordDepth = 0;
	}

	@Override
	public final void onStartElement(String name, Attributes attrs) throws IOException {
		StringBuilder xml = new StringBuilder();
		xml.append('<').append(name);
		// Attributes are written by qName in their given order, with escaped values. Tags are
		// never self-closed, and onEndElement writes the matching close tag.
		for (int i = 0; i < attrs.getLength(); i++) {
			xml.append(' ').append(attrs.getQName(i)).append("=\"");
			escape(xml, attrs.getValue(i), 0, attrs.getValue(i).length(), true);
			xml.append('"');
		}
		xml.append('>');
		write(xml);
		recordDepth++;
	}

	@Override
	public final void onEndElement(String name) throws IOException {
		write(new StringBuilder("</").append(name).append('>'));
		recordDepth--;
	}

	@Override
	public final void onCharacters(char[] ch, int offset, int len) throws IOException {
		StringBuilder xml = new StringBuilder();
		// Text content is escaped without quote handling, since it is not inside an attribute.
		escape(xml, new String(ch, offset, len), 0, len, false);
		write(xml);
	}

	/**
	 * The end of what has been recorded so far.
	 */
	@Override
	public final int getDepth() throws IOException {
		return recorded.size();
	}

	/**
	 * Where the element being recorded starts.
	 */
	@Override
	public final long getBytesRead() {
		return recordStart;
	}

	private void write(CharSequence xml) {
		// Everything is appended to one buffer as UTF-8, so the offsets kept in recordStart are
		// byte positions.
		byte[] bytes = xml.toString().getBytes(UTF8);
		recorded.write(bytes, 0, bytes.length);
	}

	/**
	 * In attribute mode a double quote is escaped too, so a"b becomes a&quot;b, while text mode
	 * leaves it as is.
	 */
	private static void escape(StringBuilder out, String text, int start, int end, boolean attribute) {
		for (int i = start; i < end; i++) {
			char c = text.charAt(i);
			if (c == '<') {
				out.append("&lt;");
			} else if (c == '>') {
				out.append("&gt;");
			} else if (c == '&') {
				out.append("&amp;");
			} else if (attribute && c == '"') {
				out.append("&quot;");
			} else {
				out.append(c);
			}
		}
	}
}
