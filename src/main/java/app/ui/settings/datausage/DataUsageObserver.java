/*
 * LiveData observer for the data usage screen; it shows each non-null Long byte count in
 * txtUsedData as readable text through NetworkStatsHelper.
 */
package app.ui.settings.datausage;

import androidx.lifecycle.Observer;

import com.tencent.jooxlite.databinding.FragmentSettingsDataUsageBinding;
import com.tencent.jooxlite.stats.NetworkStatsHelper;
import com.tencent.jooxlite.ui.settings.manageDataUsage.ManageDataUsageFragment;

import java.util.Objects;

public final class DataUsageObserver implements Observer
{
	public final ManageDataUsageFragment fragment;

	
	@Override
	public final void onChanged(Object o)
	{
		ManageDataUsageFragment fragment = this.fragment;
		// The cast throws ClassCastException if the observed value is not a Long.
		Long data = (Long) o;
		Objects.requireNonNull(fragment);
		if (data != null)
		{
			try
			{
                /*
                Update the ui
                 */
				FragmentSettingsDataUsageBinding fragmentSettingsDataUsageBinding = fragment.binding;
				// Updates that arrive while binding is null are skipped; a value of 0 is still
				// shown, since only null is filtered out.
				if (fragmentSettingsDataUsageBinding != null)
				{
                    fragmentSettingsDataUsageBinding.txtUsedData.setText(NetworkStatsHelper.humanReadableByteCount(data, true));
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}


	public DataUsageObserver(ManageDataUsageFragment fragment)
	{
		this.fragment = fragment;
	}
}
