/*
 * One onboarding page whose content depends on the section number given to newInstance: page 0 is
 * terms acceptance (European or standard layout), page 1 offers sign-in choices, and pages 2 and 3
 * host a FollowingFragmentR list of top categories or top channels. The hosting activity must
 * implement InitCallBack: the terms checkbox drives setActionEnabled, and follow state on pages 2
 * and 3 drives setSkipEnabled. On the follow pages, once the user is signed in, a FollowDataProxy
 * is created and requests data; item-count reports come back through onItemsChanged, which enables
 * skip only while nothing in the page's channel is followed. Account sign-in either proceeds at
 * once with known user info or starts SAHelper.SignInHandler and finishes when a
 * SamsungSsoStatusEvent arrives; the handler is stopped on pause, view destruction and page
 * selection.
 */
package com.samsung.android.video360.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.samsung.android.video360.BaseActionBarActivity;
import com.samsung.android.video360.CreatorActivity;
import com.samsung.android.video360.InitialActivity;
import com.samsung.android.video360.R;
import com.samsung.android.video360.SignInVrActivity;
import com.samsung.android.video360.SyncSignInState;
import com.samsung.android.video360.Video360Application;
import com.samsung.android.video360.account.SAHelper;
import com.samsung.android.video360.account.SALibWrapper;
import com.samsung.android.video360.adapter.FollowItemActionEvent;
import com.samsung.android.video360.event.LoggedInEvent;
import com.samsung.android.video360.event.SamsungSsoStatusEvent;
import com.samsung.android.video360.model.Channel;
import com.samsung.android.video360.model.ChannelNode;
import com.samsung.android.video360.model.ServiceChannelRepository;
import com.samsung.android.video360.restapiv2.Video360RestV2Service;
import com.samsung.android.video360.util.AnalyticsUtil;
import com.samsung.android.video360.util.CustomLinkify;
import com.samsung.android.video360.util.CustomURLSpan;
import com.samsung.android.video360.util.FollowUtil;
import com.samsung.android.video360.util.NetworkMonitor;
import com.samsung.android.video360.util.UiUtils;
import com.samsung.android.video360.v2.dataprovider.FollowDataProxy;
import com.samsung.android.video360.v2.dataprovider.RecommendCategoriesInitialData;
import com.samsung.android.video360.v2.dataprovider.TopCreatorsInitialData;
import com.samsung.android.video360.view.ItemsCountChangeListener;
import com.samsung.android.video360.view.Toast360;
import com.samsung.dallas.salib.SamsungSSO;
import com.squareup.otto.Subscribe;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

import timber.log.Timber;

public class InitialFragment extends BaseSupportFragment implements ItemsCountChangeListener {
    /**
     * Filled by the injection in the constructor, so both services are usable before any lifecycle
     * callback runs.
     */
    @Inject
    Video360RestV2Service video360RestV2Service;
    @Inject
    ServiceChannelRepository serviceChannelRepository;

    private static final String ARG_SECTION_NUMBER = "ARG_SECTION_NUMBER";
    /**
     * Stays -1 until onCreate reads the argument; only 0 to 3 are handled, and any other value
     * makes onCreateView return a null view.
     */
    private int mPageNumber = -1;
    /**
     * Set in onAttach and cleared in onDetach, which is why every use of it is null-checked.
     */
    private InitCallBack mCallBack;
    private FragmentManager mFragmentManager;
    /**
     * Created lazily by initReader, only on pages 2 and 3 and only when signed in; cleared in
     * onDestroyView so a recreated view builds a fresh reader.
     */
    private FollowDataProxy mFollowerReader;
    /**
     * Child list placed in follow_container on pages 2 and 3; FollowDataReceiver ignores data
     * while it is null.
     */
    private FollowingFragmentR mFollowingFragment;

