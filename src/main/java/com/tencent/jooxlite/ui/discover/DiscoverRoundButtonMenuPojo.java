/*
 * Holds the data for one round menu button in one of two modes, chosen by useResources. When it is
 * true, the icon and name are Android resource ids; when false, icon is a string and name is plain
 * text, as set for mod rows. The id is the identity used for duplicate checks, and lastUsedAt
 * carries a mod's load or install time.
 */
package com.tencent.jooxlite.ui.discover;

import android.view.View;

import java.util.Date;

public class DiscoverRoundButtonMenuPojo {

    private String icon;
    private String id;

    private Boolean useResources;
    private Integer iconResource;
    private Integer nameResource;
    private Integer backgroundResource;

    private String name;
    private String type;

    private Date lastUsedAt;

    /**
     * Stored per button, so each entry in the list carries its own click behaviour.
     */
    private View.OnClickListener mOnClickListener;

    /**
     * Defaults to the text mode with every field null except id, which starts as the empty string,
     * so all buttons that never call setId share the same id.
     */
    public DiscoverRoundButtonMenuPojo() {
        this.useResources = false;
        this.icon = null;
        this.iconResource = null;
        this.backgroundResource = null;
        this.name = null;
        this.nameResource = null;
        this.type = null;
        this.id = "";
        this.lastUsedAt = null;
    }


    public Integer getBackgroundResource() {
        return backgroundResource;
    }

    public String getIcon() {
        return icon;
    }

    public Integer getIconResource() {
        return iconResource;
    }

    public String getId() {
        return id;
    }

    public Date getLastUsedAt() {
        return lastUsedAt;
    }

    public String getName() {
        return name;
    }

    public Integer getNameResource() {
        return nameResource;
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public String getType() {
        return type;
    }

    public void setBackgroundResource(Integer backgroundResource) {
        this.backgroundResource = backgroundResource;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIconResource(Integer iconResource) {
        this.iconResource = iconResource;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLastUsedAt(Date lastUsedAt) {
        this.lastUsedAt = lastUsedAt;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameResource(Integer nameResource) {
        this.nameResource = nameResource;
    }

    public void setOnClickListener(View.OnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The getter and setter share one name and differ only by their parameter.
     */
    public Boolean useResources() {
        return useResources;
    }

    public void useResources(Boolean useResources) {
        this.useResources = useResources;
    }
}
