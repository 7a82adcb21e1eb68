package com.tencent.jooxlite.jooxnetwork.jooxliteapi.model;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Contains common properties used in models.
 */
public class BaseModel {

    /**
     * The only field with an explicit JSON name; the date fields and hasChildren are serialized
     * under their field names by Gson.
     */
    @SerializedName("id")
    private String id;
    private boolean hasChildren = false;
    /**
     * Stays null until set; nothing here defaults it.
     */
    private Date expires;
    /**
     * Both timestamps default to the moment of construction, so a new model never returns null
     * here until a setter passes null.
     */
    private Date updatedDate = new Date(System.currentTimeMillis());
    private Date createdDate = new Date(System.currentTimeMillis());

    /**
     * Gets the createdDate value for an Object.
     *
     * @return Date object
     */
    public Date getCreatedDate() {
        return createdDate;
    }

    /**
     * Gets the expires value for an Object.
     *
     * @return Date object
     */
    public Date getExpires() {
        return expires;
    }

    /**
     * Gets the id value for an object.
     *
     * @return String
     */
    public String getId() {
        return this.id;
    }

    /**
     * Gets the updatedDate value for an Object.
     *
     * @return Date object
     */
    public Date getUpdatedDate() {
        return updatedDate;
    }

    /**
     * Gets the value of HasChildren property.
     *
     * @return boolean
     */
    public boolean isHasChildren() {
        // Defaults to false, so an object whose source never sets it reports no children.
        return hasChildren;
    }

    /**
     * @param createdDate a <code>Date</code> object
     */
    public void setCreatedDate(final Date createdDate) {
        this.createdDate = createdDate;
    }

    /**
     * @param expires a <code>Date</code>
     */
    public void setExpires(final Date expires) {
        this.expires = expires;
    }

    /**
     * Sets the value of HasChildren property.
     *
     * @param hasChildren boolean
     */
    public void setHasChildren(final boolean hasChildren) {
        this.hasChildren = hasChildren;
    }

    /**
     * @param id for object
     */
    public void setId(final String id) {
        this.id = id;
    }

    /**
     * @param updatedDate a <code>Date</code> object
     */
    public void setUpdatedDate(final Date updatedDate) {
        this.updatedDate = updatedDate;
    }

}
