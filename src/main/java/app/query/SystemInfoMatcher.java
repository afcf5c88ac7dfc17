package app.query;

import java.util.function.Predicate;

import app.core.SystemInfo;

/**
 * Matches a queried record from which the SystemInfo mapper reads a value.
 */
public final class SystemInfoMatcher implements Predicate<Object> {
    public final SystemInfo mapper;

    public SystemInfoMatcher(SystemInfo mapper) {
        this.mapper = mapper;
    }

    @Override
    public boolean test(Object record) {
        return mapper.apply(record) != null;
    }
}
