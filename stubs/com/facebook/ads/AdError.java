// Stand-in for Facebook Audience Network's AdError. This stand-in loads without a network, so it
// never reports an error and the class carries nothing.
package com.facebook.ads;

public class AdError {
}
