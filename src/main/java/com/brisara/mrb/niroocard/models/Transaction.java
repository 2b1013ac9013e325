package com.brisara.mrb.niroocard.models;

import java.util.List;

/** One page of the user's transactions with the paginator's links (absolute page URLs, null at the ends). */
public class Transaction {
    public List<UserTransitionItems> data;
    public Links links;

    public List<UserTransitionItems> getData() {
        return data;
    }

    public Links getLinks() {
        return links;
    }

    public static class Links {
        public String first;
        public String last;
        public String prev;
        public String next;

        public String getPrev() {
            return prev;
        }

        public String getNext() {
            return next;
        }
    }
}
