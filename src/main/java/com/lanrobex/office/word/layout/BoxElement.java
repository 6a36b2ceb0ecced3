package com.lanrobex.office.word.layout;

import android.graphics.RectF;

import com.lanrobex.office.word.fill.Renderable;
import com.lanrobex.office.wio.docmodel.geometry.enums.TextWrapping;

/**
 * Positionable floating elements for word documents.
 * 
 */
public abstract class BoxElement extends Renderable {

	/**
	 * May be null; getOwnerOffset then reports 0.
	 */
	protected RunInfo owner;

	protected RectF bounds = new RectF();

	public BoxElement(RunInfo owner) {
		this.owner = owner;
	}

	/**
	 * 
	 * @return The key that identifies this element in equals and hashCode.
	 */
	public abstract String getKey();

	/**
	 * Set the drawing position.
	 */
	public abstract void setPosition(int page, int startY);

	public boolean isSelectable() {
		return false;
	}

	public boolean isResizable() {
		return false;
	}
	
	public boolean isMovable() {
		return false;
	}
	
	public boolean isRotatable() {
		return false;
	}

	/**
	 * @return A copy of the bounds currently used for this float.
	 */
	public final RectF getBounds() {
		// Returns a copy, so callers can change it without moving this element.
		return bounds == null ? null : new RectF(bounds);
	}

	public final RectF copyBounds() {
		return bounds == null ? null : new RectF(bounds.left, bounds.top, bounds.right, bounds.bottom);
	}

	/**
	 * Shifts the stored bounds in place and returns the live rectangle, not a copy.
	 */
	public RectF offsetBounds(int dx, int dy) {
		if (bounds != null) {
			bounds.offset(dx, dy);
		}
		return bounds;
	}

	/**
	 * @return Offset of the character this float is attached to.
	 */
	public final int getOwnerOffset() {
		return owner == null ? 0 : owner.getStart();
	}

	/**
	 * Re-reads the owner character at its offset shifted by the given amount.
	 * 
	 * @param reader
	 *            The reader used to query the current offsets.
	 * @param index
	 *            Amount added to the current owner offset.
	 */
	public final void rebindOffset(ParagraphReader reader, int index) {
		// Requires a non-null owner; the new owner is looked up at the old offset plus index.
		owner = reader.getCharInfo(owner.getStart() + index);
	}

	public TextWrapping getShapeType() {
		return TextWrapping.UnKnown;
	}

	@Override
	public int hashCode() {
		// Equality and hashing depend only on getKey(), so two elements with the same key hash
		// alike.
		final int prime = 31;
		int result = 1;
		String key = getKey();
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		String key = getKey();
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Objects of different runtime classes are never equal, even with matching keys.
		if (getClass() != obj.getClass())
			return false;
		ShapeFloatable other = (ShapeFloatable) obj;
		if (key == null) {
			if (other.getKey() != null)
				return false;
		} else if (!key.equals(other.getKey()))
			return false;
		return true;
	}
}
