/*
 * Sets up the chat SDK for the app. init configures EMOptions and, only when EaseUI initialization
 * succeeds, registers providers for settings, emoji, user profiles and notifications, along with
 * connection and message listeners. Chat user profiles are resolved through fetchUser, which reads
 * a memory LRU cache, then a disk cache, then the server, and writes server results back to both
 * caches. UserSettings supplies the current user's identity and on/off flags, and the shared
 * context starts the splash and main screens and sends local broadcasts. Nothing is registered
 * until init is called.
 */
package com.norteto;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.LruCache;

import com.orhanobut.logger.Logger;
import com.norteto.api.ApiService;
import com.norteto.data.response.HxUser;
import com.norteto.error.SchedulerTransformer;
import com.norteto.store.UserSettings;
import com.norteto.ui.main.MainActivity;
import com.norteto.ui.main.SplashActivity;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.model.EaseNotifier;
import com.hyphenate.easeui.model.EmojiconExampleGroupData;
import com.hyphenate.easeui.utils.DiskLruCacheHelper;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Desc hx操作
 */
public class HxManager {

    /**
     * Set only inside init after EaseUI initializes; stays null if init is never called or EaseUI
     * init returns false.
     */
    private EaseUI easeUI;

    private final Context context;
    /**
     * Read on every callback instead of being copied at init, so the providers see whatever values
     * settings returns at that moment.
     */
    final UserSettings settings;
    final ApiService api;

    /**
     * Keyed by hx username; shared by fetchUser and the profile provider's cacheUser.
     */
    private LruCache<String, EaseUser> userCache;

    private DiskLruCacheHelper diskCache;

