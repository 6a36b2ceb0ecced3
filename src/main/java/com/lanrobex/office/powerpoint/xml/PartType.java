/*
 * Names the kinds of package parts, such as relationships, content types, slides, themes, charts
 * and custom XML, as plain constants with no fields.
 */
package com.lanrobex.office.powerpoint.xml;

public enum PartType
{
    Relationships,
    ContentTypes,
    ApplicationProperties,
    CoreProperties,
    Presentation,
    TableStyles,
    Theme,
    Slide,
    SlideMaster,
    SlideLayout,
    NotesSlide,
    NotesMaster,
    CommentAuthors,
    handoutMaster,
    Comments,
    PresentationProperties, 
    ViewProperties,
    Charts,
    CustomXML,
}
