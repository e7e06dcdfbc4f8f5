/*
 * Holds one repository object per data area and hands each back through the SnsDataComponent
 * getters. A caller gets the nested Builder from builder(), passes every repository through its
 * setters, and calls build(). build() refuses to finish while any of the 31 slots is still null.
 * The private constructor then runs initialize(), which copies each builder field into the
 * matching component field. After that the component only reads its fields, so every getter
 * returns the same object that was handed to the builder.
 */
package io.wondrous.sns.data.di;

import dagger.internal.Preconditions;

import io.wondrous.sns.data.AdVideoRepository;
import io.wondrous.sns.data.BattlesRepository;
import io.wondrous.sns.data.BouncerRepository;
import io.wondrous.sns.data.BroadcastRepository;
import io.wondrous.sns.data.ChatRepository;
import io.wondrous.sns.data.ConfigRepository;
import io.wondrous.sns.data.EventsRepository;
import io.wondrous.sns.data.FaceMaskRepository;
import io.wondrous.sns.data.FollowRepository;
import io.wondrous.sns.data.GiftsRepository;
import io.wondrous.sns.data.LeaderboardRepository;
import io.wondrous.sns.data.LevelRepository;
import io.wondrous.sns.data.MediaRepository;
import io.wondrous.sns.data.MetadataRepository;
import io.wondrous.sns.data.NextDateRepository;
import io.wondrous.sns.data.PaymentsRepository;
import io.wondrous.sns.data.ProfileRepository;
import io.wondrous.sns.data.PurchaseInfoRepository;
import io.wondrous.sns.data.RelationsRepository;
import io.wondrous.sns.data.SettingsRepository;
import io.wondrous.sns.data.ShoutoutsRepository;
import io.wondrous.sns.data.SnsLeaderboardsRepository;
import io.wondrous.sns.data.SnsProfileRepository;
import io.wondrous.sns.data.StreamHistoryRepository;
import io.wondrous.sns.data.StreamerBonusRepository;
import io.wondrous.sns.data.TreasureDropRepository;
import io.wondrous.sns.data.UpcomingShowsRepository;
import io.wondrous.sns.data.VideoCallRepository;
import io.wondrous.sns.data.VideoChatRepository;
import io.wondrous.sns.data.VideoGuestRepository;
import io.wondrous.sns.data.VideoRepository;

public final class DaggerSnsDataComponent implements SnsDataComponent {
  /**
   * initialize() fills each field below once, and each is non-null afterwards because build()
   * rejects any unset slot before the constructor can run; none is reassigned later, so the
   * getters need no null checks.
   */
  private AdVideoRepository adVideo;

  private BattlesRepository battles;

  private BouncerRepository bouncer;

  private BroadcastRepository broadcast;

  private ChatRepository chat;

  private ConfigRepository config;

  private EventsRepository events;

  private FaceMaskRepository faceMask;

  private FollowRepository follow;

  private GiftsRepository gifts;

  private LeaderboardRepository leaderboard;

  private LevelRepository levels;

  private MediaRepository media;

  private MetadataRepository metadata;

  private NextDateRepository nextDate;

  private PaymentsRepository payments;

  private ProfileRepository profile;

  /**
   * Kept apart from profile: this field backs profile(), while the field named profile backs
   * parseProfile().
   */
  private SnsProfileRepository snsProfile;

  private PurchaseInfoRepository purchaseInfos;

  private RelationsRepository relations;

  private SettingsRepository settings;

  private ShoutoutsRepository shoutouts;

  private SnsLeaderboardsRepository snsLeaderboards;

  private StreamHistoryRepository streamHistory;

  private StreamerBonusRepository streamerBonus;

  private TreasureDropRepository treasureDrop;

  private UpcomingShowsRepository upcomingShows;

  private VideoRepository video;

  private VideoCallRepository videoCall;

  private VideoChatRepository videoChat;

  private VideoGuestRepository videoGuest;

