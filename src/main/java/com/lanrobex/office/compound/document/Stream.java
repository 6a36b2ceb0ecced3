/*
 * A leaf node for one stream, keeping the DocumentEntry that CompoundFile.readStream opens and the
 * byte array last read into content.
 */
package com.lanrobex.office.compound.document;

import com.lanrobex.office.compound.filesystem.core.DocumentEntry;

import java.io.IOException;

public final class Stream extends Node {

	/**
	 * Empty until readStream fills it.
	 */
	byte[] content = new byte[0];

	private int position = 0;
	
	DocumentEntry entry;

	public Stream(DocumentEntry stream, Node parentNode) throws IOException {
		parent = parentNode;
		entry = stream;
		this.name = stream.property.getName();
	}

	@Override
	public final boolean isStorage(){
		return false;
	}

	@Override
	public final boolean isStream(){
		return true;
	}

	@Override
	public final void release() {
		position = 0;
		content = null;
		entry = null;
		super.release();
	}
}
