/*
 * Property set backed by a sparse array from int ids to PropertyValue objects. Reads go through
 * lookup and writes through put. copy builds a new array and fills it through copyTo. diff
 * compares this map with a parent in both directions and falls back to TextDefaults.instance for
 * keys the parent lacks.
 */
package com.lanrobex.office.wio.docmodel.base;

import com.lanrobex.office.p.SerializableSparseArray;

public class PropertyMap extends BasePropertySet {	
	protected SerializableSparseArray entries;
	
	public PropertyMap() {
		entries = new SerializableSparseArray(5);
	}
	
	@Override
	public final BasePropertySet copy() {
		// super.copy clones shallowly, so the clone would share entries; giving it a fresh array
		// before copyTo keeps the two key tables independent.
		PropertyMap result = (PropertyMap)super.copy();
		final int size = entries.size();
		result.entries = new SerializableSparseArray(size);
		copyTo(result);
		return result;
	}

	@Override
	public final void copyTo(PropertyMap copy) {
		final int size = entries.size();
		for (int i = 0; i < size; ++i) {
			int key = entries.keyAt(i);
			PropertyValue value = (PropertyValue)entries.valueAt(i);			
			// Values are shared, not copied; only the key table is new.
			copy.entries.put(key, value);
		}
	}
	
	@Override
	public final PropertyValue lookup(int id) {
		return (PropertyValue)entries.get(id);
	}
	
	public final boolean isEmpty() {
		return entries.size() == 0;
	}
	
	public final void remove(int id) {
		entries.delete(id);
	}

	public final void put(int id, PropertyValue value) {
		PropertyValue nv = PropertyValue.nullValue;
		nv.matches(value);
		entries.put(id, value);
	}

	public final void setProperty(int id, PropertyValue value) {
		put(id, value);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		final int size = entries.size();
		for (int i = 0; i < size; ++i) {
			int key = entries.keyAt(i);
			PropertyValue v = (PropertyValue)entries.valueAt(i);
			// Ids not registered with PropertyNames print as their number.
			String name = PropertyNames.getName(key);
			if (name == null) {
				sb.append(key);
			} else {
				sb.append(name);
			}
			sb.append("=");
			sb.append(v.toString());
			sb.append("\n");
		}
		return sb.toString();
	}

	@Override
	public final PropertyMap diff(PropertyMap parent) {
		PropertyMap differenceMap=new PropertyMap();
		// First pass: each parent key that this map lacks, or holds with a non-matching value,
		// records the parent's value.
		for(int i = 0; i < parent.entries.size(); ++i) {
			int key = parent.entries.keyAt(i);
			if(this.entries.get(key)==null)
				differenceMap.put(key, (PropertyValue)parent.entries.get(key));
			else{
				if(!((PropertyValue)parent.entries.get(key)).matches((PropertyValue)this.entries.get(key)))
					differenceMap.put(key, (PropertyValue)parent.entries.get(key));
			}
		}
		// Second pass: this map's value wins where it differs from the parent's, or from the text
		// defaults when the parent lacks the key. Because put overwrites, a key that differs in
		// both passes ends with this map's value. For example, parent {1=A} and this {1=B, 2=C},
		// with default C for key 2, give {1=B}.
		for(int i = 0; i < this.entries.size(); ++i) {
			int key = this.entries.keyAt(i);
			if(parent.entries.get(key)==null){
				if(!((PropertyValue)this.entries.get(key)).matches(TextDefaults.instance.findProperty(key)))
					differenceMap.put(key, (PropertyValue)this.entries.get(key));
			}
			else{
				if(!((PropertyValue)this.entries.get(key)).matches((PropertyValue)parent.entries.get(key)))
					differenceMap.put(key, (PropertyValue)this.entries.get(key));
			}
		}
		return differenceMap;

	}
}
