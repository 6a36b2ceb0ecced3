/*
 * Container record that parses its children through RecordList.readRecords and keeps direct
 * references to two ContainerAtom children, chosen by the value of version >> 4 in each atom. A
 * new container builds both atoms and appends them as children. writeTo delegates to
 * writeContainer with the full child array, so children held in neither field are still written.
 */
package com.lanrobex.office.powerpoint.h.a.a.atoms;

import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerAtom;
import com.lanrobex.office.powerpoint.format.binary.model.record.ContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import java.io.IOException;
import java.io.OutputStream;

/**
 * This contains two atoms, created with 52 and 53; when read back, the
 * instance in each atom's header tells which one it is.
 */
public final class ExtendedBlockContainer extends ContainerRecord {

	private ContainerAtom firstAtom;

	private ContainerAtom secondAtom;

	/**
	 * Constructs this record, and its children from the given source.
	 *
	 * @param b
	 *            the source containing all records (from top to bottom)
	 * @param start
	 *            the start of the first record in b
	 * @param len
	 *            the overall length of the record to be constructed,
	 *            including its 8-byte header
	 */
	public ExtendedBlockContainer(final byte[] b, final int start, final int len) {
		// Get the header
		this.readHeader(b, start);
		// Grab the children
		this.children = RecordList.readRecords(b, start + 8, len - 8);
		// Children that are not ContainerAtom, or whose instance is neither 0 nor 1, stay in
		// children but go into no field. If two atoms share an instance, the later one wins, and
		// an instance that never appears leaves its field null.
		for (int i = 0; i != this.children.length; i++) {
			if (this.children[i] instanceof ContainerAtom) {
				final ContainerAtom chAtom = (ContainerAtom) this.children[i];
				// The shift drops the low 4 bits of version. A version of 0x10 gives 1, so that
				// atom becomes secondAtom.
				switch ((short) (chAtom.version >> 4)) {
				case 0:
					this.firstAtom = chAtom;
					break;
				case 1:
					this.secondAtom = chAtom;
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Setup the new ExtendedBlock container, and the two Atoms it is made up
	 * of.
	 */
	public ExtendedBlockContainer() {
		this.version = 0xf;
		this.recordType = 5001;

		this.firstAtom = new ContainerAtom(52);
		// Each atom is held in a field and also added as a child, so changes made through
		// firstAtom and secondAtom show up in what writeTo writes.
		this.addChild(this.firstAtom);
		this.secondAtom = new ContainerAtom(53);
		this.addChild(this.secondAtom);
	}

	/**
	 * Write the new contents of the record
	 */
	@Override
	public final void writeTo(final OutputStream out) throws IOException {
		this.writeContainer(this.version, this.recordType, this.children, out);
	}
}
