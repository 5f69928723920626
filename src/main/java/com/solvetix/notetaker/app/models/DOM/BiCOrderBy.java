package com.solvetix.notetaker.app.models.DOM;

/**
 * Enum, welches die verschiedenen Möglichkeiten der Sortierung der Dokumente enthält
 */
public enum BiCOrderBy {
    /** Sortieren nach Datum */
    BiCOrderByDate,
    /** Sortieren nach AZ */
    BiCOrderByAZ,
    /** Sortieren nach Typ */
    BiCOrderByType
}
