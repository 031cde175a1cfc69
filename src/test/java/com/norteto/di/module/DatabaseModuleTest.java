package com.norteto.di.module;

import android.database.Cursor;

import com.google.gson.Gson;
import com.norteto.data.db.bean.Praise;
import com.norteto.data.db.bean.Reply;
import com.norteto.data.db.bean.User;
import com.norteto.data.db.dao.DaoMaster;
import com.norteto.data.db.dao.DaoSession;
import com.norteto.data.db.dao.PraiseDao;
import com.norteto.data.db.dao.ReplyDao;
import com.norteto.data.db.dao.UserDao;
import com.norteto.data.response.PraiseResponse;
import com.norteto.data.response.ReplyResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DatabaseModuleTest {
    private final DatabaseModule module = new DatabaseModule();
    private DaoMaster master;

    @Before
    public void open() {
        master = module.provideDaoMaster(module.provideDevOpenHelper(RuntimeEnvironment.getApplication()));
    }

    /** A session with an empty identity scope, so entities are read back from the rows. */
    private DaoSession fresh() {
        return master.newSession();
    }

    private Praise praise(String id, String time, String uid) {
        return new Praise(new Gson().fromJson("{id:'" + id + "',user_nickname:'n" + id + "',create_time:'" + time
                + "',comment_content:'c" + id + "'}", PraiseResponse.ResultBean.ListinfoBean.class), uid);
    }

    @Test
    public void userComesBackWholeWithNullForEmptyOptionalColumn() {
        UserDao userDao = module.provideUserDao(module.provideDaoSession(master));
        userDao.insertOrReplace(new User("nick", "42", null, "http://h/p.png", "hx42", "1", "new", 1500000000000L));

        User user = fresh().getUserDao().queryBuilder().where(UserDao.Properties.Uid.eq("42")).unique();
        assertEquals(Arrays.asList("nick", "42", null, "http://h/p.png", "hx42", "1", "new", 1500000000000L),
                Arrays.asList(user.getNick(), user.getUid(), user.getMobile(), user.getHead_pic(),
                        user.getHx_username(), user.getSex(), user.getType(), user.getCreate_time()));
        Cursor cursor = master.getDatabase().rawQuery("SELECT MOBILE FROM USER", null);
        assertTrue(cursor.moveToFirst() && cursor.isNull(0));
        cursor.close();
    }

    @Test
    public void praiseRowsAreFoundByKeyAndListedForTheirOwner() {
        PraiseDao praiseDao = module.providePraiseDao(module.provideDaoSession(master));
        Praise first = praise("7", "1500000001", "42");
        first.setIsNew(true);
        praiseDao.insertOrReplaceInTx(Arrays.asList(first, praise("8", "1500000002", "42"), praise("9", "1500000003", "5")));

        PraiseDao dao = fresh().getPraiseDao();
        Praise found = dao.queryBuilder().where(PraiseDao.Properties.Key.eq("7")).unique();
        assertEquals(Arrays.asList("n7", "c7", "1500000001", "42"),
                Arrays.asList(found.getNick(), found.getComment(), found.getCreate_time(), found.getPraiseTo()));
        assertTrue(found.getIsNew());
        List<Praise> mine = dao.queryBuilder().where(PraiseDao.Properties.PraiseTo.eq("42"))
                .offset(0).limit(10).orderDesc(PraiseDao.Properties.Create_time).list();
        assertEquals(Arrays.asList("8", "7"), Arrays.asList(mine.get(0).getKey(), mine.get(1).getKey()));
        assertEquals(2, mine.size());
    }

    @Test
    public void replyRowIsReplacedByKeyNotDuplicated() {
        ReplyDao replyDao = module.provideReplyDao(module.provideDaoSession(master));
        ReplyResponse.ResultBean.ReplyinfoBean bean = new Gson().fromJson(
                "{id:'3',user_nickname:'bo',user_headpic:'http://h/b.png',comment_content:'hi',create_time:'1500000000'}",
                ReplyResponse.ResultBean.ReplyinfoBean.class);
        Reply reply = new Reply(bean, "42");
        reply.setIsNew(true);
        replyDao.insertOrReplace(reply);
        reply.setIsNew(false);
        replyDao.insertOrReplace(reply);

        List<Reply> rows = fresh().getReplyDao().queryBuilder().where(ReplyDao.Properties.ReplyTo.eq("42")).list();
        assertEquals(1, rows.size());
        assertEquals(Arrays.asList("3", "bo", "http://h/b.png", "hi", "1500000000"), Arrays.asList(rows.get(0).getKey(),
                rows.get(0).getNick(), rows.get(0).getAvatar(), rows.get(0).getComment(), rows.get(0).getCreate_time()));
        assertFalse(rows.get(0).getIsNew());
    }
}
