/*
 * Backs a dynamic proxy that forwards each call to the SAX Attributes given to setAttributes,
 * which must be called before any call. A one-String getValue call is instead answered by looking
 * that name up as a local name with an empty namespace.
 */
package com.lanrobex.office.powerpoint.extract;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import org.xml.sax.Attributes;

public final class AttributesInvocationHandler implements InvocationHandler {
	private Attributes attributes;

	public void setAttributes(Attributes attributes) {
		this.attributes = attributes;
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		if (method.getName().equals("getValue") && args.length == 1 && String.class.isInstance(args[0])) {
			Method m = Attributes.class.getDeclaredMethod("getValue", String.class, String.class);
			if (m != null) {
				return m.invoke(attributes, "", args[0]);
			}
		}
		return method.invoke(attributes, args);
	}
}
