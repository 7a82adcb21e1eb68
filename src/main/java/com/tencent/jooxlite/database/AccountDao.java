/*
 * Reads and writes account rows. The implementation in this package runs each call synchronously
 * on the calling thread.
 */
package com.tencent.jooxlite.database;

import com.tencent.jooxlite.database.tables.AccountTable;

import java.util.List;

/**
 * Data access for the accounts that have signed in on this device.
 */
public interface AccountDao {
    /**
     * Returns every account, the most recent login first.
     */
    List<AccountTable> getAll();

    /**
     * Returns the account with this provider id and type, or null if there is none.
     */
    AccountTable getByOtherIdType(String providerId, String type);

    /**
     * Returns the row id of the inserted row.
     */
    long insert(AccountTable account);

    /**
     * Rewrites every column of the row whose id matches the account's id. If no row has that id,
     * nothing changes.
     */
    void update(AccountTable account);
}
