// Stand-in for the Google Mobile Ads SDK (not served on Maven Central): an ad request; b(boolean)
// is the setter under the obfuscated name the app calls.
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public Builder b(boolean value) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
