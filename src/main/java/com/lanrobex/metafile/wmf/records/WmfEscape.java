/*
 * Decodes the escape's path action and payload at read time. At render time it starts the target's
 * current path, ends it, or clips to it; every other escape does nothing when rendered.
 */
package com.lanrobex.metafile.wmf.records;

import android.graphics.Path;

import com.lanrobex.c.emf.EmfRecord;
import com.lanrobex.io.DataReader;
import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.wmf.types.PathAction;

import java.io.IOException;

public final class WmfEscape extends EmfRecord
{
	private PathAction pathAction;
	private int	dataSize;
	private byte[]	data;

	public WmfEscape()
	{
		super(0x626);
	}

	@Override
	public void render(RenderTarget target)
	{
		// pathAction is set only by read, so render and toString need read to have run first.
		switch (pathAction)
		{
			case BEGIN_PATH:
				target.setDither(true);
				// Starting a path switches dithering on and gives the target a new, empty path.
				target.fillPath(new Path());
				break;
			case END_PATH:
				target.setDither(false);
				if(target.getClipPath()!= null && target.getPath()!=null )
				{
					target.drawPath(target.getPath());
				}					
				break;
			case CLIP_TO_PATH:
				target.save();
				if(target.getClipPath()!= null)
				{
					if(target.getPath()!=null)
					{
						target.drawPath(target.getPath());
					}					
					target.getCanvas().clipPath(target.getClipPath());
					if(!target.isAntiAlias()) {
						//reset path
						target.fillPath(null);
					}
				}
				break;
			default:
				break;
		}
	}

	@Override
	public void read(DataReader in, int size) throws IOException
	{
		// Codes other than the three path escapes map to OTHER, so unknown escapes are kept and
		// then ignored.
		pathAction = PathAction.fromCode(in.readSigned16());
		dataSize = in.readSigned16();
		data = in.readByteArrayStepwise(dataSize);
	}

	@Override
	public String toString()
	{

		return super.toString() + " " + pathAction.name();
	}
}
