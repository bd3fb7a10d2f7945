/*
 * Wraps a mutable list of barrages so that each insertion marks the barrage VISIBLE and reports it
 * to an OnChangeListener, and each removal marks it HIDDEN and reports it. Members that are not
 * overridden forward to the delegate through Kotlin class delegation. Iterators are wrapped in
 * BarrageListIterator, so removals, replacements and insertions made through them also update
 * state and notify. Streams, spliterator, subList, removeIf, replaceAll and retainAll throw
 * UnsupportedOperationException and never reach the delegate.
 */
package com.edu.classroom.envelope.barrage.util

import com.edu.classroom.envelope.barrage.view.AbsBarrage
import java.util.Spliterator
import java.util.function.Predicate
import java.util.function.UnaryOperator
import java.util.stream.Stream

/**
 * Barrage list that updates each barrage's state and notifies [listener]
 * whenever barrages are added to or removed from [delegate].
 */
internal class ObservableBarrageList(
    private val listener: OnChangeListener,
    private val delegate: MutableList<AbsBarrage>
) : MutableList<AbsBarrage> by delegate {
  /**
   * The delegate inserts first, so an out-of-range index throws before the state changes or the
   * listener runs.
   */
  override fun add(index: Int, element: AbsBarrage) {
    checkMainThread()
    delegate.add(index, element)
    element.state = AbsBarrage.State.VISIBLE
    listener.onBarrageAdded(element)
  }

  /**
   * The delegate's result is returned, but the state is set and the listener is called whatever
   * that result is.
   */
  override fun add(barrage: AbsBarrage): Boolean {
    checkMainThread()
    val result = delegate.add(barrage)
    barrage.state = AbsBarrage.State.VISIBLE
    listener.onBarrageAdded(barrage)
    return result
  }

  /**
   * Callbacks run only after the whole batch is in the delegate, in the collection's iteration
   * order: adding [a, b] calls onBarrageAdded(a) and then onBarrageAdded(b).
   */
  override fun addAll(elements: Collection<AbsBarrage>): Boolean {
    checkMainThread()
    val result = delegate.addAll(elements)
    elements.forEach {
      it.state = AbsBarrage.State.VISIBLE
      listener.onBarrageAdded(it)
    }
    return result
  }

  override fun addAll(index: Int, elements: Collection<AbsBarrage>): Boolean {
    checkMainThread()
    val result = delegate.addAll(index, elements)
    elements.forEach {
      it.state = AbsBarrage.State.VISIBLE
      listener.onBarrageAdded(it)
    }
    return result
  }

  /**
   * The new element is marked and reported before the delegate replaces the slot, and the old one
   * is reported afterwards; an invalid index throws only after the new element has been reported.
   */
  override fun set(index: Int, element: AbsBarrage): AbsBarrage {
    element.state = AbsBarrage.State.VISIBLE
    listener.onBarrageAdded(element)
    val previous = delegate.set(index, element)
    previous.state = AbsBarrage.State.HIDDEN
    listener.onBarrageRemoved(previous)
    return previous
  }

  override fun removeAt(index: Int): AbsBarrage {
    checkMainThread()
    val barrage = delegate.removeAt(index)
    barrage.state = AbsBarrage.State.HIDDEN
    listener.onBarrageRemoved(barrage)
    return barrage
  }

  /**
   * The state is changed and the listener called only when the delegate found and removed the
   * element.
   */
  override fun remove(element: AbsBarrage): Boolean {
    checkMainThread()
    val result = delegate.remove(element)
    if (result) {
      element.state = AbsBarrage.State.HIDDEN
      listener.onBarrageRemoved(element)
    }
    return result
  }

  /**
   * After the delegate removes matches, each element of the argument is marked HIDDEN and
   * reported, whatever the result.
   */
  override fun removeAll(elements: Collection<AbsBarrage>): Boolean {
    checkMainThread()
    val result = delegate.removeAll(elements)
    elements.forEach {
      it.state = AbsBarrage.State.HIDDEN
      listener.onBarrageRemoved(it)
    }
    return result
  }

  /**
   * Callbacks run before clear, so the listener still sees the full list.
   */
  override fun clear() {
    delegate.forEach {
      it.state = AbsBarrage.State.HIDDEN
      listener.onBarrageRemoved(it)
    }
    delegate.clear()
  }

  override fun iterator(): MutableIterator<AbsBarrage> {
    return BarrageListIterator(delegate.listIterator(), listener)
  }

  override fun listIterator(): MutableListIterator<AbsBarrage> {
    return BarrageListIterator(delegate.listIterator(), listener)
  }

  override fun listIterator(index: Int): MutableListIterator<AbsBarrage> {
    return BarrageListIterator(delegate.listIterator(index), listener)
  }

  /**
   * The following overrides reject these operations.
   */
  override fun stream(): Stream<AbsBarrage> {
    throw UnsupportedOperationException()
  }

  override fun subList(fromIndex: Int, toIndex: Int): MutableList<AbsBarrage> {
    throw UnsupportedOperationException()
  }

  override fun spliterator(): Spliterator<AbsBarrage> {
    throw UnsupportedOperationException()
  }

  override fun parallelStream(): Stream<AbsBarrage> {
    throw UnsupportedOperationException()
  }

  override fun removeIf(filter: Predicate<in AbsBarrage>): Boolean {
    throw UnsupportedOperationException()
  }

  override fun replaceAll(operator: UnaryOperator<AbsBarrage>) {
    throw UnsupportedOperationException()
  }

  override fun retainAll(elements: Collection<AbsBarrage>): Boolean {
    throw UnsupportedOperationException()
  }

  interface OnChangeListener {
    fun onBarrageAdded(barrage: AbsBarrage)
    fun onBarrageRemoved(barrage: AbsBarrage)
  }

  private class BarrageListIterator(
      private val origin: MutableListIterator<AbsBarrage>,
      private val listener: OnChangeListener
  ) : MutableListIterator<AbsBarrage> {
    /**
     * Last element returned by next or previous; null before the first call.
     */
    private var current: AbsBarrage? = null

    override fun hasNext(): Boolean = origin.hasNext()
    override fun hasPrevious(): Boolean = origin.hasPrevious()
    override fun nextIndex(): Int = origin.nextIndex()
    override fun next(): AbsBarrage {
      current = origin.next()
      return current!!
    }

    override fun previousIndex(): Int = origin.previousIndex()
    override fun previous(): AbsBarrage {
      current = origin.previous()
      return current!!
    }

    /**
     * origin.remove runs first, so a call it rejects throws before current is touched.
     */
    override fun remove() {
      origin.remove()
      current?.let {
        it.state = AbsBarrage.State.HIDDEN
        listener.onBarrageRemoved(it)
      }
    }

    override fun set(element: AbsBarrage) {
      // Inside apply, set resolves to origin's set, not to this iterator's own set.
      origin.apply {
        element.state = AbsBarrage.State.VISIBLE
        listener.onBarrageAdded(element)
        set(element)
      }
      current?.let {
        it.state = AbsBarrage.State.HIDDEN
        listener.onBarrageRemoved(it)
      }
    }

    override fun add(element: AbsBarrage) {
      // Inside apply, add resolves to origin's add; current is left unchanged.
      origin.apply {
        element.state = AbsBarrage.State.VISIBLE
        listener.onBarrageAdded(element)
        add(element)
      }
    }
  }
}
