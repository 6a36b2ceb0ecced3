/*
 * A stand-in for the RadaeePDF library's Page class. The stand-in draws plain pages and reads no
 * annotations; Page.Annotation is only the type that reader listeners are handed.
 */
package com.radaee.pdf;

public class Page {
	public class Annotation {
	}
}
