package payload

import endpoint.EndpointUrl
import serialization.Serializer

/** Builds the agent's upload requests for the endpoint, serializing their bodies. */
class RequestBuilder(val endpointUrl: EndpointUrl, val serializer: Serializer)
