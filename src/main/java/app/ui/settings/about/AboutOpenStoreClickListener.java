/*
 * Click handler that opens the app's store page through StoreUtil.openStore; requireActivity
 * throws if the fragment is detached.
 */
package app.ui.settings.about;

import android.view.View;

import com.tencent.jooxlite.ui.settings.about.AboutFragment;
import com.tencent.jooxlite.util.StoreUtil;

public final class AboutOpenStoreClickListener implements View.OnClickListener
{
	public final AboutFragment fragment;

	
	@Override
	public final void onClick(View view)
	{
		StoreUtil.openStore(fragment.requireActivity());
	}


	public AboutOpenStoreClickListener(AboutFragment fragment)
	{
		this.fragment = fragment;
	}
}
