/*
 * Maps numeric error keys to fixed English messages for display.
 */
package com.lanrobex.office.powerpoint.platform;

import android.content.Context;

import com.lanrobex.office.powerpoint.StringProvider;

import javax.annotation.Nonnull;

public final class AndroidErrorMessages implements StringProvider {
    private Context context;

    public AndroidErrorMessages(@Nonnull Context context) {
        this.context = context;
    }

    @Nonnull
    @Override
    public String getString(int key) {
        // Keys 102 and 103 give the same text; any other key yields an empty string rather than
        // null.
        switch (key) {
            case 101:
                return "File not exist.";
            case 102:
                return "Fail to open file.";
            case 103:
                return "Fail to open file.";
        }
        return "";
    }
}
