/*
 * Query interface over the content of one story, with addRange as its one member that adds data.
 * Positions are int offsets. Property lookups take a position with a PropertyGroup and, in some
 * cases, a level. Field, range and comment data come back as cursor or section iterators or as
 * RangeMap spans. structure() links the content to its StoryStructure, and lock() gives a shared
 * object to synchronize on.
 */
package com.lanrobex.office.wio.docmodel;

import com.lanrobex.office.wio.docmodel.base.BasePropertySet;
import com.lanrobex.office.wio.docmodel.base.BorderBase;
import com.lanrobex.office.wio.docmodel.base.FieldCodes;
import com.lanrobex.office.wio.docmodel.base.PropertyGroup;
import com.lanrobex.office.wio.docmodel.copy.CursorIterator;
import com.lanrobex.office.wio.docmodel.copy.RangeMap;
import com.lanrobex.office.wio.docmodel.copy.SectionIterator;

import java.util.Collection;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public interface DocumentContent {
    int getLength();

    /**
     * The second argument here is an end offset, while MutableTextStore.getText takes a length.
     */
    CharSequence getText(int start, int end);

    boolean hasFields();

    StoryStructure structure();

    CursorIterator<FieldCodes> getRangeIterator(int position);

    /**
     * Returns a span typed by FieldCodes for the field added at position.
     */
    RangeMap.Span<FieldCodes> addRange(FieldCodes field, int position);

    SectionIterator<FieldCodes> getRanges(int start, int end);

    BasePropertySet getPropertyAt(int position, int level, PropertyGroup group);

    BasePropertySet getProperties(int position, PropertyGroup group);

    CursorIterator<BasePropertySet> getCommentIterator(int position);

    int getRowEnd(int position);

    /**
     * The table nesting depth at the given position, 0 outside tables.
     */
    int getTableEndOf(int position);

    int findPropertyStart(int position, int level, PropertyGroup group);

    int getRunStart(int position, PropertyGroup group);

    int getDistanceTo(int position, int maxLevel, PropertyGroup group);

    int getLength(int position, PropertyGroup group);

    /**
     * Returns null when no field has the given name. getFields never returns null.
     */
    @Nullable
    RangeMap.Span<BorderBase> findField(String name);

    @Nonnull
    Collection<RangeMap.Span<BorderBase>> getFields();

    /**
     * The result is declared non-null, so callers can synchronize on it without checking for null.
     */
    @Nonnull
    Object lock();

    boolean hasCommentAt(int position);

}