    /**
     * Set only when the sign-in flow had to be started because no user info was known;
     * onSamsungSsoStatusEvent consumes it once, so status events that arrive without a pending
     * click do not trigger a sign-in.
     */
    private boolean isWaitingForSamsungAccountSignIn = false;

    /**
     * Built on the first click that needs the sign-in flow and reused afterwards; stopped in
     * onPause, onDestroyView and notifyPageSelected.
     */
    private SAHelper.SignInHandler mSASignInHandler;

    /**
     * Injection happens here rather than in onAttach, so even an instance that is never attached
     * has its services.
     */
    public InitialFragment() {
        Video360Application.getApplication().getVideo360Component().inject(this);
    }

    /**
     * The page number travels in the arguments bundle, so it survives the framework recreating the
     * fragment; onCreate reads it back.
     */
    public static InitialFragment newInstance(int sectionNumber) {
        InitialFragment fragment = new InitialFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Optional marketing-consent checkbox: the state is pushed to InitialActivity and logged as
     * "on" or "off"; under any other host nothing is stored and only an error is logged.
     */
    private CompoundButton.OnCheckedChangeListener mCheckBoxOptionalListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            FragmentActivity parent = getActivity();
            if (parent instanceof InitialActivity) {
                ((InitialActivity) parent).setAgreeMarketingInfo(isChecked);

                Timber.d("Analytics NOTIFICATION button clicked: path = " + AnalyticsUtil.PathName.APP_START + ", value = " + (isChecked ? "on" : "off") + ", type = broadcast");
                AnalyticsUtil.INSTANCE.logButton(
                        AnalyticsUtil.ButtonName.NOTIFICATION,
                        AnalyticsUtil.PathName.APP_START,
                        null,
                        null,
                        isChecked ? "on" : "off",
                        "broadcast");
            } else {
                Timber.e("ERROR: Activity is not InitialActivity. marketing info status was not changed");
            }
        }
    };

    /**
     * Mandatory terms checkbox: the host's main action is enabled exactly while this box is
     * checked.
     */
    private CompoundButton.OnCheckedChangeListener mCheckBox3Listener =
            new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (null != mCallBack) mCallBack.setActionEnabled(b);
                }
            };

    private View.OnClickListener mSamsungVRClickable =
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(getContext(), SignInVrActivity.class));
                }
            };

    /**
     * Account sign-in button on page 1.
     */
    private View.OnClickListener mSamsung = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onSsoBtnClicked();
        }
    };

    /**
     * If user info is already known, the service reachability check runs and sign-in proceeds at
     * once; otherwise the waiting flag is set before the handler starts, so the result is picked
     * up later by onSamsungSsoStatusEvent. The handler is given mProgressBar from the base
     * fragment.
     */
    private void onSsoBtnClicked() {
        Timber.d("onSsoBtnClicked");

        SALibWrapper SA = SALibWrapper.INSTANCE;
        SamsungSSO.UserInfo userInfo = SA.getUserInfo();

        if (userInfo != null) {
            if (!canReachSamsungVRService(true, true)) return;
            SyncSignInState.INSTANCE.signIn(userInfo);
        } else {
            isWaitingForSamsungAccountSignIn = true;
            if (mSASignInHandler == null) {
                mSASignInHandler = new SAHelper.SignInHandler(getActivity(), mProgressBar);
            }
            mSASignInHandler.start();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here, at attach time, surfaces a wrong host immediately instead of at the first
        // callback.
        if (context instanceof InitCallBack) {
            mCallBack = (InitCallBack) context;
        } else {
            throw new RuntimeException("Activity should implement InitialFragment.InitCallBack interface");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null for an instance built without newInstance, and this call
        // would then throw a NullPointerException.
        mPageNumber = getArguments().getInt(ARG_SECTION_NUMBER);
        mFragmentManager = getActivity().getSupportFragmentManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        TypedValue typedValue = new TypedValue();
        Context ctx = getActivity().getApplicationContext();
        Resources.Theme theme = ctx.getTheme();
        theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);

        View view = null;
        // The page number picks the layout and wiring, e.g. page 2 inflates fragment_initial_3
        // with the categories list, page 3 the same layout relabelled for channels.
        switch (mPageNumber) {
            case 0:
                AnalyticsUtil.INSTANCE.logPageView(
                        AnalyticsUtil.Page.TERMS_CONDITIONS,
                        AnalyticsUtil.PathName.APP_START
                );
                // The country check picks both the layout and the matching initializer; the two
                // layouts use different view ids, so they must stay paired.
                boolean isEurope = Video360Application.getApplication().checkCountryEuropean();
                view = inflater.inflate(isEurope ? R.layout.fragment_initial_1_europe : R.layout.fragment_initial_1, container, false);
                if (isEurope) {
                    initInitialTosEuropeView(view);
                } else {
                    initInitialTosView(view);
                }
                break;
            case 1:
                view = inflater.inflate(R.layout.fragment_initial_2, container, false);
                setTypefaces2(view);
                View samsungVRContainer = view.findViewById(R.id.samsung_vr_account_link_container);
                TextView samsungVR = (TextView) view.findViewById(R.id.samsung_vr_account_link_text);

                // The VR account row is optional in the layout; when present its text is
                // underlined and the whole container, not just the text, opens SignInVrActivity.
                if (samsungVR != null && samsungVRContainer != null) {
                    samsungVR.setPaintFlags(samsungVR.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    samsungVRContainer.setOnClickListener(mSamsungVRClickable);
                }

                ((TextView) view.findViewById(R.id.samsung_account)).setOnClickListener(mSamsung);

                break;
            case 2:
                view = inflater.inflate(R.layout.fragment_initial_3, container, false);
                // replace rather than add keeps a single child in follow_container when the view
                // is created again.
                mFollowingFragment = (FollowingFragmentR) FollowingFragmentR.newInstance("#TopCategories", FollowUtil.Type.CATEGORIES_INITIAL);

                getChildFragmentManager().beginTransaction()
                        .replace(R.id.follow_container, mFollowingFragment)
                        .commit();
                // Does nothing unless already signed in; onLoggedInEvent calls it again after
                // sign-in completes.
                initReader();
                break;
            case 3:
                view = inflater.inflate(R.layout.fragment_initial_3, container, false);

                mFollowingFragment = (FollowingFragmentR) FollowingFragmentR.newInstance("#TopChannels", FollowUtil.Type.FOLLOWING_INITIAL);

                getChildFragmentManager().beginTransaction()
                        .replace(R.id.follow_container, mFollowingFragment)
                        .commit();

                ImageView followingIco = (ImageView) view.findViewById(R.id.following_ico);
                TextView followingTitle = (TextView) view.findViewById(R.id.following_title);
                TextView followingMessage = (TextView) view.findViewById(R.id.following_message);
                // Page 3 reuses the categories layout, so its icon, title and message are swapped
                // for the channels texts when those views exist.
                if (followingIco != null && followingTitle != null && followingMessage != null) {
                    followingIco.setImageResource(R.drawable.vr_ic_creators);
                    followingTitle.setText(R.string.top_channels_activity_title);
                    followingMessage.setText(R.string.recommended_follow);
                }

                initReader();
                break;
        }

        return view;
    }

    /**
     * European terms: tapping the row or any non-link text toggles the mandatory checkbox, while
     * the embedded link opens the terms page; marketing consent has its own checkbox and rows.
     */
    private void initInitialTosEuropeView(View view) {
        setTypefaces1Europe(view);

        final CheckBox checkBoxTos = (CheckBox) view.findViewById(R.id.cb_tos);
        checkBoxTos.setOnCheckedChangeListener(mCheckBox3Listener);
        View tvTosContainer = view.findViewById(R.id.term_tv_item_container);
        tvTosContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxTos.setChecked(!checkBoxTos.isChecked());
            }
        });

        final CheckBox checkBoxMarketing = (CheckBox) view.findViewById(R.id.cb_optional);
        checkBoxMarketing.setOnCheckedChangeListener(mCheckBoxOptionalListener);

        View containerOptional = view.findViewById(R.id.container_optional);
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBoxMarketing.setChecked(!checkBoxMarketing.isChecked());
            }
        };

        containerOptional.setOnClickListener(clickListener);
        view.findViewById(R.id.optional_item).setOnClickListener(clickListener);

        TextView tvTermItem = (TextView) view.findViewById(R.id.term_tv_item);

        // Transparent highlight removes the colored flash that LinkMovementMethod would otherwise
        // draw over a tapped span.
        tvTermItem.setHighlightColor(Color.TRANSPARENT);

        //set "Terms" to string
        String tosUrl = Video360Application.getApplication().getExtBaseUrl().resolve("/portal/content/tos").toString();

        // The translated "terms" label is wrapped in an anchor and substituted into the agreement
        // sentence, so the link position follows each language's word order.
        String termsString = "<a href=\"" + tosUrl + "\" target=\"_blank\">"
                + getResources().getString(R.string.eula_i_agree_tc_euro_tc)
                + "</a>";
        String i_agree = getResources().getString(R.string.eula_i_agree_tc_euro_i_agree, termsString);
        // When CustomLinkify yields null the raw string is used instead; either way UiUtils
        // converts the HTML anchor into URLSpans.
        Spannable spannable = CustomLinkify.addWebLinks(i_agree);

        final SpannableStringBuilder termsBuilder;
        if (spannable != null) {
            termsBuilder = new SpannableStringBuilder(UiUtils.changeStringFromHTML(spannable.toString()));
        } else {
            termsBuilder = new SpannableStringBuilder(UiUtils.changeStringFromHTML(i_agree));
        }

        URLSpan[] linkUrls = termsBuilder.getSpans(0, termsBuilder.length(), URLSpan.class);
        for (URLSpan urlSpan : linkUrls) {
            int start = termsBuilder.getSpanStart(urlSpan);
            int end = termsBuilder.getSpanEnd(urlSpan);
            // The plain URLSpan is removed first so only the logging span handles the link tap.
            termsBuilder.removeSpan(urlSpan);

            termsBuilder.setSpan(new MyClickableSpan(checkBoxTos, getContext()), 0, start, 0);
            termsBuilder.setSpan(new MyClickableSpan(checkBoxTos, getContext()), end, termsBuilder.length(), 0);
            termsBuilder.setSpan(
                    new CustomURLSpan(
                            urlSpan.getURL(),
                            AnalyticsUtil.Page.TERMS_DETAILS,
                            AnalyticsUtil.PathName.APP_START
                    ), start, end, 0);
        }

        tvTermItem.setText(termsBuilder);
        // Spans receive taps only with LinkMovementMethod set on the TextView.
        tvTermItem.setMovementMethod(LinkMovementMethod.getInstance());


        //set "Privacy policy" to string

        String privacyLink = "<a href=\"http://account.samsung.com/membership/pp\" target=\"_blank\">";
        // Format arguments supply the opening and closing anchor, so the translation decides which
        // words form the privacy link.
        String privacy = getResources().getString(R.string.eula_privacy_policy_desc, privacyLink, "</a>");

        Spannable spannablePrivacy = CustomLinkify.addWebLinks(privacy);

        final SpannableStringBuilder privacyBuilder;
        if (spannablePrivacy != null) {
            privacyBuilder = new SpannableStringBuilder(UiUtils.changeStringFromHTML(spannablePrivacy.toString()));
        } else {
            privacyBuilder = new SpannableStringBuilder(UiUtils.changeStringFromHTML(privacy));
        }

        URLSpan[] linkUrlsPrivacy = privacyBuilder.getSpans(0, privacyBuilder.length(), URLSpan.class);
        // Privacy links only swap in a CustomURLSpan logging PP_DETAILS; unlike the terms text, no
        // part of this text toggles a checkbox.
        for (URLSpan urlSpan : linkUrlsPrivacy) {
            int start = privacyBuilder.getSpanStart(urlSpan);
            int end = privacyBuilder.getSpanEnd(urlSpan);
            privacyBuilder.removeSpan(urlSpan);
            privacyBuilder.setSpan(
                    new CustomURLSpan(
                            urlSpan.getURL(),
                            AnalyticsUtil.Page.PP_DETAILS,
                            AnalyticsUtil.PathName.APP_START
                    ), start, end, 0);
        }

        final TextView tvPrivacy = (TextView) view.findViewById(R.id.privacy_tv_item_desc);
        tvPrivacy.setHighlightColor(Color.TRANSPARENT);
        tvPrivacy.setText(privacyBuilder);
        tvPrivacy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Standard terms layout: the terms and privacy rows open their pages externally, and
     * checkboxes are toggled through their containers.
     */
    private void initInitialTosView(View view) {

        setTypefaces1(view);
        final CheckBox checkBoxOptional = (CheckBox) view.findViewById(R.id.cb_optional);
        checkBoxOptional.setOnCheckedChangeListener(mCheckBoxOptionalListener);
        // Unchecked first, then forced to checked where the country does not require a marketing
        // choice; the change fires the listener, so InitialActivity records agreement while the
        // row is hidden.
        checkBoxOptional.setChecked(false);
        View containerOptional = view.findViewById(R.id.container_optional);
        if (!MarketingDialogFrag.necessityForThisCountry()) {
            checkBoxOptional.setChecked(true);
            if (containerOptional != null)
                containerOptional.setVisibility(View.GONE);
        }
        final CheckBox checkBox3 = (CheckBox) view.findViewById(R.id.cb_3);
        checkBox3.setOnCheckedChangeListener(mCheckBox3Listener);

        View containerAllTv = view.findViewById(R.id.container_all_tv);
        // Both container click handlers are attached only when both containers exist in the
        // inflated layout.
        if (null != containerAllTv && containerOptional != null) {

            containerAllTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBox3.setChecked(!checkBox3.isChecked());

                }
            });

            containerOptional.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkBoxOptional.setChecked(!checkBoxOptional.isChecked());
                }
            });
        }

        TextView tvTOS = (TextView) view.findViewById(R.id.term_tv_item_text);
        View tvTOSContainer = view.findViewById(R.id.term_tv_item_container);
        if (null != tvTOS && tvTOSContainer != null) {
            // The terms URL is resolved against the service's external base URL and opened by
            // OpenLinkListener, which also logs the page view.
            String url = Video360Application.getApplication().getExtBaseUrl().resolve("/portal/content/tos").toString();
            tvTOSContainer.setOnClickListener(new OpenLinkListener(url, AnalyticsUtil.Page.TERMS_DETAILS));
            tvTOS.setPaintFlags(tvTOS.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

        TextView tvPP = (TextView) view.findViewById(R.id.privacy_tv_item_text);
        View tvPPContainer = view.findViewById(R.id.privacy_tv_item_container);
        if (null != tvPP && tvPPContainer != null) {
            // Uses the same country rule as getPrivacyPolicyUrl so every caller opens the same
            // privacy page.
            String url = getPrivacyPolicyUrl();
            tvPPContainer.setOnClickListener(new OpenLinkListener(url, AnalyticsUtil.Page.PP_DETAILS));
            tvPP.setPaintFlags(tvPP.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        }

    }

    /**
     * The privacy policy page of the terms: Korean users get the page from the service's own base
     * URL, everyone else the fixed account URL.
     */
    public static String getPrivacyPolicyUrl() {
        return BaseActionBarActivity.isKoreanUser() ? Video360Application.getApplication().getExtBaseUrl().resolve("/portal/content/Privacy_Policy").toString() : "http://account.samsung.com/membership/pp";
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dropping the reader lets the next onCreateView's initReader create and request a fresh
        // one.
        if (mFollowerReader != null) {
            mFollowerReader = null;
        }

        if (mSASignInHandler != null) {
            // Stopping here keeps a running sign-in flow from touching a view that no longer
            // exists.
            mSASignInHandler.stop();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallBack = null;
    }

    @Override
    public boolean canHandleNetworkEvent() {
        // Network events count only when the base checks pass and the server is reported
        // available.
        return canHandleEvent() && NetworkMonitor.INSTANCE.isServerAvailable(false);
    }

    @Subscribe
    public void onAuthorIconClicked(final AuthorSearchEvent event) {
        if (!canHandleForegroundEvent()) return;

        if (!canReachSamsungVRService(false, true)) return;
        if (!canHandleNetworkEvent()) {
            NetworkMonitor.INSTANCE.openNoNetworkDialog(getActivity(), mFragmentManager, new GenericDialogFragment.Listener() {
                @Override
                public void onOkClicked() {
                    onAuthorIconClicked(event);
                }

                @Override
                public void onCancelClicked() {
                    // nothing to do
                }
            });
            return;
        }
        Intent intent = new Intent(getActivity(), CreatorActivity.class);
        intent.putExtra("authorId", event.mAuthorId);
        intent.putExtra("Path", AnalyticsUtil.PathName.INITIAL_RECOMMEND.getPath());
        startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshes the account info on each resume, then re-queries follow counts so the skip
        // button matches any changes made while away.
        SALibWrapper.INSTANCE.loadUserInfo(null);
        syncAdjustSkipButton();
        AnalyticsUtil.INSTANCE.setCurrentFollowPath(AnalyticsUtil.PathName.INITIAL_RECOMMEND);
    }

    /**
     * Returns early without a reader, which is also the precondition adjustSkipButton relies on.
     */
    private void syncAdjustSkipButton() {
        if (mFollowerReader == null)
            return;
        if (mPageNumber == 2 || mPageNumber == 3) {
            adjustSkipButton();
        }
    }

    /**
     * Implemented by the hosting activity: skip is reported per page number, the main action as a
     * single flag.
     */
    public interface InitCallBack {
        void setSkipEnabled(boolean enabled, int page);

        void setActionEnabled(boolean enabled);
    }

    /**
     * Runs each time the reader delivers a channel; once the child list, reader, callback and
     * event bus are all present, it asks for the item count again. The count is not used here; the
     * skip state is set only in onItemsChanged, the listener registered in initReader.
     */
    private class FollowDataReceiver implements FollowDataProxy.Receiver {

        public final FollowUtil.Type mType;

        public FollowDataReceiver(@NonNull FollowUtil.Type type) {
            mType = type;
        }

        @Override
        public void onDataReceived(@NonNull Channel channel) {
            if (mFollowingFragment == null) return;
            if (null == mFollowerReader) return;
            if (null == mCallBack) return;
            if (null == eventBus) return;

            mFollowerReader.getFollowingItemsCount();

        }
    }

    /**
     * Logs a view of the given page under the app-start path, then opens the link with an
     * ACTION_VIEW intent.
     */
    private class OpenLinkListener implements View.OnClickListener {
        private final String mLink;
        private final AnalyticsUtil.Page mPage;

        public OpenLinkListener(String link, AnalyticsUtil.Page page) {
            mLink = link;
            mPage = page;
        }

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(mLink));

            Timber.d("Analytics " + mPage + " page opened: path = " + AnalyticsUtil.PathName.APP_START);
            AnalyticsUtil.INSTANCE.logPageView(
                    mPage,
                    AnalyticsUtil.PathName.APP_START
            );

            startActivity(intent);
        }
    }

    /**
     * Creates a reader only when signed in and none exists yet, so repeated LoggedInEvents or view
     * creations do not request twice; page 2 reads recommended categories, page 3 top creators,
     * and other pages leave it null.
     */
    private void initReader() {
        if (SyncSignInState.INSTANCE.isSignedIn()) {
            if (mFollowerReader == null) {
                if (mPageNumber == 2) {
                    mFollowerReader = new RecommendCategoriesInitialData(new FollowDataReceiver(FollowUtil.Type.CATEGORIES_INITIAL), FollowUtil.Type.CATEGORIES_INITIAL);
                    mFollowerReader.setItemsCountStateChangedListener(this);
                } else if (mPageNumber == 3) {
                    mFollowerReader = new TopCreatorsInitialData(new FollowDataReceiver(FollowUtil.Type.FOLLOWING_INITIAL), FollowUtil.Type.FOLLOWING_INITIAL);
                    mFollowerReader.setItemsCountStateChangedListener(this);
                }
                if (mFollowerReader != null) {
                    // The data request is made first, then the count query that eventually sets
                    // the skip button.
                    mFollowerReader.followDataRequest();
                    adjustSkipButton();
                }
            }
        }
    }

    /**
     * Expects mFollowerReader to be non-null; every caller checks it first, and this method only
     * guards the page and the callback.
     */
    private void adjustSkipButton() {
        if (mPageNumber == 2 || mPageNumber == 3) {
            if (null != mCallBack) {
                mFollowerReader.getFollowingItemsCount();
            }
        }
    }

    /**
     * The sign-in button text gets the condensed face, the other page 1 texts the light face; a
     * missing view is logged and skipped by applyTypeface.
     */
    private void setTypefaces2(View view) {
        Typeface typefaceRegular = Typeface.create("sec-roboto-light", Typeface.NORMAL);
        Typeface typefaceBold = Typeface.create("sec-roboto-condensed", Typeface.NORMAL);
        applyTypeface((TextView) view.findViewById(R.id.signin_tv), typefaceRegular);
        applyTypeface((TextView) view.findViewById(R.id.signin_tv_message), typefaceRegular);
        applyTypeface((TextView) view.findViewById(R.id.samsung_vr_account), typefaceRegular);
        applyTypeface((TextView) view.findViewById(R.id.samsung_account), typefaceBold);
    }

    private void setTypefaces1(View view) {
        Typeface typefaceRegular = Typeface.create("sec-roboto-light", Typeface.NORMAL);
        // Terms page texts use the light family; the bold face created here is not applied to any
        // view.
        Typeface typefaceBold = Typeface.create("sec-roboto-light", Typeface.BOLD);
        applyTypeface((TextView) view.findViewById(R.id.term_tv), typefaceRegular);
        applyTypeface((TextView) view.findViewById(R.id.term_tv_message), typefaceRegular);
        applyTypeface((TextView) view.findViewById(R.id.term_tv_item_text), typefaceRegular);
        applyTypeface((TextView) view.findViewById(R.id.privacy_tv_item_text), typefaceRegular);
        applyTypeface((TextView) view.findViewById(R.id.optional_item), typefaceRegular);
        applyTypeface((TextView) view.findViewById(R.id.all_tv_item), typefaceRegular);
    }

    private void setTypefaces1Europe(View view) {
        Typeface typefaceRegular = Typeface.create("sec-roboto-light", Typeface.NORMAL);
        applyTypeface((TextView) view.findViewById(R.id.term_tv), typefaceRegular);
        applyTypeface((TextView) view.findViewById(R.id.term_tv_message), typefaceRegular);
        applyTypeface((TextView) view.findViewById(R.id.term_tv_item), typefaceRegular);
        applyTypeface((TextView) view.findViewById(R.id.optional_item), typefaceRegular);
        applyTypeface((TextView) view.findViewById(R.id.privacy_tv_item_desc), typefaceRegular);
    }

    private void applyTypeface(TextView textView, Typeface typeface) {
        if (textView != null) {
            textView.setTypeface(typeface);
        } else {
            Timber.e("ERROR apply typeface to TextView: textView == null!!!");
        }
    }

    /**
     * Starts the intent only if some activity can handle it; otherwise a short error toast is
     * shown and the intent's data is logged.
     */
    private void openBrowser(Intent browserIntent) {
        if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(browserIntent);
        } else {
            Toast360.makeText(getActivity().getBaseContext(), getString(R.string.err_unknown), Toast.LENGTH_SHORT).show();
            Timber.e("InitialFragment: Open Source Licenses intent could not be resolved. Intent data: " + browserIntent.getData());
        }
    }

    /**
     * Stops any running sign-in flow whenever the pager reports a selection change, whatever the
     * flag's value.
     */
    public void notifyPageSelected(boolean isSelected) {
        if (mSASignInHandler != null) {
            mSASignInHandler.stop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSASignInHandler != null) {
            mSASignInHandler.stop();
        }
    }

    @Subscribe
    public void onFollowAction(FollowItemActionEvent followItemActionEvent) {
        if (!canHandleForegroundEvent()) return;
        if (null == mFollowerReader) return;

        if (mPageNumber == 2 || mPageNumber == 3) {
            adjustSkipButton();
        }
    }

    /**
     * Holds the checkbox and context weakly, so spans kept in the TextView's text do not keep them
     * reachable; when either has been collected, the click or styling step is skipped.
     */
    private static class MyClickableSpan extends ClickableSpan {


        private final WeakReference<CheckBox> weakCheckBox;
        private final WeakReference<Context> weakContext;

        public MyClickableSpan(CheckBox checkBox, Context context) {
            this.weakCheckBox = new WeakReference<>(checkBox);
            this.weakContext = new WeakReference<>(context);
        }

        @Override
        public void onClick(View widget) {
            CheckBox checkBox = weakCheckBox.get();
            if (checkBox != null) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            Context context = weakContext.get();
            if (context != null) {
                // Removes the link underline and applies the normal text color so toggle regions
                // look like plain text.
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(context, R.color.initial_text_and_ic_color));
            }
        }
    }

    @Override
    public void onItemsChanged(int count, FollowUtil.Type type) {

        Channel topCreators = null;

        if (mPageNumber == 2 && null != mCallBack && type == FollowUtil.Type.CATEGORIES_INITIAL) {
            topCreators = serviceChannelRepository.getChannel("#TopCategories");
        } else if (mPageNumber == 3 && null != mCallBack && type == FollowUtil.Type.FOLLOWING_INITIAL) {
            topCreators = serviceChannelRepository.getChannel("#TopChannels");
        }

        boolean noSubscribedIdsOnChannel = true;

        if (topCreators != null && topCreators.hasNodes()) {
            for (ChannelNode node : topCreators.getNodes()) {
                if (node.getFollowing()) {
                    noSubscribedIdsOnChannel = false;
                    break;
                }
            }
        }

        if (null != mCallBack) {
            mCallBack.setSkipEnabled(noSubscribedIdsOnChannel, mPageNumber);
        }
    }

    @Subscribe
    public void onLoggedInEvent(LoggedInEvent loggedInEvent) {
        initReader();
    }

    @Subscribe
    public void onSamsungSsoStatusEvent(final SamsungSsoStatusEvent event) {
        // Acts only if this fragment started the sign-in flow; the flag is cleared before checking
        // user info, so a failed attempt needs a new click.
        if (isWaitingForSamsungAccountSignIn) {
            isWaitingForSamsungAccountSignIn = false;
            SamsungSSO.UserInfo info = SALibWrapper.INSTANCE.getUserInfo();
            if (info != null) {
                if (!canReachSamsungVRService(true, true)) return;
                SyncSignInState.INSTANCE.signIn(info);
            }
        }
    }
}
