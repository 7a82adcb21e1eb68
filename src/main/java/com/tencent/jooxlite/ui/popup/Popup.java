/*
 * A PopupWindow that inflates FragmentPopupBinding as its content, sized to wrap that content, and
 * shows it centred over a given view. Callers fill in the title, message, optional image and the
 * two buttons before calling show. Each setter stores the value in a public field and also pushes
 * it straight into the bound view, so the fields only mirror what was last set.
 */
package com.tencent.jooxlite.ui.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import com.tencent.jooxlite.databinding.FragmentPopupBinding;

/**
 * Despite the name, this is not related to {@link PopupManager}
 */
public class Popup extends PopupWindow {

    private static final String TAG = "Popup";

    public final Context context;
    public FragmentPopupBinding binding;
    // Message Content
    public int messageID;
    public String message;
    public int imageId;
    public String title;
    // Click Events
    public View.OnClickListener CancelEvent, AcceptEvent;

    public Popup(final Context context) {
        super(context);
        this.context = context;
        binding = FragmentPopupBinding.inflate(LayoutInflater.from(context));
        setHeight(LayoutParams.WRAP_CONTENT);
        setWidth(LayoutParams.WRAP_CONTENT);
        isFocusable();
        setContentView(binding.getRoot());
    }

    public void setPopupAcceptButton(String title, View.OnClickListener onClickListener) {
        AcceptEvent = onClickListener;
        binding.btnOk.setText(title);
        // The wrapper runs the caller's listener first and then dismisses the window, so a null
        // listener still gives a button that just closes the popup; calling again replaces the
        // earlier handler.
        binding.btnOk.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onClick(v);
            dismiss();
        });
    }

    public void setPopupCancelButton(View.OnClickListener onClickListener) {
        CancelEvent = onClickListener;
        binding.dismiss.setOnClickListener(v -> {
            if (onClickListener != null) onClickListener.onClick(v);
            dismiss();
        });
    }

    /**
     * messageID is a string resource id that setText(int) resolves. The String overload sets
     * literal text instead. Whichever overload is called last is what appears on screen, although
     * both fields keep their values.
     */
    public void setPopupMessage(int messageID) {
        this.messageID = messageID;
        binding.popDescription.setText(messageID);
    }

    public void setPopupMessage(String message) {
        this.message = message;
        binding.popDescription.setText(message);
    }

    public void setPopupMessageImage(int drawableResId) {
        this.imageId = drawableResId;
        binding.popImage.setImageResource(drawableResId);
        // Only this setter makes the image visible, and nothing in this class hides it again.
        binding.popImage.setVisibility(View.VISIBLE);
    }

    public void setPopupTitle(String title) {
        this.title = title;
        binding.popHeader.setText(title);
    }

    public void show(View view) {
        // The view only supplies the window to attach to; Gravity.CENTER with zero offsets places
        // the popup in the middle of that window.
        this.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
