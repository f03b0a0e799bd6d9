package com.drateno.advert.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class Yodo1BannerAlign
{
  /**
   * Bit flags meant to be combined with OR, one horizontal flag and one vertical flag.
   */
  public static final int BannerAlignLeft = 1;
  public static final int BannerAlignHorizontalCenter = 2;
  public static final int BannerAlignRight = 4;
  public static final int BannerAlignTop = 8;
  public static final int BannerAlignVerticalCenter = 16;
  public static final int BannerAlignBottom = 32;
  
  public static RelativeLayout getRel(Activity mActivity)
  {
    // 16908290 is android.R.id.content, the root FrameLayout of the Activity's content.
    FrameLayout rel = (FrameLayout) mActivity.findViewById(16908290);
    RelativeLayout relativeLayout = null;
    // This check always passes, so every call adds a fresh RelativeLayout to the content view.
    if (relativeLayout == null)
    {
      relativeLayout = new RelativeLayout(mActivity);
      ((ViewGroup)rel).addView(relativeLayout);
    }
    return relativeLayout;
  }
  
  public static void removeYodo1BannerLayout(Activity mActivity, ViewGroup view)
  {
    // Clears every child of the banner's parent, not only this banner, and takes that layout, added
    // by getRel, out of the content view.
    if (((ViewGroup)view.getParent() != null) && (((ViewGroup)view.getParent()).getChildCount() > 0)) {
      ((ViewGroup)mActivity.findViewById(16908290)).removeView((ViewGroup)view.getParent());
      ((ViewGroup)view.getParent()).removeAllViews();
    }
  }
  
  public static void setYodo1BannerLayout(Activity mActivity, ViewGroup view, int align)
  {
    RelativeLayout relativeLayout = getRel(mActivity);
    // -2 is WRAP_CONTENT for both width and height.
    android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-2, -2);
    
    // Left beats horizontal center, which beats right, when several horizontal flags are set; with
    // none set, no horizontal rule is added.
    if ((align & 0x1) == 1) {
      // Rule 9 is ALIGN_PARENT_LEFT; -1 is TRUE.
      params.addRule(9, -1);
    } else if ((align & 0x2) == 2) {
      params.addRule(14, -1);
    } else if ((align & 0x4) == 4) {
      params.addRule(11, -1);
    }
    // Top beats vertical center, which beats bottom; rules 10, 15 and 12 are ALIGN_PARENT_TOP,
    // CENTER_VERTICAL and ALIGN_PARENT_BOTTOM.
    if ((align & 0x8) == 8) {
      params.addRule(10, -1);
    } else if ((align & 0x10) == 16) {
      params.addRule(15, -1);
    } else if ((align & 0x20) == 32) {
      params.addRule(12, -1);
    }
    
    view.setLayoutParams(params);
    relativeLayout.addView(view);
  }
  
  public static void setYodo1BannerLayoutForSize(Activity mActivity, ViewGroup view, int align)
  {
    RelativeLayout relativeLayout = getRel(mActivity);
    // Fixed size of 960 by 150 pixels, unlike the wrap-content layout above.
    android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(960, 

      150);
    if ((align & 0x1) == 1) {
      params.addRule(9, -1);
    } else if ((align & 0x2) == 2) {
      params.addRule(14, -1);
    } else if ((align & 0x4) == 4) {
      params.addRule(11, -1);
    }
    if ((align & 0x8) == 8) {
      params.addRule(10, -1);
    } else if ((align & 0x10) == 16) {
      params.addRule(15, -1);
    } else if ((align & 0x20) == 32) {
      params.addRule(12, -1);
    }
    
    view.setLayoutParams(params);
    relativeLayout.addView(view);
  }
}
