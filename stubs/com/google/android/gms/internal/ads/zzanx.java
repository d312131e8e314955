// Stand-in for a Google Mobile Ads internal type: the project's code only names or creates it.
package com.google.android.gms.internal.ads;

public class zzanx {
}
