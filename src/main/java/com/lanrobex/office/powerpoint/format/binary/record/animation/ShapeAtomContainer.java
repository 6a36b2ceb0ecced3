/*
 * Container record of type 0xF13E, built for writing with record instance 1. Reading parses the
 * body into children and copies into atoms only those EscherPropertyAtom children whose instance
 * byte is 3, in document order. Every child, whether filtered in or not, stays in the list that
 * writeTo emits.
 */
package com.lanrobex.office.powerpoint.format.binary.record.animation;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Vector;

/**
 * <p>容器记录，只收集instance为3的 {@link EscherPropertyAtom}。记录类型0xf13e。</p>
 */
public final class ShapeAtomContainer extends ContainerRecord {
	private EscherPropertyAtom[] atoms;
	
	public ShapeAtomContainer() {
		version = 15;
		setRecordInstance(1);
		recordType = -3778;
		// Empty rather than null, so a new container reports no atoms.
		atoms = new EscherPropertyAtom[0];	
	}
	
	/**
	 * <p>ShapeAtomContainer读取记录。</p>
	 * @param data 源数据字节数组
	 * @param offset 源数据起始偏移量
	 * @param length 记录长度
	 */
	public ShapeAtomContainer(final byte[] data, final int offset, final int length) {
		readHeader(data, offset);
		children = RecordList.readRecords(data, offset + 8, length - 8);		
		final Vector<EscherPropertyAtom> list = new Vector<EscherPropertyAtom>();
		for (int i = 0; i != children.length; i++) {
			if (children[i] instanceof EscherPropertyAtom) {
				final EscherPropertyAtom atom = (EscherPropertyAtom)children[i];
				// Atoms with instance 0, 1 or 2 are skipped here but are still written back.
				if (3 == atom.instance) {
					list.add(atom);
				}
			}			
		}		
		atoms = list.toArray(new EscherPropertyAtom[list.size()]);
	}

	@Override
	public final void writeTo(final OutputStream out) throws IOException {		
		super.writeContainer(version, recordType, children, out);
	}
}
