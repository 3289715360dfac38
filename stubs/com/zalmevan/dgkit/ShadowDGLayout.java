// Stand-in for the native game engine, which is not built here: takes DGLayout's ad status as the engine does.
package com.zalmevan.dgkit;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

@Implements(DGLayout.class)
public class ShadowDGLayout extends ShadowViewGroup
{
  public int eStatus, nBannerWidth, nBannerHeight;

  @Implementation
  public void NativeSetAdStatus(int eStatus, int nBannerWidth, int nBannerHeight)
  {
    this.eStatus = eStatus;
    this.nBannerWidth = nBannerWidth;
    this.nBannerHeight = nBannerHeight;
  }
}
