/*
 * A Gson factory that returns an EnumAdapter for enum types and null for every other type, which
 * per Gson's contract leaves those types to its other factories.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;

public class EnumTypeAdapterFactory implements TypeAdapterFactory {
    @Override
    public final TypeAdapter create(Gson context, TypeToken type) {
        Class rawType = type.getRawType();
        // Enum itself is rejected because it is not a concrete enum.
        if (!Enum.class.isAssignableFrom(rawType) || rawType == Enum.class) {
            return null;
        }
        // enum constants with bodies are anonymous subclasses of the enum
        if (!rawType.isEnum()) {
            rawType = rawType.getSuperclass();
        }
        return new EnumAdapter(rawType);
    }
}
