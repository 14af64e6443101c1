/*
 * Shows a help page in a WebView and keeps its browsing history when the view is re-created.
 * setUrl resolves the page against the application's external base URL and must run before
 * onCreateView, which loads mHomePage when there is no saved state. onPause snapshots the WebView
 * into mWebViewBundle. Because the fragment is retained, that snapshot survives activity
 * re-creation and is restored instead of reloading the page. The inner client shows and hides the
 * progress bar the host supplies, and goBack lets the host send back presses into the WebView's
 * history.
 */
package com.samsung.android.video360.fragment;

import android.app.Fragment;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.samsung.android.video360.R;
import com.samsung.android.video360.Video360Application;

public class HelpFragment extends Fragment {

	private String mHomePage;
	private ProgressBar mProgressBar;
	private WebView mHelpWebView;
	private Bundle mWebViewBundle;

	/**
	 * Returns true only when the WebView took the back step. False tells the caller to handle back
	 * itself, which includes the case where no view has been created yet.
	 */
	public boolean goBack() {
		if (mHelpWebView != null && mHelpWebView.canGoBack()) {
			mHelpWebView.goBack();
			return true;
		}
		return false;
	}

	private class HelpWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Returning false lets the WebView load every link inside this view instead of handing
			// it to another app.
			return false;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			if (mProgressBar != null) {
				mProgressBar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (mProgressBar != null) {
				mProgressBar.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
			super.onReceivedError(view, request, error);
			Toast.makeText(getActivity(), getString(R.string.no_network_error), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Retaining the instance keeps mWebViewBundle and mHomePage across activity re-creation;
		// without it the saved page state would be lost.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.help, container, false);

		mHelpWebView = (WebView) view.findViewById(R.id.help_webView);
		mHelpWebView.getSettings().setJavaScriptEnabled(true);
		mHelpWebView.setWebViewClient(new HelpWebViewClient());

		if (mWebViewBundle != null) {
			mHelpWebView.restoreState(mWebViewBundle);
		} else {
			mHelpWebView.loadUrl(mHomePage);
		}

		return view;
	}

	@Override
	public void onPause() {
		super.onPause();
		mWebViewBundle = new Bundle();
		mHelpWebView.saveState(mWebViewBundle);
	}

	public void setProgressBar(ProgressBar progressBar) {
		this.mProgressBar = progressBar;
	}

	public void setUrl(String url) {
		mHomePage = Video360Application.getApplication().getExtBaseUrl().resolve(url).toString();
	}
}
