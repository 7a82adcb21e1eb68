/*
 * Base class for JSON:API models: the converter fills id from the resource id and links from its
 * links object, while each subclass supplies getType.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.github.jasminb.jsonapi.Links;
import com.github.jasminb.jsonapi.annotations.Id;

public abstract class AbstractModel implements ModelInterface {

    @Id
    public String id;

    @com.github.jasminb.jsonapi.annotations.Links
    public Links links;

    @Override
    public String getId() {
        return this.id;
    }

    public Links getLinks() {
        return this.links;
    }

    public void setId(String id) {
        this.id = id;
    }
}
