/*
 * Keeps the text of one story in a piece tree, with property marks in three mark trees (span,
 * paragraph, section), a table tree and three range maps. Each public edit applies its change,
 * hands the resulting command object to recordCommand so it joins the document's current command,
 * and usually appends a binary record, tagged with docId, to the document's log through
 * writeLogRecord. executeCommand decodes such a record, an int command code followed by ints
 * and/or a serialized object, and replays the matching edit. Many replay branches go through the
 * same edit methods and so log the record again. The document is reached through a weak reference,
 * and attach rebuilds the transient state after deserialization.
 */
package com.lanrobex.office.wio.docmodel.copy;

import com.lanrobex.diagnostics.Logger;
import com.lanrobex.office.binary.ByteUtil;
import com.lanrobex.office.n.Command;
import com.lanrobex.office.wio.docmodel.ContentStore;
import com.lanrobex.office.wio.docmodel.EmbeddedObject;
import com.lanrobex.office.wio.docmodel.ITextDocumentListener;
import com.lanrobex.office.wio.docmodel.Lifecycle;
import com.lanrobex.office.wio.docmodel.Marker;
import com.lanrobex.office.wio.docmodel.MutableTextStore;
import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.BorderBase;
import com.lanrobex.office.wio.docmodel.base.CellStyle;
import com.lanrobex.office.wio.docmodel.base.EmptyProperties;
import com.lanrobex.office.wio.docmodel.base.EmptyValue;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;
import com.lanrobex.office.wio.docmodel.base.IntProperty;
import com.lanrobex.office.wio.docmodel.base.ParagraphDefaults;
import com.lanrobex.office.wio.docmodel.base.ParagraphProps;
import com.lanrobex.office.wio.docmodel.base.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.base.PropertyGroup;
import com.lanrobex.office.wio.docmodel.base.PropertyValue;
import com.lanrobex.office.wio.docmodel.base.RunProperties;
import com.lanrobex.office.wio.docmodel.base.ShapeStyle;
import com.lanrobex.office.wio.docmodel.base.SingleProperty;
import com.lanrobex.office.wio.docmodel.base.StringValue;
import com.lanrobex.office.wio.docmodel.base.TableStyle;
import com.lanrobex.office.wio.docmodel.base.TextDefaults;
import com.lanrobex.office.wio.docmodel.edit.CellPropertyEdit;
import com.lanrobex.office.wio.docmodel.edit.FirstMarkList;
import com.lanrobex.office.wio.docmodel.edit.FlaggedMarkList;
import com.lanrobex.office.wio.docmodel.edit.ParagraphInsertChange;
import com.lanrobex.office.wio.docmodel.edit.ParagraphMarkEdit;
import com.lanrobex.office.wio.docmodel.edit.ParagraphRunChange;
import com.lanrobex.office.wio.docmodel.edit.PlainMarkList;
import com.lanrobex.office.wio.docmodel.edit.RangeInsertEdit;
import com.lanrobex.office.wio.docmodel.edit.SpanMarkEdit;
import com.lanrobex.office.wio.docmodel.edit.StoryRecord;
import com.lanrobex.office.wio.docmodel.edit.StoryRecordCopy;
import com.lanrobex.office.wio.docmodel.edit.StyleApplyEdit;
import com.lanrobex.office.wio.docmodel.edit.TableEdit;
import com.lanrobex.office.wio.docmodel.edit.TableMarkEdit;
import com.lanrobex.office.wio.docmodel.edit.TableRowChange;
import com.lanrobex.office.wio.docmodel.edit.TableRowList;
import com.lanrobex.office.wio.docmodel.edit.TextInsertEdit;
import com.lanrobex.office.wio.docmodel.copy.CursorIterator;
import com.lanrobex.office.wio.docmodel.piece.NotifyingSegmentedList;
import com.lanrobex.office.wio.docmodel.piece.PieceTree;
import com.lanrobex.office.wio.docmodel.piece.PositionalListIterator;
import com.lanrobex.office.wio.docmodel.piece.SegmentedList;
import com.lanrobex.office.wio.docmodel.piece.SegmentedSequence;
import com.lanrobex.office.wio.docmodel.piece.TextStorePair;
import com.lanrobex.office.wio.util.FieldCodeParser;
import com.lanrobex.office.word.layout.PositionedShape;
import com.lanrobex.tempfiles.TempFilesManager;
import com.lanrobex.collections.IntList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import junit.framework.Assert;

/**
 * Text of one story together with its span, paragraph, section and table
 * property trees. Edits are recorded as commands and written to the
 * document's record stream so they can be executed again.
 */
public class TextDocument implements ContentStore, NotifyingSegmentedList.Listener, Lifecycle, Serializable {

	/**
	 * Optional marker for this story. dispose resets it to null.
	 */
	@Nullable
	public transient Marker parent;
	/**
	 * Weak, so the story does not keep its document alive. getDocument can then return null, and
	 * recordCommand and the write helpers skip their work in that case.
	 */
	@Nonnull
	transient WeakReference<DocumentStream> documentRef;
	/**
	 * Tags every log record this story writes and names its temp files ("txt" + docId). It is
	 * serialized, so attach can reopen the same files.
	 */
	private int docId;
	/**
	 * Scratch space for the fixed-size records. writeText allocates a larger local array when the
	 * text needs more than 128 bytes, and this field keeps the 128-byte array. For example, 60
	 * characters need 12 + 120 = 132 bytes.
	 */
	private transient byte[] buffer;
	/**
	 * Reused for every object record and reset before each one. As a result, only one record can
	 * be built at a time.
	 */
	private transient ByteArrayOutputStream scratchStream;
	private transient List<ITextDocumentListener> listeners;

	/**
	 * Returned by getProperties when a tree has no node at the requested position.
	 */
	private BasePropertySet defaultProps;
	/**
	 * Created on first use by getPropertyCache. It is not serialized.
	 */
	protected transient ParagraphBuilder helper;
	/**
	 * Character storage. Every offset in the trees and range maps is a position in this text.
	 */
	public MutableTextStore text;
	/**
	 * Mark trees: a CompoundNode at an offset ends the run that reaches it. getLength(cp, group)
	 * and getRunStart rely on nextOffset and previousOffset of these trees.
	 */
	public SegmentedSequence<CompoundNode> spanTree;
	public SegmentedSequence<CompoundNode> paragraphTree;
	public SegmentedSequence<CompoundNode> sectionTree;
	/**
	 * Table elements are kept one position after the character they belong to. Queries open it at
	 * cp + 1, inserts extend it at offset + 1, and deletes remove offset + 1 onward.
	 */
	public SegmentedSequence<TableElementProperties> tableTree;

