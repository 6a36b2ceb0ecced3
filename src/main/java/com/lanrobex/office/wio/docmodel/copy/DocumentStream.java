/*
 * Holds an editable document's stories, property sets, fonts, styles, themes and embedded parts,
 * and makes the document survive restarts through a snapshot-plus-log scheme. rotateLog serialises
 * every piece of state into the log file that is not in use (log0.bin or log1.bin). writeLogRecord
 * then appends edit records after that snapshot. persistState records in state.bin which log is
 * live and how long it is. The constructor with builtin set reads state.bin, and loadState
 * restores the snapshot and replays the appended records through replayRecord. Edits must be
 * bracketed by beginCommand and endCommand, which number them with sequence, feed the UndoManager
 * and start and stop the registered lifecycles.
 */
package com.lanrobex.office.wio.docmodel.copy;

import android.util.SparseIntArray;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import junit.framework.Assert;

import com.google.common.base.Throwables;
import com.lanrobex.office.n.CompositeCommand;
import com.lanrobex.office.n.UndoManager;
import com.lanrobex.office.wio.docmodel.EmbeddedObject;
import com.lanrobex.office.wio.docmodel.Lifecycle;
import com.lanrobex.office.wio.docmodel.StoryStructure;
import com.lanrobex.office.wio.docmodel.Tag;
import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.edit.StyleListEdit;
import com.lanrobex.office.wio.docmodel.styles.DocumentTheme;
import com.lanrobex.office.wio.docmodel.styles.StyleSheet;
import com.lanrobex.office.wio.shapes.ShapeRegistry;
import com.lanrobex.office.word.layout.PositionedShape;
import com.lanrobex.tempfiles.TempFilesManager;

public final class DocumentStream implements StoryStructure
{
	/**
	 * Shared buffer that allocBuffer hands out for reads of up to 128 bytes.
	 */
	private final byte[] scratch = new byte[128];
	
	public volatile ShapeRegistry shapes;
	
	/**
	 * Status 2 is set on every I/O failure and, once set, setStatus never replaces it.
	 */
	public int status;
	public DocumentModelAdapter model;
	public int sequence;
	
	public final List<BasePropertySet> propertySets = new ArrayList<BasePropertySet>();
	
	private final List<DocumentTheme> themes;
	
	public FontTable fonts;
	
	public StyleSheet styleSheet;
	
	private RunList store1;
	
	private boolean replaying;
	
	private boolean documentFlag;
	
	private RunList store2;
	
	private RunList store3;
	
	private RunList store4;
	
	private RunList store5;
	
	private BasePropertySet propertySet;
	
	private RandomAccessFile logFile;
	
	long startTime;
	
	private int logIndex;
	
	TempFilesManager tempFiles;
	
	public TextDocument textDocument;
	
	public final List<EmbeddedObject> embeddedObjects;
	
	
	private final List<PositionedShape> positionedShapes;
	
	
	final Map<String, Short> nameIndex;
	
	
	private UndoManager undoManager;
	
	
	CompositeCommand currentCommand;
	
	int checkpoint;
	
	ArrayList<Lifecycle> lifecycles;
	
	private RandomAccessFile stateFile;
	
	String title;
	
	boolean flushPending;
	
	private SparseIntArray refCounts;
	
	private int totalRefs;
	
	StoryStructure.Listener listener;
	
