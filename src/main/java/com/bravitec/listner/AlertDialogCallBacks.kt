/*
 * Button callbacks for Utility.myAlertDialog; the positive button gets pos back.
 */
package com.bravitec.listner

interface AlertDialogCallBacks {
    fun onPositiveClick(pos: Int)
    fun onNegativeClick()
}
