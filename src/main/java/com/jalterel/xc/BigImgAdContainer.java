/*
 * A RelativeLayout that tells an optional AdClickListener about every touch-down anywhere inside
 * it, children included, and then dispatches the event as usual.
 */
package com.jalterel.xc;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class BigImgAdContainer extends RelativeLayout {
  private AdClickListener mAdClickListener;

  public BigImgAdContainer(Context context) {
    super(context);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN && mAdClickListener != null) {
      mAdClickListener.onClick();
    }
    // The touch is not consumed here, so children still receive it.
    return super.dispatchTouchEvent(ev);
  }

  public void setAdClickListener(AdClickListener adClickListener) {
    mAdClickListener = adClickListener;
  }

  public interface AdClickListener {
    void onClick();
  }
}
