/*
 * Holds the text of a Text or Note drawable before and after an edit; undo writes the old value
 * and redo the new one. A Text keeps the styled value with its spans, while a Note receives only
 * its toString, so styling is dropped. Any other kind of drawable is left unchanged.
 */
package com.solvetix.notetaker.app.components.drawables.actions;

import android.text.SpannableString;
import android.text.Spanned;

import com.solvetix.notetaker.app.components.drawables.GenericDrawable;
import com.solvetix.notetaker.app.components.drawables.Note;
import com.solvetix.notetaker.app.components.drawables.Text;

public class EditTextAction extends GenericDrawableAction implements UndoRedoCapable{

    Spanned oldText;
    Spanned newText;

    public EditTextAction(GenericDrawable drawable) {
        super(drawable);
    }

    @Override
    public void undo() {
        if (drawable instanceof Text) {
            ((Text) drawable).setText(oldText);
        } else if (drawable instanceof Note) {
            ((Note) drawable).setText(oldText.toString());
        }
    }

    @Override
    public void redo() {
        if (drawable instanceof Text) {
            ((Text) drawable).setText(newText);
        } else if (drawable instanceof Note) {
            ((Note) drawable).setText(newText.toString());
        }
    }


    public void setNewText(Spanned text) {
        this.newText = text;
    }

    public void setOldText(Spanned text) {
        this.oldText = text;
    }

    /**
     * String overloads wrap the value in a SpannableString so both inputs share one stored type;
     * for a Note, the matching value must be set before undo or redo, because toString is called
     * on it.
     */
    public void setNewText(String text) {
        this.newText = new SpannableString(text);
    }

    public void setOldText(String text) {
        this.oldText = new SpannableString(text);
    }
}
