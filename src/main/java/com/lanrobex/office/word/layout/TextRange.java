/*
 * Holds a start, an end and a nesting level for a span of text positions.
 */
package com.lanrobex.office.word.layout;

public abstract class TextRange extends IntRangeBase {
    private int start;
    private int end;
    private int level;

    protected TextRange(int start, int end, int level){
        this.start = start;
        this.end = end;
        this.level = level;
    }

    @Override
    public int getStart() {
        return start;
    }

    @Override
    public int getEnd() {
        return end;
    }

    @Override
    public void setStart(int paraStart) {
        // Adds the offset to both start and end, so the range moves while its length stays the
        // same.
        start+= paraStart;
        end+= paraStart;
    }

    public int getLevel(){
        return level;
    }
}
