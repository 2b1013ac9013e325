/*
 * Holds one page link with its label, url and active flag.
 */
package com.brisara.mrb.niroocard.retrofit

data class Link(
    val active: Boolean,
    val label: String,
    val url: String
)
