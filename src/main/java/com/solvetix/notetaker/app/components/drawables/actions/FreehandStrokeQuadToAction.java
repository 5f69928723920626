/*
 * A quadratic step holding two points: index 0 of each array is the first pair (x, y) and index 1
 * the second (x1, y1). The getters return the stored arrays, and the exposed type field records
 * the kind when saved.
 */
package com.solvetix.notetaker.app.components.drawables.actions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.Since;

public class FreehandStrokeQuadToAction implements FreehandStrokeAction {

    @Expose
    @Since(1.0)
    FreehandStrokeActionType type = FreehandStrokeActionType.QUAD_TO;

    @Expose
    @Since(1.0)
    float[] x;

    @Expose
    @Since(1.0)
    float[] y;

    public FreehandStrokeQuadToAction(float x,float y,float x1,float y1) {
        this.x = new float[]{x,x1};
        this.y = new float[]{y,y1};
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
