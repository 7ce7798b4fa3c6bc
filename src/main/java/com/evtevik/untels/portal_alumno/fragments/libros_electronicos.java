/*
 * Shows an external e-book site inside a WebView. It first opens a referral page carrying the
 * logged-in student's name, surname and code, read from the "palum_login" preferences. A
 * WebViewClient, a WebChromeClient and a download listener share the fragment's fields. The act
 * flag decides whether the modal ProgressDialog may stay up, and onPageFinished resets act and
 * stops the swipe spinner. Swipe-to-refresh checks connectivity and then loads the site's home
 * page instead of the referral page. The back key walks the WebView history before falling back to
 * the activity.
 */
package com.evtevik.untels.portal_alumno.fragments;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import android.webkit.URLUtil;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evtevik.untels.R;
import com.evtevik.untels.verificar_conexion;

public class libros_electronicos extends Fragment {

    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Student data read once in onCreateView and sent only in the first referral request.
     */
    String nomAlumno, patAlumno, codigo;
    private WebView webView;
    private static final String URL_PEARSON="http://sigu.untels.edu.pe/portalAlumno/pearson/URLReferida.html?";
    /**
     * Overwritten with the address of each page that finishes loading; it starts as the referral
     * base address.
     */
    String URL=URL_PEARSON;
    /**
     * True while page loads may show the progress dialog; a swipe refresh sets it false so only
     * the swipe spinner shows, and onPageFinished sets it back to true.
     */
    Boolean act=true;
    /**
     * Built after the clients are registered; the callbacks that use it run later, on the main
     * thread, once loading actually begins.
     */
    ProgressDialog progress;

    SharedPreferences sha;
    boolean comprobar_internet;
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Inflate the layout for this fragment
        final View v= inflater.inflate(R.layout.palum_fragment_libros_electronicos, container, false);

        //Obtiiene todos los datos del alumno almacenados en palum_login
        sha = requireContext().getSharedPreferences("palum_login", Context.MODE_PRIVATE);
        // A missing key yields the string "0", which is still sent as-is in the referral query.
        nomAlumno = sha.getString("nomAlumno","0");
        patAlumno = sha.getString("patAlumno","0");
        codigo=sha.getString("codigo","0");

        webView = (WebView) v.findViewById(R.id.webView);
        swipeRefreshLayout = v.findViewById(R.id.swipe_libros_electronicos);
        // Offline, the spinner is stopped at once and the connection dialog is shown. Online, act
        // is cleared so the page callbacks close the modal dialog, and the site's home page is
        // loaded rather than the referral page.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            comprobar_internet= verificar_conexion.verificar(requireContext());
            if (!comprobar_internet){
                swipeRefreshLayout.setRefreshing(false);
                verificar_conexion.dialogo_conexion(getContext());
            }else {
                act=false;
                webView.loadUrl("https://www.biblionline.pearson.com/Pages/Default.aspx");
            }
        });
        // Initial scale 1 together with wide viewport and overview mode lets wide pages open
        // zoomed out to the screen width.
        webView.setInitialScale(1);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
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
        // The cache is wiped before the first load, and that load sends name, surname and code
        // URL-encoded; a name "Ana María" travels as stName=Ana%20Mar%C3%ADa.
        webView.clearCache(true);
        // Cargar pagina inicial del webview
        webView.loadUrl(URL_PEARSON+"stName=" +Uri.encode(nomAlumno)+"&stLName=" +Uri.encode(patAlumno)+"&stCodigo=" + Uri.encode(codigo));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Only logs the code and shows a toast; the failed load is not retried.
                Log.d("WEB_VIEW_TEST", "error code:" + errorCode + " - " + description);
                Toast.makeText(v.getContext(), "Servidor no Responde", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // During a swipe refresh act is false, so any dialog that onProgressChanged opened
                // is closed as soon as the new page starts.
                if (!act){
                    progress.dismiss();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: and mailto: links go to the dialer or mail app through an intent, and
                // returning true stops the WebView from trying to load them itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    view.reload();
                    return true;
                }
                if(url.startsWith("mailto:")){
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    startActivity(intent);
                    view.reload();
                    return true;
                }
                else {
                    view.loadUrl(url);
                }
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The spinner stops, the finished URL is remembered, and act returns to true so
                // later navigation shows the dialog again.
                swipeRefreshLayout.setRefreshing(false);
                URL = url;
                act=true;
                super.onPageFinished(view, url);
            }
        });
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            // The system DownloadManager saves each file under the public Downloads folder, with a
            // name guessed from the URL, Content-Disposition and MIME type, and posts a
            // notification when it finishes.
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
            DownloadManager dm = (DownloadManager) requireActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            dm.enqueue(request);
            Toast.makeText(v.getContext(), "Descargando Archivo", Toast.LENGTH_LONG).show();
        });



        // Barra de Carga de Pagina Web
        progress = new ProgressDialog(v.getContext());
        progress.setIcon(R.mipmap.iconountels);
        progress.setTitle("Untels");
        progress.setMessage("Cargando.....");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setIndeterminate(false);
        progress.setCancelable(false);


        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progresss) {
                // Progress can arrive after the fragment has left its activity, where
                // requireActivity() would throw.
                if (getActivity() == null) {
                    return;
                }

                // The bar is reset to 0 and then advanced by the reported percentage, so a report
                // of 40 shows 40. The dialog is then closed at once when act is false, or when the
                // load reaches 100.
                progress.show();
                progress.setProgress(0);
                requireActivity().setProgress(progresss * 1000);
                progress.incrementProgressBy(progresss);
                if (!act){
                    progress.dismiss();
                }
                if(progresss == 100) {
                    progress.dismiss();
                }
            }
        });
        webView.setOnKeyListener((view, keyCode, event) -> {
            // Non-DOWN events of the back key are consumed too, so the UP that follows a handled
            // DOWN reaches no other handler.
            if(event.getAction() != KeyEvent.ACTION_DOWN)
                return keyCode == KeyEvent.KEYCODE_BACK;
            // On DOWN, back steps through WebView history first and leaves the screen only when no
            // history remains.
            if(keyCode == KeyEvent.KEYCODE_BACK) {
                if(webView.canGoBack()) {
                    webView.goBack();
                } else {
                    requireActivity().onBackPressed();
                }
                return true;
            }
            return false;
        });
        return v;
      }

    /**
     * Lets the screen follow the sensor in every orientation and sets the activity title.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        //Para asignar rotacion de pagina (todas las rotaciones segun el sensor)
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        super.onViewCreated(view, savedInstanceState);
        requireActivity().setTitle("Libros Electrónicos");
    }

    @Override
    public void onDestroyView() {
        // Closing the dialog here keeps it from outliving the view when the user leaves mid-load.
        progress.dismiss();
        super.onDestroyView();
    }
}
