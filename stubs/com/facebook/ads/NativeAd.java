/*
 * Stand-in for Facebook Audience Network's NativeAd: no ad service is reached here.
 */
package com.facebook.ads;

public class NativeAd implements Ad {
}
