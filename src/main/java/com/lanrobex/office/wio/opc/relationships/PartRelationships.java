package com.lanrobex.office.wio.opc.relationships;

/**
 * Relaties van een losse part, bijvoorbeeld word/_rels/footnotes.xml.rels.
 * 
 */

public final class PartRelationships extends RelationshipsPart {

	/**
	 * Gelijk aan RelationshipsPart. Heeft daarom geen extra code.
	 * 
	 * @param baseDir
	 * @param partName
	 */
	public PartRelationships(String baseDir, String partName) {
		// "word/" and "footnotes.xml" read "word/_rels/footnotes.xml.rels".
		super(baseDir, partName);
	}
}
