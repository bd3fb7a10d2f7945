/*
 * A set whose items are held only weakly. Each item is a key in a WeakHashMap with one shared
 * marker as its value, so the item drops out once nothing else references it and it is garbage
 * collected. Membership follows equals and hashCode, so equal items collapse into one entry.
 */
package com.edu.daliai.middle.common.tools.external;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 弱引用集合类 <br/>
 * 使用方法：
 * WeakSet<ObjType> ws = new WeakSet<>();
 * ws.add(objValue)
 * for(ObjType o : ws){
 * //TODO
 * }
 */
public class WeakSet<E> implements Iterable<E> {

  public static ChangeQuickRedirect changeQuickRedirect;

  private final WeakHashMap<E, Object> items = new WeakHashMap<E, Object>();
  private final Object marker = new Object();

  public void add(E item) {
    if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 30253).isSupported) {
      return;
    }

    // A null item is ignored and nothing is stored.
    if (item == null) {
      items.size();
      return;
    }
    items.put(item, marker);
  }

  public void remove(E item) {
    if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 30257).isSupported) {
      return;
    }

    // A null item is ignored and the map is left unchanged.
    if (item == null) {
      items.size();
      return;
    }
    items.remove(item);
  }

  @Override
  public Iterator<E> iterator() {
    PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30259);
    if (proxy.isSupported) {
      return (Iterator) proxy.result;
    }
    // Copies the live keys into a list, so the loop holds strong references and add or remove
    // calls during iteration do not disturb it; removing through the returned iterator changes
    // only the copy.
    List<E> _items = new ArrayList<E>(items.size());
    Set<E> keys = items.keySet();
    for (E item : keys) {
      if (item != null) {
        _items.add(item);
      }
    }
    return _items.iterator();
  }
}
