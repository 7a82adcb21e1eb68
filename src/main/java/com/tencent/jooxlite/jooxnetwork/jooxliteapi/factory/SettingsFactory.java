/*
 * Thin pass-through to settingsDao for reading and changing stored settings in the database shared
 * through getDB; unlike the other factories it has no singleton accessor, so callers create their
 * own instances.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory;

import androidx.lifecycle.LiveData;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.Settings;

public class SettingsFactory extends BaseFactory<Settings> {

    public void delete(Settings settings) {
        getDB().settingsDao().delete(settings);
    }

    public String getDataLimit() {
        return getDB().settingsDao().getDataLimit();
    }

    public LiveData<Integer> getDownloadWithMobileData() {
        return getDB().settingsDao().getDownloadWithMobileData();
    }

    public Long getId() {
        return getDB().settingsDao().getId();
    }

    public long[] insert(Settings settings) {
        return getDB().settingsDao().insert(settings);
    }

    public void update(Settings settings) {
        getDB().settingsDao().update(settings);
    }
}
