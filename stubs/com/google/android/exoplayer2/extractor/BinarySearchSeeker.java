// Stand-in for ExoPlayer's BinarySearchSeeker: the served extractor jar keeps TimestampSeeker
// protected, so only this public type name is given here.
package com.google.android.exoplayer2.extractor;

public abstract class BinarySearchSeeker {
    public interface TimestampSeeker {
    }
}
