package unnamed;

import com.google.android.exoplayer2.extractor.BinarySearchSeeker;

/**
 * Stateless; the seeker argument is ignored by the default callback.
 */
public final class BinarySeekerDefaults {

    // Default onSeekFinished for a TimestampSeeker: does nothing.
    public static void onSeekFinished(BinarySearchSeeker.TimestampSeeker seeker) {}
}
