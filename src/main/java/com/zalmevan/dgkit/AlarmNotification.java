/*
 * Posts one notification each time a broadcast arrives, built from the intent's app name, message
 * text and integer id extras. On Android O and later it first registers a notification channel
 * whose id is derived from the app name, then builds the notification against that same channel
 * id. Lollipop up to O uses the launcher drawable as the large icon, and older versions use the
 * app icon as the small icon with no large icon. Tapping the notification opens
 * NotificationActivity, and on versions below Jelly Bean nothing is posted.
 */
package com.zalmevan.dgkit;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;

import com.zalmevan.goldminerjoe.R;

public class AlarmNotification extends BroadcastReceiver
{
    @Override
    public void onReceive(Context context, Intent intent) 
    {
        // Below API 16 the receiver returns without touching the extras or posting anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) { return; }
        
        // The sender must put "theappname", "themessage" and "theid" into the intent; the id is
        // reused below as both the notification id and the PendingIntent request code.
        Bundle extras = intent.getExtras();
        String appName = extras.getString("theappname");
        String message = extras.getString("themessage");
        int notificationId = extras.getInt("theid");
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            // The channel id is "com.zalmevan." plus the app name, and the O branch's setChannelId
            // must build the identical string, or the notification targets a channel that was
            // never created.
            final NotificationChannel channel = new NotificationChannel("com.zalmevan." + appName, appName + " notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("General notifications from " + appName);
            // The pattern alternates off and on times in milliseconds: wait 1000, vibrate 400,
            // pause 200, vibrate 400.
            channel.setVibrationPattern(new long[]{1000, 400, 200, 400});
            channel.setShowBadge(false);
            
            final NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            // The channel has to exist before notify on O and later, and creating it again with
            // the same id does not add a second channel.
            notificationManager.createNotificationChannel(channel);
        }
        
        // Using the notification id as request code gives each id its own PendingIntent instead of
        // all of them sharing one.
        PendingIntent pendingIntent =  PendingIntent.getActivity(context, notificationId, new Intent(context, NotificationActivity.class), 0);
        Notification.Builder builder;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            builder = new Notification.Builder(context)
              .setAutoCancel(true)
              .setTicker(message)
              .setContentTitle(appName)
              .setContentText(message)
              .setSmallIcon(R.drawable.ic_notification)
              .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
              .setContentIntent(pendingIntent)
              .setOngoing(false)
              .setNumber(0)
              .setChannelId("com.zalmevan." + appName);
            
            Notification notification = builder.build();    
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Posting again with the same id replaces the earlier notification instead of adding
            // another.
            notificationManager.notify(notificationId, notification);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            builder = new Notification.Builder(context)
              .setAutoCancel(true)
              .setTicker(message)
              .setContentTitle(appName)
              .setContentText(message)
              .setSmallIcon(R.drawable.ic_notification)
              .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
              .setContentIntent(pendingIntent)
              .setOngoing(false);
            
            Notification notification = builder.build();    
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
        }
        else
        {
            builder = new Notification.Builder(context)
              .setAutoCancel(true)
              .setTicker(message)
              .setContentTitle(appName)
              .setContentText(message)
              .setSmallIcon(context.getApplicationInfo().icon)
              .setContentIntent(pendingIntent)
              .setOngoing(false);
            
            Notification notification = builder.build();    
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(notificationId, notification);
        }
    }
}
