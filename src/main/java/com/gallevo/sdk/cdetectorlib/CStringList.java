/*
 * Presents a native list of strings as a java.util.List. Every read and write is forwarded to the
 * native side with the handle and this object, so the Java object stores no elements itself. add,
 * remove and removeRange bump modCount before forwarding, so iterators inherited from AbstractList
 * notice those changes. finalize frees the native list once if owned and then zeroes the handle.
 */
package com.gallevo.sdk.cdetectorlib;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class CStringList extends AbstractList implements RandomAccess {
  public transient long nativePtr;
  /**
   * Starts true, so a list built by the constructor frees its native storage when finalized unless
   * owned is cleared first.
   */
  public transient boolean owned = true;

  @Override
  public final int size() {
    int ret = cdetectorlibJNI.CStringList_doSize(nativePtr, this);
    return ret;
  }

  @Override
  public final boolean add(Object obj) {
    // The cast throws ClassCastException for any non-String element, while a null reference passes
    // the cast and is forwarded as is.
    String s = (String) obj;
    modCount++;
    cdetectorlibJNI.CStringList_doAdd__SWIG_0(nativePtr, this, s);
    return true;
  }

  @Override
  public final void add(int index, Object obj) {
    String s = (String) obj;
    modCount++;
    cdetectorlibJNI.CStringList_doAdd__SWIG_1(nativePtr, this, index, s);
  }

  @Override
  public final Object set(int index, Object obj) {
    String s = (String) obj;
    // modCount stays unchanged here because replacing an element keeps the size the same.
    String ret = cdetectorlibJNI.CStringList_doSet(nativePtr, this, index, s);
    return ret;
  }

  @Override
  public final Object remove(int index) {
    modCount++;
    String ret = cdetectorlibJNI.CStringList_doRemove(nativePtr, this, index);
    return ret;
  }

  @Override
  public final Object get(int index) {
    String ret = cdetectorlibJNI.CStringList_doGet(nativePtr, this, index);
    return ret;
  }

  public CStringList(long cPtr) {
    nativePtr = cPtr;
  }

  @Override
  public final void finalize() {
    synchronized (this) {
      if (nativePtr != 0) {
        if (owned) {
          owned = false;
          cdetectorlibJNI.delete_CStringList(nativePtr);
        }
        nativePtr = 0;
      }
    }
  }

  @Override
  public final void clear() {
    cdetectorlibJNI.CStringList_clear(nativePtr, this);
  }

  @Override
  public final void removeRange(int fromIndex, int toIndex) {
    modCount++;
    cdetectorlibJNI.CStringList_doRemoveRange(nativePtr, this, fromIndex, toIndex);
  }

  @Override
  public final boolean isEmpty() {
    return cdetectorlibJNI.CStringList_isEmpty(nativePtr, this);
  }
}
