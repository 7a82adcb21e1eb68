/*
 * Generic upsert built on abstract insert and update, with delete left to subclasses. Each upsert
 * is one insert call followed by at most one update call.
 */
package com.tencent.jooxlite.database;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for DAOs whose insert ignores rows that already exist (the insert then returns -1 for that
 * row): upsert inserts, and updates only the rows the insert skipped.
 */
public abstract class BaseUpsertDao<T> {

    public abstract long insert(T obj);

    public abstract List<Long> insert(List<T> obj);

    public abstract void update(T obj);

    public abstract void update(List<T> obj);

    public abstract void delete(T obj);

    /**
     * For example, inserting a row that already exists returns -1, so update rewrites it. A new
     * row returns its id, and the update is skipped.
     */
    public void upsert(T obj) {
        long id = insert(obj);
        if (id == -1) {
            update(obj);
        }
    }

    /**
     * The insert results follow the order of the list, so a -1 at a position means the row at the
     * same position was already stored.
     */
    public void upsert(List<T> objList) {
        List<Long> insertResult = insert(objList);
        List<T> updateList = new ArrayList<>();

        for (int i = 0; i < insertResult.size(); i++) {
            // For example, results [5, -1, 7] send only objList.get(1) to update.
            if (insertResult.get(i) == -1) {
                updateList.add(objList.get(i));
            }
        }

        // An all-new list sends nothing to update, so no update call is made.
        if (!updateList.isEmpty()) {
            update(updateList);
        }
    }
}
