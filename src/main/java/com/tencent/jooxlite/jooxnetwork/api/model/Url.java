/*
 * Models a JSON:API "url" resource with no fields of its own; unknown attributes are ignored when
 * reading.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.github.jasminb.jsonapi.annotations.Type;

@Type(value = "url")
@JsonIgnoreProperties(ignoreUnknown = true)
public class Url extends AbstractModel implements ModelInterface {


    @Override
    public String getType() {
        return "url";
    }
}
