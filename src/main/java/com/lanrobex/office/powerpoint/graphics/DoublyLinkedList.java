/*
 * A list of linked nodes framed by head and tail sentinel nodes that carry no item. The sentinels
 * are created lazily on first use and dropped by clear. Elements are appended with add and are
 * otherwise reached, inserted, replaced or removed only through NodeIterator, which holds the node
 * its next call would return. Most other List methods throw UnsupportedOperationException. The
 * list and its iterators share the node chain and the size field, and a node unlinked by clear or
 * by an iterator's remove has both links nulled, so checkValid fails on any iterator still
 * positioned on it. splitOff moves every node from an iterator's position onward into a new list.
 */
package com.lanrobex.office.powerpoint.graphics;

import java.util.Collection;
import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

public final class DoublyLinkedList<E> implements List<E> {

    /**
     * One link in the chain. Sentinels keep item null, and head's prev and tail's next stay null,
     * which the iterator uses to detect the ends.
     */
    private static final class Node<E> {

        Node<E> next;
        Node<E> prev;
        E item;

        private Node(){
        }
    }

    /**
     * Both are null until ensureSentinels runs. Then head.next is the first element and tail.prev
     * the last, or the sentinels point at each other when the list is empty.
     */
    Node<E> head;
    Node<E> tail;
    /**
     * Kept in step by add and by the iterator's add and remove, and recomputed by recount after
     * splitOff.
     */
    int size;

    public DoublyLinkedList() {
    }

    @Override
    public final boolean add(E x) {
        ensureSentinels();
        // Only this method rejects null; the iterator's add does not check.
        if (x == null) {
            throw new IllegalArgumentException();
        } else {
            DoublyLinkedList.Node<E> node = new DoublyLinkedList.Node();
            node.item = x;
            // Links the new node between the current last node and tail; for an empty list node2
            // is head.
            Node<E> node2 = tail.prev;
            node2.next = node;
            node.prev = node2;
            node.next = tail;
            tail.prev = node;
            size++;
            return true;
        }
    }

    /**
     * Builds the two sentinels linked to each other and does nothing while head is set, so clear
     * returns the list to this lazy state.
     */
    private final void ensureSentinels() {
        if (head == null) {
            head = new DoublyLinkedList.Node();
            tail = new DoublyLinkedList.Node();
            head.next = tail;
            tail.prev = head;
        }
    }

    @Override
    public final int size() {
        return size;
    }

    @Override
    public final boolean isEmpty() {
        return size == 0;
    }

    @Override
    public final Iterator<E> iterator() {
        return listIterator();
    }

    @Override
    public final ListIterator<E> listIterator() {
        ensureSentinels();
        return new DoublyLinkedList.NodeIterator(head.next);
    }

