/*
 * Checked exception with neither message nor cause, distinguished only by type.
 */
package com.microsoft.thrifty.service

class ServerException : Exception()
