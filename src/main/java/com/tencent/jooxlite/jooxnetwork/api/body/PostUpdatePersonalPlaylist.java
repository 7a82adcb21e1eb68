/*
 * Playlist rename body like PostNewPersonalPlaylist, with type "user-playlists", but data also
 * carries the playlist id beside type and attributes.
 */
package com.tencent.jooxlite.jooxnetwork.api.body;

public class PostUpdatePersonalPlaylist {

    private final Data data;

    {
        this.data = new Data();
    }

    public static class Data {

        /**
         * Not final and not set by the initializer; only the constructor assigns it.
         */
        private String id;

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

    public PostUpdatePersonalPlaylist(String id, String name) {
        this.data.id = id;
        this.data.attributes.name = name;
    }
}
