package com.google.gson.internal.a;

import com.google.gson.stream.a;

import java.io.IOException;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

/**
 * Writes using the value's runtime class when that class can be more specific. Reading always goes
 * to the delegate.
 */
final class y<T> extends com.google.gson.u<T> {
    private final com.google.gson.d a_3;
    private final com.google.gson.u<T> b;
    private final Type c;

    y(com.google.gson.d context, com.google.gson.u<T> delegate, Type declaredType) {
        this.a_3 = context;
        this.b = delegate;
        this.c = declaredType;
    }

    @Override
    public T b(a in) {
        return this.b.b(in);
    }

    @Override
    public void a(com.google.gson.stream.c out, T value) throws IOException {
        com.google.gson.u chosen = this.b;
        Type runtimeType = a(this.c, value);
        // The adapter for the runtime type replaces the delegate, unless it is an s and the
        // delegate is not. In that case the delegate stays.
        if (runtimeType != this.c) {
            chosen = this.a_3.a(com.google.gson.b.a.a(runtimeType));
            if ((chosen instanceof s) && !(this.b instanceof s)) {
                chosen = this.b;
            }
        }
        chosen.a(out, value);
    }

    private Type a(Type type, Object value) {
        // Null values keep the declared type, as do declared types that are neither a Class nor a
        // TypeVariable.
        if (value == null || !(type == Object.class || (type instanceof TypeVariable) || (type instanceof Class))) {
            return type;
        }
        return value.getClass();
    }
}