	/**
	 * Log record type carrying a serialised property set that is replayed through addPropertySet.
	 */
	private static final int CMD_ADD_REMOTE_PROPERTY_SET = 6;
	public DocumentStream(TempFilesManager files, boolean create, boolean builtin)
	{
		embeddedObjects = new ArrayList<EmbeddedObject>();
		positionedShapes = new ArrayList<PositionedShape>();
		nameIndex = new HashMap<String, Short>();
		themes = new ArrayList<DocumentTheme>();
		fonts = new FontTable();
		styleSheet = new StyleSheet();
		currentCommand = null;
		lifecycles = new ArrayList<Lifecycle>();
		replaying = false;
		refCounts = new SparseIntArray();
		totalRefs = 0;
		documentFlag = false;
		
		boolean opened = false;
		
		try
		{
			tempFiles = files;
			
			status = 0;
			sequence = 0;
			checkpoint = 0;
			
			// Resumes only when state.bin and the log it names both exist and the log replays.
			// Otherwise the opened flag stays false and a new document is set up below.
			if (builtin)
			{
				stateFile = tempFiles.openExistingFile("state.bin");
				if (stateFile != null)
				{
					stateFile.seek(0);
					int activeBase = stateFile.readInt();
					if (activeBase != 0 && activeBase != 1)
						throw new IOException("Unexpected read!");
					// The header int selects slot 0 at offset 4 or slot 1 at offset 1028. Each
					// slot holds a 0 word, the log index, the valid log length, the title and the
					// flag, in the order persistState writes them.
					stateFile.seek(activeBase * 1024 + 4);
					Assert.assertEquals(0, stateFile.readInt());
					logIndex = stateFile.readInt();
					int length = stateFile.readInt();
					String text = stateFile.readUTF();
					// persistState stores a null title as an empty string, so an empty string read
					// here becomes null again.
					title = text == null || text.length() != 0 ? text : null;
					documentFlag = stateFile.readBoolean();
					logFile = tempFiles.openExistingFile(logFileName(logIndex));
					if (logFile != null)
					{
						// A false result means the snapshot could not be restored. Both files are
						// then dropped and a fresh document is built.
						if (!loadState(length))
						{
							logFile.close();
							logFile = null;
							stateFile.close();
							stateFile = null;
						}
						else
						{
							opened = true;
						}
					}
					else
					{
						stateFile.close();
						stateFile = null;
					}
				}
			}
			
			if (!opened)
			{
				startTime = System.currentTimeMillis();
				currentCommand = null;
				undoManager = new UndoManager();
				textDocument = new TextDocument(this, 0, create);
				
				stateFile = tempFiles.openFile("state.bin");
				
				stateFile.setLength(2052);	// 2052 magic number - see persistState()
				// Slot 0 is marked active even though it has not been written yet.
				stateFile.writeInt(0);	// active state slot
				stateFile.getFD().sync();
				
				logIndex = 0;
				logFile = tempFiles.openFile(logFileName(logIndex));
				
				// A document that is not created from scratch gets default fonts and styles, and a
				// first snapshot is taken at once.
				if (!create)
				{
					initializeDefaults();
					rotateLog();
				}
			}
		}
		catch (IOException ex)
		{
			// Any I/O failure while opening leaves the stream without a state file and in status
			// 2.
			if (stateFile != null)
			{
				try
				{
					stateFile.close();
				}
				catch (IOException ex2)
				{
					
				}
				finally
				{
					stateFile = null;
				}
			}
	
			setStatus(2);
		}
	}
	
	public DocumentStream(TempFilesManager files, boolean create)
	{
		this(files, create, false);
	}
	
	public final void setStatus(int status)
	{
		if (this.status != 2)
		{
			this.status = status;
		}
	}
	
	public final void initializeDefaults()
	{
		fonts.ensureIndex();
		StyleSheet.ensureDefaults(this);
		styleSheet.setCharacterDefaults(this);
	}
	
	/**
	 * Undo, replay of an undo record and undo-to-sequence all come through here. Each step lowers
	 * sequence by one and then writes the state slot.
	 */
	private void undoCommand()
	{
		Assert.assertTrue(listener != null || undoManager.canUndo());
		clearPendingListener();
		startLifecycles();
		undoManager.undo();
		--sequence;
		stopLifecycles();
		try {
			persistState();
		} catch (IOException e) {
			setStatus(2);
			throw Throwables.propagate(e);
		}
	}
	
