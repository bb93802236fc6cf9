package com.google.gson.internal.a;

import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.a;

import java.io.IOException;
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class w extends com.google.gson.u {
    public static final com.google.gson.w a = new x();
    /**
     * SimpleDateFormat keeps mutable state, so both methods below lock this instance. With an
     * English default locale, 13:05:09 formats as "01:05:09 PM".
     */
    private final DateFormat b = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public void a(com.google.gson.stream.c out, Object value) throws IOException {
        a(out, (Time) value);
    }

    @Override
    public Object b(a in) {
        return a(in);
    }

    public synchronized Time a(a in) {
        Time time;
        // JSON null reads as a null Time. Text the pattern cannot parse becomes
        // JsonSyntaxException.
        if (in.f() == JsonToken.NULL) {
            in.j();
            time = null;
        } else {
            try {
                time = new Time(this.b.parse(in.h()).getTime());
            } catch (ParseException e) {
                throw new JsonSyntaxException(e);
            }
        }
        return time;
    }

    public synchronized void a(com.google.gson.stream.c out, Time value) throws IOException {
        out.b(value == null ? null : this.b.format(value));
    }
}
