/*
 * Empty common base type for the path commands stored in a ShapePath's command list.
 */
package com.lanrobex.office.word.geometry;

public class PathCommand {}
