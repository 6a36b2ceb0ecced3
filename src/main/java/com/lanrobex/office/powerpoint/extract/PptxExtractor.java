/*
 * Opens a PPTX package as a zip archive and fills the given part registry with parsed parts in a
 * fixed order. The order is content types, root relationships, core and application properties,
 * thumbnail, presentation and its relationships, then masters, handout master, comment authors,
 * presentation properties, view properties, themes, table styles and slides. A
 * PresentationPartLoader is wired with one source object per part kind, each over the same
 * ZipFile, plus the temp file manager, the registry and this extractor as progress monitor. Each
 * part is parsed only when the registry lacks a holder with its name, so parts already present are
 * kept as they are. Progress climbs from 0 to 10000, with cancellation checks between stages, and
 * createReader supplies the reader task.
 */
package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.powerpoint.xml.CommentAuthorListHandler;
import com.lanrobex.office.powerpoint.xml.ContentTypesHandler;
import com.lanrobex.office.powerpoint.xml.CorePropertiesHandler;
import com.lanrobex.office.powerpoint.xml.PartType;
import com.lanrobex.office.powerpoint.xml.PresentationHandler;
import com.lanrobex.office.powerpoint.xml.PresentationPrHandler;
import com.lanrobex.office.powerpoint.xml.PropertiesHandler;
import com.lanrobex.office.powerpoint.xml.RelationshipsHandler;
import com.lanrobex.office.powerpoint.xml.TableStylesHandler;
import com.lanrobex.office.powerpoint.xml.ViewPropertiesHandler;
import com.lanrobex.office.powerpoint.loader.PresentationPartLoader;
import com.lanrobex.office.powerpoint.relationships.Relationship;
import com.lanrobex.office.powerpoint.relationships.Relationships;
import com.lanrobex.office.powerpoint.document.xml.source.ApplicationPropertiesSource;
import com.lanrobex.office.powerpoint.document.xml.source.ChartSource;
import com.lanrobex.office.powerpoint.document.xml.source.CommentAuthorsSource;
import com.lanrobex.office.powerpoint.document.xml.source.CommentsSource;
import com.lanrobex.office.powerpoint.document.xml.source.ContentTypesSource;
import com.lanrobex.office.powerpoint.document.xml.source.CorePropertiesSource;
import com.lanrobex.office.powerpoint.document.xml.source.CustomXmlPartSource;
import com.lanrobex.office.powerpoint.document.xml.source.HandoutSource;
import com.lanrobex.office.powerpoint.document.xml.source.LayoutSource;
import com.lanrobex.office.powerpoint.document.xml.source.MasterSource;
import com.lanrobex.office.powerpoint.document.xml.source.NotesMasterSource;
import com.lanrobex.office.powerpoint.document.xml.source.NotesSource;
import com.lanrobex.office.powerpoint.document.xml.source.PackageRelationshipsSource;
import com.lanrobex.office.powerpoint.document.xml.source.PresentationPropertiesSource;
import com.lanrobex.office.powerpoint.document.xml.source.PresentationSource;
import com.lanrobex.office.powerpoint.document.xml.source.SlideSource;
import com.lanrobex.office.powerpoint.document.xml.source.TableStylesSource;
import com.lanrobex.office.powerpoint.document.xml.source.ThemeSource;
import com.lanrobex.office.powerpoint.document.xml.source.ViewPropertiesSource;
import com.lanrobex.office.powerpoint.reader.CancellableTask;
import com.lanrobex.office.powerpoint.reader.PresentationReader;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import proguard.annotation.Keep;

/**
 * PPTX 文件解析器，为 Extractor 子类，用以将 PPTX 文件内的所有数据的内存反序列化并进行管理，以供其他程序逻辑读取对应数据。
 */
public class PptxExtractor extends Extractor {

	/**
	 * The package to read; set once by the constructor and opened as a zip archive on each call to
	 * extractContents.
	 */
	private File file;

	/**
	 * The ProGuard Keep annotation keeps this constructor from being removed or renamed when the
	 * code is shrunk.
	 */
	@Keep
	public PptxExtractor(File file) {
		super();
		this.file = file;
	}

