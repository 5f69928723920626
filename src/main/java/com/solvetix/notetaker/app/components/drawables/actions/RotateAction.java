/*
 * Records a drawable's angle before and after a rotation and replays either one through rotateBy.
 * Text stores that angle as given, so undo restores the old angle instead of turning further. A
 * null drawable makes both calls do nothing. isEmpty compares the two floats exactly, letting a
 * caller skip a rotation that left the angle unchanged.
 */
package com.solvetix.notetaker.app.components.drawables.actions;

import com.solvetix.notetaker.app.components.drawables.GenericDrawable;

public class RotateAction extends GenericDrawableAction implements UndoRedoCapable{
    float oldRotationDegrees;
    float newRotationDegrees;

    public float getNewRotationDegrees() {
        return newRotationDegrees;
    }

    public void setNewRotationDegrees(float newRotationDegrees) {
        this.newRotationDegrees = newRotationDegrees;
    }

    public float getOldRotationDegrees() {
        return oldRotationDegrees;
    }

    public void setOldRotationDegrees(float oldRotationDegrees) {
        this.oldRotationDegrees = oldRotationDegrees;
    }

    public RotateAction(GenericDrawable drawable) {
        super(drawable);
    }

    @Override
    public void undo() {
        if(this.drawable != null) this.drawable.rotateBy(oldRotationDegrees);
    }

    @Override
    public void redo() {
        if(this.drawable != null) this.drawable.rotateBy(newRotationDegrees);
    }

    public boolean isEmpty() {
        return oldRotationDegrees == newRotationDegrees;
    }
}