    @Override
    public final ListIterator<E> listIterator(int index) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException();
        }
        Iterator<E> iterator;
        // Walks from whichever end is nearer. With size 6, index 2 steps forward twice from the
        // first element, and index 4 steps back twice from tail.
        if (index < size >> 1) {
            NodeIterator nodeIterator;
            int i = 0;
            iterator = nodeIterator = (NodeIterator) listIterator();
            for (; i < index; ++i) {
                nodeIterator.next();
            }

            return (ListIterator<E>) iterator;
        }
        ensureSentinels();
        // An iterator whose next is tail sits after the last element, at index size.
        DoublyLinkedList.NodeIterator nodeIterator2 = new DoublyLinkedList.NodeIterator(tail);
        iterator = nodeIterator2;
        for (int j = size; j > index; --j) {
            nodeIterator2.previous();
        }

        return (ListIterator<E>)iterator;
    }

    @Override
    public final void clear() {
        if (head == null) {
            size = 0;
            return;
        }
        // Walks from head to tail, whose next is null, nulling every node's links so that
        // iterators positioned on those nodes fail checkValid.
        DoublyLinkedList.Node<E> nextNode = head;
        do {
            DoublyLinkedList.Node<E> node = nextNode;
            nextNode = node.next;
            node.item = null;
            node.next = null;
            node.prev = null;
        } while (nextNode != null);
        head = null;
        tail = null;
        size = 0;
    }

    @Override
    public final void add(int index, E x) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(int index, Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection<? extends E> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final E set(int index, Object element) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final E get(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean contains(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean containsAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int indexOf(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int lastIndexOf(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final List<E> subList(int fromIndex, int toIndex) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final E remove(int index) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean remove(Object o) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean removeAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean retainAll(Collection<?> c) {
        throw new UnsupportedOperationException();
    }

    private final void recount() {
        if (head != null) {
            int sz = 0;
            // Counts the nodes strictly between the sentinels, stopping at tail, the chain's only
            // node with a null next.
            for (DoublyLinkedList.Node<E> node = head.next; node.next != null; node = node.next) {
                sz++;
            }
            size = sz;
        } else {
            size = 0;
        }
    }

    /**
     * Starts after the last element, so previous walks the list backwards.
     */
    public final ListIterator<E> reverseIterator() {
        ensureSentinels();
        return new DoublyLinkedList.NodeIterator(tail);
    }

    /**
     * Moves the iterator's next node and all nodes after it into a new list, and this list ends
     * just before that position. For example, with A B C D and the iterator after B, this list
     * keeps A B and the result holds C D.
     */
    public final DoublyLinkedList<E> splitOff(ListIterator<E> it) {
        DoublyLinkedList<E> doublyLinkedList = new DoublyLinkedList();
        DoublyLinkedList.NodeIterator nodeIterator = (DoublyLinkedList.NodeIterator) it;
        Node<E> next = nodeIterator.next;
        // If the iterator is already at the end, nothing moves and the new list stays empty.
        if (next != tail) {
            nodeIterator.next = tail;
            nodeIterator.lastReturned = null;
            doublyLinkedList.ensureSentinels();
            // node is the last node kept here. The moved run is spliced between the new list's
            // sentinels, and this list is closed by linking node to tail.
            Node<E> node = next.prev;
            doublyLinkedList.head.next = next;
            next.prev = doublyLinkedList.head;
            Node<E> node2 = tail.prev;
            doublyLinkedList.tail.prev = node2;
            node2.next = doublyLinkedList.tail;
            tail.prev = node;
            node.next = tail;
            // Neither size can be derived from the iterator, so both lists are recounted node by
            // node.
            recount();
            doublyLinkedList.recount();
        }
        return doublyLinkedList;
    }

    @Override
    public final Object[] toArray() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final <T> T[] toArray(T[] a) {
        throw new UnsupportedOperationException();
    }

    /**
     * A cursor between nodes: next is the node a following next() returns, or tail at the end, and
     * lastReturned is the node that remove and set act on.
     */
    private final class NodeIterator implements ListIterator<E> {

    	Node<E> lastReturned;
        Node<E> next;

        public NodeIterator(Node<E> start) {
            next = start;
        }

		private void checkValid() {
            // A node with both links null was unlinked; sentinels and live nodes always keep at
            // least one link.
            if (next.next == null && next.prev == null) {
                throw new ConcurrentModificationException();
            }
        }

        @Override
        public final void add(E e) {
            checkValid();
            Node<E> node = new Node<E>();
            node.item = e;
            // Inserts before next, so a following next() still returns the same element and
            // previous() returns the new one.
            node.next = next;
            node.prev = next.prev;
            next.prev = node;
            node.prev.next = node;
            lastReturned = null;
            size++;
        }

        @Override
        public final boolean hasNext() {
            checkValid();
            // Only tail has a null next, so this is false exactly when the cursor is at the end.
            return next.next != null;
        }

        @Override
        public final E next() {
            checkValid();
            if (next.next == null) {
                throw new NoSuchElementException();
            }
            lastReturned = next;
            E aobj = next.item;
            next = next.next;
            return aobj;
        }

        @Override
        public final boolean hasPrevious() {
            checkValid();
            // The node before next must not be head, whose prev is null.
            return next.prev.prev != null;
        }

        @Override
        public final E previous() {
            checkValid();
            if (next.prev.prev == null) {
                throw new NoSuchElementException();
            } else {
                // Steps back so the returned node becomes next; a following next() then returns
                // the same element.
                next = next.prev;
                lastReturned = next;
                return next.item;
            }
        }

        @Override
        public final int nextIndex() {
            throw new UnsupportedOperationException();
        }

        @Override
        public final int previousIndex() {
            throw new UnsupportedOperationException();
        }

        @Override
        public final void remove() {
            if (lastReturned == null || lastReturned.item == null) {
                throw new IllegalStateException();
            }
            // Moves the cursor past the removed node, which works after both next() and
            // previous(), then fully detaches that node.
            next = lastReturned.next;
            lastReturned.next.prev = lastReturned.prev;
            lastReturned.prev.next = lastReturned.next;
            lastReturned.item = null;
            lastReturned.next = null;
            lastReturned.prev = null;
            lastReturned = null;
            DoublyLinkedList.this.size--;
        }

        @Override
        public final void set(E e) {
            checkValid();
            if (lastReturned == null || lastReturned.item == null) {
                throw new IllegalStateException();
            } else {
                // Replaces the item in place; the node and the cursor stay where they are.
                lastReturned.item = e;
                return;
            }
        }
    }
}
