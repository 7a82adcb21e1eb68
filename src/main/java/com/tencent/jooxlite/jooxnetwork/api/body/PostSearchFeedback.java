/*
 * Body reporting a search result problem: the keyword and email sit under data.attributes beside
 * album, artist and track objects that each hold one name; data.type is fixed to
 * "search-feedback".
 */
package com.tencent.jooxlite.jooxnetwork.api.body;

public class PostSearchFeedback {

    final private Data data;

    {this.data = new Data();}

    public static class Data {

        private final String type;

        private final Attributes attributes;

        {
            this.type = "search-feedback";
            this.attributes = new Attributes();
        }

        public static class Attributes {

            private String email;

            private String keyword;

            private final Basic album;

            private final Basic artist;

            private final Basic track;

            {
                this.album = new Basic();
                this.artist = new Basic();
                this.track = new Basic();
            }

            public class Basic {

                private String name;
            }
        }
    }

    /**
     * The arguments run track, artist, album, the reverse of the field order.
     */
    public PostSearchFeedback(String keyword, String trackName, String artistName, String albumName, String email) {
        this.data.attributes.keyword = keyword;
        this.data.attributes.track.name = trackName;
        this.data.attributes.artist.name = artistName;
        this.data.attributes.album.name = albumName;
        this.data.attributes.email = email;
    }
}
