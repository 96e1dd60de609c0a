package unnamed;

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
    public T read(JsonReader in) {
        return delegate.read(in);
    }

    @Override
    public void write(JsonWriter out, T value) {
        TypeAdapter<T> adapter = delegate;
        Type runtimeType = resolveRuntimeType(declaredType, value);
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

    public final Type resolveRuntimeType(Type type, Object obj) {
        if (obj != null) {
            if (type == Object.class || type instanceof TypeVariable || type instanceof Class) {
                type = obj.getClass();
            }
        }
        return type;
    }
}
