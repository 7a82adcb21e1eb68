/*
 * Wraps the QR code reader layout, whose only bound view is its LinearLayout root. inflate builds
 * the layout and passes the root to bind. bind checks for null, casts, and stores the same view in
 * both fields.
 */
package com.tencent.jooxlite.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

import com.tencent.jooxlite.R;

import java.util.Objects;

public final class FragmentQrCodeReaderBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final LinearLayout qrPageLayout;

    private FragmentQrCodeReaderBinding(LinearLayout rootView, LinearLayout qrPageLayout) {
        this.rootView = rootView;
        this.qrPageLayout = qrPageLayout;
    }

    @Override
    public @NonNull LinearLayout getRoot() {
        return rootView;
    }

    public static @NonNull FragmentQrCodeReaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static @NonNull FragmentQrCodeReaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_qr_code_reader, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * There are no child ids to look up, so the only checks are a non-null root and a LinearLayout
     * root type.
     */
    public static @NonNull FragmentQrCodeReaderBinding bind(@NonNull View rootView) {
        // A null root fails here with a NullPointerException carrying the message rootView.
        Objects.requireNonNull(rootView, "rootView");

        LinearLayout qrPageLayout = (LinearLayout) rootView;
        // The same object is passed twice, so getRoot() and qrPageLayout always return one and the
        // same view.
        return new FragmentQrCodeReaderBinding(qrPageLayout, qrPageLayout);
    }
}
