/*
 * Fills a header and row with the tags of one category, given as an argument. The fetch is started
 * from onCreate only when arguments exist, and onPostExecute fills the row on the UI thread if the
 * view exists by then; otherwise the result is only logged and no retry happens. The fetched list
 * passes from the background step to the UI step through the tagList field.
 */
package com.tencent.jooxlite.ui.discover;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.tencent.jooxlite.databinding.FragmentDiscoverSliderBinding;
import com.tencent.jooxlite.exceptions.NoInternetException;
import com.tencent.jooxlite.exceptions.OfflineModeException;
import com.tencent.jooxlite.jooxnetwork.api.factory.TagFactory;
import com.tencent.jooxlite.jooxnetwork.api.model.Tag;
import com.tencent.jooxlite.jooxnetwork.api.wrapper.ErrorList;
import com.tencent.jooxlite.log;

import java.io.IOException;
import java.util.List;

/**
 * Category slider that fetches the tags of tagCategoryId on a thread-pool AsyncTask and shows
 * them in a horizontal list.
 */
public class SliderTagFragment extends Fragment {
    private static final String TAG = "SliderTagFragment";
    public FragmentDiscoverSliderBinding binding;
    private FragmentActivity activity;
    private LinearLayoutManager layoutManager;
    private SliderTagFragmentAdapter tagAdapter;
    public String tagId;
    public String tagCategoryId;
    private List<Tag> tagList;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments no task starts, and the row stays empty with its header hidden.
        if(getArguments() != null) {
            tagId = getArguments().getString("tagId");
            tagCategoryId = getArguments().getString("tagCategoryId");
            log.d(TAG, tagId + "tagID");
            log.d(TAG, tagCategoryId + "tagCategoryId");
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            new AsyncTask<Void, Void, String>() {
                @Override
                public String doInBackground(Void... params) {
                    try {
                        // Only tagCategoryId drives the fetch; tagId appears only in the logs and
                        // the result string.
                        tagList = new TagFactory().getByCategoryId(tagCategoryId).get();

                    } catch (ErrorList e) {
                        log.d(TAG, "ErrorList");
                    } catch (IOException | NoInternetException | OfflineModeException e) {
                        log.d(TAG, e.getMessage());
                    }
                    // The result string is used only in the error log of onPostExecute.
                    return "yes ->" + tagCategoryId + " | " + tagId;
                }
                @Override
                public void onPostExecute(String result) {
                    // binding is null when the view was not created yet or was already destroyed.
                    if (binding != null) {
                        binding.discoverHeaderText.setVisibility(View.VISIBLE);
                        binding.textArrow.setVisibility(View.VISIBLE);
                        activity = getActivity();
                        Context context = activity;
                        // Orientation 0 is horizontal, not reversed.
                        layoutManager = new LinearLayoutManager(context, 0, false);
                        binding.discoverSlideRv.setLayoutManager(layoutManager);
                        // tagList stays null when the fetch failed, and getItemCount reports 0.
                        tagAdapter = new SliderTagFragmentAdapter(tagList);
                        binding.discoverSlideRv.setAdapter(tagAdapter);
                    } else {
                        log.e(TAG, "mContentView null populating slider. " + result);
                    }
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentDiscoverSliderBinding.inflate(inflater, container,false);
        return binding.getRoot();
    }
    @Override
    public void onDestroyView() {
        // Clearing binding makes a late onPostExecute skip the UI and log instead.
        super.onDestroyView();
        binding = null;
    }
}
