/*
 * Loads a PowerPoint binary document into a PartRegistry as named parts. The order follows the
 * file's structure: readCurrentUser parses the current-user record, readUserEdits follows the
 * chain of user edit records from a given offset back through each previous edit and collects
 * their persist directories, readPersistDirectory merges those into offsetMap from persist id to
 * stream offset, and readDocument parses the record at each offset and stores the document,
 * masters, notes, slides, handouts, OLE data and sounds as parts. readPictures separately walks a
 * picture stream. Every part is added only when its name is not yet registered, so the first part
 * stored under a name is kept.
 */
package com.lanrobex.office.powerpoint.persist;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.drawing.blip.data.PictureData;
import com.lanrobex.office.powerpoint.extract.BinaryPart2;
import com.lanrobex.office.powerpoint.extract.Extractor;
import com.lanrobex.office.powerpoint.extract.DocumentPart;
import com.lanrobex.office.powerpoint.extract.ImagePart;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.bytes.LittleEndian;
import com.lanrobex.office.powerpoint.binary.ppt.record.document.DocumentFlagsAtom;
import com.lanrobex.office.powerpoint.binary.ppt.record.document.PersistDirectoryAtom;
import com.lanrobex.office.powerpoint.binary.ppt.record.document.PersistDirectoryEntry;
import com.lanrobex.office.powerpoint.binary.ppt.record.document.PersistedAppInfoAtom;
import com.lanrobex.office.powerpoint.format.binary.model.record.BookmarkStart;
import com.lanrobex.office.powerpoint.format.binary.model.record.IndexedRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.format.ppt.records.document.MainMasterContainer;
import com.lanrobex.office.powerpoint.binary.ppt.records.slide.NotesContainer;
import com.lanrobex.office.powerpoint.document.SlideContainer;
import com.lanrobex.office.powerpoint.format.binary.record.document.HandoutContainer;
import com.lanrobex.office.powerpoint.format.binary.record.main.DocumentContainer;
import com.lanrobex.office.powerpoint.format.binary.record.main.sound.SoundCollection;
import com.lanrobex.office.powerpoint.format.binary.record.main.sound.SoundCollectionHeader;
import com.lanrobex.office.powerpoint.format.binary.record.main.sound.SoundData;
import com.lanrobex.office.powerpoint.format.binary.record.main.sound.SoundFileName;
import com.lanrobex.office.powerpoint.binary.ppt.record.exobject.BinaryTagData;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
        * PPT文件读取
 */
public final class PersistWriter {

	/** 数据流 */
	public PartRegistry storage;

	/** offset map */
	public Map<Integer, Integer> offsetMap = new HashMap<Integer, Integer>();

	/** persist directory atoms */
	public List<PersistDirectoryAtom> persistAtoms = new ArrayList<PersistDirectoryAtom>();
	
	public boolean modified = false;
	/**
	 * Creates the temporary files that sound and picture parts save their bytes into.
	 */
	public TempFileManager tempFiles;
	public byte[] currentUserBytes;
	public byte[] pptBytes;
	/**
	 * Checked for cancellation inside every read loop; setProgress checks handler instead.
	 */
	public Extractor context;
	/** told the progress of the load, 0 to 10000 */
	public Extractor.ExtractListener progressListener;
	/** the extractor running this load, checked for cancellation at each step */
	public Extractor handler;
	public byte[] summaryInformation;
	public byte[] documentSummaryInformation;
	public boolean loaded;

	/**
	 * Cancellation is checked before the listener hears of progress, so a cancelled load reports
	 * no further step.
	 */
	public final void setProgress(int progress) {
		this.handler.checkCancelled();
		this.progressListener.onProgress(progress);
	}

