/*
 * Common base type for the path segment commands, with no fields or behavior of its own.
 */
package com.lanrobex.office.powerpoint.path;

public class PathCommand {

}
