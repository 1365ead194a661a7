/*
 * Holds per-instance Android context, handler, executor and map fields, plus two static members
 * shared by all instances.
 */
package com.google.android.gms.common.images;

import android.content.Context;
import android.os.Handler;

import com.google.android.gms.internal.y;

import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class ImageManager {
    Context c;
    Handler d;
    static final Object a;
    ExecutorService e;
    b f;
    Map h;
    Map i;
    Map j;
    y g;
    static HashSet b;
    
    static {
        // Both static members are created once when the class loads, before any instance exists.
        a = new Object();
        ImageManager.b = new HashSet();
    }
    
}
