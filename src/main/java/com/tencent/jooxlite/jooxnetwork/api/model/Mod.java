/*
 * Models a mod resource: a name, subtitle, blurb and description, a size, a cover image and
 * gallery of MultiResImage, a Ratings block, and a manifest linked through the mod-manifests
 * relationship. Serialization goes through ModSerializer. Every accessor returns the parsed value
 * unchanged, so any part missing from the payload reads as null.
 */
package com.tencent.jooxlite.jooxnetwork.api.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.github.jasminb.jsonapi.annotations.Relationship;
import com.github.jasminb.jsonapi.annotations.Type;
import com.tencent.jooxlite.jooxnetwork.api.serializer.ModSerializer;

import java.util.List;

@JsonSerialize(using = ModSerializer.class)
@Type("mods")
public class Mod extends AbstractModel implements ModelInterface {

    public static class Ratings
    {
        /**
         * Count and score come from a nested ratings object; both stay null when the payload omits
         * them.
         */
        @SuppressWarnings("unused")
        private Integer count;

        @SuppressWarnings("unused")
        private Float score;

        public Integer getCount()
        {
            return count;
        }

        public Float getScore()
        {
            return score;
        }
    }

    @SuppressWarnings("unused")
    private String description;

    @SuppressWarnings("unused")
    private String name;

    @SuppressWarnings("unused")
    private String subTitle;

    @SuppressWarnings("unused")
    private String blurb;

    /**
     * The JSON:API converter fills this from the relationship; getManifest returns null if the
     * response did not include it.
     */
    @SuppressWarnings("unused")
    @Relationship("mod-manifests")
    private ModManifest manifest;

    @SuppressWarnings("unused")
    private Integer size;

    @SuppressWarnings("unused")
    private List<MultiResImage> gallery;

    @SuppressWarnings("unused")
    private MultiResImage image;

    @SuppressWarnings("unused")
    private Ratings ratings;

    public String getBlurb()
    {
        return blurb;
    }

    public String getDescription()
    {
        return description;
    }

    public List<MultiResImage> getGallery()
    {
        return gallery;
    }

    public MultiResImage getImage()
    {
        return image;
    }

    public ModManifest getManifest()
    {
        return manifest;
    }

    public String getName()
    {
        return name;
    }

    public Ratings getRatings()
    {
        return ratings;
    }

    public Integer getSize()
    {
        return size;
    }

    public String getSubTitle()
    {
        return this.subTitle;
    }

    @Override
    public String getType()
    {
        return "mods";
    }
}
