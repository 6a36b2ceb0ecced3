/*
 * Indexes extracted parts by PartName in a ConcurrentHashMap. addPart holds the
 * PresentationContext lock while it rejects a name already present, inserts the part, wakes
 * threads waiting on that lock and notifies the optional listener. Lookups and clear go straight
 * to the map without taking the lock.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.powerpoint.PresentationContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.CheckForNull;
import javax.annotation.Nonnull;
import javax.annotation.concurrent.ThreadSafe;

/**
 * Store extracted entity. The parts are kept in a {@link ConcurrentHashMap}.
 * 
 */
@ThreadSafe
public final class PartRegistry {

	private PresentationContext context;
	public Map<PartName, Part<?>> parts;

	public PartAddedListener listener;

	/**
	 * Construct a {@link PartRegistry} instance with the specific
	 * {@link PresentationContext}
	 * 
	 * @param context
	 *            {@link PresentationContext}
	 */
	public PartRegistry(PresentationContext context) {
		this.context = context;
		parts = new ConcurrentHashMap<>();
	}

	/**
	 * Add a {@link Part} instance to registry, {@link Part} must not be null
	 * and must not be duplicated, {@link java.lang.IllegalArgumentException} will
	 * throw when duplicated found.
	 * 
	 * @param part
	 *            {@link Part} instance to add
	 */
	public final void addPart(@Nonnull Part<?> part) {

		// Holding the context lock across the check and the put keeps two adds of the same name
		// through this method from both passing containsName. A duplicate throws
		// IllegalArgumentException before anything is stored.
		synchronized (context.getLock()) {
			PartName name = part.getPartName();
			if (this.containsName(name)) {
				throw new IllegalArgumentException("Duplicate add entity : " + name);
			}
			synchronized (context.getLock()) {
				parts.put(name, part);
				// Wakes every thread waiting on the context lock once the part is visible in the
				// map.
				context.getLock().notifyAll();
			}

			// The listener runs while the lock is still held, so it sees the part already
			// registered and must not wait on another thread that needs this lock.
			if (listener != null) {
				listener.onPartAdded(name);
			}
		}
	}

	/**
	 * Check if a part exists in this registry.
	 * 
	 * @param part
	 *            {@link Part} instance to check
	 * @return whether it exists
	 */
	public final boolean containsPart(@Nonnull Part<?> part) {
		return containsName(part.getPartName());
	}

	/**
	 * Check if the specific {@link PartName} exists.
	 * 
	 * @param name
	 *            {@link PartName} instance to check
	 * @return whether it exists
	 */
	public final boolean containsName(@Nonnull PartName name) {
		return parts.containsKey(name);
	}

	/**
	 * Get the specific part with {@link PartName}, it'll return null when the
	 * part is not found
	 * 
	 * @param name
	 *            {@link PartName}
	 * @return the part with the {@link PartName} instance, or null when the
	 *         part is not found
	 */
	@CheckForNull
	public final Part<?> getPart(@Nonnull PartName name) {
		return parts.get(name);
	}

	/**
	 * Clear all content
	 */
	public final void clear() {
		parts.clear();
	}

	public interface PartAddedListener {
		void onPartAdded(PartName name);
	}
}
