// Stand-in for the Play services base library's internal executor factory.
package com.google.android.gms.internal.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadFactory;

public interface zal {
    ExecutorService zaa(int threads, ThreadFactory threadFactory, int priority);
}
