/*
 * Three build environments; MMApplication.init switches logging and crash reporting on these.
 */
package com.mibenia

enum class AppEnvironment {
    Staging,
    Debug,
    Release
}
