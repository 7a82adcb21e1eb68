/*
 * Shows artist category tags in a vertical list backed by the tagCategory list. Loading runs in
 * CategoriesLoadRunnable on a new thread with this fragment. handleLoadedState and
 * handleOfflineState are public hooks that hide the loading view and, if the device is offline, go
 * back and open OfflinePage. Tags outlive the view, so a recreated view reuses them. The binding
 * and adapter exist only between onCreateView and onDestroyView, so both hooks check binding
 * first.
 */
package com.tencent.jooxlite.ui.artists;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.databinding.FragmentArtistCategoriesItemBinding;
import com.tencent.jooxlite.databinding.FragmentArtistCategoryBinding;
import com.tencent.jooxlite.jooxnetwork.api.model.Category;
import com.tencent.jooxlite.jooxnetwork.api.model.Tag;
import com.tencent.jooxlite.ui.network.OfflinePage;
import com.tencent.jooxlite.util.NetworkUtils;
import com.tencent.jooxlite.viewmodel.AppModel;

import app.ui.artists.CategoriesLoadRunnable;
import app.ui.artists.CategoryTagClickListener;

import java.util.ArrayList;

public class CategoryFragment extends Fragment
{
    private static final String TAG = "CategoryFragment";

    public AppModel appModel;
    private FragmentArtistCategoryBinding binding;
    public CategoryAdapter mAdapter;
    public ArrayList<Category> Categories = new ArrayList<>();
    public ArrayList<Tag> tagCategory = new ArrayList<>(0);

    public void handleLoadedState(Activity act)
    {
        // binding is null once the view is destroyed, for example when the user leaves before
        // loading ends; mAdapter is null then too, so this check also keeps notifyDataSetChanged
        // from running on null.
        if (binding != null)
        {
            appModel.appManager.setLoadingView(View.GONE);

            if (NetworkUtils.isOffline(act))
            {
                if (appModel.appManager.navigate != null)
                {
                    // Going back first removes this page, so OfflinePage takes its place rather
                    // than being added on top of it.
                    appModel.appManager.navigate.back();
                    appModel.appManager.navigate.page(OfflinePage.class.getName());
                }
            }
            else mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as handleLoadedState except it never refreshes the list.
     */
    public void handleOfflineState(Activity act)
    {
        if (binding != null)
        {
            appModel.appManager.setLoadingView(View.GONE);

            if (NetworkUtils.isOffline(act))
            {
                if (appModel.appManager.navigate != null)
                {
                    appModel.appManager.navigate.back();
                    appModel.appManager.navigate.page(OfflinePage.class.getName());
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        binding = FragmentArtistCategoryBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        binding = null;
        mAdapter = null;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        final FragmentActivity activity = requireActivity();
        appModel = new ViewModelProvider(activity).get(AppModel.class);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        binding.rcCategories.setLayoutManager(layoutManager);
        mAdapter = new CategoryAdapter(tagCategory);
        binding.rcCategories.setAdapter(mAdapter);

        InputMethodManager imm = (InputMethodManager) requireActivity()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides any soft keyboard left open from the previous screen.
        if (imm != null) imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);

        // Tags survive view recreation, so a non-empty list is just shown again without a new
        // load.
        if (tagCategory.size() > 0)
        {
            appModel.appManager.setLoadingView(View.GONE);
            mAdapter.notifyDataSetChanged();
        }
        else
        {
            // This only switches between the offline empty state and the list; the load below
            // starts in both cases.
            if (!NetworkUtils.isConnectionAvailable())
            {
                binding.emptyStateOffline.setVisibility(View.VISIBLE);
                binding.rcCategories.setVisibility(View.GONE);
            }
            else
            {
                binding.emptyStateOffline.setVisibility(View.GONE);
                binding.rcCategories.setVisibility(View.VISIBLE);
            }
            populateCategories(0);
        }
    }

    public void populateCategories(final int page)
    {
        // page only selects which setLoadingView form is used; CategoriesLoadRunnable is not given
        // it.
        if (page > 0) appModel.appManager.setLoadingView(View.VISIBLE, true);
        else appModel.appManager.setLoadingView(View.VISIBLE);

        new Thread(new CategoriesLoadRunnable(this)).start();
    }

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder>
    {
        private static final String TAG = "CategoryAdapter";
        // Lets item helpers outside this class reach the hosting fragment
        public final CategoryFragment fragment = CategoryFragment.this;
        public ArrayList<Tag> tags;

        public CategoryAdapter(ArrayList<Tag> tags)
        {
            this.tags = tags;
        }

        @Override
        public int getItemCount()
        {
            // A null tag list counts as empty.
            if (tags == null) return 0;
            else return tags.size();
        }

        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position)
        {
            // Skips positions outside the current tag list.
            if (position != RecyclerView.NO_POSITION && tags.size() > position)
            {
                holder.binding.txtName.setText(tags.get(position).getName());
                holder.binding.category.setOnClickListener(new CategoryTagClickListener(this, position));
            }
        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int itemType)
        {
            // Uses the fragment's own inflater rather than one from the parent's context.
            return new MyViewHolder(FragmentArtistCategoriesItemBinding.inflate(getLayoutInflater(),
                parent, false));
        }

        public class MyViewHolder extends RecyclerView.ViewHolder
        {
            public FragmentArtistCategoriesItemBinding binding;

            public MyViewHolder(FragmentArtistCategoriesItemBinding binding)
            {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
