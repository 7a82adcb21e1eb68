package com.tencent.jooxlite;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.m.b.a;
import c.m.b.c_2;
import c.m.b.p;
import c.m.b.y;

import com.tencent.jooxlite.databinding.FragmentModsRatingDialogBinding;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.util.Navigate;

/**
 * Dialog fragment for rating one mod; the score is loaded and sent by background tasks.
 */
public class ModsRatingDialog extends c_2 {
    public static final String TAG = "ModsRatingDialog";
    public p fragmentManager;
    public DialogsFragment.DialogCallbackListener listener;
    public Context context;
    public Navigate navigate;
    public String id;
    public FragmentModsRatingDialogBinding binding;

    public ModsRatingDialog() {
    }

    /**
     * Fields set here are lost if the system recreates the fragment through the empty constructor;
     * only newInstance also keeps the id in the arguments.
     */
    public ModsRatingDialog(String id, Context context, p fragmentManager, DialogsFragment.DialogCallbackListener dialogCallbackListener) {
        this.context = context;
        this.id = id;
        this.listener = dialogCallbackListener;
        this.fragmentManager = fragmentManager;
    }

    public static ModsRatingDialog newInstance(String id, Context context, p fragmentManager, DialogsFragment.DialogCallbackListener dialogCallbackListener){
        ModsRatingDialog _this = new ModsRatingDialog(id, context, fragmentManager, dialogCallbackListener);
        Bundle args = new Bundle ();
        args.putString("modId", id);
        _this.setArguments(args);
        return _this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Style is applied after the dialog may already exist, so it may not affect the first
        // showing.
        setStyle(1, R.style.SmallDialog);
        binding.modRatingBar.setOnRatingBarChangeListener(new RatingBarListener(this));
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

    /**
     * Both show overloads add the fragment with container 0 and commit, without the base class's
     * own show bookkeeping.
     */
    @Override
    public int show(y transaction, String tag) {
        transaction.i(0, this, tag, 1);
        return transaction.e();
    }

    @Override
    public void show(p manager, String tag) {
        a record = new a(manager);
        record.i(0, this, tag, 1);
        record.e();
    }

    /**
     * Current rating value, 0 until the listener or the load task sets it.
     */
    public float rating_score = 0.0F;

}
