/*
 * Wraps the feed layer's request object for callers. The Builder constructor stamps SDK_NAME onto
 * a fresh request, and build() hands the builder's own instance to AdRequest by reference. A
 * builder reused after build() therefore shares one request with every AdRequest it produced, and
 * edits through either public field show in all of them.
 */
package com.velmetra.libs.ads2;

public final class AdRequest
{
    public static final String SDK_NAME = com.velmetra.libs.feed.AdParams.SDK_NAME;
    public final com.velmetra.libs.feed.AdParams.Request   request;
    public     com.velmetra.libs.feed.AdParams.Request  getRequest()
    {
        return request;
    }
    public AdRequest(final Builder builder)
    {
        request = Builder.extractRequest(builder);
    }

    public static final class Builder
    {
        public final com.velmetra.libs.feed.AdParams.Request request = new com.velmetra.libs.feed.AdParams.Request();
        public                                    Builder()
        {
            request.setSdkName(SDK_NAME);
        }
        public static com.velmetra.libs.feed.AdParams.Request extractRequest(final Builder builder)
        {
            return builder.request;
        }

        public AdRequest   build() {
            return new AdRequest(this);
        }
    }
}
