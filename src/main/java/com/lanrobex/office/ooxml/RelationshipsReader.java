/*
 * Reads a package relationships part from an OOXML zip archive into a map keyed by relationship
 * id, then supports adding relationships and looking up a target by type. Parsing uses SAX with
 * namespace processing. The root handler accepts only a Relationships root in the package
 * relationships namespace, then hands the reader over to the relationship handler, which accepts
 * only Relationship tags in that namespace. Any other tag raises UnexpectedElementException and
 * ends the parse.
 */
package com.lanrobex.office.ooxml;

import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class RelationshipsReader {
	
	/**
	 * Every start tag after the root must be a Relationship, and an id already in the map raises
	 * UnexpectedElementException, so ids stay unique.
	 */
	final class RelationshipHandler extends DefaultHandler {
		public final void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
			if ("Relationship".compareTo(localName) == 0 && "http://schemas.openxmlformats.org/package/2006/relationships".compareTo(uri) == 0) {
				Relationship relationship = new Relationship(attributes);
				if (relationships.containsKey(relationship.id)) {
					throw new UnexpectedElementException();
				}
				relationships.put(relationship.id, relationship);
			} else {
				StringBuilder builder = new StringBuilder();
				builder.append("TAG : ").append(localName).append('\n');
				builder.append("NS : ").append(uri).append('\n');
				throw new UnexpectedElementException(builder.toString());
			}
		}
	}

	final class RootHandler extends DefaultHandler {
		public final void startElement(String uri, String localName, String name, Attributes attributes) throws SAXException {
			if ("Relationships".compareTo(localName) == 0 && "http://schemas.openxmlformats.org/package/2006/relationships".compareTo(uri) == 0) {
				// After this swap, the root handler sees no more tags, and every later start tag
				// goes to the relationship handler.
				reader.setContentHandler(relationshipHandler);
			} else {
				StringBuilder builder = new StringBuilder();
				builder.append("TAG : ").append(localName).append('\n');
				builder.append("NS : ").append(uri).append('\n');
				throw new UnexpectedElementException(builder.toString());
			}
		}
	}

	/**
	 * Holds the numeric part of the last id tried by addRelationship. It only grows, so no
	 * candidate id is tried twice.
	 */
	private int idCounter = 0;

	XMLReader reader;

	RelationshipHandler relationshipHandler;

	HashMap<String, Relationship> relationships = new HashMap<String, Relationship>();

	public RelationshipsReader() {

	};

	/**
	 * Reads the package-level relationships from the fixed zip entry _rels/.rels.
	 */
	public RelationshipsReader(ZipFile zipFile) throws Exception {
		this();
		ZipEntry entry = zipFile.getEntry("_rels/.rels");
		parse(zipFile.getInputStream(entry));
	}

	/**
	 * Each call makes a new reader but keeps the same map, so a second parse that repeats an
	 * existing id raises UnexpectedElementException.
	 */
	public final void parse(InputStream stream) throws Exception {
		reader = SAXParserFactory.newInstance().newSAXParser().getXMLReader();
		// The handlers match on local name and namespace URI, which need namespace processing.
		reader.setFeature("http://xml.org/sax/features/namespaces", true);
		// external entities are never loaded
		reader.setEntityResolver(new EntityResolver() {
			public InputSource resolveEntity(String publicId, String systemId) {
				return new InputSource(new StringReader(""));
			}
		});
		// The handler must exist before parsing, because the root handler installs it on the first
		// start tag.
		relationshipHandler = new RelationshipHandler();
		RootHandler rootHandler = new RootHandler();
		// go topdown from our root
		reader.setContentHandler(rootHandler);
		InputSource inputSource = new InputSource(stream);
		reader.parse(inputSource);
	}

	public final Relationship addRelationship(String type, String target, String targetMode) {
		// Tries rId1, rId2 and so on until it finds an id not in the map. For example, with rId1
		// and rId2 parsed and the counter at 0, the first call stores rId3 and leaves the counter
		// at 3.
		do {
			idCounter++;
			String id = new StringBuilder("rId").append(idCounter).toString();
			Relationship relationship = relationships.get(id);
			if (relationship == null) {
				TargetUri u = new TargetUri(target);
				relationship = new Relationship(id, type, u, null);
				relationships.put(id, relationship);
				return relationship;
			}
		} while (true);
	}

	/**
	 * Returns the first match in HashMap order, which is not fixed, so when several relationships
	 * match, any of their targets may come back. Returns null when none match.
	 */
	public final String findTargetByType(String type) {
		Iterator<Relationship> iter = relationships.values().iterator();
		while (iter.hasNext()) {
			Relationship r = iter.next();
			// The type is compared exactly with the part of the relationship type that follows
			// "http://schemas.openxmlformats.org/"; types outside that root never match.
			if (r.type.matchesName(type)) {
				return r.target;
			}
		}
		return null;
	}

	/**
	 * Writes one tab-indented line per relationship, in map iteration order, between the
	 * Relationships tags.
	 */
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("<Relationships>\n");
		Iterator<Relationship> iterator = relationships.values().iterator();
		while (iterator.hasNext()) {
			Relationship entry = iterator.next();
			builder.append('\t').append(entry).append('\n');
		}
		builder.append("</Relationships>");
		return builder.toString();
	}
}
