/*
 * Starts the game screen: it loads the native library, then shows a DGLayout holding a full-size
 * DGView and a banner slot 320 by 50 dp in size.
 */
package com.zalmevan.dgkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

public class DGActivity extends Activity
{
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    System.loadLibrary("goldminerjoe");

    DGLayout layout = new DGLayout(this);
    layout.addView(new DGView(this), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

    // Banner slot, where the ad network's banner view goes
    View banner = new View(this);
    banner.setId(2);
    // Density turns dp into pixels, so at density 2.0 the banner is 640 by 100 pixels.
    float density = getResources().getDisplayMetrics().density;
    layout.addView(banner, new LayoutParams((int) (320 * density), (int) (50 * density)));

    setContentView(layout);
  }
}
