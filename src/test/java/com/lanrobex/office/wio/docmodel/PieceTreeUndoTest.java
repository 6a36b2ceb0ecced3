package com.lanrobex.office.wio.docmodel;

import static org.junit.Assert.assertEquals;

import com.lanrobex.office.wio.docmodel.edit.RangeChange;
import com.lanrobex.office.wio.docmodel.piece.PieceTree;
import com.lanrobex.tempfiles.TempFilesFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Deleting text from a piece tree, then undoing and redoing the deletion. */
public class PieceTreeUndoTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void undoOfTwoJoinedDeletionsGivesTheTextBack() throws Exception {
		PieceTree tree = new PieceTree(TempFilesFactory.create(folder.newFolder("cache").getAbsolutePath()), "t", false);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 300000; i++) {
			sb.append((char) ('a' + i % 26));
		}
		String text = sb.toString();
		tree.append(text);
		// A deletion, then one just before it that reaches back over two whole pieces of 512.
		RangeChange change = tree.subRange(1100, 10, null);
		tree.subRange(300, 800, change);
		String deleted = text.substring(0, 300) + text.substring(1110);
		assertEquals(deleted, tree.getText(0, tree.size()).toString());
		change.undo();
		assertEquals(text, tree.getText(0, tree.size()).toString());
		change.redo();
		assertEquals(deleted, tree.getText(0, tree.size()).toString());
		change.undo();
		assertEquals(text, tree.getText(0, tree.size()).toString());
	}
}
