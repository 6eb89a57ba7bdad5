/*
 * Receives Firebase Cloud Messaging messages, logs them, and turns each message that carries a
 * notification payload into a system notification that opens LoginActivity with the message's
 * "params" data. onMessageReceived hands such messages to showNotification. showNotification picks
 * a builder by SDK level: on Android O and later it registers the "default" channel and calls
 * buildNotification, which posts on that same channel id, and on earlier versions it uses
 * NotificationCompat.Builder. When a new registration token arrives, onNewToken subscribes the app
 * to the "sso" topic and logs whether the subscription succeeded.
 */
package ps.gov.mtit.sso.fcm;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import ps.gov.mtit.sso.LoginActivity;
import ps.gov.mtit.sso.R;

/**
 * FCM Messages listener service class.
 */
public class MyFcmService  extends FirebaseMessagingService {

    private void showNotification(RemoteMessage message){
        // The current time in milliseconds, truncated to int, is the notification id and the
        // request code of its pending intent, so each message posts its own notification, with
        // its own params, instead of replacing the last. Two messages in the same millisecond
        // share an id.
        int requestCode = (int)System.currentTimeMillis();
        // Tapping the notification launches LoginActivity from this service context.
        Intent notificationIntent = new Intent(this, LoginActivity.class);
        // The "params" entry of message.getData() is passed to LoginActivity as a String extra. It
        // is null when the entry is absent.
        notificationIntent.putExtra("params", message.getData().get("params"));
        // With FLAG_ACTIVITY_CLEAR_TOP, if LoginActivity is already in the task, the activities
        // above it are closed rather than a second copy being stacked.
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once.
        PendingIntent contentIntent = PendingIntent.getActivity(this, requestCode, notificationIntent,
                PendingIntent.FLAG_ONE_SHOT);

        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification;
        // Channels exist only from Android O. Creating a channel that already exists with the same
        // values does nothing, so calling this for every message is harmless.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "default";
            // The id "default" must match the channel id that buildNotification passes to
            // Notification.Builder, or the notification is posted to a channel that was never
            // created.
            NotificationChannel channel = new NotificationChannel(channelId, "Primary Channel", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
            notification = buildNotification(message,contentIntent,defaultSoundUri);
        } else {
            // This builder has no channel id and is used only below O, where channels do not
            // exist.
            notification = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setContentTitle(message.getNotification()
                            .getTitle()).setContentText(message.getNotification()
                            .getBody())
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(contentIntent)
                    .build();
        }

        // The millisecond-based id means earlier notifications are not replaced.
        notificationManager.notify(requestCode, notification);

    }

    /**
     * Called only from the O-and-later branch of showNotification. getNotification() must be
     * non-null here, which onMessageReceived checks before showing anything.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public Notification buildNotification(RemoteMessage message,PendingIntent contentIntent,Uri defaultSoundUri) {
        Notification.Builder notification = new Notification.Builder(getApplicationContext(), "default")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(message.getNotification().getTitle())
                .setContentText(message.getNotification().getBody())
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(contentIntent);

        return notification.build();
    }

    /**
     * Every received message is logged, and one that carries a notification is shown as one.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Log.d("MyFCMService", "FCM Message : "+remoteMessage.toString());

        Log.d("MyFCMService", "FCM Message Id: " + remoteMessage.getMessageId());
        Log.d("MyFCMService", "FCM Notification Message: " +
                remoteMessage.getNotification());
        if (remoteMessage.getData() != null) {
            Log.d("MyFCMService", "FCM Data Message: " + remoteMessage.getData());
        }
        // Data-only messages, with no notification payload, are logged above but never shown.
        if (remoteMessage.getNotification() != null) {
            showNotification(remoteMessage);
        }

    }

    @Override
    public void onNewToken(String mToken) {
        super.onNewToken(mToken);
        // The new token itself is not saved or sent anywhere here. The only work done is a
        // subscription to the "sso" topic, repeated each time a token is issued.
        FirebaseMessaging.getInstance().subscribeToTopic("sso")
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        String msg = "Subscribe to topic : sso";
                        // The listener runs when the subscription task ends, and only the log text
                        // differs between success and failure.
                        if (!task.isSuccessful()) {
                            msg = "Subscribe fail to topic : sso";
                        }
                        Log.d("MyFCMService", msg);
                    }
                });
    }

}
