/*
 * One database is tied to the three DAOs here. The constructor registers each DAO class so that
 * sessions can find its config, and newSession builds a DaoSession from those configs. The static
 * helpers create or drop the USER, PRAISE and REPLY tables together. DevOpenHelper runs
 * createAllTables on a new database file and compares SCHEMA_VERSION with the stored version to
 * decide whether an upgrade is needed.
 */
package com.norteto.data.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Entry point of the database: registers the DAOs of schema version 1 and opens sessions on them.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this makes DevOpenHelper.onUpgrade run on the next open, which wipes all three
     * tables.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates the tables of all DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        PraiseDao.createTable(db, ifNotExists);
        ReplyDao.createTable(db, ifNotExists);
    }

    /** Drops the tables of all DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        UserDao.dropTable(db, ifExists);
        PraiseDao.dropTable(db, ifExists);
        ReplyDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a platform SQLiteDatabase in greenDAO's Database interface.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    /**
     * Each registered DAO class becomes a key in daoConfigMap, which DaoSession.config looks up; a
     * DAO left unregistered here fails when a session is built.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(UserDao.class);
        registerDaoClass(PraiseDao.class);
        registerDaoClass(ReplyDao.class);
    }

    @Override
    public DaoSession newSession() {
        // Defaults to the session identity scope, so within one session, loading the same key
        // returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Creates all tables on first open; an upgrade drops them and starts over (data is lost).
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // false because on a new database the tables can't exist yet, so a plain CREATE TABLE
            // is enough.
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // IF EXISTS keeps the drop from failing when an older schema lacks one of the tables.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