	public final void beginCommand()
	{
		clearPendingListener();
		Assert.assertNull(currentCommand);
		try
		{
			// A new command drops anything that could still be redone.
			undoManager.discardRedo();
			++sequence;
			
			// Once sequence reaches checkpoint, checkpoint becomes -1 so later commands never
			// match it. For example, with checkpoint 3 and sequence 2, the next beginCommand makes
			// sequence 3 and checkpoint -1.
			if (sequence == checkpoint)
				checkpoint = -1;
			
			currentCommand = new CompositeCommand();
		} catch (RuntimeException e) {
			setStatus(2);
			throw new RuntimeException(e);
		}
		startLifecycles();
	}
	
	public final CompositeCommand endCommand()
	{
		// beginCommand must have been called first, since nested commands are rejected there.
		Assert.assertNotNull(currentCommand);
		CompositeCommand cmd = currentCommand;
		undoManager.push(currentCommand);
		currentCommand = null;
		stopLifecycles();
		// Normally the state file is updated right away. If a flush is pending, a full snapshot is
		// written on the calling thread instead, and any failure there only sets status 2.
		if (!flushPending)
		{
			try {
				persistState();
			} catch (IOException e) {
				setStatus(2);
				throw Throwables.propagate(e);
			}
			return cmd;
		}
		flushPending = false;
		try {
			rotateLog();
		} catch (Throwable th) {
			setStatus(2);
		}
		return cmd;
	}
	
	private void clearPendingListener()
	{
		if (listener != null);
		listener = null;
	}
	
	private boolean loadState(int logLength) throws IOException
	{
		try
		{
			// While replaying is set, writeLogRecord, logObject and persistState do nothing, so
			// re-running the logged steps does not write them again.
			replaying = true;
			logFile.seek(0);
			FileInputStream stream = new FileInputStream(logFile.getFD());
			BufferedInputStream bufferedStream = new BufferedInputStream(stream);
			ObjectInputStream input = new ObjectInputStream(bufferedStream);
			long recordStart;
			
			try
			{
				// These reads must follow exactly the write order in rotateLog, including store3
				// before store1.
				startTime = input.readLong();
				sequence = input.readInt();
				checkpoint = input.readInt();
				propertySet = (BasePropertySet) input.readObject();
				fonts = (FontTable) input.readObject();
				propertySets.clear();
				propertySets.addAll((ArrayList<BasePropertySet>) input.readObject());
				styleSheet = (StyleSheet) input.readObject();
				textDocument = (TextDocument) input.readObject();
				textDocument.attach(this);
				store3 = (RunList) input.readObject();
				if (store3 != null)
				{
					store3.attach(this);
				}
				store1 = (RunList) input.readObject();
				if (store1 != null)
				{
					store1.attach(this);
				}
				store2 = (RunList) input.readObject();
				if (store2 != null)
				{
					store2.attach(this);
				}
				store4 = (RunList) input.readObject();
				if (store4 != null)
				{
					store4.attach(this);
				}
				
				store5 = (RunList) input.readObject();
				if (store5 != null)
				{
					store5.attach(this);
				}
				
				embeddedObjects.clear();
				embeddedObjects.addAll((ArrayList<EmbeddedObject>) input.readObject());
				positionedShapes.clear();
				positionedShapes.addAll((ArrayList<PositionedShape>) input.readObject());
				themes.clear();
				themes.addAll((ArrayList<DocumentTheme>) input.readObject());
				
				// Restored parts start with no outstanding getPart references.
				for (int i = 0; i < embeddedObjects.size(); i++) 
				{
					refCounts.append(i, 0);
				}
				
				shapes = (ShapeRegistry) input.readObject();

				undoManager = (UndoManager) input.readObject();
				// Subtracting the bytes still unread from the file length gives the offset where
				// the snapshot ends and the appended records begin.
				recordStart = logFile.length() - bufferedStream.available();
			}
			finally
			{
				try {
					input.close();
				} finally {
					try {
						bufferedStream.close();
					} finally {
						stream.close();
					}
				}
			}
			
			logFile.seek(recordStart);
			
			// logLength is the valid log length saved in state.bin. Records past it are ignored,
			// and replay must end exactly on it.
			while (logFile.getFilePointer() < logLength)
			{
				replayRecord();
			}
			
			Assert.assertEquals(logLength, logFile.getFilePointer());
			
			return true;
		}
		catch (IOException e)
		{
			// An I/O error puts the stream in status 2 and is passed on. Other exceptions, such as
			// a class that cannot be read back, make the method return false.
			setStatus(2);
			throw e;
		}
		catch (Exception e)
		{
			// the saved state cannot be restored
		}
		finally
		{
			replaying = false;
		}
		return false;
	}
	
