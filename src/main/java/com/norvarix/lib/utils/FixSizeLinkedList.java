package com.norvarix.lib.utils;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * 限制大小队列
 *
 * */
public class FixSizeLinkedList<E> extends LinkedList<E> {
    /**
     * When full, each add drops the oldest element from the head.
     */
    private volatile int capacity;
    public FixSizeLinkedList(int capacity){
        this.capacity = capacity;
    }
    public FixSizeLinkedList(Collection<? extends E> paramCollection, int capacity) {
        this(capacity);
        addAll(paramCollection);
    }
    @Override
    public boolean add( E o) {
        // This drops at most one element, so it keeps size at the capacity only when the list
        // starts within it.
        if( size() + 1 > capacity ){
            super.removeFirst();
        }
        return super.add(o);
    }
    @Override
    public boolean addAll( Collection<? extends E> collection) {
        // The two branches behave differently: a non-empty list takes elements one at a time
        // through add, evicting as it goes.
        Iterator<E> ii = iterator();
        Iterator<? extends E> ci = collection.iterator();
        if(ii.hasNext()){
            if (ci.hasNext()) {
                for(int i=0;i < collection.size();i++){
                    add(ci.next());
                }
            }
            return true;
        }else{
            // trims a copy of the given collection from its head down to the capacity; the
            // caller's collection is left as it is. For example, capacity 3 and elements
            // [a,b,c,d,e] keep [c,d,e].
            LinkedList<E> kept = new LinkedList<>(collection);
            while(kept.size() > capacity){
                kept.removeFirst();
            }
            return super.addAll(kept);
        }
    }
}
