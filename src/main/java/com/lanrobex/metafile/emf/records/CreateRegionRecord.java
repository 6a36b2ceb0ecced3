package com.lanrobex.metafile.emf.records;

import com.lanrobex.metafile.emf.objects.RectRegionData;
import com.lanrobex.metafile.emf.records.base.RegionBase;

public final class CreateRegionRecord extends RegionBase {
    public CreateRegionRecord() {
        super(83);
        this.region = new RectRegionData();
    }
}