	public final PersistedAppInfoAtom readCurrentUser(byte[] bytes) {
		this.context.checkCancelled();
		PersistedAppInfoAtom current = null;
		if (bytes != null && bytes.length > 0) {
			try {
				// The length field is at byte 4 of the 8-byte record header, so the record spans
				// size + 8 bytes, e.g. 28 for a length of 20.
				int size = LittleEndian.readInt(bytes, 4);
				current = new PersistedAppInfoAtom(bytes, 0, size + 8);
				
				// The name has no index, so at most one current-user part is ever registered.
				PartName name = new PartName("/", "CurrentUserAtom");
				if (!this.storage.containsName(name)) {
					DocumentPart part = new DocumentPart(name);
					part.setDocument(current);
					part.setSettings(RecordType.CurrentUserAtom);
					this.storage.addPart(part);
				}
			} catch (Exception e) {
				// Any parse failure, such as a length reaching past the array, yields null instead
				// of an exception.
				current = null;
			}

		}
		return current;
	}
	
	public final void readUserEdits(int offset, byte[] bytes) {
		while (true) {
			this.context.checkCancelled();
			// Null or empty bytes end the walk before any record is read.
			if (bytes == null || bytes.length <= 0)
			break;
			int size = LittleEndian.readInt(bytes, offset + 4);
			DocumentFlagsAtom user = new DocumentFlagsAtom(bytes, offset, size + 8);
			user.setOffset(offset);
			
			// Names carry the record offset, so each edit in the chain becomes its own part.
			PartName name = new PartName("/", "UserEditAtom", offset);
			if (!this.storage.containsName(name)) {
				DocumentPart part = new DocumentPart(name);
				part.setDocument(user);
				part.setSettings(RecordType.UserEditAtom);
				part.setIndex(offset);
				this.storage.addPart(part);
			}

			// read persisted dir atom
			int offsetB = user.getPersistDirectoryOffset();
			// Each user edit points to its persist directory; that record's length field at byte 4
			// gives a span of persist_length + 8 bytes.
			int persist_length = LittleEndian.readInt(bytes, offsetB + 4);
			PersistDirectoryAtom persistedDirAtom = new PersistDirectoryAtom(bytes, offsetB,
					persist_length + 8);
			persistedDirAtom.setOffset(offsetB);

			PartName persistName = new PartName("/", "PersistDirectoryAtom", offsetB);
			if (!this.storage.containsName(persistName)) {
				DocumentPart part = new DocumentPart(persistName);
				part.setDocument(persistedDirAtom);
				part.setSettings(RecordType.PersistDirectoryAtom);
				part.setIndex(offsetB);
				this.storage.addPart(part);
			}
			// Atoms are added from the newest edit backwards, an order readPersistDirectory relies
			// on.
			persistAtoms.add(persistedDirAtom);

			// parse previous user edit offset
			if (user.getPreviousEditOffset() <= 0)
				break;
			// Following the previous-edit offset moves to an older edit; a value of zero or less
			// has already ended the chain.
			offset = user.getPreviousEditOffset();
		}
	}
	
	public final void readPersistDirectory() {
		// Earlier atoms win because an id already in offsetMap is never overwritten, so the newest
		// edit's location for each persist id prevails. Example: the newest atom maps id 5 to 1200
		// and an older one maps 5 to 300 and 6 to 400, giving {5=1200, 6=400}.
		for (int i = 0; i != persistAtoms.size(); i++) {
			// grab all stuff there
			PersistDirectoryEntry[] theses = persistAtoms.get(i).getEntries();
			for (int j = 0; j != theses.length; j++) {
				int count = theses[j].persistCount;
				int start = theses[j].persistId;
				int[] offsets = theses[j].offsets;
				// Each entry covers count consecutive ids starting at persistId, with offsets[k]
				// belonging to id start + k.
				for (int k = 0; k != count; k++) {
					if (offsetMap.get((start + k)) == null) {
						offsetMap.put((start + k), offsets[k]);
					}
				}
			}
		}

		if (!persistAtoms.isEmpty()) {
			persistAtoms.clear();
			// When it held atoms the list becomes null afterwards, so readUserEdits must not run
			// after this.
			this.persistAtoms = null;
		}
	}
	
