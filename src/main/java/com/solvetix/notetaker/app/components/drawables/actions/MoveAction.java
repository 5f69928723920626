package com.solvetix.notetaker.app.components.drawables.actions;

import android.graphics.Point;

import com.solvetix.notetaker.app.components.drawables.GenericDrawable;

/**
 * Stores the touch points of a drag, not positions. Undo and redo replay moveBy with the stored
 * point and the offset taken when the drag started.
 */
public class MoveAction extends GenericDrawableAction implements UndoRedoCapable{

    int oldX;
    int oldY;
    int newX;
    int newY;

    /**
     * Must be set before undo or redo; moveBy reads its x and y.
     */
    Point offset;

    public int getOldX() {
        return oldX;
    }

    public void setOldX(int oldX) {
        this.oldX = oldX;
    }

    public int getOldY() {
        return oldY;
    }

    public void setOldY(int oldY) {
        this.oldY = oldY;
    }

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

    public void setOffset(Point offset) {
        this.offset = offset;
    }

    public MoveAction(GenericDrawable drawable) {
        super(drawable);
    }

    @Override
    public void undo() {
        if(this.drawable != null) this.drawable.moveBy(oldX, oldY, offset.x, offset.y);
    }

    @Override
    public void redo() {
        if(this.drawable != null) this.drawable.moveBy(newX, newY, offset.x, offset.y);
    }
}