  /**
   * Returns a fresh, empty builder typed as the interface, so the private Builder class and its
   * concrete setter return types stay hidden; each call starts with every slot null.
   */
  public static SnsDataComponent.Builder builder() {
    return new DaggerSnsDataComponent.Builder();
  }

  /**
   * Copies the 31 builder slots into the component's own fields. The copy order has no effect
   * because the slots are independent; what matters is that build() has already checked every
   * slot, so no null lands here. Only references move, so reassigning a builder slot later does
   * not reach a component already built, though the repository objects themselves are shared.
   */
  private void initialize(final DaggerSnsDataComponent.Builder builder) {
    this.adVideo = builder.adVideo;
    this.bouncer = builder.bouncer;
    this.chat = builder.chat;
    this.config = builder.config;
    this.events = builder.events;
    this.follow = builder.follow;
    this.leaderboard = builder.leaderboard;
    this.faceMask = builder.faceMask;
    this.profile = builder.profile;
    this.videoGuest = builder.videoGuest;
    this.video = builder.video;
    this.media = builder.media;
    this.settings = builder.settings;
    this.broadcast = builder.broadcast;
    this.relations = builder.relations;
    this.battles = builder.battles;
    this.snsProfile = builder.snsProfile;
    this.videoChat = builder.videoChat;
    this.gifts = builder.gifts;
    this.shoutouts = builder.shoutouts;
    this.metadata = builder.metadata;
    this.upcomingShows = builder.upcomingShows;
    this.snsLeaderboards = builder.snsLeaderboards;
    this.treasureDrop = builder.treasureDrop;
    this.purchaseInfos = builder.purchaseInfos;
    this.streamerBonus = builder.streamerBonus;
    this.streamHistory = builder.streamHistory;
    this.nextDate = builder.nextDate;
    this.levels = builder.levels;
    this.payments = builder.payments;
    this.videoCall = builder.videoCall;
  }

  @Override
  public AdVideoRepository adVideo() {
    // Returns the stored reference, not a new object: repeated calls yield the same instance
    // passed to the builder's adVideo setter.
    return adVideo;
  }

  @Override
  public BattlesRepository battles() {
    return battles;
  }

  @Override
  public BouncerRepository bouncer() {
    return bouncer;
  }

  @Override
  public BroadcastRepository broadcast() {
    return broadcast;
  }

  @Override
  public ChatRepository chat() {
    return chat;
  }

  @Override
  public ConfigRepository config() {
    return config;
  }

  @Override
  public EventsRepository events() {
    return events;
  }

  @Override
  public FaceMaskRepository faceMask() {
    return faceMask;
  }

  @Override
  public FollowRepository follow() {
    return follow;
  }

  @Override
  public GiftsRepository gifts() {
    return gifts;
  }

  @Override
  public LeaderboardRepository leaderboard() {
    return leaderboard;
  }

  @Override
  public LevelRepository levels() {
    return levels;
  }

  @Override
  public MediaRepository media() {
    return media;
  }

  @Override
  public MetadataRepository metadata() {
    return metadata;
  }

  @Override
  public NextDateRepository nextDate() {
    return nextDate;
  }

  /**
   * parseProfile() returns the ProfileRepository held in the field named profile, which is set
   * through the profile(ProfileRepository) overload; it is distinct from profile() below.
   */
  @Override
  public ProfileRepository parseProfile() {
    return profile;
  }

  @Override
  public PaymentsRepository payments() {
    return payments;
  }

  /**
   * profile() returns the SnsProfileRepository from the snsProfile field, which is set through the
   * profile(SnsProfileRepository) overload, so the getter name and the field name differ here.
   */
  @Override
  public SnsProfileRepository profile() {
    return snsProfile;
  }

  @Override
  public PurchaseInfoRepository purchaseInfos() {
    return purchaseInfos;
  }

  @Override
  public RelationsRepository relations() {
    return relations;
  }

  @Override
  public SettingsRepository settings() {
    return settings;
  }

  @Override
  public ShoutoutsRepository shoutouts() {
    return shoutouts;
  }

