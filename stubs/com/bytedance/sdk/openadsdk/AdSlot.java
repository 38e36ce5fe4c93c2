// Stand-in for the TT ad network's ad slot: a plain replacement so the app's code runs.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String mCodeId;
    int mAdCount = 1;
    float mWidth;
    float mHeight;

    public AdSlot(String codeId) {
        mCodeId = codeId;
    }

    public AdSlot setAdCount(int count) {
        mAdCount = count;
        return this;
    }

    /** In dp; 0 fills the parent. */
    public AdSlot setExpressViewAcceptedSize(float width, float height) {
        mWidth = width;
        mHeight = height;
        return this;
    }
}