    public HxManager(Context context, UserSettings settings, ApiService api) {
        this.context = context;
        this.settings = settings;
        this.api = api;
        int maxMemory = (int) Runtime.getRuntime().maxMemory();
        // The LRU limit is a tenth of the heap ceiling, truncated to int; for example, a
        // 268435456-byte ceiling gives 26843545.
        int cacheSize = maxMemory / 10;
        userCache = new LruCache<String, EaseUser>(cacheSize);
        // An IOException while opening the disk cache is printed and swallowed, so construction
        // still completes.
        try {
            diskCache = new DiskLruCacheHelper(context, context.getCacheDir());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void init() {
        // The options must be complete before EaseUI.init below, which takes them as its
        // configuration.
        EMOptions options = new EMOptions();
        // set if accept the invitation automatically
        options.setAcceptInvitationAlways(false);
        // set if you need read ack
        options.setRequireAck(true);
        // set if you need delivery ack
        options.setRequireDeliveryAck(false);
        options.setAutoLogin(true);
        options.allowChatroomOwnerLeave(true);
        // Leaving a group deletes its local messages and group invitations are accepted without
        // asking, while contact invitations, set above, are not.
        options.setDeleteMessagesAsExitGroup(true);
        options.setAutoAcceptGroupInvitation(true);

        // Every provider and listener below is registered only when init returns true; on false
        // the method returns with nothing wired.
        if (EaseUI.getInstance().init(context, options)) {
            //debug mode, you'd better set it to true, if you want to see caches and events data
            EMClient.getInstance().setDebugMode(false);
            easeUI = EaseUI.getInstance();
            Logger.d("init EaseUi");

            // set settings provider
            easeUI.setSettingsProvider(new EaseUI.EaseSettingsProvider() {

                // Each flag counts as on only when settings returns exactly 1; 0 or any other
                // value turns it off.
                @Override
                public boolean isMsgNotifyAllowed(EMMessage message) {
                    return settings.getChat() == 1;
                }

                @Override
                public boolean isMsgSoundAllowed(EMMessage message) {
                    return settings.getSound() == 1;
                }

                @Override
                public boolean isMsgVibrateAllowed(EMMessage message) {
                    return settings.getVibrate() == 1;
                }

                @Override
                public boolean isSpeakerOpened() {
                    // Reuses the sound flag, so this and isMsgSoundAllowed always return the same
                    // value.
                    return settings.getSound() == 1;
                }
            });

            // set emoji icon provider
            initEmojiconProvider();

            EMConnectionListener connectionListener = new EMConnectionListener() {
                @Override
                public void onDisconnected(int error) {

                    // Only removal and login on another device are handled; every other disconnect
                    // code is ignored, and onConnected does nothing.
                    if (error == EMError.USER_REMOVED) {
                        // 显示帐号已经被移除
                        showAccountRemoved();
                    } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        // 显示帐号在其他设备登录
                        showAccountConflict();
                    }
                }

                @Override
                public void onConnected() {

                }
            };

            // register connection listener
            EMClient.getInstance().addConnectionListener(connectionListener);

            // set profile provider if you want easeUI to handle avatar and nickname
            easeUI.setUserProfileProvider(new EaseUI.EaseUserProfileProvider() {

                @Override
                public String getOwnNick() {
                    // The current user's nick, avatar and hx username come straight from settings,
                    // not from the user caches.
                    return settings.getNick();
                }

                @Override
                public String getOwnAvatar() {
                    return settings.getAvatar();
                }

                @Override
                public String getOwnUsername() {
                    return settings.getHxUsername();
                }

                @Override
                public void cacheUser(String username, EaseUser user) {
                    // Writes to both caches under the same key, so a later fetchUser finds the
                    // user in memory, or on disk once the memory entry has been evicted.
                    userCache.put(username, user);
                    diskCache.put(username, user);
                }

                @Override
                public Observable<EaseUser> getUser(String username) {
                    return fetchUser(username);
                }

                @Override
                public boolean isLogined() {
                    // Login state only checks whether a token is stored; the token's value is not
                    // checked.
                    return settings.getToken() != null;
                }
            });

            registerMessageListener();

            // getDisplayedText uses the message body's toString, getLatestText fills a fixed
            // template with the sender count and message count, and the title and small icon are
            // fixed.
            easeUI.getNotifier().setNotificationInfoProvider(new EaseNotifier.EaseNotificationInfoProvider() {
                @Override
                public String getDisplayedText(EMMessage message) {
                    return message.getBody().toString();
                }

                @Override
                public String getLatestText(EMMessage message, int fromUsersNum, int messageNum) {
                    return fromUsersNum + "个人发来了" + messageNum + "条信息";
                }

                @Override
                public String getTitle(EMMessage message) {
                    return "每当";
                }

                @Override
                public int getSmallIcon(EMMessage message) {
                    return R.drawable.default_avatar;
                }

                @Override
                public Intent getLaunchIntent(EMMessage message) {
                    Intent intent = new Intent(context, MainActivity.class);
                    // Combined with NEW_TASK, CLEAR_TOP closes any activities above an existing
                    // MainActivity in its task instead of stacking them.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    return intent;
                }
            });
        }
    }

    /**
     * Looks the user up in the memory cache, then the disk cache, then the server.
     */
    private Observable<EaseUser> fetchUser(final String hxUsername) {
        // concat subscribes to each source only after the previous one completes, and first()
        // unsubscribes as soon as one user arrives. So the disk cache is read only on a memory
        // miss, and the request is sent only when both caches miss. A failed request passes its
        // error to the subscriber.
        return Observable.concat(Observable.create(new Observable.OnSubscribe<EaseUser>() {
                                     @Override
                                     public void call(Subscriber<? super EaseUser> subscriber) {
                                         EaseUser user = userCache.get(hxUsername);
                                         // On a miss this source completes empty, which makes
                                         // concat move on to the disk cache.
                                         if (user != null) {
                                             subscriber.onNext(user);
                                         }
                                         subscriber.onCompleted();
                                     }
                                 }),
                Observable.create(new Observable.OnSubscribe<EaseUser>() {
                    @Override
                    public void call(Subscriber<? super EaseUser> subscriber) {
                        EaseUser user = (EaseUser) diskCache.getAsSerializable(hxUsername);
                        if (user != null) {
                            // A disk hit is copied into the memory cache, so the next lookup stops
                            // at the first source.
                            userCache.put(hxUsername, user);
                            subscriber.onNext(user);
                        }
                        subscriber.onCompleted();
                    }
                }),
                api.getUserByHxName(hxUsername)
                        .flatMap(new Func1<HxUser, Observable<EaseUser>>() {
                            @Override
                            public Observable<EaseUser> call(HxUser hxUser) {
                                final EaseUser user = new EaseUser(hxUsername);
                                // Only a response code of 1 fills in avatar and nick and caches
                                // the result. Any other code still emits a user that carries just
                                // the username, uncached, so the next lookup asks the server
                                // again.
                                if (hxUser.getResponse() == 1) {
                                    user.setAvatar(hxUser.getData().getHeadpic());
                                    user.setNick(hxUser.getData().getHx_nickname());
                                    userCache.put(hxUsername, user);
                                    diskCache.put(hxUsername, user);
                                    return Observable.just(user);
                                } else {
                                    return Observable.just(user);
                                }
                            }
                        }))
                .first()
                .compose(SchedulerTransformer.<EaseUser>applySchedulers());
    }

    private void initEmojiconProvider() {
        easeUI.setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {
            @Override
            public EaseEmojicon getEmojiconInfo(String identityCode) {
                // Searches the example emoji group linearly on every lookup and returns null when
                // no identity code matches.
                List<EaseEmojicon> emojicons = EmojiconExampleGroupData.getData().getEmojiconList();
                for (EaseEmojicon emojicon : emojicons) {
                    if (emojicon.getIdentityCode().equals(identityCode)) {
                        return emojicon;
                    }
                }
                return null;
            }

            @Override
            public Map<String, Object> getTextEmojiconMapping() {
                // No text-to-emoji mapping is supplied.
                return null;
            }
        });
    }

