/*
 * A SurfaceView that, in landscape, sets its layout params to the display metrics size, adding the
 * landscape navigation bar height when that sum fits within the measured height or the real screen
 * height. Touch events from touchscreen pointer sources are forwarded to native code as a finger
 * position plus a down or up state, keyed by pointer id. Every touch event is reported as
 * consumed, whatever its source.
 */
package com.zalmevan.dgkit;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.WindowManager;

public class DGView extends SurfaceView 
{
  /**
   * Size chosen on the last landscape measure; portrait passes leave these values unchanged.
   */
  public int nViewWidth, nViewHeight;

  public DGView(Context context) { super(context); }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // The measured size of this pass comes from super; the landscape branch only changes the
    // layout params afterwards.
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    Configuration config = getResources().getConfiguration();
    if (config.orientation == Configuration.ORIENTATION_LANDSCAPE)
    {
      int widthSize = MeasureSpec.getSize(widthMeasureSpec);
      int heightSize= MeasureSpec.getSize(heightMeasureSpec);
			
      DisplayMetrics dm = getResources().getDisplayMetrics();
      int dmW = dm.widthPixels;
      int dmH = dm.heightPixels;
			
      int barH = 0;
      Resources context_resources = getContext().getResources();
      // The system dimension is looked up by name, and an id of 0 leaves barH at 0.
      int resourceId = context_resources.getIdentifier("navigation_bar_height_landscape", "dimen", "android");
      if (resourceId > 0) { barH = context_resources.getDimensionPixelSize(resourceId); }
      // A bar height outside 0 to 1000 pixels is treated as no bar.
      if (barH < 0 || barH > 1000) { barH = 0; }
			
      nViewWidth = dmW; nViewHeight = dmH;
      int rsW = 0, rsH = 0;
				
      // getRealSize is used only from API 17, and below that rsW and rsH stay 0, so only the
      // measured height can allow adding the bar.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
      {
        Display mDisplay = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point mSize = new Point();
        mDisplay.getRealSize(mSize);
        rsW = mSize.x; rsH = mSize.y;
      }

      // Include the navigation bar height if it still fits the measured or real screen height
      int heightWithBar = dmH + barH;
      // Example: dmH 1000 and barH 80 give 1080, which is used if heightSize or rsH is at least
      // 1080; otherwise the height stays 1000.
      if (heightWithBar <= heightSize || heightWithBar <= rsH) { nViewHeight = heightWithBar; }

      System.out.println("DGView: Meas " + widthSize + "x" + heightSize +", DM " + dmW + "x" + dmH +", RS " + rsW + "x" + rsH + ", BarH " + barH + ", OUT " + nViewWidth + "x" + nViewHeight);
      // The layout params are changed in place, and the width is always the display metrics width.
      getLayoutParams().width = nViewWidth;
      getLayoutParams().height = nViewHeight;
    }
  }

  @Override 
  public boolean onTouchEvent(MotionEvent event)
  {
	 int devicesources = event.getSource();
	 // Only pointer-class sources that also carry the touchscreen bit reach native code; other
	 // sources are ignored but still consumed.
	 if ((devicesources & InputDevice.SOURCE_CLASS_POINTER) != 0)
	 {
		if ((devicesources & InputDevice.SOURCE_TOUCHSCREEN) != 0)
      {
         // Touch Screen Input
         int fingerID;
         int action = event.getActionMasked();
         switch (action)
         {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
							// getActionIndex names the pointer that went down, and its position is
							// sent before the down state so native code knows where the press
							// began.
							fingerID = event.getPointerId(event.getActionIndex());
							NativeSetFingerPosition(fingerID, event.getX(event.getActionIndex()), event.getY(event.getActionIndex()));
	            NativeSetFingerDown(fingerID, true);
               break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
		        // A cancel is reported the same way as a lift, with the finger's last position.
		        case MotionEvent.ACTION_CANCEL:			 
							fingerID= event.getPointerId(event.getActionIndex());
							NativeSetFingerPosition(fingerID, event.getX(event.getActionIndex()), event.getY(event.getActionIndex()));
	            NativeSetFingerDown(fingerID, false);
					    break;                

            case MotionEvent.ACTION_MOVE:
            {
              // A move event carries every active pointer, so each one's position is updated,
              // while down states stay as they were.
              for (int i=0; i<event.getPointerCount(); i++)
				    {
                fingerID = event.getPointerId(i);
						    if (fingerID != -1) 
								NativeSetFingerPosition(fingerID, event.getX(i), event.getY(i));
							}
            }
            break;

            // Any other masked action only refreshes the position of the pointer at the action
            // index.
            default:
              fingerID = event.getPointerId(event.getActionIndex());
              NativeSetFingerPosition(fingerID, event.getX(event.getActionIndex()), event.getY(event.getActionIndex()));
              break;
        }	
      }
	  }
	  // Returning true for every event keeps the rest of each gesture coming to this view.
	  return true;
  }

  public native void NativeSetFingerDown(int nFingerNum, boolean isDown);
  public native void NativeSetFingerPosition(int nFingerNum, float x, float y);
}
