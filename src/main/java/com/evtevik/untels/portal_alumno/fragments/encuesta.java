/*
 * Hosts a survey web page in a WebView with pull-to-refresh, a horizontal progress dialog and file
 * downloads. The page loads as soon as the view is created. A refresh reloads URL, which
 * onPageFinished sets to the last finished page, so refreshing reloads the current page rather
 * than the start page. The act flag is cleared when a refresh starts and set again when a page
 * finishes; while it is false the progress dialog is dismissed, leaving the swipe spinner as the
 * only indicator. tel: and mailto: links go to outside apps, and the Back key walks the WebView
 * history before leaving the fragment.
 */
package com.evtevik.untels.portal_alumno.fragments;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtevik.untels.R;
import com.evtevik.untels.verificar_conexion;

public class encuesta extends Fragment {
    private WebView webView;
    SwipeRefreshLayout swipeRefreshLayout;
    boolean comprobar_internet;
    ProgressDialog progress;
    /**
     * The start page at first, then the last page that finished loading; a refresh reloads this
     * value.
     */
    String URL = "http://surveys.example/encuesta/";
    /**
     * False from the start of a swipe refresh until the next page finishes loading.
     */
    Boolean act = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("Encuesta");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.palum_fragment_encuesta, container, false);


        webView = (WebView) rootView.findViewById(R.id.webView_encuesta);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_encuesta);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                comprobar_internet = verificar_conexion.verificar(getContext());
                // Without a connection the spinner stops at once and the connection dialog is
                // shown instead of a reload.
                if (!comprobar_internet) {
                    swipeRefreshLayout.setRefreshing(false);
                    verificar_conexion.dialogo_conexion(getContext());
                } else {
                    act = false;
                    webView.loadUrl(URL);
                }

            }
        });

        // Together with the wide viewport and overview mode set below, the small initial scale
        // lets the page open zoomed out to fit the screen width.
        webView.setInitialScale(1);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        // JavaScript and DOM storage are turned on so that pages using scripts and local storage
        // work.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setSupportZoom(true);

        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Clearing the cache, including disk files, makes the first load fetch the page from the
        // network.
        webView.clearCache(true);
        webView.loadUrl(URL);

        webView.setWebViewClient(new WebViewClient() {
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {

                // The error code and description go to the log; the user sees only a generic
                // toast.
                Log.d("WEB_VIEW_TEST", "error code:" + errorCode + " - " + description);
                Toast.makeText(rootView.getContext(), "Servidor no Responde", Toast.LENGTH_LONG).show();
            }



            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // During a refresh the progress dialog is closed as each page starts.
                if (!act) {
                    progress.dismiss();
                }
                super.onPageStarted(view, url, favicon);

            }

            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // tel: and mailto: links open the dialer or a mail app. Returning true keeps the
                // WebView from loading them, and the current page is reloaded.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                    view.reload();
                    return true;
                }else if (url.startsWith("mailto:")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO,
                            Uri.parse(url));
                    startActivity(intent);
                    view.reload();
                    return true;
                }
                else {
                    // Any other link is loaded inside this WebView.
                    view.loadUrl(url);
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                swipeRefreshLayout.setRefreshing(false);
                // Storing the finished url makes the next refresh reload this page; resetting act
                // lets the next load show the progress dialog again.
                URL = url;
                act = true;
                super.onPageFinished(view, url);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                // Queues the file with DownloadManager into the public Downloads folder, under a
                // name guessed from the url, content disposition and MIME type, with a
                // notification when it completes.
                DownloadManager.Request request = new DownloadManager.Request(
                        Uri.parse(url));
                request.allowScanningByMediaScanner();
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
                DownloadManager dm = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                dm.enqueue(request);
                Toast.makeText(rootView.getContext(), "Descargando Archivo", Toast.LENGTH_LONG).show();
            }
        });

        // Horizontal, non-cancelable dialog that onProgressChanged shows and fills; it is ready
        // before the chrome client that uses it is set below.
        progress=new ProgressDialog(rootView.getContext());
        progress.setIcon(R.mipmap.iconountels);
        progress.setTitle("Campus");
        progress.setMessage("Cargando.....");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(false);
        progress.setCancelable(false);

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progresss) {
                if (getActivity() == null) {
                    return;
                }
                // Each callback shows the dialog, resets it to 0 and then adds the new percent, so
                // the bar shows the latest value; a report of 40, for example, gives 40 out of the
                // default maximum of 100.
                progress.show();
                progress.setProgress(0);

                getActivity().setProgress(progresss * 1000);
                progress.incrementProgressBy(progresss);
                if(!act){ progress.dismiss(); }

                // At 100 the dialog is dismissed, and the first progress callback of the next load
                // shows it again.
                if(progresss == 100) {
                    progress.dismiss();
                }

            }
        });

        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events act; for Back the key-up is still consumed so the activity
                // does not handle it as well.
                if (event.getAction() != KeyEvent.ACTION_DOWN)
                    return keyCode == KeyEvent.KEYCODE_BACK;

                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    // Back goes through the WebView history first and leaves the fragment only
                    // from the first page.
                    if (webView.canGoBack()) {
                        webView.goBack();
                    }  else {
                        getActivity().onBackPressed();
                    }

                    return true;
                }
                return false;
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // progress is created in onCreateView, so it is always set by the time the view is
        // destroyed.
        progress.dismiss();
        super.onDestroyView();
    }

}
