/*
 * Shows a bottom sheet dialog whose layout comes from a view binding inflated in onCreateView and
 * cleared in onDestroyView. setupDialog makes that binding's root the dialog's content view, but
 * only if the binding exists when it runs.
 */
package com.tencent.jooxlite.ui.artist;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tencent.jooxlite.databinding.FragmentArtistViewBottomSheetBinding;

public class ArtistViewBottomSheetFragment extends BottomSheetDialogFragment
{
    private FragmentArtistViewBottomSheetBinding binding;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle)
    {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentArtistViewBottomSheetBinding.inflate(layoutInflater, viewGroup, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void setupDialog(Dialog dialog, int style)
    {
        // May run before onCreateView; binding is null until then and after onDestroyView.
        if (binding != null) {
            dialog.setContentView(binding.getRoot());
        }
    }
}
