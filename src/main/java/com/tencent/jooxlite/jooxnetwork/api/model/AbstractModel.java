package com.tencent.jooxlite.jooxnetwork.api.model;

import f.d.a.a.e_2;
import f.d.a.a.n.a;
import f.d.a.a.n.b_2;

/**
 * Base for resource models. It holds the id and links that every resource shares and leaves
 * getType to subclasses.
 */
public abstract class AbstractModel implements ModelInterface {

    @a
    public String id;

    @b_2
    public e_2 links;

    @Override
    public String getId() {
        return this.id;
    }

    public e_2 getLinks() {
        return this.links;
    }

    public void setId(String id) {
        this.id = id;
    }
}
