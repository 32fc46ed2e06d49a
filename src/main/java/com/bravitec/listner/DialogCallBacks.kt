/*
 * Lets a dialog hand its result back in a Bundle when it closes.
 */
package com.bravitec.listner

import android.os.Bundle

interface DialogCallBacks {
    fun onDismiss(bundle: Bundle)
}
