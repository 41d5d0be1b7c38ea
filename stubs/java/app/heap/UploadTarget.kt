// Stand-in for the analytics core's upload target (the Heap analytics core is not served here): an environment and a user with data to send.
package app.heap

class UploadTarget(val environmentId: String?, val userId: String?)
