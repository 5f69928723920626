/*
 * Maps Tag to the TAG table for greenDAO's AbstractDao, following the same pattern as DocumentDao
 * with only two columns. bindValues writes id and title to statement slots 1 and 2, and readEntity
 * reads them from cursor columns offset+0 and offset+1, matching the Properties ordinals. After an
 * insert, updateKeyAfterInsert stores the assigned row id on the Tag.
 */
package com.solvetix.notetaker.app.models.DAO;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * DAO for table TAG.
*/
public class TagDao extends AbstractDao<Tag, Long> {

    /**
     * Matches the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "TAG";

    /**
     * Properties of entity Tag, for QueryBuilder conditions and orderings. The ordinals are the
     * column positions used by bindValues and readEntity.
     */
    public static class Properties {
        /**
         * The key property at ordinal 0, column _id; Title follows at ordinal 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
    }

    public TagDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With false, creating a table that already exists makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'TAG' (" + //
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'TITLE' TEXT);"); // 1: title
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // IF EXISTS turns dropping a missing table into a no-op instead of an error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'TAG'";
        db.execSQL(sql);
    }

    /**
     * Null values are left unbound, so they are stored as NULL; a null id lets SQLite choose one.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Tag entity) {
        // Clears old bindings so that a null title or id is not left with an earlier value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id is left unbound, so SQLite assigns the next rowid through the INTEGER
            // PRIMARY KEY alias.
            stmt.bindLong(1, id);
        }

        // A null title is left unbound and stored as NULL; readEntity turns that NULL back into
        // null.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // Reads the key at offset+0, giving null for a NULL column instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Tag readEntity(Cursor cursor, int offset) {
        Tag entity = new Tag();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Tag entity, int offset) {
        // The isNull checks keep NULL columns as null fields rather than 0 or an empty value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
    }

    @Override
    protected Long updateKeyAfterInsert(Tag entity, long rowId) {
        // Stores the id SQLite assigned on insert, so later updates and deletes can address the
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Tag entity) {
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
