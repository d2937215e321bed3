/*
 * Stand-in for com.google.android.gms.ads.initialization.InitializationStatus (play-services-ads): what the
 * MobileAds stand-in hands its listener when initialization completes (no adapters, so nothing to report).
 */
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
