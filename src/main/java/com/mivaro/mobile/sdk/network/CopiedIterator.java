package com.mivaro.mobile.sdk.network;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Iterates over a copy of what the given iterator yields, taken at construction, so the source
 * collection may change (e.g. a cookie store filling up) while this is walked. remove is not
 * supported.
 */
public class CopiedIterator<E> implements Iterator<E> {

    private final Iterator<E> copy;

    public CopiedIterator(Iterator<E> source) {
        List<E> list = new ArrayList<E>();
        while (source.hasNext()) {
            list.add(source.next());
        }
        copy = list.iterator();
    }

    @Override
    public boolean hasNext() {
        return copy.hasNext();
    }

    @Override
    public E next() {
        return copy.next();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
