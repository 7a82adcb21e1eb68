/*
 * Models a deeplink resource with a source, a target and a string map of options. The lookup
 * helpers all read that map directly, so they expect options to have been parsed.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.github.jasminb.jsonapi.annotations.Type;

import java.util.ArrayList;
import java.util.HashMap;

@Type("app-deeplinks")
public class Deeplink extends AbstractModel
{

    @SuppressWarnings("unused")
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
    public static class Options
    {
        private String link;
        private Boolean webview;
    }

    private HashMap<String, String> options;
    private String source;
    private String target;

    public Deeplink()
    {

    }

    public ArrayList<String> getKeys()
    {
        // Copies the key set into a new list, so changing the returned list does not change
        // options.
        return new ArrayList<>( options.keySet() );
    }

    public String getOption( String key )
    {
        return options.get( key );
    }

    public HashMap<String, String> getOptions()
    {
        return options;
    }

    public String getSource()
    {
        return source;
    }

    public String getTarget()
    {
        return target;
    }

    public Boolean hasOption( String key )
    {
        return options.containsKey( key );
    }

    public String getOptions( String key, String defaultValue )
    {

        // The default is used only when the key is absent; a key that is present with a null value
        // still returns null.
        if ( !hasOption( key ) )
        {
            return defaultValue;
        }

        return getOption( key );
    }

    @Override
    public String getType()
    {
        return "app-deeplinks";
    }
}
