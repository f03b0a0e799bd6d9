/*
 * Places banner views on an activity's screen. Each placement adds a new RelativeLayout to the
 * activity's content frame and positions the banner in it using OR-combined alignment flags.
 * Removal takes that layer back out.
 */
package com.drateno.advert.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class Yodo1BannerAlign
{
  /**
   * Each flag is a distinct bit, so one horizontal flag (1, 2 or 4) can be ORed with one vertical
   * flag (8, 16 or 32).
   */
  public static final int BannerAlignLeft = 1;
  public static final int BannerAlignHorizontalCenter = 2;
  public static final int BannerAlignRight = 4;
  public static final int BannerAlignTop = 8;
  public static final int BannerAlignVerticalCenter = 16;
  public static final int BannerAlignBottom = 32;
  
  /**
   * Always builds a new RelativeLayout and appends it to the android.R.id.content frame, so each
   * call adds one more layer.
   */
  public static RelativeLayout getRel(Activity mActivity)
  {
    FrameLayout rel = mActivity.findViewById(android.R.id.content);
    RelativeLayout relativeLayout = null;
    if (relativeLayout == null)
    {
      relativeLayout = new RelativeLayout(mActivity);
      rel.addView(relativeLayout);
    }
    return relativeLayout;
  }
  
  public static void removeYodo1BannerLayout(Activity mActivity, ViewGroup view)
  {
    // Clears every child of the banner's parent, not only this banner, and takes that layout, added
    // by getRel, out of the content view.
    if ((view.getParent() != null) && (((ViewGroup)view.getParent()).getChildCount() > 0)) {
      ((ViewGroup)mActivity.findViewById(android.R.id.content)).removeView((ViewGroup)view.getParent());
      ((ViewGroup)view.getParent()).removeAllViews();
    }
  }
  
  public static void setYodo1BannerLayout(Activity mActivity, ViewGroup view, int align)
  {
    // Fresh wrapper each call; the banner keeps its own size, wrapping its content.
    RelativeLayout relativeLayout = getRel(mActivity);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    
    // Left beats horizontal center, which beats right. For example, align 34 (2|32) gives
    // CENTER_HORIZONTAL plus ALIGN_PARENT_BOTTOM. With align 0 no rule is added, and the banner
    // sits at the wrapper's top-left.
    if ((align & BannerAlignLeft) == BannerAlignLeft) {
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
    } else if ((align & BannerAlignHorizontalCenter) == BannerAlignHorizontalCenter) {
      params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    } else if ((align & BannerAlignRight) == BannerAlignRight) {
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    }
    // Top beats vertical center, which beats bottom.
    if ((align & BannerAlignTop) == BannerAlignTop) {
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    } else if ((align & BannerAlignVerticalCenter) == BannerAlignVerticalCenter) {
      params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    } else if ((align & BannerAlignBottom) == BannerAlignBottom) {
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    }
    
    view.setLayoutParams(params);
    // The banner must not already have a parent, or addView throws IllegalStateException. Call
    // removeYodo1BannerLayout before placing it again.
    relativeLayout.addView(view);
  }
  
  public static void setYodo1BannerLayoutForSize(Activity mActivity, ViewGroup view, int align)
  {
    RelativeLayout relativeLayout = getRel(mActivity);
    // Same placement as setYodo1BannerLayout, but with a fixed size of 960 by 150 pixels instead
    // of wrapping content.
    android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(960, 

      150);
    if ((align & BannerAlignLeft) == BannerAlignLeft) {
      params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
    } else if ((align & BannerAlignHorizontalCenter) == BannerAlignHorizontalCenter) {
      params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
    } else if ((align & BannerAlignRight) == BannerAlignRight) {
      params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
    }
    if ((align & BannerAlignTop) == BannerAlignTop) {
      params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
    } else if ((align & BannerAlignVerticalCenter) == BannerAlignVerticalCenter) {
      params.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
    } else if ((align & BannerAlignBottom) == BannerAlignBottom) {
      params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
    }
    
    view.setLayoutParams(params);
    relativeLayout.addView(view);
  }
}
