/*
 * A container started empty with version 15 or parsed from bytes into its child records, and
 * written back as a container of those children.
 */
package com.lanrobex.office.powerpoint.format.binary.records.containers.tags;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;

import java.io.IOException;
import java.io.OutputStream;

/**
 * the programmable tags of a slide or document, record type 5000 with instance 0: a list of named
 * tags, each a string or a binary tag
 */
public final class ProgTagsContainer extends ContainerRecord {

	public ProgTagsContainer() {
		version = 15;
		// Version 15 marks a container with instance 0 in the bits above.
		recordType = 5000;
	}

	public ProgTagsContainer(byte[] source, int start, int len) {
		readHeader(source, start);
		// The child records are parsed from the body, which starts after the 8-byte header.
		children = RecordList.readRecords(source, start + 8, len - 8);
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException {
		writeContainer(version, recordType, children, out);
	}
}
