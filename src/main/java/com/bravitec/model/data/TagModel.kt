package com.bravitec.model.data

/**
 * A filter tag; type is "date", "customer" or "status".
 */
data class TagModel(
    var id: Int = 0,
    var name: String = "",
    var type: String = "",
    var x: Long = 0
)
