package com.mibenia

import android.widget.EditText

// Kept out of ExtensionsKt.kt: there it would clash with getTextString() on the JVM.
val EditText.textString: String get() = text.toString()
