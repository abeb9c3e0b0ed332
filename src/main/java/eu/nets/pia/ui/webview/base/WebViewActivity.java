package eu.nets.pia.ui.webview.base;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.auth.R;
import app.mvp.BaseActivity;

/**
 * A screen that shows a payment page in its web view and ends its flow when the page reaches
 * redirectOkUrl.
 */
public abstract class WebViewActivity extends BaseActivity {
    public WebView webView;
    public String redirectOkUrl;
    public UrlWatcher urlWatcher;

    /**
     * Binds webView to the layout's web view and has urlWatcher watch it; call after
     * setContentView.
     */
    protected void bindWebView() {
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        urlWatcher = new UrlWatcher();
        webView.setWebViewClient(urlWatcher);
    }

    /**
     * Called once the web view starts loading a URL that begins with redirectOkUrl.
     */
    protected abstract void onFlowEnd(Uri url);

    /**
     * Ends the screen with RESULT_OK and the given data; on the UI thread, since results can come
     * from a registration thread.
     */
    protected void finishWithResult(final Intent data) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    public final class UrlWatcher extends WebViewClient {
        private boolean watching;

        public void setWatching(boolean watch) {
            watching = watch;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (watching && url.startsWith(redirectOkUrl)) {
                watching = false;
                view.stopLoading();
                onFlowEnd(Uri.parse(url));
            }
        }
    }
}
