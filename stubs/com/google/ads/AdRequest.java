/*
 * Stand-in for the ad service's AdRequest (an ad service cannot be had here): a generic request
 * for an ad, with nothing set on it.
 */
package com.google.ads;

public class AdRequest {
}
