/*
 * Builds the presentation model from the parsed binary records in a part registry, in a fixed
 * order: fonts, pictures, document properties, slide masters with their layouts, the notes master,
 * notes pages, and finally slides. Each stage writes through the PresentationWriter and records
 * the sequence keys it created in the instance maps, which later stages read. Layouts need the
 * master keys, notes need the notes master key, and slides need the layout and notes keys indexed
 * by reference id. Progress runs from 0 to 10000 through the task listener, and records whose part
 * is absent or has another record type are skipped without error.
 */
package com.lanrobex.office.powerpoint.reader;

import com.lanrobex.office.drawing.escher.records.BlipStoreEntry;
import com.lanrobex.office.drawing.escher.records.ShapeNode;
import com.lanrobex.office.powerpoint.PresentationContext;
import com.lanrobex.office.powerpoint.PresentationWriter;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import com.lanrobex.office.powerpoint.binary.ppt.records.document.DrawingContainer;
import com.lanrobex.office.powerpoint.binary.ppt.records.document.DocumentAtom;
import com.lanrobex.office.powerpoint.format.binary.record.main.DocumentContainer;
import com.lanrobex.office.powerpoint.binary.ppt.records.document.persist.PersistIdList;
import com.lanrobex.office.powerpoint.binary.ppt.records.document.persist.PersistIdRef;
import com.lanrobex.office.powerpoint.document.SlideContainer;
import com.lanrobex.office.powerpoint.binary.ppt.records.slide.NotesContainer;
import com.lanrobex.office.powerpoint.paragraph.FontCollectionEntry;
import com.lanrobex.office.powerpoint.paragraph.FontCollectionContainer;
import com.lanrobex.office.powerpoint.paragraph.FontEntityAtom;
import com.lanrobex.office.powerpoint.extract.DocumentPart;
import com.lanrobex.office.powerpoint.extract.ImagePart;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.graphics.SequenceKey;
import com.lanrobex.office.powerpoint.graphics.KeyGeneratorRegistry.GeneratorKey;
import com.lanrobex.office.powerpoint.graphics.KeyGeneratorRegistry.SequenceGenerator;
import com.lanrobex.office.powerpoint.drawing.model.FileImage;
import com.lanrobex.office.powerpoint.drawing.model.LayoutShape;
import com.lanrobex.office.powerpoint.drawing.model.TitledShape;
import com.lanrobex.office.powerpoint.tablecontainer.EmptyGroupShape;
import com.lanrobex.office.powerpoint.tablecontainer.ShapeBase;
import com.lanrobex.office.powerpoint.property2.BooleanValue;
import com.lanrobex.office.powerpoint.property2.EnumProperty;
import com.lanrobex.office.powerpoint.property2.IntValue2;
import com.lanrobex.office.powerpoint.property2.ShapeProperties;
import com.lanrobex.office.powerpoint.property2.StringValue;
import com.lanrobex.office.powerpoint.property2.StyleProperties;
import com.lanrobex.office.powerpoint.style.enums.SpacingTypes.SpacingMode;
import com.lanrobex.office.powerpoint.shapestyle.NotesConverter;
import com.lanrobex.office.powerpoint.shapestyle.MasterConverter;
import com.lanrobex.office.powerpoint.shapestyle.NotesPageConverter;
import com.lanrobex.office.powerpoint.shapestyle.NotesMasterConverter;
import com.lanrobex.office.powerpoint.shapestyle.PptValueMappers.SlideKind;
import com.lanrobex.office.powerpoint.shapestyle.DocumentPropertyConverter;
import com.lanrobex.office.powerpoint.shapestyle.SlideConverter;
import com.lanrobex.office.powerpoint.shapestyle.ShapePropertiesLoader;
import com.lanrobex.office.powerpoint.shapestyle.StyleMaps;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class SlideTreeBuilder extends CancellableTask {

	/**
	 * Slide master sequence keys indexed by the master's persist id; filled in the first master
	 * loop and read back through getSlideMaster.
	 */
	private Map<Integer, SequenceKey> slideMastersById = null;

	/**
	 * Layout sequence keys filled only by getOrCreateSlideLayout, indexed by whatever id the
	 * caller passes: a master reference id from the layout loop, or a master persist id from the
	 * empty-layout branch for slides.
	 */
	private Map<Integer, SequenceKey> slideLayoutsById = null;

	/**
	 * Notes page sequence keys indexed by the notes persist id, read back through getNotes.
	 */
	private Map<Integer, SequenceKey> notesById = null;

	/**
	 * Notes master sequence keys indexed by the notes id taken from the document atom.
	 */
	private Map<Integer, SequenceKey> notesMastersById = null;

	/**
	 * Notes page keys indexed by the reference id of the notes list entry, which is the value a
	 * slide atom's notes ref id is matched against when slides are built.
	 */
	private Map<Integer, SequenceKey> notesIdToComponent = null;

	/**
	 * Shared with StyleMaps and every converter built here, so all of them see the same map
	 * instance.
	 */
	private Map<Integer, SequenceKey> pictureComponents = null;

	/**
	 * First layout key created for each master key; later layouts for the same master do not
	 * replace it.
	 */
	private Map<SequenceKey, SequenceKey> layoutByMaster = null;

	/**
	 * Master keys indexed by the reference id from the master list, which is what a slide atom's
	 * master ref id is matched against.
	 */
	private Map<Integer, SequenceKey> masterComponentsById = null;

	/**
	 * Layout keys indexed by the master list reference id; a slide whose master ref id is found
	 * here gets that layout directly.
	 */
	private Map<Integer, SequenceKey> slideLayoutComponentsById = null;

	/**
	 * Maps a master's reference id to its persist id, so the empty-layout branch for slides can
	 * recover the persist id from a slide's master ref id.
	 */
	private Map<Integer, Integer> masterPersistIdsById = null;

	/**
	 * All maps start empty and live as long as the instance, so keys created by one execute call
	 * stay visible to a later call on the same builder.
	 */
	public SlideTreeBuilder() {
		this.slideMastersById = new HashMap<Integer, SequenceKey>();
		this.slideLayoutsById = new HashMap<Integer, SequenceKey>();
		this.notesById = new HashMap<Integer, SequenceKey>();
		this.notesMastersById = new HashMap<Integer, SequenceKey>();
		this.notesIdToComponent = new HashMap<Integer, SequenceKey>();
		this.pictureComponents = new HashMap<Integer, SequenceKey>();
		this.layoutByMaster = new HashMap<SequenceKey, SequenceKey>();
		this.masterComponentsById = new HashMap<Integer, SequenceKey>();
		this.slideLayoutComponentsById = new HashMap<Integer, SequenceKey>();
		this.masterPersistIdsById = new HashMap<Integer, Integer>();
	}

	/**
	 * Runs every stage in one pass. Cancellation is checked only at the start, and a null writer,
	 * registry or presentation ends the call after progress 0 without output.
	 */
	@Override
	public final void execute(PresentationWriter writer,
			PartRegistry partRegistry) throws Exception {
		setProgress(0);
		this.checkCancelled();

		if (writer == null) {
			return;
		}

		if (partRegistry == null) {
			return;
		}

		PresentationContext presentation = writer.presentation;
		if (presentation == null) {
			return;
		}
		// The loader collects the font shapes built below in its titledShapes map and later loads
		// the shape property map used by the document properties and the masters.
		ShapePropertiesLoader collector = new ShapePropertiesLoader(presentation);

		// The root document container is looked up three times in this method, and each stage
		// checks on its own that the part is present and has the expected type.
		PartName query = new PartName("/", "DocumentContainer");
		if (partRegistry.containsName(query)) {
			DocumentPart slideshow = (DocumentPart) partRegistry.getPart(query);
			RecordList document = slideshow.getDocument();

			if (document instanceof DocumentContainer) {
				DocumentContainer presentationContainer = (DocumentContainer) document;
				com.lanrobex.office.powerpoint.paragraph.EnvironmentContainer textcontainer = presentationContainer
						.getEnvironment();
				if (textcontainer != null) {
					FontCollectionContainer textstyle = textcontainer
							.getFontCollection();
					if (textstyle != null) {
						FontCollectionEntry[] entries = textstyle.getGroups();
						// Each font entry becomes one StyleProperties set, stored under numeric
						// property ids, and is wrapped in a TitledShape keyed by font name.
						for (int i = 0; i != entries.length; i++) {
							FontEntityAtom textAtom = entries[i].marker;
							StyleProperties sharedProperty = new StyleProperties();

							String title = textAtom.getName();
							sharedProperty.setProperty(1701,
									new StringValue(title));

							sharedProperty.setProperty(1702,
									IntValue2.of(textAtom.getCharSet()));

							// Pitch values 0 to 2 pick a spacing mode; any other value keeps
							// DEFAULT. For example, pitch 0x0002 gives VARIABLE and pitch 7 gives
							// DEFAULT.
							int spacing = textAtom.getPitch();
							SpacingMode spaceProperty = SpacingMode.DEFAULT;
							switch (spacing) {
							case 0x0000:
								spaceProperty = SpacingMode.DEFAULT;
								break;
							case 0x0001:
								spaceProperty = SpacingMode.FIXED;
								break;
							case 0x0002:
								spaceProperty = SpacingMode.VARIABLE;
								break;
							}
							sharedProperty.setProperty(1704,
									EnumProperty.of(spaceProperty));

							// Family values 0 to 5 pass through unchanged and anything else
							// becomes 0, so family 3 stores 3 while family 9 stores 0.
							int align = textAtom.getFamily();
							int alignProperty = 0;
							switch (align) {
							case 0x0000:
								alignProperty = 0;
								break;
							case 0x0001:
								alignProperty = 1;
								break;
							case 0x0002:
								alignProperty = 2;
								break;
							case 0x0003:
								alignProperty = 3;
								break;
							case 0x0004:
								alignProperty = 4;
								break;
							case 0x0005:
								alignProperty = 5;
								break;
							}

							sharedProperty.setProperty(1705,
									IntValue2.of(alignProperty));

							sharedProperty.setProperty(1708,
									BooleanValue.of(textAtom.isEmbedSubsetted()));

							TitledShape shape = new TitledShape(
									collector.context,
									sharedProperty);

							// Each of the four face variants is applied only when the entry has
							// one; the entries without a face are skipped one by one.
							if (entries[i].getRegularFace() != null) {
								entries[i].getRegularFace().apply();

							}

							if (entries[i].getBoldFace() != null) {
								entries[i].getBoldFace().apply();
							}

							if (entries[i].getItalicFace() != null) {
								entries[i].getItalicFace().apply();
							}

							if (entries[i].getBoldItalicFace() != null) {
								entries[i].getBoldItalicFace().apply();
							}
							// Keyed by name, so a later entry with the same font name replaces the
							// shape of an earlier one.
							collector.titledShapes.put(title, shape);
						}
					}
				}

			}
		}

		Map<String, TitledShape> titledShapes = collector.titledShapes;
		if (titledShapes != null) {
			if (titledShapes.size() > 0) {
				for (String title : titledShapes.keySet()) {
					TitledShape shape = titledShapes.get(title);
					// Each font shape is added to the presentation while holding its lock, one
					// part at a time.
					synchronized (writer.presentation.getLock()) {
						writer.presentation.addPart(shape);
					}
				}
			}
		}
		this.setProgress(1000);
		// Image keys and images collect in this StyleMaps instance, which shares the
		// pictureComponents map.
		StyleMaps styleMaps = new StyleMaps(presentation, pictureComponents);

		PartName drawingQuery = new PartName("/", "DocumentContainer");
		if (partRegistry.containsName(drawingQuery)) {
			DocumentPart slideshow = (DocumentPart) partRegistry.getPart(drawingQuery);
			RecordList document = slideshow.getDocument();

			if (document instanceof DocumentContainer) {
				DocumentContainer presentationContainer = (DocumentContainer) document;
				if (presentationContainer.getDrawingContainer() != null) {
					DrawingContainer drawing = presentationContainer
							.getDrawingContainer();
					if (drawing.getShapeRoot() != null) {
						ShapeNode parentShape = drawing.getShapeRoot();
						if (parentShape.getShapeRecord() != null) {
							ShapeNode sudShape = parentShape.getShapeRecord();
							if (sudShape != null) {
								ArrayList<BlipStoreEntry> elements = sudShape
										.getChildren();
								if (elements != null) {
									// Walks the blip store children; each child's offset picks the
									// picture part, and the loop position picks the image key.
									for (int i = 0; i != elements.size(); i++) {
										int referenceId = elements.get(i)
												.getOffset();
										PartName imageQuery = new PartName(
												"/", "OliveArtPicture",
												referenceId);
										if (partRegistry
												.containsName(imageQuery)) {
											ImagePart image = (ImagePart) partRegistry
													.getPart(imageQuery);
											if (image.getFile() != null) {
												FileImage fileimage = new FileImage(
														styleMaps.presentation,
														image.getFile(),
														image.getName());

												// image keys are indexed by the element's position
												SequenceKey imageKey = null;
												// Reuses the key already stored for position i;
												// otherwise it draws a new key from the handout
												// generator, but only when that generator is
												// registered.
												if (styleMaps.colorsById
														.get(i) == null) {
													if (styleMaps.presentation
															.getCacheManager()
															.getGenerator(
																	PresentationContext.handoutKind) != null) {
														imageKey = styleMaps.presentation
																.getCacheManager()
																.getGenerator(
																		PresentationContext.handoutKind)
																.nextKey();

														styleMaps.colorsById
																.put(new Integer(
																		i),
																		imageKey);
													}
												} else {
													imageKey = styleMaps.colorsById
															.get(i);
												}

												// Only the first image stored under a key is kept;
												// later images under the same key are ignored.
												if (styleMaps.paletteMap
														.get(imageKey) == null) {
													styleMaps.paletteMap
															.put(imageKey,
																	fileimage);
												}

											}
										}
									}
								}
							}
						}
					}
				}
			}
		}

		Map<SequenceKey, FileImage> palette = styleMaps.paletteMap;
		if (palette != null) {
			if (palette.size() > 0) {
				for (SequenceKey key : palette.keySet()) {
					// Every collected image is handed to the writer as a handout under its key.
					writer.addHandout(key, palette.get(key));
				}
			}
		}
		this.setProgress(2000);

		// Loaded after the fonts and images, this style map feeds the document property converter
		// and each slide master converter.
		Map<Integer, StyleProperties> styles = collector.loadShapeProperties(partRegistry);

		DocumentPropertyConverter resolver = new DocumentPropertyConverter(styles);
		ShapeProperties properties = resolver.buildProperties(partRegistry);
		if (properties != null) {
			writer.loadDocumentModel(properties);
		}

		// The property stored under 2201 sets the number of the first slide, defaulting to 1 when
		// it is missing or there are no properties.
		int firstIndex = 1;
		if (properties != null) {
			firstIndex = properties.getInt(2201, 1);
		}

		this.setProgress(3000);

		PartName document = new PartName("/", "DocumentContainer");
		if (partRegistry.containsName(document)) {
			DocumentPart slideShow = (DocumentPart) partRegistry
					.getPart(document);
			if (slideShow != null) {
				RecordList records = slideShow.getDocument();
				if (records instanceof DocumentContainer) {
					DocumentContainer presentation2 = (DocumentContainer) records;

					PersistIdList slideIdList = presentation2
							.getSlideIdList();

					PersistIdList slideMasterIdList = presentation2
							.getMasterIdList();

					PersistIdList notesIdList = presentation2.getNotesIdList();

					DocumentAtom documentAtom = presentation2.getDocumentAtom();

					// Masters are built before layouts because the layout loop looks up
					// masterComponentsById, which only this loop fills.
					if (slideMasterIdList != null) {
						PersistIdList.Entry[] slideMaster = slideMasterIdList
								.getEntries();
						for (int i = 0; i != slideMaster.length; i++) {
							PersistIdRef reference = slideMaster[i].ref;
							int persistId = reference.getPersistId();
							int referenceId = reference.getRefId();

							PartName mainMasterQuery = new PartName(
									"/",
									"MainMasterContainer",
									persistId);

							if (partRegistry.containsName(mainMasterQuery)) {
								GeneratorKey key = PresentationContext.masterKind;

								// A new master key is drawn only when this persist id has none yet
								// and the master generator is registered; otherwise the existing
								// key is reused.
								if (getSlideMaster(persistId) == null
										&& presentation
												.getCacheManager()
												.getGenerator(key) != null) {
									SequenceKey keyvalue = presentation
											.getCacheManager()
											.getGenerator(key)
											.nextKey();

									if (this.slideMastersById
											.get(new Integer(
													persistId)) != null) {
										throw new IllegalArgumentException(
												"SlideMaster persistId : Key ["
														+ persistId
														+ " : "
														+ keyvalue.value
														+ "] already exists!");
									} else {
										this.slideMastersById.put(
												new Integer(persistId),
												keyvalue);
									}
								}

								SequenceKey keyMaster = getSlideMaster(persistId);
								// A master already present under this key is not rebuilt, and in
								// that case the reference-id maps below are not touched either.
								if (writer.presentation.findMaster(
										keyMaster) == null) {

									writer.addMaster(
											keyMaster,
											new MasterConverter(
													persistId, presentation,
													pictureComponents,
													styles, partRegistry,
													SlideKind.SlideMaster)
													.build());

									// Only the first key for a reference id is recorded; a
									// duplicate reference id keeps its earlier master.
									if (this.masterComponentsById
											.get(new Integer(referenceId)) == null) {
										this.masterComponentsById.put(
												new Integer(referenceId),
												keyMaster);
									}

									if (this.masterPersistIdsById
											.get(new Integer(referenceId)) == null) {
										this.masterPersistIdsById.put(
												new Integer(referenceId),
												new Integer(persistId));
									}
								}
							}
						}
						// The second pass uses the same master list entries but looks up slide
						// containers under their persist ids and builds one layout per master they
						// name.
						this.setProgress(5000);
						for (int i = 0; i != slideMaster.length; i++) {
							PersistIdRef reference = slideMaster[i].ref;
							int persistId = reference.getPersistId();
							int referenceId = reference.getRefId();

							PartName slideQuery = new PartName("/",
									"SlideContainer", persistId);
							if (partRegistry.containsName(slideQuery)) {
								DocumentPart slide = (DocumentPart) partRegistry
										.getPart(slideQuery);
								RecordList subslide = slide.getDocument();
								if (subslide instanceof SlideContainer) {
									SlideContainer childSlide = (SlideContainer) subslide;

									int masterID = childSlide
											.getSlideAtom()
											.getMasterRefId();

									// A slide container whose master ref id matches no master
									// built above gets no layout here.
									if (masterComponentsById.get(new Integer(masterID)) != null) {
										SequenceKey keyMaster = masterComponentsById.get(new Integer(
												masterID));

										// The layout key is created or reused by master reference
										// id, drawn from the generator named by the found master's
										// key.
										SequenceKey keyLayout = getOrCreateSlideLayout(
												masterID, presentation,
												writer.presentation
														.findMaster(keyMaster)
														.getKey());

										if (writer.presentation
												.findLayout(keyLayout) == null) {
											// The layout is built with SlideKind.SlideLayout
											// against the master's key, and only when no layout
											// exists yet under that key.
											writer.addLayout(
													keyLayout,
													new NotesConverter(
															persistId,
															keyMaster,
															presentation,
															pictureComponents,
															partRegistry,
															SlideKind.SlideLayout)
															.build());

											// These two maps are filled only when a new layout was
											// added, and each keeps the first value stored for its
											// key.
											if (this.slideLayoutComponentsById
													.get(new Integer(
															referenceId)) == null) {
												this.slideLayoutComponentsById
														.put(new Integer(
																referenceId),
																keyLayout);
											}

											if (this.layoutByMaster
													.get(keyMaster) == null) {
												this.layoutByMaster.put(keyMaster,
														keyLayout);
											}
										}
									}
								}
							}
						}
					}

					this.setProgress(7000);
					// Stays null when the document atom or its notes container is absent, which
					// later disables the whole notes stage.
					SequenceKey keyNotesMaster = null;
					int refIdNotesMaster = 0;
					if (documentAtom != null) {

						// The notes id from the document atom is used both as the part lookup id
						// and as the key into notesMastersById.
						refIdNotesMaster = documentAtom.getNotesId();
						PartName noteQuery = new PartName("/",
								"NotesContainer", refIdNotesMaster);
						if (partRegistry.containsName(noteQuery)) {
							DocumentPart slide = (DocumentPart) partRegistry
									.getPart(noteQuery);
							RecordList subslide = slide.getDocument();
							if (subslide instanceof NotesContainer) {

								GeneratorKey key = PresentationContext.commentKind;

								// The notes master key comes from the comment generator and is
								// created only once per notes id, provided that generator is
								// registered.
								if (getNotesMaster(refIdNotesMaster) == null
										&& presentation
												.getCacheManager()
												.getGenerator(key) != null) {
									SequenceKey keyvalue = presentation
											.getCacheManager()
											.getGenerator(key)
											.nextKey();
									if (this.notesMastersById
											.get(new Integer(
													refIdNotesMaster)) != null) {
										throw new IllegalArgumentException(
												"NotesMaster persistId : Key ["
														+ refIdNotesMaster
														+ " : "
														+ keyvalue.value
														+ "] already exists!");
									} else {
										this.notesMastersById.put(
												new Integer(
														refIdNotesMaster),
														keyvalue);
									}
								}

								keyNotesMaster = getNotesMaster(refIdNotesMaster);
								// The notes master is added through addComment and only when
								// nothing is registered yet under its key.
								if (writer.presentation.findComment(
										keyNotesMaster) == null) {

									writer.addComment(
											keyNotesMaster,
											new NotesMasterConverter(
													refIdNotesMaster,
													presentation,
													pictureComponents,
													partRegistry,
													SlideKind.NotesMaster)
													.build());

								}
							}
						}

					}
					// Notes pages are built only when a notes master exists, because each page is
					// built against the notes master key.
					if (notesIdList != null && keyNotesMaster != null) {
						PersistIdList.Entry[] notes = notesIdList.getEntries();
						for (int i = 0; i != notes.length; i++) {
							PersistIdRef reference = notes[i].ref;
							int persistId = reference.getPersistId();
							int referenceId = reference.getRefId();

							PartName notesQuery = new PartName("/",
									"NotesContainer", persistId);
							if (partRegistry.containsName(notesQuery)) {
								DocumentPart slide = (DocumentPart) partRegistry
										.getPart(notesQuery);
								RecordList subslide = slide.getDocument();
								if (subslide instanceof NotesContainer) {

									// Notes page keys are drawn from the generator named by the
									// notes master record's own key.
									GeneratorKey key = writer.presentation
											.findComment(keyNotesMaster)
											.getKey();

									if (getNotes(persistId) == null
											&& presentation
													.getCacheManager()
													.getGenerator(key) != null) {
										SequenceKey keyvalue = presentation
												.getCacheManager()
												.getGenerator(key)
												.nextKey();

										if (this.notesById
												.get(new Integer(
														persistId)) != null) {
											throw new IllegalArgumentException(
													"Notes persistId : Key ["
															+ persistId
															+ " : "
															+ keyvalue.value
															+ "] already exists!");
										} else {
											this.notesById.put(
													new Integer(persistId),
													keyvalue);
										}
									}

									// A null key is possible here when the generator was missing
									// and this persist id had no earlier key.
									SequenceKey keyNotes = getNotes(persistId);

									if (writer.presentation.findNote(
											keyNotes) == null) {

										writer.addNote(
												keyNotes,
												new NotesPageConverter(
														persistId,
														keyNotesMaster,
														presentation,
														pictureComponents,
														partRegistry,
														SlideKind.Notes)
														.build());
										// Indexed by reference id so that slides can find their
										// notes through the notes ref id of the slide atom.
										if (this.notesIdToComponent.get(new Integer(
												referenceId)) == null) {
											this.notesIdToComponent.put(
													new Integer(referenceId),
													keyNotes);
										}
									}
								}
							}
						}
					}
					this.setProgress(8000);
					if (slideIdList != null) {
						PersistIdList.Entry[] slides = slideIdList.getEntries();
						// The counter starts one below the first number and is raised just before
						// each slide is added. With a first index of 5, the slides get 5, 6, 7;
						// slides that are skipped use no number.
						int slideCount = firstIndex - 1;
						for (int i = 0; i != slides.length; i++) {
							PersistIdRef reference = slides[i].ref;
							int persistId = reference.getPersistId();

							PartName slideQuery = new PartName("/",
									"SlideContainer", persistId);
							if (partRegistry.containsName(slideQuery)) {
								DocumentPart slide = (DocumentPart) partRegistry
										.getPart(slideQuery);
								RecordList subslide = slide.getDocument();
								if (subslide instanceof SlideContainer) {
									SlideContainer childSlide = (SlideContainer) subslide;

									// The slide atom's master ref id is first matched against
									// layouts, then against masters for the fallback below.
									int layoutRefId = childSlide
											.getSlideAtom()
											.getMasterRefId();
									int notesRefId = childSlide
											.getSlideAtom()
											.getNotesRefId();

									if (slideLayoutComponentsById.get(new Integer(layoutRefId)) != null) {
										SequenceKey layout;
										layout = slideLayoutComponentsById.get(new Integer(
												layoutRefId));
										// A slide without matching notes passes a null notes key
										// to its converter.
										SequenceKey notesKey = notesIdToComponent
												.get(new Integer(
														notesRefId));

										slideCount++;
										writer.addSlide(
												new SlideConverter(
														persistId,
														layout,
														notesKey,
														presentation,
														pictureComponents,
														partRegistry,
														SlideKind.Slide,
														slideCount)
														.build());
									} else if (masterComponentsById.get(new Integer(layoutRefId)) != null) {
										// the slide refers to a master directly: give that master an empty layout

										SequenceKey layout = null;
										// Stays 0 when no persist id is recorded for this master,
										// in which case the branch adds neither layout nor slide.
										int masterID = 0;

										SequenceKey key = masterComponentsById
												.get(new Integer(
														layoutRefId));

										if (masterPersistIdsById
												.get(new Integer(
														layoutRefId)) != null) {
											masterID = masterPersistIdsById
													.get(new Integer(
															layoutRefId))
															.intValue();

											// Here the layout is keyed by the master's persist id,
											// so it is created once per master and shared by every
											// slide in this branch that names the same master.
											layout = getOrCreateSlideLayout(
													masterID,
													presentation,
													writer.presentation
															.findMaster(key)
															.getKey());

											if (writer.presentation
													.findLayout(layout) == null) {

												GeneratorKey gen = GeneratorKey
														.of(ShapeBase.class,
																"03_Slide_Shape");

												// The shape key generator starts at 1 and is
												// registered on first use; later calls reuse it.
												if (presentation
														.getCacheManager()
														.getGenerator(gen) == null) {
													presentation.getCacheManager()
													.register(
															gen,
															new SequenceGenerator(
																	1L));
												}

												// The root shape key is parsed from the master's
												// persist id, not drawn from the sequence, so one
												// master always yields the same root key.
												SequenceKey key1 = presentation
														.getCacheManager()
														.getGenerator(
																gen)
														.parseKey(
																String.valueOf(masterID));
												EmptyGroupShape.EmptyGroupShapeBuilder shape = new EmptyGroupShape.EmptyGroupShapeBuilder(
														key1, "EmptyRootShape");

												// The layout contains only an empty root group and
												// is tied to the master key, so the slide takes its
												// content from the master and from its own records.
												writer.addLayout(layout,
														new LayoutShape(
																presentation,
																(EmptyGroupShape) shape
																.build(presentation),
																key));
											}

											SequenceKey notesKey = null;
											// No slide is added when no layout key could be
											// created, which happens when the master's generator
											// is not registered.
											if (layout != null) {
												notesKey = notesIdToComponent
														.get(new Integer(
																notesRefId));

												slideCount++;
												writer.addSlide(
														new SlideConverter(
																persistId,
																layout,
																notesKey,
																presentation,
																pictureComponents,
																partRegistry,
																SlideKind.Slide,
																slideCount)
																.build());

											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// Reached on every path that passed the early null checks, even when the document
		// container was missing.
		this.setProgress(10000);
	}


	/**
	 * Returns the stored master key for the persist id, or null when none was created yet.
	 */
	private SequenceKey getSlideMaster(int persistId) {
		if (this.slideMastersById.get(new Integer(persistId)) == null) {
			return null;
		} else {
			return this.slideMastersById.get(new Integer(persistId));
		}
	}


	/**
	 * Returns the stored layout key for the id, or null; callers use the same id they used when
	 * the key was created.
	 */
	private SequenceKey getSlideLayout(int persistId) {
		if (this.slideLayoutsById.get(new Integer(persistId)) == null) {
			return null;
		} else {
			return this.slideLayoutsById.get(new Integer(persistId));
		}
	}


	private SequenceKey getNotesMaster(int persistId) {
		if (this.notesMastersById.get(new Integer(persistId)) == null) {
			return null;
		} else {
			return this.notesMastersById.get(new Integer(persistId));
		}
	}


	private SequenceKey getNotes(int persistId) {
		if (this.notesById.get(new Integer(persistId)) == null) {
			return null;
		} else {
			return this.notesById.get(new Integer(persistId));
		}
	}


	/**
	 * Creates a layout key at most once per id and returns it. It returns null when no key exists
	 * yet and the given generator is not registered. Generating from the master's key keeps
	 * layouts in a sequence tied to their master.
	 */
	private SequenceKey getOrCreateSlideLayout(int persistId,
			PresentationContext presentation,
			GeneratorKey generatorKey) {
		if (this.getSlideLayout(persistId) == null
				&& presentation.getCacheManager().getGenerator(generatorKey) != null) {
			SequenceKey keyvalue = presentation.getCacheManager().getGenerator(generatorKey).nextKey();

			if (this.slideLayoutsById.get(new Integer(persistId)) != null) {
				throw new IllegalArgumentException(
						"SlideLayout persistId : Key [" + persistId
						+ " : " + keyvalue.value
						+ "] already exists!");
			} else {
				this.slideLayoutsById.put(new Integer(persistId),
						keyvalue);
			}
		}
		return this.getSlideLayout(persistId);
	}

	/**
	 * Forwards the value to the task listener; the values used run from 0 to 10000.
	 */
	private void setProgress(int value) {
		getListener().onTaskProgress(value);
	}
}
