package com.lanrobex.office.powerpoint.loader;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.extract.BinaryPart;
import com.lanrobex.office.powerpoint.extract.EmbeddedPackagePart;
import com.lanrobex.office.powerpoint.extract.HyperlinkPart;
import com.lanrobex.office.powerpoint.extract.PartHolder;
import com.lanrobex.office.powerpoint.extract.PartName;
import com.lanrobex.office.powerpoint.extract.PartRegistry;
import com.lanrobex.office.powerpoint.extract.PptxExtractor;
import com.lanrobex.office.powerpoint.xml.ChartSpaceHandler;
import com.lanrobex.office.powerpoint.xml.CommentListHandler;
import com.lanrobex.office.powerpoint.xml.HandoutMasterHandler;
import com.lanrobex.office.powerpoint.xml.NotesHandler;
import com.lanrobex.office.powerpoint.xml.NotesMasterHandler;
import com.lanrobex.office.powerpoint.xml.PartType;
import com.lanrobex.office.powerpoint.xml.RelationshipsHandler;
import com.lanrobex.office.powerpoint.xml.RootElementHandler;
import com.lanrobex.office.powerpoint.xml.SlideHandler;
import com.lanrobex.office.powerpoint.xml.SlideLayoutHandler;
import com.lanrobex.office.powerpoint.xml.SlideMasterHandler;
import com.lanrobex.office.powerpoint.xml.ThemeHandler;
import com.lanrobex.office.powerpoint.relationships.Relationship;
import com.lanrobex.office.powerpoint.relationships.Relationships;
import com.lanrobex.office.powerpoint.document.xml.source.ChartSource;
import com.lanrobex.office.powerpoint.document.xml.source.CommentsSource;
import com.lanrobex.office.powerpoint.document.xml.source.CustomXmlPartSource;
import com.lanrobex.office.powerpoint.document.xml.source.PresentationPropertiesSource;
import com.lanrobex.office.powerpoint.document.xml.source.PresentationSource;
import com.lanrobex.office.powerpoint.document.xml.source.PackageRelationshipsSource;
import com.lanrobex.office.powerpoint.document.xml.source.CommentAuthorsSource;
import com.lanrobex.office.powerpoint.document.xml.source.CorePropertiesSource;
import com.lanrobex.office.powerpoint.document.xml.source.HandoutSource;
import com.lanrobex.office.powerpoint.document.xml.source.LayoutSource;
import com.lanrobex.office.powerpoint.document.xml.source.MasterSource;
import com.lanrobex.office.powerpoint.document.xml.source.ApplicationPropertiesSource;
import com.lanrobex.office.powerpoint.document.xml.source.ContentTypesSource;
import com.lanrobex.office.powerpoint.document.xml.source.NotesMasterSource;
import com.lanrobex.office.powerpoint.document.xml.source.NotesSource;
import com.lanrobex.office.powerpoint.document.xml.source.ViewPropertiesSource;
import com.lanrobex.office.powerpoint.document.xml.source.TableStylesSource;
import com.lanrobex.office.powerpoint.document.xml.source.SlideSource;
import com.lanrobex.office.powerpoint.document.xml.source.ThemeSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

public final class PresentationPartLoader {

    /**
     * Archive the binary entries are copied from; extractEntry and extractEntryToFile look up
     * entries by name, which has no leading separator, so callers always pass uri.substring(1).
     */
    public ZipFile zipFile;
    /**
     * Creates the temp files images and embedded packages are written to; each call passes
     * "TempDirectory", the part's file name and an extension that keeps its leading dot, such as
     * ".png".
     */
    public TempFileManager tempFileManager;
    public PresentationSource docPropsSource;
    public ViewPropertiesSource packageSource;
    public ContentTypesSource mediaSource;
    public CommentAuthorsSource extraSource;
    /**
     * Despite its type, this is where layout parts and their rels files are read from: loadMasters
     * and loadSlides call loadPart and getInputStream on it with slide layout paths.
     */
    public TableStylesSource slideLayoutSource;
    public PackageRelationshipsSource embeddingSource;
    /**
     * Source of slide master XML and master rels files; loadMasters reads both from it by archive
     * path.
     */
    public MasterSource masterSource;
    /**
     * Source of theme parts; loadPart returns a handler that is cast to ThemeHandler, and
     * loadRelationships returns a RelationshipsHandler or null when the theme has no rels to give.
     */
    public ThemeSource themeSource;
    /**
     * Source that loadNotesMaster reads the notes master and its rels file from.
     */
    public NotesMasterSource notesMasterSource;
    public CorePropertiesSource fontSource;
    public LayoutSource layoutSource;
    /**
     * Source that loadHandoutMaster reads the handout master and its rels file from.
     */
    public HandoutSource handoutSource;
    /**
     * Source of slide XML and slide rels files for loadSlides.
     */
    public SlideSource slideSource;
    /**
     * Source of notes slide XML and the notes slide rels files reached through a slide's
     * notesSlide relationship.
     */
    public NotesSource notesSource;
    /**
     * Source of the comment lists a slide relates to; each one is parsed with a
     * CommentListHandler.
     */
    public CommentsSource commentsSource;
    /**
     * Source of chart parts and their rels files, reached through a slide's chart relationship.
     */
    public ChartSource chartSource;
    public ApplicationPropertiesSource masterStreams;
    public CustomXmlPartSource customXmlPartSource;
    /**
     * Source of the custom XML parts a slide relates to; loadSlides reads them from this field,
     * not from customXmlPartSource.
     */
    public PresentationPropertiesSource customXmlSource;
    /**
     * Registry shared by all load methods; every part is looked up with containsPart or
     * containsName before it is parsed or extracted, and added with addPart afterwards, which is
     * what keeps shared parts to a single load.
     */
    public PartRegistry partStore;
    /**
     * Supplies the cancellation check called before each part and the listener setProgress reports
     * to.
     */
    public PptxExtractor progressMonitor;

