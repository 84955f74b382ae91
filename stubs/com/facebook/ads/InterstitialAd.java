package com.facebook.ads;

/**
 * Stand-in for the Facebook Audience Network SDK's interstitial class, an outside ad service:
 * empty, it only puts the class name on the test classpath so that
 * ControllerManager.getCanShowPlatforms finds it.
 */
public class InterstitialAd {
}
