package io.wondrous.sns.data;

import f.b.D;

import io.wondrous.sns.data.model.UpcomingShow;

import java.util.List;

/**
 * Source of the scheduled shows list.
 */
public interface UpcomingShowsRepository {

    D<List<UpcomingShow>> getUpcomingShows();
}
