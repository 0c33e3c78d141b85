package unnamed;

public class EnumTypeAdapterFactory implements AdapterFactory {
    @Override
    public final ValueAdapter create(AdapterContext context, TypeDescriptor type) {
        Class rawType = type.rawType;
        // Returns null for non-enum types and for Enum itself, which has no constants to adapt.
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
