/*
 * Holds one static switch, which starts false until the game sets it.
 */
package com.game.usdk;

public class GameUSDKCheckList {

    /** While true, LoggerU writes the SDK's log. */
    public static boolean isDebug;
}
