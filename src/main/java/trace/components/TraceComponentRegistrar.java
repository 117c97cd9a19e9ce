package trace.components;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.tracing.FirebaseTrace;

import java.util.ArrayList;
import java.util.List;

/** An implementation of {@link ComponentRegistrarProcessor} which adds tracing to components. */
public class TraceComponentRegistrar implements ComponentRegistrarProcessor {

  @Override
  public List<Component<?>> processRegistrar(ComponentRegistrar registrar) {
    List<Component<?>> processedComponents = new ArrayList<>();
    for (Component<?> component : registrar.getComponents()) {
      String dependencyName = component.getName();
      // Components without a name pass through unwrapped, so they get no trace section.
      if (dependencyName != null) {
        // The lambda cannot capture `component` because it is reassigned below, so it captures
        // this unchanging copy.
        Component original = component;
        // wrap the factory with trace.
        component =
            original.withFactory(
                c -> {
                  // popTrace runs in finally, so begin and end stay paired even when the
                  // factory throws.
                  try {
                    FirebaseTrace.pushTrace(dependencyName);
                    return original.getFactory().create(c);
                  } finally {
                    FirebaseTrace.popTrace();
                  }
                });
      }
      processedComponents.add(component);
    }
    return processedComponents;
  }
}
