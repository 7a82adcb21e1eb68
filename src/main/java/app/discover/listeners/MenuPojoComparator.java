/*
 * Orders discover menu items so that items with an empty id come first, sorted among themselves by
 * type, and items with an id follow, most recently used first.
 */
package app.discover.listeners;

import android.text.TextUtils;

import com.tencent.jooxlite.ui.discover.DiscoverRoundButtonMenuNav;
import com.tencent.jooxlite.ui.discover.DiscoverRoundButtonMenuPojo;

import java.util.Comparator;

public final class MenuPojoComparator implements Comparator {
    public static final MenuPojoComparator INSTANCE = new MenuPojoComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        DiscoverRoundButtonMenuPojo discoverRoundButtonMenuPojo = (DiscoverRoundButtonMenuPojo) obj;
        DiscoverRoundButtonMenuPojo discoverRoundButtonMenuPojo2 = (DiscoverRoundButtonMenuPojo) obj2;
        // For example, two empty ids compare by type; an empty id against "a1" gives -1; and two
        // items with lastUsedAt 5 and 9 put the 9 first, because the second item's value is
        // compared to the first's.
        return TextUtils.isEmpty(discoverRoundButtonMenuPojo.getId()) && TextUtils.isEmpty(discoverRoundButtonMenuPojo2.getId()) ? discoverRoundButtonMenuPojo.getType().compareTo(discoverRoundButtonMenuPojo2.getType()) : TextUtils.isEmpty(discoverRoundButtonMenuPojo.getId()) ? -1 : TextUtils.isEmpty(discoverRoundButtonMenuPojo2.getId()) ? 1 : discoverRoundButtonMenuPojo2.getLastUsedAt().compareTo(discoverRoundButtonMenuPojo.getLastUsedAt());
    }
}
