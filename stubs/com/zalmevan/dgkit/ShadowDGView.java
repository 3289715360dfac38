// Stand-in for the native game engine, which is not built here: takes DGView's touches as the engine does.
package com.zalmevan.dgkit;

import android.graphics.PointF;
import java.util.HashMap;
import java.util.Map;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;

@Implements(DGView.class)
public class ShadowDGView extends ShadowSurfaceView
{
  public final Map<Integer, PointF> fingerPositions = new HashMap<>();
  public final Map<Integer, Boolean> fingersDown = new HashMap<>();

  @Implementation
  public void NativeSetFingerDown(int nFingerNum, boolean isDown)
  {
    fingersDown.put(nFingerNum, isDown);
  }

  @Implementation
  public void NativeSetFingerPosition(int nFingerNum, float x, float y)
  {
    fingerPositions.put(nFingerNum, new PointF(x, y));
  }
}
