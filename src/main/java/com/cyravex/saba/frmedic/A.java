/*
 * Native method declarations backed by MyLibrary, which loads when the class initializes.
 */
package com.cyravex.saba.frmedic;

public class A {
    public native String b();
    public native String b2();
    public native String p();
    public native String a(String s, String secret);
    static {
        System.loadLibrary("MyLibrary");
    }
}
