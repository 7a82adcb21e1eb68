package com.tencent.jooxlite;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import c.m.b.a;
import c.m.b.c_2;
import c.m.b.p;
import c.m.b.y;

import com.tencent.jooxlite.databinding.FragmentModsReportDialogBinding;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.util.Navigate;

/**
 * Dialog fragment where the user types a report about one mod; sending runs on a background
 * thread.
 */
public class ModsReportDialog extends c_2 {
    public static final String TAG = "ModsReportDialog";
    public p fragmentManager;
    public DialogsFragment.DialogCallbackListener listener;
    public Context context;
    public Navigate navigate;
    public String id;
    public FragmentModsReportDialogBinding binding;

    public ModsReportDialog() {
    }

    /**
     * Context, listener and manager are held only in fields and are lost if the system recreates
     * the fragment.
     */
    public ModsReportDialog(String id, Context context, p fragmentManager, DialogsFragment.DialogCallbackListener dialogCallbackListener) {
        this.context = context;
        this.id = id;
        this.listener = dialogCallbackListener;
        this.fragmentManager = fragmentManager;
    }

    public static ModsReportDialog newInstance(String id, Context context, p fragmentManager, DialogsFragment.DialogCallbackListener dialogCallbackListener){
        ModsReportDialog _this = new ModsReportDialog(id, context, fragmentManager, dialogCallbackListener);
        Bundle args = new Bundle ();
        args.putString("modId", id);
        _this.setArguments(args);
        return _this;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setStyle(1, R.style.SmallDialog);
        binding.btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reportText = binding.txtMessage.getText().toString();
                // Empty text is ignored, so the button stays enabled and nothing is sent.
                if(!TextUtils.isEmpty(reportText)) {
                    // Button and text field are disabled before sending, so one click sends one
                    // report.
                    binding.btnOk.setEnabled(false);
                    binding.btnOk.setBackgroundResource(R.drawable.button_cta);
                    binding.btnOk.setTextColor(getResources().getColor(R.color.text_color_dialog));
                    binding.txtMessage.setEnabled(false);
                    // "this" here is the click listener, not the dialog, so the task receives the
                    // listener object.
                    new Thread(new ReportSubmitTask(this, reportText)).start();
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentModsReportDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public int show(y transaction, String tag) {
        transaction.i(0, this, tag, 1);
        return transaction.e();
    }

    /**
     * Adds the fragment and commits directly, like the rating dialog.
     */
    @Override
    public void show(p manager, String tag) {
        a record = new a(manager);
        record.i(0, this, tag, 1);
        record.e();
    }
}
