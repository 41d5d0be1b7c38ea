/*
 * Acts as an (environment, pageview) update function that replaces the pageview builder's contents
 * with a new pageview built from the constructor values. The environment builder is left
 * untouched. Each call clears the builder, assigns a freshly generated pageview ID and the stored
 * time, sets only the non-null optional fields, and merges in properties and metadata.
 */
package app.session2

import app.support.PlatformInfo
import app.support.ProtoConverters
import com.google.protobuf.Timestamp
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.CommonProtos.PageviewInfo.Builder as PageviewInfoBuilder
import java.net.URI
import java.util.Date
import io.heap.core.common.proto.EnvironmentStateProtos.EnvironmentState.Builder as EnvironmentStateBuilder

class PageviewUpdater(
        private val timestamp: Date,
        private val title: String?,
        private val referrer: String?,
        private val url: URI?,
        private val properties: Map<String, String>,
        private val metadata: Map<String, String>
    ) : Function2<EnvironmentStateBuilder, PageviewInfoBuilder, Unit> {
        override fun invoke(environment: EnvironmentStateBuilder, pageview: PageviewInfoBuilder) {
            // Clearing first keeps values from an earlier pageview from surviving; for example, an
            // old title would otherwise remain when title is null.
            pageview.clear()
            pageview.setPageviewId(PlatformInfo.generateId())
            pageview.setTime(ProtoConverters.toTimestamp(Timestamp.newBuilder(), timestamp))
            title?.let { pageview.setTitle(it) }
            referrer?.let { pageview.setReferrer(it) }
            url?.let {
                val urlBuilder = CommonProtos.PageviewInfo.Url.newBuilder()
                it.host?.let { host -> urlBuilder.setHost(host) }
                it.path?.let { path -> urlBuilder.setPath(path) }
                it.query?.let { query -> urlBuilder.setQuery(query) }
                it.fragment?.let { fragment -> urlBuilder.setFragment(fragment) }
                pageview.setUrl(urlBuilder.build())
            }
            pageview.putAllProperties(ProtoConverters.toPropertyMap(properties))
            pageview.putAllMetadata(ProtoConverters.toPropertyMap(metadata))
        }
    }
