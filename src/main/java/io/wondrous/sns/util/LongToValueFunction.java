package io.wondrous.sns.util;

public final class LongToValueFunction implements f.b.d.o {
    private final ValueSource.Target target;

    public LongToValueFunction(ValueSource.Target target) {
        this.target = target;
    }

    @Override
    public final Object apply(Object value) throws Exception {
        ValueSource.Target target = this.target;
        ValueUpdater.access$3300(target, (Long)value);
        return target;
    }
}
