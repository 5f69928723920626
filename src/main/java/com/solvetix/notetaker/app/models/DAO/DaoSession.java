/*
 * Builds one greenDAO DAO each for Document, Tag and DocumentTags on a shared SQLiteDatabase and
 * registers them by entity class with the base session; clear empties the entity caches of all
 * three.
 */
package com.solvetix.notetaker.app.models.DAO;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.identityscope.IdentityScopeType;

import java.util.Map;

/**
 * Master of DAO: knows all DAOs.
*/
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig documentDaoConfig;
    private final DaoConfig tagDaoConfig;
    private final DaoConfig documentTagsDaoConfig;

    private final DocumentDao documentDao;
    private final TagDao tagDao;
    private final DocumentTagsDao documentTagsDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Each config is cloned before initIdentityScope so this session gets its own entity cache
        // instead of altering the template in the map; the map must hold all three DAO classes, or
        // get returns null and clone throws.
        documentDaoConfig = daoConfigMap.get(DocumentDao.class).clone();
        documentDaoConfig.initIdentityScope(type);

        tagDaoConfig = daoConfigMap.get(TagDao.class).clone();
        tagDaoConfig.initIdentityScope(type);

        documentTagsDaoConfig = daoConfigMap.get(DocumentTagsDao.class).clone();
        documentTagsDaoConfig.initIdentityScope(type);

        documentDao = new DocumentDao(documentDaoConfig, this);
        tagDao = new TagDao(tagDaoConfig, this);
        documentTagsDao = new DocumentTagsDao(documentTagsDaoConfig, this);

        // Registering by entity class lets the base session's generic methods find the DAO for a
        // given entity.
        registerDao(Document.class, documentDao);
        registerDao(Tag.class, tagDao);
        registerDao(DocumentTags.class, documentTagsDao);
    }
    
    /**
     * Later loads then build fresh entity objects from the database rather than returning cached
     * ones.
     */
    public void clear() {
        documentDaoConfig.getIdentityScope().clear();
        tagDaoConfig.getIdentityScope().clear();
        documentTagsDaoConfig.getIdentityScope().clear();
    }

    public DocumentDao getDocumentDao() {
        return documentDao;
    }

    public TagDao getTagDao() {
        return tagDao;
    }

    public DocumentTagsDao getDocumentTagsDao() {
        return documentTagsDao;
    }

}
