package app.tracing;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns every component of the registrar; those whose getName() is non-null get a factory that runs
 * inside a trace section named by that value.
 */
public class TracingComponentRegistrar implements ComponentRegistrarProcessor {
	
    @Override
    public List
    processRegistrar(ComponentRegistrar componentRegistrar)
    {
        List
        wrappedComponents = new ArrayList<>();
      
        for (Component component : componentRegistrar.getComponents()) {
            String traceName = component.getName();
          
            if (traceName != null) {
                // A separate copy is needed because component is reassigned below, so the lambda
                // cannot capture it.
                Component original = component;
                // Wrap the component's factory so its creation runs inside a named trace section
                component = component.withFactory((container) -> {
                    try {
                        TraceSection.beginTrace(traceName);
                        return original.getFactory().create(container);                       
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
