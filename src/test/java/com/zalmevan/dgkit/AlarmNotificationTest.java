/*
 * Checks with Robolectric that a broadcast to AlarmNotification posts a notification under the
 * given id. The title and text come from the intent extras, the channel is named from the app
 * name, and a tap opens NotificationActivity. It also checks that NotificationActivity then starts
 * DGActivity and finishes.
 */
package com.zalmevan.dgkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlarmNotificationTest
{
  @Test
  public void alarmPostsNotificationThatOpensNotificationActivity()
  {
    Application app = RuntimeEnvironment.getApplication();
    app.sendBroadcast(new Intent(app, AlarmNotification.class)
        .putExtra("theappname", "Gold Miner Joe").putExtra("themessage", "Gold is waiting").putExtra("theid", 7));
    // Broadcasts are delivered on the main looper, so it must be idled before the notification
    // exists to read.
    shadowOf(Looper.getMainLooper()).idle();

    NotificationManager manager = app.getSystemService(NotificationManager.class);
    Notification notification = shadowOf(manager).getNotification(7);
    assertEquals("Gold Miner Joe", notification.extras.getString(Notification.EXTRA_TITLE));
    assertEquals("Gold is waiting", notification.extras.getString(Notification.EXTRA_TEXT));
    // The channel id is the prefix joined to the theappname extra, so a different app name gives a
    // different channel.
    assertEquals("com.zalmevan.Gold Miner Joe", notification.getChannelId());
    assertNotNull(manager.getNotificationChannel("com.zalmevan.Gold Miner Joe"));
    assertEquals(NotificationActivity.class.getName(),
        shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void notificationActivityStartsGameAndFinishes()
  {
    NotificationActivity activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
    // The package's launch intent resolves to DGActivity, so that is the next activity started.
    assertEquals(DGActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(activity.isFinishing());
  }
}
