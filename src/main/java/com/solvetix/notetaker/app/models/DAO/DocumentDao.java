/*
 * Maps Document to the DOCUMENT table for greenDAO's AbstractDao. DaoMaster calls the static
 * createTable and dropTable on this class, and the base class calls the instance overrides.
 * bindValues writes fields into statement slots 1 to 8, and readEntity reads cursor columns
 * offset+0 to offset+7. Both follow the ordinals in Properties and the column order in
 * createTable, so a change to one column must be made in all four places. After an insert,
 * updateKeyAfterInsert copies the row id into the entity, and getKey returns that id when the base
 * class looks up or updates by key.
 */
package com.solvetix.notetaker.app.models.DAO;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table DOCUMENT. Dates are stored as milliseconds since the epoch.
*/
public class DocumentDao extends AbstractDao<Document, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DOCUMENT";

    /**
     * Properties of entity Document, for QueryBuilder conditions and orderings. The ordinals are
     * the column positions used by bindValues and readEntity.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag; the property maps to column _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DocumentTitle = new Property(1, String.class, "documentTitle", false, "DOCUMENT_TITLE");
        public final static Property DocumentFile = new Property(2, String.class, "documentFile", false, "DOCUMENT_FILE");
        public final static Property DateCreated = new Property(3, java.util.Date.class, "dateCreated", false, "DATE_CREATED");
        public final static Property DateModified = new Property(4, java.util.Date.class, "dateModified", false, "DATE_MODIFIED");
        /**
         * The three int properties map to NOT NULL columns, so they are always bound and read
         * without a null check.
         */
        public final static Property PageCount = new Property(5, int.class, "pageCount", false, "PAGE_COUNT");
        public final static Property DocumentTheme = new Property(6, int.class, "documentTheme", false, "DOCUMENT_THEME");
        public final static Property DocumentPaperType = new Property(7, int.class, "documentPaperType", false, "DOCUMENT_PAPER_TYPE");
    }

    public DocumentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With false, CREATE TABLE fails in SQLite when the table already exists.
        // DaoMaster.OpenHelper.onCreate passes false because it only runs on a new database file.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // An INTEGER PRIMARY KEY column aliases SQLite's rowid, so an insert that leaves _id
        // unbound gets a new id automatically.
        db.execSQL("CREATE TABLE " + constraint + "'DOCUMENT' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'DOCUMENT_TITLE' TEXT," + // 1: documentTitle
                "'DOCUMENT_FILE' TEXT," + // 2: documentFile
                "'DATE_CREATED' INTEGER," + // 3: dateCreated
                "'DATE_MODIFIED' INTEGER," + // 4: dateModified
                "'PAGE_COUNT' INTEGER NOT NULL ," + // 5: pageCount
                "'DOCUMENT_THEME' INTEGER NOT NULL ," + // 6: documentTheme
                "'DOCUMENT_PAPER_TYPE' INTEGER NOT NULL );"); // 7: documentPaperType
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws. DevOpenHelper passes true, so an
        // upgrade still works when a table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'DOCUMENT'";
        db.execSQL(sql);
    }

    /**
     * Null values are left unbound, so they are stored as NULL; a null id lets SQLite choose one.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Document entity) {
        // Clears every slot first, because null fields are skipped below. If the statement is
        // reused, skipping the clear would let the previous entity's value stay bound where this
        // entity has null.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Statement indexes are 1-based, so each slot is the Properties ordinal plus 1, for
            // example id (ordinal 0) goes to slot 1.
            stmt.bindLong(1, id);
        }

        String documentTitle = entity.getDocumentTitle();
        if (documentTitle != null) {
            stmt.bindString(2, documentTitle);
        }

        String documentFile = entity.getDocumentFile();
        if (documentFile != null) {
            stmt.bindString(3, documentFile);
        }

        java.util.Date dateCreated = entity.getDateCreated();
        if (dateCreated != null) {
            // The date is stored as epoch milliseconds, so new Date(2000) is bound as 2000;
            // readEntity turns the stored value back into a Date.
            stmt.bindLong(4, dateCreated.getTime());
        }

        java.util.Date dateModified = entity.getDateModified();
        if (dateModified != null) {
            stmt.bindLong(5, dateModified.getTime());
        }
        // The primitives have no null case, so they are always bound, which keeps the NOT NULL
        // columns satisfied.
        stmt.bindLong(6, entity.getPageCount());
        stmt.bindLong(7, entity.getDocumentTheme());
        stmt.bindLong(8, entity.getDocumentPaperType());
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns begin, so the key is at
        // offset+0. A NULL key comes back as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Document readEntity(Cursor cursor, int offset) {
        Document entity = new Document();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Document entity, int offset) {
        // Each nullable column is checked with isNull first, because Cursor.getLong and getString
        // do not give null for SQL NULL as a Long or Date would need.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDocumentTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDocumentFile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateCreated(cursor.isNull(offset + 3) ? null : new java.util.Date(cursor.getLong(offset + 3)));
        entity.setDateModified(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        // The int columns are NOT NULL, so they are read directly without an isNull check.
        entity.setPageCount(cursor.getInt(offset + 5));
        entity.setDocumentTheme(cursor.getInt(offset + 6));
        entity.setDocumentPaperType(cursor.getInt(offset + 7));
    }

    @Override
    protected Long updateKeyAfterInsert(Document entity, long rowId) {
        // rowId is the id SQLite assigned to the new row; because _id aliases the rowid, it is the
        // entity's primary key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Document entity) {
        // A null entity gives a null key instead of throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    protected boolean isEntityUpdateable() {
        // true lets the base class run UPDATE statements for Document.
        return true;
    }

}
