/*
 * Shows a one-button alert dialog on the Activity that GameUSDK.onCreate last handed it, through
 * one shared static instance.
 */
package com.game.usdk.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AntiAddictionManager {

    private static final AntiAddictionManager instance = new AntiAddictionManager();
    private Activity activity;

    public static AntiAddictionManager getInstance() {
        return instance;
    }

    /**
     * Overwritten on each GameUSDK.onCreate, so dialogs follow the newest Activity; before the
     * first call there is no Activity to build a dialog on.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void showAntiAddictionDialog(boolean cancelable, String title, String content, String buttonText,
                                        DialogInterface.OnClickListener listener) {
        // With cancelable false the player can only press the button, and its listener runs on
        // that click; the dialog is shown as soon as it is built.
        new AlertDialog.Builder(activity)
                .setCancelable(cancelable)
                .setTitle(title)
                .setMessage(content)
                .setPositiveButton(buttonText, listener)
                .show();
    }
}
