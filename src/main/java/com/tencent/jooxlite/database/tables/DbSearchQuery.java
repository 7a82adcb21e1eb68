/*
 * Holds one saved search text with its id and update time as plain fields.
 */
package com.tencent.jooxlite.database.tables;

public class DbSearchQuery {
    /**
     * Public and also reachable through getQuery_text and setQuery_text; both paths read and write
     * this same field.
     */
    public String query_text;
    private int id;
    private String updated_at;

   /**
    * Leaves query_text and updated_at null and id 0 until set.
    */
   public DbSearchQuery() {

    }

    public DbSearchQuery(String query_text) {
        this.query_text = query_text;
    }


    public int getId() {
        return id;
    }

    public String getQuery_text() {
        return query_text;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuery_text(String query_text) {
        this.query_text = query_text;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