	public final void readDocument(byte[] bytes) throws IOException {
		if (bytes != null && bytes.length > 0) {
			// HashMap key order is unspecified, so records are visited and parts added in no
			// particular id order.
			Iterator<Integer> keys = this.offsetMap.keySet().iterator();
			Integer defaultOffset = 0;
			Integer defaultId = 0;
			while (keys.hasNext()) {
				this.context.checkCancelled();
				Integer key = keys.next();
				Integer value = this.offsetMap.get(key);
				// Each persist id's record is parsed from the stream at its stored offset; a null
				// result is skipped.
				RecordList record = RecordList.parse(bytes, value.intValue());
				if (record != null) {
					// The record is tagged with its persist id, as an ack id for BookmarkStart or
					// as a persist id for other indexed records.
					if (record instanceof BookmarkStart) {
						BookmarkStart indexed = (BookmarkStart) record;
						indexed.setAckId(key);
					} else if (record instanceof IndexedRecord) {
						IndexedRecord indexed = (IndexedRecord) record;
						indexed.setPersistId(key.intValue());
					}

					// document (temp)
					if (1000 == record.getType()) {
						// Type 1000 is stored under a name without index, so only the first such
						// record met becomes the part, and its sounds are extracted only then.
						PartName name = new PartName("/", "DocumentContainer");
						if (!this.storage.containsName(name)) {
							DocumentPart part = new DocumentPart(name);
							part.setDocument((DocumentContainer) record);
							part.setSettings(RecordType.DocumentContainer);
							part.setIndex(value.intValue());
							this.storage.addPart(part);
							
							DocumentContainer doc = (DocumentContainer) record;
							if(doc != null){
								SoundCollection soundCollection = doc.getSoundCollection();
								if (soundCollection != null){
									SoundCollectionHeader header = soundCollection.getHeader();
									SoundData[] sounds = soundCollection.getSounds();
									if (header != null && sounds != null && sounds.length > 0){
										header.read();
										for (int i = 0; i != sounds.length; i++){
											// The sound id text must be a decimal integer; other
											// text makes parseInt throw NumberFormatException,
											// which ends the load.
											int index = Integer.parseInt(sounds[i].getSoundId().getText());
											String fileName =  sounds[i].getName().getText();
											String ext = sounds[i].getExtension().getText();
											byte[] soundBytes = sounds[i].getData().getData();
											this.context.checkCancelled();
											if (soundBytes != null && soundBytes.length > 0){
											 	// Only non-empty sound data gets a temp file and a
											 	// part named by the sound id; for a repeated id the
											 	// temp file is still created but the first part is
											 	// kept.
											 	File soundTemp = this.tempFiles.createTempFile("SoundObject", "Sound" + SoundFileName.build(fileName, ext) +
											 			String.valueOf(index), ext);
											 	
											 	PartName soundName = new PartName("/", "Sound", index);
				    			    			if (!this.storage.containsName(soundName)) {
				    			    				BinaryPart2 binary2 = new BinaryPart2(soundName);
				    							 	binary2.save(soundTemp, soundBytes);
				    								binary2.setData(soundBytes);
				    			    				this.storage.addPart(binary2);
				    			    			}
											}
										}
									}
								}
							}
							
						}
					}
					// main master
					else if (1016 == record.getType()) {
						// Masters, notes, slides and handouts put the persist id in the part name
						// and the stream offset in the index, e.g. id 7 at offset 5120 becomes
						// MainMasterContainer 7 with index 5120.
						PartName name = new PartName("/", "MainMasterContainer", key.intValue());
						if (!this.storage.containsName(name)) {
							DocumentPart part = new DocumentPart(name);
							part.setDocument((MainMasterContainer) record);
							part.setSettings(RecordType.MainMasterContainer);
							part.setIndex(value.intValue());
							this.storage.addPart(part);
						}
					}
					// notes
					else if (1008 == record.getType()) {
						PartName name = new PartName("/", "NotesContainer", key.intValue());
						if (!this.storage.containsName(name)) {
							DocumentPart part = new DocumentPart(name);
							part.setDocument((NotesContainer) record);
							part.setSettings(RecordType.NotesContainer);
							part.setIndex(value.intValue());
							this.storage.addPart(part);
						}
					}
					// 1006=slide
					else if (1006 == record.getType()) {
						PartName name = new PartName("/", "SlideContainer", key.intValue());
						if (!this.storage.containsName(name)) {
							DocumentPart part = new DocumentPart(name);
							part.setDocument((SlideContainer) record);
							part.setSettings(RecordType.SlideContainer);
							part.setIndex(value.intValue());
							this.storage.addPart(part);
						}
					}
					// handout
					else if (4041 == record.getType()) {
						PartName name = new PartName("/", "HandoutContainer", key.intValue());
						if (!this.storage.containsName(name)) {
							DocumentPart part = new DocumentPart(name);
							part.setDocument((HandoutContainer) record);
							part.setSettings(RecordType.HandoutContainer);
							part.setIndex(value.intValue());
							this.storage.addPart(part);
						}
					}

					// ole 4113
					else if (4113 == record.getType()) {
						// OLE data is also given its persist id as owner before being stored.
						BinaryTagData ole = (BinaryTagData) record;
						ole.setOwnerId(key.intValue());

						PartName name = new PartName("/", "ExternalOleObjectStg", key.intValue());
						if (!this.storage.containsName(name)) {
							DocumentPart part = new DocumentPart(name);
							part.setDocument(ole);
							part.setSettings(RecordType.ExternalOleObjectStg);
							part.setIndex(value.intValue());
							this.storage.addPart(part);
						}
					}
				}
			}
			// When it held entries offsetMap becomes null afterwards, so readPersistDirectory must
			// run before this and not after.
			if (!this.offsetMap.isEmpty()) {
				this.offsetMap.clear();
				this.offsetMap = null;
			}
		}
	}

