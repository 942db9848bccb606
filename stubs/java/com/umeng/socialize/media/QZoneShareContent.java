/*
 * Stand-in for Umeng share's QZoneShareContent (outside SDK, not served by any registry here).
 * The QZone share content; see BaseShareContent.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
