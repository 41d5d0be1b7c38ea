// The analytics SDK's instrumentation switch under its compiled name (the SDK is not served): the
// stand-in tracking.ChatBubbleChannel.
package i20

typealias ErrorGuard = tracking.ChatBubbleChannel
