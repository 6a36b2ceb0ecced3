/*
 * Holds one style definition read from a styles part: its name, the ids of the styles it follows,
 * inherits from and links to, its outline level, an optional range, and a typed style object
 * chosen from its type string.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.wio.docmodel.styles.CharacterStyle;
import com.lanrobex.office.wio.docmodel.styles.ListStyle;
import com.lanrobex.office.wio.docmodel.styles.ParagraphStyle;
import com.lanrobex.office.wio.docmodel.styles.Style;
import com.lanrobex.office.wio.docmodel.styles.TableStyle;

/**
 * 
 * 表示一个style，包含style的信息
 * {@code
 * 		<w:style w:type="paragraph" w:styleId="1" w:default="1">
 * }
 * 
 *
 */
public final class DocStyle {
	public String styleName; //style的名字
	public String nextStyle; // style后对应的下一个style的id 
	public String basedOn; // style 继承的style的id
	public int outlineLevel ; //style的层数 
	public String linkedStyle;// 连接到的style的id
	public Style styleData;
    public Range range;

	public DocStyle(String styleType, String linkedStyle) {
		// The type string picks the concrete style class. Any other value leaves styleData null,
		// and a null type throws NullPointerException.
		if (styleType.compareTo("paragraph")==0){
			styleData = new ParagraphStyle();
		} else if (styleType.compareTo("character")==0) {
			styleData = new CharacterStyle();
		} else if (styleType.compareTo("table")==0) {
			styleData = new TableStyle();
		} else if (styleType.compareTo("numbering")==0){
			styleData = new ListStyle();
		}
		this.linkedStyle = linkedStyle;
	}

	/**
	 * Arguments arrive end first and are passed to Range start first, so setRange(10, 2) stores
	 * start 2 and end 10.
	 */
	public final void setRange(int end, int start) {
		this.range=new Range(start, end);
     }

	public static final class Range {

		int end;

		int start;

		protected Range(int paramStart, int paramEnd) {
			this.start = paramStart;
			this.end = paramEnd;
		}
	}
}
