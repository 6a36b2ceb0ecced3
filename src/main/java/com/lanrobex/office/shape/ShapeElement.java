package com.lanrobex.office.shape;

import com.lanrobex.office.framework.drawing.style.LineFormat;
import com.lanrobex.office.framework.drawing.style.ShapeStyle;
import com.lanrobex.office.framework.logging.LogFactory;
import com.lanrobex.office.framework.logging.Logger;

public abstract class ShapeElement {
    private static final Logger log = LogFactory.getLog(ShapeElement.class);

    /**
     * Starts false; nothing shown here sets it.
     */
    private boolean dirty = false;

    protected ShapeStyle style;
    protected LineFormat lineFormat;

    public ShapeElement() {

    }

    public ShapeElement(ShapeStyle style) {
        this.style = style;
    }

    @Deprecated
    public ShapeElement(ShapeStyle style, LineFormat lineFormat) {
        this.style = null;
        this.lineFormat = null;
    }
}
