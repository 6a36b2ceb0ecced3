/*
 * Reads only a region's header and bounds into a private field. The scan lines that follow are not
 * read here, and nothing renders the region.
 */
package com.lanrobex.metafile.wmf.records;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;
import com.lanrobex.metafile.wmf.objects.RegionData;

import java.io.IOException;

public final class WmfCreateRegion extends EmfRecord
{

	private RegionData region;

	public WmfCreateRegion()
	{
		super(0x6ff);
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		region = new RegionData(in);
	}
}
