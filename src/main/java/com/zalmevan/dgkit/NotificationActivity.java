/*
 * Opens the app's launch activity, then finishes itself so this screen does not stay in the back
 * stack.
 */
package com.zalmevan.dgkit;

import android.app.Activity;
import android.os.Bundle;

public class NotificationActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    startActivity(getPackageManager().getLaunchIntentForPackage(getPackageName()));
    finish();
  }
}
