/*
 * Two-valued outcome of an operation: success or error.
 */
package drive.data;

public enum ResultCode {
    SUCCESS,
    ERROR
}
