package com.solvetix.notetaker.app.models.DAO;

import de.greenrobot.dao.DaoException;

/**
 * Entity mapped to table DOCUMENT_TAGS: links one document to one tag.
 */
public class DocumentTags {

    private Long id;
    private Long documentID;
    private Long tagID;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /** Used for active entity operations. */
    private transient DocumentTagsDao myDao;

    private Document document;
    private Long document__resolvedKey;

    private Tag tag;
    private Long tag__resolvedKey;

    public DocumentTags() {
    }

    /** Called by DocumentTagsDao when the entity is loaded or inserted; do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getDocumentTagsDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getDocumentID() {
        return documentID;
    }

    public void setDocumentID(Long documentID) {
        this.documentID = documentID;
    }

    public Long getTagID() {
        return tagID;
    }

    public void setTagID(Long tagID) {
        this.tagID = tagID;
    }

    /**
     * To-one relationship, resolved on first access and again whenever documentID has changed
     * since. Returns null when no document row has that id.
     */
    public Document getDocument() {
        Long __key = this.documentID;
        if (document__resolvedKey == null || !document__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            DocumentDao targetDao = daoSession.getDocumentDao();
            Document documentNew = targetDao.load(__key);
            synchronized (this) {
                document = documentNew;
                document__resolvedKey = __key;
            }
        }
        return document;
    }

    /**
     * Also sets documentID, so the document should already have its id.
     */
    public void setDocument(Document document) {
        synchronized (this) {
            this.document = document;
            documentID = document == null ? null : document.getId();
            document__resolvedKey = documentID;
        }
    }

    /** To-one relationship, resolved like getDocument. */
    public Tag getTag() {
        Long __key = this.tagID;
        if (tag__resolvedKey == null || !tag__resolvedKey.equals(__key)) {
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            TagDao targetDao = daoSession.getTagDao();
            Tag tagNew = targetDao.load(__key);
            synchronized (this) {
                tag = tagNew;
                tag__resolvedKey = __key;
            }
        }
        return tag;
    }

    /**
     * Also sets tagID, so the tag should already have its id.
     */
    public void setTag(Tag tag) {
        synchronized (this) {
            this.tag = tag;
            tagID = tag == null ? null : tag.getId();
            tag__resolvedKey = tagID;
        }
    }

    /** Deletes this link through its DAO; the entity must have been loaded or inserted first. */
    public void delete() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

}
