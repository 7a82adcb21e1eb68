/*
 * Access to the settings table, where the row with the highest id holds the current values; the
 * mobile-data flag is observable.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database;

import androidx.lifecycle.LiveData;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.Settings;

public interface SettingsDao {

    /*Insert Data*/
    long[] insert(Settings... settings);

    void delete(Settings settings);

    void update(Settings... settings);

    Long getId();

    String getDataLimit();

    LiveData<Integer> getDownloadWithMobileData();
}
