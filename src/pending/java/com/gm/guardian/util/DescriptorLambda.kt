/*
 * Acts as a one-argument function with two modes chosen by version. Version 0 tests a string, and
 * any other version passes the argument to buildSchema as a builder. Versions 1 to 5 each make
 * their own fixed sequence of builder calls, and all other values use a default sequence.
 */
package com.gm.guardian.util

import kotlin.jvm.internal.Lambda
import m50.h_2
import m50.o_2

class DescriptorLambda(
    val fieldLocator: String,
    @JvmField
    val descriptor: String,
    val version: Int
) : Lambda<Any>(1), Function1<Any?, Any> {

    override fun invoke(p1: Any?): Any {
        // For a non-zero version the argument must be an o_2, and the call returns Unit. Any other
        // type fails the cast.
        if (version != 0) {
            buildSchema(p1 as o_2)
            return Unit
        }
        val value = p1 as String
        // Given fieldLocator "ab", the string "ab-x-y" returns true unless descriptor is "x". A
        // string with no '-' has no index 1 and throws.
        return value.startsWith(fieldLocator) && value.split('-')[1] != descriptor
    }

    fun buildSchema(builder: o_2) {
        when (version) {
            1 -> {
                builder.a(fieldLocator, h_2.b)
                builder.a(descriptor, h_2.b, h_2.b, h_2.a, h_2.a)
                builder.c(fieldLocator, h_2.a)
            }
            2 -> {
                builder.a(fieldLocator, h_2.b)
                builder.a(descriptor, h_2.b, h_2.b, h_2.b)
                builder.c(fieldLocator, h_2.b)
            }
            3 -> {
                builder.a(fieldLocator, h_2.b)
                builder.a(descriptor, h_2.b, h_2.b, h_2.c, h_2.a)
                builder.c(fieldLocator, h_2.a)
            }
            4 -> {
                builder.a(fieldLocator, h_2.b)
                builder.a(fieldLocator, h_2.c)
                builder.a(descriptor, h_2.b, h_2.c, h_2.c, h_2.a)
                builder.c(fieldLocator, h_2.a)
            }
            5 -> {
                builder.a(fieldLocator, h_2.c)
                builder.c(descriptor, h_2.b, h_2.c)
            }
            else -> {
                builder.a(fieldLocator, h_2.a)
                builder.c(descriptor, h_2.b, h_2.c)
            }
        }
    }
}
