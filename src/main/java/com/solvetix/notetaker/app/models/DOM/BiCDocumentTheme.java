package com.solvetix.notetaker.app.models.DOM;

/**
 * Klasse mit den Konstanten für die verschiedenen Themes
 */
public class BiCDocumentTheme {
    /** Entsprechendes Theme für die Arbeit */
    public static final int WORK = 0;
    /** Entsprechendes Theme für den Student */
    public static final int STUDENT = 1;
    /** Entsprechendes Theme für die Home */
    public static final int HOME = 2;
}
