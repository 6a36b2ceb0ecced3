/*
 * Turns an unpacked presentation package, held in a PartRegistry, into the writer's model. execute
 * finds the main presentation part through the package relationships and gathers document-wide
 * settings from the presentation, presProps and viewProps parts into one property set. It then
 * registers every binary part as media and walks the slide id list. Each slide loads its layout
 * and notes slide on demand, a layout loads its master, a notes slide loads its notes master, and
 * each master loads its theme, so a part is handed to the writer before anything that needs its
 * key. The per-kind maps keep the SequenceKey given to each part name, so a repeated reference
 * reuses the stored key instead of converting the part again.
 */
package com.lanrobex.office.powerpoint.reader;

import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.PresentationWriter;
import com.lanrobex.office.powerpoint.attribute.AttributeValueParsers;
import com.lanrobex.office.powerpoint.attribute.BulletListConverter;
import com.lanrobex.office.powerpoint.attribute.ColorTransformConverter;
import com.lanrobex.office.powerpoint.attribute.SolidLineBinder;
import com.lanrobex.office.powerpoint.attribute.TextStyleBinder;
import com.lanrobex.office.powerpoint.attribute.ConnectorBinder;
import com.lanrobex.office.powerpoint.attribute.PropertyConverter;
import com.lanrobex.office.powerpoint.attribute.ShapeOutlineBinder;
import com.lanrobex.office.powerpoint.attribute.TextRunBinder;
import com.lanrobex.office.powerpoint.attribute.TextStyleApplier;
import com.lanrobex.office.powerpoint.extract.BinaryPart;
import com.lanrobex.office.powerpoint.extract.PartHolder;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.drawing.ColorMapping;
import com.lanrobex.office.powerpoint.drawing.ColorScheme;
import com.lanrobex.office.powerpoint.drawing.model.Drawing;
import com.lanrobex.office.powerpoint.drawing.model.FileImage;
import com.lanrobex.office.powerpoint.drawing.model.GroupShape;
import com.lanrobex.office.powerpoint.drawing.model.LayoutShape;
import com.lanrobex.office.powerpoint.drawing.model.MasterShape;
import com.lanrobex.office.powerpoint.drawing.model.SlideShape;
import com.lanrobex.office.powerpoint.drawing.model.ShapeContainer;
import com.lanrobex.office.powerpoint.drawing.style.DefaultTextStyle;
import com.lanrobex.office.powerpoint.drawing.style.TableStyle;
import com.lanrobex.office.powerpoint.drawing.style.TableStyleList;
import com.lanrobex.office.powerpoint.drawing.style.Theme;
import com.lanrobex.office.powerpoint.drawing.style.BaseStyles;
import com.lanrobex.office.powerpoint.graphics.FileExtensions;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.presentation.NotesMaster;
import com.lanrobex.office.powerpoint.presentation.Presentation;
import com.lanrobex.office.powerpoint.presentation.NotesSlide;
import com.lanrobex.office.powerpoint.presentation.PresentationProperties;
import com.lanrobex.office.powerpoint.presentation.PresentationViewProperties;
import com.lanrobex.office.powerpoint.presentation.Slide;
import com.lanrobex.office.powerpoint.presentation.SlideIdList;
import com.lanrobex.office.powerpoint.presentation.SlideIdListEntry;
import com.lanrobex.office.powerpoint.presentation.SlideLayout;
import com.lanrobex.office.powerpoint.presentation.SlideMaster;
import com.lanrobex.office.powerpoint.relationships.Relationship;
import com.lanrobex.office.powerpoint.relationships.Relationships;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.ContainerValue;
import com.lanrobex.office.powerpoint.property2.DefaultProperties;
import com.lanrobex.office.powerpoint.property2.TableStyleProperties;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.GeometryProperties;
import com.lanrobex.office.powerpoint.property2.IntValue;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.LocaleValue;
import com.lanrobex.office.powerpoint.property2.ParagraphProperties;
import com.lanrobex.office.powerpoint.property2.ShapeProperties;
import com.lanrobex.office.powerpoint.property2.SizeValue;
import com.lanrobex.office.powerpoint.property2.StringValue;
import com.lanrobex.office.powerpoint.property2.ValueList;
import com.lanrobex.office.powerpoint.style.enums.ShowType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class PresentationReader extends CancellableTask {
	/**
	 * Maps each slide master part name to the key drawn from the masterKind generator;
	 * loadSlideLayout reads it to find the master a layout belongs to.
	 */
	private Map<PartName, SequenceKey> slideMasters= new HashMap<PartName, SequenceKey>();
	/**
	 * Layout keys here come from the owning master's own generator, not from a global kind
	 * generator.
	 */
	private Map<PartName, SequenceKey> slideLayouts= new HashMap<PartName, SequenceKey>();
	/**
	 * Holds only notes slides that were fully built; a notes slide without a notes master
	 * relationship is never stored, so lookups for it return null.
	 */
	private Map<PartName, SequenceKey> notesSlides= new HashMap<PartName, SequenceKey>();
	private Map<PartName, SequenceKey> notesMasters= new HashMap<PartName, SequenceKey>();
	/**
	 * Filled by loadMedia before any slide is read and passed to every binder, so binders can turn
	 * a media part name into the key its image was registered under.
	 */
	public HashMap<PartName, SequenceKey> mediaCaches = new HashMap<PartName, SequenceKey>();
	/**
	 * Set while scanning the presentation relationships in execute and read when the first slide
	 * master is loaded, which happens later, inside the slide loop.
	 */
	private PartName tableStylesName = null;
	/**
	 * Guards loadTableStyles so the table style records are added only once, no matter how many
	 * masters the deck has.
	 */
	private boolean tableStylesLoaded = false;

	@Override
	public final void execute(final PresentationWriter writer, PartRegistry record) throws Exception {
		reportProgress(0);

		// The package-level relationships part sits at /_rels/.rels; the first relationship of the
		// officeDocument type names the main presentation part, and presentationTarget stays null
		// if none matches.
		final Relationships packageRels = (Relationships) ((PartHolder) record.getPart(
				new PartName("/_rels/", ".rels"))).getResolvedStyle();
		String presentationTarget = null;
		for (Relationship rel : packageRels.relationships) {
			if (rel.type.equals("http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument")) {
				presentationTarget = rel.target;
				break;
			}
		}
		final PartName presentationDocumentName = new PartName("/", presentationTarget);

		PartName viewPropsName = null;
		// Everything inside the following block, including document properties and media, runs
		// only when the presentation has a slide id list; otherwise only progress is reported.
		final SlideIdList sldIdList = ((Presentation) ((PartHolder) record.getPart(presentationDocumentName))
				.getResolvedStyle()).sldIdList;
		reportProgress(1000);
		if (sldIdList != null) {
			final List<SlideIdListEntry> entries = sldIdList.slideIds;
			final PartHolder presentationRelsPart = (PartHolder) record.getPart(
					new PartName(presentationTarget, "_rels/presentation.xml.rels"));

			PartName presPropsName = null;
			// get presentation properties
			for (Relationship rel : ((Relationships) presentationRelsPart.getResolvedStyle()).relationships) {
				if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps".equals(rel.type)) {
					viewPropsName = new PartName(presentationDocumentName.uri, rel.target);
				}
				if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps".equals(rel.type)) {
					presPropsName = new PartName(presentationDocumentName.uri, rel.target);
				}
				if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles".equals(rel.type)) {
					tableStylesName = new PartName(presentationDocumentName.uri, rel.target);
				}
			}
			reportProgress(3000);

			// ret is only a carrier here: its bulletProperties field receives props and is passed
			// on to the writer.
			BulletListConverter ret = new BulletListConverter();
			// Collects document-level settings, each stored under its own fixed numeric id, for
			// writer.loadDocumentModel.
			ShapeProperties props = new ShapeProperties();

			if (record.containsName(presentationDocumentName)) {
				Presentation presentation = (Presentation) ((PartHolder) record.getPart(presentationDocumentName))
						.getResolvedStyle();
				props.setProperty(2201, IntValue2.of(presentation.firstSlideNum));
				// Slide size is optional and its size type is optional within it; when either is
				// absent, the matching ids stay unset.
				if (presentation.sldSize != null) {
					props.setProperty(2202, SizeValue.of(2, presentation.sldSize.width));
					props.setProperty(2203, SizeValue.of(2, presentation.sldSize.height));
					if (presentation.sldSize.sizeType != null) {
						props.setProperty(2204, EnumProperty.of(AttributeValueParsers.parsePaperSize(presentation.sldSize.sizeType)));
					}
				}
				// notesSize, unlike sldSize, is read without a null check, so the parsed
				// presentation must carry it.
				props.setProperty(2205, SizeValue.of(2, (int) presentation.notesSize.cx));
				props.setProperty(2206, SizeValue.of(2, (int) presentation.notesSize.cy));
				props.setProperty(2207, BooleanValue.of(presentation.embedTrueTypeFonts));
				props.setProperty(2208, BooleanValue.of(presentation.saveSubsetFonts));
				props.setProperty(2209, IntValue.of(presentation.serverZoom));
				props.setProperty(2210, BooleanValue.of(presentation.rtl));
				props.setProperty(2212, BooleanValue.of(presentation.showSpecialPlsOnTitleSld));
				props.setProperty(2213, BooleanValue.of(presentation.compatMode));
				props.setProperty(2214, BooleanValue.of(presentation.strictFirstAndLastChars));
				props.setProperty(2215, BooleanValue.of(presentation.removePersonalInfoOnSave));
				props.setProperty(2216, BooleanValue.of(presentation.autoCompressPictures));
				// The narrowing cast keeps only the low 32 bits, so a seed of 2147483648 would be
				// stored as -2147483648.
				props.setProperty(2217, IntValue2.of((int) presentation.bookmarkIdSeed));
				// The language is stored only when present, while both character lists are stored
				// whenever a kinsoku element exists.
				if (presentation.kinsoku != null) {
					if (presentation.kinsoku.language != null) {
						props.setProperty(2218, new LocaleValue(presentation.kinsoku.language));
					}
					props.setProperty(2219, new StringValue(presentation.kinsoku.invalidStartChars));
					props.setProperty(2220, new StringValue(presentation.kinsoku.invalidEndChars));
				}

				// Each of the ten levels lvl0 to lvl9 becomes its own ParagraphProperties under id
				// 804 plus the level number, for example lvl3 under 807; the level's defRPr run
				// properties are nested inside it under id 220, and a missing level leaves its id
				// unset.
				if (presentation.defaultTextStyle != null) {
					// This style object is filled here and stored in props under id 2229.
					DefaultProperties style = new DefaultProperties();

					DefaultTextStyle textStyle = presentation.defaultTextStyle;
					// One binder is reused for all ten levels, because each call fills the target
					// object passed to it.
					TextRunBinder defTextStyleConverter = new TextRunBinder();
					if (textStyle.lvl0 != null) {
						ParagraphProperties paraStyle = new ParagraphProperties();
						defTextStyleConverter.loadFromProperties(textStyle.lvl0, paraStyle);
						if (textStyle.lvl0.defRPr != null) {
							GeometryProperties textStyle0 = new GeometryProperties();
							defTextStyleConverter.loadFromProperties(textStyle.lvl0.defRPr, textStyle0);
							paraStyle.setProperty(220, ContainerValue.of(textStyle0));
						}
						style.setProperty(804, ContainerValue.of(paraStyle));
					}
					if (textStyle.lvl1 != null) {
						ParagraphProperties paraStyle = new ParagraphProperties();
						defTextStyleConverter.loadFromProperties(textStyle.lvl1, paraStyle);
						if (textStyle.lvl1.defRPr != null) {
							GeometryProperties textStyle1 = new GeometryProperties();
							defTextStyleConverter.loadFromProperties(textStyle.lvl1.defRPr, textStyle1);
							paraStyle.setProperty(220, ContainerValue.of(textStyle1));
						}
						style.setProperty(805, ContainerValue.of(paraStyle));
					}
					if (textStyle.lvl2 != null) {
						ParagraphProperties paraStyle = new ParagraphProperties();
						defTextStyleConverter.loadFromProperties(textStyle.lvl2, paraStyle);
						if (textStyle.lvl2.defRPr != null) {
							GeometryProperties textStyle2 = new GeometryProperties();
							defTextStyleConverter.loadFromProperties(textStyle.lvl2.defRPr, textStyle2);
							paraStyle.setProperty(220, ContainerValue.of(textStyle2));
						}
						style.setProperty(806, ContainerValue.of(paraStyle));
					}
					if (textStyle.lvl3 != null) {
						ParagraphProperties paraStyle = new ParagraphProperties();
						defTextStyleConverter.loadFromProperties(textStyle.lvl3, paraStyle);
						if (textStyle.lvl3.defRPr != null) {
							GeometryProperties textStyle3 = new GeometryProperties();
							defTextStyleConverter.loadFromProperties(textStyle.lvl3.defRPr, textStyle3);
							paraStyle.setProperty(220, ContainerValue.of(textStyle3));
						}
						style.setProperty(807, ContainerValue.of(paraStyle));
					}
					if (textStyle.lvl4 != null) {
						ParagraphProperties paraStyle = new ParagraphProperties();
						defTextStyleConverter.loadFromProperties(textStyle.lvl4, paraStyle);
						if (textStyle.lvl4.defRPr != null) {
							GeometryProperties textStyle4 = new GeometryProperties();
							defTextStyleConverter.loadFromProperties(textStyle.lvl4.defRPr, textStyle4);
							paraStyle.setProperty(220, ContainerValue.of(textStyle4));
						}
						style.setProperty(808, ContainerValue.of(paraStyle));
					}
					if (textStyle.lvl5 != null) {
						ParagraphProperties paraStyle = new ParagraphProperties();
						defTextStyleConverter.loadFromProperties(textStyle.lvl5, paraStyle);
						if (textStyle.lvl5.defRPr != null) {
							GeometryProperties textStyle5 = new GeometryProperties();
							defTextStyleConverter.loadFromProperties(textStyle.lvl5.defRPr, textStyle5);
							paraStyle.setProperty(220, ContainerValue.of(textStyle5));
						}
						style.setProperty(809, ContainerValue.of(paraStyle));
					}
					if (textStyle.lvl6 != null) {
						ParagraphProperties paraStyle = new ParagraphProperties();
						defTextStyleConverter.loadFromProperties(textStyle.lvl6, paraStyle);
						if (textStyle.lvl6.defRPr != null) {
							GeometryProperties textStyle6 = new GeometryProperties();
							defTextStyleConverter.loadFromProperties(textStyle.lvl6.defRPr, textStyle6);
							paraStyle.setProperty(220, ContainerValue.of(textStyle6));
						}
						style.setProperty(810, ContainerValue.of(paraStyle));
					}
					if (textStyle.lvl7 != null) {
						ParagraphProperties paraStyle = new ParagraphProperties();
						defTextStyleConverter.loadFromProperties(textStyle.lvl7, paraStyle);
						if (textStyle.lvl7.defRPr != null) {
							GeometryProperties textStyle7 = new GeometryProperties();
							defTextStyleConverter.loadFromProperties(textStyle.lvl7.defRPr, textStyle7);
							paraStyle.setProperty(220, ContainerValue.of(textStyle7));
						}
						style.setProperty(811, ContainerValue.of(paraStyle));
					}
					if (textStyle.lvl8 != null) {
						ParagraphProperties paraStyle = new ParagraphProperties();
						defTextStyleConverter.loadFromProperties(textStyle.lvl8, paraStyle);
						if (textStyle.lvl8.defRPr != null) {
							GeometryProperties textStyle8 = new GeometryProperties();
							defTextStyleConverter.loadFromProperties(textStyle.lvl8.defRPr, textStyle8);
							paraStyle.setProperty(220, ContainerValue.of(textStyle8));
						}
						style.setProperty(812, ContainerValue.of(paraStyle));
					}
					if (textStyle.lvl9 != null) {
						ParagraphProperties paraStyle = new ParagraphProperties();
						defTextStyleConverter.loadFromProperties(textStyle.lvl9, paraStyle);
						if (textStyle.lvl9.defRPr != null) {
							GeometryProperties textStyle9 = new GeometryProperties();
							defTextStyleConverter.loadFromProperties(textStyle.lvl9.defRPr, textStyle9);
							paraStyle.setProperty(220, ContainerValue.of(textStyle9));
						}
						style.setProperty(813, ContainerValue.of(paraStyle));
					}
					// The whole default text style is stored on the document only when at least
					// the defaultTextStyle element exists, even if every level in it is empty.
					props.setProperty(2229, ContainerValue.of(style));
				}

			}
			if (record.containsName(presPropsName)) {
				PresentationProperties presProps = (PresentationProperties) ((PartHolder) record.getPart(presPropsName))
						.getResolvedStyle();
				// For html publish, web and print settings only their presence is recorded, as an
				// empty container; none of their contents are copied.
				if (presProps.htmlPublishProperties != null)
					props.setProperty(2221, ContainerValue.EMPTY);
				if (presProps.webProperties != null)
					props.setProperty(2222, ContainerValue.EMPTY);
				if (presProps.printProperties != null)
					props.setProperty(2223, ContainerValue.EMPTY);
				// Show types are checked in the order present, browse, kiosk, and the first
				// non-null one wins; if none is set, the show type id stays unset.
				if (presProps.showProperties != null) {
					if (presProps.showProperties.presentShow != null) {
						props.setProperty(2224, EnumProperty.of(ShowType.Present));
					} else if (presProps.showProperties.browseShow != null) {
						props.setProperty(2224, EnumProperty.of(ShowType.Browse));
					} else if (presProps.showProperties.kioskShow != null) {
						props.setProperty(2224, EnumProperty.of(ShowType.Kiosk));
					}
					if (presProps.showProperties.penColor != null) {
						props.setProperty(2226, ColorTransformConverter.toColor(presProps.showProperties.penColor));
					}
				}
				// The recently used colors are converted into a raw list and wrapped as one
				// ValueList value.
				if (presProps.colorMru != null) {
					ArrayList values = new ArrayList();
					BulletListConverter.appendBullets(values, presProps.colorMru);
					props.setProperty(2225, new ValueList(values));
				}
			}

			// get view properties
			if (viewPropsName != null && record.containsName(viewPropsName)) {
				PresentationViewProperties viewProps = (PresentationViewProperties) ((PartHolder) record.getPart(viewPropsName))
						.getResolvedStyle();
				if (viewProps.lastView != null) {
					props.setProperty(2228, EnumProperty.of(
							AttributeValueParsers.parseViewType(viewProps.lastView)));
				}
				// showComments is stored whenever the view properties part exists, while lastView
				// is stored only when present.
				props.setProperty(2211, BooleanValue.of(viewProps.showComments));
			}

			ret.bulletProperties = props;

			// The document model is loaded before media and slides, and media is loaded before the
			// slide loop because the binders created for slides, layouts and masters look images
			// up in mediaCaches.
			writer.loadDocumentModel(ret.bulletProperties);
			loadMedia(writer, record);

			reportProgress(4000);

			// Worked progress for 4 slides: each slide adds 0.6/4 = 0.15, so after the second
			// slide the value is 10000 * (0.4 + 0.3) = 7000 and after the last it is exactly
			// 10000.
			int size = entries.size();
			int idx = 0;
			for (SlideIdListEntry slide : entries) {
				int slideId = (int) slide.id;
				String relid = slide.relationshipId;
				// slideIdx is the 1-based position of the first entry with this relationship id,
				// which matches the loop position unless ids repeat.
				int slideIdx = findSlideIndex(relid, entries);
				// target is null when the presentation relationships have no entry with this id.
				String target = findRelationTarget(presentationRelsPart, relid);

				loadSlide(record, new PartName(presentationDocumentName.uri, target), writer, slideId, slideIdx);
				idx++;
				reportProgress((int) (10000.0 * (0.4 + idx * (0.6 / size))));
			}
		}
		reportProgress(10000);
	}


	/**
	 * Every BinaryPart in the registry is registered, whether or not any slide refers to it; each
	 * gets a fresh key from the handoutKind generator, which is recorded under its part name and
	 * handed to the writer together with a FileImage built from its file and extension.
	 */
	private void loadMedia(PresentationWriter writer, PartRegistry record) {
		for (PartName name : record.parts.keySet()) {
			if (record.getPart(name) instanceof BinaryPart) {

				File file = ((BinaryPart) record.getPart(name)).getFile();
				FileImage mediaRef = new FileImage(writer.presentation, file, FileExtensions.getExtension(file));
				SequenceKey cache = writer.presentation.getCacheManager().getGenerator(PresentationContext.handoutKind).nextKey();
				mediaCaches.put(name, cache);
				writer.addHandout(cache, mediaRef);
			}

		}
	}

	/**
	 * Does nothing when no tableStyles relationship was found; otherwise each style in the part is
	 * converted into a TableStyleProperties record and collected in the converter's list, and that
	 * list is then added to the presentation.
	 */
	private static void loadTableStyles(PartRegistry record, PartName tableStyleName, PresentationWriter writer) {
		if (tableStyleName != null) {
		PropertyConverter propertyConverter = new PropertyConverter();

			if (record.containsName(tableStyleName)) {
				TableStyleList tableStylesElement = (TableStyleList) ((PartHolder) record.getPart(tableStyleName))
						.getResolvedStyle();
					for (TableStyle style : tableStylesElement.styles) {
						final TableStyleProperties diagram = propertyConverter.convertTableStyle(style);
						propertyConverter.propertyList.add(diagram);
					}
			}
			for (TableStyleProperties prop : propertyConverter.propertyList) {
				// The presentation lock is taken separately for each record rather than once
				// around the whole loop.
				synchronized (writer.presentation.getLock()) {
					writer.presentation.addRecord(prop);
				}
			}
		}
	}

	private void loadSlide(PartRegistry record, PartName slidePartName, PresentationWriter writer, int slideId, int slideNumber) {
		checkCancelled();

		final String slideRelsQName = "_rels/" + slidePartName.getFileName() + ".rels";
		final PartHolder slidePart = (PartHolder) record.getPart(new PartName(slidePartName.uri, slideRelsQName));

		SequenceKey notesSlide = null;
		SequenceKey sld = null;
		// The layout and notes slide are loaded first so that their keys exist when the SlideShape
		// constructor receives them; if a slide has no such relationship the key passed on is
		// null, and for repeated types the last one wins.
		for (final Relationship rel : ((Relationships) slidePart.getResolvedStyle()).relationships) {
			if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout".equals(rel.type)) {
				PartName layout = new PartName(slidePartName.uri, rel.target);
				loadSlideLayout(record, layout, writer);
				sld = slideLayouts.get(layout);
			}
			if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide".equals(rel.type)) {
				PartName noteset = new PartName(slidePartName.uri, rel.target);
				loadNotesSlide(record, noteset, writer);
				notesSlide = notesSlides.get(noteset);
			}
		}

		SlideShape model;
		TextRunBinder shapeConverter = new TextRunBinder(slideId, slideNumber, writer.presentation, SlideShape.class, slidePartName.getFileName(), slidePartName, slidePart, mediaCaches, record);
		// The binder parses the slide part and leaves the content, flags, background and bounds in
		// its fields for the model built next.
		shapeConverter.loadFromProperties(record, slidePartName);
		// Which constructor is used depends only on whether the binder found a typeface value.
		if (shapeConverter.typeface == null) {
			model = new SlideShape(writer.presentation, shapeConverter.content, sld, notesSlide, (byte) 0);
		} else {
			model = new SlideShape(writer.presentation, shapeConverter.content, sld, notesSlide);
		}
		model.setLocked(shapeConverter.italic);
		model.setBackground(shapeConverter.backgroundFill);
		model.setVisible(shapeConverter.bold);
		model.setDeleted(shapeConverter.underline);
		if (shapeConverter.bounds != null) {
			model.setBounds(shapeConverter.bounds);
		}

		// The slide's color map override is applied onto the mapping the model already owns, after
		// construction, so it replaces only what the override sets.
		final ColorMapping slideColorMapping = model.getColorMapping();
		if (record.containsName(slidePartName)) {
			final Slide slide = (Slide) ((PartHolder) record.getPart(slidePartName)).getResolvedStyle();
			if (slide.colorMapOverride != null) {
				TextRunBinder.loadFromProperties(slideColorMapping, slide.colorMapOverride);
			}
		}

		// The slide is handed to the writer last, after its flags, bounds and color mapping are
		// all set.
		writer.addSlide(model);
	}

	private void loadNotesSlide(PartRegistry record, PartName notesSlidePartName, PresentationWriter writer) {
		checkCancelled();

		// An already built notes slide is reused, since several slides may refer to the same notes
		// part.
		if (notesSlides.containsKey(notesSlidePartName)) {
			return;
		}

		final PartHolder notesSlidePart = (PartHolder) record.getPart
				(new PartName(notesSlidePartName.uri, "_rels/" + notesSlidePartName.getFileName() + ".rels"));
		SequenceKey notesGroup = null;
		// Only the first notesMaster relationship is used; loading it also adds the master to the
		// writer, which the findComment lookup further down depends on.
		for (final Relationship rel : ((Relationships) notesSlidePart.getResolvedStyle()).relationships) {
			if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesMaster".equals(rel.type)) {
				PartName notesMaster = new PartName(notesSlidePartName.uri, rel.target);
				loadNotesMaster(record, notesMaster, writer);
				notesGroup = notesMasters.get(notesMaster);
				break;
			}
		}
		// Without a notes master the notes slide is skipped and nothing is cached, so later
		// requests for the same part run this check again.
		if (notesGroup == null) {
			return;
		}

		GroupShape model;
		SolidLineBinder groupShapeConverter = new SolidLineBinder(writer.presentation, GroupShape.class, notesSlidePartName.getFileName(), notesSlidePartName, notesSlidePart, mediaCaches, record);
		groupShapeConverter.loadFromProperties(record, notesSlidePartName);
		if (groupShapeConverter.imageRef == null) {
			model = new GroupShape(writer.presentation, groupShapeConverter.content, notesGroup);
		} else {
			model = new GroupShape(groupShapeConverter.imageRef, writer.presentation, groupShapeConverter.content, notesGroup);
		}
		model.setHidden(groupShapeConverter.visible);
		model.setBackground(groupShapeConverter.backgroundFill);
		model.setLocked(groupShapeConverter.filled);

		final ColorMapping groupShapeColorMapping = model.getColorMapping();
		if (record.containsName(notesSlidePartName)) {
			final NotesSlide notes = (NotesSlide) ((PartHolder) record.getPart(notesSlidePartName))
					.getResolvedStyle();
			if (notes.colorMapOverride != null) {
				SolidLineBinder.loadFromProperties(groupShapeColorMapping, notes.colorMapOverride);
			}
		}

		// The notes slide key is drawn from the generator belonging to its notes master's key, so
		// notes keys are grouped under their master.
		ShapeContainer master = writer.presentation.findComment(notesGroup);
		SequenceKey notesSlide = writer.presentation.getCacheManager().getGenerator(master.getKey()).nextKey();
		// The key is cached only after the model is built, unlike the master loaders, which cache
		// their key before loading contents.
		notesSlides.put(notesSlidePartName, notesSlide);
		writer.addNote(notesSlide, model);
	}

	private void loadNotesMaster(PartRegistry record, PartName notesMasterPartName, PresentationWriter writer) {
		checkCancelled();
		final SequenceKey commentGroup = writer.presentation.getCacheManager().getGenerator(PresentationContext.commentKind).nextKey();

		if (notesMasters.containsKey(notesMasterPartName)) {
			return;
		}

		// The master key is stored before its theme and content are loaded.
		notesMasters.put(notesMasterPartName, commentGroup);
		final PartHolder notesMasterPart = (PartHolder) record.getPart
				(new PartName(notesMasterPartName.uri, "_rels/" + notesMasterPartName.getFileName() + ".rels"));
		PartName themePartName = null;
		// Only the first theme relationship of the notes master is used.
		for (final Relationship rel : ((Relationships) notesMasterPart.getResolvedStyle()).relationships) {
			if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme".equals(rel.type)) {
				themePartName = new PartName(notesMasterPartName.uri, rel.target);
				break;
			}
		}
		final Drawing theme = loadTheme(record, themePartName, writer);

		ShapeContainer model;
		ConnectorBinder text = new ConnectorBinder(writer.presentation, notesMasterPartName, notesMasterPart, mediaCaches, ShapeContainer.class, notesMasterPartName.getFileName());
		text.loadFromProperties(record, notesMasterPartName);
		// Which constructor is used depends only on whether the binder produced a text anchor.
		if (text.textAnchor == null) {
			model = new ShapeContainer(writer.presentation, theme, text.content);
		} else {
			model = new ShapeContainer(text.textAnchor, writer.presentation, theme, text.content);
		}
		// The master's color map is copied onto the model's mapping only when the parsed part has
		// one.
		final ColorMapping notesMasterColorMapping = model.getColorMapping();
		if (record.containsName(notesMasterPartName)) {
			final NotesMaster notesMaster = (NotesMaster) ((PartHolder) record.getPart(notesMasterPartName))
					.getResolvedStyle();
			if (notesMaster.colorMap != null) {
				ConnectorBinder.loadFromProperties(notesMasterColorMapping, notesMaster.colorMap);
			}
		}

		model.setBounds(text.outline);
		model.setBackground(text.backgroundFill);
		// Adding the master here is what lets loadNotesSlide find it through findComment right
		// after this call returns.
		writer.addComment(commentGroup, model);

	}

	/**
	 * Builds a Drawing from a theme part; when the theme has its own relationships part, the
	 * applier is given it and mediaCaches so that theme fills can resolve linked media, and
	 * otherwise a plain applier is used.
	 */
	private Drawing loadTheme(PartRegistry record, PartName themePartName, PresentationWriter writer) {
		checkCancelled();

		PartName themeRelsPartName = new PartName(themePartName.uri, "_rels/" + themePartName.getFileName() + ".rels");

		TextStyleApplier applier;
		if (record.containsName(themeRelsPartName)) {
			applier = new TextStyleApplier(writer.presentation, (PartHolder) record.getPart(themeRelsPartName), themePartName, mediaCaches);
		} else {
			applier = new TextStyleApplier(writer.presentation);
		}

		final Drawing.Builder theme = new Drawing.Builder();
		// When the theme part is missing, the builder stays empty and only the applier's context
		// is passed to build.
		if (record.containsName(themePartName)) {
			final BaseStyles elements = ((Theme) ((PartHolder) record.getPart(themePartName)).getResolvedStyle()).themeElements;
			final com.lanrobex.office.powerpoint.drawing.style.ColorScheme colorScheme = elements.colorScheme;

			//12 color fields
			theme.put(ColorScheme.ThemeColorSlot.Dark1, ColorTransformConverter.toColor(colorScheme.dark1));
			theme.put(ColorScheme.ThemeColorSlot.Dark2, ColorTransformConverter.toColor(colorScheme.dark2));
			theme.put(ColorScheme.ThemeColorSlot.Light1, ColorTransformConverter.toColor(colorScheme.light1));
			theme.put(ColorScheme.ThemeColorSlot.Light2, ColorTransformConverter.toColor(colorScheme.light2));
			theme.put(ColorScheme.ThemeColorSlot.Accent1, ColorTransformConverter.toColor(colorScheme.accent1));
			theme.put(ColorScheme.ThemeColorSlot.Accent2, ColorTransformConverter.toColor(colorScheme.accent2));
			theme.put(ColorScheme.ThemeColorSlot.Accent3, ColorTransformConverter.toColor(colorScheme.accent3));
			theme.put(ColorScheme.ThemeColorSlot.Accent4, ColorTransformConverter.toColor(colorScheme.accent4));
			theme.put(ColorScheme.ThemeColorSlot.Accent5, ColorTransformConverter.toColor(colorScheme.accent5));
			theme.put(ColorScheme.ThemeColorSlot.Accent6, ColorTransformConverter.toColor(colorScheme.accent6));
			theme.put(ColorScheme.ThemeColorSlot.Hyperlink, ColorTransformConverter.toColor(colorScheme.hlink));
			theme.put(ColorScheme.ThemeColorSlot.HyperlinkFollowed, ColorTransformConverter.toColor(colorScheme.folHlink));
			// font scheme
			TextStyleApplier.applyFontScheme(theme, elements.fontScheme);
			// fill, line and effects
			applier.applyTextBody(theme, elements.formatScheme);
		}
		return theme.build(applier.context);
	}

	private void loadSlideLayout(PartRegistry record, PartName layoutName, PresentationWriter writer) {
		checkCancelled();

		// A layout shared by several slides is converted once; later calls reuse the key from
		// slideLayouts.
		if (slideLayouts.containsKey(layoutName)) {
			return;
		}

		final PartHolder layoutPart = (PartHolder) record.getPart
				(new PartName(layoutName.uri, "_rels/" + layoutName.getFileName() + ".rels"));
		SequenceKey master = null;
		// Only the first slideMaster relationship is used; loading it adds the master to the
		// writer, which findMaster relies on below.
		for (final Relationship rel : ((Relationships) layoutPart.getResolvedStyle()).relationships) {
			if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster".equals(rel.type)) {
				PartName slideMaster = new PartName(layoutName.uri, rel.target);
				loadSlideMaster(record, slideMaster, writer);
				master = slideMasters.get(slideMaster);
				break;
			}
		}

		LayoutShape model;
		TextStyleBinder shapeConverter = new TextStyleBinder(writer.presentation, LayoutShape.class, layoutName.getFileName(), layoutName, layoutPart, mediaCaches);
		shapeConverter.loadFromProperties(record, layoutName);
		model = new LayoutShape(writer.presentation, shapeConverter.content, master);
		model.setEditable(shapeConverter.shadow);
		model.setBackground(shapeConverter.backgroundFill);
		model.setVisible(shapeConverter.enabled);

		// The name and gradient values are applied only when the binder set them, so their absence
		// leaves the model's own values in place.
		if (shapeConverter.name != null) {
			model.setText(shapeConverter.name);
		}
		if (shapeConverter.gradient != null) {
			model.setLayout(shapeConverter.gradient);
		}
		model.setCustomText(shapeConverter.spaceBefore);
		model.setLayout(shapeConverter.layout);
		model.setHidden(shapeConverter.spaceAfter);

		final ColorMapping layoutColorMapping = model.getColorMapping();
		if (record.containsName(layoutName)) {
			final SlideLayout layout = (SlideLayout) ((PartHolder) record.getPart(layoutName)).getResolvedStyle();
			if (layout.colorMapOverride != null) {
				TextStyleBinder.loadFromProperties(layoutColorMapping, layout.colorMapOverride);
			}
		}

		// The layout key is drawn from the generator of its master's key, tying each layout to the
		// master it came from.
		MasterShape masterShape = writer.presentation.findMaster(master);
		SequenceKey sl = writer.presentation.getCacheManager().getGenerator(masterShape.getKey()).nextKey();

		slideLayouts.put(layoutName, sl);
		writer.addLayout(sl, model);
	}

	private void loadSlideMaster(PartRegistry record, PartName masterName, PresentationWriter writer) {
		checkCancelled();
		// The master key comes from the global masterKind generator, and is stored in slideMasters
		// before the theme and shapes are loaded.
		final SequenceKey masterGroup = writer.presentation.getCacheManager().getGenerator(PresentationContext.masterKind).nextKey();

		if (slideMasters.containsKey(masterName)) {
			return;
		}

		slideMasters.put(masterName, masterGroup);
		final PartHolder master = (PartHolder) record.getPart
				(new PartName(masterName.uri, "_rels/" + masterName.getFileName() + ".rels"));
		PartName themePartName = null;
		// Only the first theme relationship of the master is used.
		for (final Relationship rel : ((Relationships) master.getResolvedStyle()).relationships) {
			if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme".equals(rel.type)) {
				themePartName = new PartName(masterName.uri, rel.target);
				break;
			}
		}
		final Drawing theme = loadTheme(record, themePartName, writer);

		MasterShape model;
		ShapeOutlineBinder shapeConverter = new ShapeOutlineBinder(writer.presentation, masterName, master, mediaCaches, MasterShape.class, masterName.getFileName());
		shapeConverter.loadFromProperties(record, masterName);
		// The master is built with its theme, so the theme is loaded before the shapes are
		// attached.
		model = new MasterShape(writer.presentation, theme, shapeConverter.content);
		model.setVisible(shapeConverter.enabled);
		model.setBackground(shapeConverter.backgroundFill);
		model.setBounds(shapeConverter.bounds);
		model.setBounds(shapeConverter.headArrow);
		model.setOutline(shapeConverter.tailArrow);
		model.setClip(shapeConverter.centerArrow);
		// The master's color map is copied onto the model's mapping only when the parsed part
		// carries one.
		final ColorMapping slideMasterColorMapping = model.getColorMapping();
		if (record.containsName(masterName)) {
			final SlideMaster masterElement = (SlideMaster) ((PartHolder) record.getPart(masterName)).getResolvedStyle();
			if (masterElement.colorMap != null) {
				ShapeOutlineBinder.loadFromProperties(slideMasterColorMapping, masterElement.colorMap);
			}
		}
		writer.addMaster(masterGroup, model);
		// table styles are loaded once, together with the first slide master
		if (!tableStylesLoaded) {
			loadTableStyles(record, tableStylesName, writer);
			tableStylesLoaded = true;
		}
	}

	/**
	 * Returns the 1-based position of the first entry with the given relationship id;
	 * relationshipId must be non-null. For entries rId2 and rId3, rId3 gives 2, and an id not in
	 * the list gives 3, one past the last entry.
	 */
	private static int findSlideIndex(String relationshipId, List<SlideIdListEntry> entries) {
		Iterator<SlideIdListEntry> itor = entries.iterator();
		int index = 1;
		while (itor.hasNext()) {
			SlideIdListEntry e = itor.next();
			if (relationshipId.equals(e.relationshipId)) {
				return index;
			}
			index++;
		}
		return index;
	}

	/**
	 * Returns the target of the first relationship in the part whose id matches, or null when none
	 * matches; relationshipId must be non-null.
	 */
	public static String findRelationTarget(PartHolder relsPart, String relationshipId) {
		for (Relationship rel : ((Relationships) relsPart.getResolvedStyle()).relationships) {
			if (relationshipId.equals(rel.id)) {
				return rel.target;
			}
		}

		return null;
	}

	/**
	 * Forwards the value to the task's listener; every caller in this reader passes a value from 0
	 * to 10000.
	 */
	private void reportProgress(int progress) {
		getListener().onTaskProgress(progress);
	}
}
