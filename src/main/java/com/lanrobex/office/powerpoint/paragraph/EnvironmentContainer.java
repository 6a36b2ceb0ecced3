/*
 * Wraps record 1010 and keeps typed references to some of its children. The no-argument
 * constructor builds a fresh container whose children come in the order kinsoku, font collection,
 * control atom, slide info, options. The byte-array constructor parses the children and picks out
 * the known types. writeTo always serializes the children array, so a child whose type is not
 * picked out is still written back.
 */
package com.lanrobex.office.powerpoint.paragraph;

import com.lanrobex.office.powerpoint.format.binary.model.record.InstancedContainerRecord;
import com.lanrobex.office.powerpoint.format.binary.model.record.RecordList;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Container 1010. write() emits the children as stored, so the typed fields are only shortcuts
 * into the child list.
 */
public final class EnvironmentContainer extends InstancedContainerRecord
{

	private KinsokuContainer kinsoku;
	private FontCollectionContainer fontCollection;
	private ControlAtom slideAtom;
	private SlideInfoContainer colorSchemeContainer;
	private OptionsContainer optionsContainer;
	private ShapeTextContainer shapeText;
	private PlaceholderAtom documentProperty;

	/**
	 * In a freshly built container shapeText and documentProperty stay null, so
	 * getDocumentProperty returns null.
	 */
	public EnvironmentContainer()
	{
		// These header values are the ones writeTo writes for a freshly built container.
		version = 15;
		recordType = 1010;

		kinsoku = new KinsokuContainer();
		// The insertChildAfter calls below need this anchor to be in the list first.
		addChild(kinsoku); // KinsokuContainer

		fontCollection = new FontCollectionContainer();
		insertChildAfter(fontCollection, kinsoku); // FontCollection

		slideAtom = new ControlAtom();
		insertChildAfter(slideAtom, fontCollection); // ControlAtom

		colorSchemeContainer = new SlideInfoContainer();
		insertChildAfter(colorSchemeContainer, slideAtom); // SlideInfoContainer (4005)

		optionsContainer = new OptionsContainer();
		// Added last, after the SlideInfoContainer.
		addChild(optionsContainer); // OptionsContainer
	}

	public EnvironmentContainer(byte in[], int start, int len)
	{
		// Sets version and type from the header, and writeTo reuses them.
		readHeader(in, start);
		// Children start after the 8-byte header; len includes the header.
		children = RecordList.readRecords(in, start + 8, len - 8);
		// If a type appears more than once, the last one wins.
		for (int x = 0; x < children.length; x++)
		{
			if (children[x] instanceof KinsokuContainer)
			{
				kinsoku = (KinsokuContainer) children[x];
			}
			else if (children[x] instanceof FontCollectionContainer)
			{
				fontCollection = (FontCollectionContainer) children[x];
			}
			else if (children[x] instanceof ControlAtom)
			{
				slideAtom = (ControlAtom) children[x];
			}
			else if (children[x] instanceof SlideInfoContainer)
			{
				colorSchemeContainer = (SlideInfoContainer) children[x];
			}
			else if (children[x] instanceof ShapeTextContainer)
			{
				shapeText = (ShapeTextContainer) children[x];
			}
			else if (children[x] instanceof OptionsContainer)
			{
				optionsContainer = (OptionsContainer) children[x];
			}
			else if (children[x] instanceof PlaceholderAtom)
			{
				documentProperty = (PlaceholderAtom) children[x];
			}
		}

		// FontCollection is required; any other child may be absent, leaving its field null.
		if (fontCollection == null)
			throw new IllegalStateException("DocumentTextInfoContainer didn't contain a FontCollection record!");
	}

	/**
	 * Each getter returns the stored child, or null when no child of that type was read.
	 */
	public final KinsokuContainer getKinsoku()
	{
		return kinsoku;
	}

	public final FontCollectionContainer getFontCollection()
	{
		return fontCollection;
	}

	public final PlaceholderAtom getDocumentProperty()
	{
		return documentProperty;
	}

	@Override
	public final void writeTo(OutputStream out) throws IOException
	{
		// Children are written in their stored order, whatever the typed fields point to.
		writeContainer(version, recordType, children, out);
	}
}
