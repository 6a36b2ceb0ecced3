/*
 * Turns a numeric record kind into a new, empty EmfRecord subclass, building a fresh instance on
 * every call, and holds no fields of its own. Kinds with no case become an UnknownRecord carrying
 * the kind, so callers never get null back and can handle every record through the same EmfRecord
 * type.
 */
package com.lanrobex.c.emf;

import com.lanrobex.metafile.emf.records.AngleArc;
import com.lanrobex.metafile.emf.records.ArcToRecord;
import com.lanrobex.metafile.emf.records.Arc;
import com.lanrobex.metafile.emf.records.BeginPathRecord;
import com.lanrobex.metafile.emf.records.BitBltRecord;
import com.lanrobex.metafile.emf.records.ChordRecord;
import com.lanrobex.metafile.emf.records.CloseFigureRecord;
import com.lanrobex.metafile.emf.records.CommentRecord;
import com.lanrobex.metafile.emf.records.DeleteObjectRecord;
import com.lanrobex.metafile.emf.records.EndOfFileRecord;
import com.lanrobex.metafile.emf.records.EllipseRecord;
import com.lanrobex.metafile.emf.records.EndPathRecord;
import com.lanrobex.metafile.emf.records.IntersectClipRectRecord;
import com.lanrobex.metafile.emf.records.CreateFontRecord;
import com.lanrobex.metafile.emf.records.ExtCreatePenRecord;
import com.lanrobex.metafile.emf.records.SelectClipRegionRecord;
import com.lanrobex.metafile.emf.records.ExtTextOutWRecord;
import com.lanrobex.metafile.emf.records.ExtTextOutARecord;
import com.lanrobex.metafile.emf.records.FillPathRecord;
import com.lanrobex.metafile.emf.records.LineToRecord;
import com.lanrobex.metafile.emf.records.ModifyWorldTransformRecord;
import com.lanrobex.metafile.emf.records.MoveToRecord;
import com.lanrobex.metafile.emf.records.CreateDibPatternBrushRecord;
import com.lanrobex.metafile.emf.records.OffsetClipRgn;
import com.lanrobex.metafile.emf.records.ExcludeClipRectRecord;
import com.lanrobex.metafile.emf.records.Pie;
import com.lanrobex.metafile.emf.records.PolyBezier;
import com.lanrobex.metafile.emf.records.PolyBezier16;
import com.lanrobex.metafile.emf.records.PolyBezierTo;
import com.lanrobex.metafile.emf.records.PolyBezierTo16;
import com.lanrobex.metafile.emf.records.PolyDraw;
import com.lanrobex.metafile.emf.records.PolyDraw16;
import com.lanrobex.metafile.emf.records.PolyPolygon;
import com.lanrobex.metafile.emf.records.PolyPolygon16;
import com.lanrobex.metafile.emf.records.PolyPolyline;
import com.lanrobex.metafile.emf.records.PolyPolyline16;
import com.lanrobex.metafile.emf.records.Polygon;
import com.lanrobex.metafile.emf.records.Polygon16;
import com.lanrobex.metafile.emf.records.Polyline;
import com.lanrobex.metafile.emf.records.Polyline16;
import com.lanrobex.metafile.emf.records.PolylineTo;
import com.lanrobex.metafile.emf.records.PolylineTo16;
import com.lanrobex.metafile.emf.records.Rectangle;
import com.lanrobex.metafile.emf.records.RestoreDc;
import com.lanrobex.metafile.emf.records.RoundRect;
import com.lanrobex.metafile.emf.records.SaveDc;
import com.lanrobex.metafile.emf.records.SelectClipPath;
import com.lanrobex.metafile.emf.records.CreatePenRecord;
import com.lanrobex.metafile.emf.records.SelectObject;
import com.lanrobex.metafile.emf.records.CreateBrushIndirectRecord;
import com.lanrobex.metafile.emf.records.SetArcDirection;
import com.lanrobex.metafile.emf.records.SetBkColor;
import com.lanrobex.metafile.emf.records.SetBkMode;
import com.lanrobex.metafile.emf.records.SetMapMode;
import com.lanrobex.metafile.emf.records.SetMetaRgn;
import com.lanrobex.metafile.emf.records.SetPolyFillMode;
import com.lanrobex.metafile.emf.records.SetRop2;
import com.lanrobex.metafile.emf.records.SetTextAlign;
import com.lanrobex.metafile.emf.records.SetTextColor;
import com.lanrobex.metafile.emf.records.SetViewportExtEx;
import com.lanrobex.metafile.emf.records.SetViewportOrgEx;
import com.lanrobex.metafile.emf.records.SetWindowExtEx;
import com.lanrobex.metafile.emf.records.SetWindowOrgEx;
import com.lanrobex.metafile.emf.records.SetWorldTransformRecord;
import com.lanrobex.metafile.emf.records.StretchDibRecord;
import com.lanrobex.metafile.emf.records.StrokeAndFillPathRecord;
import com.lanrobex.metafile.emf.records.StrokePathRecord;

public final class RecordFactory {

