// Stand-in for the WN ad SDK's slot: a plain replacement so the app's code runs.
package com.wannuosili.sdk;

public class WNAdSlot {
    String slotId;

    public static class Builder {
        private final WNAdSlot mSlot = new WNAdSlot();

        public Builder setSlotId(String slotId) {
            mSlot.slotId = slotId;
            return this;
        }

        /** The placeholder fills the screen in either orientation. */
        public Builder setOrientation(int orientation) { return this; }

        public WNAdSlot build() { return mSlot; }
    }
}
