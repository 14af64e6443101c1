/*
 * Builds an AlertDialog whose buttons call View.OnClickListeners kept in a sparse array keyed by
 * button id. The three button setters record the listener and register the button with a null
 * DialogInterface listener so that AlertDialog creates it. onCreate then puts each stored listener
 * on its created button in place of AlertDialog's own click handling. Buttons must therefore be
 * set before the dialog is first created. getButton returns null until then, which is why the text
 * and clickable setters check for null.
 */
package com.samsung.android.videoeditor.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;

/**
 * An AlertDialog whose buttons take View.OnClickListeners and, unlike AlertDialog's, do not close
 * the dialog: a listener dismisses it when it is done (e.g. after checking input).
 */
public class CustomDialog extends AlertDialog {

    /**
     * Keyed by BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL; setting the same button again
     * replaces its listener.
     */
    private final SparseArray<View.OnClickListener> mListeners = new SparseArray<>();
    /**
     * String resource id last given for the positive button; 0 until one is set.
     */
    private int mPositiveButtonText;

    public CustomDialog(Activity activity) {
        super(activity);
    }

    public void setMessage(int messageId) {
        setMessage(getContext().getText(messageId));
    }

    public void setPositiveButton(int textId, View.OnClickListener listener) {
        mPositiveButtonText = textId;
        setButton(BUTTON_POSITIVE, textId, listener);
    }

    public void setNegativeButton(int textId, View.OnClickListener listener) {
        setButton(BUTTON_NEGATIVE, textId, listener);
    }

    public void setNeutralButton(int textId, View.OnClickListener listener) {
        setButton(BUTTON_NEUTRAL, textId, listener);
    }

    public int getPositiveButtonText() {
        return mPositiveButtonText;
    }

    public void setPositiveButtonText(int textId) {
        mPositiveButtonText = textId;
        Button button = getButton(BUTTON_POSITIVE);
        if (button != null) {
            button.setText(textId);
        }
    }

    /**
     * Changes only clickability and focus, not the enabled look; does nothing before onCreate has
     * created the button.
     */
    public void setPositiveButtonClickableAndFocusable(boolean enabled) {
        Button button = getButton(BUTTON_POSITIVE);
        if (button != null) {
            button.setClickable(enabled);
            button.setFocusable(enabled);
        }
    }

    private void setButton(int which, int textId, View.OnClickListener listener) {
        mListeners.put(which, listener);
        // The null listener still makes AlertDialog create and show the button; the cast picks
        // between the DialogInterface.OnClickListener and Message overloads of setButton, which a
        // bare null would leave ambiguous.
        setButton(which, getContext().getText(textId), (DialogInterface.OnClickListener) null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because only then do the buttons exist; a stored null listener
        // leaves that button doing nothing on click.
        for (int i = 0; i < mListeners.size(); i++) {
            Button button = getButton(mListeners.keyAt(i));
            if (button != null) {
                button.setOnClickListener(mListeners.valueAt(i));
            }
        }
    }
}
