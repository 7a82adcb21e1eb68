/*
 * Banner resource whose target relationship can point at any model type, so it is held as
 * ModelInterface and inspected at run time. The type and id getters return "" when there is no
 * target. getTargetAs and isTargetA compare the target's concrete class.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.github.jasminb.jsonapi.Links;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.RelationshipLinks;
import com.github.jasminb.jsonapi.annotations.Type;

import java.util.ArrayList;

@Type("banners")
public class Banner extends AbstractModel {

    private String name;

    private ArrayList<String> requirements;

    private ArrayList<Image> images;

    @Relationship("target")
    private ModelInterface target;

    @RelationshipLinks("target")
    private Links targetLinks;

    public String getName() {
        return name;
    }

    /**
     * Delegates to the target's getType, giving for example "albums" for an Album target.
     */
    public String getBannerType() {
        if(this.target == null) {
            return "";
        } else {
            return this.target.getType();
        }
    }

    public String getBannerTargetId() {
        if(this.target == null) {
            return "";
        } else {
            return this.target.getId();
        }
    }

    public ArrayList<Image> getImages() {
        return images;
    }

    public ModelInterface getTarget() {
        return target;
    }

    /**
     * Returns the target only when its runtime class equals targetClass exactly, so a subclass
     * does not match. A mismatch or a missing target gives null. For example,
     * getTargetAs(Album.class) on a Playlist target returns null.
     */
    @JsonIgnore
    public ModelInterface getTargetAs(Class targetClass) {
        if(target == null) {
            return null;
        } else if (target.getClass().equals(targetClass)) {
            return target;
        } else {
            return null;
        }
    }

    public Links getTargetLinks() {
        return targetLinks;
    }

    /**
     * Check if this target is a specific type
     * @param targetClass the class to check
     * @return boolean
     */
    public boolean isTargetA(Class targetClass) {
        return target != null && target.getClass().equals(targetClass);
    }

    @Override
    public String getType() {
        return "banners";
    }
}
