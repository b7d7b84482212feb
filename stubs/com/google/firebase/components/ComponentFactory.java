// Stand-in for Firebase Components (firebase-components) interface ComponentFactory.
package com.google.firebase.components;

public interface ComponentFactory<T> {
    T create(ComponentContainer container);
}
