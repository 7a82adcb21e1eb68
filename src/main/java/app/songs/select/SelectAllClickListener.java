/*
 * Toggles the select-all control. The drawable the selector shows decides the new state; the
 * listener sets selectAllFlag and the matching drawable, lets the fragment apply it, and refreshes
 * the list.
 */
package app.songs.select;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.jooxlite.databinding.FragmentSelectSongBinding;
import com.tencent.jooxlite.ui.songs.SelectSongFragment;

import za.co.telkom.music.R;

public final class SelectAllClickListener implements View.OnClickListener
{
	public final SelectSongFragment fragment;


	@Override
	public final void onClick(View view)
	{
		SelectSongFragment fragment = this.fragment;
		// The state is read from the view itself: comparing ConstantState tells whether the
		// current background came from the checkedgreen resource, since the Drawable objects
		// themselves differ.
		if (((FragmentSelectSongBinding) fragment.binding).allSelector.getBackground().getConstantState() == ResourcesCompat.getDrawable(fragment.getResources(), R.drawable.checkedgreen, null).getConstantState())
		{
			// set to deselect
			fragment.selectAllFlag = false;
			((FragmentSelectSongBinding) fragment.binding).allSelector.setBackgroundResource(R.drawable.unchecked);
		}
		else
		{
			// select all
			fragment.selectAllFlag = true;
			((FragmentSelectSongBinding) fragment.binding).allSelector.setBackgroundResource(R.drawable.checkedgreen);
		}
		// Called only after selectAllFlag and the selector drawable have been updated.
		fragment.selectAll();
		RecyclerView.Adapter adapter = fragment.mAdapter;
		// notifyDataSetChanged redraws every row so each checkmark matches the new selection.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}


	public SelectAllClickListener(SelectSongFragment fragment)
	{
		this.fragment = fragment;
	}
}
