/*
 * Holds the relationships of a package and exposes the targets of its office-document and
 * core-properties relationships as fields. Both targets are looked up by relationship type. In one
 * constructor the two relationships are first added by hand; in the other, the base class
 * constructor first processes the zip file.
 */
package com.lanrobex.office.ooxml;

import java.io.Serializable;
import java.util.zip.ZipFile;

public final class PackageRelationships extends RelationshipsReader implements Serializable {
    public String officeDocument;
    public String coreProperties;

    public PackageRelationships(String office, String coreProp) {
        addRelationship(office, "officeDocument/2006/relationships/officeDocument", null);
        addRelationship(coreProp, "package/2006/relationships/metadata/core-properties", null);

        officeDocument = findTargetByType("officeDocument/2006/relationships/officeDocument");
        coreProperties = findTargetByType("package/2006/relationships/metadata/core-properties");
    }

    public PackageRelationships(ZipFile zipFile) throws Exception {
        super(zipFile);

        officeDocument = findTargetByType("officeDocument/2006/relationships/officeDocument");
        coreProperties = findTargetByType("package/2006/relationships/metadata/core-properties");
    }
}
