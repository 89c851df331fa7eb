/*
 * Wraps a WebView so that page loads, titles, progress, prompts, file choosers and downloads reach
 * one Listener. Every constructor runs init, which installs a fixed WebViewClient, WebChromeClient
 * and DownloadListener, and each of these forwards to the listener only while one is set. An
 * outside WebViewClient is stored, not installed, and the internal client calls it after the
 * listener. mPageError is shared by the page callbacks so a failed load does not also report a
 * finish. A file chooser is two-step: onShowFileChooser keeps the page's callback, and the host's
 * onActivityResult completes it, matched by the request code given to setListener.
 */
package com.zenrira.appframework.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.URLUtil;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenrira.appframework.utils.ViewUtil;

/**
 * WebView that reports page, title, progress, error, download and file-upload events to one
 * Listener. A WebViewClient set from outside is kept and called as well, so the listener still
 * receives the page events.
 */
public class AdvancedWebView extends WebView {

    /**
     * Every method is called from the internal clients only while a listener is set; with none,
     * the events are dropped.
     */
    public interface Listener {
        void onPageStarted(String url, Bitmap favicon);

        void onPageFinished(String url);

        /**
         * Fed from the four-argument onReceivedError overload, the only error callback overridden
         * here.
         */
        void onPageError(int errorCode, String description, String failingUrl);

        void onExternalPageRequest(String url);

        /**
         * suggestedFilename comes from URLUtil.guessFileName and can be passed straight to
         * handleDownload.
         */
        void onDownloadRequested(String url, String suggestedFilename, String mimeType,
                                 long contentLength, String contentDisposition, String userAgent);

        /**
         * The page asks for a file; return true when the listener starts the picking itself and
         * later passes the result to onActivityResult.
         */
        boolean onFileUploadHandle(String fileType);

        void onPageTitle(WebView view, String title);

        void onProgressChanged(WebView view, int newProgress);

        /**
         * Called before the outside client, or before the WebViewClient default when no outside
         * client is set, with the same handler object.
         */
        void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

        /**
         * Return true when the prompt was answered through result.
         */
        boolean onJsPromptHandle(WebView view, String url, String message, String defaultValue, JsPromptResult result);

        /**
         * Its result is ORed with the outside client's, so either one can claim the url.
         */
        boolean shouldOverrideUrlLoading(WebView view, String url);
    }

    private Listener mListener;
    private WebViewClient mCustomWebViewClient;
    /**
     * Zero until setListener runs; onActivityResult compares the incoming request code against it.
     */
    private int mRequestCodeFilePicker;
    /**
     * Holds the page's chooser callback from onShowFileChooser until onActivityResult answers it
     * or a newer chooser replaces it.
     */
    private ValueCallback<Uri[]> mFileUploadCallback;
    /**
     * Set when the main frame fails to load, so the following onPageFinished is not reported.
     */
    private boolean mPageError;

