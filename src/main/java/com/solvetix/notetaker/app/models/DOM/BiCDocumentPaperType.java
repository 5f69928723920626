package com.solvetix.notetaker.app.models.DOM;

/**
 * Diese Klasse enthält die Konstanten für den PaperType
 */
public class BiCDocumentPaperType {
    /** Leeres Papier */
    public static final int PLAIN = 0;

    /** Liniertes Papier */
    public static final int LINED = 1;

    /** Raster */
    public static final int GRAPH = 2;

    /** Zeichenpapier */
    public static final int ART = 3;

}
