package com.google.gson.internal.a;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.util.BitSet;
import java.util.Calendar;
import java.util.Currency;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicIntegerArray;

/**
 * Static fields initialize in declaration order, so each adapter stays above the factory field
 * built from it.
 */
public final class z {
    public static final com.google.gson.u<Class> a = new bg();
    public static final com.google.gson.w b = a(Class.class, a);
    public static final com.google.gson.u<BitSet> c = new bh();
    public static final com.google.gson.w d = a(BitSet.class, c);
    public static final com.google.gson.u<Boolean> e = new bi();
    public static final com.google.gson.u<Boolean> f = new bj();
    /**
     * The primitive and boxed classes go into one ba with one adapter. The ? super bound lets the
     * Number adapters h, j and l serve Byte, Short and Integer.
     */
    public static final com.google.gson.w g = a(Boolean.TYPE, Boolean.class, e);
    public static final com.google.gson.u<Number> h = new bk();
    public static final com.google.gson.w i = a(Byte.TYPE, Byte.class, h);
    public static final com.google.gson.u<Number> j = new ab();
    public static final com.google.gson.w k = a(Short.TYPE, Short.class, j);
    public static final com.google.gson.u<Number> l = new ac();
    public static final com.google.gson.w m = a(Integer.TYPE, Integer.class, l);
    public static final com.google.gson.u<AtomicInteger> n = new aa().a();
    public static final com.google.gson.w o = a(AtomicInteger.class, n);
    public static final com.google.gson.u<AtomicBoolean> p = new al().a();
    public static final com.google.gson.w q = a(AtomicBoolean.class, p);
    public static final com.google.gson.u<AtomicIntegerArray> r = new ax().a();
    public static final com.google.gson.w s = a(AtomicIntegerArray.class, r);
    /**
     * t, u, v, f, B and C get no factory field here.
     */
    public static final com.google.gson.u<Number> t = new ad();
    public static final com.google.gson.u<Number> u = new ae();
    public static final com.google.gson.u<Number> v = new af();
    public static final com.google.gson.u<Number> w = new ag();
    public static final com.google.gson.w x = a(Number.class, w);
    public static final com.google.gson.u<Character> y = new ah();
    public static final com.google.gson.w z = a(Character.TYPE, Character.class, y);
    public static final com.google.gson.u<String> A = new ai();
    public static final com.google.gson.u<BigDecimal> B = new aj();
    public static final com.google.gson.u<BigInteger> C = new ak();
    public static final com.google.gson.w D = a(String.class, A);
    public static final com.google.gson.u<StringBuilder> E = new am();
    public static final com.google.gson.w F = a(StringBuilder.class, E);
    public static final com.google.gson.u<StringBuffer> G = new an();
    public static final com.google.gson.w H = a(StringBuffer.class, G);
    public static final com.google.gson.u<URL> I = new ao();
    public static final com.google.gson.w J = a(URL.class, I);
    public static final com.google.gson.u<URI> K = new ap();
    public static final com.google.gson.w L = a(URI.class, K);
    public static final com.google.gson.u<InetAddress> M = new aq();
    /**
     * N, U and Y use the b overloads, so they build bc or bb instead of az or ba.
     */
    public static final com.google.gson.w N = b(InetAddress.class, M);
    public static final com.google.gson.u<UUID> O = new ar();
    public static final com.google.gson.w P = a(UUID.class, O);
    public static final com.google.gson.u<Currency> Q = new bf().a();
    public static final com.google.gson.w R = a(Currency.class, Q);
    public static final com.google.gson.w S = new as();
    public static final com.google.gson.u<Calendar> T = new au();
    public static final com.google.gson.w U = b(Calendar.class, GregorianCalendar.class, T);
    public static final com.google.gson.u<Locale> V = new av();
    public static final com.google.gson.w W = a(Locale.class, V);
    public static final com.google.gson.u<com.google.gson.p> X = new aw();
    public static final com.google.gson.w Y = b(com.google.gson.p.class, X);
    public static final com.google.gson.w Z = new ay();

    /**
     * Wraps one class and its adapter in an az.
     */
    public static <TT> com.google.gson.w a(Class<TT> type, com.google.gson.u<TT> typeAdapter) {
        return new az(type, typeAdapter);
    }

    /**
     * Takes the primitive and boxed class of one type, for example Integer.TYPE and Integer.class.
     */
    public static <TT> com.google.gson.w a(Class<TT> unboxed, Class<TT> boxed, com.google.gson.u<? super TT> typeAdapter) {
        return new ba(unboxed, boxed, typeAdapter);
    }

    /**
     * sub must extend base, as GregorianCalendar extends Calendar in U.
     */
    public static <TT> com.google.gson.w b(Class<TT> base, Class<? extends TT> sub, com.google.gson.u<? super TT> typeAdapter) {
        return new bb(base, sub, typeAdapter);
    }

    /**
     * Same parameters as the two-argument a, but builds a bc. Only the method name decides which
     * class is built.
     */
    public static <T1> com.google.gson.w b(Class<T1> clazz, com.google.gson.u<T1> typeAdapter) {
        return new bc(clazz, typeAdapter);
    }
}
