package com.lanrobex.metafile.emf.records;

import com.lanrobex.metafile.emf.objects.RegionIndirectData;
import com.lanrobex.metafile.emf.records.base.RegionBase;

public final class CreateRegionIndirectRecord extends RegionBase {
    public CreateRegionIndirectRecord() {
        super(84);
        this.region = new RegionIndirectData();
    }
}
