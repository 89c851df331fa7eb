/*
 * Downloads a URL to a file while reporting progress. downloadToFile builds a fresh Retrofit
 * service whose OkHttp client carries DownloadProgressInterceptor, and subscribes on the io
 * scheduler. The interceptor swaps each response body for DownloadProgressResponseBody, which
 * counts the bytes passing through its source. When the map step drains the body to disk, the
 * ProgressListener is called on that same io thread. The Observable emits the written File or an
 * error.
 */
package com.zenrira.appframework.utils

import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSink
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * 文件下载链接
 **/


class DownloadUtil {

    companion object {
        /**
         * 下载文件
         *
         * @param url 下载连接
         * @param filePath 存储下载文件的路径
         * 
         */

        @JvmStatic
        fun downloadToFile(url: String, filePath: String, progressListener: ProgressListener? = null): Observable<File?> {
            // Each call builds its own client, so the listener is bound to this download only.
            return getDownloadService(progressListener).download(url)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map {

                        // Declared outside try so finally can close the sink even when opening the
                        // file throws.
                        var output: BufferedSink? = null
                        try {
                            val file = File(filePath)
                            output = Okio.buffer(Okio.sink(file))
                            // bytes() reads the whole body into memory through the counting
                            // source, so all progress callbacks fire during this call.
                            output.write(it.bytes())
                            return@map file
                        } catch (e: Throwable) {
                            e.printStackTrace()
                            // Rethrowing turns the failure into onError on the returned
                            // Observable.
                            throw e
                        } finally {
                            IOUtil.closeSafely(output)
                            // Closing the body releases the underlying connection whether or not
                            // the write succeeded.
                            it.close()
                        }
                        return@map null
                    }
        }

        /**
         * The connect timeout is set to Int.MAX_VALUE milliseconds, and connection failures are
         * retried.
         */
        private fun getDownloadService(progressListener: ProgressListener? = null) = OkHttpClient.Builder()
                .connectTimeout(Int.MAX_VALUE.toLong(), TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(DownloadProgressInterceptor(progressListener))
                .build()
                .let {
                    // Retrofit requires a base URL, but the @Url parameter with an absolute URL
                    // replaces it for each request.
                    Retrofit.Builder()
                            .client(it)
                            .baseUrl("http://www.baidu.com/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build()
                }
                .create(DownloadService::class.java)
    }

    interface DownloadService {

        /**
         * 下载文件的请求
         *
         * @return 返回一个Observable
         */

        @Streaming
        @GET
        fun download(@Url url: String): Observable<ResponseBody>
    }


    /**
     * done becomes true on the read that reports end of stream.
     */
    interface ProgressListener {

        /**
         * 下载进度
         * @param bytesRead 已经读取的字节
         * @param contentLength 总的字节数目
         * 
         */

        fun update(bytesRead: Long, contentLength: Long, done: Boolean)
    }

    /**
     * 自定义拦截器用于监听进度，通过创建自定义的ResponseBody
     * 将ProgressListener listener传递给自定义的ResponseBody
     *  
     */
    class DownloadProgressInterceptor(private var progressListener: ProgressListener?) : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // Only the response is wrapped; the request passes through unchanged.
            val origResponse = chain.proceed(chain.request())

            // A null body cannot be wrapped, so the response is rebuilt as-is.
            return if (origResponse.body() != null) {
                origResponse.newBuilder().body(DownloadProgressResponseBody(origResponse.body()!!, progressListener)).build()
            } else origResponse.newBuilder().build()
        }

        class DownloadProgressResponseBody(
                private var body: ResponseBody,
                var progressListener: ProgressListener?) : ResponseBody() {

            /**
             * Cached so repeated source() calls share one wrapper and the running total is not
             * reset.
             */
            private var bufferedSource: BufferedSource? = null

            override fun contentLength() = body.contentLength()

            override fun contentType() = body.contentType()

            override fun source(): BufferedSource? {
                if (bufferedSource == null) {
                    bufferedSource = Okio.buffer(source(body.source()))
                }

                return bufferedSource
            }

            private fun source(source: Source): Source {
                return object : ForwardingSource(source) {
                    /**
                     * Running total kept across read calls on this one source.
                     */
                    internal var totalBytesRead: Long = 0

                    @Throws(IOException::class)
                    override fun read(sink: Buffer, byteCount: Long): Long {
                        val bytesRead = super.read(sink, byteCount)

                        // A read returns -1 at end of stream, so that value is not added. For
                        // reads of 8192, 8192, 100 and -1, the totals are 8192, 16384, 16484 and
                        // 16484, with done true only on the last.
                        totalBytesRead += if (bytesRead.unaryMinus() != 1L) bytesRead else 0
                        // contentLength is passed through from the wrapped body and may be -1 when
                        // the length is unknown.
                        progressListener?.update(totalBytesRead, body.contentLength(), bytesRead.unaryMinus() == 1L)

                        return bytesRead
                    }
                }
            }
        }
    }

}
