/*
 * Backs the settings screen. The boolean getters read the stored notification flags, and
 * updateNotify sends a change to the server. The change is written to UserSettings only once the
 * server replies with response 1. The cache helpers measure and empty the app's cache directory.
 * Server refusals and errors reach the view through Failed, so attachView must have been called
 * before an update answers. The subscription is added to the base presenter's mSubscriptionList.
 */
package com.norteto.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;

import com.norteto.api.ApiService;
import com.norteto.base.BasePresenterImpl;
import com.norteto.base.BaseResult;
import com.norteto.base.BaseView;
import com.norteto.error.ApiException;
import com.norteto.error.ErrorHandlingSubscriber;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.UserSettings;

import java.io.File;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import rx.Observable;

/**
 * Settings: notification switches (stored in UserSettings once the server accepts them), version,
 * cache size and clearing, and logout, which MainActivityPresenter carries out on the "logout"
 * broadcast.
 */
public class SettingPresenter extends BasePresenterImpl implements SettingContract.SettingContractPresenter {

    private SettingContract.SettingContractView view;
    private final Context context;
    private final UserSettings prefs;

    @Inject
    public SettingPresenter(ApiService api, Context context, UserSettings prefs) {
        super(api);
        this.context = context;
        this.prefs = prefs;
    }

    /**
     * Any stored value other than 1, including 0, reads as off; the other four getters follow the
     * same rule.
     */
    public boolean getPraise() {
        return prefs.getPraise() == 1;
    }

    public boolean getReply() {
        return prefs.getReply() == 1;
    }

    public boolean getChat() {
        return prefs.getChat() == 1;
    }

    public boolean getSound() {
        return prefs.getSound() == 1;
    }

    public boolean getVibrate() {
        return prefs.getVibrate() == 1;
    }

    /**
     * The option strings matched are "praise", "reply", "chat", "sound" and "vibration". Any other
     * option still goes to the server, but nothing is stored locally.
     */
    public void updateNotify(final String option, final int setting) {
        mSubscriptionList.add(mEveryTimeApi.setUserSetting(prefs.getUid(), option, setting, prefs.getToken())
                .compose(SchedulerTransformer.<BaseResult>applySchedulers())
                .subscribe(new ErrorHandlingSubscriber<BaseResult>() {
                    @Override
                    public void onNext(BaseResult result) {
                        // A response other than 1 is a refusal: the message is shown and the
                        // stored value is left as it was.
                        if (result.getResponse() != 1) {
                            view.Failed(result.getMessage());
                        } else if (option.equals("praise")) {
                            prefs.setPraise(setting);
                        } else if (option.equals("reply")) {
                            prefs.setReply(setting);
                        } else if (option.equals("chat")) {
                            prefs.setChat(setting);
                        } else if (option.equals("sound")) {
                            prefs.setSound(setting);
                        } else if (option.equals("vibration")) {
                            prefs.setVibrate(setting);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void handleApiError(ApiException e) {
                        view.Failed(e.getErrorMessage());
                    }
                }));
    }

    /**
     * Returns an empty string when the package manager cannot find this app's own package name.
     */
    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Size of the app's cache directory in whole megabytes.
     */
    public Observable<Long> getCacheSize() {
        return Observable.fromCallable(new Callable<Long>() {
            @Override
            public Long call() {
                // Integer division rounds down. For example, 3,670,016 bytes (3.5 MB) reports 3,
                // and anything under 1,048,576 bytes reports 0. fromCallable puts off the
                // directory walk until subscription, so the caller chooses the thread.
                return sizeOf(context.getCacheDir()) / (1024 * 1024);
            }
        });
    }

    /**
     * listFiles returns null for a plain file, which ends the recursion with that file's length; a
     * directory adds up the sizes of all its entries.
     */
    private long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }

    /**
     * Empties the cache directory but keeps the directory itself. It runs on the calling thread,
     * and failed deletions are ignored.
     */
    public void clearCache() {
        File[] children = context.getCacheDir().listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private void delete(File file) {
        // Children go first because File.delete does not remove a directory that still has
        // entries.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    public void logout() {
        // Nothing is cleared here. Only a receiver registered for the local "logout" action can
        // act on it, and local broadcasts stay inside this process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("logout"));
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(BaseView view) {
        this.view = (SettingContract.SettingContractView) view;
    }
}