  @Override
  public SnsLeaderboardsRepository snsLeaderboards() {
    return snsLeaderboards;
  }

  @Override
  public StreamHistoryRepository streamHistory() {
    return streamHistory;
  }

  @Override
  public StreamerBonusRepository streamerBonus() {
    return streamerBonus;
  }

  @Override
  public TreasureDropRepository treasureDrop() {
    return treasureDrop;
  }

  @Override
  public UpcomingShowsRepository upcomingShows() {
    return upcomingShows;
  }

  @Override
  public VideoRepository video() {
    return video;
  }

  @Override
  public VideoCallRepository videoCall() {
    return videoCall;
  }

  @Override
  public VideoChatRepository videoChat() {
    return videoChat;
  }

  @Override
  public VideoGuestRepository videoGuest() {
    // Like every other getter it has no fallback; it relies on build() having rejected a null
    // videoGuest.
    return videoGuest;
  }

  /**
   * Private so the only route to an instance is Builder.build(), which checks that every slot is
   * non-null before initialize() runs.
   */
  private DaggerSnsDataComponent(DaggerSnsDataComponent.Builder builder) {
    initialize(builder);
  }

  /**
   * Mutable staging area for the 31 repositories. It is private, yet callers reach it as
   * SnsDataComponent.Builder through builder(). Each setter rejects null at once and returns this
   * for chaining, and setting the same slot twice keeps only the last value. build() does not
   * reset the builder, so calling build() again yields a second component sharing the same
   * repository objects.
   */
  private static final class Builder implements SnsDataComponent.Builder {
    /**
     * Starts null, and null serves as the not-yet-set marker that build() checks; this works
     * because every setter refuses to store null.
     */
    private AdVideoRepository adVideo;

    private BattlesRepository battles;

    private BouncerRepository bouncer;

    private BroadcastRepository broadcast;

    private ChatRepository chat;

    private ConfigRepository config;

    private EventsRepository events;

    private FaceMaskRepository faceMask;

    private FollowRepository follow;

    private GiftsRepository gifts;

    private LeaderboardRepository leaderboard;

    private LevelRepository levels;

    private MediaRepository media;

    private MetadataRepository metadata;

    private NextDateRepository nextDate;

    private PaymentsRepository payments;

    private ProfileRepository profile;

    private SnsProfileRepository snsProfile;

    private PurchaseInfoRepository purchaseInfos;

    private RelationsRepository relations;

    private SettingsRepository settings;

    private ShoutoutsRepository shoutouts;

    private SnsLeaderboardsRepository snsLeaderboards;

    private StreamHistoryRepository streamHistory;

    private StreamerBonusRepository streamerBonus;

    private TreasureDropRepository treasureDrop;

    private UpcomingShowsRepository upcomingShows;

    private VideoRepository video;

    private VideoCallRepository videoCall;

    private VideoChatRepository videoChat;

    private VideoGuestRepository videoGuest;

