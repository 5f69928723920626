/*
 * Records the touch points at the start and end of a corner-handle drag, plus the handle used;
 * undo and redo feed one point back to scaleBy, which in Text moves the dragged edge to that x, so
 * replaying a point reproduces the edge. Example: right handle with left 100, redo with newX 350
 * gives width 250, and undo with oldX 300 gives width 200. With Text the y values have no effect,
 * and a null drawable makes both calls no-ops.
 */
package com.solvetix.notetaker.app.components.drawables.actions;

import com.solvetix.notetaker.app.components.drawables.GenericDrawable;
import com.solvetix.notetaker.app.components.drawables.GenericDrawableHandle;

public class ScaleAction extends GenericDrawableAction implements UndoRedoCapable{

    int oldX;
    public int getOldY() {
        return oldY;
    }

    public void setOldY(int oldY) {
        this.oldY = oldY;
    }

    int oldY;

    public GenericDrawableHandle getHandle() {
        return handle;
    }

    public void setHandle(GenericDrawableHandle handle) {
        this.handle = handle;
    }

    /**
     * Must be set before undo or redo.
     */
    GenericDrawableHandle handle;
    int newX;
    int newY;

    public int getNewX() {
        return newX;
    }

    public void setNewX(int newX) {
        this.newX = newX;
    }

    public int getNewY() {
        return newY;
    }

    public void setNewY(int newY) {
        this.newY = newY;
    }

    public int getOldX() {
        return oldX;
    }

    public void setOldX(int oldX) {
        this.oldX = oldX;
    }

    public ScaleAction(GenericDrawable drawable) {
        super(drawable);
    }

    @Override
    public void undo() {
        if(this.drawable != null) this.drawable.scaleBy(oldX,oldY, handle);
    }

    @Override
    public void redo() {
        if(this.drawable != null) this.drawable.scaleBy(newX,newY, handle);
    }

    /**
     * Lists the four coordinates followed by the handle.
     */
    @Override
    public String toString() {
        return "oldX: " + String.valueOf(oldX) + " " + "oldY: " + String.valueOf(oldY) + " " + "newX: " + String.valueOf(newX) + " " + "newY: " + String.valueOf(newY) + " handle: " + String.valueOf(handle);
    }
}
