/*
 * Holds the first, last, next and previous page addresses as strings.
 */
package com.brisara.mrb.niroocard.retrofit

data class Links(
    val first: String,
    val last: String,
    val next: String,
    val prev: String
)
