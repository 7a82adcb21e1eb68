package com.tencent.jooxlite.model;

import com.tencent.jooxlite.jooxnetwork.api.model.AbstractModel;

/**
 * Model holding an id and the time it was last shown
 */
public class LastShown extends AbstractModel {
    public String id;
    public String lastTime;

    public String getId() {
        return id;
    }

    public String getType() {
        return "LastShown";
    }
}
