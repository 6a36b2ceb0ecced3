/*
 * Parses one OPC .rels part from a zip file and keeps its relationships by id. load finds the
 * entry at relsPath and parses it with a namespace-aware SAX reader. RelationshipsRootHandler
 * checks the root element and then swaps in RelationshipEntryHandler for every later element. Each
 * Relationship element passes through addRelationshipElement to putRelationship, which subclasses
 * override to store entries differently, and getRelationship and getTarget read back what was
 * stored.
 */
package com.lanrobex.office.wio.opc.relationships;

import com.lanrobex.office.ooxml.ParseErrorException;
import com.lanrobex.office.ooxml.Relationship;
import com.lanrobex.office.ooxml.UnexpectedElementException;

import java.io.InputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.util.HashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Representeert de .rels part van een OOXML document. OOXML packages (docx
 * bestanden) zijn samengesteld uit parts die met relatie IDs naar elkaar
 * linken.
 * 
 * Let op: een part zelf heeft nog eens een eigen .rels part (bijvoorbeeld de
 * rels van word/document.xml).
 * 
 */
public class RelationshipsPart implements Serializable {

	/**
	 * Kept as a field so that the root handler can replace the content handler during parsing.
	 */
	protected transient XMLReader reader;
	protected transient RelationshipEntryHandler rootHandler;
	protected String baseDir;
	protected String partName;
	protected String relsPath;

	public RelationshipsPart(@Nonnull String baseDir, @Nonnull String partName) {
		// initState runs before baseDir and partName are assigned, so overrides must not depend on
		// them.
		initState();

		this.baseDir = baseDir;
		this.partName = partName;

		// For baseDir "word/" and partName "footnotes.xml" this is
		// "word/_rels/footnotes.xml.rels".
		this.relsPath = baseDir + "_rels/" + partName + ".rels";
	}

	protected void initState() {
		maxRelId = 0;
		relsById = new HashMap<String, Relationship>();
	}

	public final void load(ZipFile zipFile) throws Exception {
		String entryName = relsPath;
		// Zip entry names have no leading slash, so a leading slash is dropped from relsPath.
		if (entryName.startsWith("/")) {
			entryName = entryName.substring(1);
		}
		ZipEntry zipEntry = zipFile.getEntry(entryName);
		// A missing entry throws ParseErrorException, which OfficePackage.loadSubRels treats as a
		// part without relationships.
		if (zipEntry == null) {
			throw new ParseErrorException();
		}

		InputStream input = zipFile.getInputStream(zipEntry);
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		parserFactory.setNamespaceAware(true);
		SAXParser parser = parserFactory.newSAXParser();
		reader = parser.getXMLReader();
		reader.setEntityResolver(new EntityResolver() {
			@Override
			public InputSource resolveEntity(String publicId, String systemId) {
				// external entities are never loaded
				return new InputSource(new StringReader(""));
			}
		});
		// Both handlers must exist before parse runs, because the root handler switches to
		// rootHandler on the first element.
		rootHandler = new RelationshipEntryHandler();
		RelationshipsRootHandler documentHandler = new RelationshipsRootHandler();
		reader.setContentHandler(documentHandler);
		InputSource source = new InputSource(input);
		reader.parse(source);
	}


	protected final void addRelationshipElement(Attributes att)
			throws UnexpectedElementException {
		// Target, Type and Id are required, and each one that is missing throws; TargetMode is
		// optional and stays null when absent.
		String target = att.getValue("Target");
		if (target == null) {
			throw new UnexpectedElementException();
		}

		String type = att.getValue("Type");
		if (type == null) {
			throw new UnexpectedElementException();
		}

		String id = att.getValue("Id");
		if (id == null) {
			throw new UnexpectedElementException();
		}

		String targetMode = att.getValue("TargetMode");

		/**
		 * Track the highest numeric rId seen.
		 */
		if (id.startsWith("rId")) {
			try {
				// For example, "rId7" raises maxRelId to 7 if it was lower; ids such as "rIdA"
				// fail to parse and are skipped.
				int numericId = Integer.parseInt(id.substring(3));
				if (numericId > maxRelId)
					maxRelId = numericId;
			} catch (NumberFormatException nfe) {
			}
		}

		// Dispatched through putRelationship, which a subclass may override.
		putRelationship(target, type, id, targetMode);
	}

	protected void putRelationship(String target, String type, String id,
			String targetMode) throws UnexpectedElementException {
		Relationship rel = new Relationship(id, target, type, targetMode);
		// Ids must be unique within the part; a repeated id throws, with the id in the message.
		if (relsById.containsKey(id)) {
			throw new UnexpectedElementException("Duplicate : " + id);
		}
		relsById.put(id, rel);
	}

	protected int maxRelId;
	protected HashMap<String, Relationship> relsById;

	@Nullable
	public Relationship getRelationship(@Nullable String id)
			throws UnexpectedElementException {
		if (id != null) {
			return relsById.get(id);
		}
		return null;
	}

	final class RelationshipsRootHandler extends DefaultHandler {
		@Override
		public final void startElement(String uri, String localName,
				String qName, Attributes atts) throws SAXException {
			// Only the root element reaches this handler. Anything other than Relationships in the
			// package relationships namespace throws, with the name and namespace in the message.
			if ("Relationships".compareTo(localName) != 0
					|| "http://schemas.openxmlformats.org/package/2006/relationships".compareTo(uri) != 0) {
				StringBuilder msg = new StringBuilder();
				msg.append("TAG : ").append(localName).append('\n');
				msg.append("NS : ").append(uri).append('\n');
				throw new UnexpectedElementException(msg.toString());
			}
			// From here on, every start element, nested or not, goes to RelationshipEntryHandler.
			reader.setContentHandler(rootHandler);
		}
	}

	final class RelationshipEntryHandler extends DefaultHandler {
		@Override
		public final void startElement(String uri, String localName,
				String qName, Attributes atts) throws SAXException {
			// Each child must be a Relationship element in the same namespace; its attributes are
			// handed to addRelationshipElement.
			if ("Relationship".compareTo(localName) != 0
					|| "http://schemas.openxmlformats.org/package/2006/relationships".compareTo(uri) != 0) {
				StringBuilder msg = new StringBuilder();
				msg.append("TAG : ").append(localName).append('\n');
				msg.append("NS : ").append(uri).append('\n');
				throw new UnexpectedElementException(msg.toString());
			}
			addRelationshipElement(atts);
		}
	}

	@Nullable
	public final String getTarget(@Nullable String id)
			throws UnexpectedElementException {
		String target = null;
		// getRelationship may be overridden, so in DocumentRelationships this also finds spooled
		// relationships.
		Relationship rel = getRelationship(id);
		if (rel != null) {
			target = rel.target;
		}
		return target;
	}
}
