/*
 * Reverse of adding: undo restores the deleted drawable to the page's object list and redo removes
 * it again. Each step checks contains first, so repeated calls leave at most one entry. The page
 * must be set before undo or redo, because both dereference it.
 */
package com.solvetix.notetaker.app.components.drawables.actions;

import com.solvetix.notetaker.app.components.drawables.GenericDrawable;
import com.solvetix.notetaker.app.models.BiCDocumentPage;

public class DeleteAction extends GenericDrawableAction implements UndoRedoCapable {

    public BiCDocumentPage mPage;

    public DeleteAction(GenericDrawable drawable) {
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
        if (!mPage.getObjects().contains(this.drawable)) {
            mPage.getObjects().add(this.drawable);
        }
    }

    @Override
    public void redo() {
        if (mPage.getObjects().contains(this.drawable)) {
            mPage.getObjects().remove(this.drawable);
        }
    }
}
