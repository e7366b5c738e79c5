/*
 * Wraps the game's JSON params and reads them by key with defaults instead of exceptions; for
 * example, APP_ID 123 gives getInt 123.
 */
package com.game.usdk.model;

import org.json.JSONObject;

/** The channel's params by name, as the game gives them. */
public class GameUParams {

    /**
     * The object is kept as given, not copied. A null JSONObject makes both getters throw
     * NullPointerException.
     */
    private final JSONObject params;

    public GameUParams(JSONObject params) {
        this.params = params;
    }

    /** "" where the key is missing. */
    public String getString(String key) {
        return params.optString(key);
    }

    /** 0 where the key is missing. */
    public int getInt(String key) {
        return params.optInt(key);
    }
}
