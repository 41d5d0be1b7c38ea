/*
 * A single shared, stateless ValueConverter that passes the reader and scale straight to
 * ValueParsers.parse and returns its result unchanged.
 */
package app.json.converter;

import app.json.reader.JsonParseException;
import app.json.reader.JsonReader;

public final class ObjectConverter implements ValueConverter {

  public static final ObjectConverter INSTANCE = new ObjectConverter();

  @Override public Object parse(JsonReader reader, float scale) throws JsonParseException {
    return ValueParsers.parse(reader, scale);
  }

}
