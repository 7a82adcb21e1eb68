/*
 * Secondary top bar with a page title and a back button. When the fragment is declared in an XML
 * layout, onInflate runs before onCreateView and stores the title attribute in myString.
 * onActivityCreated copies that text into the title view. setTitle replaces the title at runtime,
 * but only while binding exists.
 */
package com.tencent.jooxlite.ui.navbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentNavbarSecondaryBinding;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.util.StringHelper;
import app.ui.navbar.listeners.SecondaryNavbarBackClickListener;

public class SecondaryNavbar extends Fragment {
    public static final String TAG = "SecondaryNavbar";
    public CharSequence myString;
    public FragmentActivity activity;
    public AppModel appModel;
    public FragmentNavbarSecondaryBinding binding;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNavbarSecondaryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        activity = getActivity();
        appModel = (AppModel) StringHelper.obtainViewModel(activity, AppModel.class);

        // myString is null when the fragment is created in code or the attribute is absent. In
        // that case the layout's own title text stays.
        if (myString != null) {
            binding.txtPageTitle.setText(myString);
        }

             binding.backButton.setOnClickListener(new SecondaryNavbarBackClickListener(this));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }


    @Override
    public void onInflate(Context context, AttributeSet attrs, Bundle savedInstanceState) {
        super.onInflate(context, attrs, savedInstanceState);

        // Load attributes
        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.SecondaryNavbar, 0, 0);

        try {
            // Read the title.
            myString = a.getText(0);
        } finally {
            // Recycling in finally returns the TypedArray even if reading the text throws.
            a.recycle();
        }
    }



    /**
     * Valid only between onCreateView and onDestroyView. Outside that window binding is null.
     */
    public void setTitle(String title) {
        binding.txtPageTitle.setText(title);
    }

    /**
     * The int is passed to TextView.setText, which treats it as a string resource id.
     */
    public void setTitle(int title) {
        binding.txtPageTitle.setText(title);
    }

}
