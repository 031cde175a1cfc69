/*
 * Builds the module's DAO chain (open helper, master, session, reply DAO) on the Robolectric
 * application. It then checks that storing one reply twice leaves a single row with the last
 * values.
 */
package com.norteto.di.module;

import com.google.gson.Gson;
import com.norteto.data.db.bean.Reply;
import com.norteto.data.db.dao.DaoMaster;
import com.norteto.data.db.dao.ReplyDao;
import com.norteto.data.response.ReplyResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatabaseModuleTest {
    private final DatabaseModule module = new DatabaseModule();

    /** A reply is keyed by its id: storing it again (read, or fetched anew) replaces its row. */
    @Test
    public void replyRowIsReplacedByKeyNotDuplicated() {
        DaoMaster master = module.provideDaoMaster(module.provideDevOpenHelper(RuntimeEnvironment.getApplication()));
        ReplyDao replyDao = module.provideReplyDao(module.provideDaoSession(master));
        // Gson's fromJson reads leniently, so the unquoted names and single-quoted strings parse.
        ReplyResponse.ResultBean.ReplyinfoBean bean = new Gson().fromJson(
                "{id:'3',user_nickname:'bo',user_headpic:'http://h/b.png',comment_content:'hi',create_time:'1500000000'}",
                ReplyResponse.ResultBean.ReplyinfoBean.class);
        // The second argument is the value the ReplyTo query below filters on, so only this reply
        // is found.
        Reply reply = new Reply(bean, "42");
        reply.setIsNew(true);
        replyDao.insertOrReplace(reply);
        reply.setIsNew(false);
        replyDao.insertOrReplace(reply);

        // A new session reads the rows back, not the entity it holds.
        List<Reply> rows = master.newSession().getReplyDao().queryBuilder().where(ReplyDao.Properties.ReplyTo.eq("42")).list();
        // One row with isNew false shows that the second insert replaced the first instead of
        // adding another row.
        assertEquals(1, rows.size());
        assertFalse(rows.get(0).getIsNew());
    }
}
