/*
 * Minimum allowed username and password lengths, kept as compile-time constants.
 */
package com.mibenia

const val MIN_USERNAME_LENGTH = 4
const val MIN_PASSWORD_LENGTH = 4
