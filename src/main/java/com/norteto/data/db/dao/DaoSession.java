/*
 * One session is built per unit of work from the master's registered configs. A config is cloned
 * for each DAO with the requested identity scope, and the three DAOs are created from those
 * clones. Each DAO is registered under its entity class, so the session's generic calls on an
 * entity object reach the right DAO. All three DAOs share the session passed as this.
 */
package com.norteto.data.db.dao;

import com.norteto.data.db.bean.Praise;
import com.norteto.data.db.bean.Reply;
import com.norteto.data.db.bean.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO per entity, sharing the session's identity scope.
 */
public class DaoSession extends AbstractDaoSession {
    private final UserDao userDao;
    private final PraiseDao praiseDao;
    private final ReplyDao replyDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);
        userDao = new UserDao(config(daoConfigMap, UserDao.class, type), this);
        praiseDao = new PraiseDao(config(daoConfigMap, PraiseDao.class, type), this);
        replyDao = new ReplyDao(config(daoConfigMap, ReplyDao.class, type), this);
        // Registering by entity class is what lets the session's generic methods find the DAO for
        // a given object.
        registerDao(User.class, userDao);
        registerDao(Praise.class, praiseDao);
        registerDao(Reply.class, replyDao);
    }

    private static DaoConfig config(Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> map, Class<? extends AbstractDao<?, ?>> dao, IdentityScopeType type) {
        // Cloned so each session gets its own identity scope without touching the master's config;
        // map.get returns null for a DAO class DaoMaster didn't register, and clone then throws.
        DaoConfig config = map.get(dao).clone();
        config.initIdentityScope(type);
        return config;
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public PraiseDao getPraiseDao() {
        return praiseDao;
    }

    public ReplyDao getReplyDao() {
        return replyDao;
    }
}
