/*
 * A model of a mod-user-verification resource holding a hash string and a timestamp string;
 * getType returns VerificationHash.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.github.jasminb.jsonapi.annotations.Type;

@Type("mod-user-verification")
public class ModUserVerification extends AbstractModel
{

    private String hash;
    private String timestamp;

    public String getHash()
    {
        return hash;
    }

    public String getTimestamp()
    {
        return timestamp;
    }

    @Override
    public String getType()
    {
        return "VerificationHash";
    }
}
