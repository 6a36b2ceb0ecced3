/*
 * Empty base for the numeric and Boolean converters; StringConverter implements Converter directly
 * instead.
 */
package com.lanrobex.office.model.converter;

public abstract class AbstractConverter<T> implements Converter<T> {
}
