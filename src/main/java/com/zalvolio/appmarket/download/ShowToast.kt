/*
 * Shows the message as a short toast, using the application instance as context.
 */
package com.zalvolio.appmarket.download

import android.widget.Toast
import com.zalvolio.appmarket.App

internal suspend fun showToastMessage(message: String) {
    Toast.makeText(App.instance, message, Toast.LENGTH_SHORT).show()
}
