/*
 * Three period constants; parceling code writes name() and restores them with valueOf.
 */
package drive.data;

public enum Period {
    Period1,
    Period2,
    Period3
}
