package com.zenrira.optional.converter

import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Response converter of the watchlist and valuation clients. Their beans are described with
 * Jackson annotations (@JsonIgnoreProperties, and @JsonDeserialize for time-sharing points sent as
 * [ts, price] arrays), so replies are parsed by a Jackson ObjectMapper; fields the beans lack are
 * skipped. Request bodies are built by the callers as RequestBody and need no converter.
 */
object GsonConverterProvider {

    private val mapper: ObjectMapper by lazy {
        ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
    }

    fun create(): Converter.Factory = converterFactory()

    fun converterFactory(): Converter.Factory = object : Converter.Factory() {
        override fun responseBodyConverter(type: Type, annotations: Array<out Annotation>,
                                           retrofit: Retrofit): Converter<ResponseBody, *> {
            val reader = mapper.readerFor(mapper.typeFactory.constructType(type))
            return Converter<ResponseBody, Any> { body -> body.use { reader.readValue<Any>(it.charStream()) } }
        }
    }
}
