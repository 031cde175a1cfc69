// Stand-in for EaseUI's EaseNotifier (the Hyphenate chat SDK's UI module, not served by any registry): posts one
// system notification for new messages, when the settings provider allows it, built from the info provider:
// title, the latest message as ticker, and "senders / messages so far" as text, opening the provider's intent.
package com.hyphenate.easeui.model;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.controller.EaseUI;

import java.util.HashSet;
import java.util.Set;

public class EaseNotifier {
    private static final String CHANNEL_ID = "chat";
    private static final int NOTIFY_ID = 341;

    private final Context context;
    private final NotificationManager manager;
    private EaseNotificationInfoProvider infoProvider;
    private final Set<String> fromUsers = new HashSet<>();
    private int messageNum;

    public EaseNotifier(Context context) {
        this.context = context;
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "聊天消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public void setNotificationInfoProvider(EaseNotificationInfoProvider provider) {
        infoProvider = provider;
    }

    public synchronized void onNewMsg(EMMessage message) {
        EaseUI.EaseSettingsProvider settings = EaseUI.getInstance().getSettingsProvider();
        if (!settings.isMsgNotifyAllowed(message)) {
            return;
        }
        fromUsers.add(message.getFrom());
        messageNum++;
        int defaults = (settings.isMsgSoundAllowed(message) ? Notification.DEFAULT_SOUND : 0)
                | (settings.isMsgVibrateAllowed(message) ? Notification.DEFAULT_VIBRATE : 0);
        // The stub needs an info provider set before the first message. EaseNotifier instead uses
        // its own title, text and launch intent for any part the provider leaves out or when none
        // is set.
        Intent intent = infoProvider.getLaunchIntent(message);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, NOTIFY_ID, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(infoProvider.getSmallIcon(message))
                .setContentTitle(infoProvider.getTitle(message))
                .setTicker(infoProvider.getDisplayedText(message))
                .setContentText(infoProvider.getLatestText(message, fromUsers.size(), messageNum))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .build();
        // Sound and vibration go on the notification itself: the compat builder drops defaults when a channel is set.
        notification.defaults = defaults;
        manager.notify(NOTIFY_ID, notification);
    }

    public interface EaseNotificationInfoProvider {
        String getDisplayedText(EMMessage message);

        String getLatestText(EMMessage message, int fromUsersNum, int messageNum);

        String getTitle(EMMessage message);

        int getSmallIcon(EMMessage message);

        Intent getLaunchIntent(EMMessage message);
    }
}
