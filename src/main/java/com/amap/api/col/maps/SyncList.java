/*
 * A List backed by a LinkedList in which every method is synchronized on the SyncList instance, so
 * each single call is atomic. The iterators and sub-lists it returns are live views of the inner
 * list, and the lock is held only while they are created. Two methods depart from LinkedList: add
 * reports true even if an error is thrown, and get logs a bad index and returns null instead of
 * throwing.
 */
package com.amap.api.col.maps;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * 同步List
 *
 */
class SyncList<T> implements List<T>{
	private LinkedList<T> list;
	public SyncList(){
		list = new LinkedList<T>();
	}
	/**
	 * Holds the lock and calls add, which takes the same lock again; this works because Java
	 * monitors are reentrant.
	 */
	public final synchronized void appendSafe(T t){
		add(t);
	}
	public synchronized boolean add(T object) {
		try {
			return list.add(object);
		} catch (Throwable e) {
			// Any Throwable, including an Error, is swallowed and reported as true, even though
			// the element may not have been stored.
			return true;
		}
		
	}

	public synchronized void add(int location, T object) {
		list.add(location, object);
	}

	public synchronized boolean addAll(Collection<? extends T> collection) {
		return list.addAll(collection);
	}

	public synchronized boolean addAll(int location,
			Collection<? extends T> collection) {
		return list.addAll(location, collection);
	}

	public synchronized void clear() {
		list.clear();

	}

	public synchronized boolean contains(Object object) {
		return list.contains(object);
	}

	public synchronized boolean containsAll(Collection<?> collection) {
		return list.containsAll(collection);
	}

	public synchronized T get(int location) {
		T t = null;
		try{
			t = list.get(location);
		}catch(Exception e){
			// An out-of-range index yields null, which callers cannot tell apart from a stored
			// null element.
			ErrorLogger.logError(e, "SyncList","get");
		}
		return t;
	}

	public synchronized int indexOf(Object object) {
		return list.indexOf(object);
	}

	public synchronized boolean isEmpty() {
		return list.isEmpty();
	}

	/**
	 * Returns a ListIterator over the inner list; later use of that iterator happens outside this
	 * lock.
	 */
	public synchronized Iterator<T> iterator() {
		return list.listIterator();
	}

	public synchronized int lastIndexOf(Object object) {
		return list.lastIndexOf(object);
	}

	public synchronized ListIterator<T> listIterator() {
		return list.listIterator();
	}

	public synchronized ListIterator<T> listIterator(int location) {
		return list.listIterator(location);
	}

	public synchronized boolean remove(Object object) {
		return list.remove(object);
	}

	public synchronized T remove(int location) {
		return list.remove(location);
	}

	public synchronized boolean removeAll(Collection<?> collection) {
		return list.removeAll(collection);
	}

	public synchronized boolean retainAll(Collection<?> collection) {
		return list.retainAll(collection);
	}

	public synchronized T set(int location, T object) {
		return list.set(location, object);
	}

	public synchronized int size() {
		return list.size();
	}

	public synchronized List<T> subList(int start, int end) {
		// The sub-list is backed by the inner list, so changes through it reach this list without
		// taking the lock.
		return list.subList(start, end);
	}

	public synchronized Object[] toArray() {
		return list.toArray();
	}

	public synchronized <V> V[] toArray(V[] array) {
		return list.toArray(array);
	}

}
