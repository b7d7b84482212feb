// Stand-in for Firebase Components (firebase-components) interface ComponentContainer (no member is called).
package com.google.firebase.components;

public interface ComponentContainer {
}