    /**
     * All three constructors call init, so the clients are installed however the view is created
     * or inflated.
     */
    public AdvancedWebView(Context context) {
        super(context);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AdvancedWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * fragment is the host whose onActivityResult passes the picker result back with
     * requestCodeFilePicker.
     */
    public void setListener(Fragment fragment, Listener listener, int requestCodeFilePicker) {
        mListener = listener;
        mRequestCodeFilePicker = requestCodeFilePicker;
    }

    @Override
    public void setWebViewClient(WebViewClient client) {
        // Keeps the client aside instead of installing it, so the internal client stays in place
        // and still feeds the listener before calling this one.
        mCustomWebViewClient = client;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        // Enabled on every instance.
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);

        // Calls super because the override above would only store this client as the outside one.
        super.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared at each start, so a new load after a failed one reports its finish
                // again.
                mPageError = false;
                if (mListener != null) {
                    mListener.onPageStarted(url, favicon);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onPageStarted(view, url, favicon);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // For a failed load, onReceivedError sets mPageError, so the listener misses this
                // onPageFinished while the outside client still receives it.
                if (mListener != null && !mPageError) {
                    mListener.onPageFinished(url);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onPageFinished(view, url);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                mPageError = true;
                if (mListener != null) {
                    mListener.onPageError(errorCode, description, failingUrl);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onReceivedError(view, errorCode, description, failingUrl);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both handlers are always asked. The outside client is called before the OR, so
                // it runs even when the listener already handled the url; for example, listener
                // true and outside client false gives true.
                boolean handled = false;
                if (mListener != null) {
                    handled = mListener.shouldOverrideUrlLoading(view, url);
                }
                if (mCustomWebViewClient != null) {
                    handled = mCustomWebViewClient.shouldOverrideUrlLoading(view, url) || handled;
                }
                return handled;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (mListener != null) {
                    mListener.onReceivedSslError(view, handler, error);
                }
                if (mCustomWebViewClient != null) {
                    mCustomWebViewClient.onReceivedSslError(view, handler, error);
                } else {
                    // The WebViewClient default, which cancels the load when no outside client is
                    // set.
                    super.onReceivedSslError(view, handler, error);
                }
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (mListener != null) {
                    mListener.onPageTitle(view, title);
                }
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                if (mListener != null) {
                    mListener.onProgressChanged(view, newProgress);
                }
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                // When no listener is set or the listener returns false, the default prompt
                // handling of WebChromeClient runs.
                if (mListener != null && mListener.onJsPromptHandle(view, url, message, defaultValue, result)) {
                    return true;
                }
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                String[] acceptTypes = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
                String fileType = acceptTypes == null ? "" : TextUtils.join(",", acceptTypes);
                if (mListener != null && mListener.onFileUploadHandle(fileType)) {
                    // A picker still waiting is answered with nothing before the new one replaces it.
                    if (mFileUploadCallback != null) {
                        mFileUploadCallback.onReceiveValue(null);
                    }
                    mFileUploadCallback = filePathCallback;
                    return true;
                }
                // Returning false tells the WebView no chooser was opened; the callback is not
                // kept.
                return false;
            }
        });

        setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                if (mListener != null) {
                    // The name is guessed from the url, content disposition and mime type before
                    // the listener is called.
                    String suggestedFilename = URLUtil.guessFileName(url, contentDisposition, mimeType);
                    mListener.onDownloadRequested(url, suggestedFilename, mimeType, contentLength, contentDisposition, userAgent);
                }
            }
        });
    }

    /**
     * Passes the result of the file picker (the uris in the intent's clip data, or its data) to
     * the page; any other result code or a missing intent answers with nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results with another request code, or arriving when no chooser is waiting, are ignored,
        // so a host can route all of its results here.
        if (requestCode != mRequestCodeFilePicker || mFileUploadCallback == null) {
            return;
        }
        Uri[] result = null;
        if (resultCode == Activity.RESULT_OK && intent != null) {
            ClipData clipData = intent.getClipData();
            // Multi-select results arrive as clip data, which takes precedence; a single pick may
            // only set the intent data.
            if (clipData != null) {
                result = new Uri[clipData.getItemCount()];
                for (int i = 0; i < clipData.getItemCount(); i++) {
                    result[i] = clipData.getItemAt(i).getUri();
                }
            } else if (intent.getData() != null) {
                result = new Uri[]{intent.getData()};
            }
        }
        // A cancelled pick or an empty intent still answers with null, so the page's chooser is
        // always released.
        mFileUploadCallback.onReceiveValue(result);
        // Cleared so a second result for the same request is ignored.
        mFileUploadCallback = null;
    }

    /**
     * Call from the host's onDestroy/onDestroyView; the view cannot be used afterwards.
     */
    public void onDestroy() {
        // Detached from its parent and emptied of children before the WebView is destroyed.
        ViewUtil.removeSelfFromParent(this);
        removeAllViews();
        destroy();
    }

    /**
     * Queues the file with the system download manager into the public Downloads folder. Returns
     * false when the arguments are blank or the download manager refuses the request.
     */
    public static boolean handleDownload(Context context, String url, String suggestedFilename) {
        // A null context, or an empty url or file name, is rejected before any request is built.
        if (context == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(suggestedFilename)) {
            return false;
        }
        try {
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, suggestedFilename);
            DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            manager.enqueue(request);
            return true;
        } catch (IllegalArgumentException | SecurityException e) {
            return false;
        }
    }
}
