/*
 * Undo and redo for placing a drawable on a page: undo removes it from the page's object list and
 * redo puts it back. The contains checks turn each call into a no-op when the list is already in
 * that state, so repeated calls never add it twice. mPage must be set through setmPage before
 * either call.
 */
package com.solvetix.notetaker.app.components.drawables.actions;

import com.solvetix.notetaker.app.components.drawables.GenericDrawable;
import com.solvetix.notetaker.app.models.BiCDocumentPage;

public class AddAction extends GenericDrawableAction implements UndoRedoCapable{

    public BiCDocumentPage mPage;

    public AddAction(GenericDrawable drawable) {
        super(drawable);
    }

    public BiCDocumentPage getmPage() {
        return mPage;
    }

    public void setmPage(BiCDocumentPage mPage) {
        this.mPage = mPage;
    }

    @Override
    public void undo() {
        if (mPage.getObjects().contains(drawable)) {
            mPage.getObjects().remove(drawable);
        }
    }

    @Override
    public void redo() {
        if (!mPage.getObjects().contains(drawable)) {
            mPage.getObjects().add(drawable);
        }
    }
}
