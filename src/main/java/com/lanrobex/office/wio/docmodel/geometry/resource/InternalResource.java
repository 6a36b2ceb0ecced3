package com.lanrobex.office.wio.docmodel.geometry.resource;

import proguard.annotation.Keep;

@Keep
public final class InternalResource {

	private InternalResource(){
		// don't need construct method.
	}
}
