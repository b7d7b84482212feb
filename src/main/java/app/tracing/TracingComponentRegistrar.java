package app.tracing;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import qa.c_2;
import qa.j_2;

/**
 * Returns every component of the registrar; those whose i() is non-null get a factory that runs
 * inside a trace section named by that value.
 */
public class TracingComponentRegistrar implements j_2 {
	
    @Override
    public List
    a(ComponentRegistrar componentRegistrar)
    {
        List
        wrappedComponents = new ArrayList<>();
      
        for (c_2 component : componentRegistrar.getComponents()) {
            String traceName = component.i();
          
            if (traceName != null) {
                // A separate copy is needed because component is reassigned below, so the lambda
                // cannot capture it.
                c_2 original = component;
                // Wrap the component's factory so its creation runs inside a named trace section
                component = component.t((container) -> {
                    try {
                        TraceSection.beginTrace(traceName);
                        return original.h().a(container);                       
                    } finally {
                        TraceSection.endTrace();
                    }
                });
            }
          
            wrappedComponents.add(component);
        }
        return wrappedComponents;
    }

}