    /**
     * Copies one archive entry byte for byte into outFile. path is the entry name without the
     * leading separator, as in "ppt/media/image1.png". FileOutputStream truncates outFile if it
     * already holds data, so the file always ends up holding exactly the entry's bytes.
     */
    public final void extractEntry(File outFile, String path) throws IOException {
        final ZipFile zipFile = this.zipFile;
        ZipEntry entry = zipFile.getEntry(path);
        // try-with-resources closes the output stream and then the input stream even when a read
        // or write throws, so a failed copy does not leave the temp file or the entry stream open.
        try (InputStream inputStream = zipFile.getInputStream(entry);
             // 将输出流写入到磁盘
             OutputStream outputStream = new FileOutputStream(outFile)) {
            // A read may return fewer bytes than the buffer holds; a 2500-byte entry is copied as
            // 1024, 1024 and then 452 bytes.
            byte b[] = new byte[1024];
            int len;
            while ((len = inputStream.read(b)) != -1) {
                // Only len bytes are written, so the last, partly filled buffer does not add stale
                // bytes from the previous read.
                outputStream.write(b, 0, len); // 将输出流写入到文件
            }
        }
    }

    /**
     * Forwards a progress value to the extractor's listener; nothing in this class calls it, so
     * the value and its range come from the caller.
     */
    public void setProgress(int i) {
        progressMonitor.getListener().onProgress(i);
    }

    /**
     * Same byte copy as extractEntry; loadSlides uses it only for the embedded packages a chart's
     * rels file points to.
     */
    private void extractEntryToFile(File outFile, String path) throws IOException {
        final ZipFile zipFile = this.zipFile;
        ZipEntry entry = zipFile.getEntry(path);
        try (InputStream inputStream = zipFile.getInputStream(entry);
             // 将输出流写入到磁盘
             OutputStream outputStream = new FileOutputStream(outFile)) {
            byte b[] = new byte[1024];
            int len;
            while ((len = inputStream.read(b)) != -1) {
                outputStream.write(b, 0, len); // 将输出流写入到文件
            }
        }

    }

