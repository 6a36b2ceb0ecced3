package com.lanrobex.sdk.view.excel.chart.parse;

/**
 * A defined name that is waiting to be resolved; -1 for the sheet index or scope means it has not
 * been set.
 */
public final class PendingName
{
    protected String name;

    protected int sheetIndex;

    protected int scope;

    public PendingName()
    {
        name = null;
        sheetIndex = -1;
        scope = -1;
    }

    public final void setName(final String value)
    {
        name = value;
    }

    public final void setScope(final int value)
    {
        scope = value;
    }

    public final void setSheetIndex(final int value)
    {
        sheetIndex = value;
    }
}
