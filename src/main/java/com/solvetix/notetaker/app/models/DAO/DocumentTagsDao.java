package com.solvetix.notetaker.app.models.DAO;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DOCUMENT_TAGS. Attaches each loaded or inserted link to the session, so its
 * document and tag can be resolved.
*/
public class DocumentTagsDao extends AbstractDao<DocumentTags, Long> {

    public static final String TABLENAME = "DOCUMENT_TAGS";

    /**
     * Properties of entity DocumentTags, for QueryBuilder conditions and orderings. The ordinals
     * are the column positions used by bindValues and readEntity.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DocumentID = new Property(1, Long.class, "documentID", false, "DOCUMENT_ID");
        public final static Property TagID = new Property(2, Long.class, "tagID", false, "TAG_ID");
    }

    private DaoSession daoSession;

    public DocumentTagsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'DOCUMENT_TAGS' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DOCUMENT_ID' INTEGER," + // 1: documentID
                "'TAG_ID' INTEGER);"); // 2: tagID
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOCUMENT_TAGS'";
        db.execSQL(sql);
    }

    /**
     * Null values are left unbound, so they are stored as NULL; a null id lets SQLite choose one.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DocumentTags entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long documentID = entity.getDocumentID();
        if (documentID != null) {
            stmt.bindLong(2, documentID);
        }

        Long tagID = entity.getTagID();
        if (tagID != null) {
            stmt.bindLong(3, tagID);
        }
    }

    @Override
    protected void attachEntity(DocumentTags entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected DocumentTags readEntity(Cursor cursor, int offset) {
        DocumentTags entity = new DocumentTags();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, DocumentTags entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDocumentID(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setTagID(cursor.isNull(offset + 2) ? null : cursor.getLong(offset + 2));
    }

    @Override
    protected Long updateKeyAfterInsert(DocumentTags entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(DocumentTags entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

}