	/**
	 * Reads parts into partStore in dependency order: the root relationships give the paths of the
	 * properties, thumbnail and presentation parts, and the presentation relationships give every
	 * part loaded after them.
	 */
	@Override
	protected final void extractContents(final PartRegistry partStore,
			TempFileManager tempFileManager) throws Exception {
		PresentationPartLoader loader = new PresentationPartLoader();

		// One archive handle is shared by every source below and by the loader; it is closed only
		// after the slides are loaded.
		ZipFile zipFile = new ZipFile(this.file);
		// Set the member variable.
		loader.zipFile = zipFile;
		loader.tempFileManager = tempFileManager;
		// The loader field names do not follow the source types they hold (fontSource holds the
		// core-properties source, customXmlSource the presentation-properties source, and so on),
		// so later code reads each source back through these same fields.
		loader.mediaSource = new ContentTypesSource(loader.zipFile);
		loader.embeddingSource = new PackageRelationshipsSource(loader.zipFile);
		loader.fontSource = new CorePropertiesSource(loader.zipFile);
		loader.masterStreams = new ApplicationPropertiesSource(loader.zipFile);
		loader.layoutSource = new LayoutSource(loader.zipFile);
		loader.docPropsSource = new PresentationSource(loader.zipFile);
		loader.masterSource = new MasterSource(loader.zipFile);
		loader.themeSource = new ThemeSource(loader.zipFile);
		loader.notesMasterSource = new NotesMasterSource(loader.zipFile);
		loader.extraSource = new CommentAuthorsSource(loader.zipFile);
		loader.slideLayoutSource = new TableStylesSource(loader.zipFile);
		loader.handoutSource = new HandoutSource(loader.zipFile);
		loader.slideSource = new SlideSource(loader.zipFile);
		loader.notesSource = new NotesSource(loader.zipFile);
		loader.commentsSource = new CommentsSource(loader.zipFile);
		loader.chartSource = new ChartSource(loader.zipFile);
		loader.customXmlSource = new PresentationPropertiesSource(loader.zipFile);
		loader.packageSource = new ViewPropertiesSource(loader.zipFile);
		loader.customXmlPartSource = new CustomXmlPartSource(loader.zipFile);

		loader.partStore = partStore;
		// This extractor is the monitor, so every checkCancelled call below goes to Extractor and
		// can end extraction between stages.
		loader.progressMonitor = this;

		// Progress is reset to 0 and then moved straight to 1000 before any part is read.
		loader.setProgress(0);
		loader.setProgress(1000);
		loader.progressMonitor.checkCancelled();

		// The registry is queried with a fresh holder built on the part name, so a holder is
		// matched by its name and not by identity.
		PartName contentTypesPartName = new PartName("/", "[Content_Types].xml");
		PartHolder contentTypesHolder = new PartHolder(contentTypesPartName);
		// [Content_Types].xml
		if (!partStore.containsPart(contentTypesHolder)) {
			ContentTypesSource contentTypesSource = loader.mediaSource;
			// Each parser is namespace aware and has external general and parameter entities
			// turned off, so parsing reads only the opened zip entry.
			SAXParserFactory factory = SAXParserFactory.newInstance();
			ContentTypesHandler contentTypesHandler = new ContentTypesHandler();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			InputStream stream = contentTypesSource.openStream("[Content_Types].xml");
			parser.parse(stream, contentTypesHandler);
			// The stream is closed only after parse returns; the holder gets its handler and type
			// before it is added to the registry.
			stream.close();
			contentTypesHolder.setHandler(contentTypesHandler);
			contentTypesHolder.setType(PartType.ContentTypes);
			partStore.addPart(contentTypesHolder);
		}

		loader.setProgress(1500);
		loader.progressMonitor.checkCancelled();

		// The package-level relationships part sits at /_rels/.rels in the archive root.
		PartName relsPartName = new PartName("/_rels/", ".rels");
		PartHolder relsHolder = new PartHolder(relsPartName);

		// The handler is needed on both branches because the core properties, thumbnail,
		// application properties and presentation paths are all read from it.
		RelationshipsHandler relsRelsHandler;
		if (!partStore.containsPart(relsHolder)) {
			// Root '.rels'
			relsRelsHandler = (RelationshipsHandler) loader.embeddingSource.parseRelationships();
			relsHolder.setHandler(relsRelsHandler);
			relsHolder.setType(PartType.Relationships);
			partStore.addPart(relsHolder);
		} else {
			// The stored part hands back only its parsed root, not the handler, so '.rels' is read again.
			relsRelsHandler = (RelationshipsHandler) loader.embeddingSource.parseRelationships();
		}
		loader.progressMonitor.checkCancelled();

		String coreProperties = PackageRelationshipsSource
				.getCorePropertiesPath(relsRelsHandler);
		// Unlike the thumbnail and application properties below, this path is used without a null
		// check.
		PartName corePropertiesPartName = (new PartName("/",coreProperties));
		PartHolder corePropertiesHolder = new PartHolder(
				corePropertiesPartName);
		if (!partStore.containsPart(corePropertiesHolder)) {
			CorePropertiesSource corePropertiesSource = loader.fontSource;
			CorePropertiesHandler corePropertiesHandler = new CorePropertiesHandler();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			InputStream stream = corePropertiesSource.openStream(coreProperties);
			parser.parse(stream, corePropertiesHandler);
			stream.close();
			corePropertiesHolder.setHandler(corePropertiesHandler);
			corePropertiesHolder.setType(PartType.CoreProperties);
			partStore.addPart(corePropertiesHolder);
		}

		loader.setProgress(2500);
		loader.progressMonitor.checkCancelled();

		String thumbnail = PackageRelationshipsSource
				.getThumbnailPath(relsRelsHandler);
		// The thumbnail is optional; with no such relationship this step is skipped.
		if (thumbnail != null) {
			PartName thumbPartName = (new PartName("/", thumbnail));
			BinaryPart tHolder = new BinaryPart(thumbPartName);
			if (!partStore.containsPart(tHolder)) {
				// The extension keeps its dot: a URI ending in "thumbnail.jpeg" yields ".jpeg",
				// which names the temp file.
				int extensionIndex = thumbPartName.getUri().lastIndexOf(".");
				String extension = thumbPartName.getUri().substring(extensionIndex);
				File thumbFile = loader.tempFileManager.createTempFile(
						"TempDirectory", thumbPartName.getFileName(), extension);
				// Zip entry names are read without the leading slash, so substring(1) drops the
				// first character of the URI.
				loader.extractEntry(thumbFile, thumbPartName.getUri().substring(1));
				// A binary part holds an extracted file instead of a parsed handler.
				tHolder.setFile(thumbFile);
				partStore.addPart(tHolder);
			}
		}
		loader.progressMonitor.checkCancelled();

		String applicationProperties = PackageRelationshipsSource
				.getApplicationPropertiesPath(relsRelsHandler);
		// Application properties are optional and skipped when the root relationships do not name
		// them.
		if (applicationProperties != null) {
			PartName appPartName = (new PartName("/", applicationProperties));
			PartHolder appPropholder = new PartHolder(appPartName);
			if (!partStore.containsPart(appPropholder)) {
				ApplicationPropertiesSource appPropertiesSource = loader.masterStreams;
				SAXParserFactory factory = SAXParserFactory.newInstance();
				PropertiesHandler propertiesHandler = new PropertiesHandler();
				factory.setNamespaceAware(true);
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser parser = factory.newSAXParser();
				InputStream stream = appPropertiesSource.openStream(applicationProperties);
				parser.parse(stream, propertiesHandler);
				stream.close();
				appPropholder.setHandler(propertiesHandler);
				appPropholder.setType(PartType.ApplicationProperties);
				partStore.addPart(appPropholder);
			}
		}

		loader.setProgress(3500);

		String presentation = PackageRelationshipsSource
				.getPresentationPath(relsRelsHandler);
		// This name is the base against which every target in the presentation relationships is
		// resolved below.
		PartName presentationPartName = (new PartName("/", presentation));
		// These collectors start empty or null and are only set by matching relationships; a type
		// the presentation never references stays null or empty.
		List<PartName> slideMasterPartNames = new ArrayList<PartName>();
		PartName tableStylesPartName = null;
		List<PartName> themePartNames = new ArrayList<PartName>();
		PartName handoutMasterPartName = null;

		PartName commentAuthorList = null;
		PartName presentationProperties = null;
		PartName viewProperties = null;
		List<PartName> slidePartNames = new ArrayList<PartName>();

		loader.progressMonitor.checkCancelled();

		PartHolder presHolder = new PartHolder(presentationPartName);
		if (!partStore.containsPart(presHolder)) {
			PresentationSource presentationSource = loader.docPropsSource;
			PresentationHandler presentationHandler = new PresentationHandler();
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			InputStream stream = presentationSource.openStream(presentation);
			parser.parse(stream, presentationHandler);
			stream.close();
			presHolder.setHandler(presentationHandler);
			presHolder.setType(PartType.Presentation);
			partStore.addPart(presHolder);
		}

		loader.progressMonitor.checkCancelled();
		// The registry key uses the fixed file name presentation.xml.rels, while the path actually
		// opened below is built from the real presentation file name.
		PartName presentationRelsPartName = new PartName(presentation,"_rels/presentation.xml.rels");
		PartHolder presentationRelsHolder = new PartHolder(
				presentationRelsPartName);
		// Stays null when the part was already stored; the loop below reads relationships from the
		// registry either way.
		RelationshipsHandler presentationRelsHandler = null;
		if (!partStore.containsPart(presentationRelsHolder)) {
			PresentationSource presentationSource = loader.docPropsSource;
			RelationshipsHandler relationshipsHandler = new RelationshipsHandler();
			// The relationships part sits in "_rels/" next to the presentation part.
			int lastSlash = presentation.lastIndexOf("/");
			// For "ppt/presentation.xml", lastSlash is 3, folder is "ppt/" and fileName is
			// "presentation.xml", giving "ppt/_rels/presentation.xml.rels"; with no slash, folder
			// is empty and the path becomes "_rels/" plus the whole name plus ".rels".
			CharSequence folder = presentation.subSequence(0, lastSlash + 1);
			CharSequence fileName = presentation.subSequence(lastSlash + 1, presentation.length());
			StringBuilder relsPath = new StringBuilder();
			relsPath.append(folder).append("_rels/").append(fileName).append(".rels");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			factory.setNamespaceAware(true);
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			SAXParser parser = factory.newSAXParser();
			InputStream stream = presentationSource.openStream(relsPath.toString());
			parser.parse(stream, relationshipsHandler);
			stream.close();
			presentationRelsHandler = relationshipsHandler;
			presentationRelsHolder.setHandler(presentationRelsHandler);
			presentationRelsHolder.setType(PartType.Relationships);
			partStore.addPart(presentationRelsHolder);
		}

		loader.setProgress(4500);

		// A part stored before this run is read from the store, since no handler was made for it.
		for (Relationship rel : ((Relationships) ((PartHolder) partStore.getPart(presentationRelsPartName)).getResolvedStyle()).relationships) {
			// Single-valued types (table styles, handout master, comment authors, presentation and
			// view properties) keep the last matching relationship; theme, master and slide names
			// keep relationship order; other types are ignored.
			if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles".equals(rel.type)) {
				tableStylesPartName = new PartName(
						presentationPartName.getUri(), rel.target);
			} else if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme".equals(rel.type)) {
				themePartNames.add(new PartName(presentationPartName.getUri(),
						rel.target));
			} else if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster".equals(rel.type)) {
				slideMasterPartNames.add(new PartName(
						presentationPartName.getUri(), rel.target));
			} else if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/handoutMaster".equals(rel.type)) {
				handoutMasterPartName = new PartName(
						presentationPartName.getUri(), rel.target);
			} else if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors".equals(rel.type)) {
				commentAuthorList = new PartName(
						presentationPartName.getUri(), rel.target);
			} else if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps"
					.equals(rel.type)) {
				presentationProperties = new PartName(
						presentationPartName.getUri(), rel.target);
			} else if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide".equals(rel.type)) {
				slidePartNames.add(new PartName(
						presentationPartName.getUri(), rel.target));
			} else if ("http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps".equals(rel.type)) {
				viewProperties = new PartName(
						presentationPartName.getUri(), rel.target);
			}
		}

		// Every part name needed by the loader calls below is known at this point.
		loader.setProgress(5500);

		/**
		 * 加载 母版。
		 */
		loader.loadMasters(slideMasterPartNames);

		loader.setProgress(6000);
		
		/**
		 * 加载 讲义 母版
		 */
		loader.loadHandoutMaster(handoutMasterPartName);

		loader.setProgress(6500);

		/**
		 * 加载评论作者列表
		 */
		if (commentAuthorList != null) {
			// Each optional part below checks for cancellation only when its relationship exists.
			loader.progressMonitor.checkCancelled();

			PartHolder commentAuthorsHolder = new PartHolder(
					commentAuthorList);
			if (!partStore.containsPart(commentAuthorsHolder)) {
				CommentAuthorsSource commentAuthorsSource = loader.extraSource;
				// The URI's first character, the leading slash, is dropped to form the zip entry
				// path; the same is done for each optional part below.
				String commentAuthorsPath = commentAuthorList.getUri().substring(1);
				CommentAuthorListHandler commentAuthorListHandler = new CommentAuthorListHandler();
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser parser = factory.newSAXParser();
				InputStream stream = commentAuthorsSource.openStream(commentAuthorsPath);
				parser.parse(stream, commentAuthorListHandler);
				stream.close();
				commentAuthorsHolder.setHandler(commentAuthorListHandler);
				commentAuthorsHolder.setType(PartType.CommentAuthors);
				partStore.addPart(commentAuthorsHolder);
			} 
		}

		loader.setProgress(7000);
		
		/**
		 * 演示文稿属性
		 */
		if (presentationProperties != null) {
			loader.progressMonitor.checkCancelled();

			PartHolder presentationPropertiesHolder = new PartHolder(
					presentationProperties);
			if (!partStore.containsPart(presentationPropertiesHolder)) {
				// Read through customXmlSource, the loader field that holds the
				// presentation-properties source.
				PresentationPropertiesSource presentationPropertiesSource = loader.customXmlSource;
				String presentationPropertiesPath = presentationProperties.getUri().substring(1);
				SAXParserFactory factory = SAXParserFactory.newInstance();
				PresentationPrHandler presentationPrHandler = new PresentationPrHandler();
				factory.setNamespaceAware(true);
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser parser = factory.newSAXParser();
				InputStream stream = presentationPropertiesSource.openStream(presentationPropertiesPath);
				parser.parse(stream, presentationPrHandler);
				stream.close();
				presentationPropertiesHolder.setHandler(presentationPrHandler);
				presentationPropertiesHolder.setType(PartType.PresentationProperties);
				partStore.addPart(presentationPropertiesHolder);
			}
		}

		loader.setProgress(7500);

		/**
		 * 查看器属性
		 */
		if (viewProperties != null) {
			loader.progressMonitor.checkCancelled();

			PartHolder viewPropertiesHolder = new PartHolder(viewProperties);
			if (!partStore.containsPart(viewPropertiesHolder)) {
				// Read through packageSource, the loader field that holds the view-properties
				// source.
				ViewPropertiesSource viewPropertiesSource = loader.packageSource;
				String viewPropertiesPath = viewProperties.getUri().substring(1);
				SAXParserFactory factory = SAXParserFactory.newInstance();
				ViewPropertiesHandler viewPropertiesHandler = new ViewPropertiesHandler();
				factory.setNamespaceAware(true);
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser parser = factory.newSAXParser();
				InputStream stream = viewPropertiesSource.openStream(viewPropertiesPath);
				parser.parse(stream, viewPropertiesHandler);
				stream.close();
				viewPropertiesHolder.setHandler(viewPropertiesHandler);
				viewPropertiesHolder.setType(PartType.ViewProperties);
				partStore.addPart(viewPropertiesHolder);
			}
		}

		loader.setProgress(8000);
		
		/**
		 * 加载主题对象 
		 */
		loader.loadThemes(themePartNames);

		loader.setProgress(8500);
		loader.progressMonitor.checkCancelled();

		/**
		 * 加载表格样式
		 */
		if (tableStylesPartName != null) {
			PartHolder tableStylesHolder = new PartHolder(tableStylesPartName);
			if (!partStore.containsPart(tableStylesHolder)) {
				// Read through slideLayoutSource, the loader field that holds the table-styles
				// source.
				TableStylesSource tableStylesSource = loader.slideLayoutSource;
				String tableStylesPath = tableStylesPartName.getUri().substring(1);
				TableStylesHandler tableStylesHandler = new TableStylesHandler();
				SAXParserFactory factory = SAXParserFactory.newInstance();
				factory.setNamespaceAware(true);
				factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
				factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				SAXParser parser = factory.newSAXParser();
				InputStream stream = tableStylesSource.openStream(tableStylesPath);
				parser.parse(stream, tableStylesHandler);
				stream.close();
				tableStylesHolder.setHandler(tableStylesHandler);
				tableStylesHolder.setType(PartType.TableStyles);
				partStore.addPart(tableStylesHolder);
			}
		}

		loader.setProgress(9000);
		
		/**
		 * 加载 普通页
		 */
		loader.loadSlides(slidePartNames);

		// Every read through the shared archive must happen before this close; a source used after
		// it would work on a closed ZipFile.
		loader.zipFile.close();

		// 10000 is the final progress value, reached only when every stage above has finished.
		loader.setProgress(10000);
	}

	/**
	 * Returns a new PresentationReader on every call; nothing is shared with this extractor.
	 */
	@Override
	public final CancellableTask createReader() {
		return new PresentationReader();
	}
}