	/**
	 * Kind numbers match the ids in EmrType: create(42) yields an EllipseRecord, matching
	 * EMR_ELLIPSE at 0x2A. Each case ends in break, so the order of cases has no effect on the
	 * result.
	 */
	public final EmfRecord create(int kind) {
		EmfRecord r;
		switch (kind) {
		// Kinds 2 to 8 have 16-suffixed counterparts at 85 to 91, each 83 higher: Polygon is 3 and
		// Polygon16 is 86.
		case 2:
			r = new PolyBezier();
			break;
		case 3:
			r = new Polygon();
			break;
		case 4:
			r = new Polyline();
			break;
		case 5:
			r = new PolyBezierTo();
			break;
		case 6:
			r = new PolylineTo();
			break;
		case 7:
			r = new PolyPolyline();
			break;
		case 8:
			r = new PolyPolygon();
			break;
		// Kinds 9 to 12 set window and viewport extent and origin; 13, which EmrType names
		// EMR_SETBRUSHORGEX, has no case and becomes an UnknownRecord.
		case 9:
			r = new SetWindowExtEx();
			break;
		case 10:
			r = new SetWindowOrgEx();
			break;
		case 11:
			r = new SetViewportExtEx();
			break;
		case 12:
			r = new SetViewportOrgEx();
			break;
		// 14 is EMR_EOF in EmrType; it gets its own class rather than falling to UnknownRecord,
		// while 15 and 16 do fall there.
		case 14:
			r = new EndOfFileRecord();
			break;
		case 17:
			r = new SetMapMode();
			break;
		case 18:
			r = new SetBkMode();
			break;
		case 19:
			r = new SetPolyFillMode();
			break;
		case 20:
			r = new SetRop2();
			break;
		case 22:
			r = new SetTextAlign();
			break;
		case 24:
			r = new SetTextColor();
			break;
		case 25:
			r = new SetBkColor();
			break;
		case 26:
			// 26 through 30 run without a gap; 31 and 32, the scale-extent kinds in EmrType, have
			// no case.
			r = new OffsetClipRgn();
			break;
		case 27:
			r = new MoveToRecord();
			break;
		case 28:
			r = new SetMetaRgn();
			break;
		case 29:
			r = new ExcludeClipRectRecord();
			break;
		case 30:
			r = new IntersectClipRectRecord();
			break;
		case 33:
			r = new SaveDc();
			break;
		case 34:
			r = new RestoreDc();
			break;
		case 35:
			r = new SetWorldTransformRecord();
			break;
		case 36:
			r = new ModifyWorldTransformRecord();
			break;
		case 37:
			r = new SelectObject();
			break;
		case 38:
			r = new CreatePenRecord();
			break;
		case 39:
			r = new CreateBrushIndirectRecord();
			break;
		case 40:
			r = new DeleteObjectRecord();
			break;
		// Kinds 41 to 47 are the shape records; 48 to 53, the palette and flood-fill ids in
		// EmrType, are not handled.
		case 41:
			r = new AngleArc();
			break;
		case 42:
			r = new EllipseRecord();
			break;
		case 43:
			r = new Rectangle();
			break;
		case 44:
			r = new RoundRect();
			break;
		case 45:
			r = new Arc();
			break;
		case 46:
			r = new ChordRecord();
			break;
		case 47:
			r = new Pie();
			break;
		case 54:
			r = new LineToRecord();
			break;
		case 55:
			r = new ArcToRecord();
			break;
		case 56:
			r = new PolyDraw();
			break;
		// 56 is PolyDraw; its 16-suffixed form is 92, not 56 plus the 83 offset used for kinds 2
		// to 8.
		case 57:
			r = new SetArcDirection();
			break;
		// Path kinds 59 to 64 are handled here, while 65 and 66 (flatten and widen) and 68 (abort)
		// reach the default.
		case 59:
			r = new BeginPathRecord();
			break;
		case 60:
			r = new EndPathRecord();
			break;
		case 61:
			r = new CloseFigureRecord();
			break;
		case 62:
			r = new FillPathRecord();
			break;
		case 63:
			r = new StrokeAndFillPathRecord();
			break;
		case 64:
			r = new StrokePathRecord();
			break;
		case 67:
			r = new SelectClipPath();
			break;
		case 70:
			r = new CommentRecord();
			break;
		// EmrType names 75 EMR_EXTSELECTCLIPRGN; this factory maps it to SelectClipRegionRecord.
		case 75:
			r = new SelectClipRegionRecord();
			break;
		case 76:
			r = new BitBltRecord();
			break;
		// 81, EMR_STRETCHDIBITS, is the only bitmap kind here besides 76; 77 to 80 have no case.
		case 81:
			r = new StretchDibRecord();
			break;
		// 82 is EMR_EXTCREATEFONTINDIRECTW in EmrType.
		case 82:
			r = new CreateFontRecord();
			break;
		case 83:
			r = new ExtTextOutARecord();
			break;
		case 84:
			r = new ExtTextOutWRecord();
			break;
		case 85:
			r = new PolyBezier16();
			break;
		case 86:
			r = new Polygon16();
			break;
		case 87:
			r = new Polyline16();
			break;
		case 88:
			r = new PolyBezierTo16();
			break;
		case 89:
			r = new PolylineTo16();
			break;
		case 90:
			r = new PolyPolyline16();
			break;
		case 91:
			r = new PolyPolygon16();
			break;
		case 92:
			r = new PolyDraw16();
			break;
		// 93, EMR_CREATEMONOBRUSH, is skipped between the 16-bit kinds and 94.
		case 94:
			r = new CreateDibPatternBrushRecord();
			break;
		case 95:
			r = new ExtCreatePenRecord();
			break;
		// Everything else lands here, including 1 (EMR_HEADER), 0, negatives and any id above 95.
		default:
			r = null;
			break;
		}
		EmfRecord record = r;

		// The null sentinel gives one place that replaces every unhandled kind; the UnknownRecord
		// keeps the kind so its toString can name it through EmrType.
		if (record == null) {
			record = new UnknownRecord(kind);
		}

		return record;
	}

}