    /**
     * Loads each slide master and everything its rels file reaches: its layouts with their rels
     * and images, its theme with the theme's rels and images, and the master's own images. The
     * order inside each master is fixed: master part, master rels, layouts, theme, then master
     * images. Any parse or I/O failure propagates and stops the loop, leaving the parts registered
     * so far in the store.
     */
    public final void loadMasters(List<PartName> names) throws ParserConfigurationException, SAXException, IOException {


        for (PartName name : names) {
            progressMonitor.checkCancelled();
            // The holder is keyed by the master's PartName; the registry check stops a master
            // listed twice, or loaded earlier, from being parsed again.
            PartHolder holder = new PartHolder(name);
            if (!partStore.containsPart(holder)) {
                MasterSource localInstance = masterSource;
                String uri = name.uri;
                // Part uris start with a separator that archive entry names lack, so the first
                // character is dropped: "/ppt/slideMasters/slideMaster1.xml" becomes
                // "ppt/slideMasters/slideMaster1.xml".
                String s = uri.substring(1);
                SlideMasterHandler slideMasterHandler = new SlideMasterHandler();
                // A fresh factory is built per part; namespace awareness lets the handler see
                // element namespaces, and turning off external general and parameter entities
                // means entity references in the package XML are not resolved against outside
                // resources.
                SAXParserFactory sf = SAXParserFactory.newInstance();
                sf.setNamespaceAware(true);
                sf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                sf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser sp = sf.newSAXParser();
                InputStream inputStream = localInstance.getInputStream(s);

                sp.parse(inputStream, slideMasterHandler);
                // The stream is closed right after parsing, since the handler has by then received
                // every event it needs.
                inputStream.close();


                // The filled handler is kept on the holder and typed SlideMaster before
                // registration, so later readers find the parsed content under the master's name.
                holder.setHandler(slideMasterHandler);
                PartType partType = PartType.SlideMaster;
                holder.setType(partType);
                partStore.addPart(holder);

            }

            // 加载 _rels
            progressMonitor.checkCancelled();
            PartName relname = new PartName(name.uri, "_rels/" + name.getFileName() + ".rels");
            PartHolder rh = new PartHolder(relname);
            // The whole cascade below, covering layouts, theme and images, runs only when the
            // master's rels are not yet registered; a master whose rels were loaded before is
            // taken to have had its dependents loaded with it.
            if(!partStore.containsPart(rh)) {
                MasterSource variable = this.masterSource;
                String path = name.uri;
                String path1 = path.substring(1);
                RelationshipsHandler relationshipsHandler = new RelationshipsHandler();
                // Splits the path at its last slash and inserts "_rels/" there: with
                // "ppt/slideMasters/slideMaster1.xml" the slash is at index 16, giving
                // "ppt/slideMasters/_rels/slideMaster1.xml.rels". With no slash, lastIndexOf is -1
                // and the result is "_rels/<path>.rels".
                int i = path1.lastIndexOf("/");
                CharSequence charSequence = path1.subSequence(0, i + 1);
                CharSequence charSequence1 = path1.subSequence(i + 1, path1.length());
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(charSequence);
                stringBuilder.append("_rels/");
                stringBuilder.append(charSequence1);
                stringBuilder.append(".rels");
                SAXParserFactory factory = SAXParserFactory.newInstance();
                factory.setNamespaceAware(true);
                factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser parser = factory.newSAXParser();
                String relsPath = stringBuilder.toString();
                InputStream inputStream = variable.getInputStream(relsPath);
                parser.parse(inputStream, relationshipsHandler);
                inputStream.close();


                RelationshipsHandler rootHandler = relationshipsHandler;

                // The root of a parsed rels document is cast to Relationships; its list is scanned
                // once below to sort targets into layouts, images and a theme.
                Relationships relationships = (Relationships) rootHandler.getRoot();
                rh.setHandler(rootHandler);
                PartType rels1 = PartType.Relationships;

                rh.setType(rels1);
                partStore.addPart(rh);
                List<Relationship> ships = relationships.relationships;

                // Targets are only collected while scanning and loaded afterwards, so all of the
                // master's relationships are read before any dependent part is parsed.
                ArrayList<PartName> layouts = new ArrayList<>();
                ArrayList<PartName> names1 = new ArrayList<>();
                // Stays null when the master relates to no theme, which skips theme loading; if
                // several theme relationships appear, the last one wins.
                PartName theme = null;

                for(Relationship ship : ships) {
                    if("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout".equals(ship.type)) {
                        String uri = name.uri;
                        // Each target is resolved against the master's uri, since rels targets are
                        // relative to the part that owns them.
                        PartName partName = new PartName(uri, ship.target);
                        layouts.add(partName);
                    }
                    // Images marked External are links outside the package, not archive entries,
                    // so only the others are collected; a missing targetMode counts as internal
                    // because "External".equals(null) is false.
                    if("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image".equals(ship.type)
                            && !"External".equals(ship.targetMode)) {
                        String uri = name.uri;
                        PartName partName = new PartName(uri, ship.target);
                        names1.add(partName);
                    }

                    if("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme".equals(ship.type)) {
                        String uri = name.uri;
                        theme = new PartName(uri, ship.target);
                    }
                }

                {
                    //加载layout
                    if (!layouts.isEmpty()) {
                        // Each layout is handled as part first, then rels, with the same registry
                        // checks, so layouts shared by several masters load once.
                        for (PartName layoutName : layouts) {
                            progressMonitor.checkCancelled();
                            PartHolder layoutHolder = new PartHolder(layoutName);
                            if(!partStore.containsPart(layoutHolder)) {
                                TableStylesSource layoutPartSource = this.slideLayoutSource;
                                String layoutUri = layoutName.uri;
                                String layoutPath = layoutUri.substring(1);
                                // loadPart parses the layout and returns its handler, which must
                                // be a SlideLayoutHandler or the cast throws ClassCastException.
                                SlideLayoutHandler slideLayoutHandler = (SlideLayoutHandler) layoutPartSource.loadPart(layoutPath);
                                layoutHolder.setHandler(slideLayoutHandler);
                                PartType layoutType = PartType.SlideLayout;
                                layoutHolder.setType(layoutType);
                                partStore.addPart(layoutHolder);
                            }

                            progressMonitor.checkCancelled();
                            PartName layoutRelsName = new PartName(layoutName.uri, "_rels/" + layoutName.getFileName() + ".rels");
                            PartHolder layoutRelsHolder = new PartHolder(layoutRelsName);
                            // The layout's rels are read from the same source as the layout, using
                            // the same "_rels/" path rule as for the master.
                            if(!partStore.containsPart(layoutRelsHolder)) {
                                TableStylesSource layoutRelsSource = this.slideLayoutSource;
                                String layoutUri = layoutName.uri;
                                String layoutPath = layoutUri.substring(1);
                                RelationshipsHandler relationshipsHandler1 = new RelationshipsHandler();
                                // For "ppt/slideLayouts/slideLayout2.xml" this builds
                                // "ppt/slideLayouts/_rels/slideLayout2.xml.rels".
                                int slashIndex = layoutPath.lastIndexOf("/");
                                CharSequence dirPart = layoutPath.subSequence(0, slashIndex + 1);
                                CharSequence filePart = layoutPath.subSequence(slashIndex + 1, layoutPath.length());
                                StringBuilder relsBuilder = new StringBuilder();
                                relsBuilder.append(dirPart);
                                relsBuilder.append("_rels/");
                                relsBuilder.append(filePart);
                                relsBuilder.append(".rels");
                                SAXParserFactory layoutFactory = SAXParserFactory.newInstance();
                                layoutFactory.setNamespaceAware(true);
                                layoutFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                layoutFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                                SAXParser layoutParser = layoutFactory.newSAXParser();
                                String layoutRelsPath = relsBuilder.toString();
                                InputStream layoutStream = layoutRelsSource.getInputStream(layoutRelsPath);
                                layoutParser.parse(layoutStream, relationshipsHandler1);
                                layoutStream.close();


                                Relationships layoutRelationships = (Relationships) relationshipsHandler1.getRoot();
                                List<Relationship> relationships2 = layoutRelationships.relationships;

                                for(Relationship relationship : relationships2) {
                                    // Layout images are extracted as soon as they are seen; other
                                    // relationship types in a layout's rels are not followed here.
                                    if("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image".equals(relationship.type) && !"External".equals(relationship.targetMode)) {
                                        progressMonitor.checkCancelled();
                                        String baseUri = layoutName.uri;
                                        PartName partName = new PartName(baseUri, relationship.target);
                                        BinaryPart binaryPart = new BinaryPart(partName);
                                        if (!partStore.containsPart(binaryPart)) {
                                            // The extension is everything from the last dot, so
                                            // "/ppt/media/image3.jpeg" gives ".jpeg"; a target
                                            // with no dot makes lastIndexOf return -1 and
                                            // substring(-1) throws
                                            // StringIndexOutOfBoundsException.
                                            int dotIndex = partName.uri.lastIndexOf(".");
                                            String extension = partName.uri.substring(dotIndex);

                                            File file = tempFileManager.createTempFile("TempDirectory", partName.getFileName(), extension);
                                            String entryUri = partName.uri;
                                            String entryPath = entryUri.substring(1);
                                            // The entry name again drops the uri's first character
                                            // to match the archive.
                                            extractEntry(file, entryPath);
                                            // The BinaryPart records the temp file and is
                                            // registered, so a later master, layout, theme or
                                            // slide referring to the same image reuses this file
                                            // instead of extracting it again.
                                            binaryPart.setFile(file);
                                            partStore.addPart(binaryPart);
                                        }
                                    }
                                }
                                // The layout rels holder is registered only after its images are
                                // extracted, so if an extraction throws, the rels stay
                                // unregistered and a later call tries them again.
                                layoutRelsHolder.setHandler(relationshipsHandler1);
                                PartType relsType = PartType.Relationships;
                                layoutRelsHolder.setType(relsType);
                                partStore.addPart(layoutRelsHolder);
                            }
                        }
                    }
                }
                //拿到theme 解析
                if(theme != null) {
                    {
                        // The theme is loaded after all layouts; its part and rels each get their
                        // own registry check, so a theme shared by several masters is parsed once.
                        progressMonitor.checkCancelled();
                        PartHolder themeHolder = new PartHolder(theme);
                        if(!partStore.containsPart(themeHolder)) {
                            ThemeSource themePartSource = this.themeSource;
                            String themeUri = theme.uri;
                            String themePath = themeUri.substring(1);
                            // loadPart parses the theme and returns its handler, cast to
                            // ThemeHandler.
                            ThemeHandler themeHandler = (ThemeHandler) themePartSource.loadPart(themePath);
                            themeHolder.setHandler(themeHandler);
                            PartType themeType = PartType.Theme;
                            themeHolder.setType(themeType);
                            partStore.addPart(themeHolder);
                        }

                        PartName themeRelsName = new PartName(theme.uri, "_rels/" + theme.getFileName() + ".rels");
                        // This check uses containsName on the rels PartName rather than
                        // containsPart on a holder.
                        if(!partStore.containsName(themeRelsName)) {
                            PartHolder themeRelsHolder = new PartHolder(themeRelsName);
                            ThemeSource themeRelsSource = this.themeSource;
                            String themeUri = theme.uri;
                            String themePath = themeUri.substring(1);
                            // The result is registered even when it is null, which marks the name
                            // as present so the lookup is not repeated; images are followed only
                            // for a non-null handler.
                            RelationshipsHandler themeRelsHandler = (RelationshipsHandler) themeRelsSource.loadRelationships(themePath);
                            themeRelsHolder.setHandler(themeRelsHandler);
                            PartType relsType = PartType.Relationships;
                            themeRelsHolder.setType(relsType);
                            partStore.addPart(themeRelsHolder);
                            if(themeRelsHandler != null) {
                                Relationships themeRelationships = (Relationships) themeRelsHandler.getRoot();
                                for (Relationship relationship : themeRelationships.relationships) {
                                    progressMonitor.checkCancelled();
                                    // Theme images go through the same extension, temp file and
                                    // registration steps as layout images.
                                    if("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image".equals(relationship.type) && !"External".equals(relationship.targetMode)) {
                                        String baseUri = theme.uri;
                                        PartName partName = new PartName(baseUri, relationship.target);
                                        BinaryPart binaryPart = new BinaryPart(partName);
                                        if(!partStore.containsPart(binaryPart)) {
                                            int dotIndex = partName.uri.lastIndexOf(".");
                                            String extension = partName.uri.substring(dotIndex);

                                            File file = tempFileManager.createTempFile("TempDirectory", partName.getFileName(), extension);
                                            String entryUri = partName.uri;
                                            String entryPath = entryUri.substring(1);
                                            extractEntry(file, entryPath);
                                            binaryPart.setFile(file);
                                            partStore.addPart(binaryPart);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                //取得所有image 加载
                if(!names1.isEmpty()) {
                    {
                        // The master's own images come last, after its layouts and theme, each
                        // extracted once across the whole store.
                        for (PartName temp : names1) {

                            progressMonitor.checkCancelled();
                            BinaryPart binaryPart = new BinaryPart(temp);

                            if (!partStore.containsPart(binaryPart)) {
                                // As with layouts, ".png" is taken from "/ppt/media/image1.png",
                                // and a uri with no dot throws.
                                int index = temp.uri.lastIndexOf(".");
                                String type = temp.uri.substring(index);

                                File file = tempFileManager.createTempFile("TempDirectory", temp.getFileName(), type);
                                extractEntry(file, temp.uri.substring(1));
                                binaryPart.setFile(file);
                                partStore.addPart(binaryPart);
                            }
                        }
                    }
                }


            }
        }
    }

    /**
     * Loads one notes master and the images its rels file names; loadSlides calls it for each
     * notesMaster relationship of a freshly loaded notes slide. The method itself skips work
     * already registered, so notes sharing one master parse it once.
     */
    private void loadNotesMaster(final PartName notesMasterName) throws ParserConfigurationException, SAXException, IOException {

        // A null name does nothing at all, not even a cancellation check.
        if(notesMasterName != null) {
            progressMonitor.checkCancelled();
            PartHolder holder = new PartHolder(notesMasterName);
            if(!partStore.containsPart(holder)) {
                NotesMasterSource localInstance = notesMasterSource;
                String uri = notesMasterName.uri;
                String s = uri.substring(1);
                SAXParserFactory sf = SAXParserFactory.newInstance();
                NotesMasterHandler notesMasterHandler = new NotesMasterHandler();

                sf.setNamespaceAware(true);
                sf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                sf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser sp = sf.newSAXParser();
                InputStream inputStream = localInstance.getInputStream(s);
                sp.parse(inputStream, notesMasterHandler);
                inputStream.close();

                holder.setHandler(notesMasterHandler);
                PartType notesMaster = PartType.NotesMaster;
                holder.setType(notesMaster);
                partStore.addPart(holder);
            }

            // 加载 notesMaster 的rels
            progressMonitor.checkCancelled();
            PartName relsName = new PartName(notesMasterName.uri, "_rels/" + notesMasterName.getFileName() + ".rels");
            PartHolder holder1 = new PartHolder(relsName);
            if(!partStore.containsPart(holder1)) {
                NotesMasterSource localInstance = this.notesMasterSource;
                String uri1 = notesMasterName.uri;
                String masterPath = uri1.substring(1);
                RelationshipsHandler relationshipsHandler = new RelationshipsHandler();
                // For "ppt/notesMasters/notesMaster1.xml" the path built is
                // "ppt/notesMasters/_rels/notesMaster1.xml.rels".
                int index = masterPath.lastIndexOf("/");
                CharSequence dirPart = masterPath.subSequence(0, index + 1);
                CharSequence filePart = masterPath.subSequence(index + 1, masterPath.length());
                StringBuilder relsBuilder = new StringBuilder();
                relsBuilder.append(dirPart);
                relsBuilder.append("_rels/");
                relsBuilder.append(filePart);
                relsBuilder.append(".rels");
                SAXParserFactory relsFactory = SAXParserFactory.newInstance();
                relsFactory.setNamespaceAware(true);
                relsFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                relsFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser relsParser = relsFactory.newSAXParser();
                String notemasterRels = relsBuilder.toString();
                InputStream inputStream = localInstance.getInputStream(notemasterRels);
                relsParser.parse(inputStream, relationshipsHandler);
                inputStream.close();
                Relationships relationships1 = (Relationships) relationshipsHandler.getRoot();


                for (Relationship relship : relationships1.relationships) {

                    // Only internal image relationships are followed from a notes master; other
                    // targets such as a theme are left to other loaders.
                    if("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image".equals(relship.type)
                            && !"External".equals(relship.targetMode)) {
                        progressMonitor.checkCancelled();
                        PartName partName1 = new PartName(notesMasterName.uri, relship.target);
                        BinaryPart binaryPart = new BinaryPart(partName1);

                        if (!partStore.containsPart(binaryPart)) {

                            int dotIndex = partName1.uri.lastIndexOf(".");
                            String extension = partName1.uri.substring(dotIndex);

                            File file = tempFileManager.createTempFile("TempDirectory", partName1.getFileName(), extension);
                            String entryUri = partName1.uri;
                            String entryPath = entryUri.substring(1);
                            extractEntry(file, entryPath);
                            binaryPart.setFile(file);
                            partStore.addPart(binaryPart);


                        }
                    }
                }

                // Registered after the image loop, so an extraction failure leaves these rels
                // unregistered for a later retry.
                holder1.setHandler(relationshipsHandler);
                PartType relsType = PartType.Relationships;
                holder1.setType(relsType);
                partStore.addPart(holder1);
            } // 加载 NotesMaster 的rels
        }
    }

    /**
     * Loads a handout master and the internal images its rels file names, in the same two-stage,
     * registry-checked way as loadNotesMaster; a null name does nothing.
     */
    public final void loadHandoutMaster(final PartName handoutMasterName) throws ParserConfigurationException, SAXException, IOException {

        if(handoutMasterName != null) {
            progressMonitor.checkCancelled();
            PartHolder holder = new PartHolder(handoutMasterName);
            if(!partStore.containsPart(holder)) {
                HandoutSource localInstance = handoutSource;
                String uri = handoutMasterName.uri;
                String s = uri.substring(1);
                HandoutMasterHandler handoutMasterHandler = new HandoutMasterHandler();
                SAXParserFactory sf = SAXParserFactory.newInstance();
                sf.setNamespaceAware(true);
                sf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                sf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser sp = sf.newSAXParser();
                InputStream inputStream = localInstance.getInputStream(s);
                sp.parse(inputStream, handoutMasterHandler);
                inputStream.close();

                holder.setHandler(handoutMasterHandler);
                // The handout master is stored under PartType.handoutMaster.
                PartType handoutMaster = PartType.handoutMaster;
                holder.setType(handoutMaster);
                partStore.addPart(holder);
            }

            // 加载 handoutMaster 的rels
            progressMonitor.checkCancelled();
            PartName relsName = new PartName(handoutMasterName.uri, "_rels/" + handoutMasterName.getFileName() + ".rels");
            PartHolder holder1 = new PartHolder(relsName);
            // Rels and their images load only when the rels name is absent, so calling this twice
            // with the same name does no parsing the second time.
            if(!partStore.containsPart(holder1)) {
                HandoutSource localInstance = this.handoutSource;
                String uri1 = handoutMasterName.uri;
                String masterPath = uri1.substring(1);
                RelationshipsHandler relationshipsHandler = new RelationshipsHandler();
                // For "ppt/handoutMasters/handoutMaster1.xml" the path built is
                // "ppt/handoutMasters/_rels/handoutMaster1.xml.rels".
                int index = masterPath.lastIndexOf("/");
                CharSequence dirPart = masterPath.subSequence(0, index + 1);
                CharSequence filePart = masterPath.subSequence(index + 1, masterPath.length());
                StringBuilder relsBuilder = new StringBuilder();
                relsBuilder.append(dirPart);
                relsBuilder.append("_rels/");
                relsBuilder.append(filePart);
                relsBuilder.append(".rels");
                SAXParserFactory relsFactory = SAXParserFactory.newInstance();
                relsFactory.setNamespaceAware(true);
                relsFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                relsFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                SAXParser relsParser = relsFactory.newSAXParser();
                String handoutMasterRels = relsBuilder.toString();
                InputStream inputStream = localInstance.getInputStream(handoutMasterRels);
                relsParser.parse(inputStream, relationshipsHandler);
                inputStream.close();
                Relationships relationships1 = (Relationships) relationshipsHandler.getRoot();


                for (Relationship relship : relationships1.relationships) {

                    if("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image".equals(relship.type)
                            && !"External".equals(relship.targetMode)) {
                        progressMonitor.checkCancelled();
                        PartName partName1 = new PartName(handoutMasterName.uri, relship.target);
                        BinaryPart binaryPart = new BinaryPart(partName1);

                        if (!partStore.containsPart(binaryPart)) {

                            int dotIndex = partName1.uri.lastIndexOf(".");
                            String extension = partName1.uri.substring(dotIndex);

                            File file = tempFileManager.createTempFile("TempDirectory", partName1.getFileName(), extension);
                            String entryUri = partName1.uri;
                            String entryPath = entryUri.substring(1);
                            extractEntry(file, entryPath);
                            binaryPart.setFile(file);
                            partStore.addPart(binaryPart);


                        }
                    }
                }

                // As in the other loaders, the rels holder is added only after every image it
                // lists has been extracted.
                holder1.setHandler(relationshipsHandler);
                PartType relsType = PartType.Relationships;
                holder1.setType(relsType);
                partStore.addPart(holder1);
            } // 加载 handoutMaster 的rels
        }
    }


    /**
     * Loads each listed theme and the internal images its rels name, using the same registry
     * checks as the theme step of loadMasters, so a theme reached here and through a master is
     * parsed once.
     */
    public final void loadThemes(List<PartName> themeNames) throws ParserConfigurationException, SAXException, IOException {


        for (PartName temp : themeNames) {

            progressMonitor.checkCancelled();
            PartHolder themeHolder = new PartHolder(temp);
            if (!partStore.containsPart(themeHolder)) {
                ThemeSource themePartSource = this.themeSource;
                String themeUri = temp.uri;
                String themePath = themeUri.substring(1);
                // The theme handler comes back from loadPart and is cast to ThemeHandler.
                ThemeHandler themeHandler = (ThemeHandler) themePartSource.loadPart(themePath);
                themeHolder.setHandler(themeHandler);
                PartType themeType = PartType.Theme;
                themeHolder.setType(themeType);
                partStore.addPart(themeHolder);
            }

            progressMonitor.checkCancelled();
            PartName themeRelsName = new PartName(temp.uri, "_rels/" + temp.getFileName() + ".rels");
            PartHolder themeRelsHolder = new PartHolder(themeRelsName);

            // Unlike the theme step of loadMasters, this check goes through containsPart with a
            // holder for the rels name.
            if (!partStore.containsPart(themeRelsHolder)) {
                ThemeSource variable = this.themeSource;
                String uri = temp.uri;
                String s = uri.substring(1);
                // loadRelationships may yield null; the holder is still registered, so the theme
                // is not asked again, and the image loop below is skipped.
                RelationshipsHandler relationshipsHandler = (RelationshipsHandler) variable.loadRelationships(s);
                themeRelsHolder.setHandler(relationshipsHandler);
                PartType relationships = PartType.Relationships;
                themeRelsHolder.setType(relationships);
                partStore.addPart(themeRelsHolder);


                if (relationshipsHandler != null) {

                    for (Relationship relationship : ((Relationships) relationshipsHandler.getRoot()).relationships) {
                        progressMonitor.checkCancelled();
                        // Internal images of a theme are extracted to temp files and registered as
                        // BinaryParts; External targets are skipped.
                        if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image".equals(relationship.type)&& !"External".equals(relationship.targetMode)) {
                            PartName partname = new PartName(temp.uri, relationship.target);
                            BinaryPart binaryPart = new BinaryPart(partname);
                            if (!partStore.containsPart(binaryPart)) {
                                int index = partname.uri.lastIndexOf(".");
                                String type = partname.uri.substring(index);
                                File file = tempFileManager.createTempFile("TempDirectory", partname.getFileName(), type);
                                extractEntry(file, partname.uri.substring(1));
                                binaryPart.setFile(file);
                                partStore.addPart(binaryPart);


                            }
                        }
                    }
                }
            }

        }
    }


    /**
     * Loads each slide and the parts its rels point to: internal images, layouts, notes slides
     * with their rels and notes master, hyperlinks, comments, charts with their rels and embedded
     * packages, and custom XML. Layouts are loaded as parts only here; their rels and images come
     * from loadMasters. Relationships are handled in the order they appear in the rels file.
     */
    public final void loadSlides(final List<PartName> slides) throws ParserConfigurationException, SAXException, IOException {

        {
            // An empty list loads nothing.
            if(!slides.isEmpty()) {
                for (PartName name : slides) {
                    progressMonitor.checkCancelled();
                    PartHolder holder = new PartHolder(name);
                    // The slide part is parsed only when absent, but the steps after this block
                    // run for every slide either way.
                    if(!partStore.containsPart(holder)) {
                        SlideSource localInstance = slideSource;
                        String uri = name.uri;
                        String s = uri.substring(1);
                        SlideHandler slideHandler = new SlideHandler();
                        SAXParserFactory sf = SAXParserFactory.newInstance();
                        sf.setNamespaceAware(true);
                        sf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        sf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        SAXParser sp = sf.newSAXParser();
                        InputStream sl = localInstance.getInputStream(s);
                        sp.parse(sl, slideHandler);
                        sl.close();

                        holder.setHandler(slideHandler);
                        PartType slideType = PartType.Slide;
                        holder.setType(slideType);
                        //加入缓存
                        partStore.addPart(holder);

                    }

                    // The slide's rels file is parsed each time, even if it is already registered,
                    // because its relationships drive every step that follows.
                    progressMonitor.checkCancelled();
                    SlideSource localInstance2 = this.slideSource;
                    String uri2 = name.uri;
                    String s2 = uri2.substring(1);
                    // Requests a garbage collection once per slide, between the slide part and its
                    // rels; the JVM may treat this as a hint only.
                    System.gc();
                    RelationshipsHandler relHandler = new RelationshipsHandler();
                    // For "ppt/slides/slide2.xml" the last slash is at index 10, so the rels path
                    // becomes "ppt/slides/_rels/slide2.xml.rels".
                    int lastIndex = s2.lastIndexOf("/");
                    CharSequence subPath1 = s2.subSequence(0, lastIndex + 1);
                    CharSequence subPath2 = s2.subSequence(lastIndex + 1, s2.length());
                    StringBuilder sb = new StringBuilder();
                    sb.append(subPath1);
                    sb.append("_rels/");
                    sb.append(subPath2);
                    sb.append(".rels");
                    SAXParserFactory sf2 = SAXParserFactory.newInstance();
                    sf2.setNamespaceAware(true);
                    sf2.setFeature("http://xml.org/sax/features/external-general-entities", false);
                    sf2.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                    SAXParser sp2 = sf2.newSAXParser();
                    String rrs = sb.toString();
                    InputStream rsin = localInstance2.getInputStream(rrs);
                    sp2.parse(rsin, relHandler);
                    rsin.close();

                    PartName relName = new PartName(name.uri, "_rels/" + name.getFileName() + ".rels");

                    PartHolder relHolder = new PartHolder(relName);

                    // The freshly parsed handler is registered only if no rels part exists under
                    // this name, but it is used for the relationship walk below in both cases.
                    if(!partStore.containsPart(relHolder)) {
                        relHolder.setHandler(relHandler);
                        PartType rels = PartType.Relationships;
                        relHolder.setType(rels);
                        //加入缓存
                        partStore.addPart(relHolder);
                    }
                    // Each relationship is tested against every type in turn with separate ifs; a
                    // relationship carries one type, so at most one branch runs for it.
                    for (Relationship ship : ((Relationships) relHandler.getRoot()).relationships) {
                        if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/image".equals(ship.type)) {
                            if (!"External".equals(ship.targetMode)) {

                                progressMonitor.checkCancelled();

                                // A target spelled "NULL" is skipped, so no PartName or temp file
                                // is made for it.
                                if (!"NULL".equals(ship.target)) {
                                    PartName p1 = new PartName(name.uri, ship.target);
                                    BinaryPart imagePart = new BinaryPart(p1);

                                    if (!partStore.containsPart(imagePart)) {

                                        // As elsewhere, the extension keeps its dot:
                                        // "/ppt/media/image7.emf" gives ".emf".
                                        int index = p1.uri.lastIndexOf(".");
                                        String type = p1.uri.substring(index);
                                        File file = tempFileManager.createTempFile("TempDirectory", p1.getFileName(), type);
                                        String entryUri = p1.uri;
                                        String entryPath = entryUri.substring(1);
                                        extractEntry(file, entryPath);
                                        imagePart.setFile(file);
                                        partStore.addPart(imagePart);

                                    }
                                }
                            }

                        }

                        // Only the layout part itself is loaded here; its rels and images are left
                        // to loadMasters, which reaches layouts through their master.
                        if("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout".equals(ship.type)) {
                            progressMonitor.checkCancelled();
                            PartName p1 = new PartName(name.uri, ship.target);

                            PartHolder layoutHolder = new PartHolder(p1);

                            if(!partStore.containsPart(layoutHolder)) {
                                TableStylesSource layoutPartSource = this.slideLayoutSource;
                                String layoutUri = p1.uri;
                                String layoutPath = layoutUri.substring(1);
                                // The layout comes from the same source and cast as in
                                // loadMasters, so either path produces an identical registered
                                // holder.
                                SlideLayoutHandler slideLayoutHandler = (SlideLayoutHandler) layoutPartSource.loadPart(layoutPath);
                                layoutHolder.setHandler(slideLayoutHandler);
                                PartType layoutType = PartType.SlideLayout;
                                layoutHolder.setType(layoutType);
                                partStore.addPart(layoutHolder);
                            }
                        }

                        // The notes slide target is resolved against the slide uri, like every
                        // other relationship target here.
                        if("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide".equals(ship.type)) {
                            progressMonitor.checkCancelled();
                            PartName p2 = new PartName(name.uri, ship.target);


                            PartHolder noteSlideHolder = new PartHolder(p2);

                                // The notes rels and notes master are followed only when the notes
                                // slide is loaded here; a notes slide already in the store is
                                // taken as fully handled.
                                if (!partStore.containsPart(noteSlideHolder)) {
                                    NotesSource noteSource = this.notesSource;
                                    String noteSlideSource = p2.uri;
                                    String temp = noteSlideSource.substring(1);
                                    NotesHandler noteHandler = new NotesHandler();
                                    SAXParserFactory notesFactory = SAXParserFactory.newInstance();
                                    notesFactory.setNamespaceAware(true);
                                    notesFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                    notesFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                                    SAXParser notesParser = notesFactory.newSAXParser();
                                    InputStream notesStream = noteSource.getInputStream(temp);
                                    notesParser.parse(notesStream, noteHandler);
                                    notesStream.close();
                                    noteSlideHolder.setHandler(noteHandler);
                                    PartType notesSlide = PartType.NotesSlide;
                                    noteSlideHolder.setType(notesSlide);
                                    partStore.addPart(noteSlideHolder);


                                    progressMonitor.checkCancelled();
                                    /*slide ->notes ->relation*/
                                    PartName noteSlideRelName = new PartName(p2.uri, "_rels/" + p2.getFileName() + ".rels");
                                    // The notes rels are parsed only when absent, using the same
                                    // "_rels/" path rule as the slide.
                                    PartHolder noteSlideRelHolder = new PartHolder(noteSlideRelName);
                                    if (!partStore.containsPart(noteSlideRelHolder)) {
                                        NotesSource noteRelsSource = this.notesSource;
                                        String noteUri = p2.uri;
                                        String notePath = noteUri.substring(1);
                                        RelationshipsHandler noteRelsHandler = new RelationshipsHandler();
                                        int slashIndex = notePath.lastIndexOf("/");
                                        // For "ppt/notesSlides/notesSlide1.xml" this yields
                                        // "ppt/notesSlides/_rels/notesSlide1.xml.rels".
                                        CharSequence dirPart = notePath.subSequence(0, slashIndex + 1);
                                        CharSequence filePart = notePath.subSequence(slashIndex + 1, notePath.length());
                                        StringBuilder relsBuilder = new StringBuilder();
                                        relsBuilder.append(dirPart);
                                        relsBuilder.append("_rels/");
                                        relsBuilder.append(filePart);
                                        relsBuilder.append(".rels");
                                        SAXParserFactory relsFactory = SAXParserFactory.newInstance();
                                        relsFactory.setNamespaceAware(true);
                                        relsFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                        relsFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                                        SAXParser relsParser = relsFactory.newSAXParser();
                                        String noteRelsPath = relsBuilder.toString();
                                        InputStream relsStream = noteRelsSource.getInputStream(noteRelsPath);
                                        relsParser.parse(relsStream, noteRelsHandler);
                                        relsStream.close();
                                        noteSlideRelHolder.setHandler(noteRelsHandler);
                                        PartType relationships1 = PartType.Relationships;
                                        noteSlideRelHolder.setType(relationships1);
                                        partStore.addPart(noteSlideRelHolder);

                                        // Only notesMaster relationships are followed from a notes
                                        // slide; images or other targets it lists are not loaded
                                        // here.
                                        for (Relationship ships : ((Relationships) noteRelsHandler.getRoot()).relationships) {
                                            if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesMaster".equals(ships.type)) {
                                                PartName notesMasterName = new PartName(p2.uri, ships.target);

                                                // The target is resolved against the notes slide's
                                                // uri, and loadNotesMaster does its own registry
                                                // checks.
                                                loadNotesMaster(notesMasterName);
                                            }

                                        }
                                }
                            }
                        }

                        if("http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink".equals(ship.type)) {
                            progressMonitor.checkCancelled();
                            // Hyperlinks are keyed by the slide uri and the relationship id, not
                            // the target, so the part's name pairs the slide with an id such as
                            // "rId5" and its text holds the target string. External targets are
                            // kept as text, never extracted.
                            PartName partName2 = new PartName(name.uri, ship.id);
                            HyperlinkPart hyperlinkPart = new HyperlinkPart(partName2);

                            if(!partStore.containsPart(hyperlinkPart)) {
                                String target = ship.target;
                                hyperlinkPart.setText(target);
                                partStore.addPart(hyperlinkPart);
                            }
                        }

                        // A comment list is parsed with a CommentListHandler and stored under
                        // PartType.Comments; its own rels are not followed.
                        if("http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments".equals(ship.type)) {
                            progressMonitor.checkCancelled();
                            PartName name1 = new PartName(name.uri, ship.target);
                            PartHolder partHolder = new PartHolder(name1);
                            if(!partStore.containsPart(partHolder)) {
                                CommentsSource localInstance3 = this.commentsSource;
                                String cm = name1.uri;
                                String comment = cm.substring(1);
                                SAXParserFactory commentsFactory = SAXParserFactory.newInstance();
                                CommentListHandler commentListHandler = new CommentListHandler();
                                commentsFactory.setNamespaceAware(true);
                                commentsFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                commentsFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                                SAXParser commentsParser = commentsFactory.newSAXParser();
                                InputStream commentsStream = localInstance3.getInputStream(comment);
                                commentsParser.parse(commentsStream, commentListHandler);
                                commentsStream.close();
                                partHolder.setHandler(commentListHandler);
                                PartType coments = PartType.Comments;
                                partHolder.setType(coments);
                                partStore.addPart(partHolder);
                            }
                        }

                        // A chart is parsed with a ChartSpaceHandler and stored under
                        // PartType.Charts; its rels and embedded packages are handled only when
                        // the chart is newly loaded.
                        if("http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart".equals(ship.type)) {
                            progressMonitor.checkCancelled();
                            PartName chartName = new PartName(name.uri, ship.target);

                            PartHolder chartHolder = new PartHolder(chartName);

                            if(!partStore.containsPart(chartHolder)) {
                                ChartSource chartPartSource = this.chartSource;
                                String chartUri = chartName.uri;
                                String chartPath = chartUri.substring(1);
                                SAXParserFactory chartFactory = SAXParserFactory.newInstance();
                                ChartSpaceHandler chartSpaceHandler = new ChartSpaceHandler();
                                chartFactory.setNamespaceAware(true);
                                chartFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                chartFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                                SAXParser chartParser = chartFactory.newSAXParser();
                                InputStream chartStream = chartPartSource.getInputStream(chartPath);
                                chartParser.parse(chartStream, chartSpaceHandler);
                                chartStream.close();

                                chartHolder.setHandler(chartSpaceHandler);
                                PartType chartType = PartType.Charts;
                                chartHolder.setType(chartType);
                                partStore.addPart(chartHolder);

                                progressMonitor.checkCancelled();
                                PartName chartRelsName = new PartName(chartName.uri, "_rels/" + chartName.getFileName() + ".rels");

                                PartHolder chartRelsHolder = new PartHolder(chartRelsName);

                                // The chart's rels load only when their name is not yet
                                // registered, checked with containsName.
                                if(!partStore.containsName(chartRelsName)) {
                                    ChartSource chartRelsSource = this.chartSource;
                                    String chartRelsUri = chartName.uri;
                                    String chartRelsPath = chartRelsUri.substring(1);
                                    RelationshipsHandler chartRelsHandler = new RelationshipsHandler();
                                    // For "ppt/charts/chart1.xml" this yields
                                    // "ppt/charts/_rels/chart1.xml.rels".
                                    int slashIndex = chartRelsPath.lastIndexOf("/");
                                    CharSequence dirPart = chartRelsPath.subSequence(0, slashIndex + 1);
                                    CharSequence filePart = chartRelsPath.subSequence(slashIndex + 1, chartRelsPath.length());
                                    StringBuilder relsBuilder = new StringBuilder();
                                    relsBuilder.append(dirPart);
                                    relsBuilder.append("_rels/");
                                    relsBuilder.append(filePart);
                                    relsBuilder.append(".rels");
                                    SAXParserFactory relsFactory = SAXParserFactory.newInstance();
                                    relsFactory.setNamespaceAware(true);
                                    relsFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                    relsFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                                    SAXParser relsParser = relsFactory.newSAXParser();
                                    String relsPath = relsBuilder.toString();
                                    InputStream relsStream = chartRelsSource.getInputStream(relsPath);
                                    relsParser.parse(relsStream, chartRelsHandler);
                                    relsStream.close();

                                    chartRelsHolder.setHandler(chartRelsHandler);
                                    PartType relsType = PartType.Relationships;
                                    chartRelsHolder.setType(relsType);
                                    partStore.addPart(chartRelsHolder);
                                    for (Relationship temps : ((Relationships) chartRelsHandler.getRoot()).relationships) {
                                        // Package relationships of a chart point at an embedded
                                        // package; each one is copied to a temp file keeping its
                                        // extension, such as ".xlsx", and registered as an
                                        // EmbeddedPackagePart. Other relationship types of the
                                        // chart are not followed.
                                        if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/package".equals(temps.type)) {
                                            PartName partname9 = new PartName(chartName.uri, temps.target);
                                            int index = partname9.uri.lastIndexOf(".");
                                            String type = partname9.uri.substring(index);


                                            File file = tempFileManager.createTempFile("TempDirectory", partname9.getFileName(), type);

                                            // Uses extractEntryToFile, which copies exactly as
                                            // extractEntry does.
                                            extractEntryToFile(file, partname9.uri.substring(1));

                                            EmbeddedPackagePart embeddedPackagePart = new EmbeddedPackagePart(partname9);

                                            embeddedPackagePart.setFile(file);
                                            partStore.addPart(embeddedPackagePart);


                                        }
                                    }
                                }
                            }
                        }

                        // Custom XML parts are read from customXmlSource and parsed with a
                        // RootElementHandler, then registered under PartType.CustomXML, once per
                        // name.
                        if("http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml".equals(ship.type)) {
                            progressMonitor.checkCancelled();
                            PartName customXmlName = new PartName(name.uri, ship.target);
                            PartHolder customXmlHolder = new PartHolder(customXmlName);
                            if(!partStore.containsPart(customXmlHolder)) {
                                PresentationPropertiesSource customXmlPartSource = this.customXmlSource;
                                String customXmlUri = customXmlName.uri;
                                String customXmlPath = customXmlUri.substring(1);
                                SAXParserFactory customXmlFactory = SAXParserFactory.newInstance();
                                RootElementHandler rootElementHandler = new RootElementHandler();
                                customXmlFactory.setNamespaceAware(true);
                                customXmlFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                                customXmlFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                                SAXParser customXmlParser = customXmlFactory.newSAXParser();
                                InputStream customXmlStream = customXmlPartSource.getInputStream(customXmlPath);
                                customXmlParser.parse(customXmlStream, rootElementHandler);
                                customXmlStream.close();
                                customXmlHolder.setHandler(rootElementHandler);
                                PartType customXmlType = PartType.CustomXML;
                                customXmlHolder.setType(customXmlType);
                                partStore.addPart(customXmlHolder);
                            }
                        }
                    }
                }
            }
        }



    }


}
