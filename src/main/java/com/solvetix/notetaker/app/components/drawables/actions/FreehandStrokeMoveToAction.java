/*
 * A move-to step holding a single point in one-element arrays. The getters hand back the stored
 * arrays rather than copies, and the exposed type field keeps the step's kind in the saved form.
 */
package com.solvetix.notetaker.app.components.drawables.actions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class FreehandStrokeMoveToAction implements FreehandStrokeAction {

    @Expose
    @Since(1.0)
    FreehandStrokeActionType type = FreehandStrokeActionType.MOVE_TO;

    @Expose
    @Since(1.0)
    float[] x;

    @Expose
    @Since(1.0)
    float[] y;

    public FreehandStrokeMoveToAction(float x, float y) {
        this.x = new float[]{x};
        this.y = new float[]{y};
    }

    @Override
    public FreehandStrokeActionType getType() {
        return this.type;
    }

    @Override
    public float[] getXPoints() {
        return x;
    }

    @Override
    public float[] getYPoints() {
        return y;
    }
}
