/*
 * Stand-in for Umeng share's UMServiceFactory (outside SDK, not served by any registry here).
 * Each call gives a new stand-in share service.
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

    public static UMSocialService getUMSocialService(String descriptor) {
        return new UMSocialService();
    }
}
