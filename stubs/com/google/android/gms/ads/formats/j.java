// Stand-in for the Google Mobile Ads SDK (not served on Maven Central): the native-ad type the
// app holds under its obfuscated name j. No ad is ever delivered, so no instance is ever made.
package com.google.android.gms.ads.formats;

public abstract class j {
}
