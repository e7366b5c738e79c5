/*
 * A plain holder for the platform account that login hands to the game. Every field is null until
 * its setter runs.
 */
package com.game.usdk.model;

import android.content.Context;

/** The channel's user, which the game's server verifies: puid and ptoken, with pdata. */
public class GameUPlatformUser {

    /**
     * GameUSDKTest expects BDGameSDK's login uid here, for example 10001.
     */
    private String puid;
    /**
     * GameUSDKTest expects the login access token here, for example token-10001.
     */
    private String ptoken;
    private String puname;
    /**
     * GameUSDKTest expects the JSON {"version":"1"} here.
     */
    private String pdata;

    public GameUPlatformUser(Context context) {
    }

    public String getPuid() {
        return puid;
    }

    public void setPuid(String puid) {
        this.puid = puid;
    }

    public String getPtoken() {
        return ptoken;
    }

    public void setPtoken(String ptoken) {
        this.ptoken = ptoken;
    }

    public String getPuname() {
        return puname;
    }

    public void setPuname(String puname) {
        this.puname = puname;
    }

    public String getPdata() {
        return pdata;
    }

    public void setPdata(String pdata) {
        this.pdata = pdata;
    }
}
