package com.solvetix.notetaker.app.components;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.solvetix.notetaker.app.R;

/**
 * EditText with the rich text toolbar of EditTextDialog.
 * The bold, italics and underline toggles style the selection (or, with an empty selection, the
 * text typed next) and follow the style at the cursor; the font family and size spinners style
 * the selection. All spans are SPAN_EXCLUSIVE_EXCLUSIVE; typed text is styled by a TextWatcher.
 */
public class RichTextEditor extends EditText {

    private static final int UNDERLINE = -1;

    private ToggleButton boldToggle;
    private ToggleButton italicsToggle;
    private ToggleButton underlineToggle;

    /** Set while the toggles follow the selection, so their listeners leave the text alone. */
    private boolean updatingToggles;
    /** Set while setSpannedText replaces the content, so the watcher leaves its spans alone. */
    private boolean settingText;
    /** The range of the text inserted by the last change. */
    private int insertStart;
    private int insertEnd;

    public RichTextEditor(Context context) {
        super(context);
        init();
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                insertStart = start;
                insertEnd = start + count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Inserted text gets exactly the styles whose toggles are checked.
                if (settingText || insertStart == insertEnd) {
                    return;
                }
                styleInsertedText(boldToggle, Typeface.BOLD);
                styleInsertedText(italicsToggle, Typeface.ITALIC);
                styleInsertedText(underlineToggle, UNDERLINE);
            }
        });
    }

    public void setBoldToggleButton(ToggleButton toggle) {
        boldToggle = toggle;
        listenToToggle(toggle, Typeface.BOLD);
    }

    public void setItalicsToggleButton(ToggleButton toggle) {
        italicsToggle = toggle;
        listenToToggle(toggle, Typeface.ITALIC);
    }

    public void setUnderlineToggleButton(ToggleButton toggle) {
        underlineToggle = toggle;
        listenToToggle(toggle, UNDERLINE);
    }

    public void setFontFamilySpinner(Spinner spinner) {
        listenToSpinner(spinner, R.array.font_family_array, false);
    }

    public void setFontSizeSpinner(Spinner spinner) {
        listenToSpinner(spinner, R.array.font_size_array, true);
    }

    /**
     * Replaces the content with a copy of text, keeping its spans.
     */
    public void setSpannedText(Spanned text) {
        settingText = true;
        setText(text);
        settingText = false;
    }

    public Spanned getSpannedText() {
        return new SpannableString(getText());
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Also called from the EditText constructor, before any toggle is set.
        int start = Math.min(selStart, selEnd);
        int end = Math.max(selStart, selEnd);
        updatingToggles = true;
        updateToggle(boldToggle, Typeface.BOLD, start, end);
        updateToggle(italicsToggle, Typeface.ITALIC, start, end);
        updateToggle(underlineToggle, UNDERLINE, start, end);
        updatingToggles = false;
    }

    private void listenToToggle(ToggleButton toggle, final int style) {
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                int start = selectionStart();
                int end = selectionEnd();
                // An empty selection is left to the watcher, which styles the text typed next.
                if (updatingToggles || start == end) {
                    return;
                }
                if (isChecked) {
                    applySpan(styleSpan(style), start, end);
                } else {
                    removeSpans(styleSpan(style), start, end);
                }
            }
        });
    }

    private void listenToSpinner(Spinner spinner, int arrayId, final boolean fontSize) {
        spinner.setAdapter(ArrayAdapter.createFromResource(getContext(), arrayId, android.R.layout.simple_spinner_item));
        final int initialPosition = spinner.getSelectedItemPosition();
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            private boolean first = true;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The spinner reports its initial item by itself after the first layout.
                boolean automatic = first && position == initialPosition;
                first = false;
                int start = selectionStart();
                int end = selectionEnd();
                if (automatic || start == end) {
                    return;
                }
                String value = parent.getItemAtPosition(position).toString();
                applySpan(fontSize ? new AbsoluteSizeSpan(Integer.parseInt(value)) : new TypefaceSpan(value), start, end);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void styleInsertedText(ToggleButton toggle, int style) {
        if (toggle == null) {
            return;
        }
        if (toggle.isChecked()) {
            applySpan(styleSpan(style), insertStart, insertEnd);
        } else {
            removeSpans(styleSpan(style), insertStart, insertEnd);
        }
    }

    private void updateToggle(ToggleButton toggle, int style, int start, int end) {
        if (toggle != null) {
            toggle.setChecked(hasSpan(styleSpan(style), start, end));
        }
    }

    /**
     * Whether every character from start to end has a span of the kind of template. For an empty
     * range the character before it is checked, or the first character at position 0.
     */
    private boolean hasSpan(CharacterStyle template, int start, int end) {
        Editable text = getText();
        if (start == end) {
            start = Math.max(start - 1, 0);
            end = Math.min(start + 1, text.length());
        }
        for (int i = start; i < end; i++) {
            boolean covered = false;
            for (CharacterStyle span : text.getSpans(i, i + 1, CharacterStyle.class)) {
                covered |= sameKind(span, template) && text.getSpanStart(span) <= i && text.getSpanEnd(span) > i;
            }
            if (!covered) {
                return false;
            }
        }
        return start < end;
    }

    /**
     * Sets span from start to end, replacing the spans of its kind there.
     */
    private void applySpan(CharacterStyle span, int start, int end) {
        removeSpans(span, start, end);
        getText().setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Removes the spans of the kind of template from start to end; a span reaching outside the
     * range is cut, and its parts outside are kept.
     */
    private void removeSpans(CharacterStyle template, int start, int end) {
        Editable text = getText();
        for (CharacterStyle span : text.getSpans(start, end, CharacterStyle.class)) {
            int spanStart = text.getSpanStart(span);
            int spanEnd = text.getSpanEnd(span);
            if (!sameKind(span, template) || spanStart >= end || spanEnd <= start) {
                continue;
            }
            text.removeSpan(span);
            if (spanStart < start) {
                text.setSpan(copy(span), spanStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (spanEnd > end) {
                text.setSpan(copy(span), end, spanEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    private int selectionStart() {
        return Math.min(getSelectionStart(), getSelectionEnd());
    }

    private int selectionEnd() {
        return Math.max(getSelectionStart(), getSelectionEnd());
    }

    private static CharacterStyle styleSpan(int style) {
        return style == UNDERLINE ? new UnderlineSpan() : new StyleSpan(style);
    }

    /**
     * Spans of one kind: StyleSpans of the same style, or spans of the same class (so any font
     * family or size replaces another).
     */
    private static boolean sameKind(CharacterStyle span, CharacterStyle template) {
        if (template instanceof StyleSpan) {
            return span instanceof StyleSpan && ((StyleSpan) span).getStyle() == ((StyleSpan) template).getStyle();
        }
        return span.getClass() == template.getClass();
    }

    private static CharacterStyle copy(CharacterStyle span) {
        if (span instanceof StyleSpan) {
            return new StyleSpan(((StyleSpan) span).getStyle());
        } else if (span instanceof TypefaceSpan) {
            return new TypefaceSpan(((TypefaceSpan) span).getFamily());
        } else if (span instanceof AbsoluteSizeSpan) {
            return new AbsoluteSizeSpan(((AbsoluteSizeSpan) span).getSize(), ((AbsoluteSizeSpan) span).getDip());
        }
        return new UnderlineSpan();
    }
}
