/*
 * Captcha resource of JSON:API type "captchas" that carries only a mobile number. It is written
 * out through CaptchaSerializer, and getType repeats the @Type value.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.google.gson.annotations.SerializedName;
import com.tencent.jooxlite.jooxnetwork.api.serializer.CaptchaSerializer;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.github.jasminb.jsonapi.annotations.Type;

@JsonSerialize(using = CaptchaSerializer.class)
@Type("captchas")
public class Captcha extends AbstractModel {

    @SerializedName("mobile")
    private String mobile;

    public String getMobile(){
        return mobile;
    }

    @Override
    public String getType(){
        return "captchas";
    }

}
