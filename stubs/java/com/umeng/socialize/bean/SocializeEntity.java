/*
 * Stand-in for Umeng share's SocializeEntity (outside SDK, not served by any registry here).
 * Handed to SnsPostListener.onComplete; the app never reads it, so it holds nothing.
 */
package com.umeng.socialize.bean;

public class SocializeEntity {
}
