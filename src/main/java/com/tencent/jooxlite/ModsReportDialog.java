/*
 * Dialog that collects a free-text report about one mod and sends it through ReportSubmitTask on a
 * new thread. The OK click ignores empty text. Otherwise it disables the button and the text
 * field, so the report cannot be edited or sent twice, and then starts the task. Fields are set
 * directly in the constructor, newInstance also stores "modId", and show just adds the dialog and
 * commits a transaction.
 */
package com.tencent.jooxlite;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.jooxlite.databinding.FragmentModsReportDialogBinding;
import com.tencent.jooxlite.ui.dialogs.DialogsFragment;
import com.tencent.jooxlite.util.Navigate;

import app.handlers.ReportSubmitTask;

public class ModsReportDialog extends DialogFragment {
    public static final String TAG = "ModsReportDialog";
    public FragmentManager fragmentManager;
    public DialogsFragment.DialogCallbackListener listener;
    public Context context;
    public Navigate navigate;
    public String id;
    public FragmentModsReportDialogBinding binding;

    public ModsReportDialog() {
    }

    /**
     * Sets only fields; the id is also in the arguments only when the dialog is built through
     * newInstance.
     */
    public ModsReportDialog(String id, Context context, FragmentManager fragmentManager, DialogsFragment.DialogCallbackListener dialogCallbackListener) {
        this.context = context;
        this.id = id;
        this.listener = dialogCallbackListener;
        this.fragmentManager = fragmentManager;
    }

    public static ModsReportDialog newInstance(String id, Context context, FragmentManager fragmentManager, DialogsFragment.DialogCallbackListener dialogCallbackListener){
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
                // TextUtils.isEmpty is true only for null or zero length, so whitespace still
                // passes; for example, a text of " " is submitted.
                if(!TextUtils.isEmpty(reportText)) {
                    // The controls are locked before the thread starts, so a second tap cannot
                    // start another submit.
                    binding.btnOk.setEnabled(false);
                    binding.btnOk.setBackgroundResource(R.drawable.button_cta);
                    binding.btnOk.setTextColor(getResources().getColor(R.color.text_color_dialog));
                    binding.txtMessage.setEnabled(false);
                    // The task receives the dialog itself, not this click listener.
                    new Thread(new ReportSubmitTask(ModsReportDialog.this, reportText)).start();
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
    public int show(FragmentTransaction transaction, String tag) {
        // Both show overloads skip DialogFragment's own show bookkeeping and just add and commit.
        transaction.add(this, tag);
        return transaction.commit();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction record = manager.beginTransaction();
        record.add(this, tag);
        record.commit();
    }
}