	public final void readPictures(byte[] bytes) throws IOException {
		if (bytes != null && bytes.length > 0) {
			int offset = 0;
			// The loop goes on only while a full 8-byte header fits: 2 bytes before the type, 2
			// bytes of type and 4 bytes of length.
			while (offset <= bytes.length - 8) {
				this.context.checkCancelled();
				
				// The increment inside the call skips the first 2 header bytes so the type is read
				// at offset+2; the next line then steps past the type to the length field.
				int opid = LittleEndian.readUnsignedShort(bytes, offset += 2);
				offset += 2;

				int extent;
				// Only record types 61447 and 61464 to 61719 are taken; any other type ends the
				// walk, as does a length that is negative or longer than the remaining bytes.
				if (opid == 61447 || (61464 <= opid && opid <= 61719)) {
					extent = LittleEndian.readInt(bytes, offset);
					offset += 4;
					if (extent < 0 || extent > bytes.length - offset)
						break;

					// the real data
					byte[] picture = new byte[extent];
					System.arraycopy(bytes, offset, picture, 0, picture.length);

					// The type minus 61464 picks the picture kind and its file extension, e.g.
					// type 61466 gives 2; offset - 8 is where this record's header starts and keys
					// the part name.
					PictureData img = PictureData.create(opid - 61464);
					img.setData(picture);
					img.setOffset(offset - 8);

					this.context.checkCancelled();
					
					File imageFile = this.tempFiles.createTempFile("PersistPicture",
							"OliveArtPicture" + String.valueOf(offset - 8), PictureData.extensionFor(opid - 61464));
					File pictureFile = this.tempFiles.createTempFile("PersistPicture",
							"OliveArtPicture" + String.valueOf(offset - 8), ".picture");
					
					PartName name = new PartName("/", "OliveArtPicture", offset - 8);
	    			if (!this.storage.containsName(name)) {
	    				ImagePart part = new ImagePart(name);
	    				part.saveImage(imageFile, pictureFile, img);
						part.setImage(img);
						part.setName(PictureData.extensionFor(opid - 61464));
	    				this.storage.addPart(part);
	    			}
				} else
					break;

				// Skipping the payload moves offset to the next record header.
				offset += extent;
			}
		}
	}
	
	/**
	 * Needs readCurrentUser to have registered the current-user part; sets that part's index to
	 * the given offset.
	 */
	public void applyEditOffset(int offset) {
		((DocumentPart) this.storage.getPart(new PartName("/", "CurrentUserAtom"))).setIndex(offset);
	}
	

}
