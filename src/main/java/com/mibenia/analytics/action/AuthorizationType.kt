/*
 * Authorization kinds; the constants are lowercase, so name returns that exact text.
 */
package com.mibenia.analytics.action

enum class AuthorizationType {
    email,
    facebook,
    google,
    web_magic_link
}
