/*
 * STAND-IN (stubs/): the marketing-analytics SDK's callback type (the SDK isn't served).
 */
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
