// Stand-in for Gson's EnumTypeAdapter (package-private in Gson): writes and reads enum constants by name.
package unnamed;

import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class EnumAdapter extends TypeAdapter<Enum<?>> {
    private final Map<String, Enum<?>> byName = new HashMap<>();
    private final Map<Enum<?>, String> nameOf = new HashMap<>();

    public EnumAdapter(Class<?> enumClass) {
        for (Object constant : enumClass.getEnumConstants()) {
            Enum<?> value = (Enum<?>) constant;
            String name = value.name();
            try {
                SerializedName annotation = enumClass.getField(name).getAnnotation(SerializedName.class);
                if (annotation != null) {
                    name = annotation.value();
                    for (String alternate : annotation.alternate()) {
                        this.byName.put(alternate, value);
                    }
                }
            } catch (NoSuchFieldException e) {
                throw new AssertionError(e);
            }
            this.byName.put(name, value);
            this.nameOf.put(value, name);
        }
    }

    @Override
    public void write(JsonWriter out, Enum<?> value) throws IOException {
        out.value(value == null ? null : this.nameOf.get(value));
    }

    @Override
    public Enum<?> read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        return this.byName.get(in.nextString());
    }
}
