/*
 * Names move, scale and rotate, with NONE as the value for none of them.
 */
package com.solvetix.notetaker.app.components.drawables.actions;

public enum GenericDrawableActionType {
    NONE, MOVE, SCALE, ROTATE;
}
