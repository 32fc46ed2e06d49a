package com.bravitec.model.data

/**
 * A home tile: title, drawable resource id, and the flag HomeFragment acts on.
 */
data class HomeModel(
    var title: String = "",
    var icon: Int = 0,
    var flag: Int = 0
)
