/*
 * Queue backed by a LinkedList that holds at most ten elements when filled through offer. Once the
 * size reaches the limit, offer drops the head before appending, so the oldest entries fall out
 * first. Every other Queue method passes straight through to the list. There is no locking, so
 * callers that share one instance across threads must synchronize it themselves.
 */
package com.mivaro.statistics.tools;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;

public final class BoundedQueue<E> implements Queue<E>
{
    /**
     * Set to 10 by the constructor, and no shown code changes it.
     */
    private int maxSize;
    Queue<E> queue;
    
    public BoundedQueue()
    {
        this.queue = new LinkedList<E>();
        this.maxSize = 10;
    }

    public final Queue<E> getQueue()
    {
        // Returns the backing list itself, so changes made through it bypass the limit.
        return this.queue;
    }
    
    @Override
    public final boolean add(E element)
    {
        // add and addAll append without the eviction step, so only offer keeps the size at or
        // below maxSize.
        return this.queue.add(element);
    }
    
    @Override
    public final boolean addAll(Collection<? extends E> collection)
    {
        return this.queue.addAll(collection);
    }
    
    @Override
    public final void clear()
    {
        this.queue.clear();
    }
    
    @Override
    public final boolean contains(Object object)
    {
        return this.queue.contains(object);
    }
    
    @Override
    public final boolean containsAll(Collection<?> collection)
    {
        return false;
    }
    
    @Override
    public final E element()
    {
        return this.queue.element();
    }
    
    @Override
    public final boolean isEmpty()
    {
        return this.queue.size() == 0;
    }
    
    @Override
    public final Iterator<E> iterator()
    {
        return this.queue.iterator();
    }
    
    @Override
    public final boolean offer(E object)
    {
        // Example: with 10 elements, offer polls the head, leaving 9, then appends, so the size
        // stays at 10.
        if (this.queue.size() >= this.maxSize)
        {
            this.queue.poll();
        }
        return this.queue.offer(object);
    }
    
    @Override
    public final E peek()
    {
        return this.queue.peek();
    }
    
    @Override
    public final E poll()
    {
        return this.queue.poll();
    }
    
    @Override
    public final E remove()
    {
        return this.queue.remove();
    }
    
    @Override
    public final boolean remove(Object object)
    {
        return this.queue.remove(object);
    }
    
    @Override
    public final boolean removeAll(Collection<?> collection)
    {
        return this.queue.removeAll(collection);
    }
    
    @Override
    public final boolean retainAll(Collection<?> collection)
    {
        return this.queue.retainAll(collection);
    }
    
    @Override
    public final int size()
    {
        return this.queue.size();
    }
    
    @Override
    public final Object[] toArray()
    {
        return this.queue.toArray();
    }
    
    @Override
    public final <T> T[] toArray(T[] array)
    {
        return this.queue.toArray(array);
    }
}
