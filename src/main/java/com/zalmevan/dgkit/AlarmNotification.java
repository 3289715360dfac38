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
        if (Build.VERSION.SDK_INT < 16) { return; }
        
        Bundle extras = intent.getExtras();
        String beeAppName = extras.getString("theappname");
        String beeMsg = extras.getString("themessage");
        int beeId = extras.getInt("theid");
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            final NotificationChannel beeChannel = new NotificationChannel("com.zalmevan." + beeAppName, beeAppName + " notification",
                    NotificationManager.IMPORTANCE_DEFAULT);
            beeChannel.setDescription("General notifications from " + beeAppName);
            beeChannel.setVibrationPattern(new long[]{1000, 400, 200, 400});
            beeChannel.setShowBadge(false);
            
            final NotificationManager beeNotificationManager = context.getSystemService(NotificationManager.class);
            beeNotificationManager.createNotificationChannel(beeChannel);
        }
        
        PendingIntent pendingIntent =  PendingIntent.getActivity(context, beeId, new Intent(context, NotificationActivity.class), 0);
        Notification.Builder builder;
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            builder = new Notification.Builder(context)
              .setAutoCancel(true)
              .setTicker(beeMsg)
              .setContentTitle(beeAppName)
              .setContentText(beeMsg)
              .setSmallIcon(R.drawable.ic_notification)
              .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), context.getApplicationInfo().icon))
              .setContentIntent(pendingIntent)
              .setOngoing(false)
              .setNumber(0)
              .setChannelId("com.zalmevan." + beeAppName);
            
            Notification notification = builder.build();    
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(beeId, notification);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            builder = new Notification.Builder(context)
              .setAutoCancel(true)
              .setTicker(beeMsg)
              .setContentTitle(beeAppName)
              .setContentText(beeMsg)
              .setSmallIcon(R.drawable.ic_notification)
              .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))
              .setContentIntent(pendingIntent)
              .setOngoing(false);
            
            Notification notification = builder.build();    
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(beeId, notification);
        }
        else
        {
            builder = new Notification.Builder(context)
              .setAutoCancel(true)
              .setTicker(beeMsg)
              .setContentTitle(beeAppName)
              .setContentText(beeMsg)
              .setSmallIcon(context.getApplicationInfo().icon)
              .setContentIntent(pendingIntent)
              .setOngoing(false);
            
            Notification notification = builder.build();    
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.notify(beeId, notification);
        }
    }
}
