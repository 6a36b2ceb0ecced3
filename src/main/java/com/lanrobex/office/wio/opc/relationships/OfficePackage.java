/*
 * Ties together the relationship parts of a Word package. The package root relationships name the
 * main document, for example "word/document.xml"; its folder becomes basePath, and its
 * relationships are loaded into documentRels. Relationships of other parts are loaded on demand
 * with loadSubRels and kept in subRels, keyed by the parent part path. Lookups use documentRels
 * when no parent is given and the parent's entry otherwise, and resolvePath turns each target into
 * a zip entry name against basePath.
 */
package com.lanrobex.office.wio.opc.relationships;

import com.lanrobex.office.ooxml.ParseErrorException;
import com.lanrobex.office.ooxml.Relationship;
import com.lanrobex.office.ooxml.PackageRelationships;
import com.lanrobex.office.ooxml.UnexpectedElementException;

import java.io.RandomAccessFile;
import java.io.Serializable;
import java.util.HashMap;
import java.util.zip.ZipFile;

public final class OfficePackage implements Serializable {

	public OfficePackage(ZipFile zipFile, RandomAccessFile spoolFile) throws Exception {
		rootRels = new PackageRelationships(zipFile);
		basePath = getParentDir(rootRels.officeDocument);
		String path = rootRels.officeDocument;
		int lastIndexOfSlash = path.lastIndexOf('/');
		// With "word/document.xml" this gives basePath "word/" and partName "document.xml", so
		// documentRels reads "word/_rels/document.xml.rels".
		String partName = path.substring(lastIndexOfSlash + 1);
		// The spool file is passed on for the relationships that DocumentRelationships does not
		// keep in memory.
		documentRels = new DocumentRelationships(zipFile, basePath, partName, spoolFile);
		subRels = new HashMap<String, PartRelationships>();
	}

	/**
	 * Builds an empty package for a new document; nothing is loaded and no spool file is set.
	 */
	public OfficePackage() {
		basePath = "word/";
		rootRels = new PackageRelationships("word/document.xml", "docProps/core.xml");
		documentRels = new DocumentRelationships();
		subRels = new HashMap<String, PartRelationships>();
	}

	/**
	 * Keeps the trailing slash: "word/document.xml" gives "word/", and a path with no slash gives
	 * an empty string.
	 */
	private static String getParentDir(String path) {
		int lastIdx = path.lastIndexOf('/');
		return path.substring(0, lastIdx + 1);
	}

	public final String getNumberingPath() throws UnexpectedElementException {
		return getPartPath(3);
	}

	public final String getCommentsPath() throws UnexpectedElementException {
		return getPartPath(4);
	}

	public final String getCorePath() {
		return rootRels.coreProperties;
	}

	public final String getDocumentPath() {
		return rootRels.officeDocument;
	}

	public final String getFontTablePath() throws UnexpectedElementException {
		return getPartPath(0);
	}

	/**
	 * index is a position in the DocumentRelationships type table (0 font table, 1 styles, 3
	 * numbering, 4 comments, 7 settings). Returns null when the document has no relationship of
	 * that type; a styles target "styles.xml" resolves to "word/styles.xml".
	 */
	public final String getPartPath(int index) throws UnexpectedElementException {
		String targetPath = null;
		if (documentRels != null) {
			Relationship rel = documentRels.relsByIndex.get(index);
			if (rel != null) {
				targetPath = resolvePath(basePath, rel.target);
			}
		}
		return targetPath;
	}

	public final String resolveRelTarget(String id)
			throws UnexpectedElementException {
		// An unknown id gives a null target, which resolvePath passes through as null.
		String target = documentRels.getTarget(id);
		return resolvePath(basePath, target);
	}

	public final String resolveSubRelTarget(String forParent,
			String id) throws UnexpectedElementException {
		String target;
		if (forParent == null) {
			target = documentRels.getTarget(id);
		} else {
			PartRelationships part = getSubRels(forParent);
			if (part != null) {
				target = part.getTarget(id);
			} else {
				target = null;
			}
		}
		// Targets of sub-parts are also resolved against basePath, the main document's folder.
		return target != null ? resolvePath(basePath, target) : null;
	}

