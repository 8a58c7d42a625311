package com.mibenia.util

/**
 * Names the two API environments, production and develop.
 */
enum class ApiEnvironment {
    production,
    develop
}
