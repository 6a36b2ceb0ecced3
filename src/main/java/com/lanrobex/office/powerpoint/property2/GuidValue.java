/*
 * Property value wrapping a UUID and compared by UUID equality.
 */
package com.lanrobex.office.powerpoint.property2;

import java.util.UUID;

public class GuidValue implements PropertyValue {

	private UUID uuid;

	public GuidValue(UUID uuid) {
		this.uuid = uuid;
	}

	public final UUID getUuid() {
		return uuid;
	}

	@Override
	public final boolean matches(PropertyValue other) {
		if (GuidValue.class.isInstance(other)) {
			// The other value's uuid must not be null, or equals throws.
			return ((GuidValue) other).uuid.equals(uuid);
		}

		return false;
	}
}
