package com.gallevo.sdk.core;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A map which forwards all its method calls to the map returned by {@link #delegate()}.
 */
public abstract class ForwardingMap<K, V> implements Map<K, V> {

  /**
   * Called on every operation; the returned map's state is what all reads and writes see.
   */
  public abstract Map<K, V> delegate();

  /**
   * {@inheritDoc}
   *
   * @see Map#entrySet()
   */
  @Override
  public final Set<Entry<K, V>> entrySet() {
    // Views come from the delegate, so changes through them write through to it.
    return delegate().entrySet();
  }

  /**
   * {@inheritDoc}
   *
   * @see Map#clear()
   */
  @Override
  public final void clear() {
    delegate().clear();
  }

  /**
   * {@inheritDoc}
   *
   * @see Map#containsKey(Object)
   */
  @Override
  public boolean containsKey(final Object key) {
    // Left overridable, unlike most methods here. An override should stay consistent with get.
    return delegate().containsKey(key);
  }

  /**
   * {@inheritDoc}
   *
   * @see Map#containsValue(Object)
   */
  @Override
  public final boolean containsValue(final Object value) {
    return delegate().containsValue(value);
  }

  /**
   * {@inheritDoc}
   *
   * @see Map#equals(Object)
   */
  @Override
  public final boolean equals(final Object object) {
    // Equality and hashCode come from the delegate, so this wrapper equals any map with the same
    // entries.
    return object == this || delegate().equals(object);
  }

  /**
   * {@inheritDoc}
   *
   * @see Map#get(Object)
   */
  @Override
  public V get(final Object key) {
    // Overridable; it returns whatever the delegate returns, including null for absent keys.
    return delegate().get(key);
  }

  /**
   * {@inheritDoc}
   *
   * @see Map#hashCode()
   */
  @Override
  public final int hashCode() {
    return delegate().hashCode();
  }

  /**
   * {@inheritDoc}
   *
   * @see Map#isEmpty()
   */
  @Override
  public final boolean isEmpty() {
    return delegate().isEmpty();
  }

  /**
   * {@inheritDoc}
   *
   * @see Map#keySet()
   */
  @Override
  public final Set<K> keySet() {
    return delegate().keySet();
  }

  /**
   * {@inheritDoc}
   *
   * @see Map#put(Object, Object)
   */
  @Override
  public final V put(final K key, final V value) {
    return delegate().put(key, value);
  }

  /**
   * {@inheritDoc}
   *
   * @see Map#putAll(Map)
   */
  @Override
  public final void putAll(final Map<? extends K, ? extends V> map) {
    delegate().putAll(map);
  }

  /**
   * {@inheritDoc}
   *
   * @see Map#remove(Object)
   */
  @Override
  public final V remove(final Object object) {
    return delegate().remove(object);
  }

  /**
   * {@inheritDoc}
   *
   * @see Map#size()
   */
  @Override
  public final int size() {
    return delegate().size();
  }

  /**
   * {@inheritDoc}
   *
   * @see Map#values()
   */
  @Override
  public final Collection<V> values() {
    return delegate().values();
  }
}
