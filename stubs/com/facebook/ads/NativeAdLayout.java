/*
 * Stand-in for Facebook Audience Network's NativeAdLayout: no ad service is reached here.
 */
package com.facebook.ads;

public class NativeAdLayout {
}
