/*
 * Supplies the DAO session that BiCDocumentManager takes its DAOs from.
 */
package com.solvetix.notetaker.app.managers;

import com.solvetix.notetaker.app.models.DAO.DaoSession;

public interface ManagerDaoContext {
	DaoSession daoSession();
}
