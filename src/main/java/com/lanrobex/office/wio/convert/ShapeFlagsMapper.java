/*
 * Converts the string lock flags of a VmlLock into a LockProperty. getLayout reads each of the
 * eleven flags the same way. A null value, or one starting with 'f', sets the lock to false. A
 * value starting with 't' sets it to true, and any other value leaves that lock unset on the
 * builder. The first letter is compared after lowercasing, so 'True', 't' and 'TRUE' all count as
 * true, and a null props makes getLayout return null.
 */
package com.lanrobex.office.wio.convert;

import com.lanrobex.office.model.line.range.VmlLock;
import com.lanrobex.office.wio.docmodel.base.BooleanValue;
import com.lanrobex.office.wio.docmodel.geometry.LayoutProvider;
import com.lanrobex.office.wio.docmodel.geometry.LockProperty;

/**
 * Builds the lock property of a shape from its lock attributes.
 */
public final class ShapeFlagsMapper implements LayoutProvider {

    /**
     * Lock attributes read by getLayout; may be null.
     */
    VmlLock props;

    public ShapeFlagsMapper(VmlLock props) {
        this.props = props;
    }

    @Override
    public LockProperty getLayout() {
        // Stays null when props is null.
        LockProperty lp = null;
        if (null != props) {
            LockProperty.Builder ub = new LockProperty.Builder();
            // The outer test is true only for a non-null value not starting with 'f'. Inside it
            // only a leading 't' sets true, so 'yes' is left unset, while null goes to the else
            // branch and becomes false.
            if ((null != props.adjustHandles && (null == props.adjustHandles || !props.adjustHandles
                .toLowerCase().substring(0, 1).equals("f")))) {
                if ((null != props.adjustHandles && props.adjustHandles.toLowerCase().substring(0,
                    1).equals("t"))) {
                    ub.lockAdjustHandles = BooleanValue.valueOf(true);
                }
            } else {
                ub.lockAdjustHandles = BooleanValue.valueOf(false);
            }
            // aspectRatio follows the same three-way rule, e.g. 'False' gives false, 'true' gives
            // true and 'x' leaves it unset.
            if ((null != props.aspectRatio && (null == props.aspectRatio || !props.aspectRatio
                .toLowerCase().substring(0, 1).equals("f")))) {
                if ((null != props.aspectRatio && props.aspectRatio.toLowerCase().substring(0,
                    1).equals("t"))) {
                    ub.lockAspectRatio = BooleanValue.valueOf(true);
                }
            } else {
                ub.lockAspectRatio = BooleanValue.valueOf(false);
            }
            // Each later block repeats the rule for one attribute and writes only its own builder
            // field.
            if ((null != props.cropping && (null == props.cropping || !props.cropping
                .toLowerCase().substring(0, 1).equals("f")))) {
                if ((null != props.cropping && props.cropping.toLowerCase().substring(0,
                    1).equals("t"))) {
                    ub.lockCropping = BooleanValue.valueOf(true);
                }
            } else {
                ub.lockCropping = BooleanValue.valueOf(false);
            }
            if ((null != props.grouping && (null == props.grouping || !props.grouping
                .toLowerCase().substring(0, 1).equals("f")))) {
                if ((null != props.grouping && props.grouping.toLowerCase().substring(0,
                    1).equals("t"))) {
                    ub.lockGrouping = BooleanValue.valueOf(true);
                }
            } else {
                ub.lockGrouping = BooleanValue.valueOf(false);
            }
            if ((null != props.position && (null == props.position || !props.position
                .toLowerCase().substring(0, 1).equals("f")))) {
                if ((null != props.position && props.position.toLowerCase().substring(0,
                    1).equals("t"))) {
                    ub.lockPosition = BooleanValue.valueOf(true);
                }
            } else {
                ub.lockPosition = BooleanValue.valueOf(false);
            }
            if ((null != props.rotation && (null == props.rotation || !props.rotation
                .toLowerCase().substring(0, 1).equals("f")))) {
                if ((null != props.rotation && props.rotation.toLowerCase().substring(0,
                    1).equals("t"))) {
                    ub.lockRotation = BooleanValue.valueOf(true);
                }
            } else {
                ub.lockRotation = BooleanValue.valueOf(false);
            }
            if ((null != props.selection && (null == props.selection || !props.selection
                .toLowerCase().substring(0, 1).equals("f")))) {
                if ((null != props.selection && props.selection.toLowerCase().substring(0,
                    1).equals("t"))) {
                    ub.lockSelection = BooleanValue.valueOf(true);
                }
            } else {
                ub.lockSelection = BooleanValue.valueOf(false);
            }
            if ((null != props.shapeType && (null == props.shapeType || !props.shapeType
                .toLowerCase().substring(0, 1).equals("f")))) {
                if ((null != props.shapeType && props.shapeType.toLowerCase().substring(0,
                    1).equals("t"))) {
                    ub.lockShapeType = BooleanValue.valueOf(true);
                }
            } else {
                ub.lockShapeType = BooleanValue.valueOf(false);
            }
            if ((null != props.text && (null == props.text || !props.text
                .toLowerCase().substring(0, 1).equals("f")))) {
                if ((null != props.text && props.text.toLowerCase().substring(0,
                    1).equals("t"))) {
                    ub.lockText = BooleanValue.valueOf(true);
                }
            } else {
                ub.lockText = BooleanValue.valueOf(false);
            }
            if ((null != props.ungrouping && (null == props.ungrouping || !props.ungrouping
                .toLowerCase().substring(0, 1).equals("f")))) {
                if ((null != props.ungrouping && props.ungrouping.toLowerCase().substring(0,
                    1).equals("t"))) {
                    ub.lockUnGrouping = BooleanValue.valueOf(true);
                }
            } else {
                ub.lockUnGrouping = BooleanValue.valueOf(false);
            }
            if ((null != props.vertices && (null == props.vertices || !props.vertices
                .toLowerCase().substring(0, 1).equals("f")))) {
                if ((null != props.vertices && props.vertices.toLowerCase().substring(0,
                    1).equals("t"))) {
                    // vertices is stored in the builder field lockVerticies.
                    ub.lockVerticies = BooleanValue.valueOf(true);
                }
            } else {
                ub.lockVerticies = BooleanValue.valueOf(false);
            }
            // Only the locks assigned above are given values in the built property.
            lp = ub.build();
        }
        return lp;
    }
}
