/*
 * Holds one DOCUMENT row as plain fields with getters and setters and no logic of its own;
 * DocumentDao.readEntity fills it column by column, DocumentDao.bindValues writes it back, and
 * DocumentDao.updateKeyAfterInsert stores the new row id after an insert.
 */
package com.solvetix.notetaker.app.models.DAO;

/**
 * Entity mapped to table DOCUMENT: one note document, whose pages live in the JSON file named by
 * documentFile.
 */
public class Document {

    /**
     * Null until the entity is inserted; while it is null, bindValues leaves the key unbound and
     * SQLite picks the row id.
     */
    private Long id;
    private String documentTitle;
    private String documentFile;
    /**
     * Either date may be null; DocumentDao stores each as epoch milliseconds, so a Date of 1000 ms
     * is saved as 1000.
     */
    private java.util.Date dateCreated;
    private java.util.Date dateModified;
    /**
     * A primitive, so it is never null and starts at 0; this matches the column's NOT NULL
     * constraint.
     */
    private int pageCount;
    /** 0 work, 1 student, 2 home. */
    private int documentTheme;
    /** 0 plain, 1 lined, 2 graph, 3 art. */
    private int documentPaperType;

    /**
     * DocumentDao.readEntity calls this, then sets every field from the cursor.
     */
    public Document() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public void setDocumentTitle(String documentTitle) {
        this.documentTitle = documentTitle;
    }

    public String getDocumentFile() {
        return documentFile;
    }

    public void setDocumentFile(String documentFile) {
        this.documentFile = documentFile;
    }

    public java.util.Date getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(java.util.Date dateCreated) {
        this.dateCreated = dateCreated;
    }

    public java.util.Date getDateModified() {
        return dateModified;
    }

    public void setDateModified(java.util.Date dateModified) {
        this.dateModified = dateModified;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    public int getDocumentTheme() {
        return documentTheme;
    }

    public void setDocumentTheme(int documentTheme) {
        this.documentTheme = documentTheme;
    }

    public int getDocumentPaperType() {
        return documentPaperType;
    }

    public void setDocumentPaperType(int documentPaperType) {
        this.documentPaperType = documentPaperType;
    }

}
