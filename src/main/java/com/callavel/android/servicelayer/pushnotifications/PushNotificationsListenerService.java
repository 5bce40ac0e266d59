/*
 * Handles incoming push messages: each message triggers a chat sync and, when the app is not
 * active, a system notification that opens the chat detail screen either for the sender or, for
 * messages flagged as a DMO communication, for the tenant id from resources. New push tokens rerun
 * a warmup step built on the user service. chatService and app are injected in onCreate, so both
 * callbacks depend on that having run first.
 */
package com.callavel.android.servicelayer.pushnotifications;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.callavel.android.CallavelApp;
import com.callavel.android.R;
import com.callavel.android.chat.detailpage.ChatDetailActivityExtra;
import com.callavel.android.chat.detailpage.ChatDetailPageActivity_;
import com.callavel.android.chat.services.ChatService;
import com.callavel.android.servicelayer.user.UserService_;
import com.callavel.android.warmup.FirebaseWarmup;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EService;

@EService
public class PushNotificationsListenerService extends FirebaseMessagingService {

    @Bean
    ChatService chatService;

    @App
    CallavelApp app;

    private void showNotification(String title, String message, String senderUuid, String senderName) {
        Intent notificationIntent = new Intent(this, ChatDetailPageActivity_.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context; SINGLE_TOP
        // reuses the detail screen when it is already on top.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra("ChatDetailActivityExtra", new ChatDetailActivityExtra(senderUuid, senderName, null));

        // A per-millisecond action makes each Intent distinct, so the PendingIntent below is not
        // matched to an earlier one carrying another sender's extra.
        notificationIntent.setAction(Long.toString(System.currentTimeMillis()));
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this);
        mBuilder.setSmallIcon(R.drawable.ic_notif_icon);
        mBuilder.setContentTitle(title);
        mBuilder.setChannelId(getString(R.string.notif_channel));
        mBuilder.setContentText(message);
        mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        mBuilder.setAutoCancel(true);
        mBuilder.setSound(soundUri);
        mBuilder.setColor(getResources().getColor(R.color.wlPrimary));
        mBuilder.setContentIntent(contentIntent);
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The fixed id 0 makes each new notification replace the one shown before instead of
        // stacking.
        mNotificationManager.notify(0, mBuilder.build());
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        // Get message
        String message = remoteMessage.getData().get("message");

        // Sync messages
        chatService.syncMessages();

        // Check if dmo notification
        boolean isDmo = Boolean.parseBoolean(remoteMessage.getData().get("dmoCommunication"));

        String senderUUID = remoteMessage.getData().get("senderUuid");
        String senderName = remoteMessage.getData().get("senderName");

        // parseBoolean is true only for "true" in any case, so a missing flag counts as false. For
        // a DMO message the target is this tenant string, never null, so a notification shows even
        // without senderUuid; otherwise a missing senderUuid suppresses it.
        String dmoUuid = getApplicationContext().getResources().getString(R.string.settings_tenant);
        String uuidToUser = isDmo ? dmoUuid : senderUUID;
        // The notification appears only while the app reports itself inactive, whereas the sync
        // above runs either way; the sender name serves both as title and as the name handed to
        // the chat screen.
        if (!app.getActive()) {
            if (uuidToUser != null) {
                showNotification(senderName, message, uuidToUser, senderName);
            }
        }
    }
    
    @Override
    public void onNewToken(@NonNull String token) {
        super.onNewToken(token);
        FirebaseWarmup firebaseWarmup = new FirebaseWarmup(UserService_.getInstance_(this));
        // Any exception from the warmup is caught and discarded, so a token refresh cannot crash
        // the service.
        try {
            firebaseWarmup.runWarmup(this);
        } catch (Exception e) {
        }
    }
}
