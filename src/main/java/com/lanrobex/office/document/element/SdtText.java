/*
 * Wraps one optional text string that callers set directly. The value is stored as given, with no
 * trimming or length limit.
 */
package com.lanrobex.office.document.element;

import com.lanrobex.office.model.Attribute;

import java.util.LinkedList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;
import javax.annotation.concurrent.NotThreadSafe;

/**
 * The text may be null; children has no addChild here, so it stays empty unless filled from
 * outside.
 */
@NotThreadSafe
public class SdtText extends Attribute {

	@Nullable
	public String text;

	@Nonnull
	private List<Attribute> children = new LinkedList<Attribute>();

}
