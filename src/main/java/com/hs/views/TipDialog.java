/*
 * Builds a modal two-button alert whose buttons call argument-free listeners. Both buttons must be
 * set before show(), because AlertDialog builds its button views when it is first shown.
 */
package com.hs.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with a title, a message and two buttons, each running its listener when pressed.
 */
public class TipDialog extends AlertDialog {
    public interface OnNegativeListener {
        void onClick();
    }

    public interface OnPositiveListener {
        void onClick();
    }

    public TipDialog(Context context, String title, String message) {
        super(context);
        setTitle(title);
        setMessage(message);
        // Back presses and outside touches cannot dismiss the dialog, so only one of its two
        // buttons closes it.
        setCancelable(false);
    }

    public void setNegativeButton(String text, final OnNegativeListener listener) {
        setButton(BUTTON_NEGATIVE, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // AlertDialog closes itself after a button's click handler returns, so a listener
                // does not need to dismiss it.
                listener.onClick();
            }
        });
    }

    public void setPositiveButton(String text, final OnPositiveListener listener) {
        setButton(BUTTON_POSITIVE, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                listener.onClick();
            }
        });
    }
}
