/*
 * Holds helpers used by the tracking code. ValueLookup answers several interfaces: it reads system
 * properties and resolves enum numbers, and its kind picks the enum table. Other functions raise a
 * NotNull argument error, turn GPS points into a JSON array string, wrap a composite scope, build
 * okhttp request bodies with a known charset, mark a user_properties row as sent, and build a
 * w50.y_2 whose flag is forced on.
 */
package com.gallevo.sdk.core

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.google.protobuf.Internal
import com.gallevo.sdk.data.GPS
import java.nio.charset.Charset
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import okhttp3.RequestBody.Companion.toRequestBody

class ValueLookup(@JvmField var kind: Int) : Internal.EnumLiteMap<Internal.EnumLite>, f30.b_2, f50.j_2, v50.u_2 {

  // Kinds without a dedicated variant fall back to kind 2.
  constructor(kind: Int, ignored: Int) : this(
    when (kind) {
      // Example: kind 4 becomes 2, while kind 16 stays 16. Because 14 maps to 2 here, only the
      // primary constructor can give kind 14.
      3, 5, 6, 9, 10, 11, 13, in 16..29 -> kind
      else -> 2
    }
  )

  /**
   * The key must be a String, or the cast throws ClassCastException.
   */
  override fun apply(o: Any?): Any? = System.getProperty(o as String)

  /**
   * Only kind 14 uses p50.p_2. Every other kind, including the fallback 2, uses p50.n0_2.
   */
  override fun findValueByNumber_2(number: Int): v50.t_2? = when (kind) {
    14 -> p50.p_2.valueOf(number)
    else -> p50.n0_2.valueOf(number)
  }

  /**
   * This lookup ignores kind.
   */
  override fun findValueByNumber(number: Int): Internal.EnumLite? = l20.z_2.forNumber(number)
}

/**
 * This function always throws. The index picks the parameter name and the method. Index 6 gives
 * "descriptor" of recordField, and 0 or 9 gives "fqName" of getClassResolvedFromSource.
 */
fun throwNullArgumentError(index: Int) {
  val args = arrayOfNulls<Any>(3)
  args[0] = when (index) {
    1 -> "member"
    2, 4, 6, 8 -> "descriptor"
    3 -> "element"
    5 -> "field"
    7 -> "javaClass"
    else -> "fqName"
  }
  args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/JavaResolverCache\$1"
  args[2] = when (index) {
    1, 2 -> "recordMethod"
    3, 4 -> "recordConstructor"
    5, 6 -> "recordField"
    7, 8 -> "recordClass"
    else -> "getClassResolvedFromSource"
  }
  throw IllegalArgumentException(
    String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", *args)
  )
}

/**
 * Points keep their list order, and an empty list gives "[]".
 */
fun ArrayList<GPS>.toJson(): String {
  val dataJson = JSONArray()
  forEach { gps ->
    // A point that cannot be serialized is skipped.
    val datapointJson: JSONObject? = try {
      JSONObject().apply {
        put("timestamp", gps.timestamp)
        put("latitude", gps.latitude)
        put("longitude", gps.longitude)
        put("altitude", gps.altitude)
        put("horizontalAccuracy", gps.horizontalAccuracy)
        put("verticalAccuracy", gps.verticalAccuracy)
        put("rawSpeed", gps.rawSpeed)
        put("heading", gps.heading)
        put("course", gps.course)
      }
    } catch (e: JSONException) {
      null
    }
    datapointJson?.let {
      dataJson.put(it)
    }
  }
  return dataJson.toString()
}

fun createNamedCompositeType(
  types: Collection<l60.b0_2>,
  message: String
): e60.n_2 {
  val typeVariants = types.map { it.W() }
  val primaryTypes = ey.i_2.h0(typeVariants)
  val scope = ScopeChains.create(message, primaryTypes)

  // When primaryTypes.a is 0 or 1, the scope is returned as is. Larger values wrap it in e60.v_2.
  return if (primaryTypes.a <= 1)
    scope
  else e60.v_2(scope)
}

/**
 * A null media type stays null and the text is encoded as UTF-8. "text/plain" with no charset
 * becomes "text/plain; charset=utf-8". A type that names a charset keeps it, and that charset
 * encodes the bytes.
 */
fun createRequestBody(content: String, mediaType: okhttp3.MediaType?): okhttp3.RequestBody {
  var finalMediaType: okhttp3.MediaType? = mediaType
  var charset: Charset = Charsets.UTF_8
  if (finalMediaType != null) {
    val mediaTypeCharset = finalMediaType.charset(null)
    if (mediaTypeCharset == null) {
      finalMediaType = MediaTypes.parse("$finalMediaType; charset=utf-8")
    } else {
      charset = mediaTypeCharset
    }
  }

  val bytes = content.toByteArray(charset)
  return bytes.createBody(finalMediaType, 0, bytes.size)
}

fun ByteArray.createBody(mediaType: okhttp3.MediaType? = null, offset: Int = 0, byteCount: Int = size): okhttp3.RequestBody {
  val arraySize = size.toLong()
  val offsetLong = offset.toLong()
  val count = byteCount.toLong()
  // The arithmetic is done in Long so that offset plus count cannot overflow. OR-ing catches
  // either value being negative. Example: size 10, offset 4, count 7 gives 10-4=6 < 7, so it
  // throws.
  if ((offsetLong or count) < 0L || offsetLong > arraySize || arraySize - offsetLong < count) {
    throw ArrayIndexOutOfBoundsException()
  }
  // The checks above match the ones toRequestBody makes, so a bad range fails the same way.
  return toRequestBody(mediaType, offset, byteCount)
}

fun SQLiteDatabase.markUserPropertySent(
  environmentId: String,
  userId: String,
  name: String,
  value: String
) {
  // Every value is bound as a selection argument, so no quoting is needed. A row must match all
  // four to change. When no row matches, nothing is changed and no error is raised.
  val values = ContentValues().apply {
    put("has_been_sent", true)
  }
  update(
    "user_properties",
    values,
    "environment_id=? AND user_id=? AND name=? AND value=?",
    arrayOf(environmentId, userId, name, value)
  )
}

fun buildWithOptions(changeOptions: w50.f0_2.() -> Unit): w50.y_2 {
  val builder = w50.f0_2()
  builder.changeOptions()
  // This is set after the caller's lambda runs, so the lambda cannot leave it false.
  builder.a = true
  return w50.y_2(builder)
}
