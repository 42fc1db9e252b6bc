/*
 * Passes each incoming base context through LocaleService.updateBaseContextLocale before attaching
 * it, so subclasses run with the context it returns.
 */
package ru.lorsalor.dhammapada

import android.content.Context

import androidx.appcompat.app.AppCompatActivity

import ru.lorsalor.dhammapada.util.LocaleService

open class BaseActivity : AppCompatActivity() {
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleService.updateBaseContextLocale(newBase))
    }
}
