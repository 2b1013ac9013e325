/*
 * Holds one category record with its club, deleted flag, names and id.
 */
package com.brisara.mrb.niroocard.retrofit

data class CategoriesData(
    val club: String,
    val deleted: Int,
    val en_name: String,
    val id: Int,
    val title: String
)
