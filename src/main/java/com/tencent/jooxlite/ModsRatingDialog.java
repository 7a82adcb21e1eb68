/*
 * Dialog that lets the user rate one mod. A rating bar listener reacts to changes, a new thread
 * starts loading when the activity is created, and a submit listener handles the OK button. Each
 * of these handler objects is given the dialog itself and works through its public fields. Showing
 * just adds the dialog in a committed fragment transaction on the manager passed in.
 */
package com.tencent.jooxlite;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.jooxlite.databinding.FragmentModsRatingDialogBinding;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.util.Navigate;

import app.handlers.RatingBarListener;
import app.handlers.RatingLoadTask;
import app.handlers.RatingSubmitListener;

public class ModsRatingDialog extends DialogFragment {
    public static final String TAG = "ModsRatingDialog";
    public FragmentManager fragmentManager;
    public DialogsFragment.DialogCallbackListener listener;
    public Context context;
    public Navigate navigate;
    public String id;
    public FragmentModsRatingDialogBinding binding;

    public ModsRatingDialog() {
    }

    /**
     * Fills the fields directly without setting arguments; newInstance also stores the id under
     * "modId".
     */
    public ModsRatingDialog(String id, Context context, FragmentManager fragmentManager, DialogsFragment.DialogCallbackListener dialogCallbackListener) {
        this.context = context;
        this.id = id;
        this.listener = dialogCallbackListener;
        this.fragmentManager = fragmentManager;
    }

    public static ModsRatingDialog newInstance(String id, Context context, FragmentManager fragmentManager, DialogsFragment.DialogCallbackListener dialogCallbackListener){
        ModsRatingDialog _this = new ModsRatingDialog(id, context, fragmentManager, dialogCallbackListener);
        Bundle args = new Bundle ();
        args.putString("modId", id);
        _this.setArguments(args);
        return _this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStyle(1, R.style.SmallDialog);
        binding.modRatingBar.setOnRatingBarChangeListener(new RatingBarListener(this));
        // Loading runs on a plain new thread, started each time onActivityCreated runs.
        new Thread(new RatingLoadTask(this)).start();
        binding.btnOk.setOnClickListener(new RatingSubmitListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentModsRatingDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // Both show overloads only add the fragment under the tag and commit. The commit is
        // asynchronous, so the dialog appears once the transaction runs.
        transaction.add(this, tag);
        return transaction.commit();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction record = manager.beginTransaction();
        record.add(this, tag);
        record.commit();
    }

    /**
     * Public score, starting at 0.0 until another value is stored.
     */
    public float rating_score = 0.0F;

}