	/**
	 * Backs hasCommentAt, getCommentIterator, getRowEnd and command 9.
	 */
	public RangeMap<BasePropertySet> spanProps;
	/**
	 * Holds BorderBase values, looked up by their property 400 string in findField.
	 */
	public RangeMap<BorderBase> fieldList;
	/**
	 * Holds FieldCodes ranges, including the hyperlink ranges tested by findHyperlinkAt.
	 * insertTextInternal checks whether it covers an insertion point.
	 */
	public RangeMap<FieldCodes> rangeList;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final StoryStructure structure() {
		// The owning document serves as the story structure.
		return getDocument();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onAccess(Object x) {
		// Callback from the notifying mark trees when a node is touched. It passes the document's
		// current sequence to the node's seekTo.
		DocumentStream dc = this.getDocument();
		CompoundNode node = (CompoundNode) x;
		node.seekTo(dc.sequence);
	}

	/**
	 * With forText true, the text and the three mark trees start empty. Otherwise the story gets a
	 * single newline, and each mark tree gets an empty-properties mark at offset 0, so that one
	 * character ends the first span, paragraph and section. The story registers itself as a
	 * lifecycle of the document before anything else is built. tableTree is a plain SegmentedList,
	 * so table elements do not trigger onAccess.
	 */
	public TextDocument(DocumentStream document, int docId, boolean forText) throws IOException {
		documentRef = new WeakReference<DocumentStream>(document);

		this.docId = docId;
		buffer = new byte[128];
		scratchStream = new ByteArrayOutputStream();
		listeners = new ArrayList<ITextDocumentListener>();
		defaultProps = new ParagraphDefaults();
		helper = null;

		document.addLifecycle(this);

		text = new PieceTree(document.tempFiles, "txt" + docId, true);
		spanTree = new NotifyingSegmentedList<CompoundNode>(this);
		paragraphTree = new NotifyingSegmentedList<CompoundNode>(this);
		sectionTree = new NotifyingSegmentedList<CompoundNode>(this);

		if (!forText) {
			text.append("\n");

			BasePropertySet props = EmptyProperties.INSTANCE;
			CompoundNode node = new CompoundNode(props, getDocument().sequence);
			spanTree.insert(node, 0);

			node = new CompoundNode(props, getDocument().sequence);
			paragraphTree.insert(node, 0);

			node = new CompoundNode(props, getDocument().sequence);
			sectionTree.insert(node, 0);
		}

		tableTree = new SegmentedList<TableElementProperties>();

		spanProps = new RangeMap<BasePropertySet>(true);
		fieldList = new RangeMap<BorderBase>(true);
		rangeList = new RangeMap<FieldCodes>(true, false);
	}

	/**
	 * Restores the transient fields after this object has been deserialized, and registers it with
	 * the document again. The cast assumes text is a PieceTree. When the tree has a backing store,
	 * its original and edit parts are pointed at the existing temp files named from docId, so they
	 * must still exist.
	 */
	final void attach(DocumentStream document) throws IOException {
		documentRef = new WeakReference<DocumentStream>(document);
		buffer = new byte[128];
		scratchStream = new ByteArrayOutputStream();
		listeners = new ArrayList<ITextDocumentListener>();
		document.addLifecycle(this);

		PieceTree pieceTree = (PieceTree) text;
		TempFilesManager tempFiles = document.tempFiles;
		String subName = "txt" + docId;

		if (pieceTree.store != null) {
			TextStorePair pair = pieceTree.store;
			RandomAccessFile randomAccessFile = tempFiles.openExistingFile(subName + "textOri.bin");
			pair.original.setFile(randomAccessFile);
			randomAccessFile = tempFiles.openExistingFile(subName + "textEdit.bin");
			pair.edit.setFile(randomAccessFile);
		}
	}

	/**
	 * May return null once the document has been collected.
	 */
	public final DocumentStream getDocument() {
		return documentRef.get();
	}

	public void notifyTextChanged() {
		for (ITextDocumentListener listener : listeners) {
		}
	}

	public void notifyInsert(int offset, int length) {
		for (ITextDocumentListener listener : listeners) {
		}
	}

	public void notifyDelete(int offset, int length) {
		for (ITextDocumentListener listener : listeners) {
		}
	}

	public void notifyAttributesChanged(int offset, int length) {
		for (ITextDocumentListener listener : listeners) {
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void start() {
		for (ITextDocumentListener listener : listeners) {
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void stop() {
		for (ITextDocumentListener listener : listeners) {
		}
	}

	/**
	 * Adds the command to the children of the document's open command. When no command is open, or
	 * the document is gone, the command is not collected anywhere.
	 */
	private void recordCommand(Command command) {
		DocumentStream dc = getDocument();

		if (dc != null && dc.currentCommand != null)
			dc.currentCommand.children.add(command);
	}

	/**
	 * Sets a set of style properties on a single paragraph mark.
	 * 
	 * @param offset
	 *            The position of the paragraph mark.
	 * @param props
	 *            The style properties to assign.
	 */
	public final void setPropertiesAt(int offset, BasePropertySet props) {
		// Logs command 6 (offset plus serialized properties) so that a replay inserts the same
		// mark.
		insertParagraphProperties(offset, props, true);
	}

	/**
	 * Tests whether a paragraph in the given range reports a level that stays
	 * between 0 and 8 after adding the given depth.
	 * 
	 * @param offset
	 *            The position to start from.
	 * @param end
	 *            The position to end at.
	 * @param logicalDepth
	 *            The amount added to each paragraph's level.
	 * @return True if such a paragraph exists.
	 */
	public final boolean isCellInRange(int offset, int end, int logicalDepth) {
		// Walks paragraph marks from the one at or after offset through the mark closing the
		// paragraph that holds end - 1. It returns true at the first paragraph whose endCp is
		// non-negative and whose columnCount plus logicalDepth falls in 0..8. For example,
		// columnCount 7 with depth 2 gives 9 and is skipped, while depth 1 gives 8 and counts. The
		// assert on hasNext requires a mark at or after lastParaEnd.
		Assert.assertTrue(offset < end);
		Assert.assertTrue(end <= getLength());

		int lastParaEnd = paragraphTree.nextOffset(end - 1);
		PositionalListIterator<CompoundNode> start = paragraphTree.listIteratorAt(offset);
		ParagraphProps pp = new ParagraphProps();

		while (true) {
			Assert.assertTrue(start.hasNext());
			int pos = start.position();
			start.next();

			pp.load(getDocument(), this, pos);
			if (pp.endCp >= 0) {
				int level = pp.columnCount + logicalDepth;

				if (level >= 0 && level <= 8)
					return true;
			}

			if (pos >= lastParaEnd)
				break;
		}

		return false;
	}

	/**
	 * After this call the three mark trees are null, so tree-based methods cannot be used. The
	 * text and the range maps stay in place. A failure to close the stream is logged, not thrown.
	 */
	public final void dispose() {
		try {
			scratchStream.close();
		} catch (Exception e) {
			Logger.errorThrowable(null, e);
		}
		this.listeners.clear();
		this.parent = null;

		this.spanTree = null;
		this.paragraphTree = null;
		this.sectionTree = null;
	}

	/**
	 * Hands the characters from cpMin to cpLim to a new RangeCopier that targets the other
	 * document.
	 */
	public final void applyFormat(int cpMin, int cpLim, DocumentStream to, boolean isText) {
		new RangeCopier().copyRange(cpMin, cpLim, this, to);
	}

	/**
	 * Removes the table elements at positions offset + 1 up to offset + length, which are the ones
	 * shifted past the deleted characters, and collects them into a TableRowList for undo. For
	 * example, deleting offset 10, length 3 removes the elements at 11, 12 and 13. While scanning
	 * it tracks nesting depth. An element that has table properties lowers depth by one, an
	 * element with only effective table properties sets depth to its own larger depth, and any
	 * other element must lie inside a table. It returns null when nothing was removed and no depth
	 * changed.
	 */
	private TableRowList updateTableTree(SegmentedSequence<TableElementProperties> tree, int offset, int length) {
		TableRowList edit = null;
		int depth = getTableEndOf(offset);
		PositionalListIterator<TableElementProperties> iterator = tree.listIteratorAt(offset);
		TableElementProperties prevProps;
		int baseDepth;

		// An element sitting exactly at offset that opens a table survives the deletion. prevProps
		// remembers it so its depth can be lowered afterwards.
		if (iterator.hasNext() && iterator.position() == offset) {
			prevProps = iterator.next();

			if (prevProps.isEffective(PropertyGroup.tableProperties)) {
				baseDepth = offset > 0 ? getTableEndOf(offset - 1) : 0;
				Assert.assertTrue(baseDepth <= depth);
			} else {
				prevProps = null;
				baseDepth = depth;
			}
		} else {
			prevProps = null;
			baseDepth = depth;
		}

		int start = offset + 1;
		int end = start + length;
		TableElementProperties props = null;

		while (iterator.hasNext()) {
			int pos = iterator.position();

			if (pos >= end)
				break;

			props = iterator.next();

			if (props.hasProperties(PropertyGroup.tableProperties)) {
				depth--;
				Assert.assertTrue(depth >= (prevProps == null ? 0 : 1) + baseDepth);
			} else if (props.isEffective(PropertyGroup.tableProperties)) {
				int d = props.getDepth();

				Assert.assertTrue(d > depth);
				depth = d;
			} else
				Assert.assertTrue(depth > baseDepth);

			if (edit == null) {
				edit = new TableRowList(start, length);
			}

			edit.add(props, pos);
		}

		// The last element removed, if any, must close a table level, so the deletion never leaves
		// a level half open.
		Assert.assertTrue(props == null || props.hasProperties(PropertyGroup.tableProperties));
		tree.deleteRange(start, end);

		if (prevProps == null) {
			Assert.assertEquals(depth, baseDepth);
		} else {
			Assert.assertTrue(depth > baseDepth);
			int initialDepth = prevProps.getDepth();

			// The surviving table opener is lowered to the depth left after the deletion. delta
			// records by how much, so the change can be undone. That path expects at least two
			// removed elements.
			if (depth >= initialDepth) {
				Assert.assertEquals(depth, initialDepth);
			} else {
				if (edit == null) {
					edit = new TableRowList(start, length);
				}

				int delta = initialDepth - depth;
				Assert.assertTrue(delta > 0 && edit.marks.size() >= 2);

				edit.delta = delta;
				prevProps.setDepth(depth);
			}
		}

		return edit;
	}

	@Override
	public final int getRunStart(int cp, PropertyGroup group) {
		// previousOffset gives the mark ending the run before cp, and the run starts one after it.
		// When it yields -1, the run starts at 0.
		return 1 + getList(group).previousOffset(cp);
	}

	@Override
	public final int findPropertyStart(int cp, int prop, PropertyGroup group) {
		// Walks table elements backwards from cp + 1, comparing each effective element's depth
		// with prop. An exact match returns its position at once. A deeper element is remembered
		// as a candidate. The walk stops once a cell element with a smaller styleIndex is met
		// after a candidate was found. The result is -1 when nothing qualified.
		PositionalListIterator<TableElementProperties> it = tableTree.listIteratorAt(cp + 1);
		int propStart = -1;

		while (it.hasPrevious()) {
			TableElementProperties props = it.previous();

			if (props.isEffective(group)) {
				int d = props.getDepth();

				if (d == prop)
					return it.position();

				if (d > prop) {
					propStart = it.position();
				}
			}

			if (props.hasProperties(PropertyGroup.cellProperties)) {
				int index = props.styleIndex;

				if (index < prop && propStart > 0) {
					break;
				}
			}
		}

		return propStart;
	}

	@Override
	public final BasePropertySet getPropertyAt(int cp, int prop, PropertyGroup group) {
		PositionalListIterator<TableElementProperties> it = tableTree.listIteratorAt(cp + 1);
		BasePropertySet result;

		while (it.hasNext()) {
			TableElementProperties props = it.next();

			if (!props.hasProperties(group))
				continue;

			int index = props.styleIndex;

			if (index == prop)
				return props.getProperties(group);

			if (index < prop)
				break;
		}

		if (group == PropertyGroup.cellProperties)
			result = TableStyle.DEFAULT;
		else if (group == PropertyGroup.tableRowProperties)
			result = ParagraphStyle.DEFAULT;
		else if (group == PropertyGroup.tableProperties)
			result = ShapeStyle.DEFAULT;
		else
			throw new IllegalArgumentException("Position is not in table.");

		return result;
	}

	/**
	 * Builds the ParagraphBuilder on first call and returns the same instance afterwards.
	 */
	public ParagraphBuilder getPropertyCache() {
		if (helper == null) {
			helper = new ParagraphBuilder(this);
		}

		return helper;
	}

	@Override
	public final BasePropertySet getProperties(int cp, PropertyGroup group) {
		BasePropertySet result = (BasePropertySet) getList(group).get(cp);
		return result == null ? defaultProps : result;
	}

	@Override
	public final int getTableEndOf(int cp) {
		PositionalListIterator<TableElementProperties> it = tableTree.listIteratorAt(cp + 1);
		int result;

		if (!it.hasPrevious())
			result = 0;
		else {
			TableElementProperties props = it.previous();

			if (props.isEffective(PropertyGroup.cellProperties))
				result = props.getDepth();
			else {
				Assert.assertTrue(props.hasProperties(PropertyGroup.tableProperties));
				result = props.styleIndex - 1;
			}
		}

		return result;
	}

	public final SegmentedSequence<TableElementProperties> getTableTree() {
		return this.tableTree;
	}

	/**
	 * Only the span, paragraph and section groups have mark trees. Table groups live in tableTree
	 * and throw here.
	 */
	private SegmentedSequence<CompoundNode> getList(PropertyGroup group) {
		SegmentedSequence<CompoundNode> result;

		if (group == PropertyGroup.spanProperties)
			result = spanTree;
		else if (group == PropertyGroup.paragraphProperties)
			result = paragraphTree;
		else if (group == PropertyGroup.sectionProperties)
			result = sectionTree;
		else
			throw new IllegalArgumentException("No tree for this element type.");

		return result;
	}

	@Override
	public final int getLength(int cp, PropertyGroup what) {
		SegmentedSequence<CompoundNode> seq = getList(what);
		int end = seq.nextOffset(cp);

		return end < 0 ? text.size() - cp : end - cp + 1;
	}

	@Override
	public final int getDistanceTo(int cp, int maxLevel, PropertyGroup group) {
		PositionalListIterator<TableElementProperties> it = tableTree.listIteratorAt(cp + 1);

		while (it.hasNext()) {
			int pos = it.position();
			TableElementProperties props = it.next();
			Assert.assertNotNull(props);

			if (props.hasProperties(group) && props.styleIndex <= maxLevel)
				return pos - cp;
		}

		return text.size() - cp;
	}

	/**
	 * ParagraphInsertChange picks the real insertion point and returns it. The document's
	 * flushPending flag is then set.
	 */
	public final int insertParagraph(DocumentStream dc, int offset) {
		ParagraphInsertChange command = new ParagraphInsertChange();
		int trueOffset = command.insertText(dc, this, offset);

		recordCommand(command);
		getDocument().flushPending = true;

		return trueOffset;
	}

	/**
	 * Reads one Java-serialized object from the slice. Checked exceptions are wrapped in
	 * RuntimeException, and runtime exceptions pass through unchanged.
	 */
	private static Object deserialize(byte[] buf, int offset, int length) {
		try {
			ByteArrayInputStream inBuffer;
			ObjectInputStream objectStream;
			Object result;

			inBuffer = new ByteArrayInputStream(buf, offset, length);
			objectStream = new ObjectInputStream(inBuffer);
			result = objectStream.readObject();

			objectStream.close();
			inBuffer.close();
			objectStream.close();
			inBuffer.close();

			return result;
		} catch (RuntimeException ex) {
			throw ex;
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	/**
	 * Writes a 12-byte record: code, offset, length, each encoded by ByteUtil.putInt. It shares
	 * buffer, so a nested write would overwrite a record in progress. Nothing is written once the
	 * document is gone.
	 */
	private void writeIntCommand(int cmdCode, int offset, int length) {
		DocumentStream dc = getDocument();

		if (dc != null) {
			byte[] b = buffer;

			ByteUtil.putInt(b, 0, cmdCode);
			ByteUtil.putInt(b, 4, offset);
			ByteUtil.putInt(b, 8, length);

			try {
				dc.writeLogRecord(docId, b, 12);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Writes a 16-byte record of four ints. Commands 14 (offset, rows, columns) and 19 (cp,
	 * length, indent) use it.
	 */
	private void writeFourInts(int one, int two, int three, int four) {
		DocumentStream dc = getDocument();

		if (dc != null) {
			byte[] b = this.buffer;

			ByteUtil.putInt(b, 0, one);
			ByteUtil.putInt(b, 4, two);
			ByteUtil.putInt(b, 8, three);
			ByteUtil.putInt(b, 12, four);

			try {
				dc.writeLogRecord(docId, b, 16);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Record layout: code, offset, character count, then each UTF-16 unit as two bytes. The total
	 * is 12 + 2n bytes, so "ab" gives 16 bytes. This matches the length check that cases 1 and 12
	 * apply on replay.
	 */
	private void writeText(int cmdCode, int offset, CharSequence value) {
		DocumentStream dc = getDocument();

		if (dc != null) {
			int length = value.length();
			byte[] b = this.buffer;
			int pos = 0;

			if (b.length < 12 + (length << 1))
				b = new byte[12 + (length << 1)];

			ByteUtil.putInt(b, pos, cmdCode);
			pos += 4;
			ByteUtil.putInt(b, pos, offset);
			pos += 4;

			ByteUtil.putInt(b, pos, length);
			pos += 4;

			for (int i = 0; i < length; i++) {
				ByteUtil.putShort(b, pos, (short) value.charAt(i));
				pos += 2;
			}

			try {
				dc.writeLogRecord(docId, b, pos);
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Record layout: code followed by one serialized object. Commands 15, 16, 17, 22 and 24 use
	 * it.
	 */
	private void writeObject(int commandCode, Object value) {
		DocumentStream dc = getDocument();

		if (dc != null) {
			ByteArrayOutputStream scratchStream = this.scratchStream;
			scratchStream.reset();

			try {
				ByteUtil.writeInt(commandCode, scratchStream);

				ObjectOutputStream objectStream;

				objectStream = new ObjectOutputStream(scratchStream);
				objectStream.writeObject(value);
				objectStream.flush();
				objectStream.close();

				dc.writeLogRecord(docId, scratchStream.toByteArray(), scratchStream.size());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Record layout: code, offset, then the serialized object. Commands 6 and 21 use it.
	 */
	private void writeObjectWithKey(int commandCode, int offset, Object value) {
		DocumentStream dc = getDocument();

		if (dc != null) {
			ByteArrayOutputStream scratchStream = this.scratchStream;

			scratchStream.reset();

			try {
				ByteUtil.writeInt(commandCode, scratchStream);
				ByteUtil.writeInt(offset, scratchStream);

				ObjectOutputStream objectStream;

				objectStream = new ObjectOutputStream(scratchStream);
				objectStream.writeObject(value);
				objectStream.flush();
				objectStream.close();

				dc.writeLogRecord(docId, scratchStream.toByteArray(), scratchStream.size());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Record layout: code, two ints, then the serialized object. Command 7 puts an end position in
	 * the second int, and commands 8 to 11 put a length there.
	 */
	private void writeObjectWithKeys(int commandCode, int offset, int length, Object value) {
		DocumentStream dc = getDocument();

		if (dc != null) {
			ByteArrayOutputStream scratchStream = this.scratchStream;

			scratchStream.reset();

			try {
				ByteUtil.writeInt(commandCode, scratchStream);
				ByteUtil.writeInt(offset, scratchStream);
				ByteUtil.writeInt(length, scratchStream);

				ObjectOutputStream objectStream;

				objectStream = new ObjectOutputStream(scratchStream);
				objectStream.writeObject(value);
				objectStream.flush();
				objectStream.close();

				dc.writeLogRecord(docId, scratchStream.toByteArray(), scratchStream.size());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/**
	 * Replays one log record. The first int selects the command. Fixed-size formats check the
	 * exact byte count and throw "Bad command" on a mismatch. Unknown codes are ignored. Cases 4
	 * and 5 break out of the switch into the shared cell-edit tail. cellPos is 8 for command 4
	 * (after its row offset) and 4 for command 5, which has no row offset.
	 */
	final void executeCommand(byte[] buf, int length) {
		int cellPos = 8;
		int cmdCode = ByteUtil.getInt(buf, 0);

		switch (cmdCode) {
		case 0:
		case 13:
		case 20: {
			int offset = ByteUtil.getInt(buf, 4);
			int len = ByteUtil.getInt(buf, 8);

			if (12 != length)
				throw new RuntimeException("Bad command");

			// Command 20 is the record written by removeNumbering.
			if (cmdCode == 20) {
				removeNumbering(offset, len);
				return;
			}

			if (cmdCode == 13) {
				RangeInsertEdit last = getDocument().currentCommand.findByType(RangeInsertEdit.class);

				// A deletion that ends exactly where the open delete begins, as with repeated
				// backspace, is merged into that edit. For example, an edit at start 10 with
				// length 1, followed by offset 9 with length 1, becomes start 9 with length 2. The
				// removed text and the marks gathered from each tree are joined onto the existing
				// lists.
				if (last != null && offset + len == last.start) {
					last.removedText = text.subRange(offset, len, last.removedText);
					last.spanRuns = updateParagraphRuns(spanTree, offset, len, last);

					int delta = 0;

					if (last.paragraphRuns != null)
						delta = last.paragraphRuns.marks.size();

					last.paragraphRuns = updateSpanRuns(paragraphTree, offset, len, last);
					// delta counts the paragraph marks newly removed by this step. When it is
					// positive, the paragraph now containing offset is reported as changed.
					delta = last.paragraphRuns != null ? last.paragraphRuns.marks.size() - delta : delta;

					last.sectionRuns = updateSectionRuns(sectionTree, offset, len, last);

					Assert.assertNull(last.tableRows);
					last.tableRows = updateTableTree(tableTree, offset, len);

					Assert.assertNull(last.tableRows);
					last.start = offset;
					last.length += len;
					last.tablePatch = spanProps.capturePatch(offset, len, last.tablePatch);
					last.fieldPatch = fieldList.capturePatch(offset, len, last.fieldPatch);
					last.rangePatch = rangeList.capturePatch(offset, len, last.rangePatch);

					notifyDelete(offset, len);
					if (delta > 0) {
						notifyAttributesChanged(offset, paragraphTree.nextOffset(offset) - offset + 1);
					}

					writeIntCommand(13, offset, len);
					return;
				}
			}

			// Plain deletes, and backward deletes that cannot be merged, go through deleteText,
			// which logs command 0.
			deleteText(offset, len);
			return;
		}

		case 1:
		case 12: {
			int offset = ByteUtil.getInt(buf, 4);
			int len = ByteUtil.getInt(buf, 8);
			StringBuilder strBuf = new StringBuilder(len);
			int k = 12;

			for (int i = 0; i < len; i++) {
				int c = ByteUtil.getShort(buf, k);

				strBuf.append((char) c);
				k += 2;
			}

			// The record must end exactly after the last character, at 12 + 2 * len bytes.
			if (k != length)
				throw new RuntimeException("Bad command");

			// Command 12 continues the typing already open in the current command, which must hold
			// a TextInsertEdit. Each structure is widened at its own anchor: paragraph and section
			// marks at offset, span marks at offset - 1, table elements at offset + 1. An open
			// SpanMarkEdit is stretched so that pending formatting covers the new characters.
			if (cmdCode == 12) {
				DocumentStream dc = getDocument();
				TextInsertEdit last = dc.currentCommand.findByType(TextInsertEdit.class);

				Assert.assertNotNull(last);

				len = strBuf.length();
				last.length += len;
				last.edit = text.insert(offset, strBuf, last.edit);
				paragraphTree.extendAt(offset, len);
				sectionTree.extendAt(offset, len);
				spanTree.extendAt(offset - 1, len);
				tableTree.extendAt(offset + 1, len);
				spanProps.insertSpace(offset, len);
				fieldList.insertSpace(offset, len);
				rangeList.insertSpace(offset, len);

				notifyInsert(offset, len);
				writeText(12, offset, strBuf);

				SpanMarkEdit smce = dc.currentCommand.findByType(SpanMarkEdit.class);

				if (smce != null) {
					smce.endIndex += len;
				}
				return;
			}

			// Command 1 runs the full insert logic without logging again.
			insertTextInternal(offset, strBuf, false);
			return;
		}

		case 2: {
			int offset = ByteUtil.getInt(buf, 4);

			if (8 != length)
				throw new RuntimeException("Bad command");

			// The change is applied by calling redo, then recorded. This branch writes no new
			// record.
			ParagraphRunChange prc = new ParagraphRunChange(this, offset);
			prc.redo();

			recordCommand(prc);
			return;
		}

		case 3: {
			int offset = ByteUtil.getInt(buf, 4);

			if (8 != length)
				throw new RuntimeException("Bad command");
			// A fresh ShapeStyle is used. The record carries only the offset.
			ShapeStyle tableStyle = new ShapeStyle();

			CellPropertyEdit edit = new CellPropertyEdit(this, offset, tableStyle, PropertyGroup.tableProperties);
			edit.redo();

			recordCommand(edit);
			return;
		}

		case 4: {
			int offset = ByteUtil.getInt(buf, 4);

			if (12 > length)
				throw new RuntimeException("Bad command");
			// The row edit uses a fresh ParagraphStyle. The record goes on to the cell offset,
			// paragraph offset and object read in the tail below.
			ParagraphStyle rowStyle = new ParagraphStyle();

			CellPropertyEdit edit = new CellPropertyEdit(this, offset, rowStyle, PropertyGroup.tableRowProperties);
			edit.redo();

			recordCommand(edit);
			break;
		}

		case 5:
			cellPos = 4;
			break;

		case 6: {
			int offset = ByteUtil.getInt(buf, 4);
			int start = 8;

			// The paragraph mark is inserted without logging command 6 again.
			insertParagraphProperties(offset, (BasePropertySet) deserialize(buf, start, length - start), false);
			return;
		}

		case 7: {
			int offset = ByteUtil.getInt(buf, 4);
			int end = ByteUtil.getInt(buf, 8);
			int start = 12;

			// The second int is an end position, so the length is end - offset.
			setPropertiesInRange(offset, end - offset, (BasePropertySet) deserialize(buf, start, length - start));
			return;
		}

		case 8: {
			int offset = ByteUtil.getInt(buf, 4);
			int len = ByteUtil.getInt(buf, 8);
			int start = 12;

			BasePropertySet propSet = (BasePropertySet) deserialize(buf, start, length - start);
			this.setTableProperties(offset, len, propSet);
			return;
		}

		case 9:
		case 10:
		case 11: {
			int offset = ByteUtil.getInt(buf, 4);
			int len = ByteUtil.getInt(buf, 8);
			int start = 12;

			BasePropertySet propSet = (BasePropertySet) deserialize(buf, start, length - start);

			// Command 9 inserts the range into spanProps and logs it again. Commands 10 and 11
			// delegate to methods that log their own records. The object must have the type each
			// branch casts it to.
			if (cmdCode == 9) {
				recordCommand(spanProps.insertRange(offset, offset + len, propSet, this));
				writeObjectWithKeys(9, offset, len, propSet);
				return;
			}

			if (cmdCode == 10) {
				setFields(offset, len, (BorderBase) propSet);
				return;
			}

			if (cmdCode != 11)
				throw new RuntimeException("Bad command");

			addRangeInternal(offset, len, (FieldCodes) propSet);
			return;
		}

		case 14: {
			int offset = ByteUtil.getInt(buf, 4);
			int rows = ByteUtil.getInt(buf, 8);
			int columns = ByteUtil.getInt(buf, 12);

			if (16 != length)
				throw new RuntimeException("Bad command");

			// The table must have at least one row and one column.
			Assert.assertTrue(rows > 0);
			Assert.assertTrue(columns > 0);

			TableEdit edit = new TableEdit(this, offset, rows, columns);
			edit.createTable();

			recordCommand(edit);
			writeFourInts(14, offset, rows, columns);
			return;
		}

		case 15:
			// The record holds only a field name. The first field run whose property 400 equals
			// that name is restored.
			addField(findField((String) deserialize(buf, 4, length - 4)));
			return;

		case 16: {
			Serializable value = (Serializable) deserialize(buf, 4, length - 4);
			// Commands 16 and 17 wrap a serialized story state in a StoryRecordCopy or a
			// StoryRecord and log the record again.
			StoryRecordCopy sre = new StoryRecordCopy();

			sre.document = this;
			sre.state = value;

			recordCommand(sre);
			writeObject(16, value);
			return;
		}

		case 17: {
			Serializable value = (Serializable) deserialize(buf, 4, length - 4);
			StoryRecord sre = new StoryRecord();

			sre.document = this;
			sre.state = value;

			recordCommand(sre);
			writeObject(17, value);
			return;
		}

		case 18: {
			int offset = ByteUtil.getInt(buf, 4);
			int start = 8;

			BasePropertySet propSet = (BasePropertySet) deserialize(buf, start, length - start);

			TableMarkEdit tme = new TableMarkEdit();
			// Inserts a section mark and reports the change from the start of the enclosing
			// section through the next section mark after offset. For example, with marks at 4 and
			// 20 and an insert at 12, s is 5 and end is 21, so 16 characters are reported. This
			// branch writes no new record.
			CompoundNode node = new CompoundNode(propSet, getDocument().sequence);
			sectionTree.insert(node, offset);

			tme.document = this;
			tme.mark = node;
			tme.index = offset;

			int s = sectionTree.previousOffset(offset) + 1;

			int end = (offset + 1 < text.size()) ? sectionTree.nextOffset(offset + 1) : offset;
			end++;
			recordCommand(tme);
			notifyAttributesChanged(s, end - s);
			return;
		}

		case 19: {
			int offset = ByteUtil.getInt(buf, 4);
			int len = ByteUtil.getInt(buf, 8);

			int newDepth = ByteUtil.getInt(buf, 12);

			if (16 != length)
				throw new RuntimeException("Bad command");

			this.adjustIndent(offset, len, newDepth);
			return;
		}

		case 21: {
			int offset = ByteUtil.getInt(buf, 4);
			int start = 8;

			BasePropertySet propSet = (BasePropertySet) deserialize(buf, start, length - start);

			DocumentStream dc = getDocument();
			ParagraphProps pp = new ParagraphProps();
			// The paragraph at offset must report an endCp. Its endCp and columnCount are passed
			// to the StyleApplyEdit, which is applied before being recorded.
			pp.load(dc, this, offset);

			int cp = pp.endCp, tableStyle = pp.columnCount;
			StyleApplyEdit sae;

			Assert.assertTrue(cp >= 0);

			sae = new StyleApplyEdit(this, cp, tableStyle, propSet);
			sae.redo();
			recordCommand(sae);
			writeObjectWithKey(21, offset, propSet);
			return;
		}

		case 22: {
			EmbeddedObject object = (EmbeddedObject) deserialize(buf, 4, length - 4);

			applyCommand(object);
			return;
		}

		case 23: {
			int offset = ByteUtil.getInt(buf, 4);

			int indexOfRange = ByteUtil.getInt(buf, 8);
			// indexOfRange ranges at offset are skipped to reach the same range that removeRange
			// counted when it wrote the record. Objects read back from the log are not the ones in
			// the map, so position and index identify the range.
			CursorIterator<FieldCodes> iterator = rangeList.iteratorAt(offset);

			while (indexOfRange-- > 0) {
				iterator.next();
			}

			FieldCodes ranges = iterator.next();
			RangeMap.Span<FieldCodes> span = rangeList.findRun(ranges, offset);

			removeRangeInternal(span);
			return;
		}

		case 24: {
			PositionedShape data = (PositionedShape) deserialize(buf, 4, length - 4);
			// The shape is logged before it is handed to the document.
			writeObject(24, data);
			getDocument().addPositionedShape(data);
			return;
		}

		default:
			return;
		}

		// Commands 4 and 5 continue here with a cell property edit.
		int cellOffset = ByteUtil.getInt(buf, cellPos);
		int pos = cellPos + 4;

		// The bytes after cellPos must hold the cell offset and the paragraph offset. The
		// serialized paragraph properties follow them.
		if (pos + 4 > length)
			throw new RuntimeException("Bad command");

		CellStyle cellStyle = new CellStyle();
		CellPropertyEdit cellEdit = new CellPropertyEdit(this, cellOffset, cellStyle, PropertyGroup.cellProperties);
		cellEdit.redo();

		recordCommand(cellEdit);

		// After the cell edit, a paragraph mark with the serialized properties is inserted at the
		// second offset. This tail writes no new record.
		int paragraphOffset = ByteUtil.getInt(buf, pos);
		int start = pos + 4;

		insertParagraphProperties(paragraphOffset, (BasePropertySet) deserialize(buf, start, length - start), false);
	}

	/**
	 * Clears properties 209 and 210 on every paragraph of the range whose
	 * paragraph properties report a level.
	 */
	public final void removeNumbering(int myCp, int total) {
		// The range must be non-empty and lie within the text. end is the mark closing the
		// paragraph that holds the last character, and minCp is the start of the first paragraph.
		// For example, with marks at 9 and 20, myCp 15 and total 3 give a change over 10..20, of
		// length 11. One ParagraphDefaults is shared and appended to every qualifying mark.
		Assert.assertTrue(total > 0);
		Assert.assertTrue(myCp + total <= getLength());

		int end = paragraphTree.nextOffset(myCp + total - 1);
		Assert.assertTrue(end != -1);

		int documentId = getDocument().sequence;
		int minCp = paragraphTree.previousOffset(myCp) + 1;
		TableRowChange trc = new TableRowChange(this, minCp, end - minCp + 1);
		PositionalListIterator<CompoundNode> start = paragraphTree.listIteratorAt(myCp);
		ParagraphProps pp = new ParagraphProps();
		ParagraphDefaults attrs;

		attrs = new ParagraphDefaults();
		attrs.setProperty(209, IntProperty.valueOf(-1));
		attrs.setProperty(210, EmptyValue.nullValue);

		while (true) {
			Assert.assertTrue(start.hasNext());
			int pos = start.position();
			CompoundNode node = start.next();

			pp.load(getDocument(), this, pos);

			// Only paragraphs whose properties report an endCp are changed. The others are passed
			// over unchanged.
			if (pp.endCp >= 0) {
				node.append(attrs, documentId);
				trc.addEntry(node);
			}

			if (pos >= end)
				break;
		}

		// The change is applied by calling redo, recorded, and then logged as command 20 with the
		// caller's range.
		trc.redo();
		recordCommand(trc);
		writeIntCommand(20, myCp, total);
	}

	/**
	 * Used for spanTree. It removes the marks in [offset, offset + length) and returns them in a
	 * FlaggedMarkList, or null when there were none. When a merged delete continues an earlier
	 * one, the earlier list is reused and its range widened.
	 */
	private static FlaggedMarkList updateParagraphRuns(SegmentedSequence<CompoundNode> tree, int offset, int length,
			RangeInsertEdit edit) {
		Assert.assertTrue(edit == null || offset + length == edit.start);

		FlaggedMarkList result = null;
		int end = offset + length;
		int scanEnd = end;

		if (edit != null) {
			length += edit.length;

			if (edit.spanRuns != null) {
				result = edit.spanRuns;
				result.start = offset;
				result.length = length;

				// A flagged list already holds the mark at the last position.
				if (result.flagged) {
					result.flagged = false;
					scanEnd = end - 1;
				}
			}
		}

		PositionalListIterator<CompoundNode> iterator;
		CompoundNode node;
		CompoundNode leadingMark;

		// The first mark found from offset - 1 shows how the run before the deletion ends. If that
		// mark lies inside the deleted range, it becomes the leading mark: it is kept as entry 0,
		// reinserted at offset - 1 after the delete, and the list is flagged. If a mark already
		// sits at offset - 1, it is stepped over and left in place.
		if (offset > 0) {
			iterator = tree.listIteratorAt(offset - 1);
			int pos = iterator.position();

			if (pos >= offset && pos < end) {
				leadingMark = iterator.next();

				if (result == null) {
					result = new FlaggedMarkList(offset, length);
				}

				if (!result.marks.isEmpty()) {
					if (result.marks.get(0) != leadingMark) {
						// Keep the earlier leading mark as a regular entry.
						result.add(result.marks.get(0), result.indexes.get(0));
						result.marks.set(0, leadingMark);
						result.indexes.replace(0, pos);
					}
				} else {
					result.add(leadingMark, pos);
				}

				result.flagged = true;
			} else if (pos == offset - 1) {
				iterator.next();
				leadingMark = null;
			} else {
				leadingMark = null;
			}
		} else {
			iterator = tree.listIteratorAt(offset);
			leadingMark = null;
		}

		while (iterator.hasNext()) {
			int pos = iterator.position();

			if (pos >= scanEnd)
				break;

			node = iterator.next();

			if (result == null) {
				result = new FlaggedMarkList(offset, length);
			}

			result.add(node, pos);
		}

		// The leading mark must be reinserted after the range is gone, or the run before the
		// deletion would lose its closing mark.
		tree.deleteRange(offset, end);

		if (leadingMark != null) {
			tree.insert(leadingMark, offset - 1);
		}

		return result;
	}

	/**
	 * Used for paragraphTree. It removes the marks in [offset, offset + length), and the assert
	 * requires at least one mark after the range. The first removed mark is put back at the
	 * position of the next mark at or after end, so the joined paragraph ends with the first
	 * paragraph's mark. In a fresh list that following mark is also entered, with its position
	 * shifted by any earlier merged length. When merging, the new marks go first and the earlier
	 * entries are appended after them.
	 */
	private static FirstMarkList updateSpanRuns(SegmentedSequence<CompoundNode> tree, int offset, int length,
			RangeInsertEdit edit) {
		IntList existingIndexes = null;

		Assert.assertTrue(edit == null || offset + length == edit.start);

		FirstMarkList result = null;
		int totalLen;

		if (edit != null) {
			totalLen = edit.length + length;

			if (edit.paragraphRuns != null) {
				result = edit.paragraphRuns;
				result.start = offset;
				result.length = totalLen;
			}
		} else {
			totalLen = length;
		}

		PositionalListIterator<CompoundNode> iterator = tree.listIteratorAt(offset);

		Assert.assertTrue(iterator.hasNext());
		int end = offset + length;
		int pos = iterator.position();

		if (pos < end) {
			CompoundNode node = iterator.next();
			ArrayList<CompoundNode> existingMarks;

			if (result != null) {
				existingMarks = result.marks;
				existingIndexes = result.indexes;

				result.marks = new ArrayList<CompoundNode>();
				result.indexes = new IntList();
			} else {
				result = new FirstMarkList(offset, totalLen);
				existingMarks = null;
			}

			result.add(node, pos);
			Assert.assertTrue(iterator.hasNext());

			int next;

			while (true) {
				next = iterator.position();

				if (next >= end)
					break;

				result.add(iterator.next(), next);
				Assert.assertTrue(iterator.hasNext());
			}

			if (existingMarks == null) {
				result.add(iterator.next(), totalLen - length + next);
			} else {
				Assert.assertTrue(existingMarks.size() > 0);

				for (int k = 0, s = existingMarks.size(); k < s; k++) {
					result.add(existingMarks.get(k), existingIndexes.get(k));
				}
			}

			tree.insert(node, next);
		}

		tree.deleteRange(offset, end);
		return result;
	}

	/**
	 * Used for sectionTree. It only collects and removes the marks in [offset, offset + length). A
	 * merged delete reuses the earlier list and widens it to the combined length. It returns null
	 * when there is nothing to record.
	 */
	private static PlainMarkList updateSectionRuns(SegmentedSequence<CompoundNode> tree, int offset, int length,
			RangeInsertEdit edit) {
		Assert.assertTrue(edit == null || offset + length == edit.start);

		PlainMarkList result = null;
		int totalLen;

		if (edit != null) {
			totalLen = edit.length + length;

			if (edit.sectionRuns != null) {
				result = edit.sectionRuns;
				result.start = offset;
				result.length = totalLen;
			}
		} else {
			totalLen = length;
		}

		int end = offset + length;

		PositionalListIterator<CompoundNode> iterator = tree.listIteratorAt(offset);

		while (iterator.hasNext()) {
			int pos = iterator.position();

			if (pos >= end)
				break;

			if (result == null) {
				result = new PlainMarkList(offset, totalLen);
			}

			result.add(iterator.next(), pos);
		}

		tree.deleteRange(offset, end);
		return result;
	}

	/**
	 * Inserts a paragraph mark with the given paragraph properties at the given
	 * offset in the paragraph tree.
	 */
	private void insertParagraphProperties(int offset, BasePropertySet props, boolean writeToTemp) {
		// Inserts a mark at offset and reports the change from the start of the enclosing
		// paragraph through the next mark after offset. When offset is the last character, it
		// reports through offset itself. For example, with marks at 9 and 30 and an insert at 15,
		// s is 10 and end is 30, so 21 characters are reported.
		ParagraphMarkEdit pme = new ParagraphMarkEdit();
		CompoundNode node = new CompoundNode(props, getDocument().sequence);

		paragraphTree.insert(node, offset);
		pme.document = this;
		pme.mark = node;
		pme.index = offset;

		int s = paragraphTree.previousOffset(offset) + 1;
		int end;

		if (offset + 1 < text.size()) {
			end = paragraphTree.nextOffset(offset + 1);
		} else {
			end = offset;
		}

		recordCommand(pme);
		notifyAttributesChanged(s, end - s + 1);

		if (writeToTemp) {
			writeObjectWithKey(6, offset, props);
		}
	}

	/**
	 * Assigns a set of style properties to a range of characters.
	 * 
	 * @param offset
	 *            The starting point to apply this property to.
	 * @param length
	 *            The number of code points to include.
	 * @param props
	 *            The properties to assign to the given range.
	 */
	public final void setPropertiesInRange(int offset, int length, BasePropertySet props) {
		// Logs command 7 with an end position, not a length.
		applyPropertiesRange(offset, length, props, true);
	}

	/**
	 * SpanMarkEdit gathers and applies the marks for [offset, end). insertTextInternal passes
	 * writeToTemp false, because replaying its own record runs this step again.
	 */
	private void applyPropertiesRange(int offset, int length, BasePropertySet props, boolean writeToTemp) {
		int end = offset + length;

		SpanMarkEdit smce = new SpanMarkEdit(this, offset, end, props);
		smce.collectMarks();

		recordCommand(smce);

		if (writeToTemp) {
			writeObjectWithKeys(7, offset, end, props);
		}
	}

	/**
	 * Applies a group of properties to every paragraph in a range.
	 * 
	 * @param offset
	 *            The first character of the range.
	 * @param length
	 *            The number of characters in the range.
	 * @param props
	 *            The properties to apply.
	 */
	public final void setTableProperties(int offset, int length, BasePropertySet props) {
		// Appends props to every paragraph mark from the one at or after offset through the mark
		// closing the last paragraph. The change range starts one character before the first
		// paragraph when possible, and ends one past the last mark unless that mark is the final
		// character. For example, with marks at 9 and 20, a text of 50 characters, offset 12 and
		// length 4, the range is 9..21, of length 13.
		Assert.assertTrue(length > 0);
		Assert.assertTrue(offset + length <= getLength());

		int end = paragraphTree.nextOffset(offset + length - 1);
		Assert.assertTrue(end != -1);

		int documentId = getDocument().sequence;
		int minCp = paragraphTree.previousOffset(offset) + 1;

		if (minCp > 0)
			--minCp;

		int rangeLength = end - minCp + 1;

		if (end < text.size() - 1)
			rangeLength++;

		TableRowChange trc = new TableRowChange(this, minCp, rangeLength);
		PositionalListIterator<CompoundNode> start = paragraphTree.listIteratorAt(offset);

		while (true) {
			Assert.assertTrue(start.hasNext());
			int pos = start.position();
			CompoundNode node = start.next();

			node.append(props, documentId);
			trc.addEntry(node);

			if (pos >= end)
				break;
		}

		trc.redo();
		recordCommand(trc);
		writeObjectWithKeys(8, offset, length, props);
	}

	/**
	 * Shifts the level of every paragraph in the range that reports one.
	 * 
	 * @param cp
	 *            The first character of the range.
	 * @param length
	 *            The number of characters in the range.
	 * @param indent
	 *            The amount added to each level.
	 */
	public final void adjustIndent(int cp, int length, int indent) {
		// Only paragraphs that report an endCp are shifted. The new level is clamped to 0..8 and
		// written to property 210, and a mark is changed only when the clamped value differs. For
		// example, level 7 with indent 3 becomes 8, and level 0 with indent -1 stays 0 and is
		// skipped.
		Assert.assertTrue(length > 0);
		Assert.assertTrue(cp + length <= getLength());

		int end = paragraphTree.nextOffset(cp + length - 1);
		Assert.assertTrue(end != -1);

		int documentId = getDocument().sequence;
		int minCp = paragraphTree.previousOffset(cp) + 1;
		TableRowChange trc = new TableRowChange(this, minCp, end - minCp + 1);
		PositionalListIterator<CompoundNode> start = paragraphTree.listIteratorAt(cp);
		ParagraphProps pp = new ParagraphProps();

		while (true) {
			Assert.assertTrue(start.hasNext());
			int pos = start.position();
			CompoundNode node = start.next();

			pp.load(getDocument(), this, pos);

			if (pp.endCp >= 0) {
				int nesting = pp.columnCount + indent;

				// Ensure that the result stays within the nesting limits.
				if (nesting < 0)
					nesting = 0;
				else if (nesting > 8)
					nesting = 8;

				if (nesting != pp.columnCount) {
					ParagraphDefaults props = new ParagraphDefaults();

					props.setProperty(210, IntProperty.valueOf(nesting));
					node.append(props, documentId);
					trc.addEntry(node);
				}
			}

			if (pos >= end)
				break;
		}

		trc.redo();
		recordCommand(trc);
		writeFourInts(19, cp, length, indent);
	}

	/**
	 * Logs command 22 before the object is added, and returns what addPart returns.
	 */
	public final int applyCommand(EmbeddedObject obj) {
		writeObject(22, obj);
		return getDocument().addPart(obj);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getLength() {
		return text.size();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final CharSequence getText(int start, int end) {
		return text.getText(start, end);
	}

	public final void insertText(int offset, CharSequence text) {
		// Logs command 1, whose replay calls insertTextInternal without logging.
		insertTextInternal(offset, text, true);
	}

	public final void insertTextInternal(int offset, CharSequence text, boolean writeToTemp) {
		boolean newParagraph;

		// newParagraph is false at offset 0, when the span before offset is empty, or when a range
		// covers offset. When a paragraph mark sits at offset - 1 (its run length is 1), it is
		// true only if the span at offset is empty. In all other cases it is true.
		if (offset <= 0)
			newParagraph = false;
		else {
			RunProperties rp = new RunProperties();

			rp.setSpan(getDocument(), this, offset - 1);

			if (rp.isEmpty())
				newParagraph = false;
			else if (this.rangeList.isCovered(offset))
				newParagraph = false;
			else if (getLength(offset - 1, PropertyGroup.paragraphProperties) == 1) {
				rp.setSpan(getDocument(), this, offset);

				if (rp.isEmpty())
					newParagraph = true;
				else
					newParagraph = false;
			} else
				newParagraph = true;
		}

		TextInsertEdit edit = new TextInsertEdit();

		edit.insertText(offset, text, newParagraph, this);
		recordCommand(edit);

		BasePropertySet props;
		// Reads the span properties at offset after the insert. Only the first of properties 121,
		// 126 and 139 found set is cleared over the inserted text.
		props = getProperties(offset, PropertyGroup.spanProperties);

		if (props.getIntProperty(121, -1) != -1) {
			SingleProperty penaltyProps = new SingleProperty(121, PropertyValue.nullValue);

			applyPropertiesRange(offset, text.length(), penaltyProps, false);
		} else if (props.getBooleanProperty(126, false)) {
			SingleProperty penaltyProps = new SingleProperty(126, PropertyValue.nullValue);

			applyPropertiesRange(offset, text.length(), penaltyProps, false);
		} else if (props.getIntProperty(139, -1) != -1) {
			SingleProperty penaltyProps = new SingleProperty(139, PropertyValue.nullValue);

			applyPropertiesRange(offset, text.length(), penaltyProps, false);
		}

		// Clears the style index (property 0) from the new text when it carries the hyperlink
		// style. That happens when the neighbouring position (offset - 1 for a new paragraph,
		// otherwise just past the text) lies in a hyperlink range and offset does not.
		if (props.getIntProperty(0, -1) == getDocument().styleSheet.getHyperlinkIndex()
				&& findHyperlinkAt(newParagraph ? offset - 1 : text.length() + offset) && !findHyperlinkAt(offset)) {
			SingleProperty penaltyProps = new SingleProperty(0, PropertyValue.nullValue);

			applyPropertiesRange(offset, text.length(), penaltyProps, false);
		}

		if (writeToTemp) {
			writeText(1, offset, text);
		}
	}

	public final void deleteText(int offset, int length) {
		RangeInsertEdit edit;

		edit = new RangeInsertEdit(this, offset, length);
		// The removed text and the marks from every tree are captured before anything is recorded.
		// The edit can then restore each structure, and a later backward delete can merge into it.
		edit.removedText = text.subRange(offset, length, null);

		edit.spanRuns = updateParagraphRuns(spanTree, offset, length, null);
		edit.paragraphRuns = updateSpanRuns(paragraphTree, offset, length, null);
		edit.sectionRuns = updateSectionRuns(sectionTree, offset, length, null);

		edit.tableRows = updateTableTree(tableTree, offset, length);

		edit.tablePatch = this.spanProps.capturePatch(offset, length, null);
		edit.fieldPatch = this.fieldList.capturePatch(offset, length, null);
		edit.rangePatch = this.rangeList.capturePatch(offset, length, null);

		recordCommand(edit);
		notifyDelete(offset, length);

		// When paragraph marks were removed, the paragraph now holding offset is reported as
		// changed.
		if (edit.paragraphRuns != null) {
			notifyAttributesChanged(offset, paragraphTree.nextOffset(offset) - offset + 1);
		}

		writeIntCommand(0, offset, length);
	}

	// TEXT-DOCUMENT TABLE METHODS /////////////////////////////////////////////

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean hasCommentAt(int cp) {
		return spanProps.contains(cp);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final CursorIterator<BasePropertySet> getCommentIterator(int cp) {
		return spanProps.iteratorAt(cp);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final int getRowEnd(int cp) {
		return spanProps.runLengthAt(cp);
	}

	// TEXT-DOCUMENT FIELD METHODS /////////////////////////////////////////////

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final boolean hasFields() {
		return !fieldList.isEmpty();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final RangeMap.Span<BorderBase> findField(String name) {
		// Matches a field whose property 400 string equals name, and returns the first such run in
		// fieldList.
		RangeMap.ElementFilter filter = new RangeMap.ElementFilter() {
			@Override
			public final boolean accepts(Object element) {
				String prop = ((BorderBase) element).getStringProperty(400, "");

				return prop.equals(name);
			}
		};

		return fieldList.findFirstRun(filter);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Collection<RangeMap.Span<BorderBase>> getFields() {
		return fieldList.getAllRuns();
	}

	public final void setFields(int offset, int length, BorderBase props) {
		// Logs command 10 with offset and length. Unlike spanProps and rangeList inserts, this one
		// passes no listener.
		Command edit = fieldList.insertRange(offset, offset + length, props, null);

		recordCommand(edit);
		writeObjectWithKeys(10, offset, length, props);
	}

	public final void addField(RangeMap.Span<BorderBase> span) {
		// Logs only the field's property 400 name. On replay, the first run with that name is
		// restored, so fields that share a name cannot be told apart.
		Command edit = fieldList.reverseRange(span, null);

		recordCommand(edit);
		writeObject(15, span.value.getStringProperty(400, ""));
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final Object lock() {
		// The range map itself is returned as the lock object.
		return rangeList;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final RangeMap.Span<FieldCodes> addRange(FieldCodes codes, int cp) {
		// Looks up the run of codes covering cp. Nothing is inserted.
		return rangeList.findRun(codes, cp);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final CursorIterator<FieldCodes> getRangeIterator(int cp) {
		return rangeList.iteratorAt(cp);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final SectionIterator<FieldCodes> getRanges(int startCp, int endCp) {
		return rangeList.rangeIterator(startCp, endCp);
	}

	private void addRangeInternal(int cp, int length, FieldCodes codes) {
		// Records the insert into rangeList and logs command 11.
		recordCommand(rangeList.insertRange(cp, cp + length, codes, this));
		writeObjectWithKeys(11, cp, length, codes);
	}

	public final void removeRange(RangeMap.Span<FieldCodes> span) {
		// Counts, by identity, how many ranges at span.start come before span.value, and logs that
		// index with command 23. Replay finds the range by position and index because deserialized
		// values are new objects.
		CursorIterator<FieldCodes> it = rangeList.iteratorAt(span.start);
		int index = 0;

		while (it.hasNext()) {
			if (it.next() == span.value)
				break;

			index++;
		}

		writeIntCommand(23, span.start, index);
		removeRangeInternal(span);
	}

	private void removeRangeInternal(RangeMap.Span<FieldCodes> span) {
		recordCommand(rangeList.reverseRange(span, this));
	}

	private boolean findHyperlinkAt(int cp) {
		// Returns true when any range at cp has a property 700 that, after trimming, begins with
		// FieldCodes.HYPERLINK.
		CursorIterator<FieldCodes> it = rangeList.iteratorAt(cp);

		while (it.hasNext()) {
			BasePropertySet fed = it.next();
			String typeMatch = fed.getStringProperty(700, "").trim();

			if (typeMatch.startsWith(FieldCodes.HYPERLINK))
				return true;
		}

		return false;
	}

	public final void insertHyperlink(int start, int length, String target) {
		// The target is escaped into property 700. The range then gets the hyperlink style index
		// through setPropertiesInRange (command 7) and the field range through addRangeInternal
		// (command 11), so both are logged.
		FieldCodes data = new FieldCodes();
		data.setProperty(700, new StringValue(FieldCodeParser.escape(target)));

		TextDefaults props = new TextDefaults();
		props.setProperty(0, IntProperty.valueOf(this.getDocument().styleSheet.getHyperlinkIndex()));

		setPropertiesInRange(start, length, props);
		addRangeInternal(start, length, data);
	}
}
