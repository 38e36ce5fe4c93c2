package com.jalterel.sdk.view;

import android.content.Context;
import android.widget.FrameLayout;

/** The view a key's banner is loaded into. */
public class AdViewLayout extends FrameLayout {
    public AdViewLayout(Context context) {
        super(context);
    }
}
