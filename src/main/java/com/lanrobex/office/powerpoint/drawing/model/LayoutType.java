/*
 * Lists 36 layout names: those of LayoutShape.LayoutType without None, but in a different order,
 * so the two enums cannot be mapped to each other by ordinal.
 */
package com.lanrobex.office.powerpoint.drawing.model;

/**
 * The predefined slide layout types (ST_SlideLayoutType) a slide layout can declare.
 */
public enum LayoutType {
	Blank, Chart, CharAndText, ClipArtAndText, ClipArtAndVerticalText, Custom, Diagram, FourObjects,
	MediaAndText, TitleAndObject, ObjectAndTwoObject, ObjectAndText, Object, ObjectOverText,
	TitleAndObjectAndCaption, PictureAndCaption, SectionHeader, Table, Title, TitleOnly,
	TwoColumnText, TwoObjects, TwoObjectsAndObject, TwoObjectsAndText, TwoObjectsOverText,
	TwoTextAndTwoObjects, Text, TextAndChar, TextAndClipArt, TextAndMedia, TextAndObject,
	TextAndTwoObjects, TextOverObject, VerticalTitleAndText, VerticalTitleAndTextOverChart,
	VerticalText
}
