/*
 * A JSON:API model with no attributes; both its @Type annotation and getType return Empty.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.github.jasminb.jsonapi.annotations.Type;

@Type("Empty")
public class Empty extends AbstractModel
{
    public Empty()
    {

    }

    @Override
    public String getType()
    {
        return "Empty";
    }

}
