/*
 * Pairs an int total with a list of invitation entries; nothing ties total to lists.size(), so
 * callers should not assume they match.
 */
package com.movie.heaven.been.green;

import java.util.List;

/**
 * Answer of /api/invitation_record: {total, lists:[...]}.
 */
public class InvitationBeen {

    private List<ListsBean> lists;
    private int total;

    public List<ListsBean> getLists() {
        return lists;
    }

    public int getTotal() {
        return total;
    }

    public static class ListsBean {

        private String username;
        private String created_at;
        /**
         * how_many is a String, so summing entries needs parsing first.
         */
        private String how_many;

        public String getUsername() {
            return username;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getHow_many() {
            return how_many;
        }
    }
}
