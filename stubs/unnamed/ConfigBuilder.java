// Stand-in for Firebase's FieldDescriptor builder as inlined by the encoders: a property map, then its read-only form.
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class ConfigBuilder {
    public static Map<Class<?>, Object> describe(Class<?> annotationType, Object property) {
        return Collections.<Class<?>, Object>singletonMap(annotationType, property);
    }

    public static Map<Class<?>, Object> register(Map<Class<?>, Object> properties) {
        return Collections.unmodifiableMap(properties);
    }
}
