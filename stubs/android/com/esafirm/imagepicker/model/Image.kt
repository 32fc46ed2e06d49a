// Stand-in for esafirm's android-image-picker (not served by the registry): the picked image, as a local file path.
package com.esafirm.imagepicker.model

data class Image(val path: String)
