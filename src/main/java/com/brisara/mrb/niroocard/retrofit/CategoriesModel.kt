/*
 * Wraps a list of category records under a single data field.
 */
package com.brisara.mrb.niroocard.retrofit

data class CategoriesModel(
    val data: List<CategoriesData>
)
