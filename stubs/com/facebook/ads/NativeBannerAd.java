/*
 * Stand-in for Facebook Audience Network's NativeBannerAd: no ad service is reached here.
 */
package com.facebook.ads;

public class NativeBannerAd implements Ad {
}
