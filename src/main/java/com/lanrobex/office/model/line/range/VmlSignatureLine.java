/*
 * Carries the attributes of an o:signatureline element as raw strings, one public field each.
 * Flags like allowComments and showSignDate stay unparsed text, and absent ones stay null.
 */
package com.lanrobex.office.model.line.range;

import com.lanrobex.office.model.Attribute;

/**
 * The VML signature line element (o:signatureline) with its attributes as read. Attributes that
 * are absent stay null.
 */
public class VmlSignatureLine extends Attribute {

	public String ext;
	public String addlXml;
	public String allowComments;
	public String id;
	public String isSignatureLine;
	public String provId;
	public String showSignDate;
	public String signingInstructions;
	public String signingInstructionsSet;
	public String sigProvUrl;
	public String suggestedSigner;
	public String suggestedSigner2;
	public String suggestedSignerEmail;
}
