/*
 * Marker model for a JSON:API "search-feedback" resource, with no fields of its own beyond the
 * base model.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.github.jasminb.jsonapi.annotations.Type;

@Type("search-feedback")
public class SearchFeedback extends AbstractModel {
    @Override
    public String getType() {
        return "search-feedback";
    }
}
