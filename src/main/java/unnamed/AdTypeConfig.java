/*
 * Holds the fullscreen, preload and mute flags for one ad type, with setters that return the
 * concrete subtype so calls can be chained. getName chooses between the two names given to the
 * constructor according to the preload flag.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract class AdTypeConfig<SelfType extends AdTypeConfig> {
    public boolean fullscreenEnabled;
    public boolean preloadEnabled;
    public boolean muted = false;

    @NonNull
    public String defaultName;
    @NonNull
    public String alternateName;

    public AdTypeConfig(@NonNull String defaultName, @NonNull String alternateName) {
        this.defaultName = defaultName;
        this.alternateName = alternateName;
    }

    /**
     * The unchecked cast is correct only when a subclass passes itself as SelfType, as
     * VideoRequestParams does.
     */
    public SelfType setPreloadEnabled(boolean preloadEnabled) {
        this.preloadEnabled = preloadEnabled;
        return (SelfType) this;
    }

    public boolean getPreloadEnabled() {
        return preloadEnabled;
    }

    public SelfType setFullscreenEnabled(boolean fullscreenEnabled) {
        this.fullscreenEnabled = fullscreenEnabled;
        return (SelfType) this;
    }

    public boolean getFullscreenEnabled() {
        return fullscreenEnabled;
    }

    public SelfType setMuted(boolean muted) {
        this.muted = muted;
        return (SelfType) this;
    }

    public boolean getMuted() {
        return muted;
    }

    @NonNull
    public String getName() {
        // Example: VideoRequestParams gives "debug_video" with preload enabled and "video"
        // otherwise.
        return getPreloadEnabled() ? alternateName : defaultName;
    }
}
