/*
 * A circle step at a single point. It stores plain floats and builds new one-element arrays on
 * each getter call, so callers cannot change the stored point; the type field is exposed so the
 * saved form records the step's kind.
 */
package com.solvetix.notetaker.app.components.drawables.actions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class FreehandStrokeCircleAction implements FreehandStrokeAction {

    @Expose
    @Since(1.0)
    FreehandStrokeActionType type = FreehandStrokeActionType.CIRCLE;

    @Expose
    @Since(1.0)
    float x;

    @Expose
    @Since(1.0)
    float y;

    public FreehandStrokeCircleAction(float x, float y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public FreehandStrokeActionType getType() {
        return this.type;
    }

    @Override
    public float[] getXPoints() {
        return new float[]{x};
    }

    @Override
    public float[] getYPoints() {
        return new float[]{y};
    }
}
