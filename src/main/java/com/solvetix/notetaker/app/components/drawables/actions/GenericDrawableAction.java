/*
 * Base for actions on one drawable: the target sits in a public field that subclasses read
 * directly, with a getter and setter for other callers.
 */
package com.solvetix.notetaker.app.components.drawables.actions;

import com.solvetix.notetaker.app.components.drawables.GenericDrawable;

public class GenericDrawableAction {
    public GenericDrawable drawable;

    public GenericDrawableAction(GenericDrawable drawable) {
        this.drawable = drawable;
    }

    public GenericDrawable getDrawable() {
        return drawable;
    }

    public void setDrawable(GenericDrawable drawable) {
        this.drawable = drawable;
    }
}