	public final void writeLogRecord(int cmdType, byte[] commands, int length) throws IOException
	{
		// Skipped during replay, so replayed commands are not appended again.
		if (replaying)
			return;
		try
		{
			// A record is the 0 type word, length plus 4, the target story, the command bytes, and
			// a 12-byte trailer of length plus 4, sequence and 0. For 10 command bytes it takes 34
			// bytes, and replayRecord reads it back by skipping the trailer.
			logFile.writeInt(0);	// record type
			logFile.writeInt(length + 4);	// item size
			logFile.writeInt(cmdType);	// target story
			logFile.write(commands, 0, length);
			logFile.writeInt(length + 4);	// item size
			logFile.writeInt(sequence);
			logFile.writeInt(0);
			return;
		}
		catch (IOException ex)
		{
			setStatus(2);
			throw ex;
		}
	}
	
	public final void close(int cleanup) throws IOException
	{
		listener = null;
		// cleanup 1 writes a final snapshot first. cleanup 0 deletes the log and state files at
		// the end. Any other value does neither.
		if (cleanup == 1)
		{
			rotateLog();
		}
		if (stateFile != null)
		{
			stateFile.close();
		}
		logFile.close();
		undoManager.clear();
		textDocument.dispose();
		if (store3 != null)
		{
			store3.dispose();
		}
		if (store1 != null)
		{
			store1.dispose();
		}
		if (store2 != null)
		{
			store2.dispose();
		}
		if (store4 != null)
		{
			store4.dispose();
		}
		if (store5 != null)
		{
			store5.dispose();
		}
		if (cleanup == 0)
		{
			tempFiles.deleteNamedFile(logFileName(logIndex));
			tempFiles.deleteNamedFile("state.bin");
		}
		lifecycles.clear();
		shapes = null;
	}
	
	public final int addPropertySet(BasePropertySet ppr)
	{
		// The index returned is the last position of propertySets after the edit has run.
		new StyleListEdit(textDocument, ppr).redo();
		logObject(CMD_ADD_REMOTE_PROPERTY_SET, ppr);
		return propertySets.size() - 1;
	}
	
	public final Tag getFootnoteStore()
	{
		// Each story store is created on first request with its target number (footnotes 1,
		// comments 2, endnotes 3, headers 4, getStore5 5). replayRecord uses the same numbers. A
		// creation failure sets status 2 and is rethrown unchecked.
		if (store1 == null)
		{
			try
			{
				store1 = new RunList(this, 1);
			}
			catch (IOException e)
			{
				setStatus(2);
				throw new RuntimeException(e);
			}
		}
		return store1;
	}
	
	public final Tag getCommentStore()
	{
		if (store2 == null)
		{
			try
			{
				store2 = new RunList(this, 2);
			}
			catch (IOException ex)
			{
				setStatus(2);
				throw new RuntimeException(ex);
			}
		}
		return store2;
	}
	
	public final Tag getEndnoteStore()
	{
		if (store3 == null)
		{
			try
			{
				store3 = new RunList(this, 3);
			}
			catch (IOException ex)
			{
				setStatus(2);
				throw new RuntimeException(ex);
			}
		}
		return store3;
	}
	
	public final Tag getHeaderStore()
	{
		if (store4 == null)
		{
			try
			{
				store4 = new RunList(this, 4);
			}
			catch (IOException ex)
			{
				setStatus(2);
				throw new RuntimeException(ex);
			}
		}
		return store4;
	}
	
	@Override
	public final BasePropertySet getStory(int index)
	{
		// Indices outside the list give null instead of throwing.
		return (index < 0 || index >= propertySets.size()) ? null : propertySets.get(index);
	}
	
