/*
 * Supplies the custom header for the discover pull-to-refresh layout. It inflates a label and
 * refresh icon, and the layout reports state changes through onStateChange. Each change maps
 * refresh states 0 to 3 onto label text, with a spinning icon while refreshing and a hidden icon
 * once complete.
 */
package com.tencent.jooxlite.ui.discover;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.reginald.swiperefresh.CustomSwipeRefreshLayout;
import com.tencent.jooxlite.R;
import com.tencent.jooxlite.databinding.FragmentDiscoverRefreshHeaderBinding;

public class DiscoverRefreshHeader extends ConstraintLayout implements CustomSwipeRefreshLayout.CustomSwipeRefreshHeadLayout {
    private FragmentDiscoverRefreshHeaderBinding binding;

    public DiscoverRefreshHeader(Context context) {
        super(context);
        initView();
    }

    /**
     * The binding is inflated with no parent and then added with MATCH_PARENT parameters, so the
     * header fills the space the refresh layout gives it.
     */
    private void initView() {
        // Inflate layout
        binding = FragmentDiscoverRefreshHeaderBinding.inflate(LayoutInflater.from(getContext()));

        // Choose layout parameters
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(binding.getRoot(), params);
    }

    @Override
    public void onStateChange(CustomSwipeRefreshLayout.State last, CustomSwipeRefreshLayout.State curr) {
        // The layout passes the new state first and the previous one second, so this switches on
        // the new state; each label is only set when the refresh state changes between the two.
        switch(last.getRefreshState()){
            case 0:
                if(last.getRefreshState() != curr.getRefreshState()){
                    binding.tvStateLabel.setText(R.string.discover_refresh_normal);
                }
                break;

            case 1:
                if(last.getRefreshState() != curr.getRefreshState()){
                    binding.tvStateLabel.setText(R.string.discover_refresh_ready);
                }
                break;

            case 2:
                if(last.getRefreshState() != curr.getRefreshState()){
                    binding.tvStateLabel.setText(R.string.discover_refreshing);
                }
                // Show refresh icon and start animator
                binding.ivRefreshIcon.setVisibility(View.VISIBLE);
                // The rotation turns about the icon's centre (0.5 of its own width and height),
                // takes 800 ms per turn and repeats until it is cleared. A new one is built and
                // started on every call in this state, not only on entry.
                RotateAnimation ra = new RotateAnimation(0f,360f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                ra.setDuration(800);
                ra.setRepeatCount(Animation.INFINITE);
                binding.ivRefreshIcon.startAnimation(ra);
                break;

            case 3:
                if(last.getRefreshState() != curr.getRefreshState()){
                    // Hide the refresh icon and clear the animator
                    binding.ivRefreshIcon.clearAnimation();
                    binding.ivRefreshIcon.setVisibility(View.INVISIBLE);
                }
                // The completed label is set on every call in state 3. The icon is cleared and
                // hidden only when the state has just changed.
                binding.tvStateLabel.setText(R.string.discover_refresh_completed);
                break;

            default:
                break;
        }
    }
}
