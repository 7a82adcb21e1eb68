/*
 * Hands every key event on the data usage screen to the app manager's centralKeyListener. It
 * returns that handler's answer, which tells Android whether the event was consumed.
 */
package app.ui.settings.datausage;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.jooxlite.manager.AppManager;
import com.tencent.jooxlite.ui.settings.manageDataUsage.ManageDataUsageFragment;

public final class DataUsageKeyListener implements View.OnKeyListener
{
	public final ManageDataUsageFragment fragment;

	
	@Override // android.view.View.OnKeyListener
	public final boolean onKey(View view, int keyCode, KeyEvent event)
	{
		AppManager appManager = fragment.appModel.appManager;
		return appManager.centralKeyListener(view, keyCode, event);
	}


	public DataUsageKeyListener(ManageDataUsageFragment fragment)
	{
		this.fragment = fragment;
	}
}