    /**
     * open the splash screen when the user logged into another device
     */
    protected void showAccountConflict() {
        Intent intent = new Intent(context, SplashActivity.class);
        // NEW_TASK is required because the context may not be an Activity, and Android starts an
        // activity from such a context only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The boolean extra marks the reason; showAccountRemoved sends account_remove instead.
        intent.putExtra("account_conflict", true);
        context.startActivity(intent);
    }

    /**
     * open the splash screen when the user account is removed from server
     */
    protected void showAccountRemoved() {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("account_remove", true);
        context.startActivity(intent);
    }

    protected void registerMessageListener() {
        EMMessageListener messageListener = new EMMessageListener() {
            @Override
            public void onMessageReceived(List<EMMessage> messages) {
                // One local broadcast per batch, not per message, signals unread items with index
                // 0, before the notifier runs for each message.
                Intent intent = new Intent("unread_news");
                intent.putExtra("index", 0);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                // notify new message
                EaseAtMessageHelper.get().parseMessages(messages);
                for (EMMessage message : messages) {
                    easeUI.getNotifier().onNewMsg(message);
                }
            }

            @Override
            public void onCmdMessageReceived(List<EMMessage> messages) {
                // Command messages go to the notifier too but send no unread broadcast; read acks,
                // delivery acks and message changes are ignored.
                for (EMMessage message : messages) {
                    easeUI.getNotifier().onNewMsg(message);
                }
            }

            @Override
            public void onMessageReadAckReceived(List<EMMessage> messages) {
            }

            @Override
            public void onMessageDeliveryAckReceived(List<EMMessage> message) {
            }

            @Override
            public void onMessageChanged(EMMessage message, Object change) {
            }
        };

        // Runs only inside init's successful branch, so easeUI is already set when these callbacks
        // use it.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }
}
