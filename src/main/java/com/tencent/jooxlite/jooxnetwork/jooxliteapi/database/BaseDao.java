package com.tencent.jooxlite.jooxnetwork.jooxliteapi.database;

import com.tencent.jooxlite.jooxnetwork.jooxliteapi.model.BaseModel;

import java.util.Date;

/**
 * Base DAO with autofilled createdDate and updatedDate values when inserting and updating values
 *
 * @param <T> Model type handled by the DAO.
 */
public abstract class BaseDao<T extends BaseModel> {
    public BaseDao() {

    }

    /**
     * Sets the created and updated dates, then inserts the object
     * @param obj Object to be inserted
     * @return row ID of inserted value
     */
    public long insert(T obj)
    {
        // Each call reads the clock separately, so createdDate and updatedDate can differ by a
        // millisecond. A null obj throws NullPointerException before anything is inserted.
        obj.setCreatedDate(new Date(System.currentTimeMillis()));
        obj.setUpdatedDate(new Date(System.currentTimeMillis()));
        // Subclasses insert here; calling actualInsert directly skips the date stamping.
        return actualInsert(obj);
    }

    /**
     * Internal insert, implemented by subclasses
     * @param obj Object to be inserted
     * @return row ID of inserted value
     */
    public abstract long actualInsert(T obj);

    /**
     * Sets the updated date, then updates the object
     * @param obj Object to be updated
     */
    public void update(T obj)
    {
        // Only updatedDate changes; createdDate is left as it was set on insert.
        obj.setUpdatedDate(new Date(System.currentTimeMillis()));
        actualUpdate(obj);
    }

    /**
     * Internal update, implemented by subclasses
     * @param obj Object to be updated
     */
    public abstract void actualUpdate(T obj);

    /**
     * Sets the updated date on each object, then updates them
     * @param objs Objects to be updated
     */
    public void update(T... objs)
    {
        // A null varargs array throws NullPointerException here; an empty array stamps nothing and
        // still calls actualUpdate.
        for(T obj : objs)
            obj.setUpdatedDate(new Date(System.currentTimeMillis()));

        // The whole array goes to the subclass in one call once every object is stamped.
        actualUpdate(objs);
    }

    /**
     * Internal update, implemented by subclasses
     * @param objs Objects to be updated
     */
    public abstract void actualUpdate(T... objs);

    /**
     * Sets the created and updated dates on each object, then inserts them
     *
     * @param objs Objects to be inserted
     * @return row IDs of inserted values
     */
    public long[] insert(T... objs)
    {
        // Each object gets its own clock reads, so dates across the batch can differ slightly.
        for(BaseModel obj : objs)
        {
            obj.setCreatedDate(new Date(System.currentTimeMillis()));
            obj.setUpdatedDate(new Date(System.currentTimeMillis()));
        }
        // The returned IDs come from the subclass, one per object in array order if the subclass
        // keeps that order.
        return actualInsert(objs);
    }

    /**
     * Internal insert, implemented by subclasses
     *
     * @param objs Objects to be inserted
     * @return row IDs of inserted values
     */
    public abstract long[] actualInsert(T... objs);

    /**
     * Deletes the object, implemented by subclasses
     *
     * @param obj Object to be deleted
     */
    public abstract void delete(T obj);
}
