/*
 * Back button handler for the data usage screen. It asks the app manager's navigator to go back
 * and does nothing when no navigator is set.
 */
package app.ui.settings.datausage;

import android.view.View;

import com.tencent.jooxlite.ui.settings.manageDataUsage.ManageDataUsageFragment;
import com.tencent.jooxlite.util.Navigate;

public final class ManageDataUsageBackClickListener implements View.OnClickListener
{
	public final ManageDataUsageFragment fragment;

	
	@Override
	public final void onClick(View view)
	{
		Navigate navigate = fragment.appModel.appManager.navigate;
		if (navigate != null)
			navigate.back();
	}


	public ManageDataUsageBackClickListener(ManageDataUsageFragment fragment)
	{
		this.fragment = fragment;
	}
}
