/*
 * Declares a lookup of mod assets by mod id over a generic base DAO.
 */
package com.tencent.jooxlite.database;

import com.tencent.jooxlite.database.tables.ModAsset;

import java.util.List;

public abstract class ModAssetDao  extends BaseUpsertDao<ModAsset> {


    public abstract List<ModAsset> getForModById(String id);

}
