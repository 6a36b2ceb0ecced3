/*
 * Walks the shared strings part with a small state machine that goes from sst to si, and inside si
 * to t, or to r and then t. It joins all the t text of one si into buffer and appends the result
 * to strings when that si closes. depth counts elements it does not handle, and start tags inside
 * them change no state.
 */
package com.lanrobex.sdk.view.excel.chart.parse;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public final class SharedStringsParser extends XmlHandler {
	/**
	 * Strings in the order their si elements appear, one entry per si.
	 */
	ArrayList<String> strings;
	private String partName;

	public SharedStringsParser(final String partName) {
		super();
		this.partName = partName;

		strings = new ArrayList<String>();
		state = EStateIn;
		depth = 0;
		buffer = new StringBuilder();
	}

	@Override
	protected final boolean shouldParse() {
		if (source != null && partName != null) {
			if (false == source.openEntry(partName)) {
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	private static final int EStateIn = 0;

	private static final int EStateSst = 1;

	private static final int EStateSi = 2;

	private static final int EStateSiT = 3;

	private static final int EStateR = 4;

	private static final int EStateRT = 5;

	private int state;

	/**
	 * Number of open unsupported elements; while above zero, a start tag only increments it.
	 */
	private int depth;

	/**
	 * Text of the current si, built from its t elements including those inside r runs; emptied at
	 * each si start.
	 */
	private StringBuilder buffer;

	@Override
	protected final void resetText() {
		text = null;
	}

	@Override
	protected final boolean checkStartElement(final String uri, final String localName, final Attributes attributes) {
		boolean accepted = true;

		if (depth > 0) {
			depth++; // just counts tags until we get back to zero
		} else {
			switch (state) {
			case EStateIn:
				if ("sst".equals(localName)) {
					state = EStateSst;
				} else {
					accepted = false;
				}
				break;

			case EStateSst:
				if ("si".equals(localName)) {
					state = EStateSi;
					buffer.setLength(0);
				} else {
					depth++; // <sst> contains only <si> element. ignore.
				}
				break;

			case EStateSi:
				if ("t".equals(localName)) {
					state = EStateSiT;
					// Text is collected only inside t, so run properties and other markup add
					// nothing.
					collectingText = true;
				} else if ("r".equals(localName)) {
					state = EStateR;
				} else {
					depth++; // only <t> and <r> are supported. ignore
				}
				break;

			case EStateR:
				if ("t".equals(localName)) {
					state = EStateRT;
					collectingText = true;
				} else {
					depth++; // only <t> is supported. ignore
				}
				break;

			default:
				accepted = false;
			}
		}

		return accepted;
	}

	@Override
	protected final boolean checkEndElement(final String uri, final String localName) {
		boolean accepted = true;
		// depth drops before the state switch, so the end tag of a skipped element is also checked
		// against the current state.
		if (depth > 0) {
			depth--;
		}

		switch (state) {
		case EStateIn:
			accepted = false;
			break;

		case EStateSst:
			if ("sst".equals(localName)) {
				state = EStateIn;
			} else {
				accepted = false;
			}
			break;

		case EStateSi:
			if ("si".equals(localName)) {
				// For <si><r><t>Hello </t></r><r><t>World</t></r></si> the stored value is "Hello
				// World"; an si with no t adds an empty string.
				String value = buffer.toString();
				if (strings == null) {
					strings = new ArrayList<String>();
				}
				strings.add(value);
				state = EStateSst; // end of current <si>
			} else {
				accepted = false;
			}
			break;

		case EStateSiT:
			if ("t".equals(localName)) {
				if (text != null) {
					buffer.append(text);
				}
				collectingText = false;
				// text is cleared so the next t starts empty.
				text = null;
				state = EStateSi; // end of current <t>
			} else {
				accepted = false;
			}
			break;

		case EStateR:
			if ("r".equals(localName)) {
				state = EStateSi; // end of current <r>
			} else {
				accepted = false;
			}
			break;

		case EStateRT:
			if ("t".equals(localName)) {
				if (text != null) {
					buffer.append(text);
				}
				collectingText = false;
				text = null;
				state = EStateR; // end of current <t>
			} else {
				accepted = false;
			}
			break;

		default:
			accepted = false;
		}

		return accepted;
	}

}
