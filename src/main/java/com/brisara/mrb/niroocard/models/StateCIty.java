/*
 * Holds a region id and name with an array of nested cities, each holding string id and name.
 */
package com.brisara.mrb.niroocard.models;

public class StateCIty {
    public class City {
        public String id;
        public String name;
    }

    public String id;
    public String name;
    public City[] cities;
}
