/*
 * Keeps a set of bookmarked integer ids as one JSON array string under the preference key
 * "bookmarks", read and written through MySharedPreference. Every operation loads and parses the
 * whole list, and each change writes the full list back, so no state is held between calls.
 */
package com.brisara.mrb.niroocard.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BookmarkHelper {

    public static List<Integer> getBookmarks() {
        List<Integer> bookmarks = new ArrayList<>();
        String jsonString = loadBookmarksJson();
        // An empty stored string means nothing was ever saved, so a fresh empty list is returned
        // instead of parsing.
        if (!jsonString.equals("")) {
            bookmarks = deserializeBookmarks(jsonString);
        }
        return bookmarks;
    }

    /**
     * The TypeToken keeps the generic element type for Gson; for example "[3,7]" becomes a list
     * holding 3 and 7.
     */
    public static List<Integer> deserializeBookmarks(String jsonString) {
        Gson gson = new Gson();
        Type collectionType = new TypeToken<List<Integer>>() {
        }.getType();
        return gson.fromJson(jsonString, collectionType);
    }

    public static String loadBookmarksJson() {
        return MySharedPreference.getString("bookmarks","");
    }

    public static void addToBookmark(int id){
        List<Integer> bookmarks = getBookmarks();
        boolean contain = false;
        for (int i = 0; i <bookmarks.size() ; i++) {
            // get(i) returns an Integer that is unboxed to compare against the int, so this
            // compares values, not references.
            if (bookmarks.get(i) == id){//contain
                contain = true;
            }
        }
        // Adds the id only when it is absent, which keeps lists built here free of duplicates; the
        // list is saved either way.
        if (!contain)
            bookmarks.add(id);
        setToBookmark(bookmarks);

    }

    public static void removeFromBookmark(int id){
        List<Integer> bookmarks = getBookmarks();
        List<Integer> keptBookmarks = new ArrayList<>();
        for (int i = 0; i <bookmarks.size() ; i++) {
            // Drops every occurrence of the id, so duplicates stored by setToBookmark are removed
            // too.
            if (bookmarks.get(i) !=id){
                keptBookmarks.add(bookmarks.get(i));
            }
        }
        setToBookmark(keptBookmarks);

    }

    public static boolean isInBookmark(int id){
        List<Integer> bookmarks = getBookmarks();
        boolean contain = false;
        for (int i = 0; i <bookmarks.size() ; i++) {
            if (bookmarks.get(i) == id){//contain
                contain = true;
            }
        }
        return contain;
    }

    /**
     * Replaces the whole stored value; passing an empty list stores "[]".
     */
    public static void setToBookmark(List<Integer> bookmarks) {


        Gson gson = new Gson();
        String json = gson.toJson(bookmarks);
        MySharedPreference.putString("bookmarks",json);
    }
}