    @Override
    public SnsDataComponent build() {
      if (adVideo == null) {
        // getCanonicalName() gives the fully qualified type name, so the message names the
        // repository interface rather than the setter to call.
        throw new IllegalStateException(AdVideoRepository.class.getCanonicalName() + " must be set");
      }
      if (bouncer == null) {
        throw new IllegalStateException(BouncerRepository.class.getCanonicalName() + " must be set");
      }
      if (chat == null) {
        throw new IllegalStateException(ChatRepository.class.getCanonicalName() + " must be set");
      }
      if (config == null) {
        throw new IllegalStateException(ConfigRepository.class.getCanonicalName() + " must be set");
      }
      if (events == null) {
        throw new IllegalStateException(EventsRepository.class.getCanonicalName() + " must be set");
      }
      if (follow == null) {
        throw new IllegalStateException(FollowRepository.class.getCanonicalName() + " must be set");
      }
      if (leaderboard == null) {
        throw new IllegalStateException(LeaderboardRepository.class.getCanonicalName() + " must be set");
      }
      if (faceMask == null) {
        throw new IllegalStateException(FaceMaskRepository.class.getCanonicalName() + " must be set");
      }
      // This check covers the ProfileRepository slot; the SnsProfileRepository slot, filled by the
      // other profile overload, is checked separately further down.
      if (profile == null) {
        throw new IllegalStateException(ProfileRepository.class.getCanonicalName() + " must be set");
      }
      if (videoGuest == null) {
        throw new IllegalStateException(VideoGuestRepository.class.getCanonicalName() + " must be set");
      }
      if (video == null) {
        throw new IllegalStateException(VideoRepository.class.getCanonicalName() + " must be set");
      }
      if (media == null) {
        throw new IllegalStateException(MediaRepository.class.getCanonicalName() + " must be set");
      }
      if (settings == null) {
        throw new IllegalStateException(SettingsRepository.class.getCanonicalName() + " must be set");
      }
      if (broadcast == null) {
        throw new IllegalStateException(BroadcastRepository.class.getCanonicalName() + " must be set");
      }
      if (battles == null) {
        throw new IllegalStateException(BattlesRepository.class.getCanonicalName() + " must be set");
      }
      // Checked separately from profile, so supplying only one of the two profile overloads still
      // fails either here or above.
      if (snsProfile == null) {
        throw new IllegalStateException(SnsProfileRepository.class.getCanonicalName() + " must be set");
      }
      if (relations == null) {
        throw new IllegalStateException(RelationsRepository.class.getCanonicalName() + " must be set");
      }
      if (videoChat == null) {
        throw new IllegalStateException(VideoChatRepository.class.getCanonicalName() + " must be set");
      }
      if (gifts == null) {
        throw new IllegalStateException(GiftsRepository.class.getCanonicalName() + " must be set");
      }
      if (shoutouts == null) {
        throw new IllegalStateException(ShoutoutsRepository.class.getCanonicalName() + " must be set");
      }
      if (metadata == null) {
        throw new IllegalStateException(MetadataRepository.class.getCanonicalName() + " must be set");
      }
      if (upcomingShows == null) {
        throw new IllegalStateException(UpcomingShowsRepository.class.getCanonicalName() + " must be set");
      }
      if (snsLeaderboards == null) {
        throw new IllegalStateException(SnsLeaderboardsRepository.class.getCanonicalName() + " must be set");
      }
      if (treasureDrop == null) {
        throw new IllegalStateException(TreasureDropRepository.class.getCanonicalName() + " must be set");
      }
      if (purchaseInfos == null) {
        throw new IllegalStateException(PurchaseInfoRepository.class.getCanonicalName() + " must be set");
      }
      if (streamerBonus == null) {
        throw new IllegalStateException(StreamerBonusRepository.class.getCanonicalName() + " must be set");
      }
      if (streamHistory == null) {
        throw new IllegalStateException(StreamHistoryRepository.class.getCanonicalName() + " must be set");
      }
      // levels is checked before nextDate here, while initialize() copies them in the reverse
      // order; the order only changes which gap is reported first.
      if (levels == null) {
        throw new IllegalStateException(LevelRepository.class.getCanonicalName() + " must be set");
      }
      if (nextDate == null) {
        throw new IllegalStateException(NextDateRepository.class.getCanonicalName() + " must be set");
      }
      if (payments == null) {
        throw new IllegalStateException(PaymentsRepository.class.getCanonicalName() + " must be set");
      }
      // Last check; reaching the return below means all 31 slots hold non-null references.
      if (videoCall == null) {
        throw new IllegalStateException(VideoCallRepository.class.getCanonicalName() + " must be set");
      }
      // Passes the builder itself, so the constructor reads the slots directly, and the builder
      // stays usable afterwards.
      return new DaggerSnsDataComponent(this);
    }

