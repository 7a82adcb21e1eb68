/*
 * Gson mapping of an event-log upload response: a success string and a failed object with one
 * optional ErrorDetail for each error code. Each detail carries a count, a message and the line
 * numbers it affected. getFailedLineNumbers and hasFailures read failed directly, so they need a
 * response that contains a failed object.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EventLogResponse
{
    public static class Failed
    {
        public static class ErrorDetail
        {
            @SerializedName( value = "count" )
            public Integer count;

            @SerializedName( value = "line_numbers" )
            public ArrayList<Integer> lineNumbers;

            @SerializedName( value = "msg" )
            public String message;
        }

        @SerializedName( value = "NO_LOG_TYPE_ID" )
        private ErrorDetail noLogTypeId;

        @SerializedName( value = "INVALID_JSON" )
        private ErrorDetail invalidJson;

        @SerializedName( value = "INVALID_LOG_TYPE_ID" )
        private ErrorDetail invalidLogTypeId;

        @SerializedName( value = "MISSING_IDENTIFIER" )
        private ErrorDetail missingIdentifier;

        @SerializedName( value = "FUTURE_TIMESTAMP" )
        private ErrorDetail futureTimestamp;

        @SerializedName( value = "MISSING_TIMESTAMP" )
        private ErrorDetail missingTimestamp;

        @SerializedName( value = "TIMESTAMP_TOO_OLD" )
        private ErrorDetail timestampTooOld;
    }

    @SerializedName( value = "failed" )
    private Failed failed;

    @SerializedName( value = "success" )
    private String success;

    public ArrayList<Integer> getFailedLineNumbers()
    {
        ArrayList<Integer> lineNumbers = new ArrayList<>();

        // Line numbers are appended per category in this fixed order, not the order the fields are
        // declared, and duplicates are kept. Example: INVALID_JSON lists 3 and 7 and
        // TIMESTAMP_TOO_OLD lists 7, which gives 3, 7, 7. A category that is present must carry
        // line_numbers, or addAll throws.
        if ( failed.noLogTypeId != null )
        {
            lineNumbers.addAll( failed.noLogTypeId.lineNumbers );
        }

        if ( failed.futureTimestamp != null )
        {
            lineNumbers.addAll( failed.futureTimestamp.lineNumbers );
        }

        if ( failed.invalidJson != null )
        {
            lineNumbers.addAll( failed.invalidJson.lineNumbers );
        }

        if ( failed.missingIdentifier != null )
        {
            lineNumbers.addAll( failed.missingIdentifier.lineNumbers );
        }

        if ( failed.invalidLogTypeId != null )
        {
            lineNumbers.addAll( failed.invalidLogTypeId.lineNumbers );
        }

        if ( failed.missingTimestamp != null )
        {
            lineNumbers.addAll( failed.missingTimestamp.lineNumbers );
        }

        if ( failed.timestampTooOld != null )
        {
            lineNumbers.addAll( failed.timestampTooOld.lineNumbers );
        }

        return lineNumbers;
    }

    public String getSuccess()
    {
        return success;
    }

    public Boolean hasFailures()
    {
        // True as soon as any of the seven categories is present, even if its line list is empty.
        return ( failed.noLogTypeId != null || failed.invalidJson != null || failed.missingIdentifier != null ||
                failed.futureTimestamp != null || failed.invalidLogTypeId != null || failed.missingTimestamp != null ||
                failed.timestampTooOld != null );
    }
}
