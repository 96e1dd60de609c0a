/*
 * Gson adapter that reads through the delegate unchanged but, when writing, may switch to the
 * adapter for the value's runtime class. resolveRuntimeType uses the value's class when the
 * declared type is Object, a type variable or a Class. write then uses that class's adapter,
 * unless that adapter is reflective while the delegate is not, so a non-reflective delegate wins
 * over a reflective runtime adapter.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

public final class RuntimeTypeAdapter<T> extends TypeAdapter<T> {
    public final TypeAdapter<T> delegate;
    public final Gson gson;
    public final Type declaredType;

    public RuntimeTypeAdapter(Gson gson, TypeAdapter<T> delegate, Type type) {
        this.gson = gson;
        this.delegate = delegate;
        this.declaredType = type;
    }

    @Override
    public T read(JsonReader in) throws IOException {
        return delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) throws IOException {
        TypeAdapter<T> adapter = delegate;
        Type runtimeType = resolveRuntimeType(declaredType, value);
        // Reference comparison: a value whose class equals a Class declared type yields the same
        // Class object, so the delegate is used.
        if (runtimeType != declaredType) {
            TypeAdapter<T> runtimeAdapter = (TypeAdapter<T>) gson.getAdapter(TypeToken.get(runtimeType));
            if (runtimeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter
                    && !(delegate instanceof ReflectiveTypeAdapterFactory.Adapter)) {
                // use delegate adapter
            } else {
                adapter = runtimeAdapter;
            }
        }
        adapter.write(out, value);
    }

    public final Type resolveRuntimeType(Type type, Object value) {
        if (value != null) {
            // Parameterized types and null values keep the declared type.
            if (type == Object.class || type instanceof TypeVariable || type instanceof Class) {
                type = value.getClass();
            }
        }
        return type;
    }
}
