// Stand-in for the Adobe mobile analytics core (not served here): the one-method callback type.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
