/*
 * Praise objects and PRAISE rows are converted for greenDAO here. bindValues writes an entity into
 * a prepared insert or update statement. readEntity rebuilds one from a cursor row starting at a
 * given column offset, and the key methods tell the framework which value identifies a row. Column
 * positions in Properties, createTable, bindValues (1-based) and readEntity (offset-based) must
 * stay in step, so moving a column means changing all four. The key is a String supplied by the
 * entity and is never generated by the database.
 */
package com.norteto.data.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norteto.data.db.bean.Praise;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Maps Praise objects to rows of the PRAISE table, keyed by the server id that getKey returns.
 */
public class PraiseDao extends AbstractDao<Praise, String> {

    public static final String TABLENAME = "PRAISE";

    /**
     * Properties of entity Praise, in the column order of createTable.
     */
    public static class Properties {
        /**
         * Only Key is flagged as the primary key; queries name columns through these Property
         * objects.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property PraiseTo = new Property(1, String.class, "praiseTo", false, "PRAISE_TO");
        public final static Property Nick = new Property(2, String.class, "nick", false, "NICK");
        public final static Property Avatar = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property Comment = new Property(4, String.class, "comment", false, "COMMENT");
        public final static Property Create_time = new Property(5, String.class, "create_time", false, "CREATE_TIME");
        /**
         * A boolean property stored in an INTEGER column as 0 or 1.
         */
        public final static Property IsNew = new Property(6, boolean.class, "isNew", false, "IS_NEW");
    }

    public PraiseDao(DaoConfig config) {
        super(config);
    }

    public PraiseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets callers run this against a database that may already hold the table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // KEY is NOT NULL, so a Praise without a key can't be stored; IS_NEW is NOT NULL because
        // isNew is a primitive, while the other text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRAISE\" (" +
                "\"KEY\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 0: key
                "\"PRAISE_TO\" TEXT," + // 1: praiseTo
                "\"NICK\" TEXT," + // 2: nick
                "\"AVATAR\" TEXT," + // 3: avatar
                "\"COMMENT\" TEXT," + // 4: comment
                "\"CREATE_TIME\" TEXT," + // 5: create_time
                "\"IS_NEW\" INTEGER NOT NULL );"); // 6: isNew
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRAISE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Praise entity) {
        // Statements are reused, so old bindings are cleared first; a null field then stays SQL
        // NULL simply by leaving its slot unbound.
        stmt.clearBindings();
        // The key is bound at parameter 1 with no null check, so a null key makes bindString
        // throw.
        stmt.bindString(1, entity.getKey());
        // Holds columns 2 to 6 in order; index i maps to parameter i + 2, so comment (i = 3) goes
        // to parameter 5.
        String[] values = {entity.getPraiseTo(), entity.getNick(), entity.getAvatar(), entity.getComment(), entity.getCreate_time()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
        // Parameter 7 is IS_NEW: true is stored as 1 and false as 0.
        stmt.bindLong(7, entity.getIsNew() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Praise entity) {
        stmt.clearBindings();
        stmt.bindString(1, entity.getKey());
        String[] values = {entity.getPraiseTo(), entity.getNick(), entity.getAvatar(), entity.getComment(), entity.getCreate_time()};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                stmt.bindString(i + 2, values[i]);
            }
        }
        stmt.bindLong(7, entity.getIsNew() ? 1L : 0L);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the entity, so it sits at offset itself.
        return cursor.getString(offset);
    }

    @Override
    public Praise readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor: 0 for a plain query, later
        // when other columns come first. Null text columns become null fields, and IS_NEW turns
        // true for any nonzero value.
        return new Praise(
            cursor.getString(offset), // key
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // praiseTo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // nick
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // comment
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // create_time
            cursor.getShort(offset + 6) != 0 // isNew
        );
    }

    @Override
    public void readEntity(Cursor cursor, Praise entity, int offset) {
        // Reads into a fresh object and copies each field, so the caller's own instance, as in a
        // refresh, takes the row's values while keeping its identity.
        Praise row = readEntity(cursor, offset);
        entity.setKey(row.getKey());
        entity.setPraiseTo(row.getPraiseTo());
        entity.setNick(row.getNick());
        entity.setAvatar(row.getAvatar());
        entity.setComment(row.getComment());
        entity.setCreate_time(row.getCreate_time());
        entity.setIsNew(row.getIsNew());
    }

    @Override
    protected final String updateKeyAfterInsert(Praise entity, long rowId) {
        // The key comes from the entity, so SQLite's rowId is ignored after an insert.
        return entity.getKey();
    }

    @Override
    public String getKey(Praise entity) {
        // A null entity gives a null key rather than an exception.
        return entity != null ? entity.getKey() : null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets greenDAO update and refresh existing rows through this DAO.
        return true;
    }
}
