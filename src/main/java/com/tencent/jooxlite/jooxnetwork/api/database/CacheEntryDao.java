/*
 * Declares how cache entries are stored and looked up by URL.
 */
package com.tencent.jooxlite.jooxnetwork.api.database;

public abstract class CacheEntryDao {
    public abstract void insert(CacheEntry... cache);

    public abstract CacheEntry get(String url);
}
