/*
 * One recorded step of a freehand path: its kind plus parallel x and y coordinate arrays.
 */
package com.solvetix.notetaker.app.components.drawables.actions;

public interface FreehandStrokeAction {
    public FreehandStrokeActionType getType();
    public float[] getXPoints();
    public float[] getYPoints();

    public enum FreehandStrokeActionType {
        LINE_TO, MOVE_TO, CIRCLE, QUAD_TO;
    }
}
