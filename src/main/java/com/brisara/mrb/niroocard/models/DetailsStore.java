/*
 * Holds public address, job title, phone fields and an array of picture entries with id, flags and
 * path.
 */
package com.brisara.mrb.niroocard.models;

public class DetailsStore {
    public String address;
    public String job_title;
    public String phone;
    /**
     * Stays null unless something assigns it.
     */
    public pics[] pics;

    public class pics {
        public int id;
        public int def;
        public String pic_path;
        public int deleted;
        public int product;
    }
}
