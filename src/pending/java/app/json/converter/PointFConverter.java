/*
 * Converts the next JSON value into a PointF, passing arrays and objects to ValueParsers and
 * reading a bare run of numbers directly.
 */
package app.json.converter;

import android.graphics.PointF;
import app.json.reader.JsonParseException;
import app.json.reader.JsonReader;
import app.json.reader.JsonToken;

public final class PointFConverter implements ValueConverter {

  public static final PointFConverter INSTANCE = new PointFConverter();

  @Override public Object parse(JsonReader reader, float scale) throws JsonParseException {
    final PointF point;
    final JsonToken token = reader.peek();
    if (token == JsonToken.BEGIN_ARRAY) {
      point = ValueParsers.parse(reader, scale);
    } else if (token == JsonToken.BEGIN_OBJECT) {
      point = ValueParsers.parse(reader, scale);
    } else if (token == JsonToken.NUMBER) {
      // A bare number run gives two numbers in turn, each multiplied by scale. Tokens 1.5 and 2
      // with scale 2 give (3, 4), and any later values in the same container are skipped.
      final float x = (float) reader.nextDouble() * scale;
      final float y = (float) reader.nextDouble() * scale;
      point = new PointF(x, y);
      while (reader.hasNext()) reader.skipValue();
    } else {
      // Any other token, such as a string or null, ends parsing with an unchecked exception naming
      // that token.
      throw new IllegalArgumentException(
          "Cannot convert json to point. Next token is " + token);
    }
    return point;
  }

}
