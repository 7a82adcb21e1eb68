/*
 * Routes every key event on the song selection view to the app manager's shared
 * centralKeyListener. It returns that handler's result, which tells Android whether the event was
 * consumed.
 */
package app.songs.select;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.jooxlite.manager.AppManager;
import com.tencent.jooxlite.ui.songs.SelectSongFragment;

public final class SelectSongKeyListener implements View.OnKeyListener
{
	public final SelectSongFragment fragment;

	@Override // android.view.View.OnKeyListener
	public final boolean onKey(View view, int keyCode, KeyEvent event)
	{
		AppManager appManager = fragment.appModel.appManager;
		return appManager.centralKeyListener(view, keyCode, event);
	}


	public SelectSongKeyListener(SelectSongFragment fragment)
	{
		this.fragment = fragment;
	}
}