    @Override
    public DaggerSnsDataComponent.Builder adVideo(AdVideoRepository adVideoRepository) {
      this.adVideo = Preconditions.checkNotNull(adVideoRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder battles(BattlesRepository battlesRepository) {
      this.battles = Preconditions.checkNotNull(battlesRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder bouncer(BouncerRepository bouncerRepository) {
      this.bouncer = Preconditions.checkNotNull(bouncerRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder broadcast(BroadcastRepository broadcastRepository) {
      this.broadcast = Preconditions.checkNotNull(broadcastRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder chat(ChatRepository chatRepository) {
      this.chat = Preconditions.checkNotNull(chatRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder config(ConfigRepository configRepository) {
      this.config = Preconditions.checkNotNull(configRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder events(EventsRepository eventsRepository) {
      this.events = Preconditions.checkNotNull(eventsRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder faceMask(FaceMaskRepository faceMaskRepository) {
      this.faceMask = Preconditions.checkNotNull(faceMaskRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder follow(FollowRepository followRepository) {
      this.follow = Preconditions.checkNotNull(followRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder gifts(GiftsRepository giftsRepository) {
      this.gifts = Preconditions.checkNotNull(giftsRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder leaderboard(LeaderboardRepository leaderboardRepository) {
      this.leaderboard = Preconditions.checkNotNull(leaderboardRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder levels(LevelRepository levelRepository) {
      this.levels = Preconditions.checkNotNull(levelRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder media(MediaRepository mediaRepository) {
      this.media = Preconditions.checkNotNull(mediaRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder metadata(MetadataRepository metadataRepository) {
      this.metadata = Preconditions.checkNotNull(metadataRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder nextDate(NextDateRepository nextDateRepository) {
      this.nextDate = Preconditions.checkNotNull(nextDateRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder payments(PaymentsRepository paymentsRepository) {
      this.payments = Preconditions.checkNotNull(paymentsRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder purchaseInfos(PurchaseInfoRepository purchaseInfoRepository) {
      // The setter and field use the plural purchaseInfos while the type is
      // PurchaseInfoRepository; build() reports a gap here under that type's name.
      this.purchaseInfos = Preconditions.checkNotNull(purchaseInfoRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder relations(RelationsRepository relationsRepository) {
      this.relations = Preconditions.checkNotNull(relationsRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder settings(SettingsRepository settingsRepository) {
      this.settings = Preconditions.checkNotNull(settingsRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder shoutouts(ShoutoutsRepository shoutoutsRepository) {
      this.shoutouts = Preconditions.checkNotNull(shoutoutsRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder snsLeaderboards(
        SnsLeaderboardsRepository snsLeaderboardsRepository) {
      this.snsLeaderboards = Preconditions.checkNotNull(snsLeaderboardsRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder streamHistory(StreamHistoryRepository streamHistoryRepository) {
      this.streamHistory = Preconditions.checkNotNull(streamHistoryRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder streamerBonus(StreamerBonusRepository streamerBonusRepository) {
      this.streamerBonus = Preconditions.checkNotNull(streamerBonusRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder treasureDrop(TreasureDropRepository treasureDropRepository) {
      this.treasureDrop = Preconditions.checkNotNull(treasureDropRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder upcomingShows(UpcomingShowsRepository upcomingShowsRepository) {
      this.upcomingShows = Preconditions.checkNotNull(upcomingShowsRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder video(VideoRepository videoRepository) {
      this.video = Preconditions.checkNotNull(videoRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder videoCall(VideoCallRepository videoCallRepository) {
      this.videoCall = Preconditions.checkNotNull(videoCallRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder videoChat(VideoChatRepository videoChatRepository) {
      this.videoChat = Preconditions.checkNotNull(videoChatRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder videoGuest(VideoGuestRepository videoGuestRepository) {
      this.videoGuest = Preconditions.checkNotNull(videoGuestRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder profile(ProfileRepository profileRepository) {
      this.profile = Preconditions.checkNotNull(profileRepository);
      return this;
    }

    @Override
    public DaggerSnsDataComponent.Builder profile(SnsProfileRepository profileRepository) {
      this.snsProfile = Preconditions.checkNotNull(profileRepository);
      return this;
    }
  }
}
