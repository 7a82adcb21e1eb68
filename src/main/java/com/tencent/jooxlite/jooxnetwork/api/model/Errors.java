/*
 * Holds the error list from a JSON:API error response and its meta block, which supplies a
 * traceId. In toString, a null list is printed as Undefined.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.github.jasminb.jsonapi.annotations.Meta;

import java.util.List;

public class Errors
{

    @SuppressWarnings("CanBeFinal")
    public static class ErrorsMeta
    {
        public String traceId;

        public String getTraceId()
        {
            return traceId;
        }
    }

    private List<Error> errors;

    @Meta
    public ErrorsMeta meta;

    public List<Error> getErrors()
    {
        return errors;
    }

    public void setErrors( List<Error> errors )
    {
        this.errors = errors;
    }

    @Override
    public String toString()
    {
        return "Errors{" + "errors=" + ( errors == null ? "Undefined" : errors ) + '}';
    }
}
