/*
 * Image scale steps, and the placeholder types that NumberingProperties.getBulletType casts its
 * enum property to.
 */
package com.lanrobex.office.powerpoint.style.enums;

public final class PlaceholderKinds {
	public enum ImageScale {
		Full, Half, Quarter
	}
	public enum PlaceholderType {
		None, Title, Body, CenteredTitle, Subtitle, DateTime, SlideNumber, Footer, Header, Object, Chart, Table, ClipArt, Diagram, Media, SlideImage, Picture
	}
}
