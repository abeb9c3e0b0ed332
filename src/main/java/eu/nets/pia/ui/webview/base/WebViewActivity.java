package eu.nets.pia.ui.webview.base;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.auth.R;
import app.mvp.BaseActivity;

/**
 * A screen that shows a payment page in its web view and ends its flow when the page reaches X.
 */
public abstract class a_2 extends BaseActivity {
    public WebView O;
    public String X;
    public UrlWatcher W;

    /**
     * Binds O to the layout's web view and has W watch it; call after setContentView.
     */
    protected void bindWebView() {
        O = findViewById(R.id.webView);
        O.getSettings().setJavaScriptEnabled(true);
        W = new UrlWatcher();
        O.setWebViewClient(W);
    }

    /**
     * Called once the web view starts loading a URL that begins with X.
     */
    protected abstract void onFlowEnd(Uri url);

    public final class UrlWatcher extends WebViewClient {
        private boolean watching;

        public void g(boolean watch) {
            watching = watch;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (watching && url.startsWith(X)) {
                watching = false;
                view.stopLoading();
                onFlowEnd(Uri.parse(url));
            }
        }
    }
}
