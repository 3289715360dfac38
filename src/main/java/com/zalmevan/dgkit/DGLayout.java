/*
 * Lays out its children at the origin except the child with id 2, which goes to a position set
 * from outside and is shown or hidden by a stored flag. The ad status and the banner's measured
 * size are passed to native code through NativeSetAdStatus, both when the status changes and on
 * every measure pass that yields a non-zero banner size. setBannerPos only stores values and posts
 * a layout request, so the new position takes effect in the following onMeasure and onLayout pass.
 */
package com.zalmevan.dgkit;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

class DGLayout extends ViewGroup
{
  /**
   * Status codes handed straight to native code; NO_AD, ERROR and AD_FLUSHED also clear the stored
   * banner size and visibility.
   */
  final int ADSTATUS_NO_AD = 0;
  final int ADSTATUS_AD_LOADED = 1;
  final int ADSTATUS_ERROR = 2;
  final int ADSTATUS_AD_FLUSHED = 3;
  final int ADSTATUS_VIDEO_PLAYING = 4;
  final int ADSTATUS_VIDEO_SUCCESSFULLY_SHOWN = 5;
  private int eBannerStatus;
  /**
   * Banner size from the latest measure pass, zeroed when the status drops the ad.
   */
  private int nBannerWidth, nBannerHeight;
  private int nBannerPosX, nBannerPosY;
  private boolean bBannerVisible;
 
  public DGLayout(Context context)
  {
    super(context);
    // The banner starts hidden at -1000,-1000 until a position is given.
    nBannerPosX = -1000; nBannerPosY = -1000;
    bBannerVisible = false;
  }
  
  public void setBannerPos(int posX, int posY, boolean bVisible)
  {
    nBannerPosX = posX;
    nBannerPosY = posY;
    bBannerVisible = bVisible;

    // Posting runs requestLayout through the view's message queue, and the layout pass then reads
    // the stored position and flag.
    post(new Runnable() {
      public void run() {
        requestLayout();
      }
    });
  }
  
  public void setBannerStatus(int eStatus)
  {
    eBannerStatus = eStatus;
    if ((eBannerStatus == ADSTATUS_NO_AD) || (eBannerStatus == ADSTATUS_ERROR) || (eBannerStatus == ADSTATUS_AD_FLUSHED))
    {
      // Native code is told 0x0, and with the flag cleared the next measure pass sets the banner
      // GONE.
      nBannerWidth = 0; nBannerHeight = 0;
      bBannerVisible = false;
    }
    
    NativeSetAdStatus(eBannerStatus, nBannerWidth, nBannerHeight);
  }
  
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    // The group's size is the largest child width and largest child height, then resolveSize fits
    // them to the parent's specs; for example children of 320x50 and 1080x1920 under exact
    // 1080x1920 specs give 1080x1920.
    int maxWidth = 0;
    int maxHeight = 0;

    int childCount = getChildCount();
	  for (int index = 0; index < childCount; index++)
    {
       final View child = getChildAt(index);
       int childId = child.getId();

		   // Measure the child
       measureChild(child, widthMeasureSpec, heightMeasureSpec);

       int childWidth = child.getMeasuredWidth();
       int childHeight = child.getMeasuredHeight();

       if (childWidth > maxWidth) { maxWidth = childWidth; }
       if (childHeight > maxHeight) { maxHeight = childHeight; }

		   if (childId == 2)  // BANNER
       {
          nBannerWidth = childWidth; nBannerHeight = childHeight;

          // Visibility is applied here during measuring, so a setBannerPos change shows only after
          // the posted layout request runs.
          if (bBannerVisible) { child.setVisibility(View.VISIBLE); }
          else { child.setVisibility(View.GONE); }

          // A banner that has not yet measured to a real size is not reported, so native code
          // never gets a 0x0 size from this path.
          if ((nBannerWidth > 0) && (nBannerHeight > 0))
          {
      	    NativeSetAdStatus(eBannerStatus, nBannerWidth, nBannerHeight);
          }
       }
    }
    
    maxWidth = resolveSize(maxWidth, widthMeasureSpec);
    maxHeight = resolveSize(maxHeight, heightMeasureSpec);

    setMeasuredDimension(maxWidth, maxHeight);
  }
  
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b)
  {
    int childCount = getChildCount();

    for (int index = 0; index < childCount; index++)
    {
       final View child = getChildAt(index);
       int childId = child.getId();
       // Every child other than the banner is placed at 0,0 with its measured size.
       int childLeft = 0;
       int childTop = 0;

       if (childId == 2)   // Banner
       { 
         childLeft  = nBannerPosX;
         childTop = nBannerPosY;
       }

       int childWidth = child.getMeasuredWidth();
       int childHeight = child.getMeasuredHeight();

       // layout is called only when position or size differs, so an unchanged child is left alone
       // on repeated passes.
       if (child.getLeft() != childLeft || child.getTop() != childTop || child.getWidth() != childWidth || child.getHeight() != childHeight)
       {
          // Child's size or position has changed, relocate it
          child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
       }
    }
  }
  
  @Override
  public void onDraw(Canvas canvas)
  {
  }
  
  public native void NativeSetAdStatus(int eStatus, int nBannerWidth, int nBannerHeight);
}
