/*
 * Resource class with no fields. The @Type annotation ties it to the JSON:API type, and getType
 * returns the same string, so the two must change together.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.github.jasminb.jsonapi.annotations.Type;

/**
 * Resources of type "subscriptions", listed for the current user at users/me/subscriptions.
 */
@Type("subscriptions")
public class Subscription extends AbstractModel
{
    public Subscription()
    {
    }

    @Override
    public String getType()
    {
        return "subscriptions";
    }
}
