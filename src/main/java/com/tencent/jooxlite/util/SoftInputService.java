package com.tencent.jooxlite.util;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows the soft keyboard for a view, or hides it for a window.
 */
public class SoftInputService {
    private final Context mContext;
    private final View mView;

    public SoftInputService(Context context, View view) {
        mContext = context;
        mView = view;
    }

    /**
     * Focuses the view and shows the keyboard for it. The request is posted, so it also works
     * while the view is still being attached.
     */
    public void show() {
        if (mView == null) {
            return;
        }
        mView.requestFocus();
        mView.post(() -> {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(mView, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    public static void hide(Context context, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }
}
