/*
 * A click opens the store page through StoreUtil, using the fragment's activity, the same as
 * AboutOpenStoreClickListener.
 */
package app.ui.settings.about;

import android.view.View;

import com.tencent.jooxlite.ui.settings.about.AboutFragment;
import com.tencent.jooxlite.util.StoreUtil;

public final class AboutStoreClickListener implements View.OnClickListener
{
	public final AboutFragment fragment;

	
	@Override
	public final void onClick(View view)
	{
		StoreUtil.openStore(fragment.requireActivity());
	}


	public AboutStoreClickListener(AboutFragment fragment)
	{
		this.fragment = fragment;
	}
}