	@Override
	public final StyleSheet getStyles()
	{
		return styleSheet;
	}
	
	private void startLifecycles()
	{
		for (Lifecycle lifecycle : lifecycles)
		{
			lifecycle.start();
		}
	}
	
	private void stopLifecycles()
	{
		for (Lifecycle lifecycle : lifecycles)
		{
			lifecycle.stop();
		}
	}
	
	private static final int CMD_CREATE_TRANSACTION = 1;
	private static final int CMD_COMMIT_TRANSACTION = 2;
	private static final int CMD_ABORT_TRANSACTION = 3;
	private static final int CMD_REDO_LAST_TRANSACTION = 4;
	private static final int CMD_UNDO_TO_SEQUENCE = 5;
	private static final int CMD_SET_PROPERTY_SET = 7;
	
	/**
	 * Reads one log record at the file pointer and applies it. Types 0 to 7 are known, and
	 * anything else stops replay with an IOException.
	 */
	private void replayRecord() throws IOException
	{
		int type = logFile.readInt();
		
		int length, target, sequence;
		
		switch (type) 
		{
			case 0:
			{
				length = logFile.readInt();
				target = logFile.readInt();
				
				// For lengths up to 132 the shared scratch buffer is used, so its contents are
				// only valid until the next allocBuffer call.
				byte[] bytes = allocBuffer(length - 4);

				logFile.read(bytes, 0, length - 4);
				
				// record trailer
				logFile.skipBytes(12);
				
				TextDocument rl = null;
				
				// Target 0 is the main text and 1 to 5 are the lazily created stores. The store
				// must already exist, since the snapshot restored it.
				switch (target)
				{
					case 0:
						rl = this.textDocument;
						
						break;
					
					case 1:
						rl = this.store1;
						break;
					case 2:
						rl = this.store2;
						break;
					case 3:
						rl = this.store3;
						break;
					case 4:
						rl = this.store4;
						break;
					case 5:
						rl = this.store5;
						break;
				}
				rl.executeCommand(bytes, length - 4);
				
				break;
			}
			case CMD_CREATE_TRANSACTION:
			{
				// The steps for types 1 to 4 are applied only when the word after the type is 0,
				// in which case the 12 remaining bytes are skipped.
				if (logFile.readInt() == 0)
				{
					logFile.skipBytes(12);
					beginCommand();
				}
				break;
			}
			case CMD_COMMIT_TRANSACTION:
			{
				if (logFile.readInt() == 0)
				{
					logFile.skipBytes(12);
					endCommand();
				}
				break;
			}
			case CMD_ABORT_TRANSACTION:
			{
				if (logFile.readInt() == 0)
				{
					logFile.skipBytes(12);
					undoCommand();
				}
				break;
			}
			case CMD_REDO_LAST_TRANSACTION:
			{
				if (logFile.readInt() == 0)
				{
					logFile.skipBytes(12);
					Assert.assertTrue(this.undoManager.canRedo());
					this.startLifecycles();
					this.undoManager.redo();
					++this.sequence;
					this.stopLifecycles();
					try {
						persistState();
					} catch (IOException e) {
						setStatus(2);
						throw Throwables.propagate(e);
					}
				}
				break;
			}
			case CMD_UNDO_TO_SEQUENCE:
			{
				if (logFile.readInt() == 0)
				{
					// Matches the 20-byte record that rotateLog appends: type 5, 0, 0, sequence,
					// 5. The saved sequence is read and the trailing 5 is skipped.
					logFile.skipBytes(4);
					sequence = logFile.readInt();
					logFile.skipBytes(4);
					// Undoes steps until the live sequence is back to the logged one. Right after
					// a snapshot the two are equal, so nothing is undone.
					while (sequence < this.sequence)
					{
						undoCommand();
					}
				}
				break;
			}
			case CMD_ADD_REMOTE_PROPERTY_SET:
			{
				BasePropertySet story = (BasePropertySet) readLogObject(logFile);
				addPropertySet(story);
				break;
			}
			case CMD_SET_PROPERTY_SET:
			{
				BasePropertySet story = (BasePropertySet) readLogObject(logFile);
				setCurrentPropertySet(story);
				break;
			}
			default: 
			{
				throw new IOException("Bad log format.");
			}
		}
		
	}
	private Object readLogObject(RandomAccessFile file) throws IOException
	{
		// The payload is a length, that many serialised bytes, and a 12-byte trailer.
		int length = file.readInt();
		byte[] bytes = allocBuffer(length);
		file.read(bytes, 0, length);
		file.skipBytes(12);
		Object entity = null;
		ObjectInputStream stream = new ObjectInputStream(new ByteArrayInputStream(bytes, 0, length));
		try
		{
			entity = stream.readObject();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		// A failed deserialisation leaves entity null and is reported as a bad log format.
		if (entity == null)
		{
			throw new IOException("Bad log format.");
		}
		stream.close();
		return entity;
	}
	
	public final void addLifecycle(Lifecycle lifecycle)
	{
		lifecycles.add(lifecycle);
	}
	
	public final void setCurrentPropertySet(BasePropertySet ppr)
	{
		propertySet = ppr;
		logObject(CMD_SET_PROPERTY_SET, ppr);
	}
	
	public final void setPropertySet(int index, BasePropertySet ppr)
	{
		propertySets.set(index, ppr);
	}
	
	private byte[] allocBuffer(int size)
	{
		// Small reads reuse the 128-byte scratch array, so the result can be longer than requested
		// and is shared between calls.
		return (size > 128) ? new byte[size] : this.scratch;
	}
	
	private static String logFileName(int index)
	{
		// Index 0 maps to log0.bin and every other index to log1.bin, giving rotateLog two files
		// to alternate between.
		return (index == 0) ? "log0.bin" : "log1.bin";
	}
	
	private void logObject(int type, @Nonnull Object object)
	{
		// Nothing is produced while the log is being replayed.
		if (replaying)
			return;
		
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		bytes.reset();
		try
		{
			ObjectOutputStream output = new ObjectOutputStream(bytes);
			output.writeObject(object);
			output.flush();
			output.close();
			bytes.toByteArray();
			bytes.size();
		}
		catch (IOException ex)
		{
			setStatus(2);
			throw new RuntimeException(ex);
		}
	}
	
	public final Tag getStore5()
	{
		if (store5 == null)
		{
			try
			{
				store5 = new RunList(this, 5);
			}
			catch (IOException e)
			{
				setStatus(2);
				throw Throwables.propagate(e);
			}
		}
		return store5;
	}
	
	@Override
	public final int count()
	{
		return embeddedObjects.size();
	}
	
	@Override
	public final EmbeddedObject getPart(int index)
	{
		// Counts how many callers hold each part. Access is locked on refCounts because
		// releasePart may run on other threads.
		synchronized (refCounts)
		{
			int count = refCounts.get(index) + 1;
			refCounts.put(index, count);
			totalRefs++;
		}
		return embeddedObjects.get(index);
	}
	
	public final void releasePart(int index)
	{
		synchronized (refCounts)
		{
			int count = refCounts.get(index) - 1;
			refCounts.put(index, count);
			totalRefs--;
			// Wakes any thread waiting on refCounts once a reference is released.
			refCounts.notifyAll();
		}
	}
	
	public final int addPart(EmbeddedObject part)
	{
		int index = embeddedObjects.size();
		// The index is the list position before the add, and its reference count starts at 0.
		embeddedObjects.add(new NamedStreamWrapper(part));
		refCounts.append(index, 0);
		return index;
	}
	
	public final PositionedShape getShape(int index)
	{
		return positionedShapes.get(index);
	}
	
	public final int addPositionedShape(PositionedShape shape)
	{
		int index = positionedShapes.size();
		positionedShapes.add(shape);
		return index;
	}
	
	@Override
	public final DocumentTheme getSection(int index)
	{
		return  themes.get(0);
	}
	
	public final int addTheme(DocumentTheme theme)
	{
		int index = themes.size();
		themes.add(theme);
		return index;
	}
	
	public final int addFontKey(BasePropertySet font)
	{
		return fonts.addFontEntry(font);
	}
	
	@Override
	public final int indexOfName(String name)
	{
		return fonts.indexOfName(name);
	}
	
	@Override
	public final String nameAt(int index)
	{
		return fonts.fontNameAt(index);
	}
	
	private void persistState() throws IOException
	{
		// State is not rewritten during replay, since the slot already describes the log being
		// read.
		if (replaying)
			return;
		try
		{
			// The log is synced before the state slot records its length, so the saved length
			// never covers unsynced bytes.
			logFile.getFD().sync();
		}
		catch (IOException e)
		{
			setStatus(2);
			throw e;
		}
		if (stateFile == null || status == 2)
			return;
		try
		{
			stateFile.seek(0);
			int activeBase = stateFile.readInt();
			
			if (activeBase != 0 && activeBase != 1)
				throw new IOException("Unexpected read!");
			
			// write into the inactive slot, then switch to it
			int offset = (1 - activeBase) * 1024 + 4;
			
			stateFile.seek(offset);
			
			stateFile.writeInt(0);
			
			stateFile.writeInt(logIndex);
			// The current log position becomes the valid length that loadState replays up to.
			int position = (int) logFile.getFilePointer();
			stateFile.writeInt(position);
			String text = (title == null) ? "" : title;
			stateFile.writeUTF(text);
			stateFile.writeBoolean(documentFlag);
			stateFile.seek(0);
			stateFile.writeInt(1 - activeBase);
			stateFile.getFD().sync();
		}
		catch (IOException e)
		{
			setStatus(2);
			throw e;
		}
	}
	
	final void rotateLog() throws IOException
	{
		FileOutputStream stream;
		BufferedOutputStream bufferedStream;
		try
		{
			ObjectOutputStream output;
			
			// The snapshot goes into the log file not in use, so the live log stays intact until
			// the switch.
			int index = 1 - logIndex;
			String name = logFileName(index);
			RandomAccessFile file = tempFiles.openFile(name);
			file.setLength(0);
			stream = new FileOutputStream(file.getFD());
			bufferedStream = new BufferedOutputStream(stream);
			output = new ObjectOutputStream(bufferedStream);
			output.writeLong(startTime);
			output.writeInt(sequence);
			output.writeInt(checkpoint);
			output.writeObject(propertySet);
			output.writeObject(fonts);
			output.writeObject(propertySets);
			output.writeObject(styleSheet);
			output.writeObject(textDocument);
			output.writeObject(store3);
			output.writeObject(store1);
			output.writeObject(store2);
			output.writeObject(store4);
			output.writeObject(store5);
			output.writeObject(embeddedObjects);
			output.writeObject(positionedShapes);
			output.writeObject(themes);
			output.writeObject(shapes);
			output.writeObject(undoManager);
			output.flush();
			output.close();
			bufferedStream.close();
			stream.flush();
			stream.close();
			// Reopened for appending, so the undo-to-sequence record lands just after the
			// serialised snapshot.
			RandomAccessFile logFile = tempFiles.openFile(name);
			
			logFile.seek(logFile.length());
			
			logFile.writeInt(CMD_UNDO_TO_SEQUENCE);
			logFile.writeInt(0);
			logFile.writeInt(0);
			logFile.writeInt(sequence);
			logFile.writeInt(5);
			
			RandomAccessFile oldFile = this.logFile;
			int oldIndex = this.logIndex;
			
			this.logFile = logFile;
			this.logIndex = index;
			
			// state.bin is pointed at the new log before the old one is closed and deleted. Until
			// the header flips, the old slot still names a log that exists.
			persistState();
			oldFile.close();
			tempFiles.deleteNamedFile(logFileName(oldIndex));
			
			return;
		}
		catch (IOException e)
		{
			setStatus(2);
			throw e;
		}
	}
}
