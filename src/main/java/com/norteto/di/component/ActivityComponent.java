/*
 * Declares the activity-level dependency set: getters hand out the current Activity, a Context,
 * the API service, settings and three DAOs, and two inject methods fill the members of a main or
 * news activity.
 */
package com.norteto.di.component;

import android.app.Activity;
import android.content.Context;

import com.norteto.api.ApiService;
import com.norteto.data.db.dao.PraiseDao;
import com.norteto.data.db.dao.ReplyDao;
import com.norteto.data.db.dao.UserDao;
import com.norteto.store.UserSettings;
import com.norteto.ui.main.MainActivity;
import com.norteto.ui.news.NewsActivity;

/**
 * FragmentComponentImpl reads every fragment dependency through these getters.
 */
public interface ActivityComponent {

    //expose
    Activity getActivity();

    Context getContext();

    //底层发出，共享这些实例
    ApiService getApiService();

    UserSettings getUserSettings();

    UserDao getUserDao();

    PraiseDao getPraiseDao();

    ReplyDao getReplyDao();

    //inject
    void injectMainActivity(MainActivity activity);

    /**
     * In ActivityComponentImpl this injector receives only the settings provider and no presenter.
     */
    void injectNewsActivity(NewsActivity activity);

}
