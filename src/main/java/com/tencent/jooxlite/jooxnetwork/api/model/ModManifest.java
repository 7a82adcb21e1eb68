/*
 * Models a mod manifest: a list of file paths, the index of the home file, a base URL, and player,
 * download and version flags. getHomePage and getFullHomePage select files at index.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.github.jasminb.jsonapi.annotations.Type;

import java.util.ArrayList;

@Type("mod-manifests")
public class ModManifest extends AbstractModel implements ModelInterface {

    private ArrayList<String> files;
    private Integer index;
	@SuppressWarnings("unused")
	private String baseUrl;
    private Boolean showPlayer;
    private String version;
    private Boolean downloadable;

    public Boolean canShowPlayer()
    {
        // Returns the same value as getShowPlayer.
        return showPlayer;
    }

    public String getBaseUrl() {
		return baseUrl;
	}

    public Boolean getDownloadable()
    {
        return downloadable;
    }

    public ArrayList<String> getFiles() {
        return files;
    }

    @JsonIgnore
    public String getFullHomePage()
    {
        // Example: with files a.html and b.html and index 1, the result is baseUrl followed by
        // b.html. With index 2, or with no files, the result is null. If the base URL is null, it
        // is concatenated as the text null.
        if ( files != null && files.size() > index )
        {
            return getBaseUrl() + files.get( index );
        }
        return null;
    }

    @JsonIgnore
    public String getHomePage()
    {
        // Same bounds check as getFullHomePage, but returns the relative path without the base
        // URL.
        if ( files != null && files.size() > index )
        {
            return files.get( index );
        }
        return null;
    }

    public Integer getIndex() {
        return index;
    }

    public Boolean getShowPlayer()
    {
        return showPlayer;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String getType()
    {
        return "mod-manifests";
    }
}
