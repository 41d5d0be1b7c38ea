package pairs;

/**
 * A name with an optional value, as a request parameter or header carries it; NameValuePair is its
 * implementation and compares with any instance of this type.
 */
public interface NameValueType {
}
