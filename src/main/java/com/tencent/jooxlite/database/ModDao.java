/*
 * Declares the operations on mod rows: lookups by id and by active state, listings of active mods
 * by install or load, insert, update and delete, and per-id setters for the active flag, dates,
 * rating and downloaded state.
 */
package com.tencent.jooxlite.database;

import com.tencent.jooxlite.database.tables.ModTable;

import java.util.List;

public interface ModDao {

    List<ModTable> getActive();

    ModTable getById(String id);

    ModTable getById(String id, boolean active);

    long[] insert(ModTable... mods);

    void update(ModTable... mods);

    void delete(ModTable mod);

    List<ModTable> getActiveByInstalled();

    List<ModTable> getActiveByLoaded();

    void markAsActive(String id);

    void markAsInactive(String id);

    void markInstallDate(String id, String date);

    void markActiveInstallDate(String id, String date);

    void markRating(String id, Float rating);

    void markLoadDate(String id, String date);

    void markDownloaded(String id, Boolean downloaded);
}
