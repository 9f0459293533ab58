/*
 * Handles a WebView download request by passing only the download URL, together with the stored
 * context, to BrowserUtils.INSTANCE.jumpToBrowser.
 */
package app.policy;

import android.content.Context;
import android.webkit.DownloadListener;

import com.cydelor.moblie.cydalin.login.utils.BrowserUtils;

/**
 * 文件下载监听
 *
 */
public final class BrowserDownloadListener implements DownloadListener {
    /**
     * Context
     */
    public final Context context;

    /**
     * 构建一个 BrowserDownloadListener 实例。
     *
     * @param context Context
     */
    public BrowserDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // The user agent, content disposition, MIME type and content length are all ignored.
        BrowserUtils.INSTANCE.jumpToBrowser(context, url);
    }
}
