/*
 * Applies a world-transform change whose mode is read after the matrix that TransformBase handles.
 * Render branches on the mode: identity resets, left and right multiply combine the record's
 * matrix with an existing one, and set delegates to applyTransform. For right multiply and
 * identity, whether getClipPath returns a path decides if the canvas or the target's own matrix is
 * changed. For left multiply, the anti-alias flag decides instead.
 */
package com.lanrobex.metafile.emf.records;

import android.graphics.Matrix;
import android.util.Log;

import com.lanrobex.drawing.RenderTarget;
import com.lanrobex.metafile.emf.constants.WorldTransformMode;
import com.lanrobex.metafile.emf.records.base.TransformBase;
import com.lanrobex.io.DataReader;

import java.io.IOException;

public final class ModifyWorldTransformRecord extends TransformBase {
    private WorldTransformMode mode;

    public ModifyWorldTransformRecord() {
        super(36);
    }

    @Override
    public final void render(RenderTarget render) {
        if (this.mode != WorldTransformMode.MWT_IDENTITY) {
            if (this.mode != WorldTransformMode.MWT_LEFTMULTIPLY) {
                if (this.mode != WorldTransformMode.MWT_RIGHTMULTIPLY) {
                    if (this.mode != WorldTransformMode.MWT_SET) {
                        // Any other mode, including a null one, ends up at this warning and
                        // changes nothing.
                        Log.w("ModifyWorldTransform", "unknown!!2");
                    } else {
                        this.applyTransform(render);
                    }
                } else {
                    if (render.getClipPath() == null) {
                        // Canvas.getMatrix returns a copy, so the combined matrix must be written
                        // back with setMatrix to take effect.
                        Matrix canvasMatrix = render.getCanvas().getMatrix();
                        // postConcat makes the record's transform apply after the existing one;
                        // its boolean result is only used for the warning.
                        boolean concatenated = canvasMatrix.postConcat(this.matrix);
                        render.getCanvas().setMatrix(canvasMatrix);
                        if (!concatenated) {
                            Log.w("RENDER", "could not post concat on " + this.getClass().getSimpleName());
                        }
                    } else {
                        // When getClipPath returns a path, the target's own matrix is changed in
                        // place instead of the canvas matrix; BeginPathRecord reset that matrix to
                        // identity.
                        render.getMatrix().postConcat(this.matrix);
                    }
                }
            } else {
                // preConcat makes the record's matrix apply before the existing transform. It goes
                // to the target's matrix only when anti-alias is on and a matrix is present;
                // otherwise it goes to the canvas, whose concat also pre-concatenates.
                if (render.isAntiAlias()) {
                    if (render.getMatrix() != null) {
                        render.getMatrix().preConcat(this.matrix);
                        return;
                    }
                }

                render.getCanvas().concat(this.matrix);
            }

            return;
        }

        // Identity mode: with no accumulated path the target is restored; otherwise the target's
        // matrix is replaced by a fresh identity Matrix.
        if (render.getClipPath() == null) {
            render.restore();
        } else {
            render.setMatrix(new Matrix());
        }
    }

    @Override
    public final void read(DataReader reader, int size) throws IOException {
        super.read(reader, size);
        // The mode follows the matrix in the record, so super.read must run first.
        this.mode = WorldTransformMode.fromValue(reader.readOffset());
    }

    @Override
    public final String toString() {
        return super.toString() + '|' + this.matrix.toShortString() + " mode: " + this.mode.name();
    }
}
