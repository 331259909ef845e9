/*
 * Stand-in for the ads SDK's banner size (not served by any registry here).
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
