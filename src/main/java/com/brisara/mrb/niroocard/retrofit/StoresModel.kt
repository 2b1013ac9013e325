/*
 * Pairs a list of store records with the paging details in Meta.
 */
package com.brisara.mrb.niroocard.retrofit

data class StoresModel(
    val data: List<StoresData>,
    val meta: Meta
)
