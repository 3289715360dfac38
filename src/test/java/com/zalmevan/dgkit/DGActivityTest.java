/*
 * Runs DGActivity under Robolectric and checks its view tree, touch forwarding, landscape sizing
 * and banner handling. The Before method builds the activity and takes the layout, game view and
 * banner by child order. Robolectric shadows of DGLayout and DGView record the native calls, so
 * the tests read the finger and ad-status values the views send.
 */
package com.zalmevan.dgkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PointF;
import android.os.Looper;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

@RunWith(RobolectricTestRunner.class)
public class DGActivityTest
{
  private DGActivity activity;
  private DGLayout layout;
  private DGView view;
  private View banner;

  @Before
  public void start()
  {
    activity = Robolectric.buildActivity(DGActivity.class).setup().get();
    // Children are found by position: 0 is the DGView and 1 the banner, in the order DGActivity
    // adds them.
    layout = (DGLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    view = (DGView) layout.getChildAt(0);
    banner = layout.getChildAt(1);
  }

  /**
   * Requests a new layout and idles the main looper so the layout pass runs before the next
   * assertion.
   */
  private void relayout()
  {
    layout.requestLayout();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Builds one touchscreen event from x,y pairs and gives each pointer an id equal to its pair
   * index. The index is shifted into the action so POINTER_DOWN and POINTER_UP name the pointer
   * that changed; index 1 with four floats makes the second of two pointers act.
   */
  private void touch(int action, int index, float... xy)
  {
    int count = xy.length / 2;
    MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
    MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
    for (int i = 0; i < count; i++)
    {
      properties[i] = new MotionEvent.PointerProperties();
      properties[i].id = i;
      coords[i] = new MotionEvent.PointerCoords();
      coords[i].x = xy[2 * i];
      coords[i].y = xy[2 * i + 1];
    }
    view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action | (index << MotionEvent.ACTION_POINTER_INDEX_SHIFT), count,
        properties, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0));
  }

  @Test
  public void startShowsViewAndHiddenBannerInLayout()
  {
    assertEquals(2, layout.getChildCount());
    assertEquals(layout.getWidth(), view.getWidth());
    assertEquals(layout.getHeight(), view.getHeight());
    assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, view.getLayoutParams().height);
    assertEquals(2, banner.getId());
    // The test display's density is 1, so 320 by 50 dp measures as 320 by 50 pixels.
    assertEquals(320, banner.getMeasuredWidth());
    assertEquals(50, banner.getMeasuredHeight());
    assertEquals(View.GONE, banner.getVisibility());
  }

  @Test
  public void touchesReachEngineOnlyFromPointers()
  {
    ShadowDGView engine = Shadow.extract(view);
    // An event from a keyboard source must not reach the engine, so both recorded maps stay empty.
    MotionEvent key = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
    key.setSource(InputDevice.SOURCE_KEYBOARD);
    view.dispatchTouchEvent(key);
    assertTrue(engine.fingersDown.isEmpty() && engine.fingerPositions.isEmpty());

    touch(MotionEvent.ACTION_DOWN, 0, 10, 20);
    touch(MotionEvent.ACTION_POINTER_DOWN, 1, 10, 20, 30, 40);
    touch(MotionEvent.ACTION_MOVE, 0, 15, 25, 30, 40);
    touch(MotionEvent.ACTION_POINTER_UP, 1, 15, 25, 35, 45);
    // Pointer 0 keeps its moved position and stays down, while pointer 1 keeps the position from
    // its up event and is marked up.
    assertEquals(new PointF(15, 25), engine.fingerPositions.get(0));
    assertEquals(true, engine.fingersDown.get(0));
    assertEquals(new PointF(35, 45), engine.fingerPositions.get(1));
    assertEquals(false, engine.fingersDown.get(1));
  }

  @Test
  @Config(qualifiers = "land")
  public void landscapeCountsNavigationBarOnlyWhereItFits()
  {
    // 320 + 48 fits neither the measured 272 nor the real 320
    assertEquals(470, view.getLayoutParams().width);
    assertEquals(320, view.getLayoutParams().height);

    // A real height of 368 leaves room for 320 plus the 48 navigation bar, so after relayout the
    // view's height grows to 368.
    shadowOf(activity.getWindowManager().getDefaultDisplay()).setRealHeight(368);
    relayout();
    assertEquals(368, view.getLayoutParams().height);
  }

  @Test
  public void bannerIsPlacedAndItsStatusReachesEngine()
  {
    View after = new View(activity);
    layout.addView(after);
    layout.setBannerPos(10, 20, true);
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(View.VISIBLE, banner.getVisibility());
    assertEquals(10, banner.getLeft());
    assertEquals(20, banner.getTop());
    assertEquals(0, view.getLeft());
    assertEquals(0, view.getTop());
    assertEquals(0, after.getLeft());
    assertEquals(0, after.getTop());

    ShadowDGLayout engine = Shadow.extract(layout);
    // A loaded ad sends the banner's 320 by 50 size with the status. An error sends zero size, and
    // the banner is hidden after the next layout.
    layout.setBannerStatus(layout.ADSTATUS_AD_LOADED);
    assertEquals(layout.ADSTATUS_AD_LOADED, engine.eStatus);
    assertEquals(320, engine.nBannerWidth);
    assertEquals(50, engine.nBannerHeight);

    layout.setBannerStatus(layout.ADSTATUS_ERROR);
    assertEquals(layout.ADSTATUS_ERROR, engine.eStatus);
    assertEquals(0, engine.nBannerWidth);
    assertEquals(0, engine.nBannerHeight);
    relayout();
    assertEquals(View.GONE, banner.getVisibility());
  }
}
