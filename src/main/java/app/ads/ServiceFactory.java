/*
 * Supplies a new CachedAdService on each get(). It reads context, executor, client, result cache,
 * cache writer and query logger from their providers and adds a freshly made QueryParams.
 */
package app.ads;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ServiceFactory implements ObjectFactory {
    public final Provider<Context> context;
    public final Provider<Executor> executor;
    public final Provider<AdClient> client;
    public final Provider<ResultCache<CacheKey, CacheEntry>> cache;
    public final Provider<CacheWriter> cacheWriter;
    public final Provider<QueryLogger> queryLogger;

    /**
     * The providers are read again on every call, in field order, with QueryParams created between
     * the cache writer and the query logger, so each service gets whatever the providers return at
     * that moment.
     */
    @Override
    public final Object get() {
        Context context = this.context.get();
        Executor executor = this.executor.get();
        AdClient client = this.client.get();
        ResultCache<CacheKey, CacheEntry> cache = this.cache.get();
        CacheWriter cacheWriter = this.cacheWriter.get();
        QueryParams params = new QueryParams();
        QueryLogger queryLogger = this.queryLogger.get();
        return new CachedAdService(context, executor, client, cache, cacheWriter, params, queryLogger);
    }

    public ServiceFactory(Provider context, Provider executor, Provider client, Provider cache, Provider cacheWriter, Provider queryLogger) {
        this.context = context;
        this.executor = executor;
        this.client = client;
        this.cache = cache;
        this.cacheWriter = cacheWriter;
        this.queryLogger = queryLogger;
    }
}
