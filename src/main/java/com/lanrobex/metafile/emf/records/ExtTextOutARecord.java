package com.lanrobex.metafile.emf.records;

import com.lanrobex.metafile.emf.objects.RectRegionData;
import com.lanrobex.metafile.emf.records.base.RegionBase;

public final class ExtTextOutARecord extends RegionBase {
    public ExtTextOutARecord() {
        super(83);
        this.region = new RectRegionData();
    }
}
