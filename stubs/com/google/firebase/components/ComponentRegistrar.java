// Stand-in for Firebase Components (com.google.firebase:firebase-components) interface ComponentRegistrar.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {
    List<Component<?>> getComponents();
}
