/*
 * Maps User objects to rows of the USER table through greenDAO, keyed by the uid string instead of
 * SQLite's row id. Each column has one ordinal, 0 for nick through 7 for create_time. The
 * Properties entries, the CREATE TABLE column order, the bind positions (ordinal plus one) and the
 * cursor offsets read back all use that ordinal, so the four must change together. The base class
 * calls bindValues to fill insert and update statements, and readKey or readEntity to turn query
 * rows back into keys and objects.
 */
package com.norteto.data.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.norteto.data.db.bean.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.Property;

/**
 * The second type argument, String, is the key type; it matches the uid column.
 */
public class UserDao extends AbstractDao<User, String> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.
     */
    public static class Properties{
        public final static Property Nick = new Property(0, String.class, "nick", false, "NICK");
        /**
         * The only entry flagged as primary key; readKey, getKey and updateKeyAfterInsert all use
         * this column.
         */
        public final static Property Uid = new Property(1, String.class, "uid", true, "UID");
        public final static Property Mobile = new Property(2, String.class, "mobile", false, "MOBILE");
        public final static Property Head_pic = new Property(3, String.class, "head_pic", false, "HEAD_PIC");
        public final static Property Hx_username = new Property(4, String.class, "hx_username", false, "HX_USERNAME");
        public final static Property Sex = new Property(5, String.class, "sex", false, "SEX");
        public final static Property Type = new Property(6, String.class, "type", false, "TYPE");
        /**
         * Boxed Long rather than long, so a missing time can be stored as NULL and read back as
         * null.
         */
        public final static Property Create_time = new Property(7, Long.class, "create_time", false, "CREATE_TIME");
    }


    public UserDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also ties the DAO to a session.
     */
    public UserDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here fixes the cursor positions that readKey and readEntity read. The NOT
        // NULL columns (nick, uid, hx_username) are exactly the ones the bind and read code
        // handles without a null check.
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" +
                "\"NICK\" TEXT NOT NULL ," + // 0: nick
                "\"UID\" TEXT PRIMARY KEY NOT NULL UNIQUE ," + // 1: uid
                "\"MOBILE\" TEXT," + // 2: mobile
                "\"HEAD_PIC\" TEXT," + // 3: head_pic
                "\"HX_USERNAME\" TEXT NOT NULL ," + // 4: hx_username
                "\"SEX\" TEXT," + // 5: sex
                "\"TYPE\" TEXT," + // 6: type
                "\"CREATE_TIME\" INTEGER);"); // 7: create_time
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"");
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // The statement is reused across entities, so stale values must be cleared. Without this,
        // a null mobile after an entity whose mobile was set would keep the old value at position
        // 3 instead of binding NULL.
        stmt.clearBindings();
        // SQLite parameters are 1-based, so each position is the ordinal plus one: nick (0) goes
        // to 1 and create_time (7) goes to 8.
        stmt.bindString(1, entity.getNick());
        stmt.bindString(2, entity.getUid());
 
        String mobile = entity.getMobile();
        // Optional columns are skipped when null; after clearBindings an unbound parameter is
        // written as NULL.
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String head_pic = entity.getHead_pic();
        if (head_pic != null) {
            stmt.bindString(4, head_pic);
        }
        // Bound with no null check, like nick and uid; callers must set it, since the column is
        // NOT NULL.
        stmt.bindString(5, entity.getHx_username());
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(8, create_time);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Same bindings as the overload above for the platform statement type; the two must stay
        // identical.
        stmt.clearBindings();
        stmt.bindString(1, entity.getNick());
        stmt.bindString(2, entity.getUid());
 
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(3, mobile);
        }
 
        String head_pic = entity.getHead_pic();
        if (head_pic != null) {
            stmt.bindString(4, head_pic);
        }
        stmt.bindString(5, entity.getHx_username());
 
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(6, sex);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(7, type);
        }
 
        Long create_time = entity.getCreate_time();
        if (create_time != null) {
            stmt.bindLong(8, create_time);
        }
    }

    /** @inheritdoc */
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is at ordinal 1, shifted by offset for rows whose User columns do not start at
        // cursor index 0.
        return cursor.getString(offset + 1);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // Values are read at offset plus ordinal, in the same order as the User constructor's
        // parameters. The isNull checks keep a NULL column as null instead of whatever getString
        // or getLong would return for it.
        return new User(
            cursor.getString(offset + 0), // nick
            cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mobile
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // head_pic
            cursor.getString(offset + 4), // hx_username
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // sex
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // type
            cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7) // create_time
        );
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Fills an existing object in place with the same column mapping as the constructor form
        // above.
        entity.setNick(cursor.getString(offset + 0));
        entity.setUid(cursor.getString(offset + 1));
        entity.setMobile(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setHead_pic(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setHx_username(cursor.getString(offset + 4));
        entity.setSex(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreate_time(cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7));
     }
    
    /** @inheritdoc */
    @Override
    protected final String updateKeyAfterInsert(User entity, long rowId) {
        // rowId is not used; the key is the uid already set on the entity before insert.
        return entity.getUid();
    }
    
    /** @inheritdoc */
    @Override
    public String getKey(User entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getUid();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected final boolean isEntityUpdateable() {
        // Reports that User objects may be changed in place; the three-argument readEntity depends
        // on this because it calls a setter for every column.
        return true;
    }
    
}
