/*
 * FavoritesTooltipConfig implementation in which each getter passes this to the same-named static
 * method in LimitDefaults and returns that constant unchanged. An instance therefore reports fixed
 * values, such as getPageSize 20 and getMaxGifts 50. The class holds no state, so changing a value
 * means editing LimitDefaults.
 */
package io.wondrous.sns.config;

class LimitDefaultsImpl implements FavoritesTooltipConfig {
    
    @Override
    public boolean isPrefetchEnabled() {
        return LimitDefaults.isPrefetchEnabled(this);
    }

    @Override
    public int getMaxGifts() {
        return LimitDefaults.getMaxGifts(this);
    }

    @Override
    public int getMaxMessages() {
        return LimitDefaults.getMaxMessages(this);
    }

    @Override
    public int getBatchSize() {
        return LimitDefaults.getBatchSize(this);
    }

    @Override
    public int getMaxUsers() {
        return LimitDefaults.getMaxUsers(this);
    }

    @Override
    public int getMaxSessions() {
        return LimitDefaults.getMaxSessions(this);
    }

    @Override
    public int getRetryDelay() {
        return LimitDefaults.getRetryDelay(this);
    }

    @Override
    public int getMinCount() {
        return LimitDefaults.getMinCount(this);
    }

    @Override
    public int getMaxStreams() {
        return LimitDefaults.getMaxStreams(this);
    }

    @Override
    public int getPageSize() {
        return LimitDefaults.getPageSize(this);
    }

}
