/*
 * Keeps the relationships of the main document part in two stores. Relationships whose type is one
 * of eleven known OOXML part types (font table, styles, numbering, header, image and others) stay
 * in memory, both in relsById and in relsByIndex under a fixed index that
 * OfficePackage.getPartPath reads. Every other relationship is appended to a spool file, and only
 * its byte offset is kept, indexed by id. getRelationship checks memory first and then reads the
 * record back from the spool file at that offset, so the spool file must stay open while lookups
 * happen.
 */
package com.lanrobex.office.wio.opc.relationships;

import com.lanrobex.office.ooxml.Relationship;
import com.lanrobex.office.ooxml.UnexpectedElementException;
import com.lanrobex.office.p.SerializableSparseIntArray;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.zip.ZipFile;

import junit.framework.Assert;

/**
 * Gegevens over subParts uit een Office Document.
 * 
 * 
 */
public final class DocumentRelationships extends RelationshipsPart {

	/**
	 * Maps a fixed type index to its relationship; a later relationship of the same type replaces
	 * an earlier one here, while both remain in relsById.
	 */
	HashMap<Integer, Relationship> relsByIndex;
	private SerializableSparseIntArray numericIdIndex;
	private HashMap<String, Integer> typeIndex;
	/**
	 * Offsets of spooled records whose id is not "rId" followed by a number; numeric rIds go to
	 * numericIdIndex instead.
	 */
	private HashMap<String, Integer> offsetsById;
	protected transient RandomAccessFile spoolFile;

	/**
	 * Builds an unloaded instance for the main part at word/document.xml, with no spool file.
	 */
	public DocumentRelationships() {
		super("word/", "document.xml");
	}

	public DocumentRelationships(ZipFile zipFile,
			String baseDir, String partName,
			final RandomAccessFile spoolFile) throws Exception {
		super(baseDir, partName);

		if (spoolFile != null)
			this.spoolFile = spoolFile;

		load(zipFile);
	}

	/**
	 * Called from the RelationshipsPart constructor before this class's constructor body runs;
	 * that is why these fields carry no initializers, since an initializer would overwrite the
	 * maps built here.
	 */
	@Override
	protected final void initState() {
		super.initState();
		typeIndex = new HashMap<String, Integer>();
		typeIndex.put("officeDocument/2006/relationships/fontTable", 0);
		typeIndex.put("officeDocument/2006/relationships/styles", 1);
		typeIndex.put("officeDocument/2006/relationships/theme", 2);
		typeIndex.put("officeDocument/2006/relationships/numbering", 3);
		typeIndex.put("officeDocument/2006/relationships/comments", 4);
		typeIndex.put("officeDocument/2006/relationships/footnotes", 5);
		typeIndex.put("officeDocument/2006/relationships/endnotes", 6);
		typeIndex.put("officeDocument/2006/relationships/settings", 7);
		typeIndex.put("officeDocument/2006/relationships/header", 8);
		typeIndex.put("officeDocument/2006/relationships/footer", 9);
		typeIndex.put("officeDocument/2006/relationships/image", 10);
		relsByIndex = new HashMap<Integer, Relationship>();
		offsetsById = new HashMap<String, Integer>();
		numericIdIndex = new SerializableSparseIntArray();
	}

	@Override
	protected final void putRelationship(String target, String type, String id,
			String targetMode) throws UnexpectedElementException {

		/** First type-token from URL to TokenIndex: */
		if (type.startsWith("http://schemas.openxmlformats.org/")) {
			final String tokenTypeString = type.substring(34);
			final Integer tokenTypeIndex = typeIndex.get(tokenTypeString);
			if (tokenTypeIndex != null) {
				final Relationship newRel = new Relationship(id, target, type,
						targetMode);
				relsById.put(id, newRel);
				relsByIndex.put(tokenTypeIndex, newRel);
				return;
			}
		}
		
		// [SPOOLFILE]
		Assert.assertNotNull(spoolFile);
		// Reaching here needs a spool file, which the assertion above enforces with a JUnit
		// AssertionFailedError. Each record is appended at the end as three writeUTF strings, so
		// its start offset alone is enough to find it again; that offset is narrowed to int.
		try {
			spoolFile.seek(spoolFile.length());
			long spoolFilePointerBefore = spoolFile.getFilePointer();
			int offset = (int) spoolFilePointerBefore;
			spoolFile.writeUTF(target);
			spoolFile.writeUTF(type);
			// A missing TargetMode is stored as an empty string and is read back as an empty
			// string, not null.
			if (targetMode == null) {
				spoolFile.writeUTF("");
			} else {
				spoolFile.writeUTF(targetMode);
			}

			// For example, "rId12" goes to numericIdIndex under 12, while "hdrA" or "rIdX" go to
			// offsetsById.
			if (!id.startsWith("rId")) {
				offsetsById.put(id, offset);
			} else {
				try {
					int numericId = Integer.parseInt(id.substring(3));
					numericIdIndex.append(numericId, offset);
				} catch (NumberFormatException numIdEx) {
					offsetsById.put(id, offset);
				}
			}
		} catch (IOException ioEx) {
			throw new UnexpectedElementException(ioEx);
		}
		// [/SPOOLFILE]
	}

	/**
	 * Reads back the three strings that putRelationship wrote at the given offset. Returns null
	 * when there is no offset or no spool file, and restores the previous file pointer even when a
	 * read fails.
	 */
	private Relationship readRelationshipAt(Integer offsetInt,
			String supposedId) throws IOException {
		Relationship result = null;
		if (offsetInt != null && spoolFile != null) {
			long filePointerBefore = spoolFile.getFilePointer();
			try {
				int offset = offsetInt.intValue();
				spoolFile.seek(offset);
				String target = spoolFile.readUTF();
				String type = spoolFile.readUTF();
				String targetMode = spoolFile.readUTF();
				result = new Relationship(supposedId, target, type, targetMode);
			} finally {
				spoolFile.seek(filePointerBefore);
			}
		}
		return result;
	}

	@Override
	public final Relationship getRelationship(String id)
			throws UnexpectedElementException {
		Relationship result = null;

		if (id != null) {
			// Known types are found in memory by the inherited lookup; only misses go to the spool
			// indexes, which use the same id split as putRelationship.
			result = super.getRelationship(id);
			if (result == null) {
				Integer offsetInt = null;
				if (id.startsWith("rId")) {
					try {
						int numericId = Integer.parseInt(id.substring(3));
						int indexOffset = numericIdIndex.get(numericId, -1);
						// -1 is the default passed in, so it is treated as no record for this
						// number and null is returned.
						if (indexOffset == -1) {
							return result;
						}
						offsetInt = indexOffset;
					} catch (NumberFormatException nfe) {
						offsetInt = offsetsById.get(id);
					}
				} else {
					offsetInt = offsetsById.get(id);
				}
				if (offsetInt != null) {
					try {
						result = readRelationshipAt(offsetInt, id);
					} catch (IOException ioEx) {
						throw new UnexpectedElementException(ioEx);
					}
				}
			}
		}
		return result;
	}
}
