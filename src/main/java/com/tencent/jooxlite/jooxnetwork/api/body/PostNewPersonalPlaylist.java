/*
 * Body for a new playlist: the name sits under data.attributes and data.type is fixed to
 * "user-playlists".
 */
package com.tencent.jooxlite.jooxnetwork.api.body;

public class PostNewPersonalPlaylist {

    final private Data data;

    {
        this.data = new Data();
    }

    public static class Data {

        private final String type;

        private final Attributes attributes;

        {
            this.type = "user-playlists";
            this.attributes = new Attributes();
        }

        public static class Attributes {

            private String name;
        }
    }

    /**
     * No id is sent here; PostUpdatePersonalPlaylist is the variant that adds one.
     */
    public PostNewPersonalPlaylist(String name) {
        this.data.attributes.name = name;
    }
}
