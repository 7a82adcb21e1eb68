/*
 * Declares the storage operations for saved search queries: listing all, lookup by numeric id or
 * by text, and batch insert, update and delete.
 */
package com.tencent.jooxlite.database;

import com.tencent.jooxlite.database.tables.DbSearchQuery;

import java.util.List;

public interface SearchQueryDao {

    List<DbSearchQuery> getSearchQueries();

    DbSearchQuery getSearchQueryById(int id);

    DbSearchQuery getSearchQueryByText(String query_text);

    long[] insert(DbSearchQuery... searchQueries);

    void update(DbSearchQuery... searchQueries);

    void delete(DbSearchQuery... searchQueries);

    void deleteAll();
}
