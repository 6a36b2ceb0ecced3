/*
 * Holds the measurements of one run of text plus its list level info, all stored as given through
 * setters without checks. It has no child spans, so iteratorAt returns null and its sizes are just
 * the stored values.
 */
package com.lanrobex.office.powerpoint.view.layout;

public final class TextRun extends TextSpan{
	protected int length;
	protected int lengthWithoutSpaces;
	protected int height;
	protected int baseline;
	protected int width;
	protected int widthLastSpaces;
	/**
	 * May be null; toString then prints null for it.
	 */
	protected ListLevels listItemInfo;

	
	
	public TextRun() {
	}
	

	@Override
	public final SpanIterator iteratorAt(int offset) {
		return null;
	}

	@Override
	public final int getWidth() {
		return this.width;
	}

	@Override
	public final int getHeight() {
		return this.height;
	}
	
	@Override
	public final int getLength() {
		return length;
	}

	public final int getBaseline() {
		return baseline;
	}

	public final void setBaseline(int value) {
		this.baseline = value;
	}

	public final void setWidth(int value) {
		this.width = value;
	}

	public final void setHeight(int value) {
		this.height = value;
	}

	public final void setLength(int count) {
		this.length = count;
	}

	public final int getLengthWithoutSpaces() {
		return this.lengthWithoutSpaces;
	}

	public final void setLengthWithoutSpaces(int value) {
		this.lengthWithoutSpaces = value;
	}

	public final void setWidthLastSpaces(int value) {
		this.widthLastSpaces = value;
	}

	public final ListLevels getListItemInfo() {
		return this.listItemInfo;
	}

	public final void setListItemInfo(ListLevels value) {
		this.listItemInfo = value;
	}
	
	/**
	 * Prints every stored field in one bracketed line, including widthLastSpaces, which only its
	 * setter and this method touch.
	 */
	@Override
	public final String toString() {
		StringBuilder strBuilder = new StringBuilder();			
		strBuilder.append(getClass().getSimpleName()).append(" [");
		strBuilder.append("Length=").append(length).append(',');
		strBuilder.append("LengthWithouSpaces=").append(lengthWithoutSpaces).append(',');
		strBuilder.append("Width=").append(width).append(',');
		strBuilder.append("WidthLastSpaces=").append(widthLastSpaces).append(',');
		strBuilder.append("Height=").append(height).append(',');
		strBuilder.append("BaselineOffset=").append(baseline).append(',');
		strBuilder.append("ListItemInfo=").append(this.listItemInfo == null ? "null" : this.listItemInfo.toString());
		strBuilder.append(']');
		return strBuilder.toString();
	}
	
	
	
}
