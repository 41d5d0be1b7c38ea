package com.google.firebase.messaging;

/** A multipart file part of an SDK request (RequestBuilder.payload). */
public class w_2 {
}