	public final String getSettingsPath() throws UnexpectedElementException {
		return getPartPath(7);
	}

	public final String getStylesPath() throws UnexpectedElementException {
		return getPartPath(1);
	}

	/**
	 * Resolves the leading "./" and "../" segments of target against base.
	 */
	private static String resolvePath(String base,
			String target) throws UnexpectedElementException {
		// An absolute target such as "/word/styles.xml" names the part from the package root, so
		// base is not used and the slash is dropped to give the zip entry name.
		if (target != null && target.startsWith("/")) {
			return target.substring(1);
		}
		// An empty base leaves relative targets as they are, dot segments included.
		if (base == null || base.length() == 0 || target == null) {
			return target;
		}
		// Walks the leading dot segments. "./" is skipped, and each "../" moves baseIdx back past
		// one folder, so base "word/" with "../media/a.png" gives "media/a.png", and base "a/b/"
		// with "../c" gives "a/c". Any other leading dot, or a "../" with no folder left to drop,
		// throws.
		int baseIdx = base.length();
		int targetIdx = 0;
		while (target.charAt(targetIdx) == '.') {
			targetIdx++;
			if (target.charAt(targetIdx) == '.') {
				targetIdx++;
				if (target.charAt(targetIdx) == '/') {
					targetIdx++;
					if (baseIdx > 0 && base.charAt(baseIdx - 1) == '/') {
						while (--baseIdx > 0 && base.charAt(baseIdx - 1) != '/')
							;
						continue;
					}
				}
			} else if (target.charAt(targetIdx) == '/') {
				targetIdx++;
				continue;
			}
			throw new UnexpectedElementException();
		}
		target = base.substring(0, baseIdx) + target.substring(targetIdx);
		return target;
	}

	public final Relationship getSubRelationship(String forParent,
			String id) throws UnexpectedElementException {
		Relationship rel;
		if (forParent == null) {
			rel = documentRels.getRelationship(id);
		} else {
			PartRelationships part = getSubRels(forParent);
			rel = part != null ? part.getRelationship(id) : null;
		}
		return rel;
	}

	private PartRelationships getSubRels(String forParent) {
		return subRels.get(forParent);
	}

	public final String getRelTarget(String id)
			throws UnexpectedElementException {
		return documentRels.getTarget(id);
	}

	/**
	 * Laadt de relaties van een part, bijvoorbeeld
	 * word/_rels/footnotes.xml.rels voor "word/footnotes.xml".
	 * 
	 * @param zipEntry
	 * @param forParent
	 * @throws Exception
	 */
	public final void loadSubRels(ZipFile zipEntry, String forParent)
			throws Exception {
		// Each parent can be loaded only once; a second call for the same parent throws
		// IllegalStateException.
		PartRelationships check = getSubRels(forParent);
		if (check != null) {
			throw new IllegalStateException(com.google.common.base.Strings.lenientFormat("SubRels : %s", new Object[] { check }));
		}
		if (forParent != null) {
			// The entry is stored only after a successful load. A part with no .rels entry gets no
			// map entry, so its lookups return null, and a later call tries to load it again.
			try {
				check = new PartRelationships(
						getParentDir(forParent),
						forParent.substring(forParent.lastIndexOf('/') + 1));
				check.load(zipEntry);
				subRels.put(forParent, check);
			} catch (ParseErrorException cantFindRels) {
				// the part has no .rels entry
			}
		}
	}

	/**
	 * Supplies the paths of the main document part and the core properties part.
	 */
	protected PackageRelationships rootRels;
	protected DocumentRelationships documentRels;
	protected HashMap<String, PartRelationships> subRels;

	/**
	 * Folder of the main document part, with a trailing slash; it is the base for every resolved
	 * target.
	 */
	protected String basePath;

}
