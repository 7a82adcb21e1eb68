/*
 * Carries one search term from a JSON:API "popular-searches" resource, and getType reports the
 * same type name as the annotation.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.github.jasminb.jsonapi.annotations.Type;

@Type("popular-searches")
public class PopularSearch extends AbstractModel {
    private String searchTerm;

    public String getSearchTerm() {
        return this.searchTerm;
    }

    @Override
    public String getType() {
        return "popular-searches";
    }
}
