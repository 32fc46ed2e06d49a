/*
 * One language option; isSelected marks the current pick; it has no JSON names.
 */
package com.bravitec.model.data

data class LanguageList(
    var id: Int = 0,
    var language: String = "",
    var languagePref: String = "",
    var isSelected: Boolean = false
)
