package com.lanrobex.office.powerpoint.property2;

import java.util.Locale;
import java.util.Objects;

/**
 * Stores a language tag string; DEFAULT is built from the default locale at class load, such as
 * "en-US".
 */
public class LocaleValue implements PropertyValue {
    public static final LocaleValue DEFAULT = new LocaleValue(Locale.getDefault()
            .getLanguage()
            + '-' + Locale.getDefault().getCountry());
    private String languageTag;

    @Override
    public final boolean matches(PropertyValue other) {
        // A LocaleValue created with the no-argument constructor has a null tag, which
        // matches only another null tag.
        return (other instanceof LocaleValue)
                ? Objects.equals(this.languageTag,
                ((LocaleValue) other).languageTag)
                : false;
    }

    public LocaleValue() {}

    public LocaleValue(String tag) {
        this.languageTag = tag;
    }

    @Override
    public String toString() {
        return this.languageTag;
    }
}
