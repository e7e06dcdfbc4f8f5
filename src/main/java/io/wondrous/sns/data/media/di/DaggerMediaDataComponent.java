/*
 * Builds the media data component: a Builder takes a required non-null Context, build checks that
 * it was set, and the component copies it once. Each repository call then returns a new
 * TmgMediaRepository, and so a new MediaDao; nothing besides the context is kept.
 */
package io.wondrous.sns.data.media.di;

import android.content.Context;

import dagger.internal.Preconditions;

import io.wondrous.sns.data.media.TmgMediaRepository;

public final class DaggerMediaDataComponent implements MediaDataComponent {
  private Context context;

  private DaggerMediaDataComponent(Builder builder) {
    initialize(builder);
  }

  public static MediaDataComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.context = builder.context;
  }

  @Override
  public TmgMediaRepository repository() {
    return new TmgMediaRepository(context);
  }

  /**
   * Private, so callers only see it as MediaDataComponent.Builder through builder().
   */
  private static final class Builder implements MediaDataComponent.Builder {
    private Context context;

    @Override
    public Builder context(Context context) {
      // Rejects null at once, so the check in build only catches a context that was never set.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public MediaDataComponent build() {
      if (context == null) {
        // The message names the canonical Context class, android.content.Context.
        throw new IllegalStateException(Context.class.getCanonicalName() + " must be set");
      }
      return new DaggerMediaDataComponent(this);
    }
  }
}
