package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads request: there is no ad network here, so the targeting
 * that the app sets goes nowhere.
 */
public class AdRequest {
    public static final int GENDER_FEMALE = 2;

    public static class Builder {
        /**
         * Drops gender, which the real builder stores.
         */
        public Builder setGender(int gender) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
