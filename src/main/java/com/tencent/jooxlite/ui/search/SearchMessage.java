/*
 * newInstance stores the term in the arguments. onCreateView inflates the binding, and
 * onViewCreated formats the term into the no_search_result_term string. onDestroyView drops the
 * binding, so the fragment holds no views while it waits on the back stack.
 */
package com.tencent.jooxlite.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSearchMessageBinding;

/**
 * Search results page that only shows the no-results message for one search term. It stands in
 * for the "All" tab when a search found nothing, or when there are no results at all.
 */
public class SearchMessage extends Fragment {

    /**
     * This key must match in both newInstance and onViewCreated, or the term reads back as empty.
     */
    private static final String ARG_SEARCH_TERM = "searchTerm";

    private FragmentSearchMessageBinding binding;

    /**
     * The term is kept in the arguments, so it survives the page being recreated.
     */
    public static SearchMessage newInstance(String searchTerm) {
        SearchMessage fragment = new SearchMessage();
        Bundle args = new Bundle();
        args.putString(ARG_SEARCH_TERM, searchTerm);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchMessageBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A missing term shows as an empty string in the message rather than "null".
        String searchTerm = getArguments() != null ? getArguments().getString(ARG_SEARCH_TERM, "") : "";
        // The term is passed as the format argument of the string resource, so any term, including
        // an empty one, fills its placeholder.
        binding.txtMessage.setText(getResources().getString(R.string.no_search_result_term, searchTerm));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is set to null after super returns; any use of it after this point throws a
        // NullPointerException.
        binding = null;
    }
}
