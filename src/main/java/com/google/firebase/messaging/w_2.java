package com.google.firebase.messaging;

/**
 * A multipart file part of an SDK request (RequestBuilder.payload); also the builder of the
 * SDK's DetectorConfig and DvpConfig, whose four fields it holds by position.
 */
public class w_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
