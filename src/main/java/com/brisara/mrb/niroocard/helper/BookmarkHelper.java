package com.brisara.mrb.niroocard.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps bookmarked ids as a JSON integer array under the "bookmarks" preference key.
 */
public class BookmarkHelper {

    /**
     * Returns an empty list when nothing is stored; otherwise returns whatever Gson parses from
     * the stored JSON.
     */
    public static List<Integer> getBookmarks() {
        List<Integer> bookmarks = new ArrayList<>();
        String jsonString = loadHistoryJson();
        if (!jsonString.equals("")) {
            bookmarks = (deserializePlaces(jsonString));
        }
        return bookmarks;
    }

    public static List<Integer> deserializePlaces(String jsonString) {
        Gson gson = new Gson();
        Type collectionType = new TypeToken<List<Integer>>() {
        }.getType();
        return gson.fromJson(jsonString, collectionType);
    }

    public static String loadHistoryJson() {
        String jsonString = MySharedPreference.getString("bookmarks","");
        return jsonString;
    }

    /**
     * Appends the id only if it is absent, so no duplicates are stored. The list is rewritten in
     * either case.
     */
    public static void addToBookmark(int id){
        List<Integer> preHistoryList = getBookmarks();
        boolean contain = false;
        for (int i = 0; i <preHistoryList.size() ; i++) {
            // Comparing an Integer with an int unboxes, so this compares values, not references.
            if (preHistoryList.get(i) == id){//contain
                contain = true;
            }
        }
        if (!contain)
            preHistoryList.add(id);
        setToBookmark(preHistoryList);

    }

    /**
     * Drops every occurrence of the id, not just the first.
     */
    public static void removeFromBookmark(int id){
        List<Integer> preHistoryList = getBookmarks();
        List<Integer> tempHistoryList = new ArrayList<>();
        for (int i = 0; i <preHistoryList.size() ; i++) {
            if (preHistoryList.get(i) !=id){
                tempHistoryList.add(preHistoryList.get(i));
            }
        }
        setToBookmark(tempHistoryList);

    }

    public static boolean isInBookmark(int id){
        List<Integer> preHistoryList = getBookmarks();
        boolean contain = false;
        for (int i = 0; i <preHistoryList.size() ; i++) {
            if (preHistoryList.get(i) == id){//contain
                contain = true;
            }
        }
        return contain;
    }

    public static void setToBookmark(List<Integer> stationModels) {


        Gson gson = new Gson();
        String json = gson.toJson(stationModels);
        MySharedPreference.putString("bookmarks",json);
    }
}
