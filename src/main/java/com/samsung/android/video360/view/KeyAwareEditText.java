package com.samsung.android.video360.view;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

/**
 * Extension of EditText that makes it possible to listen to enclosing key events, including
 * back pressed.
 */
public class KeyAwareEditText extends AppCompatEditText {
    private KeyListener mKeyListener;

    public KeyAwareEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyAwareEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set key listener which may consume the key.
     * @param listener listener
     */
    public void setKeyListener(KeyListener listener) {
        mKeyListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Without a listener the key is never consumed here, so back and other keys go through
        // normal handling. The listener sees keys before the input method does.
        return mKeyListener != null && mKeyListener.onKeyPreIme(keyCode, event);
    }

    public interface KeyListener {
        boolean onKeyPreIme(int keyCode, KeyEvent event);
    }
}
