/*
 * Shows a no-results message naming the search term, formatted from the no_search_result_term
 * string. The term comes from the constructor or setSearchTerm and is saved under the searchTerm
 * key, so it survives recreation through the no-argument constructor. setMessage writes the text
 * only while the view exists; a term set earlier is applied by onActivityCreated once the view is
 * there.
 */
package com.tencent.jooxlite.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentSearchNotFoundBinding;
import com.tencent.jooxlite.viewmodel.AppModel;

public class SearchNotFoundFragment extends Fragment  {

    public FragmentSearchNotFoundBinding binding;
    public String searchTerm;
    public AppModel appModel;

    public SearchNotFoundFragment() {
    }

    /**
     * Recreation uses the empty constructor, so this term survives only through the saved state
     * read in onCreate.
     */
    public SearchNotFoundFragment(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if( savedInstanceState != null ) {
            searchTerm = savedInstanceState.getString("searchTerm");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("searchTerm", searchTerm);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setMessage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = FragmentSearchNotFoundBinding.inflate(inflater, container, false);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        binding = null;
    }

    public void setSearchTerm(String newSearchTerm) {
        searchTerm = newSearchTerm;

        setMessage();
    }

    // private
    private void setMessage() {
        // binding is null before onCreateView and after onDestroyView, so calls outside that
        // window only store the term.
        if( binding != null ) {
            binding.txtMessage.setText(getResources().getString(R.string.no_search_result_term, searchTerm));
        }
    }
}
