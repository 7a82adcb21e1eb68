/*
 * Opens the QR code reader when the search bar's scan button is tapped. It asks the app manager's
 * navigator for the page named by QrCodeReaderFragment's class name. The tap is debug-logged
 * first, and a null navigator leaves only that log line.
 */
package app.ui.navbar.listeners;

import android.view.View;

import com.tencent.jooxlite.log;
import com.tencent.jooxlite.ui.barcodereader.QrCodeReaderFragment;
import com.tencent.jooxlite.ui.navbar.SearchBar;
import com.tencent.jooxlite.util.Navigate;

public final class ScanClickListener implements View.OnClickListener {
    public final SearchBar searchBar;
    public ScanClickListener(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override public final void onClick(View v) {
        SearchBar _this = searchBar;
        log.d("SearchBarFragment", "Clicked scan");
        Navigate navigate = _this.appModel.appManager.navigate;
        if (navigate != null) {
            navigate.page(QrCodeReaderFragment.class.getName());
        }
    }
}
