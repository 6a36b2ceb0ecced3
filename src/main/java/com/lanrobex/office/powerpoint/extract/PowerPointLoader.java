package com.lanrobex.office.powerpoint.extract;

import com.lanrobex.office.TempFileManager;
import com.lanrobex.office.compound.document.CompoundFile;
import com.lanrobex.office.compound.document.FileType;
import com.lanrobex.office.powerpoint.binary.ppt.record.document.PersistedAppInfoAtom;
import com.lanrobex.office.powerpoint.persist.PersistWriter;
import com.lanrobex.office.powerpoint.reader.CancellableTask;
import com.lanrobex.office.powerpoint.reader.SlideTreeBuilder;

import java.io.File;

import proguard.annotation.Keep;

/**
 * PowerPoint loader.
 */
public class PowerPointLoader extends Extractor {

	private File sourceFile;

	@Keep
	public PowerPointLoader(File file) {
		sourceFile = file;
	}

	@Override
	protected final void extractContents(PartRegistry registry, TempFileManager tempFiles) throws Exception {
		PersistWriter writer = new PersistWriter();
		writer.storage = registry;
		writer.context = this;
		writer.tempFiles = tempFiles;
		writer.progressListener = getListener();
		writer.handler = this;
		File file = sourceFile;
		if (writer.progressListener != null && writer.handler != null && writer.storage != null
				&& writer.context != null && writer.tempFiles != null) {
			writer.setProgress(0);
			CompoundFile compoundFile = new CompoundFile(file, FileType.POWERPOINT);
			writer.setProgress(1000);
			byte[] currentUser = compoundFile.readStream("Current User");
			writer.setProgress(2000);
			PersistedAppInfoAtom userInfo = writer.readCurrentUser(currentUser);
			if (userInfo == null) {
				throw new RuntimeException("Can't find Current User in this ppt!");
			}
			writer.setProgress(3000);
			byte[] document = compoundFile.readStream("PowerPoint Document");
			writer.setProgress(4000);
			writer.readUserEdits(userInfo.getOffset(), document);
			writer.setProgress(5000);
			writer.readPersistDirectory();
			writer.setProgress(6000);
			writer.readDocument(document);
			writer.setProgress(7000);
			byte[] pictures = compoundFile.readStream("Pictures");
			writer.setProgress(8000);
			writer.readPictures(pictures);
			writer.setProgress(9000);
			writer.summaryInformation = compoundFile.readStream("\u0005SummaryInformation");
			writer.documentSummaryInformation = compoundFile.readStream("\u0005DocumentSummaryInformation");
			// release the compound file's resources (it holds the whole file in memory)
			compoundFile.root = null;
			compoundFile.rootDirectory = null;
			writer.loaded = true;
			writer.setProgress(10000);
		} else {
			writer.loaded = false;
		}
	}

	@Override
	public final CancellableTask createReader() {
		return new SlideTreeBuilder();
	}

	@Override
	public final void dispose() {
		System.gc();
	}
}
