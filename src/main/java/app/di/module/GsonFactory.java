package app.di.module;

import d.e.e.m;
import d.e.e.p;

import d.e.b.b.b.l.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class GsonFactory implements g.a.a {
    public final AppModule module;

    public GsonFactory(AppModule appModule) {
        this.module = appModule;
    }

    /**
     * Each call builds a new instance with no registered factories. A null module throws
     * NullPointerException.
     */
    @Override
    public Object get() {
        if (this.module != null) {
            d.e.e.q.c_2 excluder = d.e.e.q.c_2.d;
            m serializationPolicy = m.DEFAULT;
            d.e.e.a namingPolicy = d.e.e.a.IDENTITY;
            HashMap hashMap = new HashMap<>();
            ArrayList<p> arrayList = new ArrayList<>();
            ArrayList<p> arrayList2 = new ArrayList<>();
            // The combined list is the first list reversed, followed by the second list reversed.
            // Both are empty here, so it stays empty.
            ArrayList<p> arrayList3 = new ArrayList<>(arrayList.size() + arrayList2.size() + 3);
            arrayList3.addAll(arrayList);
            Collections.reverse(arrayList3);
            ArrayList<p> arrayList4 = new ArrayList<>(arrayList2);
            Collections.reverse(arrayList4);
            arrayList3.addAll(arrayList4);
            d.e.e.h_2 gson = new d.e.e.h_2(excluder, namingPolicy, hashMap, false, false, false, true, false, false, false, serializationPolicy, null, 2, 2, arrayList, arrayList2, arrayList3);
            f_2.r(gson, "Cannot return null from a non-@Nullable @Provides method");
            return gson;
        }
        throw null;
    }
}
