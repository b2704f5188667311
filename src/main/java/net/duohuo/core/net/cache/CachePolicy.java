package net.duohuo.core.net.cache;

/**
 * How Net uses the cache of response bodies.
 */
public enum CachePolicy {
    /** Network first; on failure the cached body, if any (Net.cache()). */
    POLICY_NET_ELSE_CACHE,
    /** The cached body first, if any, then the network result. */
    POLICY_BEFORE_AND_AFTER_NET
}
