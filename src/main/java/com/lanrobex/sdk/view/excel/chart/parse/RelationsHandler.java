/*
 * Collects Id and Target pairs from the Relationship elements of a relationships part and answers
 * lookups by id. During parsing each pair goes into a working list kept sorted by id, with its
 * target resolved against basePath, so basePath should be set before parse. endDocument copies the
 * sorted ids and targets into parallel lists and drops the working list. lookupTarget therefore
 * finds entries only after the document has ended.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import java.util.ArrayList;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class RelationsHandler extends XmlHandler {
	protected int relationCount;
	protected String basePath;
	protected ArrayList<String> idKeys = null;
	protected ArrayList<String> targetValues = null;
	protected ArrayList<Relationship> relations = null;

	protected final void addRelation(Relationship aRelation) {
		int n, i;
		String id;
		if (relations == null) {
			relations = new ArrayList<Relationship>();
		}
		n = relations.size();
		for (i = 0; i < n; i++) {
			id = relations.get(i).id;
			// Inserts before the first larger id, so equal ids keep their arrival order.
			if (aRelation.id.compareTo(id) < 0) {
				break;
			}
		}
		relations.add(i, aRelation);
	}

	final String lookupTarget(String aId) {
		String r;
		int i, j, m, n;
		boolean isInCache;

		r = null;
		isInCache = false;
		if (aId != null && relationCount > 0) {
			i = 0;
			j = relationCount - 1;
			// i and j narrow without excluding m, so the loop ends on two neighbouring candidates
			// that are tested below; a single entry is compared on the first probe.
			do {
				m = (j + i) / 2;
				n = idKeys.get(m).compareTo(aId);
				if (n < 0) {
					i = m;
				} else if (n > 0) {
					j = m;
				} else {
					isInCache = true;
					break;
				}
			} while (j - i > 1);
			if (!isInCache) {
				if (idKeys.get(i).compareTo(aId) == 0) {
					m = i;
					isInCache = true;
				} else if (idKeys.get(j).compareTo(aId) == 0) {
					m = j;
					isInCache = true;
				}
			}
			if (isInCache) {
				r = targetValues.get(m);
			}
		}
		return r;
	}

	@Override
	protected final boolean checkEndElement(String aNameSpace, String aName) {
		return true;
	}

	@Override
	protected boolean checkStartElement(String aNameSpace, String aName, Attributes aAttr) {
		int index;
		String id, target;
		XmlTag tag;
		if (aAttr != null) {
			tag = currentTag();
			if (tag.name.compareTo("Relationship") == 0) {
				id = null;
				target = null;
				index = aAttr.getIndex("Id");
				if (-1 != index)
					id = aAttr.getValue(index);
				index = aAttr.getIndex("Target");
				if (-1 != index)
					target = aAttr.getValue(index);
				// Elements missing either Id or Target are skipped.
				if (id != null && target != null) {
					Relationship r = new Relationship();
					r.setId(id);
					r.resolveTarget(target, basePath);
					addRelation(r);
				}
			}
		}
		return true;
	}

	protected final void setBasePath(String aPath) {
		basePath = null;
		if (aPath != null) {
			basePath = new String(aPath);
		}
	}

	@Override
	public void endDocument() throws SAXException {
		Relationship r;
		int i, n;
		endReached = true;
		n = 0;
		if (relations != null) {
			if (relations.size() > 0) {
				idKeys = new ArrayList<String>();
				targetValues = new ArrayList<String>();
				n = relations.size();
			}
		}
		for (i = 0; i < n; i++) {
			r = relations.get(i);
			idKeys.add(r.id);
			targetValues.add(r.target);
		}
		// Zero when nothing was collected, which lookupTarget treats as empty.
		relationCount = n;
		if (relations != null) {
			relations.clear();
			relations = null;
		}

	}
}
