package com.tencent.jooxlite.jooxnetwork.api.model;

import com.google.gson.annotations.SerializedName;
import com.tencent.jooxlite.jooxnetwork.api.serializer.CaptchaSerializer;

import f.c.a.c.b0.f_2;
import f.d.a.a.n.g_2;

/**
 * Resource type "captchas". getType must return the same string as this annotation.
 */
@f_2(using = CaptchaSerializer.class)
@g_2("captchas")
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
