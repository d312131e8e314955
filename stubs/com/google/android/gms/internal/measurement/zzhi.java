// Stand-in for a measurement SDK internal type: the project's code only names it.
package com.google.android.gms.internal.measurement;

public class zzhi {
}
