/*
 * Fragment dialog that edits the text of one canvas Text item in a rich text editor wired to bold,
 * italic and underline toggles and to font family and size spinners. The caller sets the Text and
 * the CanvasActivity before showing it; without a Text the dialog closes itself in onCreate and
 * creates no view. Save records the old and new text in an undo action on the current canvas,
 * applies the new text, redraws and closes. Alignment differs: each radio change is written to the
 * Text at once and is not part of that undo action.
 */
package com.solvetix.notetaker.app.views;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.Layout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.solvetix.notetaker.app.R;
import com.solvetix.notetaker.app.components.RichTextEditor;
import com.solvetix.notetaker.app.components.drawables.Text;
import com.solvetix.notetaker.app.components.drawables.actions.EditTextAction;

/**
 * EditTextDialog class.
 * Deals with the editing Text item that exists in our application (using RichTextEditor).
 *
 */
public class EditTextDialog extends DialogFragment {

    /**
     * Edited in place: Save and alignment changes both write straight to this object.
     */
    private Text sourceText;

    public Text getSourceText() {
        return sourceText;
    }

    public void setSourceText(Text sourceText) {
        this.sourceText = sourceText;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Holo_Light);
        // The Text lives only in memory, so a dialog the system recreates has none to edit: it
        // closes without showing.
        if (sourceText == null) {
            // setShowsDialog(false) keeps the fragment from showing a dialog, and dismiss then
            // removes the fragment.
            setShowsDialog(false);
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Matches the onCreate check: without a Text there is nothing to fill the editor from.
        if (sourceText == null) {
            return null;
        }

        View v = inflater.inflate(R.layout.rich_text_editor, container, false);

        ToggleButton boldToggle = (ToggleButton) v.findViewById(R.id.BoldButton);
        ToggleButton italicsToggle = (ToggleButton) v.findViewById(R.id.ItalicsButton);
        ToggleButton underlinedToggle = (ToggleButton) v.findViewById(R.id.UnderlineButton);
        RadioGroup alignmentRadio = (RadioGroup) v.findViewById(R.id.AlignToolbar);

        Spinner fontFamilySpinner = (Spinner) v.findViewById(R.id.FontSelector);
        Spinner fontSizeSpinner = (Spinner) v.findViewById(R.id.FontSizeSelector);

        Button saveButton = (Button) v.findViewById(R.id.SaveButton);
        final RichTextEditor editor = (RichTextEditor) v.findViewById(R.id.RichTextEditor);

        editor.setBoldToggleButton(boldToggle);
        editor.setItalicsToggleButton(italicsToggle);
        editor.setUnderlineToggleButton(underlinedToggle);
        editor.setFontFamilySpinner(fontFamilySpinner);
        editor.setFontSizeSpinner(fontSizeSpinner);

        editor.setSingleLine(false);
        // Multi-line and at least ten lines tall.
        editor.setMinLines(10);

        editor.setSpannedText(sourceText.getText());

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                /*Instantiating an EditTextAction instance to add the action to the undoredostack*/
                EditTextAction mAction = new EditTextAction(sourceText);

                // The old text must be read before setText below, or the undo action would hold
                // the new text as both values.
                mAction.setOldText(sourceText.getText());

                mAction.setNewText(editor.getSpannedText());

                sourceText.setText(editor.getSpannedText());
                // Needs the calling activity to be set and to have a current canvas; invalidate
                // then redraws the canvas with the changed text.
                getCallingActivity().currentCanvas.getUndoRedoManager().addAction(mAction);
                getCallingActivity().currentCanvas.invalidate();
                dismiss();
            }
        });

        alignmentRadio.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Reads the group's checked id rather than the callback argument, and changes the
                // Text's alignment at once, even if Save is never pressed.
                int selectedId = radioGroup.getCheckedRadioButtonId();
                if (selectedId == R.id.LeftAlignButton) {
                    sourceText.setTextAlign(Layout.Alignment.ALIGN_NORMAL);
                    editor.setGravity(Gravity.LEFT);
                } else if (selectedId == R.id.CenterAlignButton) {
                    sourceText.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    editor.setGravity(Gravity.CENTER_HORIZONTAL);
                } else if (selectedId == R.id.RightAlignButton) {
                    sourceText.setTextAlign(Layout.Alignment.ALIGN_OPPOSITE);
                    editor.setGravity(Gravity.RIGHT);
                }
            }
        });


        return v;
    }

    /**
     * Set by the caller; read only by the Save handler to reach the current canvas.
     */
    private CanvasActivity callingActivity;

    public void setCallingActivity(CanvasActivity callingActivity) {
        this.callingActivity = callingActivity;
    }
    public CanvasActivity getCallingActivity() {
        return callingActivity;
    }

}
