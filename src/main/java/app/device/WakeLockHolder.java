/*
 * Takes one of several roles, chosen by kind and constructor: a grid cache that maps item
 * positions to rows and columns, a holder of a wake or Wi-Fi lock, or a store for a data
 * collection level or application context. The untyped fields lockOrCache and valueStore carry
 * whatever the role needs. Each method casts them, so it works only after the matching constructor
 * has filled them.
 */
package app.device;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.PowerManager;
import android.util.SparseIntArray;

import db.a_2;

import pa.z_2;

import sa.d_2;
import sa.r_2;

/**
 * Holds position caches, a wake or Wi-Fi lock, or a data collection level, depending on {@link #kind}.
 */
public final class WakeLockHolder {
    public int kind;
    /** Whether a survey this holder manages is showing now. */
    public boolean isShowing;
    /**
     * Row cache (a SparseIntArray) in the grid role; otherwise the lock that releaseLock and
     * setHeld cast it to.
     */
    public Object lockOrCache;
    public Object valueStore;
    /**
     * In the grid role acquired turns on the column cache and keepAwake the row cache. For locks,
     * the lock is acquired only when both are true.
     */
    public boolean acquired;
    public boolean keepAwake;

    public static WakeLockHolder instance;

    public WakeLockHolder(int kind, int ignored) {
        this.kind = kind;
    }

    public static synchronized WakeLockHolder getInstance() {
        if (instance == null) {
            instance = new WakeLockHolder(0, 0);
        }
        return instance;
    }

    /**
     * Without the row cache every call recomputes. With it, a miss (-1) is computed once and
     * stored under its position.
     */
    public int getRow(int position, int columns) {
        if (!keepAwake) {
            return computeRow(position, columns);
        }
        final SparseIntArray rowsCache = (SparseIntArray) lockOrCache;
        int row = rowsCache.get(position, -1);
        if (row == -1) {
            row = computeRow(position, columns);
            ((SparseIntArray) lockOrCache).put(position, row);
        }
        return row;
    }

    /**
     * The column is position modulo columns, e.g. position 7 in a 3-wide grid is column 1. A
     * columns value of 0 throws ArithmeticException.
     */
    public int getColumn(int position, int columns) {
        if (!acquired) {
            return position % columns;
        }
        final SparseIntArray columnsCache = (SparseIntArray) valueStore;
        int column = columnsCache.get(position, -1);
        if (column == -1) {
            column = position % columns;
            ((SparseIntArray) valueStore).put(position, column);
        }
        return column;
    }

    public int computeRow(int position, int columns) {
        int row = 0;
        int column = 0;
        int i = 0;
        if (keepAwake) {
            // find the rightmost cached position less than the requested position
            final SparseIntArray rowsCache = (SparseIntArray) lockOrCache;
            int low = 0;
            int high = rowsCache.size() - 1;

            // Binary search over the sorted cache keys. When it ends, low counts the keys below
            // position, so low - 1 points at the largest cached position before it.
            while (low <= high) {
                int mid = (low + high) >>> 1;
                int midVal = rowsCache.keyAt(mid);
                if (midVal < position) {
                    low = mid + 1;
                } else {
                    high = mid - 1;
                }
            }
            int i1 = low - 1;
            final int i2 = (i1 < 0 || i1 >= rowsCache.size()) ? -1 : rowsCache.keyAt(i1);
            int lastPosition = i2;
            if (lastPosition != -1) {
                // calculate the column and row of the last position that was computed
                row = ((SparseIntArray) lockOrCache).get(lastPosition);
                // Resume at the column after the cached position, wrapping to the next row when
                // that passes the last column.
                column = getColumn(lastPosition, columns) + 1;
                if (column == columns) { // row is done
                    row++;
                    column = 0;
                }
                i = lastPosition + 1;
            }
        }

        // Steps one position at a time from i up to position. E.g. with no cache, 3 columns and
        // position 4, the column goes 1, 2, wraps to row 1 column 0, then 1, giving row 1.
        for (int i3 = i; i3 < position; i3++) {
            column++;
            if (column == columns) {
                row++;
                column = 0;
                continue;
            }
            if (column > columns) {
                row++;
                column = 1;
            }
        }
        // A column that reached or passed the width puts the result on the next row.
        return column + 1 > columns ? row + 1 : row;
    }

    public void clearCache() {
        ((SparseIntArray) valueStore).clear();
    }

    /**
     * Kind 2 holds a PowerManager wake lock and every other kind a Wi-Fi lock. acquired is cleared
     * even when no lock is stored.
     */
    public void releaseLock() {
        switch (this.kind) {
            case 2: {
                acquired = false;
                final PowerManager.WakeLock wl = (PowerManager.WakeLock) lockOrCache;
                if (wl != null) {
                    wl.release();
                }
            } break;
            default: {
                acquired = false;
                final WifiManager.WifiLock wl = (WifiManager.WifiLock) lockOrCache;
                if (wl != null) {
                    wl.release();
                }
            } break;
        }
    }

    public void setHeld(boolean keepAwake) {
        switch (kind) {
            case 2:
                this.keepAwake = keepAwake;
            final PowerManager.WakeLock wl = (PowerManager.WakeLock) lockOrCache;
            if (wl != null) {
                if (acquired && keepAwake) {
                    wl.acquire();
                } else {
                    wl.release();
                }
            }
            break;
        default:
            this.keepAwake = keepAwake;
            final WifiManager.WifiLock wl2 = (WifiManager.WifiLock) lockOrCache;
            if (wl2 != null) {
                if (acquired && keepAwake) {
                    wl2.acquire();
                } else {
                    wl2.release();
                }
            }
            break;
        }
    }

    /**
     * A null level is rejected. It is logged only while z_2.a is set, and the stored level stays
     * unchanged.
     */
    public void setDataCollectionLevel(d_2 levelVar) {
        if (levelVar == null) {
            if (z_2.a) {
                a_2.l(r_2.e, "dataCollectionLevel == null is not allowed");
            }
            return;
        }
        valueStore = levelVar;
    }

    /**
     * Both branches keep the application context, not the given one, in valueStore.
     */
    public WakeLockHolder(Context context, int dummy) {
        kind = dummy;
        if (dummy != 3) {
            this.valueStore = context.getApplicationContext();
        } else {
            this.valueStore = context.getApplicationContext();
        }
    }

    public WakeLockHolder(r_2 state, int ignored) {
        this(state);
    }

    public WakeLockHolder(r_2 state) {
        this.kind = 6;
        this.valueStore = state.a;
        this.acquired = state.b;
        this.keepAwake = state.c;
        this.lockOrCache = state.d;
    }

    /**
     * Kind 6 starts at level OFF with no caches. Any other kind gets two empty caches and both
     * flags off.
     */
    public WakeLockHolder(int kind) {
        this.kind = kind;
        if (kind != 6) {
            this.valueStore = new SparseIntArray();
            this.lockOrCache = new SparseIntArray();
            this.acquired = false;
            this.keepAwake = false;
            return;
        }
        this.valueStore = d_2.OFF;
        this.acquired = false;
        this.keepAwake = false;
        this.lockOrCache = null;
    }
}
