/*
 * Adds a database-first, API-fallback loading scheme for factories whose models extend BaseModel.
 * Callers supply a selector whose getFromDB and getFromAPI fetch a list or a single model;
 * getSaveAndLoadRecursive uses stored data when present, otherwise fetches from the API, saves it
 * with recursiveSave and reads it back with recursiveLoad. Subclasses define the per-item save and
 * load, with the level argument controlling how deep related data goes. A failed load triggers one
 * more fetch, save and load round before giving up with IOException.
 */
package com.tencent.jooxlite.jooxnetwork.jooxliteapi.factory;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.database.exception.NoChildrenException;
import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.BaseModel;
import com.tencent.jooxlite.log;

import java.io.IOException;
import java.util.List;

public abstract class PersistentBaseFactory<T extends BaseModel> extends BaseFactory<T> {

    private static final boolean ALLOW_DB_STORE = true;
    private static final String TAG = "PersistentBaseFactory";

    /**
     * Inner, non-static class, so each selector is created through an instance of the enclosing
     * factory and its methods can use that factory.
     */
    public abstract class MultiRepositorySelector {
        public abstract List<T> getFromDB();
        public abstract List<T> getFromAPI();
    }

    /**
     * Loads the list from the database, falling back to the API (and saving the result)
     * when the database has nothing or its data is incomplete.
     */
    public List<T> getSaveAndLoadRecursive(MultiRepositorySelector miniset, int recursiveSize, boolean forceApi) throws IOException {
        List<T> data = null;
        try {
            // forceApi returns the API result directly, skipping both save and reload.
            if(!forceApi) {
                List<T> fromDb = miniset.getFromDB();
                // getFromDB must return a non-null list; a null one raises NullPointerException,
                // which the NoChildrenException catch below does not handle.
                if(fromDb.size() == 0) {
                    log.d(TAG, "getSaveAndLoadRecursive: Database return no results so getting from API");
                    data = miniset.getFromAPI();
                    recursiveSave(data, recursiveSize);
                    data = recursiveLoad(data, recursiveSize);
                } else {
                    log.d(TAG, "getSaveAndLoadRecursive: Found in DB so recursively loading.");
                    data = recursiveLoad(fromDb, recursiveSize);
                }
            } else {
                //We should force API
                data = miniset.getFromAPI();
            }
        } catch(NoChildrenException e) {
            log.d(TAG, "getSaveAndLoadRecursive: Could not get all the data from the database.  Just getting from API");
            // data is still null only when loading the stored rows failed, because the API branch
            // assigns data before loading; in that case the API has not been tried yet.
            if(data == null) {
                log.d(TAG, "getSaveAndLoadRecursive: Missing data but did not try API yet so trying now.");
                data = miniset.getFromAPI();
            } else {
                log.e(TAG, "getSaveAndLoadRecursive: Called API,  tried to save but still could not load properly.  FIX ME", e);
            }
            recursiveSave(data, recursiveSize);
            try {
                data = recursiveLoad(data, recursiveSize);
            } catch (NoChildrenException ex) {
                // A second failure right after a fresh save is surfaced to the caller as
                // IOException instead of retrying again.
                throw new IOException("Tried to save and load twice.  Something major is wrong");
            }
        }
        return data;
    }

    /**
     * Saves each item in place with the same level, replacing it with what the per-item save
     * returns; the list must therefore support set, and an empty list comes back unchanged.
     */
    public List<T> recursiveSave(List<T> base, int level) {
        //A level of zero or less leaves the list as it is
        if(level <= 0) {
            return base;
        }
        for(int i = 0; i < base.size(); i++) {
            base.set(i,recursiveSave(base.get(i), level));
        }
        return base;
    }

    public abstract T recursiveSave(T base, int level);

    /**
     * Same in-place pattern as recursiveSave, so the caller's list object is modified and
     * returned; the per-item override decides how the level is used below this point.
     */
    public List<T> recursiveLoad(List<T> base, int level) throws NoChildrenException {
        //A level of zero or less leaves the list as it is
        if(level <= 0) {
            return base;
        }
        for(int i = 0; i < base.size(); i++) {
            base.set(i, recursiveLoad(base.get(i), level));
        }
        return base;
    }

    public abstract T recursiveLoad(T base, int level);

    public abstract class RepositorySelector {
        public abstract BaseModel getFromDB();
        public abstract BaseModel getFromAPI();
    }

    public T getSaveAndLoadRecursive(RepositorySelector miniset, int recursiveSize, boolean forceApi) throws IOException {
        // forceApi skips the database, saving and reloading entirely.
        if(forceApi) {
            //We should force API
            return (T) miniset.getFromAPI();
        }
        T data = null;
        try {
            // The casts to T are unchecked, so a selector returning another BaseModel type fails
            // only where the caller uses the result.
            T fromDb = (T) miniset.getFromDB();
            if(fromDb == null) {
                log.d(TAG, "getSaveAndLoadRecursive: Database return no results so getting from API");
                data = (T) miniset.getFromAPI();
                recursiveSave(data, recursiveSize);
                data = recursiveLoad(data, recursiveSize);
            } else {
                log.d(TAG, "getSaveAndLoadRecursive: Found in DB so recursively loading.");
                data = recursiveLoad(fromDb, recursiveSize);
            }
        } catch (Exception e) {
            log.d(TAG, "getSaveAndLoadRecursive: Could not get all the data from the database.  Just getting from API");
            // If the API result was already assigned, the retry below saves and loads that same
            // object again rather than fetching anew.
            if(data == null) {
                log.d(TAG, "getSaveAndLoadRecursive: Missing data but did not try API yet so trying now.");
                data = (T) miniset.getFromAPI();
            } else {
                log.e(TAG, "getSaveAndLoadRecursive: Called API,  tried to save but still could not load properly.  FIX ME", e);
            }
            // Exceptions from this save, or from the retried getFromAPI above, are outside any try
            // and propagate unchanged.
            recursiveSave(data, recursiveSize);
            try {
                data = recursiveLoad(data, recursiveSize);
            } catch (Exception ex) {
                throw new IOException("Tried to save and load twice.  Something major is wrong");
            }
        }
        return data;
    }
}
